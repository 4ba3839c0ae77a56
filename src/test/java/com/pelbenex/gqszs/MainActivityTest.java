/*
 * Compares a first launch with a second one in the same test. The first launch asks for four
 * permissions and shows the help video; the second asks for none and shows no dialog.
 */
package com.pelbenex.gqszs;

import android.app.Dialog;

import com.pelbenex.gqszs.widget.HelpVideoDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    @Test
    public void firstStartAsksPermissionsAndShowsHelpOnceThenNeverAgain() {
        launch();
        String texts = screen.texts();
        assertTrue(texts, texts.contains("首页") && texts.contains("一键搜索") && texts.contains("我的"));
        assertEquals(4, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof HelpVideoDialog && help.isShowing());
        screen.tap("tv_close");
        assertFalse(help.isShowing());

        launch();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // getShownDialogs counts every dialog shown in this test, so one means only the first
        // launch's help dialog was shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
