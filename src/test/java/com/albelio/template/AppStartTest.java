/*
 * Drives App's app-open ad through background and foreground cycles under Robolectric. A return to
 * the foreground shows the held AppOpenAd once, counted by log lines under that tag, but only when
 * the app was backgrounded, App.adShowing is false and an ad is loaded. Showing an ad clears
 * wasBackgrounded and starts loading a replacement.
 */
package com.albelio.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.albelio.template.ui.RatingActivity;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import wallpapers.popit.simpledimple.R;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private ActivityController<RatingActivity> controller;

    /** The only activity stops; ProcessLifecycleOwner reports ON_STOP after its delay. */
    private void toBackground() {
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static int shown() {
        // Each show writes one entry under the AppOpenAd tag, so the count equals the number of
        // shows so far.
        return ShadowLog.getLogsForTag("AppOpenAd").size();
    }

    @Test
    public void appOpenAdShowsOnceOnReturnFromBackground() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Android creates the app's providers before it runs; Robolectric only on first use.
        app.getContentResolver().acquireContentProviderClient("wallpapers.popit.simpledimple.lifecycle-process").close();
        // The analytics key is activated during App start-up, so its message is the first one
        // under that tag.
        assertEquals("activated with key " + app.getString(R.string.appmetrica_apikey), ShadowLog.getLogsForTag("YandexMetrica").get(0).msg);
        App.adShowing = false;
        // Idling runs the queued ad load. held remembers that first ad so a later reload can be
        // told apart from it.
        shadowOf(Looper.getMainLooper()).idle();
        AppOpenAd held = app.appOpenAd;
        assertNotNull(held);
        controller = Robolectric.buildActivity(RatingActivity.class).setup();

        toBackground();
        assertTrue(app.wasBackgrounded);
        App.adShowing = true;
        // While another ad is marked as showing, the return shows nothing and wasBackgrounded
        // stays set for the next return.
        controller.start().resume();
        assertEquals(0, shown());
        assertTrue(app.wasBackgrounded);

        App.adShowing = false;
        toBackground();
        controller.start().resume();
        assertEquals(1, shown());
        assertFalse(app.wasBackgrounded);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(held, app.appOpenAd);
        // A pause and resume without stop doesn't background the process, so no second show
        // follows.
        controller.pause().resume();
        assertEquals(1, shown());

        // With no loaded ad the return shows nothing, yet wasBackgrounded is still cleared.
        app.appOpenAd = null;
        toBackground();
        controller.start().resume();
        assertEquals(1, shown());
        assertFalse(app.wasBackgrounded);
    }
}
