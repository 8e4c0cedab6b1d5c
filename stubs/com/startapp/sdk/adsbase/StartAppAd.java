// Stand-in for StartApp's ad SDK (not served by any registry here): showAd shows nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {

    public static void showAd(Context context) {
    }
}
