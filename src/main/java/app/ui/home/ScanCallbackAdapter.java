package app.ui.home;

import android.content.Context;
import app.theme.AppThemeMode;
import app.toast.ToastManager;

// Shared callback: the source is either a Context (failure toast) or a range-clamped transfer function.
public final class ScanCallbackAdapter implements w3.f_2, s0.i_2 {
    public final Object source;
    public ScanCallbackAdapter( Object obj) {
        this.source = obj;
    }

    /**
     * The exception is not read and the toast text is fixed. Source must be a Context here.
     */
    public void c( Exception exc) {
        AppThemeMode appThemeMode = ToastManager.cachedTheme;
        ToastManager.show((Context)this.source, "Scan cancelled", true, 0, 24);
    }

    /**
     * Source must be an s0.q_2 here. Each method casts source to its own type, so using an adapter
     * in the other role throws ClassCastException.
     */
    public double b( double d) {
        s0.q_2 scaleMapping = (s0.q_2)this.source;
        return scaleMapping.n.b(C4.e_2.R(d, scaleMapping.e, scaleMapping.f));
    }
}
