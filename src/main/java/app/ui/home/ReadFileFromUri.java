/*
 * Reads the whole text of a content Uri through the captured Context's ContentResolver. It passes
 * the text to the captured Function2, together with a new SetStateAndMessage built from the two
 * sync states. Opening, reading, the callback and closing all sit inside one try. Any Exception
 * from them passes false to FormControlsKt.setStateValue for the sync state and stores a failure
 * message in the error state.
 */
package app.ui.home;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class ReadFileFromUri implements Function1 {
    public final /* synthetic */ Context $context;
    public final /* synthetic */ Function2 $onRead;
    public final /* synthetic */ MutableState $webDavSyncError$delegate;
    public final /* synthetic */ MutableState $webDavSyncState$delegate;

    public ReadFileFromUri(Context context, Function2 function2, MutableState mutableState, MutableState mutableState2) {
        this.$context = context;
        this.$onRead = function2;
        this.$webDavSyncState$delegate = mutableState;
        this.$webDavSyncError$delegate = mutableState2;
    }

    @Override
    public final Object invoke(Object obj) {
        Uri uri = (Uri) obj;
        // A null Uri does nothing and returns Unit.
        if (uri != null) {
            try {
                InputStream inputStreamOpenInputStream = this.$context.getContentResolver().openInputStream(uri);
                // openInputStream may return null; in that case nothing is read, no callback runs
                // and no error is set.
                if (inputStreamOpenInputStream != null) {
                    InputStream inputStream = inputStreamOpenInputStream;
                    try {
                        // The reader uses the default charset and collects the whole stream into
                        // one String, so the full file is held in memory.
                        String text = TextStreamsKt.readText(new BufferedReader(new InputStreamReader(inputStream)));
                        Context context = this.$context;
                        this.$onRead.invoke(text, new SetStateAndMessage(context, this.$webDavSyncState$delegate, this.$webDavSyncError$delegate));
                        Unit unit = Unit.INSTANCE;
                    } catch (Throwable th2) {
                        try {
                            throw th2;
                        } catch (Throwable th3) {
                            CloseableKt.closeFinally(inputStream, th2);
                            throw th3;
                        }
                    }
                    // The success path closes the stream with no cause. A close failure here is
                    // therefore caught below and reported as a read failure.
                    CloseableKt.closeFinally(inputStream, null);
                }
            } catch (Exception e) {
                FormControlsKt.setStateValue(this.$webDavSyncState$delegate, false);
                // The text ends with the exception message, which becomes the word null when the
                // exception has none.
                this.$webDavSyncError$delegate.setValue("Failed to read file: " + e.getMessage());
            }
        }
        return Unit.INSTANCE;
    }
}
