/*
 * Declares callbacks that report a speed-list entry being added or removed, with its position.
 */
package com.kf.ttjsq.callback;

import com.kf.ttjsq.bean.SpeedGameListBean;

public interface SpeedGameCallback {
    void onSpeedGameAdded(SpeedGameListBean speedGame, int position);
    void onSpeedGameRemoved(SpeedGameListBean speedGame, int position);
}
