package com.quexin.pickmedialib;

// Stand-in for the media-picker library's media helper (com.quexin.pickmedialib.MediaUtils): adds
// files to / removes them from the gallery (MediaStore), lists the images, audios or videos of a
// folder or of the whole device on a worker thread (results on the main thread), and formats play
// times.

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class MediaUtils {

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 2;

    private static final List<String> IMAGE_EXT = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic");
    private static final List<String> AUDIO_EXT = Arrays.asList("mp3", "m4a", "aac", "wav", "ogg", "flac", "amr", "wma");
    private static final List<String> VIDEO_EXT = Arrays.asList("mp4", "3gp", "mkv", "mov", "avi", "webm", "flv", "wmv", "ts", "m4v");

    /** Receives a loaded list on the main thread. */
    public interface OnLoadListener {
        void onLoaded(ArrayList<MediaModel> list);
    }

    private MediaUtils() {
    }

    /** Adds the file to the gallery (MediaStore scan). */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    /** Refreshes the gallery's entry for path: a scan, which drops the entry if the file is gone. */
    public static void refreshGallery(Context context, String path) {
        scanFile(context, path);
    }

    /** Removes path from the gallery. */
    public static void removeFromGallery(Context context, String path) {
        try {
            context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Play time text: "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatTime(long millis) {
        long s = Math.max(0, millis / 1000);
        if (s >= 3600) return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** The device's videos. */
    public static void loadVideos(Context context, OnLoadListener listener) {
        load(() -> query(context, TYPE_VIDEO), listener);
    }

    /** The videos of a folder. */
    public static void loadVideos(Context context, String dir, OnLoadListener listener) {
        load(() -> listFolder(context, dir, false, TYPE_VIDEO), listener);
    }

    /** The device's images. */
    public static void loadImages(Context context, OnLoadListener listener) {
        load(() -> query(context, TYPE_IMAGE), listener);
    }

    /** The images of a folder; with subFolders, those of its subfolders too. */
    public static void loadImages(Context context, String dir, boolean subFolders, OnLoadListener listener) {
        load(() -> listFolder(context, dir, subFolders, TYPE_IMAGE), listener);
    }

    /** The device's audios. */
    public static void queryAudios(Context context, OnLoadListener listener) {
        load(() -> query(context, TYPE_AUDIO), listener);
    }

    /** The audios of a folder. */
    public static void loadAudios(Context context, String dir, OnLoadListener listener) {
        load(() -> listFolder(context, dir, false, TYPE_AUDIO), listener);
    }

    /** The images, audios and videos of a folder. */
    public static void loadMediaList(Context context, String dir, OnLoadListener listener) {
        load(() -> listFolder(context, dir, false, -1), listener);
    }

    private interface Loader {
        ArrayList<MediaModel> load();
    }

    private static void load(Loader loader, OnLoadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<MediaModel> list;
            try {
                list = loader.load();
            } catch (RuntimeException e) {
                e.printStackTrace();
                list = new ArrayList<>();
            }
            ArrayList<MediaModel> result = list;
            main.post(() -> listener.onLoaded(result));
        }, "MediaUtils").start();
    }

    /** The device's media of one type from MediaStore, newest first (blocking). */
    public static ArrayList<MediaModel> query(Context context, int type) {
        Uri uri = type == TYPE_IMAGE ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : type == TYPE_AUDIO ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] columns = type == TYPE_IMAGE
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.Video.VideoColumns.DURATION};
        ArrayList<MediaModel> list = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            if (cursor == null) return list;
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) continue;
                String name = cursor.getString(1) != null ? cursor.getString(1) : new File(path).getName();
                long duration = type == TYPE_IMAGE ? 0 : cursor.getLong(3);
                list.add(new MediaModel(path, name, type, sizeText(cursor.getLong(2)), formatTime(duration)));
            }
        }
        return list;
    }

    private static ArrayList<MediaModel> listFolder(Context context, String dir, boolean subFolders, int type) {
        ArrayList<File> files = new ArrayList<>();
        collect(new File(dir), subFolders, files);
        files.sort((f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));
        ArrayList<MediaModel> list = new ArrayList<>();
        for (File file : files) {
            int fileType = typeOf(file.getName());
            if (fileType < 0 || (type >= 0 && fileType != type)) continue;
            long duration = fileType == TYPE_IMAGE ? 0 : durationOf(file.getPath());
            list.add(new MediaModel(file.getPath(), file.getName(), fileType, sizeText(file.length()), formatTime(duration)));
        }
        return list;
    }

    private static void collect(File dir, boolean subFolders, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) {
                if (subFolders) collect(child, true, out);
            } else {
                out.add(child);
            }
        }
    }

    private static int typeOf(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        if (IMAGE_EXT.contains(ext)) return TYPE_IMAGE;
        if (AUDIO_EXT.contains(ext)) return TYPE_AUDIO;
        if (VIDEO_EXT.contains(ext)) return TYPE_VIDEO;
        return -1;
    }

    private static long durationOf(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Long.parseLong(d);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static String sizeText(long bytes) {
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024 * 1024) return String.format(Locale.US, "%.2fKB", bytes / 1024f);
        if (bytes < 1024L * 1024 * 1024) return String.format(Locale.US, "%.2fMB", bytes / 1024f / 1024f);
        return String.format(Locale.US, "%.2fGB", bytes / 1024f / 1024f / 1024f);
    }
}
