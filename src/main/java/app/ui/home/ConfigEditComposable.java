package app.ui.home;

import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
public final class ConfigEditComposable implements Function2 {
    public final /* synthetic */ String $items;
    public final /* synthetic */ String $label;
    public final /* synthetic */ ImageVector $onCompleted;
    public final /* synthetic */ long $onDirty;
    public final /* synthetic */ String $onError;
    public final /* synthetic */ Function0 $onReceiveRemark;
    public final /* synthetic */ String $remark;
    public final /* synthetic */ int $$changed;

    /**
     * Constructor order, not the field names, fixes the showVersionCard arguments: three strings,
     * the entry, a long, a fourth string, then the callback.
     */
    public ConfigEditComposable(String str, String str2, String str3, ImageVector listEntry, long j, String str4, Function0 function0, int i) {
        this.$remark = str;
        this.$onError = str2;
        this.$items = str3;
        this.$onCompleted = listEntry;
        this.$onDirty = j;
        this.$label = str4;
        this.$onReceiveRemark = function0;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The low bit of $$changed is set inline before B3.a_2.D.
        UpdateSheetKt.showVersionCard(this.$remark, this.$onError, this.$items, this.$onCompleted, this.$onDirty, this.$label, this.$onReceiveRemark, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
