/*
 * Stand-in for the ad service's interstitial ad, which is not rebuilt here: it takes the calls
 * UpdateMobileNumber makes and never fills an ad, so its listener is never told one loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    /**
     * This is always false, unlike the real ad, which reports true once an ad has loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
