/*
 * Connects MainNoDownActivity's views to its fields and sends clicks on seven views to one
 * onViewClicked handler, using many of the same IDs as MainActivity's binding. Four of the
 * clickable views are also assigned to activity fields. start_game, open_state and game_stopspeed
 * only get a listener, so this activity has no fields for them. unbind may run only once: it
 * clears the target, nulls the twenty-two fields, then detaches all seven listeners through the
 * references this class keeps.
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

public class MainNoDownActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which nulls it first so that a repeated call can be
   * detected.
   */
  private MainNoDownActivity target;

  /**
   * Kept so unbind can detach this listener after target.backImg is nulled; each View field below
   * has the same role for its view.
   */
  private View backImgView;

  private View addGameView;

  private View stopButtonView;

  private View centerImgView;

  /**
   * For start_game and the two views after it, this field is the only stored reference, because
   * the activity has no field for them.
   */
  private View startGameView;

  private View openStateView;

  private View gameStopspeedView;

  @UiThread
  public MainNoDownActivity_ViewBinding(MainNoDownActivity target) {
    // Searches under the decor view, so the content layout must already be set and must contain
    // every ID used below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainNoDownActivity_ViewBinding(final MainNoDownActivity target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException that includes this description when back_img is missing, and
    // castView on the next line throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // Debounced, so a second tap close behind the first is dropped before it reaches the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here passes its own view, and onViewClicked has to separate the seven
        // sources by that argument.
        target.onViewClicked(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightImg2 = Utils.findRequiredViewAsType(source, R.id.right_img_2, "field 'rightImg2'", ImageView.class);
    target.dotImg = Utils.findRequiredViewAsType(source, R.id.dot_img, "field 'dotImg'", ImageView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_game, "field 'addGame' and method 'onViewClicked'");
    target.addGame = Utils.castView(view, R.id.add_game, "field 'addGame'", ImageView.class);
    addGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.speedRel = Utils.findRequiredViewAsType(source, R.id.speed_rel, "field 'speedRel'", RelativeLayout.class);
    target.deteteRel = Utils.findRequiredViewAsType(source, R.id.detete_rel, "field 'deteteRel'", RelativeLayout.class);
    target.blurImg = Utils.findRequiredViewAsType(source, R.id.blur_img, "field 'blurImg'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.stop_button, "field 'stopButton' and method 'onViewClicked'");
    target.stopButton = Utils.castView(view, R.id.stop_button, "field 'stopButton'", Button.class);
    stopButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.avatarIcon = Utils.findRequiredViewAsType(source, R.id.avatar_icon, "field 'avatarIcon'", AvatarImageView.class);
    // The ID differs from the field name, as with progress_TV and wave_IV below, so follow the ID
    // when matching this view to the layout.
    target.circleLoading_IV = Utils.findRequiredViewAsType(source, R.id.iv_speed_detail_circle_loading, "field 'circleLoading_IV'", ImageView.class);
    target.progress_TV = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progress_TV'", TextView.class);
    target.wave_IV = Utils.findRequiredViewAsType(source, R.id.speed_wave, "field 'wave_IV'", ImageView.class);
    target.progressTextLin = Utils.findRequiredViewAsType(source, R.id.progress_text_lin, "field 'progressTextLin'", LinearLayout.class);
    target.sandianImageView = Utils.findRequiredViewAsType(source, R.id.sandian, "field 'sandianImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.center_img, "field 'centerImg' and method 'onViewClicked'");
    target.centerImg = Utils.castView(view, R.id.center_img, "field 'centerImg'", AvatarImageView.class);
    centerImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ping = Utils.findRequiredViewAsType(source, R.id.ping, "field 'ping'", TextView.class);
    target.zhts = Utils.findRequiredViewAsType(source, R.id.zhts, "field 'zhts'", TextView.class);
    target.swipLin = Utils.findRequiredViewAsType(source, R.id.swip_lin, "field 'swipLin'", LinearLayout.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.openGames = Utils.findRequiredViewAsType(source, R.id.open_games, "field 'openGames'", LinearLayout.class);
    // The view is found but never cast or stored on the activity, so its widget type is not
    // checked; the description names only the method, for the missing-view error.
    view = Utils.findRequiredView(source, R.id.start_game, "method 'onViewClicked'");
    // Without this reference unbind could not reach the view, because nothing else holds it.
    startGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound the same listener-only way as start_game: the ID must exist, but any view type is
    // accepted.
    view = Utils.findRequiredView(source, R.id.open_state, "method 'onViewClicked'");
    openStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Also bound only for clicks; this is the last lookup, so getting past it means all twenty-two
    // fields and seven listeners are set.
    view = Utils.findRequiredView(source, R.id.game_stopspeed, "method 'onViewClicked'");
    gameStopspeedView = view;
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
    MainNoDownActivity target = this.target;
    // Reading into a local and then nulling the field makes a second unbind throw instead of
    // working on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the twenty-two field-backed views are nulled; the three listener-only views are
    // released through the kept references further down.
    target.backImg = null;
    target.titleText = null;
    target.rightImg2 = null;
    target.dotImg = null;
    target.rightImg = null;
    target.addGame = null;
    target.speedRel = null;
    target.deteteRel = null;
    target.blurImg = null;
    target.stopButton = null;
    target.avatarIcon = null;
    target.circleLoading_IV = null;
    target.progress_TV = null;
    target.wave_IV = null;
    target.progressTextLin = null;
    target.sandianImageView = null;
    target.centerImg = null;
    target.ping = null;
    target.zhts = null;
    target.swipLin = null;
    target.chronometer = null;
    target.openGames = null;

    // Listeners are detached through the kept references, both for views whose target fields were
    // nulled above and for the three views that never had a field.
    backImgView.setOnClickListener(null);
    backImgView = null;
    addGameView.setOnClickListener(null);
    addGameView = null;
    stopButtonView.setOnClickListener(null);
    stopButtonView = null;
    centerImgView.setOnClickListener(null);
    centerImgView = null;
    startGameView.setOnClickListener(null);
    startGameView = null;
    openStateView.setOnClickListener(null);
    openStateView = null;
    gameStopspeedView.setOnClickListener(null);
    gameStopspeedView = null;
  }
}
