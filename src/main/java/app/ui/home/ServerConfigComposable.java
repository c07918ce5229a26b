/*
 * Replays one call of UpdateSheetKt.showUpdateSheet with seventeen captured values and two changed
 * words for each composer it is invoked with. The values go out in constructor order, with the
 * composer and both adjusted changed words appended.
 */
package app.ui.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import xyz.belrovia.app.domain.model.GlobalAppConfig;

public final class ServerConfigComposable implements Function2 {
    /**
     * The $uuid and $value prefixes do not describe the contents. The eight $uuid fields mix six
     * strings and two ints, and the nine $value fields hold a GlobalAppConfig, two booleans, three
     * strings and three callbacks.
     */
    public final /* synthetic */ String $uuid;
    public final /* synthetic */ String $uuid2;
    public final /* synthetic */ int $uuid3;
    public final /* synthetic */ String $uuid4;
    public final /* synthetic */ String $uuid5;
    public final /* synthetic */ int $uuid6;
    public final /* synthetic */ String $uuid7;
    public final /* synthetic */ String $uuid8;
    public final /* synthetic */ GlobalAppConfig $value;
    public final /* synthetic */ boolean $value2;
    public final /* synthetic */ String $value3;
    public final /* synthetic */ String $value4;
    public final /* synthetic */ String $value5;
    public final /* synthetic */ boolean $value6;
    public final /* synthetic */ Function1 $value7;
    public final /* synthetic */ Function2 $value8;
    public final /* synthetic */ Function0 $value9;
    public final /* synthetic */ int $$changed;
    public final /* synthetic */ int $$changed2;

    /**
     * Parameters str to str6, together with i and i2, fill $uuid to $uuid8, and str7 to str9 fill
     * $value3 to $value5. Many neighbouring parameters share a type, so a caller that reordered
     * them would still compile but pass the wrong values.
     */
    public ServerConfigComposable(String str, String str2, int i, String str3, String str4, int i2, String str5, String str6, GlobalAppConfig globalAppConfig, boolean z, String str7, String str8, String str9, boolean z2, Function1 function1, Function2 function2, Function0 function0, int i3, int i4) {
        this.$uuid = str;
        this.$uuid2 = str2;
        this.$uuid3 = i;
        this.$uuid4 = str3;
        this.$uuid5 = str4;
        this.$uuid6 = i2;
        this.$uuid7 = str5;
        this.$uuid8 = str6;
        this.$value = globalAppConfig;
        this.$value2 = z;
        this.$value3 = str7;
        this.$value4 = str8;
        this.$value5 = str9;
        this.$value6 = z2;
        this.$value7 = function1;
        this.$value8 = function2;
        this.$value9 = function0;
        this.$$changed = i3;
        this.$$changed2 = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only the first changed word gets the low bit, so a stored 8 becomes 9 before
        // updateChangedFlags.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // The second word goes in as stored, without the OR, so a stored 8 stays 8 going in.
        int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed2);
        UpdateSheetKt.showUpdateSheet(this.$uuid, this.$uuid2, this.$uuid3, this.$uuid4, this.$uuid5, this.$uuid6, this.$uuid7, this.$uuid8, this.$value, this.$value2, this.$value3, this.$value4, this.$value5, this.$value6, this.$value7, this.$value8, this.$value9, composer, iUpdateChangedFlags, iUpdateChangedFlags2);
        return Unit.INSTANCE;
    }
}
