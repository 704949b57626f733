/*
 * Connects a FeedBackDetailActivity to its layout using ButterKnife helpers. The constructor finds
 * ten views by resource id, casts each one to the type its activity field expects, stores it in
 * that field and sends every click on it to the activity's single onViewClicked handler. Each view
 * is also kept in a private field here, so that unbind can later remove the listeners and clear
 * both sets of references. The constructor needs the layout to be in place already, and unbind may
 * run only once.
 */
package com.kf.ttjsq.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kf.ttjsq.R;

/**
 * Keeps the activity and the raw views so that unbind can reach them after binding.
 */
public class FeedBackDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the bindings as already released.
   */
  private FeedBackDetailActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on this view in the constructor.
   */
  private View viewClose;

  private View viewTitle;

  private View viewTime;

  private View viewContent;

  private View viewAddPicture;

  private View viewAddPictureTwo;

  private View viewAddPictureThree;

  private View viewAddPictureFour;

  private View viewTv;

  private View viewResult;

  @UiThread
  public FeedBackDetailActivity_ViewBinding(FeedBackDetailActivity target) {
    // Searches from the window's decor view, so the activity's content must be set before this
    // call or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackDetailActivity_ViewBinding(final FeedBackDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description, when the id is absent, so a layout
    // missing any of these ids fails at bind time and not later through a null field.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    // castView throws when the found view is not a LinearLayout, and its message names the field.
    target.close = Utils.castView(view, R.id.close, "field 'close'", LinearLayout.class);
    viewClose = view;
    // The debouncing listener ignores further debounced clicks until a posted re-enable step runs,
    // so a rapid double tap reaches onViewClicked once. The clicked view is passed on so that one
    // handler can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onViewClicked'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'onViewClicked'");
    target.time = Utils.castView(view, R.id.time, "field 'time'", TextView.class);
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.content, "field 'content' and method 'onViewClicked'");
    target.content = Utils.castView(view, R.id.content, "field 'content'", TextView.class);
    viewContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The four picture slots are cast to ImageView; every other bound view except close is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.add_picture, "field 'addPicture' and method 'onViewClicked'");
    target.addPicture = Utils.castView(view, R.id.add_picture, "field 'addPicture'", ImageView.class);
    viewAddPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_picture_two, "field 'addPictureTwo' and method 'onViewClicked'");
    target.addPictureTwo = Utils.castView(view, R.id.add_picture_two, "field 'addPictureTwo'", ImageView.class);
    viewAddPictureTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_picture_three, "field 'addPictureThree' and method 'onViewClicked'");
    target.addPictureThree = Utils.castView(view, R.id.add_picture_three, "field 'addPictureThree'", ImageView.class);
    viewAddPictureThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_picture_four, "field 'addPictureFour' and method 'onViewClicked'");
    target.addPictureFour = Utils.castView(view, R.id.add_picture_four, "field 'addPictureFour'", ImageView.class);
    viewAddPictureFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv, "field 'tv' and method 'onViewClicked'");
    target.tv = Utils.castView(view, R.id.tv, "field 'tv'", TextView.class);
    viewTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The activity field is resul, bound to the view with id result.
    view = Utils.findRequiredView(source, R.id.result, "field 'resul' and method 'onViewClicked'");
    target.resul = Utils.castView(view, R.id.result, "field 'resul'", TextView.class);
    viewResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared first, so a second unbind reaches the null check
    // and throws.
    FeedBackDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity throws NullPointerException instead of
    // reaching views that are no longer bound.
    target.close = null;
    target.title = null;
    target.time = null;
    target.content = null;
    target.addPicture = null;
    target.addPictureTwo = null;
    target.addPictureThree = null;
    target.addPictureFour = null;
    target.tv = null;
    target.resul = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewContent.setOnClickListener(null);
    viewContent = null;
    viewAddPicture.setOnClickListener(null);
    viewAddPicture = null;
    viewAddPictureTwo.setOnClickListener(null);
    viewAddPictureTwo = null;
    viewAddPictureThree.setOnClickListener(null);
    viewAddPictureThree = null;
    viewAddPictureFour.setOnClickListener(null);
    viewAddPictureFour = null;
    viewTv.setOnClickListener(null);
    viewTv = null;
    viewResult.setOnClickListener(null);
    viewResult = null;
  }
}
