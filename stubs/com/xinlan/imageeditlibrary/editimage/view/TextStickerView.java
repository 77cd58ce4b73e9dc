// Stand-in for com.xinlan.imageeditlibrary.editimage.view.TextStickerView of the xinlan image-edit
// library (not served): one line-wrapped text drawn centred at (l, m) with scale q and rotation p
// (degrees); drag moves it, the right-bottom handle scales and rotates it, the left-top handle
// clears it. e(...) draws the text onto any canvas, a() clears it, h() puts it back in the centre.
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
    public int l;
    public int m;
    /** Rotation in degrees. */
    public float p;
    /** Scale. */
    public float q = 1f;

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
    public void a() {
        text = "";
        if (editText != null) {
            editText.setText(null);
        }
        invalidate();
    }

    /** Back to the centre, scale 1, no rotation. */
    public void h() {
        l = getWidth() / 2;
        m = getHeight() / 2;
        q = 1f;
        p = 0f;
        invalidate();
    }

    /** Draws the text centred at (x, y) with the given scale and rotation (degrees). */
    public void e(Canvas canvas, int x, int y, float scale, float rotate) {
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
        h();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text.isEmpty()) {
            return;
        }
        e(canvas, l, m, q, p);
        RectF box = textBox(l, m);
        canvas.save();
        canvas.scale(q, q, l, m);
        canvas.rotate(p, l, m);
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
                    a();
                    mode = MODE_NONE;
                } else if (Math.hypot(x - corners[2], y - corners[3]) <= handleRadius * 1.5f) {
                    mode = MODE_ROTATE;
                } else {
                    mode = MODE_MOVE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    l += (int) (x - lastX);
                    m += (int) (y - lastY);
                } else if (mode == MODE_ROTATE) {
                    float oldDistance = (float) Math.hypot(lastX - l, lastY - m);
                    if (oldDistance > 0) {
                        q *= (float) Math.hypot(x - l, y - m) / oldDistance;
                        q = Math.max(0.2f, q);
                    }
                    p += (float) Math.toDegrees(Math.atan2(y - m, x - l) - Math.atan2(lastY - m, lastX - l));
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
        RectF box = textBox(l, m);
        float[] points = {box.left, box.top, box.right, box.bottom};
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postScale(q, q, l, m);
        matrix.postRotate(p, l, m);
        matrix.mapPoints(points);
        return points;
    }
}
