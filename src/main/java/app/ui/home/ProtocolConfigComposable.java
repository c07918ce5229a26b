/*
 * Replays one call of ProtocolPickerKt.ProtocolCard for each composer it is invoked with. The call
 * uses a captured Protocol, its ProtocolConfig, two flags and four Function0 callbacks.
 */
package app.ui.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import xyz.belrovia.app.domain.model.Protocol;
import xyz.belrovia.app.domain.model.ProtocolConfig;

public final class ProtocolConfigComposable implements Function2 {
    /**
     * Field names do not match their contents. $focusRequester holds the Protocol, $isActive the
     * ProtocolConfig, $isEditing and $it the two booleans, and $focusRequester2 to
     * $focusRequester5 the four Function0 callbacks.
     */
    public final /* synthetic */ Protocol $focusRequester;
    public final /* synthetic */ Function0 $focusRequester2;
    public final /* synthetic */ Function0 $focusRequester3;
    public final /* synthetic */ Function0 $focusRequester4;
    public final /* synthetic */ Function0 $focusRequester5;
    public final /* synthetic */ ProtocolConfig $isActive;
    public final /* synthetic */ boolean $isEditing;
    public final /* synthetic */ boolean $it;
    public final /* synthetic */ int $$changed;

    /**
     * The two booleans keep their order, z then z2, and so do the four Function0 values. A caller
     * that swapped any pair would change which flag or callback ProtocolCard receives, with no
     * type error to catch it.
     */
    public ProtocolConfigComposable(Protocol protocol, ProtocolConfig protocolConfig, boolean z, boolean z2, Function0 function0, Function0 function02, Function0 function03, Function0 function04, int i) {
        this.$focusRequester = protocol;
        this.$isActive = protocolConfig;
        this.$isEditing = z;
        this.$it = z2;
        this.$focusRequester2 = function0;
        this.$focusRequester3 = function02;
        this.$focusRequester4 = function03;
        this.$focusRequester5 = function04;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only the low bit is added to the stored changed word before updateChangedFlags; the
        // Integer argument's value is not used.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        ProtocolPickerKt.ProtocolCard(this.$focusRequester, this.$isActive, this.$isEditing, this.$it, this.$focusRequester2, this.$focusRequester3, this.$focusRequester4, this.$focusRequester5, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
