/*
 * Walks the talk tab. Categories are listed, and a category opens only its own talks. A search
 * while logged out goes to the login page with a toast. After login, blank input is refused, a
 * real query opens its results and is added to the history, and a history chip fills the search
 * box.
 */
package com.pelbenex.gqszs.page.home;


import com.pelbenex.gqszs.AppTest;
import com.pelbenex.gqszs.cst.CONFIG_COW;
import com.pelbenex.gqszs.page.user.LoginViewFragment;
import com.pelbenex.gqszs.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoveTalkHomeFragmentTest extends AppTest {

    @Test
    public void categoriesOpenTheirTalksAndSearchNeedsLoginTextAndKeepsHistory() {
        launch().tab(1);
        String texts = screen.texts();
        for (String s : new String[]{"开场搭讪", "直白开场", "关系升高", "约会进阶", "牵手接吻"}) {
            assertTrue(s + " missing in\n" + texts, texts.contains(s));
        }
        // Index 1 is the second category, so the list is titled 关系升高 and leaves out the
        // opening-line talks.
        screen.tap("lt_speech", 1);
        assertTrue(top() instanceof TalkContentListFragment);
        assertEquals("关系升高", screen.text("tv_topbar_title"));
        assertTrue(screen.texts().contains("我们只是朋友"));
        assertFalse(screen.texts().contains("HELLO，你好"));
        screen.back();

        screen.type("et_search", "晚安").tap("tv_search");
        assertTrue(top() instanceof LoginViewFragment);
        assertEquals("暂未登录,请登录后查询！", ShadowToast.getTextOfLatestToast());
        screen.back();

        // Blank input keeps the index page in place; the earlier logged-out search for 晚安 was
        // still recorded, as the stored history checked below shows.
        login(DEMO_PHONE).tab(1).type("et_search", "  ").tap("tv_search");
        assertTrue(top() instanceof com.pelbenex.gqszs.page.index.IndexFragment);
        assertEquals("请输入妹子说的话搜索聊天话术", ShadowToast.getTextOfLatestToast());
        screen.type("et_search", "吃饭").tap("tv_search");
        assertTrue(top() instanceof TalkContentListFragment);
        assertEquals("吃饭", screen.text("tv_topbar_title"));
        assertTrue(screen.texts().contains("我还没吃饭"));
        assertFalse(screen.texts().contains("周末去哪玩"));
        // New searches are appended after older ones, joined by commas.
        assertEquals("晚安,吃饭", SPUtils.get(activity, CONFIG_COW.SEARCH_HISTORY, ""));
        screen.back();

        assertEquals("晚安", screen.text("tv_search_item"));
        // Tapping the second chip puts its text into the search field.
        screen.tap("tv_search_item", 1);
        assertEquals("吃饭", screen.text("et_search"));
    }
}
