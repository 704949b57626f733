/*
 * Connects MainGameActivity's views to its fields and sends clicks on six of them to one
 * onViewClicked handler. These views include a search field, a segment control, a refresh layout
 * with its header, and a list. The constructor finds each view by ID under the source root, casts
 * it to the field type and assigns it. Each clickable view is also kept in this class with a
 * debouncing listener attached. unbind may run only once: it clears the target, nulls all sixteen
 * fields, then detaches the six listeners through the kept references.
 */
package com.kf.ttjsq;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbs.android.avatarimageview.library.AvatarImageView;
import cn.carbs.android.segmentcontrolview.library.SegmentControlView;

import com.kf.ttjsq.module.commonlibrary.view.vrecylerview.VRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class MainGameActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null value as a sign that it has
   * already run.
   */
  private MainGameActivity target;

  /**
   * Kept so unbind can detach this view's listener after target.centerImg is nulled, and the same
   * holds for the other View fields below.
   */
  private View centerImgView;

  private View editRelView;

  private View searchLinView;

  private View addgameImgView;

  private View tellTextView;

  private View guideImgView;

  @UiThread
  public MainGameActivity_ViewBinding(MainGameActivity target) {
    // Uses the decor view as the search root, so the activity's content must already contain every
    // ID below or a lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainGameActivity_ViewBinding(final MainGameActivity target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException that includes the description if center_img is not found,
    // and castView throws if the view is not an AvatarImageView.
    view = Utils.findRequiredView(source, R.id.center_img, "field 'centerImg' and method 'onViewClicked'");
    target.centerImg = Utils.castView(view, R.id.center_img, "field 'centerImg'", AvatarImageView.class);
    centerImgView = view;
    // Debounced, so closely spaced repeat clicks reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each of the six listeners forwards its own view, and onViewClicked tells the sources
        // apart from that view.
        target.onViewClicked(v);
      }
    });
    // No listener is attached here; of the views in this binding, only the six given listeners in
    // this constructor reach onViewClicked.
    target.searchGame = Utils.findRequiredViewAsType(source, R.id.search_game, "field 'searchGame'", EditText.class);
    target.segmentButton = Utils.findRequiredViewAsType(source, R.id.segment_button, "field 'segmentButton'", SegmentControlView.class);
    view = Utils.findRequiredView(source, R.id.edit_rel, "field 'editRel' and method 'onViewClicked'");
    target.editRel = Utils.castView(view, R.id.edit_rel, "field 'editRel'", RelativeLayout.class);
    editRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.contents = Utils.findRequiredViewAsType(source, R.id.contents, "field 'contents'", FrameLayout.class);
    target.lrvGameList = Utils.findRequiredViewAsType(source, R.id.lrv_game_list, "field 'lrvGameList'", VRecyclerView.class);
    // This ID is spelled refreshLayout in camel case, unlike most IDs here, so a layout edit must
    // keep that exact spelling or this lookup fails.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The header is bound as its own field with ClassicsHeader as the required type, so the layout
    // has to declare that header class under this ID.
    target.refreshLayoutHeadView = Utils.findRequiredViewAsType(source, R.id.refreshLayoutHeadView, "field 'refreshLayoutHeadView'", ClassicsHeader.class);
    view = Utils.findRequiredView(source, R.id.search_lin, "field 'searchLin' and method 'onViewClicked'");
    target.searchLin = Utils.castView(view, R.id.search_lin, "field 'searchLin'", LinearLayout.class);
    searchLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addgame_img, "field 'addgameImg' and method 'onViewClicked'");
    target.addgameImg = Utils.castView(view, R.id.addgame_img, "field 'addgameImg'", ImageView.class);
    addgameImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recycleRel = Utils.findRequiredViewAsType(source, R.id.recycleRel, "field 'recycleRel'", RelativeLayout.class);
    target.toastLin = Utils.findRequiredViewAsType(source, R.id.toast_lin, "field 'toastLin'", LinearLayout.class);
    target.toastText = Utils.findRequiredViewAsType(source, R.id.toast_text, "field 'toastText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tell_text, "field 'tellText' and method 'onViewClicked'");
    target.tellText = Utils.castView(view, R.id.tell_text, "field 'tellText'", TextView.class);
    tellTextView = view;
    // setOnClickListener also marks the view as clickable, which is what lets a plain TextView
    // receive taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_img, "field 'guideImg' and method 'onViewClicked'");
    target.guideImg = Utils.castView(view, R.id.guide_img, "field 'guideImg'", ImageView.class);
    guideImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Final lookup; reaching the end means all sixteen fields and six listeners are in place.
    target.noDownGuide = Utils.findRequiredViewAsType(source, R.id.no_down_guide, "field 'noDownGuide'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainGameActivity target = this.target;
    // Nulling this.target right after reading it makes any second unbind fail fast with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views; code that reads these fields after unbind gets
    // null.
    target.centerImg = null;
    target.searchGame = null;
    target.segmentButton = null;
    target.editRel = null;
    target.contents = null;
    target.lrvGameList = null;
    target.refreshLayout = null;
    target.refreshLayoutHeadView = null;
    target.searchLin = null;
    target.addgameImg = null;
    target.recycleRel = null;
    target.toastLin = null;
    target.toastText = null;
    target.tellText = null;
    target.guideImg = null;
    target.noDownGuide = null;

    // Detached through the kept references, since the matching target fields are already null;
    // this also frees each listener's captured activity reference.
    centerImgView.setOnClickListener(null);
    centerImgView = null;
    editRelView.setOnClickListener(null);
    editRelView = null;
    searchLinView.setOnClickListener(null);
    searchLinView = null;
    addgameImgView.setOnClickListener(null);
    addgameImgView = null;
    tellTextView.setOnClickListener(null);
    tellTextView = null;
    guideImgView.setOnClickListener(null);
    guideImgView = null;
  }
}
