/*
 * ViewPager adapter for the swiper screen: each page shows one image from the shared list, with
 * buttons to set it as wallpaper or download it. The page listeners read this adapter's public
 * fields, and the work runs in SetWallpaperTask and WallpaperDownloadTask posted to a Handler.
 * setPrimaryItem records the visible page, so a granted storage permission downloads that page.
 */
package app.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.albelio.template.model.Image;
import com.albelio.template.ui.swiper.SwiperActivity;

import java.util.List;

import wallpapers.popit.simpledimple.R;

/**
 * PagerAdapter that manages the View's for the wallpaper pager.
 */
public class WallpaperPagerAdapter extends PagerAdapter implements ActivityCompat.OnRequestPermissionsResultCallback {

    public Activity activity;
    public List<Image> images;
    public SwiperActivity swiperActivity;
    /**
     * Starts at 0 and is updated only by setPrimaryItem.
     */
    public int currentPosition = 0;

    public WallpaperManager wallpaperManager;
    public LayoutInflater inflater;

    public WallpaperPagerAdapter(final Activity activity, final List<Image> images) {
        this.activity = activity;
        // The activity must be a SwiperActivity, or this throws ClassCastException. The tasks use
        // this field for interstitial ads.
        this.swiperActivity = (SwiperActivity) activity;
        this.images = images;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.wallpaperManager = WallpaperManager.getInstance(activity);
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    /**
     * Inflates the page: the image, loaded by Glide, its progress bar, and the set and download
     * buttons.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = inflater.inflate(R.layout.wallpaper_page, container, false);
        ImageView imageView = page.findViewById(R.id.wallpaper_image);
        ProgressBar progressBar = page.findViewById(R.id.wallpaper_pb);
        Button button = page.findViewById(R.id.set_wallpaper);
        ImageButton imageButton = page.findViewById(R.id.download);
        // The set listener later reads the loaded bitmap back out of this ImageView.
        Glide.with(activity).asBitmap().load(images.get(position).getLink()).listener(new HideProgressListener(this, progressBar)).into(imageView);
        // Each listener captures this page's position and its own views.
        button.setOnClickListener(new WallpaperSetClickListener(this, button, imageButton, imageView, progressBar, position));
        imageButton.setOnClickListener(new DownloadClickListener(this, position));
        // The page must be added to the container before it is returned; destroyItem removes that
        // same view.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Called each time the pager settles on a primary page, so this tracks the visible page.
        currentPosition = position;
    }

    public void downloadWallpaper(String url) {
        // Handler() binds to the calling thread's looper, so this needs a looper thread. The task
        // runs after this call returns.
        new Handler().post(new WallpaperDownloadTask(this, url));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, as on a cancelled request, counts as denied. The request
        // code is not checked.
        boolean permissionAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (permissionAccepted) {
            downloadWallpaper(this.images.get(currentPosition).getLink());
        }
    }
}
