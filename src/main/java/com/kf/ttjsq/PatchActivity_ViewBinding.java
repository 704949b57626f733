/*
 * Binds PatchActivity's button field and forwards its debounced clicks to onViewClicked(), which
 * takes no argument since only one view is bound. The root defaults to the window's decor view.
 * unbind nulls the field, detaches the listener and throws if called a second time.
 */
package com.kf.ttjsq;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PatchActivity_ViewBinding implements Unbinder {
  private PatchActivity target;

  /**
   * Kept so unbind can still detach the listener after the activity's field has been cleared.
   */
  private View buttonView;

  @UiThread
  public PatchActivity_ViewBinding(PatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatchActivity_ViewBinding(final PatchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
