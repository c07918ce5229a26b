/*
 * A one-shot lifecycle observer: on the first resume it schedules an emoji initializer task on the
 * main looper with a 500 ms delay, then unregisters itself.
 */
package emoji.compat;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.l_2;

public final class EmojiInitObserver implements DefaultLifecycleObserver {
    public final EmojiCompatInitializer initializer;
    public final l_2 lifecycle;

    public EmojiInitObserver(final EmojiCompatInitializer initializer, final l_2 lifecycle) {
        this.initializer = initializer;
        this.lifecycle = lifecycle;
    }

    @Override
    public final void onResume(final LifecycleOwner owner) {
        final EmojiCompatInitializer initializer = this.initializer;
        // From API 28 the task is posted through the handler that AsyncHandlers.createAsync
        // returns; earlier versions use a plain Handler. Both run on the main looper.
        initializer.getClass();
        (Build.VERSION.SDK_INT >= 28 ? AsyncHandlers.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper()))
                .postDelayed(new EmojiCompatInitializer.c_2(), 500L);
        // Removing the observer here keeps the task from being posted again on later resumes.
        this.lifecycle.removeObserver(this);
    }
}
