/*
 * Connects the views in the feedback-compose activity's layout to that activity's fields and sends
 * their clicks to its single onViewClicked handler. The constructor finds each required view by id
 * under a root view and casts it to the field's widget type. It stores the result on the target,
 * and for clickable views it also keeps a private reference so the listener can be removed later.
 * Thirteen views get click listeners, while contactTv and contactRel are only assigned. unbind
 * reverses all of this and may run only once after construction.
 */
package com.kf.ttjsq.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kf.ttjsq.R;

public class CommitFeedBackActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a second unbind call is detected.
     */
    private CommitFeedBackActivity target;
    /**
     * These references are kept apart from the target's fields so that unbind can still detach
     * each listener after it has nulled those fields.
     */
    private View viewClose;
    private View viewContent;
    private View viewHasnum;
    private View viewAddPicture;
    private View viewAddPictureTwo;
    private View viewAddPictureThree;
    private View viewAddPictureFour;
    private View viewContact;
    private View viewCommitButton;
    private View viewDeleteOne;
    private View viewDeleteTwo;
    private View viewDeleteThree;
    private View viewDeleteFour;

    @UiThread
    public CommitFeedBackActivity_ViewBinding(CommitFeedBackActivity target) {
        // Looks views up under the window's decor view, so the activity must have set its content
        // view before this runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommitFeedBackActivity_ViewBinding(final CommitFeedBackActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an error that quotes this description when the id is missing
        // from the layout. castView then checks the widget type, so R.id.close must be a
        // LinearLayout.
        view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
        target.close = Utils.castView(view, R.id.close, "field 'close'", LinearLayout.class);
        viewClose = view;
        // The debouncing listener collapses rapid repeated taps before they reach onViewClicked,
        // which tells the views apart by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The ask_reason EditText also gets a click listener, so a tap on the text field reaches
        // onViewClicked with R.id.ask_reason as the id.
        view = Utils.findRequiredView(source, R.id.ask_reason, "field 'content' and method 'onViewClicked'");
        target.content = Utils.castView(view, R.id.ask_reason, "field 'content'", EditText.class);
        viewContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_number, "field 'hasnum' and method 'onViewClicked'");
        target.hasnum = Utils.castView(view, R.id.question_number, "field 'hasnum'", TextView.class);
        viewHasnum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The four picture slots follow the same find, cast, store and listen steps, each with its
        // own id and field.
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
        view = Utils.findRequiredView(source, R.id.contact, "field 'contact' and method 'onViewClicked'");
        target.contact = Utils.castView(view, R.id.contact, "field 'contact'", EditText.class);
        viewContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.commit_button, "field 'commitButton' and method 'onViewClicked'");
        target.commitButton = Utils.castView(view, R.id.commit_button, "field 'commitButton'", Button.class);
        viewCommitButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // contactTv and contactRel get no listener and no saved view reference, so unbind only
        // nulls their fields.
        target.contactTv = Utils.findRequiredViewAsType(source, R.id.contact_tv, "field 'contactTv'", TextView.class);
        target.contactRel = Utils.findRequiredViewAsType(source, R.id.contact_rel, "field 'contactRel'", RelativeLayout.class);
        // The four delete icons repeat the picture-slot pattern, and the handler tells them apart
        // only by view id.
        view = Utils.findRequiredView(source, R.id.delete_one, "field 'deleteOne' and method 'onViewClicked'");
        target.deleteOne = Utils.castView(view, R.id.delete_one, "field 'deleteOne'", ImageView.class);
        viewDeleteOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_two, "field 'deleteTwo' and method 'onViewClicked'");
        target.deleteTwo = Utils.castView(view, R.id.delete_two, "field 'deleteTwo'", ImageView.class);
        viewDeleteTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_three, "field 'deleteThree' and method 'onViewClicked'");
        target.deleteThree = Utils.castView(view, R.id.delete_three, "field 'deleteThree'", ImageView.class);
        viewDeleteThree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_four, "field 'deleteFour' and method 'onViewClicked'");
        target.deleteFour = Utils.castView(view, R.id.delete_four, "field 'deleteFour'", ImageView.class);
        viewDeleteFour = view;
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
        // Copies target to a local so its fields can still be cleared after this.target is nulled.
        // A second call finds null and throws.
        CommitFeedBackActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this point, any use of these fields inside the activity sees null.
        target.close = null;
        target.content = null;
        target.hasnum = null;
        target.addPicture = null;
        target.addPictureTwo = null;
        target.addPictureThree = null;
        target.addPictureFour = null;
        target.contact = null;
        target.commitButton = null;
        target.contactTv = null;
        target.contactRel = null;
        target.deleteOne = null;
        target.deleteTwo = null;
        target.deleteThree = null;
        target.deleteFour = null;

        // Removing each listener stops further clicks from reaching the activity. It also drops
        // the anonymous listeners, which captured target, so the views no longer hold the
        // activity.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewContent.setOnClickListener(null);
        viewContent = null;
        viewHasnum.setOnClickListener(null);
        viewHasnum = null;
        viewAddPicture.setOnClickListener(null);
        viewAddPicture = null;
        viewAddPictureTwo.setOnClickListener(null);
        viewAddPictureTwo = null;
        viewAddPictureThree.setOnClickListener(null);
        viewAddPictureThree = null;
        viewAddPictureFour.setOnClickListener(null);
        viewAddPictureFour = null;
        viewContact.setOnClickListener(null);
        viewContact = null;
        viewCommitButton.setOnClickListener(null);
        viewCommitButton = null;
        viewDeleteOne.setOnClickListener(null);
        viewDeleteOne = null;
        viewDeleteTwo.setOnClickListener(null);
        viewDeleteTwo = null;
        viewDeleteThree.setOnClickListener(null);
        viewDeleteThree = null;
        viewDeleteFour.setOnClickListener(null);
        viewDeleteFour = null;
    }
}
