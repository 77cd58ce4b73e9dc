package com.talrorix.dfvtaii.irwfsvk.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

/**
 * Keeps the system gallery (MediaStore) in step with files the app writes or drops.
 */
public class GalleryUtils {

    /**
     * Scans the file so the gallery lists it.
     */
    public static void saveToGallery(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    /**
     * Removes the gallery entry of the file.
     */
    public static void removeFromGallery(Context context, String path) {
        context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                MediaStore.MediaColumns.DATA + " = ?", new String[]{path});
    }

    /**
     * Scans the path again, so the gallery matches what is on disk now.
     */
    public static void refreshGallery(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
