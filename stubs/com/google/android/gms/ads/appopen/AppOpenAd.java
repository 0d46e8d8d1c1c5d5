// Stand-in for Google Mobile Ads (not served here): every load gives an ad, unless a test set MobileAds.failLoads.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class AppOpenAd {
    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
        MobileAds.onMainLooper(() -> {
            if (MobileAds.failLoads) {
                callback.onAdFailedToLoad(new LoadAdError("no fill for " + adUnitId));
            } else {
                callback.onAdLoaded(new AppOpenAd());
            }
        });
    }

    /**
     * Only logs; the SDK's ad opens full screen over the activity, and this stub has no content
     * callback to report its close.
     */
    public void show(Activity activity) {
        Log.i("AppOpenAd", "shown over " + activity.getClass().getSimpleName());
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
