/*
 * Checks the about page reached from the about row after login: its title, the app name and the
 * version line must appear in that order, each on its own line of the screen text.
 */
package com.pelbenex.gqszs.activity;

import com.pelbenex.gqszs.AppTest;
import com.pelbenex.gqszs.Screen;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AboutUsFiveActivityTest extends AppTest {

    @Test
    public void aboutUsShowsAppNameAndVersion() {
        launch();
        login(DEMO_PHONE).tap("lt_about_us");
        AboutUsFiveActivity a = Robolectric.buildActivity(AboutUsFiveActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(new Screen(a).texts().contains("关于我们\n情感话术\n版本 1.0.0"));
    }
}
