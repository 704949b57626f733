/*
 * Declares the callback a list uses to report which game was picked and where.
 */
package com.kf.ttjsq.callback;

import com.kf.ttjsq.bean.GameBean;

public interface GameSelectCallback {
    void onGameSelected(GameBean.game game, int position);
}
