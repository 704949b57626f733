/*
 * Binds MessageActvivity's back icon, title and right icon by id and sends back-icon clicks to its
 * no-argument onViewClicked, which finishes the activity; unbind clears the fields and the
 * listener and may run only once.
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

public class MessageActvivity_ViewBinding implements Unbinder {
  private MessageActvivity target;

  private View backView;

  @UiThread
  public MessageActvivity_ViewBinding(MessageActvivity target) {
    // Searches the decor view, so setContentView must already have run or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActvivity_ViewBinding(final MessageActvivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActvivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.titleText = null;
    target.rightImg = null;

    // The listener captures target, so it is detached to stop the view from holding the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
