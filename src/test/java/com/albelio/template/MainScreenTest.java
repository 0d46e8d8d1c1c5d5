/*
 * Exercises MainActivity against a MockWebServer built by TestSupport.server. The wallpaper list
 * fills a three-column grid, and a failing list leaves the spinner up. Tapping a cell opens
 * SwiperActivity for a result, and returning from it shows and replaces the back interstitial. The
 * volume menu item toggles the media player, its stored preference and its icon. App.adShowing and
 * MobileAds.failLoads are static, so setUp and tearDown reset them between tests; tearDown also
 * releases Glide and the server.
 */
package com.albelio.template;

import static com.albelio.template.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.albelio.template.model.Image;
import com.albelio.template.ui.MainActivity;
import com.albelio.template.ui.swiper.SwiperActivity;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import wallpapers.popit.simpledimple.R;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Each test assigns this field, so the shutdown in tearDown relies on every test creating a
     * server.
     */
    private MockWebServer server;

    @Before
    public void setUp() {
        App.adShowing = false;
    }

    @After
    public void tearDown() throws Exception {
        MobileAds.failLoads = false;
        // Glide keeps a process-wide instance, and tearing it down keeps one test's image loading
        // and caches from carrying into the next test.
        Glide.tearDown();
        server.shutdown();
    }

    @Test
    public void gridFillsAfterListAndAdOutcome() throws Exception {
        server = TestSupport.server(4, 200);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The list request has to be the first request the server sees, ahead of any image fetch.
        assertEquals(TestSupport.LIST_PATH, server.takeRequest().getPath());
        // The response is handled asynchronously, so the test polls until the adapter is
        // published.
        waitUntil(() -> activity.adapter != null);

        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        assertEquals(3, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(4, activity.recyclerView.getAdapter().getItemCount());
        Set<String> fetched = new HashSet<>();
        // The set absorbs repeated requests for the same URL. The loop blocks in takeRequest until
        // four distinct image URLs have been fetched, one per item.
        while (fetched.size() < 4) {
            RecordedRequest request = server.takeRequest();
            fetched.add(request.getRequestUrl().toString());
        }
        for (int i = 0; i < 4; i++) {
            assertTrue(fetched.contains(TestSupport.link(server, i)));
        }

        // Recreating keeps the fetched list. The new activity fills four items, and draining
        // requests with a 100 ms timeout finds no second list request.
        controller.recreate();
        MainActivity recreated = controller.get();
        waitUntil(() -> recreated.adapter != null);
        assertEquals(4, recreated.adapter.getItemCount());
        for (RecordedRequest later; (later = server.takeRequest(100, TimeUnit.MILLISECONDS)) != null; ) {
            assertNotEquals(TestSupport.LIST_PATH, later.getPath());
        }
    }

    @Test
    public void spinnerWaitsForTheListAndAServerErrorPublishesNothing() throws Exception {
        server = TestSupport.server(4, 500);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.takeRequest();
        // The pause gives the 500 response time to be handled, and idle then runs whatever it
        // posted to the main thread. After that, no adapter is set and the spinner still shows.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.recyclerView.getAdapter());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
    }

    @Test
    public void tappingACellOpensThePagerAtItsPosition() throws Exception {
        server = TestSupport.server(4, 200);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for a view holder at position 2 ensures that cell is laid out before it is
        // clicked.
        waitUntil(() -> activity.recyclerView.findViewHolderForAdapterPosition(2) != null);

        activity.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The pager opens with request code 1, the same code that returnFromPager replays.
        assertEquals(1, started.requestCode);
        assertEquals(SwiperActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2, started.intent.getIntExtra("pos", -1));
        ArrayList<Image> images = (ArrayList<Image>) started.intent.getSerializableExtra("images");
        // The whole list travels in the intent, not only the tapped cell: item 3 carries the
        // server's fourth link, while pos selects item 2.
        assertEquals(TestSupport.link(server, 3), images.get(3).getLink());
    }

    @Test
    public void returningShowsTheBackInterstitialAndLoadsAnother() throws Exception {
        server = TestSupport.server(0, 200);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the back interstitial finish loading before the pager round trip.
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAd first = activity.backInterstitialAd;

        returnFromPager(activity);

        // Showing sets App.adShowing and logs once under the InterstitialAd tag. After the next
        // idle the flag is clear and a different ad instance is held.
        assertTrue(App.adShowing);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(App.adShowing);
        assertNotSame(first, activity.backInterstitialAd);
    }

    @Test
    public void afterAFailedLoadNoBackInterstitialIsShown() throws Exception {
        server = TestSupport.server(0, 200);
        MobileAds.failLoads = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        returnFromPager(activity);

        // A failed load leaves backInterstitialAd null, so the return shows nothing and the flag
        // stays clear.
        assertNull(activity.backInterstitialAd);
        assertFalse(App.adShowing);
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
    }

    private static void returnFromPager(MainActivity activity) {
        Intent open = new Intent(activity, SwiperActivity.class);
        // receiveResult finds the request code through the intent started here, so the start has
        // to come first. RESULT_OK with no data then reaches MainActivity's onActivityResult.
        activity.startActivityForResult(open, 1);
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, null);
    }

    @Test
    public void volumeItemMutesThenUnmutes() throws Exception {
        server = TestSupport.server(0, 200);
        // Every data source reports a 200 ms duration with no preparation delay, so the shadow
        // player can prepare instead of failing on unknown media.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowMediaPlayer player = shadowOf(activity.mediaPlayer);

        // The first click mutes: the player's volume drops to 0, 0 is stored under volume, and the
        // mute icon shows. The second click restores 1 and the volume-up icon. The idle after each
        // click lets the change settle before it is read.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.volume));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, player.getLeftVolume(), 0f);
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(activity).getInt("volume", -1));
        assertEquals(R.drawable.ic_mute, shadowOf(activity.toolbar.getMenu().findItem(R.id.volume).getIcon()).getCreatedFromResId());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.volume));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, player.getLeftVolume(), 0f);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("volume", -1));
        assertEquals(R.drawable.ic_volume_up, shadowOf(activity.toolbar.getMenu().findItem(R.id.volume).getIcon()).getCreatedFromResId());
    }
}
