/*
 * Drives the feedback page: input of only spaces is refused with a toast and the page stays open,
 * while real text is submitted, reported as a success and returns to the index page.
 */
package com.pelbenex.gqszs.fragment;

import com.pelbenex.gqszs.AppTest;
import com.pelbenex.gqszs.page.index.IndexFragment;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class SuggestionsFragmentTest extends AppTest {

    @Test
    public void emptyFeedbackIsRefusedTextIsSubmittedAndPageCloses() {
        launch();
        login(DEMO_PHONE).tap("lt_suggestion").type("et_suggestion", "  ").tap("btn_submit");
        assertEquals("请输入反馈内容", getTextOfLatestToast());
        assertTrue(top() instanceof SuggestionsFragment);
        screen.type("et_suggestion", "希望多一些约会话术").tap("btn_submit");
        assertEquals("提交成功", getTextOfLatestToast());
        assertTrue(top() instanceof IndexFragment);
    }
}
