/*
 * Resets the home screen selection: each invoke writes HomeSection.NONE to the section state, then
 * passes true to HomeScreenKt.setToggleState for the loading state.
 */
package app.ui.home;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction2 implements Function0 {
    public final /* synthetic */ MutableState $loading$delegate;
    public final /* synthetic */ MutableState $selectedSection$delegate;

    /**
     * The first MutableState is the section and the second the loading flag; the fields are
     * declared in the opposite order.
     */
    public ResetStateAction2(MutableState mutableState, MutableState mutableState2) {
        this.$selectedSection$delegate = mutableState;
        this.$loading$delegate = mutableState2;
    }

    @Override
    public final Object invoke() {
        this.$selectedSection$delegate.setValue(HomeSection.NONE);
        HomeScreenKt.setToggleState(this.$loading$delegate, true);
        return Unit.INSTANCE;
    }
}
