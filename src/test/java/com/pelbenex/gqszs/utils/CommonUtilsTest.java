/*
 * Checks that CommonUtils.LogOut clears the stored login only for status 401. After the VIP user
 * logs in, a call with 500 leaves the token, name, head image and VIP flag stored, and the user
 * centre stays shown. Once the token is ended on the server, showing the user centre again lands
 * on the login page with all four values cleared.
 */
package com.pelbenex.gqszs.utils;

import com.jin.rainbow.net.RestClient;
import com.pelbenex.gqszs.AppTest;
import com.pelbenex.gqszs.Screen;
import com.pelbenex.gqszs.cst.CONFIG_COW;
import com.pelbenex.gqszs.page.user.LoginViewFragment;
import com.pelbenex.gqszs.page.user.UserFragment;

import org.junit.Test;

import me.yokeyword.fragmentation.SupportFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommonUtilsTest extends AppTest {

    /**
     * Gives "- " for an empty or unset value. Otherwise it gives shown, or the value itself when
     * shown is null, plus a space. For example, any stored token gives "token ", so the expected
     * strings need not contain the real token or image.
     */
    private String stored(String key, String shown) {
        String v = (String) SPUtils.get(activity, key, "");
        return v.isEmpty() ? "- " : (shown == null ? v : shown) + " ";
    }

    /**
     * ISVIP is read with default -1. So "- - - -1" means the three strings are empty and the flag
     * is unset or -1, while "token 会员用户 head 1" is a full VIP login.
     */
    private String stored() {
        return stored(CONFIG_COW.TOKEN, "token") + stored(CONFIG_COW.USER_NAME, null)
                + stored(CONFIG_COW.USER_HEAD_IMG, "head") + SPUtils.get(activity, CONFIG_COW.ISVIP, -1);
    }

    @Test
    public void logOutClearsTheStoredLoginOnlyFor401() {
        launch();
        login(VIP_PHONE);
        String token = (String) SPUtils.get(activity, CONFIG_COW.TOKEN, "");
        assertEquals("token 会员用户 head 1", stored());
        // 500 is passed as the code to show that a non-401 code leaves the stored values and the
        // page untouched.
        CommonUtils.LogOut((SupportFragment) top(), 500);
        Screen.settle();
        assertEquals("token 会员用户 head 1", stored());
        assertTrue(screen.texts().contains("会员用户"));
        // The token ends on the server; the user centre's next user/info answers 401.
        RestClient.builder().setUrl("user/login/out").setParams("token", token).build().post();
        screen.tab(0).tab(2);
        assertTrue(top() instanceof LoginViewFragment);
        assertEquals("- - - -1", stored());
    }
}
