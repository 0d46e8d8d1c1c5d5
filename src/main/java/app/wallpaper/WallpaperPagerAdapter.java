package app.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.LayoutInflater;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.albelio.template.model.Image;
import com.albelio.template.ui.swiper.SwiperActivity;

import java.util.List;

/**
 * PagerAdapter that manages the View's for the wallpaper pager.
 */
public class WallpaperPagerAdapter extends PagerAdapter implements ActivityCompat.OnRequestPermissionsResultCallback {

    public Activity activity;
    public List<Image> images;
    public SwiperActivity swiperActivity;
    /**
     * Must track the visible page, because the permission result downloads this index rather than
     * the tapped one.
     */
    public int currentPosition = 0;

    public WallpaperManager wallpaperManager;
    public LayoutInflater inflater;

    public WallpaperPagerAdapter(final Activity activity, final List<Image> images) {
        this.activity = activity;
        // The activity must be a SwiperActivity, or construction throws.
        this.swiperActivity = (SwiperActivity) activity;
        this.images = images;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.wallpaperManager = WallpaperManager.getInstance(activity);
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    public void downloadWallpaper(String url) {
        // Posted, so the download starts after the current event finishes, on this thread.
        new Handler().post(new WallpaperDownloadTask(this, url));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is interrupted, counts as denied. Only one
        // permission is requested, so only index 0 is checked.
        boolean permissionAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (permissionAccepted) {
            downloadWallpaper(this.images.get(currentPosition).getLink());
        }
    }
}
