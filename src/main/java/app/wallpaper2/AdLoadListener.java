/*
 * App-open ad load callback for MainActivity: either outcome hides the main progress bar, and a
 * successful load shows the ad over that activity.
 */
package app.wallpaper2;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.albelio.template.ui.MainActivity;

public class AdLoadListener extends AppOpenAd.AppOpenAdLoadCallback{
    public final MainActivity activity;

    public AdLoadListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // A failed load still ends the loading state, so the screen is not left waiting on the
        // bar.
        activity.updateMainProgressBar(false);
        Log.d("ptg", "onAdFailedToLoad: ");
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        Log.d("ptg", "onAdLoaded: ");
        activity.updateMainProgressBar(false);
        appOpenAd.show(activity);
    }
}
