/*
 * Opens a picture page of each type and checks for two tabs, two sections and the given number of
 * pictures. It then switches to the second tab and checks the page class, its picture count and
 * the content extra that a tap on the first picture sends.
 */
package com.pelbenex.gqszs.page.home;

import android.view.View;

import com.pelbenex.gqszs.AppTest;
import com.pelbenex.gqszs.Screen;
import com.pelbenex.gqszs.fragment.ShowGroupContentFragment;
import com.pelbenex.gqszs.fragment.WallpaperContentFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PicPageFragmentTest extends AppTest {

    /**
     * Counts the shown views with this id name; unlike Screen.find, it returns 0 instead of
     * failing when there are none.
     */
    private int count(String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        int n = 0;
        for (View v : screen.shown()) if (v.getId() == id) n++;
        return n;
    }

    /** Opens the page of this type, checks its tabs and sections, taps the second tab. */
    private void tabOpens(int type, String tab1, String tab2, int pictures, Class<?> page, int inTab2, String firstOfTab2) {
        activity.start(PicPageFragment.newInstance(type));
        Screen.settle();
        String texts = screen.texts();
        assertTrue(texts, texts.contains(tab1) && texts.contains(tab2));
        assertEquals(2, count("tv_type_name"));
        assertEquals(2, count("tv_section_title"));
        assertEquals(pictures, count("img_picture"));
        // The second tab puts a page of the given class on top; its picture count and the first
        // picture's extra are checked next.
        screen.tap("tv_type_name", 1);
        assertTrue(page.isInstance(top()));
        assertEquals(inTab2, count("img_picture"));
        screen.tap("img_picture", 0);
        assertEquals(firstOfTab2, shadowOf(activity).getNextStartedActivity().getStringExtra("content"));
        // The two back calls leave the tab page and the picture page, so the next call starts from
        // the same screen.
        screen.back().back();
    }

    @Test
    public void showAndEmojiPagesListCategoriesAndATabOpensThatCategory() {
        launch();
        tabOpens(PicPageFragment.TYPE_SHOW, "朋友圈展示", "生活展示", 5, ShowGroupContentFragment.class, 2, "和猫咪的下午");
        tabOpens(PicPageFragment.TYPE_EMOJI, "搞笑表情", "可爱表情", 4, WallpaperContentFragment.class, 2, "抱抱");
    }
}
