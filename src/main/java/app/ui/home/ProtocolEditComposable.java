package app.ui.home;

import java.util.Map;

import xyz.belrovia.app.domain.model.Protocol;

public final class ProtocolEditComposable implements w4.p_2 {
    /**
     * The field names do not match their values. ProtocolSheet receives them by position, in
     * constructor order: protocol, two maps, three w4.l_2, one w4.p_2 and two w4.a_2.
     */
    public final /* synthetic */ Map $changed;
    public final /* synthetic */ Map $editingConfig;
    public final /* synthetic */ Protocol $focusRequester;
    public final /* synthetic */ w4.l_2 $focusRequester2;
    public final /* synthetic */ w4.l_2 $focusRequester3;
    public final /* synthetic */ w4.l_2 $focusRequester4;
    public final /* synthetic */ w4.p_2 $focusRequester5;
    public final /* synthetic */ w4.a_2 $focusRequester6;
    public final /* synthetic */ w4.a_2 $onDismiss;
    public final /* synthetic */ int $$changed;

    public ProtocolEditComposable(Protocol protocol, Map map, Map map2, w4.l_2 function1, w4.l_2 function12, w4.l_2 function13, w4.p_2 function2, w4.a_2 function0, w4.a_2 function02, int i) {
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
        Y.j_2 composer = (Y.j_2) obj;
        ((Integer) obj2).intValue();
        // The low bit of $$changed is always set before B3.a_2.D.
        int iUpdateChangedFlags = B3.a_2.D(this.$$changed | 1);
        ProtocolPickerKt.ProtocolSheet(this.$focusRequester, this.$changed, this.$editingConfig, this.$focusRequester2, this.$focusRequester3, this.$focusRequester4, this.$focusRequester5, this.$focusRequester6, this.$onDismiss, composer, iUpdateChangedFlags);
        return j4.D_2.a;
    }
}
