package com.talrorix.dfvtaii.irwfsvk.util;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dqdhue.com.huawo.R;

/**
 * Fixed lists the editors offer: watermark images, text colours and pen colours.
 */
public class DataUtils {

    /**
     * Watermark drawables; the first entry is the "pick from gallery" tile.
     */
    public static List<Integer> getWatermarks() {
        return new ArrayList<>(Arrays.asList(R.mipmap.watermark_add, R.mipmap.watermark_1, R.mipmap.watermark_2,
                R.mipmap.watermark_3, R.mipmap.watermark_4, R.mipmap.watermark_5, R.mipmap.watermark_6));
    }

    /**
     * Text colours, all different, white first.
     */
    public static List<Integer> getColors() {
        return new ArrayList<>(Arrays.asList(Color.WHITE, Color.BLACK, Color.parseColor("#9E9E9E"),
                Color.parseColor("#F44336"), Color.parseColor("#E91E63"), Color.parseColor("#FF9800"),
                Color.parseColor("#FFEB3B"), Color.parseColor("#8BC34A"), Color.parseColor("#4CAF50"),
                Color.parseColor("#00BCD4"), Color.parseColor("#2196F3"), Color.parseColor("#3F51B5"),
                Color.parseColor("#6330EA"), Color.parseColor("#9C27B0"), Color.parseColor("#DA44B9"),
                Color.parseColor("#795548")));
    }

    /**
     * Pen colours, all different; the editor starts on the second one, red.
     */
    public static List<Integer> getGraffitiColors() {
        return new ArrayList<>(Arrays.asList(Color.WHITE, Color.RED, Color.parseColor("#FF9800"),
                Color.YELLOW, Color.GREEN, Color.BLUE, Color.parseColor("#9C27B0"), Color.BLACK));
    }
}
