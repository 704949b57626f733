/*
 * Connects MainActivity's layout views to its fields and sends clicks on seven of them to one
 * onViewClicked handler, and unbind undoes all of it. The constructor finds each view by resource
 * ID under the source root, casts it to the field's declared type and assigns it to the target.
 * For each clickable view it also keeps its own reference and attaches a debouncing listener.
 * unbind may run only once: it clears the target reference, nulls every bound field, then detaches
 * the seven listeners through the kept references.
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

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views; it stays non-null from construction until unbind,
   * which treats null as a sign that unbind has already run.
   */
  private MainActivity target;

  /**
   * Kept apart from target.backImg so unbind can still remove the listener after the target fields
   * are nulled; the other View fields below serve the same purpose for their views.
   */
  private View backImgView;

  private View addGameView;

  private View stopButtonView;

  private View centerImgView;

  private View openStateView;

  private View gameStopspeedView;

  private View startGameView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so every ID below must be in the activity's current
    // content; binding before the layout is set makes the first required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that includes this description if the ID is
    // absent under source, so a missing or renamed layout view fails at bind time rather than
    // later as a null field.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    // castView checks the found view against ImageView and throws if the layout puts a different
    // widget type under back_img.
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener drops a click that follows another too closely, so a rapid double
    // tap reaches onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven clickable views share this handler and pass themselves as v, so onViewClicked
        // has to tell them apart by the view it receives, for example by its ID.
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept in this class;
    // unbind reaches them only through the target.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightImg2 = Utils.findRequiredViewAsType(source, R.id.right_img_2, "field 'rightImg2'", ImageView.class);
    target.dotImg = Utils.findRequiredViewAsType(source, R.id.dot_img, "field 'dotImg'", ImageView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    // pointGame1 to pointGame10 map in order to point_game1 to point_game10; adding or dropping
    // one needs matching lines here and in unbind.
    target.pointGame1 = Utils.findRequiredViewAsType(source, R.id.point_game1, "field 'pointGame1'", ImageView.class);
    target.pointGame2 = Utils.findRequiredViewAsType(source, R.id.point_game2, "field 'pointGame2'", ImageView.class);
    target.pointGame3 = Utils.findRequiredViewAsType(source, R.id.point_game3, "field 'pointGame3'", ImageView.class);
    target.pointGame4 = Utils.findRequiredViewAsType(source, R.id.point_game4, "field 'pointGame4'", ImageView.class);
    target.pointGame5 = Utils.findRequiredViewAsType(source, R.id.point_game5, "field 'pointGame5'", ImageView.class);
    target.pointGame6 = Utils.findRequiredViewAsType(source, R.id.point_game6, "field 'pointGame6'", ImageView.class);
    target.pointGame7 = Utils.findRequiredViewAsType(source, R.id.point_game7, "field 'pointGame7'", ImageView.class);
    target.pointGame8 = Utils.findRequiredViewAsType(source, R.id.point_game8, "field 'pointGame8'", ImageView.class);
    target.pointGame9 = Utils.findRequiredViewAsType(source, R.id.point_game9, "field 'pointGame9'", ImageView.class);
    target.pointGame10 = Utils.findRequiredViewAsType(source, R.id.point_game10, "field 'pointGame10'", ImageView.class);
    target.pointLin = Utils.findRequiredViewAsType(source, R.id.point_lin, "field 'pointLin'", LinearLayout.class);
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
    // The field name and the resource ID differ here, and also for progress_TV and wave_IV just
    // below, so trace these views to the layout by their IDs.
    target.circleLoading_IV = Utils.findRequiredViewAsType(source, R.id.iv_speed_detail_circle_loading, "field 'circleLoading_IV'", ImageView.class);
    target.progress_TV = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progress_TV'", TextView.class);
    target.wave_IV = Utils.findRequiredViewAsType(source, R.id.speed_wave, "field 'wave_IV'", ImageView.class);
    target.progressTextLin = Utils.findRequiredViewAsType(source, R.id.progress_text_lin, "field 'progressTextLin'", LinearLayout.class);
    target.sandianImageView = Utils.findRequiredViewAsType(source, R.id.sandian, "field 'sandianImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.center_img, "field 'centerImg' and method 'onViewClicked'");
    // The layout must use AvatarImageView or a subclass under center_img; a plain ImageView there
    // fails this cast.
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
    target.goLin = Utils.findRequiredViewAsType(source, R.id.go_lin, "field 'goLin'", LinearLayout.class);
    target.djs = Utils.findRequiredViewAsType(source, R.id.djs, "field 'djs'", TextView.class);
    target.networkLin = Utils.findRequiredViewAsType(source, R.id.network_lin, "field 'networkLin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.open_state, "field 'openState' and method 'onViewClicked'");
    target.openState = Utils.castView(view, R.id.open_state, "field 'openState'", LinearLayout.class);
    openStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.game_stopspeed, "field 'gameStopspeed' and method 'onViewClicked'");
    target.gameStopspeed = Utils.castView(view, R.id.game_stopspeed, "field 'gameStopspeed'", Button.class);
    gameStopspeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_game, "field 'startGame' and method 'onViewClicked'");
    target.startGame = Utils.castView(view, R.id.start_game, "field 'startGame'", Button.class);
    startGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last lookup; when it succeeds, all forty fields are assigned and all seven listeners are
    // attached.
    target.chronometerSpeed = Utils.findRequiredViewAsType(source, R.id.chronometer_speed, "field 'chronometerSpeed'", Chronometer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The target is read into a local and the field is nulled before any other work, so a second
    // call throws here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer references its views, and any of its code
    // that reads these fields later sees null.
    target.backImg = null;
    target.titleText = null;
    target.rightImg2 = null;
    target.dotImg = null;
    target.rightImg = null;
    target.pointGame1 = null;
    target.pointGame2 = null;
    target.pointGame3 = null;
    target.pointGame4 = null;
    target.pointGame5 = null;
    target.pointGame6 = null;
    target.pointGame7 = null;
    target.pointGame8 = null;
    target.pointGame9 = null;
    target.pointGame10 = null;
    target.pointLin = null;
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
    target.goLin = null;
    target.djs = null;
    target.networkLin = null;
    target.openState = null;
    target.gameStopspeed = null;
    target.startGame = null;
    target.chronometerSpeed = null;

    // Listeners are removed through the kept references because the target fields were nulled
    // above; removing each one also releases the anonymous listener's captured reference to the
    // activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    addGameView.setOnClickListener(null);
    addGameView = null;
    stopButtonView.setOnClickListener(null);
    stopButtonView = null;
    centerImgView.setOnClickListener(null);
    centerImgView = null;
    openStateView.setOnClickListener(null);
    openStateView = null;
    gameStopspeedView.setOnClickListener(null);
    gameStopspeedView = null;
    startGameView.setOnClickListener(null);
    startGameView = null;
  }
}
