/*
 * Opens the study page and checks the banner, both sections and their items, with three FM entries
 * listed. It then checks that each section's title row opens its full list, and that a tap on the
 * banner's visible page opens a web page.
 */
package com.pelbenex.gqszs.page.school;

import android.view.ViewGroup;

import com.pelbenex.gqszs.AppTest;
import com.pelbenex.gqszs.Screen;
import com.pelbenex.gqszs.fragment.LoveStudyFragment;
import com.pelbenex.gqszs.fragment.VideoTeachFragment;
import com.pelbenex.gqszs.fragment.VoiceListFragment;
import com.pelbenex.gqszs.fragment.WebViewFragment;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ClassPageFragmentTest extends AppTest {

    @Test
    public void schoolShowsBannerThreeFmAndVideosWithTheirMoreLinksAndTheBannerOpensItsArticle() {
        launch();
        activity.start(LoveStudyFragment.newInstance());
        Screen.settle();
        assertNotNull(screen.find("banner"));
        String texts = screen.texts();
        for (String s : new String[]{"推荐收听", "恋爱中的安全感", "睡前情感小故事", "精彩视频", "搭讪开场白教学", "吵架后的正确沟通"}) {
            assertTrue(s + " missing in\n" + texts, texts.contains(s));
        }
        // This FM title appears on the home feed but must be absent here, where only three FM
        // entries are listed.
        assertFalse(texts.contains("失恋后的自我成长"));
        // Index 0 is the FM section's title row and index 1 is the video section's.
        screen.tap("rlt_title", 0);
        assertTrue(top() instanceof VoiceListFragment);
        screen.back().tap("rlt_title", 1);
        assertTrue(top() instanceof VideoTeachFragment);
        // The banner shows its first page, an article (type 0): a tap opens it.
        ViewGroup banner = (ViewGroup) screen.back().find("banner");
        // Only the children that are shown get the click, which is the page the banner is
        // displaying.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).isShown()) banner.getChildAt(i).performClick();
        }
        Screen.settle();
        assertTrue(top() instanceof WebViewFragment);
    }
}
