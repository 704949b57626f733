/*
 * Binds eight views of the invite screen into fields of InviteFriendActivity and sends clicks on
 * each of them to the activity's single onViewClicked handler. The constructor looks up every view
 * by id, casts it to the field's type, keeps the raw view in a private field and attaches a
 * debounced click listener to it. unbind reverses all of this: it nulls the activity's fields
 * first and then detaches and drops each stored view. unbind may run only once per binding,
 * because a second call throws.
 */
package com.kf.ttjsq.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kf.ttjsq.R;

public class InviteFriendActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null here marks the bindings as already cleared.
   */
  private InviteFriendActivity activity;

  /**
   * The raw views are kept apart from the activity's typed fields so unbind can still remove their
   * listeners after those fields have been nulled.
   */
  private View backImgView;

  private View titleTextView;

  private View rightImg2View;

  private View dotImgView;

  private View rightImgView;

  private View inviteButtonView;

  private View taskTextView;

  private View integralListView;

  @UiThread
  public InviteFriendActivity_ViewBinding(InviteFriendActivity activity) {
    // Uses the window's decor view as the search root, so any id in the activity's layout can be
    // found; the content view must already be set or the required lookups fail.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendActivity_ViewBinding(final InviteFriendActivity activity, View source) {
    this.activity = activity;

    View view;
    // findRequiredView throws if the id is not in the hierarchy, and the description string names
    // the field and method in that error; castView likewise throws if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    activity.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // A debouncing listener, so a fast double tap does not reach onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight views share this one handler, so the activity has to tell them apart by the id
        // of v.
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_text, "field 'titleText' and method 'onViewClicked'");
    activity.titleText = Utils.castView(view, R.id.title_text, "field 'titleText'", TextView.class);
    titleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img_2, "field 'rightImg2' and method 'onViewClicked'");
    activity.rightImg2 = Utils.castView(view, R.id.right_img_2, "field 'rightImg2'", ImageView.class);
    rightImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dot_img, "field 'dotImg' and method 'onViewClicked'");
    activity.dotImg = Utils.castView(view, R.id.dot_img, "field 'dotImg'", ImageView.class);
    dotImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onViewClicked'");
    activity.rightImg = Utils.castView(view, R.id.right_img, "field 'rightImg'", ImageView.class);
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_button, "field 'inviteButton' and method 'onViewClicked'");
    activity.inviteButton = Utils.castView(view, R.id.invite_button, "field 'inviteButton'", Button.class);
    inviteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_text, "field 'taskText' and method 'onViewClicked'");
    activity.taskText = Utils.castView(view, R.id.task_text, "field 'taskText'", TextView.class);
    taskTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // The RecyclerView gets the same click listener as the plain views, so taps on it also go to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.integralView, "field 'integralView' and method 'onViewClicked'");
    activity.integralView = Utils.castView(view, R.id.integralView, "field 'integralView'", RecyclerView.class);
    // The stored field is integralListView while the activity field is integralView; unbind clears
    // both names.
    integralListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendActivity activity = this.activity;
    // Guards against a second unbind, which would otherwise hit null view fields below.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else, so that any later call takes the exception path above.
    this.activity = null;

    activity.backImg = null;
    activity.titleText = null;
    activity.rightImg2 = null;
    activity.dotImg = null;
    activity.rightImg = null;
    activity.inviteButton = null;
    activity.taskText = null;
    activity.integralView = null;

    // Each listener is removed before the reference is dropped, so a view that lives on no longer
    // calls into the unbound activity.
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
    inviteButtonView.setOnClickListener(null);
    inviteButtonView = null;
    taskTextView.setOnClickListener(null);
    taskTextView = null;
    integralListView.setOnClickListener(null);
    integralListView = null;
  }
}
