/*
 * Retrofit endpoint that GETs the wallpaper list as one Wallpaper object.
 */
package app.api;

import com.albelio.template.model.Wallpaper;

import retrofit2.Call;
import retrofit2.http.GET;

public interface WallpaperApi {
    @GET("example-user/popitwalls/main/api/wallpapers.json")
    Call<Wallpaper> fetchWallpapers();
}
