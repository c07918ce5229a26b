package app.ui.home;

public final class LaunchRefreshAction implements w4.a_2 {
    public final W5.c_2 scope;
    public final V.T3_2 repository;
    public final w4.l_2 onDone;
    public final String name;
    public LaunchRefreshAction( W5.c_2 reconnectScope, V.T3_2 sheetState, w4.l_2 function1, String str) {
        this.scope = reconnectScope;
        this.repository = sheetState;
        this.onDone = function1;
        this.name = str;
    }

    /**
     * Launches CountryPickerSelectCoroutine in scope with the captured controller, callback and
     * name, and returns without waiting for it.
     */
    public final Object invoke() {
        w4.l_2 callback = onDone;
        String str = name;
        V.T3_2 controller = repository;
        CountryPickerSelectCoroutine coroutine = new CountryPickerSelectCoroutine(controller, callback, str, null);
        R5.f_2.b(scope, null, null, coroutine, 3);
        return j4.D_2.a;
    }
}
