package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this class, new in SDK 36, in one of its method
 * signatures; SDK 35 lacks it, and without it WallpaperManager cannot load under test at all.
 * The shadow calls that method only on SDK 36, so an empty class serves.
 */
public final class WallpaperDescription {
}
