/*
 * When invoked, builds a CountryPickerSelectCoroutine from the captured SheetState, callback and
 * name, and starts it in the captured scope.
 */
package app.ui.home;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.compose.material3.SheetState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
public final class LaunchRefreshAction implements Function0<Unit> {
    public final CoroutineScope scope;
    public final SheetState repository;
    public final Function1 onDone;
    public final String name;
    public LaunchRefreshAction( CoroutineScope reconnectScope, SheetState sheetState, Function1 function1, String str) {
        this.scope = reconnectScope;
        this.repository = sheetState;
        this.onDone = function1;
        this.name = str;
    }

    public final Unit invoke() {
        Function1 callback = onDone;
        String str = name;
        SheetState controller = repository;
        CountryPickerSelectCoroutine coroutine = new CountryPickerSelectCoroutine(controller, callback, str);
        // The empty context adds nothing, so the scope's own context applies. With default start,
        // invoke returns without waiting for the coroutine to finish.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
        return Unit.INSTANCE;
    }
}
