/*
 * Drives the VIP purchase page. The first plan is highlighted at start and a tap moves the
 * highlight. An Alipay payment leads to the retry dialog while no pay result is set, and to the
 * success dialog once the status is 9000. The second test covers the missing-WeChat toast, the
 * page's own Alipay button, and payment after the stub server is replaced. The @After method
 * clears the pay result after each test.
 */
package com.pelbenex.gqszs.page.user;

import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.jin.rainbow.app.RainBow;
import com.pelbenex.gqszs.AppTest;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.Screen;
import com.pelbenex.gqszs.widget.*;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class OpenVipFragmentTest extends AppTest {

    @After
    public void unpaid() {
        PayTask.setResultStatusForTest(null);
    }

    /**
     * A plan counts as chosen when its title text is white.
     */
    private boolean chosen(int row) {
        return ((TextView) screen.find("tv_member_title", row)).getCurrentTextColor() == activity.getResources().getColor(R.color.white);
    }

    private void pay(String how) {
        screen.tap("bt_activation_code");
        assertTrue(ShadowDialog.getLatestDialog() instanceof PaySelectorDialog);
        screen.tap(how);
    }

    /** The Alipay answer comes from a background thread through a Handler. */
    private void until(Class<?> dialog) {
        // Keeps settling for up to ten seconds, because settle returns as soon as no request is
        // pending, possibly before the pay answer has been posted to the main thread.
        long end = System.currentTimeMillis() + 10000;
        while (!dialog.isInstance(ShadowDialog.getLatestDialog()) && System.currentTimeMillis() < end) Screen.settle();
        assertTrue(dialog.getSimpleName(), dialog.isInstance(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void plansFirstChosenTapSelectsAlipayUnpaidOffersRetryPaidShowsCopyWechat() {
        launch();
        login(DEMO_PHONE).tap("rlt_open_vip");
        String t = screen.texts();
        assertTrue(t.contains("月度会员\n￥\n28.0") && t.contains("季度会员") && t.contains("年度会员\n￥\n168.0"));
        assertTrue(chosen(0) && !chosen(1));
        screen.tap("rlt_member_bg", 1);
        assertTrue(!chosen(0) && chosen(1) && !chosen(2));
        pay("tv_ali_pay");
        until(PayDialog.class);
        assertEquals("支付失败", getTextOfLatestToast());
        // With the status set, confirming in the retry dialog pays again, and this time it reaches
        // the success dialog.
        PayTask.setResultStatusForTest("9000");
        screen.tap("btn_confirm");
        until(PaySuccessDialog.class);
        assertTrue(screen.texts().contains("会员开通成功\n添加导师微信：lianai_daoshi"));
        assertEquals("支付成功", getTextOfLatestToast());
    }

    @Test
    public void wechatMissingIsToldOpenPaysByThePageMethodAndExpiredOrMissingTokenLeadsToLogin() {
        launch();
        login(DEMO_PHONE).tap("rlt_open_vip");
        pay("tv_wx_pay");
        assertEquals("未安装微信", getTextOfLatestToast());
        assertTrue(top() instanceof OpenVipFragment);
        // Picks Alipay on the page itself and pays with the page's own button instead of the
        // selector dialog.
        screen.tap("payorder_alipay_rl").tap("bt_open");
        until(PayDialog.class);
        assertEquals("支付失败", getTextOfLatestToast());
        // Points the client at a new stub server, so the stored token is no longer recognised and
        // the next payment leads to the login page.
        server.stop();
        server = StubServer.start(0);
        RainBow.setApiHost(server.baseUrl());
        pay("tv_ali_pay");
        assertTrue(top() instanceof LoginViewFragment);
        screen.back();
        assertTrue(top() instanceof OpenVipFragment);
        // After going back, a second attempt shows the not-logged-in toast and opens the login
        // page again.
        pay("tv_ali_pay");
        assertEquals("尚未登录，请登录后购买", getTextOfLatestToast());
        assertTrue(top() instanceof LoginViewFragment);
    }
}
