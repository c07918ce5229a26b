/*
 * Replays one call of ProtocolPickerKt.ProtocolSheet with nine captured values for each composer
 * it is invoked with. The fields are final, so passing different maps or callbacks needs a new
 * instance.
 */
package app.ui.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.Map;

import xyz.belrovia.app.domain.model.Protocol;

public final class ProtocolEditComposable implements Function2 {
    /**
     * The field names do not match their values. ProtocolSheet receives them by position, in
     * constructor order: protocol, two maps, three Function1, one Function2 and two Function0.
     */
    public final /* synthetic */ Map $changed;
    public final /* synthetic */ Map $editingConfig;
    public final /* synthetic */ Protocol $focusRequester;
    public final /* synthetic */ Function1 $focusRequester2;
    public final /* synthetic */ Function1 $focusRequester3;
    public final /* synthetic */ Function1 $focusRequester4;
    public final /* synthetic */ Function2 $focusRequester5;
    public final /* synthetic */ Function0 $focusRequester6;
    public final /* synthetic */ Function0 $onDismiss;
    /**
     * This is the flags word given as the last constructor argument, a separate field from the Map
     * named $changed.
     */
    public final /* synthetic */ int $$changed;

    /**
     * The first Map fills $changed and the second $editingConfig. function1, function12 and
     * function13 fill $focusRequester2 to $focusRequester4 in that order, and function0 and
     * function02 fill $focusRequester6 and $onDismiss.
     */
    public ProtocolEditComposable(Protocol protocol, Map map, Map map2, Function1 function1, Function1 function12, Function1 function13, Function2 function2, Function0 function0, Function0 function02, int i) {
        this.$focusRequester = protocol;
        this.$changed = map;
        this.$editingConfig = map2;
        this.$focusRequester2 = function1;
        this.$focusRequester3 = function12;
        this.$focusRequester4 = function13;
        this.$focusRequester5 = function2;
        this.$focusRequester6 = function0;
        this.$onDismiss = function02;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // updateChangedFlags receives the flags word with its low bit set; the unboxed Integer
        // argument is dropped.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        ProtocolPickerKt.ProtocolSheet(this.$focusRequester, this.$changed, this.$editingConfig, this.$focusRequester2, this.$focusRequester3, this.$focusRequester4, this.$focusRequester5, this.$focusRequester6, this.$onDismiss, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
