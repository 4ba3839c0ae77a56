/*
 * Checks that the hot search page lists its keywords and that the sixth keyword opens a talk list
 * titled with it. After login, a search with no match shows the empty-state text and no questions.
 */
package com.pelbenex.gqszs.page.home;


import com.pelbenex.gqszs.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HotSearchListFragmentTest extends AppTest {

    @Test
    public void hotKeywordsOpenTheirResultsAndNoMatchShowsTheEmptyState() {
        launch().tap("lt_search");
        String texts = screen.texts();
        for (String s : new String[]{"在干嘛", "晚安", "无聊", "吃饭", "约会", "Hello"}) {
            assertTrue(s + " missing in\n" + texts, texts.contains(s));
        }
        // Index 5 is the sixth tv_search_item, which is Hello.
        screen.tap("tv_search_item", 5);
        assertTrue(top() instanceof TalkContentListFragment);
        assertEquals("Hello", screen.text("tv_topbar_title"));
        assertTrue(screen.texts().contains("HELLO，你好"));
        assertFalse(screen.texts().contains("暂无相关话术"));
        // The two back calls return to the feed before the login.
        screen.back().back();

        login(DEMO_PHONE).tab(1).type("et_search", "火星").tap("tv_search");
        assertTrue(screen.texts().contains("暂无相关话术"));
        assertFalse(screen.texts().contains("问："));
    }
}
