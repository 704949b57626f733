/*
 * Exercises HttpCalls against a JDK HttpServer on loopback rather than the app's BackendServer.
 * The handler records the request's Content-type and body in fields and answers JSON; the path
 * "/fail" answers status 500 with an error body, any other path status 200. The tests check the
 * JSON post, the encoding of a form post, and that an error status still yields the body.
 */
package com.kf.ttjsq.net.network;

import static org.junit.Assert.assertEquals;

import com.kf.ttjsq.net.util.StreamUtils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

/** The app's HttpURLConnection stack against a server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class HttpCallsTest {
    private HttpServer server;
    private String url;
    private String seenType;
    private String seenBody;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back when the URL is built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Written on the server's thread during the call; the test reads them after the call
            // has returned.
            seenType = exchange.getRequestHeaders().getFirst("Content-type");
            seenBody = StreamUtils.readString(exchange.getRequestBody());
            boolean fail = exchange.getRequestURI().getPath().equals("/fail");
            byte[] reply = (fail ? "{\"error\":\"500\"}" : "{\"data\":\"ok\"}").getBytes("utf-8");
            // The exact byte length is sent, so the reply carries a Content-Length rather than
            // being chunked.
            exchange.sendResponseHeaders(fail ? 500 : 200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postJsonSendsJsonAndReturnsTheBody() throws Exception {
        String reply = HttpCalls.postJson(url + "/gateway", new JSONObject().put("data", "abc"));

        assertEquals("{\"data\":\"ok\"}", reply);
        assertEquals("application/json", seenType);
        assertEquals("abc", new JSONObject(seenBody).getString("data"));
    }

    @Test
    public void postFormSendsEveryPairEncoded() throws Exception {
        // A LinkedHashMap keeps the insertion order, which the expected body relies on.
        Map<String, String> form = new LinkedHashMap<>();
        form.put("level", "1");
        form.put("page", "2");
        form.put("name", "a&b=c 王");
        HttpCalls.postForm(url + "/gateway", form);

        // Pairs are joined by "&" in map order; "&" becomes %26, "=" %3D, the space %20 rather
        // than "+", and 王 its three UTF-8 bytes.
        assertEquals("level=1&page=2&name=a%26b%3Dc%20%E7%8E%8B", seenBody);
    }

    @Test
    public void errorStatusReturnsTheErrorBody() throws Exception {
        // A 500 answer returns the error body instead of throwing.
        assertEquals("{\"error\":\"500\"}", HttpCalls.postJson(url + "/fail", new JSONObject()));
    }
}
