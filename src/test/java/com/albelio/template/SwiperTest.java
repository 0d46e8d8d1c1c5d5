/*
 * Robolectric tests of the wallpaper pager: each test builds SwiperActivity from an intent
 * carrying three images served by a local MockWebServer, then clicks buttons on its pages and runs
 * the main looper by hand to observe downloads, wallpaper setting, toasts, ads, analytics and the
 * rating screen. setUp clears the static ad flag and points base_url at the server before any
 * activity exists, and tearDown resets Glide and stops the server. Pages are found by the position
 * held in each set-wallpaper click listener, not by child index, because child order need not
 * follow page position.
 */
package com.albelio.template;

import static com.albelio.template.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.albelio.template.model.Image;
import com.albelio.template.ui.RatingActivity;
import com.albelio.template.ui.swiper.SwiperActivity;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.wallpaper.WallpaperSetClickListener;
import okhttp3.mockwebserver.MockWebServer;
import wallpapers.popit.simpledimple.R;

@RunWith(RobolectricTestRunner.class)
public class SwiperTest {
    /**
     * Passed back to onRequestPermissionsResult and granted up front in the download test.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private MockWebServer server;
    private ArrayList<Image> images;

    @Before
    public void setUp() throws Exception {
        // App.adShowing is static and outlives a test, so it is reset here; tests expect it true
        // while an interstitial is shown and false once the stub's dismissal runs.
        App.adShowing = false;
        // The list answers with zero images; these tests hand their images to the activity through
        // the intent, so only the image paths and the base_url preference matter.
        server = TestSupport.server(0, 200);
        // Three images at /img/0.png, /img/1.png and /img/2.png on this server.
        images = TestSupport.images(server, 3);
    }

    @After
    public void tearDown() throws Exception {
        // Resets the Glide singleton so each test gets a fresh image loader.
        Glide.tearDown();
        server.shutdown();
    }

    /** Opens the pager as MainActivity does. */
    private SwiperActivity open(int pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwiperActivity.class)
                .putExtra("images", images).putExtra("pos", pos);
        // setup() runs create, start and resume, so the pager has its pages when this returns.
        return Robolectric.buildActivity(SwiperActivity.class, intent).setup().get();
    }

    /**
     * Throws AssertionError when no current child holds that position, for example a page the
     * pager has not laid out.
     */
    private static View page(SwiperActivity activity, int position) {
        for (int i = 0; i < activity.viewPager.getChildCount(); i++) {
            View page = activity.viewPager.getChildAt(i);
            View set = page.findViewById(R.id.set_wallpaper);
            if (((WallpaperSetClickListener) shadowOf(set).getOnClickListener()).position == position) {
                return page;
            }
        }
        throw new AssertionError("no page " + position);
    }

    private static DownloadManager.Request lastDownload(SwiperActivity activity) {
        // The shadow keeps every enqueued request; this gives the newest one, or null when nothing
        // was enqueued.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        return downloads.getRequestCount() == 0 ? null : downloads.getRequest(downloads.getRequestCount() - 1);
    }

    /** Runs the main looper's tasks one by one until a toast shows, so that what the task posts stays queued. */
    private static void runUntilToast() {
        // The cap of 100 tasks stops the loop when no toast ever comes. Running one task at a
        // time, unlike idle(), leaves the stub ad's dismissal queued so the test can see the ad
        // still showing.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void pagesOpenAtPosAndLoadTheirImages() throws Exception {
        // Page 2 now points at a path that answers 404, so its image never arrives.
        images.get(2).setLink(server.url("/missing.png").toString());
        SwiperActivity activity = open(1);
        assertEquals(1, activity.viewPager.getCurrentItem());

        View loaded = page(activity, 1);
        // Glide loads off the main thread; waitUntil idles the looper until page 1's spinner
        // hides.
        waitUntil(() -> loaded.findViewById(R.id.wallpaper_pb).getVisibility() == View.GONE);
        // takeRequest blocks until the first recorded request, which must be an image request.
        assertTrue(server.takeRequest().getPath().startsWith("/img/"));
        // Gives page 2's failing load time to finish, then delivers its result; the spinner
        // staying visible shows a failed load does not hide it.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page(activity, 2).findViewById(R.id.wallpaper_pb).getVisibility());

        activity.findViewById(R.id.backbtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedDownloadTakesThePageOnScreen() throws Exception {
        SwiperActivity activity = open(0);
        // The pager opened on 0 is moved to 2, and idle() lets it lay out page 2.
        activity.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();

        page(activity, 2).findViewById(R.id.download).performClick();
        // Clicking download without the permission asks for it with request code 1 and enqueues
        // nothing yet.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(lastDownload(activity));

        // An empty result array and a denial must both leave the download queue empty.
        activity.onRequestPermissionsResult(1, STORAGE, new int[0]);
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(lastDownload(activity));

        activity.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // The grant downloads the link of page 2, the one on screen, not of page 0 that was
        // opened.
        assertEquals(images.get(2).getLink(), shadowOf(lastDownload(activity)).getUri().toString());
    }

    @Test
    public void downloadWithPermissionQueuesTheLinkAndShowsTheAd() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        SwiperActivity activity = open(1);
        // idle() delivers the stub's interstitial load, so downloadInterstitialAd is set before it
        // is kept as first.
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAd first = activity.downloadInterstitialAd;

        page(activity, 1).findViewById(R.id.download).performClick();
        runUntilToast();

        DownloadManager.Request request = lastDownload(activity);
        assertEquals(images.get(1).getLink(), shadowOf(request).getUri().toString());
        // Doubled slashes in the destination path are collapsed before checking that the file
        // lands in Pictures/Wallpaper as filename.jpg.
        assertTrue(shadowOf(request).getDestination().getPath().replace("//", "/").endsWith("/Pictures/Wallpaper/filename.jpg"));
        assertEquals("Downloaded", ShadowToast.getTextOfLatestToast());
        // The stub logged one show under the InterstitialAd tag, and its dismissal is still
        // queued, so the flag stays set.
        assertTrue(App.adShowing);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        // Runs the queued dismissal: the flag is cleared and a fresh ad replaces the shown one.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(App.adShowing);
        assertNotSame(first, activity.downloadInterstitialAd);
    }

    @Test
    public void setWallpaperScalesSetsAndOpensRating() throws Exception {
        SwiperActivity activity = open(0);
        View page = page(activity, 0);
        // The shown bitmap only exists once the image has loaded.
        waitUntil(() -> page.findViewById(R.id.wallpaper_pb).getVisibility() == View.GONE);
        InterstitialAd first = activity.wallpaperInterstitialAd;
        Bitmap shown = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.wallpaper_image)).getDrawable()).getBitmap();
        View set = page.findViewById(R.id.set_wallpaper);
        View download = page.findViewById(R.id.download);

        set.performClick();
        // While the wallpaper is being set, both buttons are disabled and the spinner is shown.
        assertFalse(set.isEnabled() || download.isEnabled());
        assertEquals(View.VISIBLE, page.findViewById(R.id.wallpaper_pb).getVisibility());
        runUntilToast();

        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Expected size: twice the screen width, height kept in proportion and truncated. With a
        // 320-pixel screen and a 100×150 image: width 640, height 640 / 100 × 150 = 960.
        int width = 2 * activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, wallpaper.getWidth());
        assertEquals((int) ((float) width / shown.getWidth() * shown.getHeight()), wallpaper.getHeight());
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isEnabled() && download.isEnabled());
        // The first set opens RatingActivity because is_rated is not yet stored.
        assertEquals(RatingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The analytics stub logs the event name and then key=value pairs, so the line starts with
        // the event name and the link parameter.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("wall_set0 link=" + images.get(0).getLink()));
        assertEquals(View.GONE, page.findViewById(R.id.wallpaper_pb).getVisibility());
        assertTrue(App.adShowing);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(App.adShowing);
        assertNotSame(first, activity.wallpaperInterstitialAd);

        // commit() writes at once, so the next click already sees is_rated and starts no activity.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("is_rated", true).commit();
        set.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void setBeforeTheImageIsThereSetsNothing() throws Exception {
        // Page 0's image answers 404, so there is never a bitmap to set.
        images.get(0).setLink(server.url("/missing.png").toString());
        SwiperActivity activity = open(0);
        View page = page(activity, 0);
        View set = page.findViewById(R.id.set_wallpaper);

        set.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Clicking set with no image leaves both buttons enabled and no system wallpaper stored.
        assertTrue(set.isEnabled() && page.findViewById(R.id.download).isEnabled());
        assertNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
