/*
 * Inflates dialog_pay_selector, wires its three options to one click handler, and shows the dialog
 * from the constructor. Each tap dismisses the dialog. The two pay rows then call onWxPay or
 * onAliPay.
 */
package com.pelbenex.gqszs.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.pelbenex.gqszs.R;

/**
 * Shown at once: 微信支付 / 支付宝支付 / 取消. A choice closes the dialog and reports it.
 */
public class PaySelectorDialog extends Dialog implements View.OnClickListener {
    private OnDialogPayTypeSelect listener;

    public PaySelectorDialog(Context context, OnDialogPayTypeSelect listener) {
        super(context, R.style.normal_theme_dialog);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pay_selector);
        findViewById(R.id.tv_wx_pay).setOnClickListener(this);
        findViewById(R.id.tv_ali_pay).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.tv_wx_pay:
                listener.onWxPay();
                break;
            case R.id.tv_ali_pay:
                listener.onAliPay();
                break;
            // btn_cancel lands here: the dialog closes and the listener hears nothing, so a cancel
            // has no callback.
            default:
                break;
        }
    }

    /**
     * Has no cancel method, so callers cannot learn that the user backed out.
     */
    public interface OnDialogPayTypeSelect {
        void onWxPay();

        void onAliPay();
    }
}
