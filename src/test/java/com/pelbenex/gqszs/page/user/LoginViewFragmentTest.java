/*
 * Checks the login form. A missing phone number or a blank password is refused locally with a
 * toast, a wrong password shows the server's message and stores no token, and the right password
 * stores a token and shows the user page. When login was opened by itself, success returns to the
 * index.
 */
package com.pelbenex.gqszs.page.user;

import com.pelbenex.gqszs.AppTest;
import com.pelbenex.gqszs.cst.CONFIG_COW;
import com.pelbenex.gqszs.page.index.IndexFragment;
import com.pelbenex.gqszs.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class LoginViewFragmentTest extends AppTest {

    @Test
    public void emptyFieldsAreRefusedWrongPasswordShowsServerMessageRightOneStoresToken() {
        launch().tab(2);
        // Counts the dialogs before the refused attempts, so the check below proves that no
        // loading dialog opened and so no request was sent.
        int dialogs = ShadowDialog.getShownDialogs().size();
        screen.type("et_password", PASSWORD).tap("btn_login");
        assertEquals("请输入手机号", getTextOfLatestToast());
        // A single space counts as an empty password.
        screen.type("et_phone", DEMO_PHONE).type("et_password", " ").tap("btn_login");
        assertEquals("请输入密码", getTextOfLatestToast());
        assertEquals("no request, no loading dialog", dialogs, ShadowDialog.getShownDialogs().size());
        screen.type("et_password", "654321").tap("btn_login");
        assertEquals("手机号或密码错误", getTextOfLatestToast());
        assertEquals("", SPUtils.get(activity, CONFIG_COW.TOKEN, ""));
        screen.type("et_password", PASSWORD).tap("btn_login");
        assertNotEquals("", SPUtils.get(activity, CONFIG_COW.TOKEN, ""));
        assertTrue(screen.texts().contains("演示用户"));
    }

    @Test
    public void loginPageStartedOnItsOwnPopsBackAfterLogin() {
        // Searching while logged out opens the login page by itself, on top of the index.
        launch().tab(1).tap("tv_search");
        assertTrue(top() instanceof LoginViewFragment);
        screen.type("et_phone", VIP_PHONE).type("et_password", PASSWORD).tap("btn_login");
        assertTrue(top() instanceof IndexFragment);
        assertNotEquals("", SPUtils.get(activity, CONFIG_COW.TOKEN, ""));
    }
}
