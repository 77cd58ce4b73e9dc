package com.talrorix.dfvtaii.irwfsvk.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import dqdhue.com.huawo.R;

/**
 * Helpers of the video editor: time labels and the sticker set.
 */
public class GuessUtils {

    /**
     * Milliseconds as "mm:ss", e.g. 65000 gives "01:05"; an hour or more as "h:mm:ss".
     */
    public static String formatTime(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Sticker drawables.
     */
    public static List<Integer> stickers() {
        return new ArrayList<>(Arrays.asList(R.mipmap.sticker_1, R.mipmap.sticker_2, R.mipmap.sticker_3,
                R.mipmap.sticker_4, R.mipmap.sticker_5, R.mipmap.sticker_6, R.mipmap.sticker_7, R.mipmap.sticker_8));
    }
}
