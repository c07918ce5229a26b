// Stand-in for the Google Mobile Ads SDK (not served by any registry): only what the app calls; no ad ever fills.
package com.google.android.gms.ads;

public class AdRequest {
    public static final class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
