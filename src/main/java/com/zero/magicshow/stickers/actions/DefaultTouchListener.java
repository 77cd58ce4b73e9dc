/*
 * Default sticker gesture handling. Each move event goes to the view to transform its current
 * sticker, and on release the operation listener, if one is set, is told which sticker changed.
 * Down events are ignored.
 */
package com.zero.magicshow.stickers.actions;

import android.view.MotionEvent;

import com.zero.magicshow.stickers.StickerView;

public class DefaultTouchListener implements StickerTouchHandler.StickerTouchListener {

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // The listener is optional, so without one a release does nothing.
        if(stickerView.getOnStickerOperationListener() != null){
            stickerView.getOnStickerOperationListener().onStickerTransformed(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.transformCurrentSticker(event);
    }

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {

    }
}
