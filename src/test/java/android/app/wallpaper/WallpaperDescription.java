// Host part: Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which android-all
// 15 lacks, so WallpaperManager.setBitmap fails on SDK 35 without an empty one on the class path.
package android.app.wallpaper;

public final class WallpaperDescription {
}
