/*
 * Fills a MainGameViewHolder's nine view fields from an item view. Each id is looked up in source,
 * cast to its widget type and stored, and unbind clears the fields again. No click listeners are
 * set here, so unbinding only nulls the holder's fields and this object's reference to the holder.
 */
package com.kf.ttjsq;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.kf.ttjsq.view.RoundImageView;

public class SpeedRecycleAdapter$MainGameViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null.
   */
  private SpeedRecycleAdapter.MainGameViewHolder target;

  @UiThread
  public SpeedRecycleAdapter$MainGameViewHolder_ViewBinding(SpeedRecycleAdapter.MainGameViewHolder target,
      View source) {
    this.target = target;

    // source must be the item's own root view. A missing id, or a view of another type, makes the
    // lookup throw while the holder is being built.
    target.icon_IV = Utils.findRequiredViewAsType(source, R.id.iv_adapter_item_game_icon, "field 'icon_IV'", AvatarImageView.class);
    target.progress_tv = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progress_tv'", TextView.class);
    target.stateImg = Utils.findRequiredViewAsType(source, R.id.state_img, "field 'stateImg'", ImageView.class);
    target.textLin = Utils.findRequiredViewAsType(source, R.id.progress_text_lin, "field 'textLin'", LinearLayout.class);
    target.backImg=Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", RoundImageView.class);
    target.speed_item_wave=Utils.findRequiredViewAsType(source, R.id.speed_item_wave, "field 'speed_item_wave'", ImageView.class);
    target.round_img=Utils.findRequiredViewAsType(source, R.id.round_img, "field 'round_img'", ImageView.class);
    target.sandian=Utils.findRequiredViewAsType(source, R.id.sandian, "field 'sandian'", ImageView.class);
    target.updateView=Utils.findRequiredViewAsType(source, R.id.update_view, "field 'updateView'", AvatarImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedRecycleAdapter.MainGameViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference first makes any later unbind call fail at the null check above.
    this.target = null;

    target.icon_IV = null;
    target.progress_tv = null;
    target.stateImg = null;
    target.textLin = null;
    target.backImg=null;
    target.speed_item_wave=null;
    target.round_img=null;
    target.sandian=null;
    target.updateView=null;
  }
}
