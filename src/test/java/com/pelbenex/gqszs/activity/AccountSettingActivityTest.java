/*
 * Opens account settings from the settings icon, reads the sex row, picks the other option from
 * its chooser, then checks both the stored preference and the refreshed row.
 */
package com.pelbenex.gqszs.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pelbenex.gqszs.AppTest;
import com.pelbenex.gqszs.Screen;
import com.pelbenex.gqszs.cst.CONFIG_COW;
import com.pelbenex.gqszs.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AccountSettingActivityTest extends AppTest {

    @Test
    public void settingsIconOpensSettingsWhereChosenSexIsSavedAndShown() {
        launch();
        login(DEMO_PHONE).tap("img_setting");
        Activity a = Robolectric.buildActivity(AccountSettingActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Screen s = new Screen(a);
        assertTrue(s.texts().contains("演示用户\n性别\n男"));
        s.tap("lt_sex");
        // Every shown TextView whose text is 女 is clicked directly and without a settle after each
        // click, so the settle call below is what lets the save and the redraw finish.
        for (View v : s.shown()) if (v instanceof TextView && "女".contentEquals(((TextView) v).getText())) v.performClick();
        Screen.settle();
        // The default of 1 makes this fail if nothing was stored; picking 女 stores 0.
        assertEquals(0, SPUtils.get(a, CONFIG_COW.SEX, 1));
        assertTrue(s.texts().contains("性别\n女"));
    }
}
