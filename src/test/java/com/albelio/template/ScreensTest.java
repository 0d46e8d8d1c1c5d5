/*
 * Checks that each screen starts under Robolectric: MainActivity gets its action bar,
 * SwiperActivity opens on the position passed in its intent, and RatingActivity starts with submit
 * disabled.
 */
package com.albelio.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.albelio.template.model.Image;
import com.albelio.template.ui.MainActivity;
import com.albelio.template.ui.RatingActivity;
import com.albelio.template.ui.swiper.SwiperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import wallpapers.popit.simpledimple.R;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void eachScreenOpens() throws Exception {
        TestSupport.asOnADevice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.getSupportActionBar());

        ArrayList<Image> images = new ArrayList<>();
        // Only the links matter here; the test checks the pager's position, not what the images
        // show.
        for (String link : new String[]{"http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png"}) {
            Image image = new Image();
            image.setLink(link);
            images.add(image);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwiperActivity.class)
                .putExtra("images", images).putExtra("pos", 1);
        SwiperActivity swiper = Robolectric.buildActivity(SwiperActivity.class, intent).setup().get();
        assertEquals(1, swiper.viewPager.getCurrentItem());

        RatingActivity rating = Robolectric.buildActivity(RatingActivity.class).setup().get();
        // No grade has been chosen yet, so submit is disabled.
        assertFalse(rating.findViewById(R.id.submitButton).isEnabled());
    }
}
