// Stand-in for the Google Mobile Ads SDK (not served by any registry): only what the app calls; no ad ever fills.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {}
}
