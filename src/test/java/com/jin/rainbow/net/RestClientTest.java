/*
 * Runs RestClient against a loopback echo server that answers with the method, path, query and
 * body, and with 404 for paths ending in missing. Each call records which callback ran and whether
 * it ran on the main thread. The cases are a relative GET, an absolute POST, an HTTP error, a
 * refused connection, a request with no callbacks, and GSONUtil on input that is not JSON.
 */
package com.jin.rainbow.net;

import android.os.Looper;

import com.jin.rainbow.app.RainBow;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.pelbenex.gqszs.Screen;
import com.pelbenex.gqszs.model.DataStringBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RestClientTest {
    private HttpServer http;
    private String base, got;

    @Before
    public void echo() throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            byte[] b = (ex.getRequestMethod() + " " + path + "?" + ex.getRequestURI().getQuery() + " "
                    + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(path.endsWith("missing") ? 404 : 200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        http.start();
        base = "http://localhost:" + http.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        http.stop(0);
    }

    private String call(String url, boolean post) {
        got = "nothing";
        RestClient c = RestClient.builder().setUrl(url).setParams("k", "v").setParams("n", 2)
                .success(body -> got = thread() + "ok " + body)
                .error((code, msg) -> got = thread() + "error " + code + " " + msg)
                .failure(() -> got = thread() + "failure").build();
        if (post) c.post(); else c.get();
        Screen.settle();
        return got;
    }

    private static String thread() {
        // Adds a prefix when a callback runs off the main thread, which makes the exact string
        // checks below fail.
        return Looper.myLooper() == Looper.getMainLooper() ? "" : "OFF MAIN THREAD ";
    }

    @Test
    public void requestsReachTheirUrlAndAnswerOnTheMainThread() throws Exception {
        RainBow.setApiHost(base + "api/");
        // A relative URL goes under the API host. GET puts params in the query and sends no body,
        // hence the trailing space.
        assertEquals("ok GET /api/echo?k=v&n=2 ", call("echo", false));
        // An absolute URL is kept as it is. POST sends params as the body, so the query prints as
        // null.
        assertEquals("ok POST /abs?null k=v&n=2", call(base + "abs", true));
        // The error callback gets the status code and reason phrase, not the echoed body.
        assertEquals("error 404 Not Found", call("missing", false));
        // Uses a port that was just closed, so the connection is refused and failure runs.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        assertEquals("failure", call("http://localhost:" + closed.getLocalPort() + "/x", false));
        RestClient.builder().setUrl("missing").build().get();
        Screen.settle();
        // A request with no callbacks must still leave nothing pending.
        assertEquals(0, RestClient.pending());
        assertNull(new GSONUtil<DataStringBean>().JsonStrToObject("<html>error</html>", DataStringBean.class));
        assertNull(new GSONUtil<DataStringBean>().JsonStrToObject("{\"code\":", DataStringBean.class));
    }
}
