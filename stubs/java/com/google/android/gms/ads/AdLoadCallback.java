// Stand-in for AdMob (not served here): told the result of an ad load.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<T> {

    /**
     * Both callbacks are abstract here; AdMob's AdLoadCallback gives them empty bodies.
     */
    public abstract void onAdLoaded(T ad);

    public abstract void onAdFailedToLoad(LoadAdError loadAdError);

    // Answers a load on the main looper: the ad, or an error when there is no ad unit id.
    public void answer(final String adUnitId, final T ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    onAdFailedToLoad(new LoadAdError("No ad unit id"));
                } else {
                    onAdLoaded(ad);
                }
            }
        });
    }
}
