/*
 * Fills the five view fields of a help-center row holder from its item view and clears them again
 * on unbind. ButterKnife.bind in the holder constructor reaches this class, so binding happens
 * once per holder, and unbind may run only once afterwards.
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

public class HelpCenterAdapter$HelpCenterViewHolder_ViewBinding implements Unbinder {
  private HelpCenterAdapter.HelpCenterViewHolder target;

  @UiThread
  public HelpCenterAdapter$HelpCenterViewHolder_ViewBinding(HelpCenterAdapter.HelpCenterViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, and the quoted
    // field name appears in that error.
    target.openImg = Utils.findRequiredViewAsType(source, R.id.open_img, "field 'openImg'", ImageView.class);
    target.openRel = Utils.findRequiredViewAsType(source, R.id.open_rel, "field 'openRel'", RelativeLayout.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    target.help = Utils.findRequiredViewAsType(source, R.id.help, "field 'help'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCenterAdapter.HelpCenterViewHolder target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openImg = null;
    target.openRel = null;
    target.contentText = null;
    target.titleText = null;
    target.help = null;
  }
}
