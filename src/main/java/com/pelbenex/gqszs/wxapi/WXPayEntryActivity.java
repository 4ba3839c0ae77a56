package com.pelbenex.gqszs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelbenex.gqszs.wxpay.WxPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this page with the pay result. errCode 0 is a payment; anything else (cancel,
 * error) is a failure with an empty message, so the caller offers to pay again.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WxPay.sAppId);
        // An intent that does not come from WeChat has nothing to hand over.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The listener answers one request only.
            WxPay.OnWxPayListener listener = WxPay.sPayListener;
            WxPay.sPayListener = null;
            if (listener != null) {
                if (baseResp.errCode == 0) {
                    listener.onSuccess();
                } else {
                    listener.onFailed("");
                }
            }
        }
        finish();
    }
}
