package app.ui.home;

/**
 * The callback type depends on kind: kinds 0 and 1 need a w4.l_2, and any other kind needs a
 * navigation G_2.
 */
public final class SelectCountryOrPopAction implements w4.a_2 {
    public final int kind;
    public final Object callback;
    public SelectCountryOrPopAction( int i, Object obj) {
        this.kind = i;
        this.callback = obj;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ServerCategory serverCategory = ServerCategory.COUNTRY;
                ((w4.l_2) this.callback).invoke(serverCategory);
                return j4.D_2.a;
            case 1:
                ((w4.l_2) this.callback).invoke(null);
                return j4.D_2.a;
            default:
                ((androidx.navigation.G_2) this.callback).p();
                return j4.D_2.a;
        }
    }
}
