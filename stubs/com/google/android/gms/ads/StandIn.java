// Stand-in for the Google Mobile Ads SDK (not served by any registry): only what the app calls; no ad ever fills.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Stand-in helper: every request answers "no fill", later, on the main thread, as the SDK would. */
public final class StandIn {
    private StandIn() {}

    public static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    public static LoadAdError noFill() { return new LoadAdError(3, "No fill."); }

    public static void noFill(AdLoadCallback<?> callback) { post(() -> callback.onAdFailedToLoad(noFill())); }

    public static void noFill(AdListener listener) {
        if (listener != null) post(() -> listener.onAdFailedToLoad(noFill()));
    }
}
