/*
 * Exercises the home feed. The first test checks that the feed's rows and period labels appear,
 * then that each entry point opens its page, going back to the feed between taps. The second test
 * makes the period request fail and checks that tapping a period then leaves the feed in place.
 */
package com.pelbenex.gqszs.page.home;


import com.pelbenex.gqszs.AppTest;
import com.pelbenex.gqszs.fragment.BookMijiFragment;
import com.pelbenex.gqszs.fragment.QuestionListFragment;
import com.pelbenex.gqszs.page.index.IndexFragment;
import com.pelbenex.gqszs.page.user.LoginViewFragment;
import com.pelbenex.gqszs.video.MP3PlayFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomePageFragmentTest extends AppTest {

    /**
     * Taps the k-th view with this id name and asserts the type of the top page, using the actual
     * class name as the failure message.
     */
    private void opens(String id, int k, Class<?> page) {
        screen.tap(id, k);
        assertTrue(top().getClass().getName(), page.isInstance(top()));
    }

    @Test
    public void feedShowsItsRowsAndEveryTapOpensItsPage() {
        launch();
        String texts = screen.texts();
        for (String s : new String[]{"今日已更新", "推荐FM", "恋爱中的安全感", "失恋后的自我成长", "免费领取《恋爱秘籍》",
                "单身期", "追求期", "恋爱期", "失恋期", "婚姻期"}) {
            assertTrue(s + " missing in\n" + texts, texts.contains(s));
        }
        opens("img_gift", 0, BookMijiFragment.class);
        screen.back();
        opens("lt_search", 0, HotSearchListFragment.class);
        screen.back();
        // The opening-lines entry opens a talk list titled 直白开场 that holds only that category's
        // talks.
        opens("lt_sp_open", 0, TalkContentListFragment.class);
        assertEquals("直白开场", screen.text("tv_topbar_title"));
        assertTrue(screen.texts().contains("HELLO，你好"));
        assertTrue(!screen.texts().contains("我们只是朋友"));
        screen.back();
        opens("lt_voice_item", 0, MP3PlayFragment.class);
        screen.back();
        // The second voice item is gated: without a login it opens the login page and shows a
        // toast instead of the player.
        opens("lt_voice_item", 1, LoginViewFragment.class);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        screen.back();
        opens("lt_period_5", 0, QuestionListFragment.class);
        assertEquals("婚姻期", screen.text("tv_topbar_title"));
    }

    @Test
    public void periodTapBeforeThePeriodsLoadStaysOnTheFeed() throws IOException {
        // Set up before launch so that the feed's period request gets a 500 status with an empty
        // body, and the periods never load.
        answer("youaskianswer/time", 500, "");
        launch().tap("lt_period_1");
        assertTrue(top() instanceof IndexFragment);
    }
}
