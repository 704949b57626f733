/*
 * Connects FeedBackFragement's widget fields to the views in its inflated layout and sends their
 * clicks to the fragment's onViewClicked. The constructor looks up each view by resource id, casts
 * it to the field's type and stores it on the target. Fifteen of the seventeen fields also get a
 * debouncing click listener, and each of those views is kept in a private field. unbind reverses
 * this by nulling the target's fields and detaching those listeners, and it may run only once per
 * binding.
 */
package com.kf.ttjsq.fragement;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kf.ttjsq.R;

/**
 * Implements ButterKnife's Unbinder, so whoever holds the result of ButterKnife.bind can later
 * release every reference this object set up.
 */
public class FeedBackFragement_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled in. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private FeedBackFragement target;

  /**
   * Each of these fields keeps a view that received a click listener, so unbind can remove the
   * listener without looking the view up again.
   */
  private View productButtonView;
  private View experiencedButtonView;
  private View otherButtonView;
  private View askReasonView;
  private View questionNumberView;
  private View addPictureView;
  private View deleteOneView;
  private View addPictureTwoView;
  private View deleteTwoView;
  private View addPictureThreeView;
  private View deleteThreeView;
  private View addPictureFourView;
  private View deleteFourView;
  private View contactView;
  private View commitButtonView;

  /**
   * Must run on the UI thread, with source as the fragment's inflated root. A missing id or a view
   * of the wrong type makes the Utils lookups throw, so the layout must contain all seventeen ids
   * with matching types.
   */
  @UiThread
  public FeedBackFragement_ViewBinding(final FeedBackFragement target, View source) {
    this.target = target;

    // Reused for each lookup. Its value is copied into the matching private field before the next
    // lookup overwrites it.
    View view;
    // The quoted description names the field and the method, and it is used only in the exception
    // message when the id cannot be found.
    view = Utils.findRequiredView(source, R.id.product_button, "field 'productButton' and method 'onViewClicked'");
    target.productButton = Utils.castView(view, R.id.product_button, "field 'productButton'", Button.class);
    productButtonView = view;
    // Every listener in this constructor calls the same onViewClicked with the clicked view, so
    // the fragment must tell the sources apart, for example by id. DebouncingOnClickListener drops
    // another click that arrives before the main thread has finished handling the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.experienced_button, "field 'experiencedButton' and method 'onViewClicked'");
    target.experiencedButton = Utils.castView(view, R.id.experienced_button, "field 'experiencedButton'", Button.class);
    experiencedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_button, "field 'otherButton' and method 'onViewClicked'");
    target.otherButton = Utils.castView(view, R.id.other_button, "field 'otherButton'", Button.class);
    otherButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two text fields, ask_reason and contact, also forward their clicks to onViewClicked,
    // just like the buttons do.
    view = Utils.findRequiredView(source, R.id.ask_reason, "field 'content' and method 'onViewClicked'");
    target.content = Utils.castView(view, R.id.ask_reason, "field 'content'", EditText.class);
    askReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_number, "field 'hasnum' and method 'onViewClicked'");
    target.hasnum = Utils.castView(view, R.id.question_number, "field 'hasnum'", TextView.class);
    questionNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four add and delete image pairs follow the same pattern, and all eight share the single
    // click handler.
    view = Utils.findRequiredView(source, R.id.add_picture, "field 'addPicture' and method 'onViewClicked'");
    target.addPicture = Utils.castView(view, R.id.add_picture, "field 'addPicture'", ImageView.class);
    addPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_one, "field 'deleteOne' and method 'onViewClicked'");
    target.deleteOne = Utils.castView(view, R.id.delete_one, "field 'deleteOne'", ImageView.class);
    deleteOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_picture_two, "field 'addPictureTwo' and method 'onViewClicked'");
    target.addPictureTwo = Utils.castView(view, R.id.add_picture_two, "field 'addPictureTwo'", ImageView.class);
    addPictureTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_two, "field 'deleteTwo' and method 'onViewClicked'");
    target.deleteTwo = Utils.castView(view, R.id.delete_two, "field 'deleteTwo'", ImageView.class);
    deleteTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_picture_three, "field 'addPictureThree' and method 'onViewClicked'");
    target.addPictureThree = Utils.castView(view, R.id.add_picture_three, "field 'addPictureThree'", ImageView.class);
    addPictureThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_three, "field 'deleteThree' and method 'onViewClicked'");
    target.deleteThree = Utils.castView(view, R.id.delete_three, "field 'deleteThree'", ImageView.class);
    deleteThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_picture_four, "field 'addPictureFour' and method 'onViewClicked'");
    target.addPictureFour = Utils.castView(view, R.id.add_picture_four, "field 'addPictureFour'", ImageView.class);
    addPictureFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_four, "field 'deleteFour' and method 'onViewClicked'");
    target.deleteFour = Utils.castView(view, R.id.delete_four, "field 'deleteFour'", ImageView.class);
    deleteFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // contactTv and contactRel are bound as fields only and get no listener. They therefore have
    // no private view field, and unbind only nulls them.
    target.contactTv = Utils.findRequiredViewAsType(source, R.id.contact_tv, "field 'contactTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.contact, "field 'contact' and method 'onViewClicked'");
    target.contact = Utils.castView(view, R.id.contact, "field 'contact'", EditText.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contactRel = Utils.findRequiredViewAsType(source, R.id.contact_rel, "field 'contactRel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.commit_button, "field 'commitButton' and method 'onViewClicked'");
    target.commitButton = Utils.castView(view, R.id.commit_button, "field 'commitButton'", Button.class);
    commitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The order matters here. target is cleared first so that a repeat call fails at once, then the
   * fragment's fields are nulled, then the listeners are removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    FeedBackFragement target = this.target;
    // A second call on the same binding ends here, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productButton = null;
    target.experiencedButton = null;
    target.otherButton = null;
    target.content = null;
    target.hasnum = null;
    target.addPicture = null;
    target.deleteOne = null;
    target.addPictureTwo = null;
    target.deleteTwo = null;
    target.addPictureThree = null;
    target.deleteThree = null;
    target.addPictureFour = null;
    target.deleteFour = null;
    target.contactTv = null;
    target.contact = null;
    target.contactRel = null;
    target.commitButton = null;

    // Removing each listener drops the anonymous class that captured target, so the views no
    // longer keep the fragment reachable through their listeners.
    productButtonView.setOnClickListener(null);
    productButtonView = null;
    experiencedButtonView.setOnClickListener(null);
    experiencedButtonView = null;
    otherButtonView.setOnClickListener(null);
    otherButtonView = null;
    askReasonView.setOnClickListener(null);
    askReasonView = null;
    questionNumberView.setOnClickListener(null);
    questionNumberView = null;
    addPictureView.setOnClickListener(null);
    addPictureView = null;
    deleteOneView.setOnClickListener(null);
    deleteOneView = null;
    addPictureTwoView.setOnClickListener(null);
    addPictureTwoView = null;
    deleteTwoView.setOnClickListener(null);
    deleteTwoView = null;
    addPictureThreeView.setOnClickListener(null);
    addPictureThreeView = null;
    deleteThreeView.setOnClickListener(null);
    deleteThreeView = null;
    addPictureFourView.setOnClickListener(null);
    addPictureFourView = null;
    deleteFourView.setOnClickListener(null);
    deleteFourView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    commitButtonView.setOnClickListener(null);
    commitButtonView = null;
  }
}
