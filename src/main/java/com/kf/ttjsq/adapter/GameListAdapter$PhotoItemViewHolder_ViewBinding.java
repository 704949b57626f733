/*
 * Looks up the icon, name and check-mark views of a GameListAdapter row by id and stores them on
 * the holder, so its fields are filled before bindData runs.
 */
package com.kf.ttjsq.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kf.ttjsq.R;

public class GameListAdapter$PhotoItemViewHolder_ViewBinding implements Unbinder {
  private GameListAdapter.PhotoItemViewHolder target;

  @UiThread
  public GameListAdapter$PhotoItemViewHolder_ViewBinding(
      GameListAdapter.PhotoItemViewHolder target, View source) {
    this.target = target;

    target.checkImg = Utils.findRequiredViewAsType(source, R.id.check_icon, "field 'checkImg'", ImageView.class);
    target.icon_IV = Utils.findRequiredViewAsType(source, R.id.game_icon, "field 'icon_IV'", ImageView.class);
    target.name_TV = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'name_TV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameListAdapter.PhotoItemViewHolder target = this.target;
    // Unbinding twice throws, since the target reference is cleared on the first call; the
    // holder's fields are nulled afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkImg = null;
    target.icon_IV = null;
    target.name_TV = null;
  }
}
