/*
 * Checks the asynchronous HttpRequester against a local server. The listener installed before each
 * test stores each successful bean under the tag it was requested with and counts failures;
 * waitFor sleeps and idles the main looper in turns, because replies are delivered there. Two
 * requests sent back to back must each come back as their own bean under their own tag, and a
 * reply that is not gateway JSON must give one failure, no success and the request-error toast.
 */
package com.kf.ttjsq.okhttpnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.R;
import com.kf.ttjsq.bean.GameBean;
import com.kf.ttjsq.bean.SetBean;
import com.kf.ttjsq.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The asynchronous gateway client of the screens' base classes: replies come back as beans under their tags. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {
    private BackendServer server;
    /**
     * Keyed by request tag, so a bean delivered under the wrong tag would show as a wrong type or
     * a missing entry.
     */
    private final Map<String, Object> replies = new HashMap<>();
    /**
     * Counts onFailed calls across the whole test.
     */
    private int failures;
    private HttpRequester requester;

    @Before
    public void start() {
        server = BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        requester = new HttpRequester(app, null);
        requester.setListener(new HttpRequester.HttpCallback() {
            @Override
            public void onSuccess(Object object, String tag) {
                replies.put(tag, object);
            }

            @Override
            public void onFailed() {
                failures++;
            }
        });
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Up to 200 rounds of 50 ms sleep and 50 ms of main-looper time, roughly 10 s; it returns
     * quietly on timeout, leaving the assertions to report the miss.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void eachReplyReachesItsOwnTagAsItsOwnBean() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "1");
        params.put("pageNum", "1");
        params.put("pageSize", "3000");
        params.put("name", "");
        params.put("overseas", "1");
        requester.request(AppConstants.baseUrl, params, AppConstants.gameListUrl, GameBean.class, "games");
        // Both requests are sent before waiting, so the two are in flight together and each tag
        // must keep its own bean class.
        requester.request(AppConstants.baseUrl, new HashMap<>(), AppConstants.settingsUrl, SetBean.class, "settings");
        waitFor(() -> replies.size() == 2);

        GameBean games = (GameBean) replies.get("games");
        // The seeded game list holds three apps, the first named "PUBG MOBILE".
        assertEquals(3, games.getAppList().size());
        assertEquals("PUBG MOBILE", games.getAppList().get(0).getName());
        assertEquals(AppConstants.successCode, ((SetBean) replies.get("settings")).getError());
        assertEquals(0, failures);
    }

    @Test
    public void replyThatIsNotTheGatewaysFailsWithTheRequestErrorToast() throws Exception {
        // The base URL is a static page, so the reply cannot be parsed as the gateway's answer.
        requester.request(server.url() + "/WebAccelerator/agreement/user.html", new HashMap<>(),
                AppConstants.settingsUrl, SetBean.class, "settings");
        waitFor(() -> failures > 0);

        // Exactly one failure and no bean, so the bad reply is neither retried nor passed on as a
        // success.
        assertEquals(1, failures);
        assertTrue(replies.isEmpty());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.request_error), ShadowToast.getTextOfLatestToast());
    }
}
