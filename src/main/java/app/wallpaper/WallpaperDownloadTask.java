/*
 * Queues a download of one wallpaper link through the system DownloadManager into
 * Pictures/Wallpaper. It then shows a toast and, if a download interstitial is loaded, shows it
 * and starts loading another. The pager adapter posts it to a Handler, and it reads the activity
 * and ads through that adapter.
 */
package app.wallpaper;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.albelio.template.App;

import java.io.File;

import wallpapers.popit.simpledimple.R;

public final class WallpaperDownloadTask implements Runnable {

    public final WallpaperPagerAdapter adapter;
    public final String url;

    public WallpaperDownloadTask(final WallpaperPagerAdapter adapter, final String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public final void run() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/Wallpaper/");
        if (!dir.exists()) {
            // mkdir creates only the last directory level, so it relies on the public Pictures
            // directory already existing.
            dir.mkdir();
        }
        // This path is relative to the public Pictures directory passed below. Every link gets the
        // same file name.
        String destination = File.separator + "Wallpaper" + File.separator + "filename.jpg";
        Uri uri = Uri.parse(url);
        DownloadManager downloadManager = (DownloadManager) adapter.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Downloads may use Wi-Fi or mobile data but not roaming. The notification shows during
        // the download and stays after it completes.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE).
        setAllowedOverRoaming(false).setTitle("filename.jpg").setMimeType("image/jpeg").
        setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).
        setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, destination);
        downloadManager.enqueue(request);
        // The toast appears once the request is queued, before the transfer has finished.
        Toast.makeText(adapter.activity, adapter.activity.getString(R.string.downloaded), Toast.LENGTH_SHORT).show();
        if (adapter.swiperActivity.downloadInterstitialAd != null) {
            adapter.swiperActivity.downloadInterstitialAd.show(adapter.swiperActivity);
            adapter.swiperActivity.loadDownloadInterstitial();
            // adAdShowing is set only when an ad was actually shown.
            App.adShowing = true;
        }
    }
}
