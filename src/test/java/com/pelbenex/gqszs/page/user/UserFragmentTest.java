/*
 * Robolectric tests of the user-centre page. The first test logs in the non-VIP demo user and
 * checks the profile text, the marquee and a masked name line. It then taps each menu row to check
 * which page opens, what the collection and record lists hold, what the agreement row starts, and
 * what the two confirm dialogs copy. The second test deletes the account and shows that login is
 * then refused. It then logs a VIP user in and out, and shows that putting back the old token
 * sends the user centre back to login.
 */
package com.pelbenex.gqszs.page.user;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ViewFlipper;

import com.pelbenex.gqszs.AppTest;
import com.pelbenex.gqszs.cst.CONFIG_COW;
import com.pelbenex.gqszs.fragment.*;
import com.pelbenex.gqszs.page.caseView.*;
import com.pelbenex.gqszs.utils.SPUtils;
import com.pelbenex.gqszs.widget.ConfirmDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class UserFragmentTest extends AppTest {

    /**
     * The row id is the assertion message, so a failing check names the row that opened the wrong
     * page.
     */
    private void opens(String row, Class<?> page) {
        screen.tap(row);
        assertTrue(row, page.isInstance(top()));
    }

    /**
     * All screen text is read before btn_confirm is tapped, so the returned string is taken while
     * the ConfirmDialog is showing and holds its message.
     */
    private String confirm(String row) {
        screen.tap(row);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        String msg = screen.texts();
        screen.tap("btn_confirm");
        return msg;
    }

    /**
     * getPrimaryClip returns null when nothing was copied, so this throws instead of returning an
     * empty string.
     */
    private String clip() {
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void userCentreShowsProfileAndFlipperAndMenuRowsOpenTheirTargets() {
        launch();
        login(DEMO_PHONE);
        String t = screen.texts();
        assertTrue(t.contains("演示用户"));
        // VIP users see a "VIP：…到期" line (checked in the second test), so its absence marks the
        // non-VIP profile.
        assertFalse("not VIP: no expiry", t.contains("到期"));
        assertEquals(50, ((ViewFlipper) screen.find("marquee_view")).getChildCount());
        // (?s) lets .* span lines. The middle must be one whole line: 用户, one character, three
        // asterisks and one more character.
        assertTrue(t.matches("(?s).*\n用户.\\*\\*\\*.\n.*"));

        opens("rlt_open_vip", OpenVipFragment.class);
        screen.back();
        opens("lt_my_collects", MyCollectionFragment.class);
        t = screen.texts();
        // lt_my_collects and lt_my_record open the same fragment class, so the two are told apart
        // only by which titles each list shows.
        assertTrue(t.contains("三句话让她对你产生兴趣") && t.contains("恋爱现场：第一次牵手") && !t.contains("如何把天聊下去"));
        screen.back();
        opens("lt_my_record", MyCollectionFragment.class);
        t = screen.texts();
        assertTrue(t.contains("如何把天聊下去") && t.contains("为什么她突然冷淡了") && !t.contains("三句话让她对你产生兴趣"));
        screen.back();
        opens("lt_my_cousers", UserKeListFragment.class);
        assertEquals("21天聊天速成课", screen.text("tv_title_message"));
        screen.tapRow("21天聊天速成课");
        assertTrue(top() instanceof VideoCourseDetailFragment);
        assertTrue(screen.texts().contains("约会聊天话题"));
        // Two backs: one leaves the course detail, one leaves the course list, returning to the
        // user centre.
        screen.back().back();
        opens("lt_article", CaseCatgFragment.class);
        screen.back();
        opens("lt_video", VideoTeachFragment.class);
        screen.back();
        opens("lt_juezhao", CaseListFragment.class);
        screen.back();
        opens("lt_help", WebViewFragment.class);
        screen.back();
        // The agreement row starts another activity instead of pushing a fragment, so it is
        // checked through the next started activity, not top().
        screen.tap("lt_user_xieyi");
        assertEquals("com.pelbenex.gqszs.activity.WebFiveActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        assertTrue(confirm("lt_business_cooperation").contains("business@mail.example"));
        assertEquals("business@mail.example", clip());
        assertTrue(confirm("lt_contact_service").contains("lianai_daoshi"));
        assertEquals("lianai_daoshi", clip());
        // Only the latest toast can be read, so the copy toast is checked once, after the second
        // copy.
        assertEquals("复制成功", getTextOfLatestToast());
        // The clear dialog's message is not checked, only the toast that follows.
        confirm("lt_clear");
        assertEquals("清除成功", getTextOfLatestToast());
    }

    @Test
    public void deletedAccountCannotLogInAndLoggedOutTokenIsRejectedBackToLogin() {
        launch();
        // login returns the screen, so the delete row is tapped straight away on the user centre.
        login(DEMO_PHONE).tap("lt_del");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        screen.tap("btn_confirm");
        assertEquals("", SPUtils.get(activity, CONFIG_COW.TOKEN, ""));
        screen.type("et_phone", DEMO_PHONE).type("et_password", PASSWORD).tap("btn_login");
        assertEquals("手机号或密码错误", getTextOfLatestToast());

        // Only the phone is retyped; this relies on et_password still holding the PASSWORD typed
        // above.
        screen.type("et_phone", VIP_PHONE).tap("btn_login");
        assertTrue(screen.texts().contains("VIP：2030-12-31到期"));
        // The VIP token is kept so it can be stored again after logout.
        String token = (String) SPUtils.get(activity, CONFIG_COW.TOKEN, "");
        screen.tap("lt_exit");
        assertEquals("", SPUtils.get(activity, CONFIG_COW.TOKEN, ""));
        // Looking up btn_login shows that logout left the login page on screen.
        screen.find("btn_login");
        // the old token again: user/info answers 401 when the user centre shows
        SPUtils.put(activity, CONFIG_COW.TOKEN, token);
        // Switching to tab 0 and back to tab 2 shows the user centre again with the old token in
        // place.
        screen.tab(0).tab(2);
        assertEquals("登录已失效，请重新登录", getTextOfLatestToast());
        assertEquals("", SPUtils.get(activity, CONFIG_COW.TOKEN, ""));
        screen.find("btn_login");
    }
}
