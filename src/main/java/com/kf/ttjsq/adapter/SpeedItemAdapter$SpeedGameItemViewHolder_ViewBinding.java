/*
 * Connects each view field of SpeedItemAdapter.SpeedGameItemViewHolder to its view in an inflated
 * item layout, and later detaches them again. The constructor fills all seventeen fields from the
 * given root view. unbind clears those same fields and drops the holder reference, so the two must
 * be called in that order and unbind only once.
 */
package com.kf.ttjsq.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kf.ttjsq.R;
import com.daimajia.numberprogressbar.NumberProgressBar;

public class SpeedItemAdapter$SpeedGameItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is kept only so unbind can reach its fields, and unbind sets it to
   * null to mark the bindings as cleared.
   */
  private SpeedItemAdapter.SpeedGameItemViewHolder target;

  /**
   * Must run on the main thread because it touches views. Each lookup searches source by resource
   * ID and fails at once with an IllegalStateException naming the quoted field when the view is
   * absent or not of the requested class.
   */
  @UiThread
  public SpeedItemAdapter$SpeedGameItemViewHolder_ViewBinding(
      SpeedItemAdapter.SpeedGameItemViewHolder target, View source) {
    this.target = target;

    // The quoted text is used only in the error message, so it should stay in step with the
    // holder's field name.
    target.name_TV = Utils.findRequiredViewAsType(source, R.id.tv_adapter_item_download_item_name, "field 'name_TV'", TextView.class);
    target.size_TV = Utils.findRequiredViewAsType(source, R.id.tv_adapter_item_download_item_size, "field 'size_TV'", TextView.class);
    target.download_RL = Utils.findRequiredViewAsType(source, R.id.rl_adapter_item_download_item_start, "field 'download_RL'", RelativeLayout.class);
    target.delete_RL = Utils.findRequiredViewAsType(source, R.id.rl_adapter_item_download_item_delete, "field 'delete_RL'", RelativeLayout.class);
    // Looked up as a LinearLayout to match the holder's field type, so the layout must use a
    // LinearLayout for this ID whatever its name suggests.
    target.downloadOperationContainer_RL = Utils.findRequiredViewAsType(source, R.id.rl_adapter_item_download_item_buttons, "field 'downloadOperationContainer_RL'", LinearLayout.class);
    target.operationContainer_RL = Utils.findRequiredViewAsType(source, R.id.rl_adapter_item_operation_buttons, "field 'operationContainer_RL'", RelativeLayout.class);
    target.processRate_TV = Utils.findRequiredViewAsType(source, R.id.tv_adapter_item_download_item_process_rate, "field 'processRate_TV'", TextView.class);
    target.progressBar_NPB = Utils.findRequiredViewAsType(source, R.id.pb_adapter_item_download_item_progress, "field 'progressBar_NPB'", NumberProgressBar.class);
    target.image_IV = Utils.findRequiredViewAsType(source, R.id.iv_adapter_item_download_item_img, "field 'image_IV'", ImageView.class);
    target.progressContainer_RL = Utils.findRequiredViewAsType(source, R.id.rl_adapter_item_download_item_progress_container, "field 'progressContainer_RL'", RelativeLayout.class);
    target.status_TV = Utils.findRequiredViewAsType(source, R.id.tv_adapter_item_download_item_status, "field 'status_TV'", TextView.class);
    target.startOrPause_IV = Utils.findRequiredViewAsType(source, R.id.iv_adapter_item_download_item_start_or_pause, "field 'startOrPause_IV'", ImageView.class);
    target.install_RL = Utils.findRequiredViewAsType(source, R.id.rl_adapter_item_download_item_install, "field 'install_RL'", RelativeLayout.class);
    target.accelerate_RL = Utils.findRequiredViewAsType(source, R.id.rl_adapter_item_download_item_accelerate, "field 'accelerate_RL'", RelativeLayout.class);
    target.start_speed = Utils.findRequiredViewAsType(source, R.id.start_speed, "field 'start_speed'", ImageView.class);
    target.speedTimeL = Utils.findRequiredViewAsType(source, R.id.speedTimeL, "field 'speedTimeL'", LinearLayout.class);
    target.starttime = Utils.findRequiredViewAsType(source, R.id.starttime, "field 'starttime'", TextView.class);
  }

  /**
   * Subclasses that override this must call super. A second call throws instead of quietly doing
   * nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    SpeedItemAdapter.SpeedGameItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call sees null and throws.
    this.target = null;

    // Nulling every field lets the holder outlive its views without keeping them reachable.
    target.name_TV = null;
    target.size_TV = null;
    target.download_RL = null;
    target.delete_RL = null;
    target.downloadOperationContainer_RL = null;
    target.operationContainer_RL = null;
    target.processRate_TV = null;
    target.progressBar_NPB = null;
    target.image_IV = null;
    target.progressContainer_RL = null;
    target.status_TV = null;
    target.startOrPause_IV = null;
    target.install_RL = null;
    target.accelerate_RL = null;
    target.start_speed = null;
    target.speedTimeL = null;
    target.starttime = null;
  }
}
