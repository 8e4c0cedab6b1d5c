package com.example.amir.wc;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Creates the interstitial ad and starts loading it as soon as it is built; FirstActivity shows it
 * once it has loaded and continues from its listener.
 */
public class AdsManager {

    public InterstitialAd mInterstitialAd;

    public AdsManager(Context context) {
        mInterstitialAd = new InterstitialAd(context);
        // The request is sent during construction, so each new AdsManager starts its own load
        // before any listener is attached.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void setInterstitialAd(AdListener adListener) {
        mInterstitialAd.setAdListener(adListener);
    }
}
