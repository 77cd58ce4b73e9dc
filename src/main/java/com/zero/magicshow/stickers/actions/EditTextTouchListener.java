/*
 * Release handler for a sticker action. A text sticker gets a dialog to edit its text, and any
 * other current sticker is removed from the view. Down and move do nothing, so the action fires
 * only when the touch ends.
 */
package com.zero.magicshow.stickers.actions;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Toast;

import com.zero.magicshow.stickers.StickerView;
import com.zero.magicshow.stickers.TextInputDialog;
import com.zero.magicshow.stickers.TextSticker;

public class EditTextTouchListener implements StickerTouchHandler.StickerTouchListener {

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if(stickerView.getCurrentSticker() instanceof TextSticker){
            // The confirm callback captures this sticker, so the dialog edits the sticker that was
            // current at release even if the selection changes while the dialog is open.
            TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
            final Context context = stickerView.getContext();
            TextInputDialog inputDialog = new TextInputDialog(context);
            inputDialog.setTitleText("编辑文字");
            inputDialog.setInputText(textSticker.getText());
            inputDialog.setOnConfirmListener(new TextInputDialog.OnConfirmListener() {
                @Override
                public void onConfirm(TextInputDialog inputDialog) {
                    String inputText = inputDialog.getInputText();
                    // Empty input shows the dialog's empty hint as a toast and leaves the dialog
                    // open, so the sticker never receives empty text from here.
                    if(TextUtils.isEmpty(inputText)){
                        Toast.makeText(context, inputDialog.getEmptyHint(), Toast.LENGTH_SHORT).show();
                    }else{
                        // Valid input closes the dialog, sets the text, and runs resizeText for
                        // the new text. Then invalidate makes the view redraw the change.
                        inputDialog.dismiss();
                        textSticker.setText(inputText);
                        textSticker.resizeText();
                        stickerView.invalidate();
                    }
                }
            });
            inputDialog.show();
        }else {
            stickerView.removeSticker(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {

    }
}
