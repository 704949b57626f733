/*
 * Connects MyInfoActivity's view fields to the views of its layout and routes taps on eleven of
 * them to onViewClicked. The constructor looks up each required view, casts it into the matching
 * field and, for the clickable ones, keeps a reference and attaches a listener. unbind undoes
 * this: it clears the activity's fields, then detaches and drops each kept view's listener, and
 * refuses a second call.
 */
package com.kf.ttjsq.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.kf.ttjsq.R;

public class MyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is what makes a repeated unbind
   * throw.
   */
  private MyInfoActivity target;

  /**
   * Each view field below holds a clickable view only so unbind can remove its listener after the
   * activity's own fields have been cleared.
   */
  private View viewBackImg;

  private View viewTitleText;

  private View viewRightImg;

  private View viewRightImg2;

  private View viewPhotoImg;

  private View viewPhotoLin;

  private View viewNickText;

  private View viewNickLin;

  private View viewPhoneText;

  private View viewPhoneLin;

  private View viewChangeLin;

  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window of the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the root; the text naming the field and
    // method is used in that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    // castView checks the found view against the field's type and throws with the same description
    // if it does not match.
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    // The debouncing listener drops a tap that arrives before the previous one has been released,
    // so a quick double tap reaches onViewClicked once.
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
    view = Utils.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onViewClicked'");
    target.rightImg = Utils.castView(view, R.id.right_img, "field 'rightImg'", ImageView.class);
    viewRightImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_img, "field 'photoImg' and method 'onViewClicked'");
    target.photoImg = Utils.castView(view, R.id.photo_img, "field 'photoImg'", AvatarImageView.class);
    viewPhotoImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_lin, "field 'photoLin' and method 'onViewClicked'");
    target.photoLin = Utils.castView(view, R.id.photo_lin, "field 'photoLin'", LinearLayout.class);
    viewPhotoLin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nick_text, "field 'nickText' and method 'onViewClicked'");
    target.nickText = Utils.castView(view, R.id.nick_text, "field 'nickText'", TextView.class);
    viewNickText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nick_lin, "field 'nickLin' and method 'onViewClicked'");
    target.nickLin = Utils.castView(view, R.id.nick_lin, "field 'nickLin'", LinearLayout.class);
    viewNickLin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_text, "field 'phoneText' and method 'onViewClicked'");
    target.phoneText = Utils.castView(view, R.id.phone_text, "field 'phoneText'", TextView.class);
    viewPhoneText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_lin, "field 'phoneLin' and method 'onViewClicked'");
    target.phoneLin = Utils.castView(view, R.id.phone_lin, "field 'phoneLin'", LinearLayout.class);
    viewPhoneLin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_lin, "field 'changeLin' and method 'onViewClicked'");
    target.changeLin = Utils.castView(view, R.id.change_lin, "field 'changeLin'", LinearLayout.class);
    viewChangeLin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two views are only shown or hidden by the activity and get no click listener, so one
    // combined lookup-and-cast call is enough and no view reference is kept.
    target.dotImg = Utils.findRequiredViewAsType(source, R.id.dot_img, "field 'dotImg'", ImageView.class);
    target.infoDotImg = Utils.findRequiredViewAsType(source, R.id.info_dot_img, "field 'infoDotImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local so this binding can null its own reference before clearing
    // fields.
    MyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the activity release its views; the activity must not touch them
    // after this point.
    target.backImg = null;
    target.titleText = null;
    target.rightImg2 = null;
    target.rightImg = null;
    target.photoImg = null;
    target.photoLin = null;
    target.nickText = null;
    target.nickLin = null;
    target.phoneText = null;
    target.phoneLin = null;
    target.changeLin = null;
    target.dotImg = null;
    target.infoDotImg = null;

    // Removing each listener breaks the link from the view back to the anonymous listener, which
    // holds the activity.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewTitleText.setOnClickListener(null);
    viewTitleText = null;
    viewRightImg2.setOnClickListener(null);
    viewRightImg2 = null;
    viewRightImg.setOnClickListener(null);
    viewRightImg = null;
    viewPhotoImg.setOnClickListener(null);
    viewPhotoImg = null;
    viewPhotoLin.setOnClickListener(null);
    viewPhotoLin = null;
    viewNickText.setOnClickListener(null);
    viewNickText = null;
    viewNickLin.setOnClickListener(null);
    viewNickLin = null;
    viewPhoneText.setOnClickListener(null);
    viewPhoneText = null;
    viewPhoneLin.setOnClickListener(null);
    viewPhoneLin = null;
    viewChangeLin.setOnClickListener(null);
    viewChangeLin = null;
  }
}
