/*
 * Binds HelpCenterFragement's help_recycle field to the RecyclerView with id help_recycle in the
 * inflated view, and throws if that view is missing or of another type. unbind nulls the field
 * again and refuses a second call.
 */
package com.kf.ttjsq.fragement;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kf.ttjsq.R;

public class HelpCenterFragement_ViewBinding implements Unbinder {
  private HelpCenterFragement target;

  @UiThread
  public HelpCenterFragement_ViewBinding(HelpCenterFragement target, View source) {
    this.target = target;

    target.help_recycle = Utils.findRequiredViewAsType(source, R.id.help_recycle, "field 'help_recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCenterFragement target = this.target;
    // target is nulled on the first unbind, so any repeat call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.help_recycle = null;
  }
}
