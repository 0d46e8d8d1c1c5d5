/*
 * Click listener that finishes the SwiperActivity passed to its constructor; the clicked view is
 * not consulted.
 */
package app.wallpaper.swiper;

import android.view.View;

import com.albelio.template.ui.swiper.SwiperActivity;

public final class FinishOnClickListener implements View.OnClickListener {
    public final SwiperActivity activity;

    public FinishOnClickListener(SwiperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.finish();
    }
}
