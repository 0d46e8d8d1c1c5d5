/*
 * Opens the swiper screen from a grid item tap. It passes the adapter's whole image list and the
 * tapped item's position, so the swiper can start on that image.
 */
package app.wallpaper;

import android.content.Intent;
import android.view.View;

import app.util.WallpaperHost;

import com.albelio.template.model.Image;
import com.albelio.template.ui.MainActivity;
import com.albelio.template.ui.swiper.SwiperActivity;

import java.util.ArrayList;
import java.util.List;

public final class OpenSwiperClickListener implements View.OnClickListener {

    public final WallpaperAdapter.ImageViewHolder holder;

    public OpenSwiperClickListener(final WallpaperAdapter.ImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        WallpaperAdapter adapter = holder.adapter;
        WallpaperHost activity = adapter.activity;
        List<Image> images = adapter.images;
        // Read at click time rather than stored, so it reflects the holder's current place in the
        // adapter; it is -1 (NO_POSITION) if the item has been removed.
        int position = holder.getAdapterPosition();
        MainActivity mainActivity = (MainActivity) activity;
        // The host must be a MainActivity and the list an ArrayList, put as a Serializable extra;
        // either cast throws ClassCastException otherwise.
        mainActivity.startActivityForResult(new Intent(mainActivity, SwiperActivity.class).putExtra("images", (ArrayList<Image>) images)
                .putExtra("pos", position), 1);
    }
}
