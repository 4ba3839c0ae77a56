/*
 * Starts the stub server, points the API host at it, launches MainActivity, and applies each
 * whitespace-separated step from the steps system property through Screen. After the waits it
 * prints the visible texts and the last toast, if any. Only in native graphics mode does it render
 * the decor view into target/screen.png. The server is stopped at the end.
 */
package com.pelbenex.gqszs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.jin.rainbow.app.RainBow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: runs the stub server and MainActivity, applies the steps given in -Dsteps,
 * then prints the texts on screen and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        RainBow.setApiHost(server.baseUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen screen = new Screen(activity);
        Screen.settle();
        String steps = System.getProperty("steps", "").trim();
        // An empty or missing steps property gives no steps rather than one empty step.
        for (String step : steps.isEmpty() ? new String[0] : steps.split("\\s+")) {
            System.out.println("> " + step);
            screen.step(step);
        }
        // Let the pictures still loading, and answers that come from a thread, arrive.
        for (int i = 0; i < 30; i++) {
            // Thirty rounds each advance the main looper by 100 ms and also sleep 100 ms of real
            // time, about 3 seconds of each.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        System.out.println("---- screen ----");
        System.out.print(screen.texts());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("---- last toast: " + ShadowToast.getTextOfLatestToast());
        }
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            View root = screen.activity().getWindow().getDecorView();
            // The decor view must already have a width and height from layout, since createBitmap
            // rejects zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("---- saved " + png.getAbsolutePath());
        } else {
            System.out.println("---- no PNG: native graphics are not available on this machine");
        }
        server.stop();
    }
}
