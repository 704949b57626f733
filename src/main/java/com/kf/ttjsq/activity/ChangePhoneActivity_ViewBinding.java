/*
 * Connects ChangePhoneActivity's annotated fields to its layout and forwards clicks to its
 * onViewClicked. Twelve views are looked up, cast, given debouncing click listeners and kept in
 * private fields. old_phone and line are only assigned to the activity and get no listener. unbind
 * clears the activity's fourteen view fields and detaches the twelve listeners, and it may run
 * only once.
 */
package com.kf.ttjsq.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kf.ttjsq.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind nulls it and uses that null to reject a second call.
   */
  private ChangePhoneActivity target;

  /**
   * Only views that received a click listener are kept here, which is why old_phone and line have
   * no such field.
   */
  private View viewBackImg;

  private View viewTitleText;

  private View viewRightImg2;

  private View viewDotImg;

  private View viewRightImg;

  private View viewNackEdit;

  private View viewCodeEdit;

  private View viewAfterSecondsTryAgainTv;

  private View viewTryAgainRel;

  private View viewTextChange;

  private View viewSure;

  private View viewGetcodeText;

  /**
   * Searches under the window's decor view, so the activity's content view must already be set.
   */
  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws if the ID is missing under source, naming the field and
   * method from its description string. castView then requires the declared widget type, such as
   * EditText for nack_edit.
   */
  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    // The debouncing listener ignores a repeat click that arrives before it resets, so rapid taps
    // on back reach finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    // Both text fields also get click listeners, but onViewClicked has no case for their IDs, so
    // their clicks reach it and do nothing.
    view = Utils.findRequiredView(source, R.id.nack_edit, "field 'nackEdit' and method 'onViewClicked'");
    target.nackEdit = Utils.castView(view, R.id.nack_edit, "field 'nackEdit'", EditText.class);
    viewNackEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_edit, "field 'codeEdit' and method 'onViewClicked'");
    target.codeEdit = Utils.castView(view, R.id.code_edit, "field 'codeEdit'", EditText.class);
    viewCodeEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.after_seconds_try_again_tv, "field 'afterSecondsTryAgainTv' and method 'onViewClicked'");
    target.afterSecondsTryAgainTv = Utils.castView(view, R.id.after_seconds_try_again_tv, "field 'afterSecondsTryAgainTv'", TextView.class);
    viewAfterSecondsTryAgainTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // try_again_rel's clicks likewise reach onViewClicked, which has no case for that ID.
    view = Utils.findRequiredView(source, R.id.try_again_rel, "field 'tryAgainRel' and method 'onViewClicked'");
    target.tryAgainRel = Utils.castView(view, R.id.try_again_rel, "field 'tryAgainRel'", RelativeLayout.class);
    viewTryAgainRel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_change, "field 'textChange' and method 'onViewClicked'");
    target.textChange = Utils.castView(view, R.id.text_change, "field 'textChange'", TextView.class);
    viewTextChange = view;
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
    // findRequiredViewAsType does the lookup and the type check in one step, for views that need
    // no listener. line is fetched as a plain View, so it needs no cast.
    target.oldPhone = Utils.findRequiredViewAsType(source, R.id.old_phone, "field 'oldPhone'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.getcode_text, "field 'getcodeText' and method 'onViewClicked'");
    target.getcodeText = Utils.castView(view, R.id.getcode_text, "field 'getcodeText'", TextView.class);
    viewGetcodeText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * CallSuper requires any overriding subclass to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // Throws on a second call rather than touching view fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field, including old_phone and line, is nulled so the activity keeps no
    // references to the views.
    target.backImg = null;
    target.titleText = null;
    target.rightImg2 = null;
    target.dotImg = null;
    target.rightImg = null;
    target.nackEdit = null;
    target.codeEdit = null;
    target.afterSecondsTryAgainTv = null;
    target.tryAgainRel = null;
    target.textChange = null;
    target.sure = null;
    target.oldPhone = null;
    target.line = null;
    target.getcodeText = null;

    // Listeners come off the kept views, which are still set even though the activity's fields
    // were nulled above.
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
    viewNackEdit.setOnClickListener(null);
    viewNackEdit = null;
    viewCodeEdit.setOnClickListener(null);
    viewCodeEdit = null;
    viewAfterSecondsTryAgainTv.setOnClickListener(null);
    viewAfterSecondsTryAgainTv = null;
    viewTryAgainRel.setOnClickListener(null);
    viewTryAgainRel = null;
    viewTextChange.setOnClickListener(null);
    viewTextChange = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewGetcodeText.setOnClickListener(null);
    viewGetcodeText = null;
  }
}
