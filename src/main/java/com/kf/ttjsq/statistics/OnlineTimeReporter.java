/*
 * The online statistics' listener set by the application: each ended session's online time, in
 * seconds, is reported to the server on the statistics opt, as the app's other statistics are.
 */
package com.kf.ttjsq.statistics;

import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.net.utils.HttpClient;

import org.json.JSONObject;

public class OnlineTimeReporter implements SessionListener {

    @Override
    public void onSessionStarted() {
    }

    @Override
    public void onSessionEnded(String onlineTime) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("onlineTime", onlineTime);
            new HttpClient().request(TtjsqApplication.getAppContext(), AppConstants.reportUrl, jo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
