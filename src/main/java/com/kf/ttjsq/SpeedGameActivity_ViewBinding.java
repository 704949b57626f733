/*
 * Connects SpeedGameActivity to its layout. The constructor looks up each required view by id in
 * the given root, casts it to the expected widget type and stores it in one of the activity's
 * fields. It also wires five of those views to the activity's single onViewClicked handler. The
 * clickable views are kept in this object's own fields so that unbind can detach their listeners
 * later. unbind may run only once; after it, both the activity's view fields and these references
 * are null.
 */
package com.kf.ttjsq;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.kf.ttjsq.view.RoundImageView;

public class SpeedGameActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private SpeedGameActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back view. The other four View
   * fields do the same job for their buttons.
   */
  private View backSpeedView;

  private View stopButtonView;

  private View openStateView;

  private View gameStopspeedView;

  private View startGameView;

  @UiThread
  public SpeedGameActivity_ViewBinding(SpeedGameActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's current content. Call this after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeedGameActivity_ViewBinding(final SpeedGameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string only feeds that
    // error message. The view is fetched untyped first because it is needed both as the typed
    // field and as the owner of the listener.
    view = Utils.findRequiredView(source, R.id.back_speed, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_speed, "field 'backImg'", ImageView.class);
    backSpeedView = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession. All five
    // listeners pass the clicked view to the same method, so onViewClicked must tell the buttons
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views need no listener, so lookup and cast happen in one step. A view of the wrong
    // type makes the cast fail rather than leaving a mistyped field.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.speedRel = Utils.findRequiredViewAsType(source, R.id.speed_rel, "field 'speedRel'", RelativeLayout.class);
    target.blurImg = Utils.findRequiredViewAsType(source, R.id.blur_img, "field 'blurImg'", RoundImageView.class);
    target.avatarIcon  = Utils.findRequiredViewAsType(source, R.id.avatar_icon, "field 'avatarIcon'", AvatarImageView.class);
    target.circleLoading_IV = Utils.findRequiredViewAsType(source, R.id.iv_speed_detail_circle_loading, "field 'circleLoading_IV'", ImageView.class);
    target.progress_TV = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progress_TV'", TextView.class);
    target.wave_IV =  Utils.findRequiredViewAsType(source, R.id.speed_wave, "field 'wave_IV'", ImageView.class);
    target.progressTextLin = Utils.findRequiredViewAsType(source, R.id.progress_text_lin, "field 'progressTextLin'", LinearLayout.class);
    target.sandianImageView =  Utils.findRequiredViewAsType(source, R.id.sandian, "field 'sandianImageView'", ImageView.class);
    target.ping =  Utils.findRequiredViewAsType(source, R.id.ping, "field 'ping'", TextView.class);
    target.zhts =  Utils.findRequiredViewAsType(source, R.id.zhts, "field 'zhts'", TextView.class);
    target.swipLin =  Utils.findRequiredViewAsType(source, R.id.swip_lin, "field 'swipLin'", LinearLayout.class);
    target.chronometer =  Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);

    view = Utils.findRequiredView(source, R.id.stop_button, "field 'stopButton' and method 'onViewClicked'");
    target.stopButton = Utils.castView(view, R.id.stop_button, "field 'stopButton'", Button.class);
    stopButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_state, "field 'openState' and method 'onViewClicked'");
    target.openState = Utils.castView(view, R.id.open_state, "field 'openState'", LinearLayout.class);
    openStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.game_stopspeed, "field 'gameStopspeed' and method 'onViewClicked'");
    target.gameStopspeed = Utils.castView(view, R.id.game_stopspeed, "field 'gameStopspeed'", Button.class);
    gameStopspeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_game, "field 'startGame' and method 'onViewClicked'");
    target.startGame = Utils.castView(view, R.id.start_game, "field 'startGame'", Button.class);
    startGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is cleared, so the rest of the method can still reach the
    // activity.
    SpeedGameActivity target = this.target;
    if (target == null) {
      // A second unbind call ends here instead of calling setOnClickListener on references that
      // are already null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.backImg = null;
    target.titleText = null;
    target.speedRel = null;
    target.blurImg = null;
    target.avatarIcon = null;
    target.circleLoading_IV = null;
    target.progress_TV = null;
    target.wave_IV = null;
    target.progressTextLin = null;
    target.sandianImageView = null;
    target.ping = null;
    target.zhts = null;
    target.swipLin = null;
    target.chronometer = null;
    target.stopButton = null;
    target.openState = null;
    target.gameStopspeed = null;
    target.startGame = null;

    // The listeners are removed before the references are dropped. Each anonymous listener
    // captures the activity, so removing them stops the views from pointing back at it.
    backSpeedView.setOnClickListener(null);
    backSpeedView = null;
    stopButtonView.setOnClickListener(null);
    stopButtonView = null;
    openStateView.setOnClickListener(null);
    openStateView = null;
    gameStopspeedView.setOnClickListener(null);
    gameStopspeedView = null;
    startGameView.setOnClickListener(null);
    startGameView = null;
  }
}
