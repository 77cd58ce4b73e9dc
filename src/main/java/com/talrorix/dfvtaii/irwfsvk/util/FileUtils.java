package com.talrorix.dfvtaii.irwfsvk.util;

import android.media.MediaMetadataRetriever;

import com.talrorix.dfvtaii.irwfsvk.App;
import com.talrorix.dfvtaii.irwfsvk.entity.DelModel;
import com.talrorix.dfvtaii.irwfsvk.entity.FolderModel;

import org.litepal.LitePal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * File helpers: folders, copies, deletes, image and album listings, unique file-name stems, and
 * the text of bundled assets.
 */
public class FileUtils {
    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    private static long lastStamp;

    /**
     * Creates the folder and its parents when missing; true when the folder exists afterwards.
     */
    public static boolean ensureDirExists(String path) {
        if (path == null) return false;
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Last modification of the file as "yyyy-MM-dd HH:mm".
     */
    public static String getModifiedTime(String path) {
        long modified = path == null ? 0 : new File(path).lastModified();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(modified));
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * Copies src to dst, creating dst's folder; false when the copy failed.
     */
    public static boolean copyFile(String src, String dst) {
        File out = new File(dst);
        ensureDirExists(out.getParent());
        try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Paths of the image files directly inside dir; empty when dir is null or not a folder.
     */
    public static List<String> listImages(String dir) {
        List<String> images = new ArrayList<>();
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) return images;
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if (file.isFile() && dot > 0 && IMAGE_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT))) {
                images.add(file.getAbsolutePath());
            }
        }
        return images;
    }

    /**
     * Albums: the folders directly inside root, by name, each with its name and path. Names marked
     * deleted (a DelModel row) are left out.
     */
    public static List<FolderModel> getFolders(String root) {
        List<FolderModel> folders = new ArrayList<>();
        File[] files = root == null ? null : new File(root).listFiles();
        if (files == null) return folders;
        Arrays.sort(files);
        for (File file : files) {
            if (!file.isDirectory() || file.getName().startsWith(".")) continue;
            if (LitePal.isExist(DelModel.class, "name = ?", file.getName())) continue;
            FolderModel folder = new FolderModel();
            folder.setName(file.getName());
            folder.setImg(file.getAbsolutePath());
            folders.add(folder);
        }
        return folders;
    }

    /** Whether the video at path has a sound track; an unreadable file counts as having one. */
    public static boolean hasAudio(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
        } catch (RuntimeException e) {
            return true;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * A file-name stem from the current time to the millisecond, e.g. "20240101120000123"; each
     * call gives a later value than the one before, so names made in a row never collide.
     */
    public static synchronized String getTimeStamp() {
        long now = Math.max(System.currentTimeMillis(), lastStamp + 1);
        lastStamp = now;
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date(now));
    }

    /**
     * The whole UTF-8 text of an asset (e.g. "a1/t1.txt"); null when it cannot be read.
     */
    public static String readText(String assetPath) {
        try (InputStream in = App.getInstance().getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
