/*
 * Takes a Boolean toggle value and stores it in the custom-DNS state. It then sets the DNS server
 * state to one of two fixed strings to match.
 */
package app.ui.home;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
public final class DnsSelectionCallback implements Function1<Object, Unit> {
    public final /* synthetic */ MutableState $dnsServer$delegate;
    public final /* synthetic */ MutableState $useCustomDns$delegate;

    public DnsSelectionCallback(MutableState mutableState, MutableState mutableState2) {
        this.$useCustomDns$delegate = mutableState;
        this.$dnsServer$delegate = mutableState2;
    }

    @Override
    public final Unit invoke(Object obj) {
        // A non-Boolean argument throws ClassCastException here and leaves both states unchanged;
        // otherwise the toggle is written before the server string.
        boolean zBooleanValue = ((Boolean) obj).booleanValue();
        this.$useCustomDns$delegate.setValue(Boolean.valueOf(zBooleanValue));
        if (zBooleanValue) {
            this.$dnsServer$delegate.setValue("network");
        } else {
            this.$dnsServer$delegate.setValue("8.8.8.8");
        }
        return Unit.INSTANCE;
    }
}
