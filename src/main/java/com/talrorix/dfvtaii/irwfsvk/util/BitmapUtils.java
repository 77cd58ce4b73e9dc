package com.talrorix.dfvtaii.irwfsvk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import dqdhue.com.huawo.R;

/**
 * Bitmap helpers: draw a view, decode a file, write PNG files and save to the gallery.
 */
public class BitmapUtils {

    /**
     * Writes the bitmap as a PNG into the app's cache folder; returns its path (no spaces), or
     * null when writing failed.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        File dir = context.getExternalCacheDir();
        if (dir == null) dir = context.getCacheDir();
        return saveBitmap(context, bitmap, dir.getAbsolutePath());
    }

    /**
     * Writes the bitmap as a PNG (alpha kept) named by a time stamp into dir; returns its path, or
     * null when writing failed.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String dir) {
        FileUtils.ensureDirExists(dir);
        File file = new File(dir, "IMG_" + FileUtils.getTimeStamp() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Draws the view at its current size into a new ARGB bitmap.
     */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Writes the bitmap into the public Pictures/&lt;app_name&gt; folder and adds it to the gallery;
     * returns its path, or null when writing failed.
     */
    public static String saveToGallery(Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        String path = saveBitmap(context, bitmap, dir.getAbsolutePath());
        if (path != null) GalleryUtils.saveToGallery(context, path);
        return path;
    }
}
