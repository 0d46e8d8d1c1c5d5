/*
 * View model holding the observable image list filled by WallpaperCallback.
 */
package app.wallpaper2;

import androidx.lifecycle.ViewModel;

import androidx.lifecycle.MutableLiveData;

import com.albelio.template.model.Image;

import java.util.List;

public class WallpaperViewModel extends ViewModel {
    public MutableLiveData<List<Image>> images;
}
