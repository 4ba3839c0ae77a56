/*
 * Tests the VIP gate through the user centre's book list, the video list and the home voice list.
 * A non-VIP user sees dated chapter titles, is sent to OpenVipFragment from chapter three, and
 * still opens chapter one in a WebViewFragment. A VIP user opens chapter three, starts the video
 * player activity and opens MP3PlayFragment.
 */
package com.pelbenex.gqszs.utils;


import com.pelbenex.gqszs.AppTest;
import com.pelbenex.gqszs.fragment.WebViewFragment;
import com.pelbenex.gqszs.page.user.*;
import com.pelbenex.gqszs.video.*;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The VIP check through the app's lists (book 第三章, video 约会聊天话题, FM 1 are VIP-only).
 * Logged out → login page is HomePageFragmentTest's FM tap.
 */
public class CommonUtilsVipTest extends AppTest {

    /**
     * Returns the class of whatever page is on top after the tap, so tests compare it with
     * assertEquals and a failure shows the actual class.
     */
    private Class<?> row(String text) {
        screen.tapRow(text);
        return top().getClass();
    }

    @Test
    public void nonVipUserIsSentToOpenVipFromBookButReadsFreeChapter() {
        launch();
        login(DEMO_PHONE).tap("lt_help_agency");
        String t = screen.texts();
        // The "\n" requires the date line to come directly under the chapter title.
        assertTrue(t.contains("第一章：认识自己\n2024-03-01") && t.contains("第四章：长久相处"));
        assertEquals(OpenVipFragment.class, row("第三章：推进关系"));
        screen.back();
        assertEquals(WebViewFragment.class, row("第一章：认识自己"));
    }

    @Test
    public void vipUserOpensVipArticleVideoAndAudio() {
        launch();
        login(VIP_PHONE).tap("lt_help_agency");
        assertEquals(WebViewFragment.class, row("第三章：推进关系"));
        // Two backs leave the chapter page and the book list, returning to the user centre.
        screen.back().back().tap("lt_video");
        // The return value is ignored: the video opens an activity, not a fragment, so it is
        // checked through the next started activity.
        row("约会聊天话题");
        assertEquals(PLVideoViewNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        screen.back().tab(0);
        // Index 1 picks the second lt_voice_item view on the home tab.
        screen.tap("lt_voice_item", 1);
        assertTrue(top() instanceof MP3PlayFragment);
    }
}
