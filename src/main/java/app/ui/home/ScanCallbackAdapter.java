package app.ui.home;

import android.content.Context;
import app.theme.AppThemeMode;
import app.toast.ToastManager;
import com.google.android.gms.tasks.OnFailureListener;

// Failure callback of the QR scan: the source is the Context for the toast. (R8 merged a colour-space
// transfer function into this class; that library copy is left out.)
public final class ScanCallbackAdapter implements OnFailureListener {
    public final Object source;
    public ScanCallbackAdapter( Object obj) {
        this.source = obj;
    }

    /**
     * The exception is not read and the toast text is fixed. Source must be a Context here.
     */
    @Override
    public void onFailure( Exception exc) {
        AppThemeMode appThemeMode = ToastManager.cachedTheme;
        ToastManager.show((Context)this.source, "Scan cancelled", true, 0);
    }

}
