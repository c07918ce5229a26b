/*
 * A two-argument composable callback that forwards its three captured objects, chosen by id,
 * either to UpdateDialogs.showUpdateSheet or to ServerListScreenKt.ServerListScreen. The composer
 * and an adjusted changed word are passed along with them.
 */
package app.ui.home;

import app.ads.FallbackAppUpdate;
import serverlist.ServerListScreenKt;
import xyz.belrovia.app.ui.screens.home.HomeViewModel;
import xyz.belrovia.app.ui.screens.servers.ServerListViewModel;

public final class HomeScreenComposable implements w4.p_2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ int $$changed;
    public final /* synthetic */ Object $mainState;
    public final /* synthetic */ Object $homeViewModel;
    public final /* synthetic */ Object $serverViewModel;

    /**
     * The fourth argument is the changed word and the fifth the branch id. The field names fit
     * only the default branch, because id 0 casts the same three objects to a FallbackAppUpdate
     * and two w4.a_2 values.
     */
    public HomeScreenComposable(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.$r8$classId = i2;
        this.$mainState = obj;
        this.$homeViewModel = obj2;
        this.$serverViewModel = obj3;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Y.j_2 composer = (Y.j_2) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags = B3.a_2.D(this.$$changed | 1);
                UpdateDialogs.showUpdateSheet((FallbackAppUpdate) this.$mainState, (w4.a_2) this.$homeViewModel, (w4.a_2) this.$serverViewModel, composer, iUpdateChangedFlags);
                break;
            default:
                ((Number) obj2).intValue();
                int iUpdateChangedFlags2 = B3.a_2.D(this.$$changed | 1);
                ServerListScreenKt.ServerListScreen((w4.l_2) this.$mainState, (HomeViewModel) this.$homeViewModel, (ServerListViewModel) this.$serverViewModel, (Y.j_2) obj, iUpdateChangedFlags2);
                break;
        }
        return j4.D_2.a;
    }
}
