package com.pelbenex.gqszs;

import android.support.v4.app.Fragment;

import com.jin.rainbow.app.RainBow;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

import stubserver.StubServer;

/**
 * Base of the app's tests: a fresh stub server per test, the app pointed at it, and MainActivity
 * started the way the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String DEMO_PHONE = "13800000000";
    protected static final String VIP_PHONE = "13900000000";
    protected static final String PASSWORD = "123456";

    protected StubServer server;
    protected MainActivity activity;
    protected Screen screen;
    private HttpServer front;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        RainBow.setApiHost(server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        if (front != null) front.stop(0);
    }

    /** Points the app at a server that answers path itself, with this code and body, and hands the rest to the stub. */
    protected void answer(String path, int code, String body) throws IOException {
        front = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        front.createContext("/", ex -> {
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            int status = code;
            if (!ex.getRequestURI().getPath().equals("/" + path)) {
                HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + ex.getRequestURI().toString().substring(1)).openConnection();
                c.setRequestMethod(ex.getRequestMethod());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null) c.setRequestProperty("Content-Type", type);
                if (ex.getRequestMethod().equals("POST")) {
                    c.setDoOutput(true);
                    c.getOutputStream().write(ex.getRequestBody().readAllBytes());
                }
                status = c.getResponseCode();
                InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
                out = in == null ? new byte[0] : in.readAllBytes();
            }
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        front.start();
        RainBow.setApiHost("http://localhost:" + front.getAddress().getPort() + "/");
    }

    /** Starts MainActivity and waits until the home tab has its data. */
    protected Screen launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen = new Screen(activity);
        Screen.settle();
        return screen;
    }

    /** Logs in through the 我的 tab's login page. */
    protected Screen login(String phone) {
        return screen.tab(2).type("et_phone", phone).type("et_password", PASSWORD).tap("btn_login");
    }

    /** The page on top of the activity's stack, the one the user sees. */
    protected Fragment top() {
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i) instanceof ISupportFragment && !pages.get(i).isHidden()) return pages.get(i);
        }
        throw new AssertionError("no page shown");
    }
}
