// Stand-in for com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch of the xinlan
// image-edit library (not served): ImageViewTouchBase with pinch zoom (1x-4x) and one-finger pan
// when zoomed, which setScaleEnabled turns on and off.
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class ImageViewTouch extends ImageViewTouchBase {

    private final ScaleGestureDetector scaleDetector;
    private boolean scaleEnabled = true;
    private float lastX;
    private float lastY;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewTouch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float[] values = new float[9];
                suppMatrix.getValues(values);
                // Zoom stays between 1x (fitted) and 4x.
                float scale = Math.max(1f, Math.min(4f, values[0] * detector.getScaleFactor())) / values[0];
                suppMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With scaling off this returns before any panning as well; the library's ImageViewTouch
        // only skips the pinch detector then and still scrolls a zoomed image. Double-tap zoom and
        // fling are not handled here.
        if (!scaleEnabled) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float[] values = new float[9];
                suppMatrix.getValues(values);
                // Panning only moves a zoomed-in image.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && values[0] > 1f) {
                    suppMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
        }
        return true;
    }
}
