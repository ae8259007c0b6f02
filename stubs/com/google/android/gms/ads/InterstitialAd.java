/*
 * Stand-in for an AdMob interstitial: showing it only logs that it was shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /**
     * Only logs, unlike AdMob, which displays a loaded ad.
     */
    public void show() {
        Log.i("Ads", "interstitial shown");
    }
}
