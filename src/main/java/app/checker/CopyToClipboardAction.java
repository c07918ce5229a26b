package app.checker;

import android.content.Context;

import app.clipboard.ClipboardKey;
import app.theme.AppThemeMode;
import app.toast.ToastManager;
import app.util.compare.ClipData;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Copies the record's value to the clipboard and confirms it with a toast.
 */
public final class CopyToClipboardAction implements Function0 {
    public final ClipboardKey clipboard;
    public final DnsRecord data;
    public final Context context;

    public CopyToClipboardAction(ClipboardKey clipboardKey, DnsRecord dnsRecord, Context context) {
        this.clipboard = clipboardKey;
        this.data = dnsRecord;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        ClipData clipData = new ClipData(this.data.value, null, 6);
        this.clipboard.setClipData(clipData);
        AppThemeMode appThemeMode = ToastManager.cachedTheme;
        ToastManager.show(this.context, "Copied ".concat(this.data.value), false, 0, 28);
        return Unit.INSTANCE;
    }
}
