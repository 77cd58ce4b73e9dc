// Stand-in for the sticker helper of the private marvhong video-effect library (not served):
// helpers that add image and text stickers to the project's own
// com.zero.magicshow.stickers.StickerView, and the default typeface entry.
package com.marvhong.videoeffect.stickers;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.zero.magicshow.stickers.Sticker;
import com.zero.magicshow.stickers.StickerView;
import com.zero.magicshow.stickers.TextSticker;

public final class StickerUtils {

    private StickerUtils() {
    }

    /** Adds an image sticker. */
    public static void addImageSticker(StickerView stickerView, Drawable drawable) {
        stickerView.addSticker(new Sticker(drawable));
    }

    /** Adds a text sticker with the given colour, typeface and alpha (0-255). */
    public static void addTextSticker(StickerView stickerView, String text, int color, TypefaceItem typeface,
                                      int alpha) {
        TextSticker sticker = new TextSticker(stickerView.getContext());
        sticker.setText(text);
        sticker.setTextColor(color);
        sticker.setTypeface(typeface.getTypeface());
        sticker.setTextAlpha(alpha);
        sticker.resizeText();
        stickerView.addSticker(sticker);
    }

    /** The default typeface entry, listed first. */
    public static TypefaceItem defaultTypeface() {
        return new TypefaceItem("默认字体", Typeface.DEFAULT);
    }
}
