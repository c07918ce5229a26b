package app.ui.home;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.ads.FallbackAppUpdate;
import app.checker.DnsRecord;

public final class GuardedAction implements Function0<Unit> {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;

    /**
     * The constructor order is (f$0, id, f$1), so the id sits between the two captured objects.
     */
    public GuardedAction(Object obj, int i, Object obj2) {
        this.$r8$classId = i;
        this.f$0 = obj;
        this.f$1 = obj2;
    }

    @Override
    public final Unit invoke() {
        switch (this.$r8$classId) {
            case 0:
                // When forceUpdate is set, the callback in f$1 is never invoked.
                if (!((FallbackAppUpdate) this.f$0).getForceUpdate()) {
                    ((Function0) this.f$1).invoke();
                }
                break;
            // Every id other than 0 lands here, and f$0 must then be a Function1 and f$1 a DnsRecord.
            default:
                ((Function1) this.f$0).invoke(((DnsRecord) this.f$1).getValue());
                break;
        }
        return Unit.INSTANCE;
    }
}
