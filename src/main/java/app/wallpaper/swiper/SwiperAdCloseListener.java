package app.wallpaper.swiper;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.albelio.template.App;
import com.albelio.template.ui.swiper.SwiperActivity;

public class SwiperAdCloseListener extends FullScreenContentCallback {
    /**
     * Works like SwiperAdDismissListener: the load callback is ignored and only adShowing is
     * cleared.
     */
    public SwiperAdCloseListener(SwiperActivity.DownloadInterstitialLoadCallback loadCallback) {
        super();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        App.adShowing = false;
    }
}
