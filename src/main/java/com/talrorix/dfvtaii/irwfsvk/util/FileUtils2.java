package com.talrorix.dfvtaii.irwfsvk.util;

import com.talrorix.dfvtaii.irwfsvk.App;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads bundled text files.
 */
public class FileUtils2 {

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
