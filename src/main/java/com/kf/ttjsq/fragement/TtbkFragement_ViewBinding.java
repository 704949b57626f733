/*
 * Links TtbkFragement's ttbkRecyclerView to the LRecyclerView with id ttbk in the source view, and
 * clears that field on unbind. Because unbind also nulls its target, a second unbind throws
 * IllegalStateException.
 */
package com.kf.ttjsq.fragement;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.kf.ttjsq.R;

public class TtbkFragement_ViewBinding implements Unbinder {
  private TtbkFragement target;

  @UiThread
  public TtbkFragement_ViewBinding(TtbkFragement target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the view is missing or is of another type.
    target.ttbkRecyclerView = Utils.findRequiredViewAsType(source, R.id.ttbk, "field 'ttbkRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TtbkFragement target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ttbkRecyclerView = null;
  }
}
