package app.ui.home;

public final class DnsSelectionCallback implements w4.l_2 {
    public final /* synthetic */ Y.l0_2 $dnsServer$delegate;
    public final /* synthetic */ Y.l0_2 $useCustomDns$delegate;

    public DnsSelectionCallback(Y.l0_2 mutableState, Y.l0_2 mutableState2) {
        this.$useCustomDns$delegate = mutableState;
        this.$dnsServer$delegate = mutableState2;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean zBooleanValue = ((Boolean) obj).booleanValue();
        this.$useCustomDns$delegate.setValue(Boolean.valueOf(zBooleanValue));
        if (zBooleanValue) {
            this.$dnsServer$delegate.setValue("network");
        } else {
            this.$dnsServer$delegate.setValue("8.8.8.8");
        }
        return j4.D_2.a;
    }
}
