/*
 * Checks that the bottom tabs switch the index page's visible child, and that the third tab shows
 * the login page until login, then the user page with the demo user's name.
 */
package com.pelbenex.gqszs.page.index;

import com.pelbenex.gqszs.AppTest;
import com.pelbenex.gqszs.page.home.HomePageFragment;
import com.pelbenex.gqszs.page.home.LoveTalkHomeFragment;
import com.pelbenex.gqszs.page.user.LoginViewFragment;
import com.pelbenex.gqszs.page.user.UserFragment;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class IndexFragmentTest extends AppTest {

    /**
     * A page counts as shown only if a child fragment of that type exists and is not hidden, so
     * pages kept hidden behind another tab do not count.
     */
    private boolean shown(Class<?> page) {
        IndexFragment index = (IndexFragment) top();
        for (android.support.v4.app.Fragment f : index.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f) && !f.isHidden()) return true;
        }
        return false;
    }

    @Test
    public void tabsShowTheirPagesAndMineShowsLoginUntilATokenIsStored() {
        launch();
        assertTrue(shown(HomePageFragment.class));
        screen.tab(1);
        assertTrue(shown(LoveTalkHomeFragment.class));
        screen.tab(2);
        assertTrue(shown(LoginViewFragment.class));
        login(DEMO_PHONE);
        assertTrue(shown(UserFragment.class));
        assertTrue(screen.texts().contains("演示用户"));
    }
}
