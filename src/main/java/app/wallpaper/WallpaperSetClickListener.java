/*
 * Handles the set-wallpaper button. It disables both of the page's buttons and takes the bitmap
 * Glide placed in the ImageView. It then shows the progress bar and posts a SetWallpaperTask,
 * which re-enables the buttons and hides the bar when done. If no image is loaded yet, the buttons
 * are re-enabled at once.
 */
package app.wallpaper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

public final class WallpaperSetClickListener implements View.OnClickListener {

    public final WallpaperPagerAdapter adapter;
    public final Button button;
    public final ImageButton imageButton;
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final int position;

    public WallpaperSetClickListener(final WallpaperPagerAdapter adapter, final Button button, final ImageButton imageButton, final ImageView imageView, final ProgressBar progressBar, final int position) {
        this.adapter = adapter;
        this.button = button;
        this.imageButton = imageButton;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        button.setEnabled(false);
        // Both are disabled first, so further taps cannot queue another task while one is pending.
        imageButton.setEnabled(false);
        imageView.buildDrawingCache();
        // The page loads asBitmap, so a loaded drawable is a BitmapDrawable; before the load
        // completes it is null.
        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
        if (drawable != null) {
            progressBar.setVisibility(View.VISIBLE);
            Bitmap bitmap = drawable.getBitmap();
            // The task is posted rather than run here, so onClick returns first.
            new Handler().post(new SetWallpaperTask(adapter, bitmap, button, imageButton, position, progressBar));
        }
        else {
            // Nothing is set when no image is loaded, so the buttons are restored for a later tap.
            button.setEnabled(true);
            imageButton.setEnabled(true);
        }
    }
}
