/*
 * Binds PhoneCodeActvivity's annotated fields to views found under a root view and sends back_img
 * clicks to onViewClicked through a debouncing listener. unbind clears the three fields and the
 * listener, and it can run only once.
 */
package com.kf.ttjsq.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kf.ttjsq.R;

public class PhoneCodeActvivity_ViewBinding implements Unbinder {
  private PhoneCodeActvivity target;

  /**
   * Held so that unbind can detach the listener it attached.
   */
  private View backImgView;

  @UiThread
  public PhoneCodeActvivity_ViewBinding(PhoneCodeActvivity target) {
    // The lookups start from the window's decor view, so they search the whole content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneCodeActvivity_ViewBinding(final PhoneCodeActvivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneCodeActvivity target = this.target;
    // Clearing target right after this check makes a repeated unbind throw instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.titleText = null;
    target.rightImg = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
