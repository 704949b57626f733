/*
 * Connects ChangeCenterActivity's annotated fields to the views of its layout and forwards their
 * clicks to its onViewClicked. The constructor looks up each view by ID under a root view, casts
 * it into the matching field, keeps the view in a private field and attaches a debouncing click
 * listener. unbind reverses all of this exactly once: it clears the activity's fields and detaches
 * every listener, so the binding holds no views afterwards.
 */
package com.kf.ttjsq.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kf.ttjsq.R;
import com.kf.ttjsq.utils.MySeekBar;

public class ChangeCenterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null marks the binding as cleared.
   */
  private ChangeCenterActivity target;

  /**
   * Each view* field keeps the view that received a listener, so unbind can still detach the
   * listener after the activity's own field has been nulled.
   */
  private View viewBackImg;

  private View viewTitleText;

  private View viewRightImg2;

  private View viewDotImg;

  private View viewRightImg;

  private View viewChangeImge;

  private View viewGiftDetails;

  private View viewChangeBaifen;

  private View viewChangeDate;

  private View viewProductDetails;

  private View viewSure;

  private View viewMySeekbar;

  /**
   * Uses the window's decor view as the search root, so it can only find the views once the
   * activity's content view has been set.
   */
  @UiThread
  public ChangeCenterActivity_ViewBinding(ChangeCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if the ID is absent under source, and the description string names the
   * field and method in that error. castView then checks that the view has the field's declared
   * type.
   */
  @UiThread
  public ChangeCenterActivity_ViewBinding(final ChangeCenterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it resets, so a quick
    // double tap calls onViewClicked once. doClick passes the clicked view on so the activity can
    // switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The same four steps repeat for every view: find it, cast it into the activity's field, keep
    // it, and attach a listener that calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.title_text, "field 'titleText' and method 'onViewClicked'");
    target.titleText = Utils.castView(view, R.id.title_text, "field 'titleText'", TextView.class);
    viewTitleText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img_2, "field 'rightImg2' and method 'onViewClicked'");
    target.rightImg2 = Utils.castView(view, R.id.right_img_2, "field 'rightImg2'", ImageView.class);
    viewRightImg2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dot_img, "field 'dotImg' and method 'onViewClicked'");
    target.dotImg = Utils.castView(view, R.id.dot_img, "field 'dotImg'", ImageView.class);
    viewDotImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onViewClicked'");
    target.rightImg = Utils.castView(view, R.id.right_img, "field 'rightImg'", ImageView.class);
    viewRightImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_imge, "field 'changeImge' and method 'onViewClicked'");
    target.changeImge = Utils.castView(view, R.id.change_imge, "field 'changeImge'", ImageView.class);
    viewChangeImge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_details, "field 'giftDetails' and method 'onViewClicked'");
    target.giftDetails = Utils.castView(view, R.id.gift_details, "field 'giftDetails'", TextView.class);
    viewGiftDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_baifen, "field 'changeBaifen' and method 'onViewClicked'");
    target.changeBaifen = Utils.castView(view, R.id.change_baifen, "field 'changeBaifen'", TextView.class);
    viewChangeBaifen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_date, "field 'changeDate' and method 'onViewClicked'");
    target.changeDate = Utils.castView(view, R.id.change_date, "field 'changeDate'", TextView.class);
    viewChangeDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_details, "field 'productDetails' and method 'onViewClicked'");
    target.productDetails = Utils.castView(view, R.id.product_details, "field 'productDetails'", TextView.class);
    viewProductDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", Button.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The seek bar also gets a click listener. Its clicks reach onViewClicked, but that case takes
    // no action.
    view = Utils.findRequiredView(source, R.id.my_seekbar, "field 'mySeekbar' and method 'onViewClicked'");
    target.mySeekbar = Utils.castView(view, R.id.my_seekbar, "field 'mySeekbar'", MySeekBar.class);
    viewMySeekbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * CallSuper means any subclass overriding this must also call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChangeCenterActivity target = this.target;
    // A second call finds target null and throws, instead of dereferencing view fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field resets, so the check above trips on any later call.
    this.target = null;

    // The activity's view fields are nulled so the activity keeps no references to the views.
    target.backImg = null;
    target.titleText = null;
    target.rightImg2 = null;
    target.dotImg = null;
    target.rightImg = null;
    target.changeImge = null;
    target.giftDetails = null;
    target.changeBaifen = null;
    target.changeDate = null;
    target.productDetails = null;
    target.sure = null;
    target.mySeekbar = null;

    // Listeners are removed from the kept views rather than from the activity fields that were
    // just nulled, and each kept field is then cleared too.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewTitleText.setOnClickListener(null);
    viewTitleText = null;
    viewRightImg2.setOnClickListener(null);
    viewRightImg2 = null;
    viewDotImg.setOnClickListener(null);
    viewDotImg = null;
    viewRightImg.setOnClickListener(null);
    viewRightImg = null;
    viewChangeImge.setOnClickListener(null);
    viewChangeImge = null;
    viewGiftDetails.setOnClickListener(null);
    viewGiftDetails = null;
    viewChangeBaifen.setOnClickListener(null);
    viewChangeBaifen = null;
    viewChangeDate.setOnClickListener(null);
    viewChangeDate = null;
    viewProductDetails.setOnClickListener(null);
    viewProductDetails = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewMySeekbar.setOnClickListener(null);
    viewMySeekbar = null;
  }
}
