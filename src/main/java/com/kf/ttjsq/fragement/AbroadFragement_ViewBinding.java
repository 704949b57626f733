/*
 * Binds AbroadFragement's annotated fields to views in the inflated layout and routes taps on the
 * add-game image to onViewClicked; unbind reverses both. Lookups throw if a required id is missing
 * or has the wrong view type.
 */
package com.kf.ttjsq.fragement;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kf.ttjsq.R;
import com.kf.ttjsq.module.commonlibrary.view.vrecylerview.VRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AbroadFragement_ViewBinding implements Unbinder {
  private AbroadFragement target;

  private View clickView;

  @UiThread
  public AbroadFragement_ViewBinding(final AbroadFragement target, View source) {
    this.target = target;

    target.gameList_LRV = Utils.findRequiredViewAsType(source, R.id.lrv_game_list, "field 'gameList_LRV'", VRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.addgame_img, "field 'addgameImg' and method 'onViewClicked'");
    target.addgameImg = Utils.castView(view, R.id.addgame_img, "field 'addgameImg'", ImageView.class);
    // Kept so unbind can remove the click listener from the same view.
    clickView = view;
    // The debouncing listener drops further clicks until the current frame finishes, so a double
    // tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.relFragment = Utils.findRequiredViewAsType(source, R.id.rel_fragment, "field 'relFragment'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbroadFragement target = this.target;
    // A second unbind throws instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameList_LRV = null;
    target.refreshLayout = null;
    target.addgameImg = null;
    target.relFragment = null;

    // Detaching the listener releases the anonymous class's reference to the fragment.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
