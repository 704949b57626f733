/*
 * Fills FeedBackActivity's bound fields and wires its click handling. Nine widgets found under the
 * root view are assigned to the activity. Four views (back, commit, the feedback row and the list)
 * get debounced listeners that forward to onViewClicked. The list view R.id.rv gets a listener but
 * no field, because the activity finds it itself with findViewById. unbind reverses both the
 * assignments and the listeners.
 */
package com.kf.ttjsq.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kf.ttjsq.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;
    private View viewBackImg;
    private View viewRv;
    private View viewCommitButton;
    private View viewFeedback;

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        // Uses the decor view as the lookup root, so setContentView must have run first, as it
        // does in onCreate before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the layout lacks the id, and the typed lookup also
        // checks the widget class.
        target.noDataLinear = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noDataLinear'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.commit_button, "field 'commitButton' and method 'onViewClicked'");
        target.commitButton = Utils.castView(view, R.id.commit_button, "field 'commitButton'", Button.class);
        viewCommitButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
        target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
        viewBackImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.rightImg2 = Utils.findRequiredViewAsType(source, R.id.right_img_2, "field 'rightImg2'", ImageView.class);
        target.dotImg = Utils.findRequiredViewAsType(source, R.id.dot_img, "field 'dotImg'", ImageView.class);
        target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'onViewClicked'");
        target.feedback = Utils.castView(view, R.id.feedback, "field 'feedback'", LinearLayout.class);
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The description names only the method, because no field receives this view. The
        // reference is kept solely so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.rv, "method 'onViewClicked'");
        viewRv = view;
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
        // Uses the same once-only guard: a second call finds target null and throws.
        FeedBackActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // These are the nine fields assigned in the constructor. The rv list view is not among
        // them, since it was never stored on the activity.
        target.noDataLinear = null;
        target.commitButton = null;
        target.refreshLayout = null;
        target.backImg = null;
        target.titleText = null;
        target.rightImg2 = null;
        target.dotImg = null;
        target.rightImg = null;
        target.feedback = null;

        // Clearing the listeners also releases the anonymous listener objects, which hold the
        // activity.
        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
        viewCommitButton.setOnClickListener(null);
        viewCommitButton = null;
        viewRv.setOnClickListener(null);
        viewRv = null;
    }
}
