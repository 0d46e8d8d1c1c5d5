/*
 * Glide request listener that hides a page's progress bar once its bitmap has loaded. The adapter
 * argument is not stored.
 */
package app.wallpaper;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class HideProgressListener implements RequestListener<Bitmap> {

  public final ProgressBar progressBar;

  public HideProgressListener(
    final WallpaperPagerAdapter adapter,
    final ProgressBar progressBar
  ) {
    this.progressBar = progressBar;
  }

  @Override
  public boolean onLoadFailed(final GlideException exception, final Object model, final Target<Bitmap> target,
    final boolean isFirstResource) {
    // Returning false lets Glide handle the failure itself; the progress bar stays visible.
    return false;
  }

  @Override
  public boolean onResourceReady(final Bitmap resource, final Object model,
    final Target<Bitmap> target, final DataSource dataSource, final boolean isFirstResource) {
    this.progressBar.setVisibility(View.GONE);
    // False lets Glide still put the bitmap into the target view.
    return false;
  }
}
