/*
 * Binds image-list updates to MainActivity: each update replaces the grid's adapter and then hides
 * the main progress bar.
 */
package app.wallpaper2;

import androidx.lifecycle.Observer;

import app.wallpaper.WallpaperAdapter;

import com.albelio.template.model.Image;
import com.albelio.template.ui.MainActivity;

import java.util.List;

/**
 * Puts each published image list on the activity's grid.
 */
public final class ActivityHolder implements Observer<List<Image>> {
    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }

    public final MainActivity activity;

    @Override
    public void onChanged(List<Image> images) {
        // Stored on the activity first so the field and the grid refer to the same adapter.
        activity.adapter = new WallpaperAdapter(activity, images, activity);
        activity.recyclerView.setAdapter(activity.adapter);
        activity.updateMainProgressBar(false);
    }
}
