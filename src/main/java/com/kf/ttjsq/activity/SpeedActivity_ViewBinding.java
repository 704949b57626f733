/*
 * Connects SpeedActivity to its layout. The constructor looks up each required view in the source
 * view and casts it into the activity's matching field. For eleven of those views it also installs
 * a debouncing click listener that forwards to onViewClicked. The one-argument constructor uses
 * the window's decor view as the source, so it has to run after the content view is set. unbind
 * reverses this work once, nulling the activity's fields and detaching every listener, and throws
 * if called again.
 */
package com.kf.ttjsq.activity;

import android.view.View;
import android.widget.Button;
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
import com.kf.ttjsq.view.MyTextView;
import com.stx.xhb.xbanner.XBanner;

public class SpeedActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the binding as already cleared.
   */
  private SpeedActivity target;

  /**
   * Each view-prefixed field keeps the view that got a click listener, so unbind can detach it
   * after the activity's own fields are nulled.
   */
  private View viewCenterImg;

  private View viewTitleText;

  private View viewDeleteIcon;

  private View viewDeleteText;

  private View viewDeteteRel;

  private View viewBanner;

  private View viewAddGame;

  private View viewImageRel;

  private View viewSpeedBanner;

  private View viewStopButton;

  private View viewSpeedRel;

  @UiThread
  public SpeedActivity_ViewBinding(SpeedActivity target) {
    // The decor view holds the whole window hierarchy, so every id placed by setContentView is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeedActivity_ViewBinding(final SpeedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent, and castView fails if the
    // view is not an ImageView. The string names both the field and the method so the error points
    // at what needs the view.
    view = Utils.findRequiredView(source, R.id.center_img, "field 'centerImg' and method 'onViewClicked'");
    target.centerImg = Utils.castView(view, R.id.center_img, "field 'centerImg'", ImageView.class);
    viewCenterImg = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after a previous one, so rapid
    // taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title, delete, banner, stop and container views are wired the same way, though
    // onViewClicked gives them no action of their own.
    view = Utils.findRequiredView(source, R.id.title_text, "field 'titleText' and method 'onViewClicked'");
    target.titleText = Utils.castView(view, R.id.title_text, "field 'titleText'", TextView.class);
    viewTitleText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_icon, "field 'deleteIcon' and method 'onViewClicked'");
    target.deleteIcon = Utils.castView(view, R.id.delete_icon, "field 'deleteIcon'", ImageView.class);
    viewDeleteIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_text, "field 'deleteText' and method 'onViewClicked'");
    target.deleteText = Utils.castView(view, R.id.delete_text, "field 'deleteText'", MyTextView.class);
    viewDeleteText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detete_rel, "field 'deteteRel' and method 'onViewClicked'");
    target.deteteRel = Utils.castView(view, R.id.detete_rel, "field 'deteteRel'", RelativeLayout.class);
    viewDeteteRel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.banner, "field 'mBanner' and method 'onViewClicked'");
    target.mBanner = Utils.castView(view, R.id.banner, "field 'mBanner'", XBanner.class);
    viewBanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_game, "field 'addGame' and method 'onViewClicked'");
    target.addGame = Utils.castView(view, R.id.add_game, "field 'addGame'", ImageView.class);
    viewAddGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_rel, "field 'imageRel' and method 'onViewClicked'");
    target.imageRel = Utils.castView(view, R.id.image_rel, "field 'imageRel'", RelativeLayout.class);
    viewImageRel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.speed_banner, "field 'speedBanner' and method 'onViewClicked'");
    target.speedBanner = Utils.castView(view, R.id.speed_banner, "field 'speedBanner'", XBanner.class);
    viewSpeedBanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stop_button, "field 'stopButton' and method 'onViewClicked'");
    target.stopButton = Utils.castView(view, R.id.stop_button, "field 'stopButton'", Button.class);
    viewStopButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.speed_rel, "field 'speedRel' and method 'onViewClicked'");
    target.speedRel = Utils.castView(view, R.id.speed_rel, "field 'speedRel'", LinearLayout.class);
    viewSpeedRel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // swip_lin gets its field only, with no listener, so unbind has nothing to detach for it.
    target.swipLin = Utils.findRequiredViewAsType(source, R.id.swip_lin, "field 'swipLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedActivity target = this.target;
    // A second unbind throws here, before it could dereference view fields that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its bound views.
    target.centerImg = null;
    target.titleText = null;
    target.deleteIcon = null;
    target.deleteText = null;
    target.deteteRel = null;
    target.mBanner = null;
    target.addGame = null;
    target.imageRel = null;
    target.speedBanner = null;
    target.stopButton = null;
    target.speedRel = null;
    target.swipLin = null;

    // Each listener is removed before its view reference is dropped, because the listener holds
    // the target activity.
    viewCenterImg.setOnClickListener(null);
    viewCenterImg = null;
    viewTitleText.setOnClickListener(null);
    viewTitleText = null;
    viewDeleteIcon.setOnClickListener(null);
    viewDeleteIcon = null;
    viewDeleteText.setOnClickListener(null);
    viewDeleteText = null;
    viewDeteteRel.setOnClickListener(null);
    viewDeteteRel = null;
    viewBanner.setOnClickListener(null);
    viewBanner = null;
    viewAddGame.setOnClickListener(null);
    viewAddGame = null;
    viewImageRel.setOnClickListener(null);
    viewImageRel = null;
    viewSpeedBanner.setOnClickListener(null);
    viewSpeedBanner = null;
    viewStopButton.setOnClickListener(null);
    viewStopButton = null;
    viewSpeedRel.setOnClickListener(null);
    viewSpeedRel = null;
  }
}
