package com.kf.ttjsq.fragement;

import android.view.View;

import androidx.annotation.at;
import androidx.annotation.i;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.kf.ttjsq.R;

public class CjwtFragement_ViewBinding implements Unbinder {
  private CjwtFragement target;

  @at
  public CjwtFragement_ViewBinding(CjwtFragement target, View source) {
    this.target = target;

    target.cjwtRecyclerView = Utils.findRequiredViewAsType(source, R.id.cjwt, "field 'cjwtRecyclerView'", LRecyclerView.class);
  }

  @Override
  @i
  public void unbind() {
    CjwtFragement target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cjwtRecyclerView = null;
  }
}
