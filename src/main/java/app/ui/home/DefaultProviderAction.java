package app.ui.home;

import dev.belrovia.lib.v2raycore.util.AngConfigManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The variant picks what invoke returns. Nothing is cached here, so each call asks its source
 * again.
 */
public final class DefaultProviderAction implements Function0 {
    // Selects which default value this instance provides.
    public final int variant;

    public DefaultProviderAction(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Variant 0 returns only Unit, with no side effect.
                return Unit.INSTANCE;
            case 1:
                // coil's image loader local has no default loader.
                return null;
            default:
                return AngConfigManager.createDefault();
        }
    }
}
