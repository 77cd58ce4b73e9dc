// Stand-in for the typeface entry of the private marvhong video-effect library (not served): a
// named typeface offered for text stickers.
package com.marvhong.videoeffect.stickers;

import android.graphics.Typeface;

public class TypefaceItem {

    private final String name;
    private final Typeface typeface;

    public TypefaceItem(String name, Typeface typeface) {
        this.name = name;
        this.typeface = typeface;
    }

    /** The name shown in the typeface list. */
    public String getName() {
        return name;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
