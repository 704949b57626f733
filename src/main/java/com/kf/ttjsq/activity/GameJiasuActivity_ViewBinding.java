/*
 * Connects the views of GameJiasuActivity's window to that activity's fields and sends clicks on
 * four of them to its single onViewClicked handler. The constructor looks up each id once under a
 * root view, casts it to its widget type and stores it on the activity. It keeps the four
 * clickable views in its own fields. unbind reverses all of this: it nulls every activity field
 * and detaches the four listeners, and it may run only once per binding.
 */
package com.kf.ttjsq.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kf.ttjsq.R;

public class GameJiasuActivity_ViewBinding implements Unbinder {
    /**
     * This is the activity whose fields get filled. unbind sets it to null, which is how a second
     * unbind call is detected.
     */
    private GameJiasuActivity target;

    /**
     * The four clickable views are kept here only so unbind can remove their listeners. The view
     * under rl_return_container has no activity field, so viewReturnContainer is its only
     * reference.
     */
    private View viewOpenGames;
    private View viewGameStopspeed;
    private View viewStartGame;
    private View viewReturnContainer;

    /**
     * Uses the window's decor view as the search root, so an id anywhere in the activity's window
     * can be found. The activity must already have set its content view.
     */
    @UiThread
    public GameJiasuActivity_ViewBinding(GameJiasuActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws IllegalStateException if the id is missing under source or the view is
     * another widget type, and the quoted text names the field or method in that message. A layout
     * change that drops or retypes one of these ids therefore fails here, at bind time.
     */
    @UiThread
    public GameJiasuActivity_ViewBinding(final GameJiasuActivity target, View source) {
        this.target = target;

        View view;
        target.gamesnames = Utils.findRequiredViewAsType(source, R.id.gamesname, "field 'gamesnames'", TextView.class);
        target.leftlhzd = Utils.findRequiredViewAsType(source, R.id.leftlhzd, "field 'leftlhzd'", ImageView.class);
        target.rightlhzd = Utils.findRequiredViewAsType(source, R.id.rightlhzd, "field 'rightlhzd'", ImageView.class);
        // The field imgPic is bound to the id xzdh, not to an id of the same name.
        target.imgPic = Utils.findRequiredViewAsType(source, R.id.xzdh, "field 'imgPic'", ImageView.class);
        target.speed_game_icon = Utils.findRequiredViewAsType(source, R.id.speed_game_icon, "field 'speed_game_icon'", ImageView.class);
        target.speed_game_view = Utils.findRequiredViewAsType(source, R.id.speed_game_view, "field 'speed_game_view'", LinearLayout.class);
        target.jiasutime = Utils.findRequiredViewAsType(source, R.id.jiasutime, "field 'jiasutime'", TextView.class);
        target.gettime = Utils.findRequiredViewAsType(source, R.id.gettime, "field 'gettime'", LinearLayout.class);
        target.text_tip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'text_tip'", TextView.class);
        target.getjiasu = Utils.findRequiredViewAsType(source, R.id.getjiasu, "field 'getjiasu'", LinearLayout.class);
        // For clickable views the raw View is found first, so the same instance can be cast into
        // the field and also kept for unbinding.
        view = Utils.findRequiredView(source, R.id.game_stopspeed, "field 'game_stopspeed' and method 'onViewClicked'");
        target.game_stopspeed = Utils.castView(view, R.id.game_stopspeed, "field 'game_stopspeed'", TextView.class);
        viewGameStopspeed = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // being debounced, so a quick double tap reaches onViewClicked once. All four listeners
        // pass the clicked view, so the handler must tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.start_game, "field 'start_game' and method 'onViewClicked'");
        target.start_game = Utils.castView(view, R.id.start_game, "field 'start_game'", TextView.class);
        viewStartGame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.open_state = Utils.findRequiredViewAsType(source, R.id.open_state, "field 'open_state'", RelativeLayout.class);
        target.djs = Utils.findRequiredViewAsType(source, R.id.djs, "field 'djs'", TextView.class);
        view = Utils.findRequiredView(source, R.id.open_games, "field 'open_games' and method 'onViewClicked'");
        target.open_games = Utils.castView(view, R.id.open_games, "field 'open_games'", LinearLayout.class);
        viewOpenGames = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.circleLoading_IV = Utils.findRequiredViewAsType(source, R.id.iv_speed_detail_circle_loading, "field 'circleLoading_IV'", ImageView.class);
        target.progress_TV = Utils.findRequiredViewAsType(source, R.id.tv_detail_progress_tips, "field 'progress_TV'", TextView.class);
        target.loadingContainer_RL = Utils.findRequiredViewAsType(source, R.id.ll_speed_detail_loading_container, "field 'loadingContainer_RL'", LinearLayout.class);
        target.wave_IV = Utils.findRequiredViewAsType(source, R.id.iv_speed_detail_wave, "field 'wave_IV'", ImageView.class);
        target.ping = Utils.findRequiredViewAsType(source, R.id.ping, "field 'ping'", TextView.class);
        target.zhts = Utils.findRequiredViewAsType(source, R.id.zhts, "field 'zhts'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_return_container, "method 'onViewClicked'");
        viewReturnContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading and clearing target first makes a second call throw instead of touching a
        // released activity.
        GameJiasuActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gamesnames = null;
        target.leftlhzd = null;
        target.rightlhzd = null;
        target.imgPic = null;
        target.speed_game_icon = null;
        target.speed_game_view = null;
        target.jiasutime = null;
        target.gettime = null;
        target.text_tip = null;
        target.getjiasu = null;
        target.game_stopspeed = null;
        target.start_game = null;
        target.open_state = null;
        target.djs = null;
        target.open_games = null;
        target.circleLoading_IV = null;
        target.progress_TV = null;
        target.loadingContainer_RL = null;
        target.wave_IV = null;
        target.ping = null;
        target.zhts = null;

        // Removing the listeners drops the reference the anonymous listeners hold to the activity.
        // These four fields are always non-null here, because the constructor either sets all of
        // them or throws.
        viewGameStopspeed.setOnClickListener(null);
        viewGameStopspeed = null;
        viewStartGame.setOnClickListener(null);
        viewStartGame = null;
        viewOpenGames.setOnClickListener(null);
        viewOpenGames = null;
        viewReturnContainer.setOnClickListener(null);
        viewReturnContainer = null;
    }
}
