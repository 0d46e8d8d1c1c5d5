/*
 * Retrofit callback for the wallpaper fetch that publishes a successful body's images into the
 * view model's LiveData and logs failures.
 */
package app.wallpaper2;

import android.util.Log;

import com.albelio.template.model.Wallpaper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallpaperCallback implements Callback<Wallpaper>{
    public final WallpaperViewModel viewModel;

    public WallpaperCallback(WallpaperViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<Wallpaper> call, Response<Wallpaper> response) {
        Wallpaper body = response.body();
        // error responses carry no body
        if (body == null) {
            return;
        }
        // setValue must run on the main thread; Retrofit's enqueue delivers callbacks there on
        // Android.
        viewModel.images.setValue(body.getImages());
        Log.e("test3423AG","onResponse: " + body.getImages().size());
    }

    @Override
    public void onFailure(Call<Wallpaper> call, Throwable t) {
        // Network or conversion failures are only logged; images keeps its previous value.
        Log.e("test3423","onFailure: " + t.getLocalizedMessage());
    }
}
