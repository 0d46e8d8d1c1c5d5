/*
 * Full-screen ad callback that clears the app-wide adShowing flag once the ad is dismissed.
 */
package app.wallpaper.swiper;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.albelio.template.App;
import com.albelio.template.ui.swiper.SwiperActivity;

public class SwiperAdDismissListener extends FullScreenContentCallback {
    /**
     * The load callback argument is accepted but not stored.
     */
    public SwiperAdDismissListener(SwiperActivity.WallpaperInterstitialLoadCallback loadCallback) {
        super();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        App.adShowing = false;
    }
}
