/*
 * Connects a HomeFragment to its inflated layout. The constructor looks up the game list, the
 * refresh layout and the add-game image by id and stores them in the fragment's fields. Taps on
 * the image are debounced and sent to target.onViewClicked(). unbind() undoes all of this and may
 * run only once; a second call throws.
 */
package com.kf.ttjsq.fragement;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kf.ttjsq.R;
import com.kf.ttjsq.module.commonlibrary.view.vrecylerview.VRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept apart from target.addgameImg so unbind() can still detach the listener after the
   * fragment's fields have been nulled.
   */
  private View addgameImgView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.gameList_LRV = Utils.findRequiredViewAsType(source, R.id.lrv_game_list, "field 'gameList_LRV'", VRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.addgame_img, "field 'addgameImg' and method 'onViewClicked'");
    target.addgameImg = Utils.castView(view, R.id.addgame_img, "field 'addgameImg'", ImageView.class);
    addgameImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A null target marks a binding that is already released, so a repeated unbind() fails fast
    // instead of touching the views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameList_LRV = null;
    target.refreshLayout = null;
    target.addgameImg = null;

    addgameImgView.setOnClickListener(null);
    addgameImgView = null;
  }
}
