/*
 * Checks that the blocking HttpClient does not hand back an earlier answer when a reply is not
 * gateway JSON. A first request to the settings operation succeeds; then AppConstants.baseUrl is
 * pointed at a static HTML page of the local server, and the next request must give an empty
 * string.
 */
package com.kf.ttjsq.net.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.server.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The blocking gateway client most screens send their operations through. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void replyThatIsNotTheGatewaysGivesNoAnswerRatherThanTheLastOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HttpClient client = HttpClient.getInstance();
        JSONObject settings = new JSONObject(client.request(app, AppConstants.settingsUrl, ""));
        assertEquals(AppConstants.successCode, settings.getString("error"));

        // A static field, changed here so the next request reaches an HTML page instead of the
        // gateway.
        AppConstants.baseUrl = server.url() + "/WebAccelerator/agreement/user.html";
        assertEquals("", client.request(app, AppConstants.userInfoUrl, ""));
    }
}
