/*
 * Binds CjwtFragement's list field to the required R.id.cjwt view, which throws if it is missing,
 * and clears that field on unbind.
 */
package com.kf.ttjsq.fragement;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.kf.ttjsq.R;

public class CjwtFragement_ViewBinding implements Unbinder {
  private CjwtFragement target;

  @UiThread
  public CjwtFragement_ViewBinding(CjwtFragement target, View source) {
    this.target = target;

    target.cjwtRecyclerView = Utils.findRequiredViewAsType(source, R.id.cjwt, "field 'cjwtRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CjwtFragement target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cjwtRecyclerView = null;
  }
}
