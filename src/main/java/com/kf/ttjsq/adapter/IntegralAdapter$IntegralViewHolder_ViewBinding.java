/*
 * Looks up the task name, count and action button of a points-task row holder and stores them in
 * its fields, then nulls them on unbind. The holder constructor's call to ButterKnife.bind is what
 * invokes this constructor.
 */
package com.kf.ttjsq.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kf.ttjsq.R;

public class IntegralAdapter$IntegralViewHolder_ViewBinding implements Unbinder {
  private IntegralAdapter.IntegralViewHolder target;

  @UiThread
  public IntegralAdapter$IntegralViewHolder_ViewBinding(IntegralAdapter.IntegralViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws at bind time, naming the field in the
    // message.
    target.taskText = Utils.findRequiredViewAsType(source, R.id.task_text, "field 'taskText'", TextView.class);
    target.taskNum = Utils.findRequiredViewAsType(source, R.id.task_num, "field 'taskNum'", TextView.class);
    target.taskButton = Utils.findRequiredViewAsType(source, R.id.task_button, "field 'taskButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralAdapter.IntegralViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskText = null;
    target.taskNum = null;
    target.taskButton = null;
  }
}
