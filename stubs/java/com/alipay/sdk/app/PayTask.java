// Stand-in for Alipay's PayTask: billing stand-in; no payment is made, pay() answers "user cancelled" (resultStatus 6001) unless a test set another status.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile String resultStatusForTest;

    public PayTask(Activity activity) {
    }

    /** Test hook: pay() then answers with this resultStatus (null restores the unpaid answer). */
    public static void setResultStatusForTest(String status) {
        resultStatusForTest = status;
    }

    /** Answers in Alipay's "resultStatus={..};result={..};memo={..}" form. */
    public String pay(String orderInfo, boolean showLoading) {
        String status = resultStatusForTest != null ? resultStatusForTest : "6001";
        String memo = "9000".equals(status) ? "支付成功" : "6001".equals(status) ? "用户取消" : "支付未完成";
        return "resultStatus={" + status + "};result={};memo={" + memo + "}";
    }
}
