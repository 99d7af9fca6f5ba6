// Replacement for RxGalleryFinal's MediaUtils: names the file a compressed copy of a picked image is written to.
package cn.finalteam.rxgalleryfinal.utils;

import android.content.Context;

import java.io.File;

public final class MediaUtils {
    private MediaUtils() {
    }

    /**
     * A new file in the app's cache folder, named after the source image.
     */
    public static File createThumbnailBigFileName(Context context, String srcPath) {
        File dir = new File(context.getCacheDir(), "thumbnails");
        dir.mkdirs();
        String name = new File(srcPath).getName();
        int dot = name.lastIndexOf('.');
        return new File(dir, "big_" + System.currentTimeMillis() + "_" + (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
    }
}
