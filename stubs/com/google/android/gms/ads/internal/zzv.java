// Stand-in for the Google Mobile Ads SDK (not served by any registry): only what the app calls; no ad ever fills.
package com.google.android.gms.ads.internal;

/** The SDK's clock, as app/utils/LogHelpers reads it: zzC().a() is the wall-clock time in ms. */
public final class zzv {
    public static zzv zzC() { return new zzv(); }

    public long a() { return System.currentTimeMillis(); }
}
