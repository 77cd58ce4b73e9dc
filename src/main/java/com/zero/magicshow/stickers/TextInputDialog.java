/*
 * Builds a dialog layout in code: a vertical column of title, text field and a right-aligned row
 * of cancel and confirm buttons. Setters and getters expose the title and the field text. Cancel
 * always just dismisses, while confirm calls the current OnConfirmListener. That listener is never
 * null, because the field starts with the default and the setter turns null into a new default.
 * Callers subclass OnConfirmListener and read getInputText in onConfirm; an onConfirm that does
 * not dismiss leaves the dialog open.
 */
package com.zero.magicshow.stickers;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog with a title, a text field and cancel/confirm buttons. Confirm hands the dialog to the
 * {@link OnConfirmListener}; the default listener only dismisses it.
 */
public class TextInputDialog extends Dialog {

    /** Called when the confirm button is pressed; the default closes the dialog. */
    public static class OnConfirmListener {
        /**
         * A subclass that overrides this must call dismiss or super itself for the dialog to
         * close.
         */
        public void onConfirm(TextInputDialog inputDialog) {
            inputDialog.dismiss();
        }
    }

    private final TextView titleView;
    private final EditText inputView;
    private OnConfirmListener onConfirmListener = new OnConfirmListener();

    public TextInputDialog(Context context) {
        super(context);
        // 16dp converted to pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setText("输入文字");
        root.addView(titleView);

        inputView = new EditText(context);
        inputView.setTextColor(Color.BLACK);
        // Called during construction, so a subclass override of getEmptyHint runs before that
        // subclass's own field initialisers.
        inputView.setHint(getEmptyHint());
        root.addView(inputView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after construction takes effect.
                onConfirmListener.onConfirm(TextInputDialog.this);
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(buttons);
        setContentView(root);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setInputText(String text) {
        inputView.setText(text);
        // Puts the cursor after the last character so typing continues at the end.
        inputView.setSelection(inputView.length());
    }

    public String getInputText() {
        return inputView.getText().toString();
    }

    public String getEmptyHint() {
        return "请输入文字";
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        // Passing null brings back the default listener, which only dismisses.
        onConfirmListener = listener == null ? new OnConfirmListener() : listener;
    }
}
