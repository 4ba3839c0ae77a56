/*
 * Inflates dialog_pay and shows it from the constructor. Either button dismisses the dialog first;
 * then confirm calls onConfirm and any other button calls onCancel.
 */
package com.pelbenex.gqszs.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.pelbenex.gqszs.R;

/**
 * Shown at once after a failed payment: "支付失败，是否重新支付？" with 重新支付 / 取消.
 */
public class PayDialog extends Dialog implements View.OnClickListener {
    private OnConfirmClickListener listener;

    /**
     * listener must be non-null, because onClick calls it unchecked.
     */
    public PayDialog(Context context, OnConfirmClickListener listener) {
        super(context, R.style.normal_theme_dialog);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pay);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.btn_confirm) {
            // There is no input here, so onConfirm always receives an empty string.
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
