// Stand-in for AdMob (not served here): every load with an ad unit id gives an ad; showing it logs that it was shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            InterstitialAdLoadCallback callback) {
        callback.answer(adUnitId, new InterstitialAd());
    }

    /**
     * Displays nothing, unlike AdMob, which shows a full-screen ad.
     */
    public void show(Activity activity) {
        Log.i("Ads", "interstitial shown");
    }
}
