package app.ui.home;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import xyz.belrovia.app.ui.screens.home.HomeViewModel;

public final class LaunchAction implements Function0 {
    public final int $r8$classId;
    public final Object $sourceRef;
    public final W5.c_2 $scope;
    public final Object $targetRef;

    /**
     * This constructor always selects the default kind, the sheet-offset release.
     */
    public LaunchAction(A.b_2 sheetOffset, W5.c_2 scope, Function0 onDismiss) {
        this.$r8$classId = 2;
        this.$sourceRef = sheetOffset;
        this.$scope = scope;
        this.$targetRef = onDismiss;
    }

    /**
     * Kind 0 expects a HomeViewModel and a MutableState. Kind 1 expects a V.T3_2 and a callback.
     */
    public LaunchAction(W5.c_2 scope, Object sourceRef, Object targetRef, int kind) {
        this.$r8$classId = kind;
        this.$scope = scope;
        this.$sourceRef = sourceRef;
        this.$targetRef = targetRef;
    }

    @Override
    public Object invoke() {
        switch (this.$r8$classId) {
            case 0: {
                InstallCloseCoroutine action = new InstallCloseCoroutine((HomeViewModel) this.$sourceRef, (MutableState) this.$targetRef, null);
                R5.f_2.b(this.$scope, null, null, action, 3);
                return Unit.INSTANCE;
            }
            case 1: {
                SheetDismissContinuation action = new SheetDismissContinuation((V.T3_2) this.$sourceRef, (Function0) this.$targetRef, null);
                R5.f_2.b(this.$scope, null, null, action, 3);
                return Unit.INSTANCE;
            }
            default: {
                A.b_2 sheetOffset = (A.b_2) this.$sourceRef;
                // Animate the offset back when it is noticeably moved, otherwise run the callback at once.
                if (Math.abs(((Number) sheetOffset.d()).floatValue()) > 0.5f) {
                    ResetSheetOffsetOnRelease resetSheetOffsetOnRelease = new ResetSheetOffsetOnRelease(sheetOffset, null);
                    R5.f_2.b(this.$scope, null, null, resetSheetOffsetOnRelease, 3);
                } else {
                    ((Function0) this.$targetRef).invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
