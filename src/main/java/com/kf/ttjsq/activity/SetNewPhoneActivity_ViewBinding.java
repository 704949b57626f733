/*
 * Wires SetNewPhoneActivity to its layout for ButterKnife. The constructor looks up each view by
 * id and stores it in the activity's field. For views named in @OnClick, it also attaches a
 * debouncing click listener that forwards to onViewClicked. It keeps its own reference to each
 * clickable view so unbind can detach the listeners later. It must be constructed after the
 * activity's layout is set, because a missing required view makes the lookup throw; unbind
 * reverses the work and may run only once.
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

/**
 * Implements Unbinder so the object returned by ButterKnife.bind can later release the views and
 * listeners.
 */
public class SetNewPhoneActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SetNewPhoneActivity target;

  /**
   * Per-view references kept only so unbind can clear each click listener; they point at the same
   * views as the activity fields.
   */
  private View backImgView;
  private View titleTextView;
  private View rightImg2View;
  private View dotImgView;
  private View rightImgView;
  private View nackEditView;
  private View codeEditView;
  private View afterSecondsTryAgainView;
  private View tryAgainRelView;
  private View textChangeView;
  private View sureView;
  private View getcodeTextView;

  @UiThread
  public SetNewPhoneActivity_ViewBinding(SetNewPhoneActivity target) {
    // The window's decor view is the search root, so every id is looked up in the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNewPhoneActivity_ViewBinding(final SetNewPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException carrying the given description when the id is
    // absent, and castView throws when the view is not an ImageView. Either failure stops binding
    // of the remaining views.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // DebouncingOnClickListener drops repeat clicks arriving within the same main-loop pass, then
    // calls doClick, which passes the tapped view to onViewClicked(View).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // title_text gets a listener too, but onViewClicked has no case for it, so its taps reach
    // default and do nothing.
    view = Utils.findRequiredView(source, R.id.title_text, "field 'titleText' and method 'onViewClicked'");
    target.titleText = Utils.castView(view, R.id.title_text, "field 'titleText'", TextView.class);
    titleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img_2, "field 'rightImg2' and method 'onViewClicked'");
    target.rightImg2 = Utils.castView(view, R.id.right_img_2, "field 'rightImg2'", ImageView.class);
    rightImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dot_img, "field 'dotImg' and method 'onViewClicked'");
    target.dotImg = Utils.castView(view, R.id.dot_img, "field 'dotImg'", ImageView.class);
    dotImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onViewClicked'");
    target.rightImg = Utils.castView(view, R.id.right_img, "field 'rightImg'", ImageView.class);
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // nack_edit is the number entry. Tapping it also calls onViewClicked, which ignores it.
    view = Utils.findRequiredView(source, R.id.nack_edit, "field 'nackEdit' and method 'onViewClicked'");
    target.nackEdit = Utils.castView(view, R.id.nack_edit, "field 'nackEdit'", EditText.class);
    nackEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_edit, "field 'codeEdit' and method 'onViewClicked'");
    target.codeEdit = Utils.castView(view, R.id.code_edit, "field 'codeEdit'", EditText.class);
    codeEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // after_seconds_try_again_tv is the resend trigger that onViewClicked handles; its tap leads
    // to requestSmsCode when a number is entered.
    view = Utils.findRequiredView(source, R.id.after_seconds_try_again_tv, "field 'afterSecondsTryAgainTv' and method 'onViewClicked'");
    target.afterSecondsTryAgainTv = Utils.castView(view, R.id.after_seconds_try_again_tv, "field 'afterSecondsTryAgainTv'", TextView.class);
    afterSecondsTryAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // try_again_rel is the container whose enabled state and background the countdown toggles. Its
    // own id has no case in onViewClicked.
    view = Utils.findRequiredView(source, R.id.try_again_rel, "field 'tryAgainRel' and method 'onViewClicked'");
    target.tryAgainRel = Utils.castView(view, R.id.try_again_rel, "field 'tryAgainRel'", RelativeLayout.class);
    tryAgainRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_change, "field 'textChange' and method 'onViewClicked'");
    target.textChange = Utils.castView(view, R.id.text_change, "field 'textChange'", TextView.class);
    textChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // sure drives submitNewPhone. The activity keeps it disabled until a six-character code is
    // typed, and a disabled view delivers no click.
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", Button.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // oldPhone and line appear in no @OnClick, so they are only looked up and stored, with no
    // listener and no per-view reference.
    target.oldPhone = Utils.findRequiredViewAsType(source, R.id.old_phone, "field 'oldPhone'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // getcode_text appears in both @OnClick annotations, so its listener calls both handlers in
    // order: first the switch, which opens CallCenterActivity, then the empty no-argument method.
    view = Utils.findRequiredView(source, R.id.getcode_text, "field 'getcodeText', method 'onViewClicked', and method 'onViewClicked'");
    target.getcodeText = Utils.castView(view, R.id.getcode_text, "field 'getcodeText'", TextView.class);
    getcodeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first; a second call then finds null and throws, so unbind must run
    // only once.
    SetNewPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released even while the activity object is
    // still referenced.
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

    // Each listener is removed from its stored view and the reference is then dropped, in the same
    // order the constructor attached them.
    backImgView.setOnClickListener(null);
    backImgView = null;
    titleTextView.setOnClickListener(null);
    titleTextView = null;
    rightImg2View.setOnClickListener(null);
    rightImg2View = null;
    dotImgView.setOnClickListener(null);
    dotImgView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    nackEditView.setOnClickListener(null);
    nackEditView = null;
    codeEditView.setOnClickListener(null);
    codeEditView = null;
    afterSecondsTryAgainView.setOnClickListener(null);
    afterSecondsTryAgainView = null;
    tryAgainRelView.setOnClickListener(null);
    tryAgainRelView = null;
    textChangeView.setOnClickListener(null);
    textChangeView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    getcodeTextView.setOnClickListener(null);
    getcodeTextView = null;
  }
}
