// Stand-in for Google Mobile Ads (not served here): every load gives an ad, unless a test set MobileAds.failLoads;
// a shown ad is closed at once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        MobileAds.onMainLooper(() -> {
            if (MobileAds.failLoads) {
                callback.onAdFailedToLoad(new LoadAdError("no fill for " + adUnitId));
            } else {
                callback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Dismissal is posted at once, so the next looper run closes the ad; the SDK reports it only
     * when the user closes the ad.
     */
    public void show(Activity activity) {
        Log.i("InterstitialAd", "shown over " + activity.getClass().getSimpleName());
        FullScreenContentCallback callback = this.callback;
        if (callback != null) {
            MobileAds.onMainLooper(callback::onAdDismissedFullScreenContent);
        }
    }
}
