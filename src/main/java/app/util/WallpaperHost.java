package app.util;

/**
 * The screen that hosts the wallpaper grid.
 */
public interface WallpaperHost {
}
