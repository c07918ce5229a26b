/*
 * Click handler that copies a DNS record's value to the Compose clipboard as plain text and
 * confirms with a toast that names the copied value.
 */
package app.checker;

import android.content.Context;

import androidx.compose.ui.platform.ClipboardManager;
import app.theme.AppThemeMode;
import app.toast.ToastManager;
import androidx.compose.ui.text.AnnotatedString;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CopyToClipboardAction implements Function0 {
    public final ClipboardManager clipboard;
    public final DnsRecord data;
    public final Context context;

    public CopyToClipboardAction(ClipboardManager clipboardKey, DnsRecord dnsRecord, Context context) {
        this.clipboard = clipboardKey;
        this.data = dnsRecord;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Empty span and paragraph-style lists make the clip unstyled text.
        AnnotatedString clipData = new AnnotatedString(this.data.getValue(), CollectionsKt.emptyList(), CollectionsKt.emptyList());
        this.clipboard.setText(clipData);
        AppThemeMode appThemeMode = ToastManager.cachedTheme;
        // The value is read again for the message; for example, a value of example.com gives the
        // toast "Copied example.com".
        ToastManager.show(this.context, "Copied ".concat(this.data.getValue()), false, 0);
        return Unit.INSTANCE;
    }
}
