/*
 * Three-argument callback that ignores its arguments and restores a StateOwner to a saved
 * snapshot. It writes the snapshot's state into the owner's atomic field through the shared
 * updater, then calls reset with that same state.
 */
package app.state2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ResetStateHandler implements Function3 {
    public final StateOwner owner;
    public final StateOwner.Snapshot state;

    public ResetStateHandler(StateOwner owner, StateOwner.Snapshot snapshot) {
        this.owner = owner;
        this.state = snapshot;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = StateOwner.stateUpdater;
        // The field is set before reset runs, so reset already sees the restored value in the
        // owner.
        atomicReferenceFieldUpdater.set(this.owner, this.state.state);
        this.owner.reset(this.state.state);
        return Unit.INSTANCE;
    }
}
