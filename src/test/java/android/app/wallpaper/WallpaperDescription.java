// Host fix, tests only: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, which android-all 35
// lacks; without it WallpaperManager cannot load under Robolectric.
package android.app.wallpaper;

/**
 * Has no members; loading needs only a class with this exact package and name.
 */
public final class WallpaperDescription {
}
