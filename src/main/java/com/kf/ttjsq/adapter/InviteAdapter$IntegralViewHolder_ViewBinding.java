/*
 * Binds the invitee name view and reward button of an invite row holder, and clears both on
 * unbind. ButterKnife.bind in the holder constructor triggers this constructor.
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

public class InviteAdapter$IntegralViewHolder_ViewBinding implements Unbinder {
  private InviteAdapter.IntegralViewHolder target;

  @UiThread
  public InviteAdapter$IntegralViewHolder_ViewBinding(InviteAdapter.IntegralViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent or the type differs.
    target.invite_name = Utils.findRequiredViewAsType(source, R.id.invite_name, "field 'invite_name'", TextView.class);
    target.taskButton = Utils.findRequiredViewAsType(source, R.id.task_button, "field 'taskButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteAdapter.IntegralViewHolder target = this.target;
    // unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invite_name = null;
    target.taskButton = null;
  }
}
