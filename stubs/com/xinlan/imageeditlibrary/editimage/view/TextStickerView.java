// Stand-in for com.xinlan.imageeditlibrary.editimage.view.TextStickerView of the xinlan image-edit
// library (not served): one line-wrapped text drawn centred at (layout_x, layout_y) with scale
// mScale and rotation mRotateAngle (degrees); drag moves it, the right-bottom handle scales and
// rotates it, the left-top handle clears it. drawText draws the text onto any canvas,
// clearTextContent clears it, resetView puts it back in the centre.
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class TextStickerView extends View {

    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_ROTATE = 2;

    /** Centre of the text on the view. */
    public int layout_x;
    public int layout_y;
    /** Rotation in degrees. */
    public float mRotateAngle;
    /** Scale. */
    public float mScale = 1f;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint helpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float padding;
    private final float handleRadius;
    private String text = "";
    private EditText editText;
    private int mode = MODE_NONE;
    private float lastX;
    private float lastY;

    public TextStickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28,
                context.getResources().getDisplayMetrics()));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        padding = 8 * density;
        handleRadius = 12 * density;
        helpPaint.setStrokeWidth(1.5f * density);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    /** Clears the text, in the view and in the bound EditText. */
    public void clearTextContent() {
        text = "";
        if (editText != null) {
            editText.setText(null);
        }
        invalidate();
    }

    /** Back to the centre, scale 1, no rotation. */
    public void resetView() {
        layout_x = getWidth() / 2;
        layout_y = getHeight() / 2;
        mScale = 1f;
        mRotateAngle = 0f;
        invalidate();
    }

    /** Draws the text centred at (x, y) with the given scale and rotation (degrees). */
    public void drawText(Canvas canvas, int x, int y, float scale, float rotate) {
        String[] lines = text.split("\n", -1);
        RectF box = textBox(x, y);
        canvas.save();
        canvas.scale(scale, scale, x, y);
        canvas.rotate(rotate, x, y);
        float baseline = box.top + padding - textPaint.ascent();
        for (String line : lines) {
            canvas.drawText(line, box.left + padding, baseline, textPaint);
            baseline += textPaint.getFontSpacing();
        }
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text.isEmpty()) {
            return;
        }
        drawText(canvas, layout_x, layout_y, mScale, mRotateAngle);
        RectF box = textBox(layout_x, layout_y);
        canvas.save();
        canvas.scale(mScale, mScale, layout_x, layout_y);
        canvas.rotate(mRotateAngle, layout_x, layout_y);
        helpPaint.setStyle(Paint.Style.STROKE);
        helpPaint.setColor(Color.WHITE);
        canvas.drawRect(box, helpPaint);
        canvas.restore();
        float[] corners = handles();
        helpPaint.setStyle(Paint.Style.FILL);
        helpPaint.setColor(Color.parseColor("#E53935"));
        canvas.drawCircle(corners[0], corners[1], handleRadius, helpPaint);
        helpPaint.setColor(Color.parseColor("#1E88E5"));
        canvas.drawCircle(corners[2], corners[3], handleRadius, helpPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] corners = handles();
                if (text.isEmpty()) {
                    mode = MODE_NONE;
                    return false;
                } else if (Math.hypot(x - corners[0], y - corners[1]) <= handleRadius * 1.5f) {
                    clearTextContent();
                    mode = MODE_NONE;
                } else if (Math.hypot(x - corners[2], y - corners[3]) <= handleRadius * 1.5f) {
                    mode = MODE_ROTATE;
                } else {
                    mode = MODE_MOVE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    layout_x += (int) (x - lastX);
                    layout_y += (int) (y - lastY);
                } else if (mode == MODE_ROTATE) {
                    float oldDistance = (float) Math.hypot(lastX - layout_x, lastY - layout_y);
                    if (oldDistance > 0) {
                        mScale *= (float) Math.hypot(x - layout_x, y - layout_y) / oldDistance;
                        mScale = Math.max(0.2f, mScale);
                    }
                    mRotateAngle += (float) Math.toDegrees(Math.atan2(y - layout_y, x - layout_x) - Math.atan2(lastY - layout_y, lastX - layout_x));
                }
                invalidate();
                break;
            default:
                mode = MODE_NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** The unscaled, unrotated box around the text centred at (x, y). */
    private RectF textBox(int x, int y) {
        String[] lines = text.split("\n", -1);
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, textPaint.measureText(line));
        }
        float height = lines.length * textPaint.getFontSpacing();
        width += padding * 2;
        height += padding * 2;
        return new RectF(x - width / 2, y - height / 2, x + width / 2, y + height / 2);
    }

    /** Left-top and right-bottom corners of the box on the view, after scale and rotation. */
    private float[] handles() {
        RectF box = textBox(layout_x, layout_y);
        float[] points = {box.left, box.top, box.right, box.bottom};
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postScale(mScale, mScale, layout_x, layout_y);
        matrix.postRotate(mRotateAngle, layout_x, layout_y);
        matrix.mapPoints(points);
        return points;
    }
}
