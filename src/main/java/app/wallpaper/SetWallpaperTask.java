/*
 * Sets the tapped page's bitmap as the device wallpaper, then reports the result. A
 * WallpaperSetClickListener posts it to a Handler, so it runs later on that looper's thread. On
 * success or failure it re-enables the page's buttons and hides the progress bar. It logs an
 * analytics event only after a successful set. It may also open the rating screen and show an
 * interstitial ad.
 */
package app.wallpaper;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.albelio.template.App;
import com.albelio.template.ui.RatingActivity;

import java.io.IOException;

import wallpapers.popit.simpledimple.R;

public final class SetWallpaperTask implements Runnable {

    public final WallpaperPagerAdapter adapter;
    public final Bitmap bitmap;
    public final Button button;
    public final ImageButton imageButton;
    public final int position;
    public final ProgressBar progressBar;

    public SetWallpaperTask(final WallpaperPagerAdapter adapter, final Bitmap bitmap, final Button button, final ImageButton imageButton, final int position, final ProgressBar progressBar) {
        this.adapter = adapter;
        this.bitmap = bitmap;
        this.button = button;
        this.imageButton = imageButton;
        this.position = position;
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        DisplayMetrics displaymetrics = adapter.activity.getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        // Target width is twice the screen width; the height keeps the bitmap's aspect ratio. For
        // example, a 1080-wide screen and a 1000x1500 bitmap give 2160, ratio 2.16 and height
        // 3240.
        int tempWidth = 2 * width;
        float bitmapRatio = (float) tempWidth / (float) bitmap.getWidth();
        int tempHeight = (int) (bitmapRatio * bitmap.getHeight());
        // Filtering is on (true) for smoother scaling.
        Bitmap wallpaper = Bitmap.createScaledBitmap(bitmap, tempWidth, tempHeight, true);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(adapter.activity);
        wallpaperManager.setWallpaperOffsetSteps(1, 1);
        // The hint uses the scaled size, so it matches the bitmap passed to setBitmap.
        wallpaperManager.suggestDesiredDimensions(tempWidth, tempHeight);
        boolean wallpaperSet = false;
        try {
            // setBitmap may throw IOException, which skips the rest of this block.
            adapter.wallpaperManager.setBitmap(wallpaper);
            wallpaperSet = true;
            Toast.makeText(adapter.activity, adapter.activity.getString(R.string.done), Toast.LENGTH_SHORT).show();
            button.setEnabled(true);
            imageButton.setEnabled(true);
            // The rating screen opens after every successful set until the "is_rated" preference
            // is true; the default is false.
            if (!PreferenceManager.getDefaultSharedPreferences(adapter.activity).getBoolean("is_rated", false)) {
                adapter.activity.startActivity(new Intent(adapter.activity, RatingActivity.class));
            }
        }
        catch (IOException e) {
            // On failure the buttons are re-enabled and a message is shown.
            e.printStackTrace();
            Toast.makeText(adapter.activity, adapter.activity.getString(R.string.not_set), Toast.LENGTH_SHORT).show();
            button.setEnabled(true);
            imageButton.setEnabled(true);
        }
        // The interstitial runs whether or not setBitmap succeeded; analytics only after a set.
        String url = adapter.images.get(position).getLink();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(adapter.activity);
        Bundle params = new Bundle();
        params.putString("link", url);
        // Last '/' after the first character, 0 if there is none
        int slashIndex = 0;
        // The loop runs from the last index down to 1, so a '/' at index 0 is never matched. For
        // "a/b/cat.jpg" it stops at 3.
        int index = url.length();
        while (--index > 0) {
            if (url.charAt(index) == '/') {
                slashIndex = index;
                break;
            }
        }
        if (wallpaperSet) {
            // The name strips everything up to the slash and the last four characters. For
            // "a/b/cat.jpg" that is substring(4, 7) = "cat", logging "wall_setcat". At least four
            // characters must follow the slash or substring throws.
            firebaseAnalytics.logEvent("wall_set" + url.substring(slashIndex + 1, url.length() - 4), params);
        }
        // Runs on both paths, since the catch block does not return.
        progressBar.setVisibility(View.GONE);
        if (adapter.swiperActivity.wallpaperInterstitialAd != null) {
            adapter.swiperActivity.wallpaperInterstitialAd.show(adapter.swiperActivity);
            // After showing the loaded ad, it loads the next one.
            adapter.swiperActivity.loadWallpaperInterstitial();
            App.adShowing = true;
        }
    }
}
