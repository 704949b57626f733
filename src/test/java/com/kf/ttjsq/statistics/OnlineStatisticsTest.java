package com.kf.ttjsq.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Online time: a session ends, with its length in seconds, when the last screen is gone. */
@RunWith(RobolectricTestRunner.class)
public class OnlineStatisticsTest {

    @Test
    public void sessionEndsWithItsSecondsOnlyWhenTheLastScreenIsDestroyed() {
        List<String> ended = new ArrayList<>();
        OnlineStatistics statistics = new OnlineStatistics();
        statistics.register(RuntimeEnvironment.getApplication());
        statistics.setSessionListener(new SessionListener() {
            @Override
            public void onSessionStarted() {
            }

            @Override
            public void onSessionEnded(String onlineTime) {
                ended.add(onlineTime);
            }
        });
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<ListActivity> second = Robolectric.buildActivity(ListActivity.class).setup();

        first.pause().stop().destroy();
        assertTrue(ended.isEmpty());
        second.pause().stop().destroy();
        assertEquals(1, ended.size());
        assertTrue(ended.get(0), Long.parseLong(ended.get(0)) >= 0);
    }
}
