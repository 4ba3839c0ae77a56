/*
 * Checks the love-period question lists. A period opens with its menu and the questions of the
 * first menu entry, and a menu tap swaps the questions. The category page shows every period as a
 * tab, and pager pages keep one menu child after the pager leaves them and comes back. An empty
 * category reply shows the period title with no questions.
 */
package com.pelbenex.gqszs.page.lovePeriod;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelbenex.gqszs.AppTest;
import com.pelbenex.gqszs.Screen;
import com.pelbenex.gqszs.fragment.QuestionListFragment;

import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LovePeriodSecondFragmentTest extends AppTest {

    /**
     * Asserts that every given text is on screen, and prints the whole screen text on failure.
     */
    private void sees(String... all) {
        String texts = screen.texts();
        for (String s : all) assertTrue(s + " missing in\n" + texts, texts.contains(s));
    }

    @Test
    public void periodShowsItsMenuAndQuestionsAndAMenuTapSwitchesTheList() {
        launch().tap("lt_period_1");
        assertTrue(top() instanceof QuestionListFragment);
        sees("单身期", "聊天搭讪", "社交撩妹", "加了微信不知道聊什么？", "她总是回复很短怎么办？");
        assertFalse(screen.texts().contains("聚会上怎么自然地认识女生？"));

        ((View) screen.find("tv_name", 1).getParent()).performClick();
        Screen.settle();
        sees("聚会上怎么自然地认识女生？");
        assertFalse(screen.texts().contains("加了微信不知道聊什么？"));
    }

    @Test
    public void catgPageShowsEveryPeriodAsATab() {
        launch();
        activity.start(LovePeriodCatgFragment.newInstance());
        Screen.settle();
        sees("单身期", "追求期", "恋爱期", "失恋期", "婚姻期", "聊天搭讪", "加了微信不知道聊什么？");
        assertFalse(screen.texts().contains("她说“随便”是什么意思？"));
        ((TabLayout) screen.find("tab_layout")).getTabAt(4).select();
        Screen.settle();
        sees("读懂女性", "挽回婚姻", "她说“随便”是什么意思？");
        // pages that leave the pager and come back keep their one menu
        ViewPager pager = (ViewPager) screen.find("id_viewpager");
        // Both moves are made without smooth scrolling, so each page change happens at once before
        // the settle.
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(4, false);
        Screen.settle();
        for (Fragment page : top().getChildFragmentManager().getFragments()) {
            assertEquals(1, page.getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof LovePeriodSecondMenuFragment).count());
        }
    }

    @Test
    public void emptySubcategoryListShowsThePeriodWithoutQuestions() throws IOException {
        // The category request gets an empty data array, so the period has no subcategories to
        // list questions for.
        answer("youaskianswer/category", 200, "{\"code\":200,\"message\":\"\",\"data\":[]}");
        launch().tap("lt_period_1");
        assertTrue(top() instanceof QuestionListFragment);
        sees("单身期");
        assertFalse(screen.texts().contains("加了微信不知道聊什么？"));
    }
}
