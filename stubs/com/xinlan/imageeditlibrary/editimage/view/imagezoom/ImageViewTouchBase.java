// Stand-in for com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase of the
// xinlan image-edit library (not served): an ImageView that shows a bitmap fitted and centred in
// the view, with a user matrix (zoom/pan) on top; getImageViewMatrix() maps bitmap to view pixels.
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouchBase extends ImageView {

    public enum DisplayType {
        FIT_TO_SCREEN
    }

    protected final Matrix baseMatrix = new Matrix();
    protected final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private Bitmap bitmap;

    public ImageViewTouchBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        fitToScreen();
    }

    /** Fits the bitmap into the view again and drops any zoom or pan. */
    public void setDisplayType(DisplayType type) {
        suppMatrix.reset();
        fitToScreen();
    }

    public Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return new Matrix(displayMatrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToScreen();
    }

    protected void applyMatrix() {
        setImageMatrix(getImageViewMatrix());
        invalidate();
    }

    private void fitToScreen() {
        baseMatrix.reset();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap != null && width > 0 && height > 0) {
            float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((width - bitmap.getWidth() * scale) / 2,
                    (height - bitmap.getHeight() * scale) / 2);
        }
        applyMatrix();
    }
}
