/*
 * Opens the privacy page from its row after login, checks that the page title is the first text on
 * screen, and checks the address its web view loaded.
 */
package com.pelbenex.gqszs.activity;

import android.webkit.WebView;

import com.pelbenex.gqszs.AppTest;
import com.pelbenex.gqszs.Screen;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WebFiveActivityTest extends AppTest {

    @Test
    public void privacyPolicyPageLoadsItsUrl() {
        launch();
        login(DEMO_PHONE).tap("lt_private");
        WebFiveActivity a = Robolectric.buildActivity(WebFiveActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(new Screen(a).texts().startsWith("隐私政策"));
        // The second Screen only looks up the web view by id name; texts() on this page would list
        // the same address as a "[web]" line.
        WebView web = (WebView) new Screen(a).find("web_view");
        assertEquals("http://protocol.app.example/protocol/info/398792512864447", shadowOf(web).getLastLoadedUrl());
    }
}
