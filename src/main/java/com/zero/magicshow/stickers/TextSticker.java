/*
 * Draws one or more lines of text as a sticker whose width and height come from measuring that
 * text. The constructor fixes the text size at 24sp and the padding at a third of it, then sizes
 * the sticker. The setters only store values, so resizeText must be called after the text or
 * typeface changes for getWidth and getHeight to match what drawContent paints.
 */
package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * A sticker that draws text (one or more lines) in a typeface, colour and alpha. Its size follows
 * the text after {@link #resizeText()}.
 */
public class TextSticker extends Sticker {

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float padding;
    private String text = "";
    private Typeface typeface = Typeface.DEFAULT;
    private int textColor = Color.WHITE;
    private int textAlpha = 255;
    private int width;
    private int height;

    public TextSticker(Context context) {
        super(null);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                context.getResources().getDisplayMetrics()));
        // Padding is a third of the pixel text size: at density 3 and font scale 1, 24sp is 72px,
        // which gives 24px on every side.
        padding = paint.getTextSize() / 3;
        resizeText();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    /** Measures the text with the current typeface and makes the sticker fit it. */
    public void resizeText() {
        paint.setTypeface(typeface);
        float maxWidth = 0;
        // A limit of -1 keeps trailing empty strings, so a trailing newline adds a blank line to
        // the height, and empty text still counts as one line.
        String[] lines = text.split("\n", -1);
        for (String line : lines) {
            maxWidth = Math.max(maxWidth, paint.measureText(line));
        }
        width = (int) Math.ceil(maxWidth + padding * 2);
        // For example, three lines with 80px font spacing and 24px padding give 3*80+48 = 288.
        height = (int) Math.ceil(lines.length * paint.getFontSpacing() + padding * 2);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        paint.setTypeface(typeface);
        paint.setColor(textColor);
        paint.setAlpha(textAlpha);
        // Ascent is negative, so starting at padding minus ascent puts the top of the first line
        // at the padding edge.
        float baseline = padding - paint.ascent();
        for (String line : text.split("\n", -1)) {
            canvas.drawText(line, padding, baseline, paint);
            baseline += paint.getFontSpacing();
        }
    }
}
