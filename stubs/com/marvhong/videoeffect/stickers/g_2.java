// Stand-in for com.marvhong.videoeffect.stickers.g_2 (also called g) of the private marvhong
// video-effect library (not served): a named typeface offered for text stickers.
package com.marvhong.videoeffect.stickers;

import android.graphics.Typeface;

public class g_2 {

    private final String name;
    private final Typeface typeface;

    public g_2(String name, Typeface typeface) {
        this.name = name;
        this.typeface = typeface;
    }

    /** The name shown in the typeface list. */
    public String a() {
        return name;
    }

    public Typeface b() {
        return typeface;
    }
}
