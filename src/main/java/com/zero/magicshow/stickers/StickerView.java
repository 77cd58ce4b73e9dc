/*
 * Keeps a list of stickers, draws them in list order and edits the current one through a small
 * mode machine driven by touch. ACTION_DOWN either hits a corner handle of the current sticker,
 * which hands the gesture to that handle, or picks the topmost sticker under the finger for
 * dragging. A second finger switches to two-finger scale and rotate. Every move rebuilds the
 * sticker's matrix from downMatrix, the copy taken when the gesture began, so changes never pile
 * up across events. The public transformCurrentSticker relies on downX, downY, midX, midY and
 * downMatrix from the last ACTION_DOWN, so it only applies within that gesture.
 */
package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zero.magicshow.stickers.actions.DefaultTouchListener;
import com.zero.magicshow.stickers.actions.EditTextTouchListener;
import com.zero.magicshow.stickers.actions.StickerTouchHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds image and text stickers and draws them in the order they were added. A touch selects the
 * top sticker under the finger; one finger moves it, two fingers scale and rotate it. The current
 * sticker gets a frame with two handles: left-top edits a text sticker (or removes any other),
 * right-bottom scales and rotates. {@link #createBitmap()} renders the stickers alone.
 */
public class StickerView extends View {

    /** Told when the current sticker has been moved, scaled or rotated. */
    public interface OnStickerOperationListener {
        /**
         * Receives the current sticker, which is non-null for every call made in this class.
         */
        void onStickerTransformed(Sticker sticker);
    }

    /** Told when a touch makes a sticker the current one. */
    public interface OnCheckStickerListener {
        /**
         * Called only when the touch lands on a sticker, not when it clears the selection.
         */
        void onCheckSticker(Sticker sticker);
    }

    /**
     * DRAG moves, ZOOM_WITH_TWO_FINGER scales and rotates, and HANDLER passes moves and the
     * release to the grabbed handle.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM_WITH_TWO_FINGER = 2;
    private static final int MODE_HANDLER = 3;

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<StickerTouchHandler> handlers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Sticker matrix at the start of the current gesture. Each move starts from this copy, not
     * from the previous move's result.
     */
    private final Matrix downMatrix = new Matrix();
    /**
     * 12dp in pixels. Handles are drawn with this radius and hit within 1.5 times it.
     */
    private final float handlerRadius;

    private Sticker currentSticker;
    private StickerTouchHandler currentHandler;
    private OnStickerOperationListener onStickerOperationListener;
    private OnCheckStickerListener onCheckStickerListener;
    private boolean locked;
    private int mode = MODE_NONE;
    private float downX;
    private float downY;
    /**
     * Pivot for scale and rotation: the sticker's mapped centre after ACTION_DOWN, or the midpoint
     * of the two fingers after ACTION_POINTER_DOWN.
     */
    private float midX;
    private float midY;
    private float oldDistance;
    private float oldRotation;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        handlerRadius = 12 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1.5f * density);
        borderPaint.setColor(Color.WHITE);
        // List order is also the hit-test order in onTouchDown, so where both handles overlap on a
        // tiny sticker the left-top one wins.
        handlers.add(new StickerTouchHandler(StickerTouchHandler.LEFT_TOP, "×",
                Color.parseColor("#E53935"), new EditTextTouchListener()));
        handlers.add(new StickerTouchHandler(StickerTouchHandler.RIGHT_BOTTOM, "↻",
                Color.parseColor("#1E88E5"), new DefaultTouchListener()));
    }

    /** Adds a sticker, fitted into half of the view and centred, and makes it the current one. */
    public void addSticker(Sticker sticker) {
        Matrix matrix = sticker.getMatrix();
        matrix.reset();
        // Before layout, or for a sticker with no intrinsic size, the matrix stays identity, so
        // the sticker sits at the top-left at natural size.
        if (getWidth() > 0 && getHeight() > 0 && sticker.getWidth() > 0 && sticker.getHeight() > 0) {
            // Example: a 1080x1920 view and a 400x300 sticker give min(1.35, 3.2) = 1.35. A text
            // sticker would get min(2.7, 1) = 1, so text is never scaled above its natural size.
            float scale = Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight());
            if (sticker instanceof TextSticker) {
                scale = Math.min(scale * 2, 1f);
            }
            matrix.postScale(scale, scale);
            // Centring for the example: (1080 - 540) / 2 = 270 and (1920 - 405) / 2 = 757.5.
            matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2,
                    (getHeight() - sticker.getHeight() * scale) / 2);
        }
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    public boolean removeSticker(Sticker sticker) {
        // Returns false for null or for a sticker not in the list, and then leaves everything
        // unchanged.
        if (sticker == null || !stickers.remove(sticker)) {
            return false;
        }
        if (currentSticker == sticker) {
            // The selection is cleared only when the removed sticker is the current one; no other
            // sticker becomes current.
            currentSticker = null;
        }
        invalidate();
        return true;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public boolean isNoneSticker() {
        return stickers.isEmpty();
    }

    /** A locked view ignores touches and hides the frame and handles. */
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        onStickerOperationListener = listener;
    }

    public void setOnCheckStickerListener(OnCheckStickerListener listener) {
        onCheckStickerListener = listener;
    }

    /**
     * Scales and rotates the current sticker about its centre so that the corner grabbed at the
     * last ACTION_DOWN follows the pointer.
     */
    public void transformCurrentSticker(MotionEvent event) {
        if (currentSticker == null) {
            return;
        }
        float startDistance = distance(downX, downY, midX, midY);
        // A down point exactly on the centre gives no distance to scale from, so nothing changes.
        if (startDistance == 0) {
            return;
        }
        // Example: grabbed 100 px from the centre and now 150 px away, a quarter turn further
        // round, gives scale 1.5 and rotation 90 degrees about the centre.
        float scale = distance(event.getX(), event.getY(), midX, midY) / startDistance;
        float rotation = rotation(event.getX(), event.getY(), midX, midY) - rotation(downX, downY, midX, midY);
        Matrix matrix = currentSticker.getMatrix();
        matrix.set(downMatrix);
        matrix.postScale(scale, scale, midX, midY);
        matrix.postRotate(rotation, midX, midY);
        invalidate();
    }

    /** The stickers alone (no frame or handles) on a transparent bitmap of the view's size. */
    public Bitmap createBitmap() {
        // The bitmap has no background, so areas without stickers stay transparent. A view not yet
        // laid out gives a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Sticker sticker : new ArrayList<>(stickers)) {
            sticker.draw(canvas);
        }
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // The frame and handles appear only for an unlocked current sticker. With corners ordered
        // left-top, right-top, left-bottom, right-bottom, the outline joins pairs 0-1, 1-3, 3-2
        // and 2-0.
        if (currentSticker != null && !locked) {
            float[] corners = currentSticker.getMappedCorners();
            canvas.drawLine(corners[0], corners[1], corners[2], corners[3], borderPaint);
            canvas.drawLine(corners[2], corners[3], corners[6], corners[7], borderPaint);
            canvas.drawLine(corners[6], corners[7], corners[4], corners[5], borderPaint);
            canvas.drawLine(corners[4], corners[5], corners[0], corners[1], borderPaint);
            for (StickerTouchHandler handler : handlers) {
                // Position times two indexes that corner's x in the flat corners array; its y
                // follows.
                int i = handler.getPosition() * 2;
                handler.draw(canvas, corners[i], corners[i + 1], handlerRadius, handlerPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A false result declines the gesture, so the rest of that gesture is not
                // delivered to this view.
                return onTouchDown(event);
            case MotionEvent.ACTION_POINTER_DOWN:
                // Two-finger mode does not start while a handle owns the gesture or when there is
                // no current sticker.
                if (currentSticker != null && mode != MODE_HANDLER && event.getPointerCount() >= 2) {
                    // Pointers 0 and 1 are used even if a third finger lands, and their midpoint
                    // replaces the sticker centre as the pivot.
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    oldRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                    downMatrix.set(currentSticker.getMatrix());
                    mode = MODE_ZOOM_WITH_TWO_FINGER;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == MODE_ZOOM_WITH_TWO_FINGER) {
                    mode = MODE_NONE;
                    // Lifting one of two fingers ends the gesture. The remaining finger does not
                    // drag, because MODE_NONE makes moves do nothing.
                    notifyTransformed();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A handle gets ACTION_UP itself. For drags, the operation listener is told
                // instead.
                if (mode == MODE_HANDLER && currentHandler != null) {
                    currentHandler.onActionUp(this, event);
                } else if (mode == MODE_DRAG
                        && (event.getX() != downX || event.getY() != downY)) {
                    notifyTransformed();
                }
                // Falls through: the gesture is over either way.
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                currentHandler = null;
                invalidate();
                break;
        }
        return true;
    }

    private boolean onTouchDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        currentHandler = null;
        if (currentSticker != null) {
            float[] corners = currentSticker.getMappedCorners();
            for (StickerTouchHandler handler : handlers) {
                int i = handler.getPosition() * 2;
                // Hit radius is 1.5 times the drawn radius, 18dp.
                if (distance(downX, downY, corners[i], corners[i + 1]) <= handlerRadius * 1.5f) {
                    currentHandler = handler;
                    break;
                }
            }
        }
        if (currentHandler == null) {
            Sticker touched = null;
            // Searches from the end, which is drawn last and so on top, so among overlapping
            // stickers the visible one is picked.
            for (int i = stickers.size() - 1; i >= 0; i--) {
                if (stickers.get(i).contains(downX, downY)) {
                    touched = stickers.get(i);
                    break;
                }
            }
            // A touch on empty space clears the selection, which hides the frame on the next draw.
            currentSticker = touched;
            if (touched != null && onCheckStickerListener != null) {
                onCheckStickerListener.onCheckSticker(touched);
            }
        }
        invalidate();
        if (currentSticker == null) {
            mode = MODE_NONE;
            return false;
        }
        float[] center = currentSticker.getMappedCenter();
        midX = center[0];
        midY = center[1];
        // Snapshot for both a drag and a handle gesture, taken after the sticker is chosen.
        downMatrix.set(currentSticker.getMatrix());
        if (currentHandler != null) {
            mode = MODE_HANDLER;
            currentHandler.onActionDown(this, event);
        } else {
            mode = MODE_DRAG;
        }
        return true;
    }

    private void onTouchMove(MotionEvent event) {
        if (mode == MODE_HANDLER && currentHandler != null) {
            currentHandler.onActionMove(this, event);
        } else if (mode == MODE_DRAG && currentSticker != null) {
            // The offset is measured from the down point. A finger moved 30 px right and 10 px up
            // translates the sticker by (30, -10) from where it began.
            currentSticker.getMatrix().set(downMatrix);
            currentSticker.getMatrix().postTranslate(event.getX() - downX, event.getY() - downY);
            invalidate();
        } else if (mode == MODE_ZOOM_WITH_TWO_FINGER && currentSticker != null && event.getPointerCount() >= 2
                && oldDistance > 0) {
            float scale = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) / oldDistance;
            float rotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) - oldRotation;
            Matrix matrix = currentSticker.getMatrix();
            matrix.set(downMatrix);
            matrix.postScale(scale, scale, midX, midY);
            matrix.postRotate(rotation, midX, midY);
            invalidate();
        }
    }

    private void notifyTransformed() {
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerTransformed(currentSticker);
        }
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }

    private static float rotation(float x1, float y1, float x2, float y2) {
        // Angle in degrees, -180..180, of the first point as seen from the second. Only
        // differences of two such angles are used.
        return (float) Math.toDegrees(Math.atan2(y1 - y2, x1 - x2));
    }
}
