package com.pelbenex.gqszs.wxpay;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a WeChat pay order. data is the order JSON from payment/createPayment:
 * {appid, partnerid, prepayid, package, noncestr, timestamp, sign}. WeChat answers through
 * wxapi.WXPayEntryActivity, which hands the result to the listener kept here.
 */
public class WxPay {
    /**
     * The listener of the request WeChat is handling, read once by WXPayEntryActivity.
     */
    public static OnWxPayListener sPayListener;
    /**
     * The app id of the last order, which WXPayEntryActivity needs for its own IWXAPI.
     */
    public static String sAppId;

    private Activity activity;
    private String data;
    private OnWxPayListener listener;

    public WxPay(Activity activity, String data, OnWxPayListener listener) {
        this.activity = activity;
        this.data = data;
        this.listener = listener;
    }

    public void sendPayReq() {
        PayReq req = new PayReq();
        try {
            JSONObject order = new JSONObject(data);
            req.appId = order.getString("appid");
            req.partnerId = order.getString("partnerid");
            req.prepayId = order.getString("prepayid");
            req.packageValue = order.getString("package");
            req.nonceStr = order.getString("noncestr");
            req.timeStamp = order.getString("timestamp");
            req.sign = order.getString("sign");
        } catch (JSONException e) {
            listener.onFailed("支付请求失败");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
        if (!api.isWXAppInstalled()) {
            listener.onFailed("未安装微信");
            return;
        }
        api.registerApp(req.appId);
        sAppId = req.appId;
        sPayListener = listener;
        if (!api.sendReq(req)) {
            sPayListener = null;
            listener.onFailed("支付请求失败");
        }
    }

    public interface OnWxPayListener {
        void onSuccess();

        void onFailed(String message);
    }
}
