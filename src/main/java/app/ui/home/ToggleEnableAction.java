/*
 * Copies the current string from $source into $target and then sets $enabled to true. The copy is
 * a snapshot, so later changes to $source are not followed.
 */
package app.ui.home;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleEnableAction implements Function0 {
    public final MutableState<String> $source;
    public final MutableState<String> $target;
    public final MutableState<Boolean> $enabled;

    public ToggleEnableAction(MutableState<String> $source, MutableState<String> $target, MutableState<Boolean> $enabled) {
        this.$source = $source;
        this.$target = $target;
        this.$enabled = $enabled;
    }

    @Override
    public final Object invoke() {
        String value = (String) this.$source.getValue();
        this.$target.setValue(value);
        Boolean value$2 = true;
        // The flag is set even when the copied value is null or empty.
        this.$enabled.setValue(value$2);
        return Unit.INSTANCE;
    }
}
