// Stand-in for Google Mobile Ads' listener (not served by any registry here): the callbacks the
// app overrides, empty by default.
package com.google.android.gms.ads;

/**
 * Only two callbacks here; the library's AdListener has more, such as onAdLoaded.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClosed() {
    }
}
