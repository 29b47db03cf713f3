package android.app.wallpaper;

/**
 * Empty class for the host: Robolectric 4.18.1's ShadowWallpaperManager refers to this class, which
 * android-all 15 lacks, so WallpaperManager.getInstance fails under Robolectric without it.
 */
public final class WallpaperDescription {
}
