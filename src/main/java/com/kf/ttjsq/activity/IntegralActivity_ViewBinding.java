/*
 * Wires the views of an `IntegralActivity` layout into that activity's fields and routes their
 * clicks to its `onViewClicked` handlers. The constructor looks up each view by id, casts it to
 * the field's type and assigns it, then attaches a debouncing click listener to most of them. It
 * also keeps its own reference to every view that got a listener. `unbind()` reverses this: it
 * nulls the activity's fields and detaches every listener, and it may run only once per binding.
 */
package com.kf.ttjsq.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kf.ttjsq.R;
import com.kf.ttjsq.module.commonlibrary.view.vrecylerview.VRecyclerView;
import de.hdodenhof.circleimageview.CircleImageView;

public class IntegralActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind()`, which then uses the null as its "already cleared" marker.
   */
  private IntegralActivity target;

  /**
   * Private copies of each clicked view are kept so `unbind()` can remove their listeners even
   * after the activity's fields have been nulled.
   */
  private View backImgView;

  private View titleTextView;

  private View rightImg2View;

  private View dotImgView;

  private View rightImgView;

  private View touxiangView;

  private View nicknameView;

  private View tipView;

  private View changeRecordView;

  private View taskTextView;

  /**
   * Holds the view with id `integralView`, which the activity stores in `integralView`.
   */
  private View integralListView;

  private View videoLogoView;

  /**
   * Only this listener view has no matching activity field, so `unbind()` clears its listener but
   * nothing on the target.
   */
  private View integralButtonView;

  @UiThread
  public IntegralActivity_ViewBinding(IntegralActivity target) {
    // Uses the window's decor view as the search root, so every lookup covers the whole activity
    // layout; the content view must already be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralActivity_ViewBinding(final IntegralActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` throws `IllegalStateException`, quoting the description string, when the
    // id is missing from `source`; `castView` throws if the view is not the expected class.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // ButterKnife's debouncing listener drops any further click on a debounced view until the main
    // thread has handled the current one, so a fast double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each block below repeats the same find, cast, store, listen sequence for another id.
    view = Utils.findRequiredView(source, R.id.title_text, "field 'titleText' and method 'onViewClicked'");
    target.titleText = Utils.castView(view, R.id.title_text, "field 'titleText'", TextView.class);
    titleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img_2, "field 'rightImg2' and method 'onViewClicked'");
    target.rightImg2 = Utils.castView(view, R.id.right_img_2, "field 'rightImg2'", ImageView.class);
    rightImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dot_img, "field 'dotImg' and method 'onViewClicked'");
    target.dotImg = Utils.castView(view, R.id.dot_img, "field 'dotImg'", ImageView.class);
    dotImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onViewClicked'");
    target.rightImg = Utils.castView(view, R.id.right_img, "field 'rightImg'", ImageView.class);
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.touxiang, "field 'touxiang' and method 'onViewClicked'");
    // The avatar view must be a `CircleImageView`, otherwise the cast fails at bind time.
    target.touxiang = Utils.castView(view, R.id.touxiang, "field 'touxiang'", CircleImageView.class);
    touxiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname, "field 'nickname' and method 'onViewClicked'");
    target.nickname = Utils.castView(view, R.id.nickname, "field 'nickname'", TextView.class);
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tip, "field 'tip' and method 'onViewClicked'");
    target.tip = Utils.castView(view, R.id.tip, "field 'tip'", TextView.class);
    tipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_record, "field 'changeRecord' and method 'onViewClicked'");
    target.changeRecord = Utils.castView(view, R.id.change_record, "field 'changeRecord'", Button.class);
    changeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_text, "field 'taskText' and method 'onViewClicked'");
    target.taskText = Utils.castView(view, R.id.task_text, "field 'taskText'", TextView.class);
    taskTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list view also receives a click listener, so a click on the list itself also reaches
    // `onViewClicked(View)`.
    view = Utils.findRequiredView(source, R.id.integralView, "field 'integralView' and method 'onViewClicked'");
    target.integralView = Utils.castView(view, R.id.integralView, "field 'integralView'", VRecyclerView.class);
    integralListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener; `findRequiredViewAsType` performs the lookup and cast in one call.
    target.intergal = Utils.findRequiredViewAsType(source, R.id.intergal, "field 'intergal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_logo, "field 'videoLogo', method 'onViewClicked', and method 'onViewClicked'");
    target.videoLogo = Utils.castView(view, R.id.video_logo, "field 'videoLogo'", ImageView.class);
    videoLogoView = view;
    // This listener calls two handlers in sequence: first the `View` overload, then the
    // no-argument `onViewClicked()`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    // These four text views are display-only, so they get a field but no listener.
    target.interTimeText = Utils.findRequiredViewAsType(source, R.id.inter_time_text, "field 'interTimeText'", TextView.class);
    target.interMineText = Utils.findRequiredViewAsType(source, R.id.inter_mine_text, "field 'interMineText'", TextView.class);
    target.intregralDetail = Utils.findRequiredViewAsType(source, R.id.intregral_detail, "field 'intregralDetail'", TextView.class);
    target.suplesTime = Utils.findRequiredViewAsType(source, R.id.suples_time, "field 'suplesTime'", TextView.class);
    // Bound for its click only: the listener forwards to `onViewClicked(View)` and no field on the
    // target is set.
    view = Utils.findRequiredView(source, R.id.integral_button, "method 'onViewClicked'");
    integralButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying and then nulling `target` makes a second `unbind()` throw instead of silently
    // touching a cleared binding.
    IntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.backImg = null;
    target.titleText = null;
    target.rightImg2 = null;
    target.dotImg = null;
    target.rightImg = null;
    target.touxiang = null;
    target.nickname = null;
    target.tip = null;
    target.changeRecord = null;
    target.taskText = null;
    target.integralView = null;
    target.intergal = null;
    target.videoLogo = null;
    target.interTimeText = null;
    target.interMineText = null;
    target.intregralDetail = null;
    target.suplesTime = null;

    // Each anonymous listener captures `target`, so removing them stops the views from keeping the
    // activity reachable. These fields are all set by the constructor, so `unbind()` is only valid
    // after construction completed.
    backImgView.setOnClickListener(null);
    backImgView = null;
    titleTextView.setOnClickListener(null);
    titleTextView = null;
    rightImg2View.setOnClickListener(null);
    rightImg2View = null;
    dotImgView.setOnClickListener(null);
    dotImgView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    touxiangView.setOnClickListener(null);
    touxiangView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    tipView.setOnClickListener(null);
    tipView = null;
    changeRecordView.setOnClickListener(null);
    changeRecordView = null;
    taskTextView.setOnClickListener(null);
    taskTextView = null;
    integralListView.setOnClickListener(null);
    integralListView = null;
    videoLogoView.setOnClickListener(null);
    videoLogoView = null;
    integralButtonView.setOnClickListener(null);
    integralButtonView = null;
  }
}
