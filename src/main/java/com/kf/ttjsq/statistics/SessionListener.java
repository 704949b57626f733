/*
 * Callbacks for session start and end; the end carries elapsed seconds as text.
 */
package com.kf.ttjsq.statistics;

public interface SessionListener {

    void onSessionStarted();

    void onSessionEnded(String onlineTime);
}
