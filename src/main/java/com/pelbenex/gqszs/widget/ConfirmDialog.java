/*
 * Builds a message dialog from dialog_confirm and shows it from the constructor, so callers only
 * create it. A non-empty hint reveals the input box. Either button dismisses the dialog and then
 * calls the listener: confirm passes the box's current text, and any other button calls onCancel.
 */
package com.pelbenex.gqszs.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbenex.gqszs.R;

/**
 * A message with 确定 / 取消, shown at once. With a non-empty hint it also has an input box, whose
 * text confirm hands over.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private OnConfirmClickListener listener;
    private EditText et_input;
    private Button btn_confirm;

    /**
     * listener must be non-null, because onClick calls it without a check. A null or empty hint
     * hides et_input.
     */
    public ConfirmDialog(Context context, String msg, OnConfirmClickListener listener, String hint) {
        super(context, R.style.normal_theme_dialog);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        TextView tv_message = findViewById(R.id.tv_message);
        et_input = findViewById(R.id.et_input);
        btn_confirm = findViewById(R.id.btn_confirm);
        Button btn_cancel = findViewById(R.id.btn_cancel);
        tv_message.setText(msg);
        if (TextUtils.isEmpty(hint)) {
            et_input.setVisibility(View.GONE);
        } else {
            et_input.setVisibility(View.VISIBLE);
            et_input.setHint(hint);
        }
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        show();
    }

    /**
     * Returns this for chaining. The dialog is already showing, so the new text appears at once.
     */
    public ConfirmDialog setBtn_ConfirmText(String text) {
        btn_confirm.setText(text);
        return this;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Only btn_confirm counts as confirm; every other click, here btn_cancel, goes to
        // onCancel.
        if (v.getId() == R.id.btn_confirm) {
            listener.onConfirm(et_input.getText().toString());
        } else {
            listener.onCancel();
        }
    }

    public interface OnConfirmClickListener {
        void onConfirm(String inputTxt);

        void onCancel();
    }
}
