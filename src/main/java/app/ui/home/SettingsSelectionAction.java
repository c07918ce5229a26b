/*
 * A one-argument callback with two behaviours chosen by $r8$classId. Kind 0 takes an index, looks
 * up that string in the source list and stores it in the target state. Any other kind takes a
 * boolean, launches SetAppFilterEnabledCoroutine in the settings view model's scope, and calls the
 * target callback only when the value is true.
 */
package app.ui.home;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.List;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.filter2.SetAppFilterEnabledCoroutine;

import xyz.belrovia.app.ui.screens.settings.SettingsViewModel;

public final class SettingsSelectionAction implements Function1 {
    public final int $r8$classId;
    public final Object $source;
    public final Object $target;

    public SettingsSelectionAction(Object source, int kind, Object target) {
        this.$r8$classId = kind;
        this.$source = source;
        this.$target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                int index = (Integer) obj;
                // An index outside the list throws IndexOutOfBoundsException, for example index 3
                // in a list of three entries.
                String country = (String) ((List) this.$source).get(index);
                ((MutableState) this.$target).setValue(country);
                return Unit.INSTANCE;
            default:
                boolean it = ((Boolean) obj).booleanValue();
                SettingsViewModel viewModel = (SettingsViewModel) this.$source;
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetAppFilterEnabledCoroutine(viewModel, it));
                // The callback runs right after the launch, not after the coroutine finishes.
                if (it) {
                    ((Function0) this.$target).invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
