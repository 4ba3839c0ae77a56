/*
 * Inflates dialog_pay_success, sets the message, and shows the dialog from the constructor. The
 * title and the confirm text can be changed afterwards while it is showing. Either button
 * dismisses first; then confirm calls onConfirm with an empty string and any other button calls
 * onCancel.
 */
package com.pelbenex.gqszs.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelbenex.gqszs.R;

/**
 * Shown at once after a payment: a title, the message and confirm / 关闭.
 */
public class PaySuccessDialog extends Dialog implements View.OnClickListener {
    private OnConfirmClickListener listener;
    private TextView tv_title;
    private Button btn_confirm;

    public PaySuccessDialog(Context context, String msg, OnConfirmClickListener listener) {
        super(context, R.style.normal_theme_dialog);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pay_success);
        tv_title = findViewById(R.id.tv_title);
        TextView tv_message = findViewById(R.id.tv_message);
        btn_confirm = findViewById(R.id.btn_confirm);
        tv_message.setText(msg);
        btn_confirm.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        show();
    }

    /**
     * A String argument picks this overload over Dialog.setTitle(CharSequence) and sets the
     * layout's tv_title. The window title itself is hidden by FEATURE_NO_TITLE.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Changes btn_confirm's text on the dialog that is already shown.
     */
    public void setBtn_ConfirmText(String text) {
        btn_confirm.setText(text);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.btn_confirm) {
            listener.onConfirm("");
        } else {
            listener.onCancel();
        }
    }

    public interface OnConfirmClickListener {
        void onConfirm(String view);

        void onCancel();
    }
}
