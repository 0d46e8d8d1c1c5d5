/*
 * Handles a tap on a page's download button. On API 23 and later without storage write permission
 * it only requests that permission, with request code 1; otherwise it asks the adapter to download
 * the image at this listener's fixed position.
 */
package app.wallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

public final class DownloadClickListener implements View.OnClickListener {

    public final WallpaperPagerAdapter adapter;
    public final int position;

    public DownloadClickListener(final WallpaperPagerAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        // Below API 23 the permission is granted at install, so only the else branch runs there;
        // on a permission request no download starts from this click.
        if (Build.VERSION.SDK_INT >= 23 && adapter.activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Activity activity = adapter.activity;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        else {
            adapter.downloadWallpaper(adapter.images.get(position).getLink());
        }
    }
}
