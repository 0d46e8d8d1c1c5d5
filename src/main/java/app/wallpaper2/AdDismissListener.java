/*
 * Full-screen ad callback for MainActivity that resets App.adShowing to false when the ad closes.
 */
package app.wallpaper2;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.albelio.template.App;
import com.albelio.template.ui.MainActivity;

public class AdDismissListener extends FullScreenContentCallback {
    /**
     * The load callback is ignored.
     */
    public AdDismissListener(MainActivity.BackInterstitialLoadCallback loadCallback) {
        super();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        App.adShowing = false;
    }
}
