/*
 * Connects CommitDetailActivity's six clickable views to its fields and routes every click to
 * onViewClicked(View), which switches on the clicked view's id. Each view is looked up as
 * required, cast to its field type and stored both in the activity and in a private field here.
 * unbind runs once: it nulls the activity's fields, then uses the stored references to remove each
 * listener, and a second call throws.
 */
package com.kf.ttjsq.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.kf.ttjsq.R;

public class CommitDetailActivity_ViewBinding implements Unbinder {
    private CommitDetailActivity target;

    private View viewClose;
    private View viewRv;
    private View viewFeedback;
    private View viewCommitButton;
    private View viewSolve;
    private View viewNoSolve;

    @UiThread
    public CommitDetailActivity_ViewBinding(CommitDetailActivity target) {
        // Uses the window's decor view as root, so the activity must have called setContentView
        // first, as its onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommitDetailActivity_ViewBinding(final CommitDetailActivity target, View source) {
        this.target = target;

        View view;
        // A missing id throws an exception naming the field and method, so a layout without close
        // fails here rather than later.
        view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
        target.close = Utils.castView(view, R.id.close, "field 'close'", LinearLayout.class);
        // Stored here because unbind nulls target.close before detaching the listener.
        viewClose = view;
        // The same listener shape is repeated for each view; passing v lets the single
        // onViewClicked tell them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rv gets a click listener too, but onViewClicked's switch has no case for its id, so its
        // clicks do nothing.
        view = Utils.findRequiredView(source, R.id.rv, "field 'rv' and method 'onViewClicked'");
        target.rv = Utils.castView(view, R.id.rv, "field 'rv'", LRecyclerView.class);
        viewRv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same for feedback: bound and clickable, handled by the default branch.
        view = Utils.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'onViewClicked'");
        target.feedback = Utils.castView(view, R.id.feedback, "field 'feedback'", LinearLayout.class);
        viewFeedback = view;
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
        view = Utils.findRequiredView(source, R.id.solve, "field 'solve' and method 'onViewClicked'");
        target.solve = Utils.castView(view, R.id.solve, "field 'solve'", ImageView.class);
        viewSolve = view;
        // Taps that arrive before the listener re-enables itself are dropped, so a quick double
        // tap on solve does not reach submitSolved twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.no_solve, "field 'noSolve' and method 'onViewClicked'");
        target.noSolve = Utils.castView(view, R.id.no_solve, "field 'noSolve'", ImageView.class);
        viewNoSolve = view;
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
        CommitDetailActivity target = this.target;
        // A second unbind fails here instead of touching views already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.close = null;
        target.rv = null;
        target.feedback = null;
        target.commitButton = null;
        target.solve = null;
        target.noSolve = null;

        // Listeners are removed through the saved references, since the activity's fields were
        // nulled just above.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewRv.setOnClickListener(null);
        viewRv = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
        viewCommitButton.setOnClickListener(null);
        viewCommitButton = null;
        viewSolve.setOnClickListener(null);
        viewSolve = null;
        viewNoSolve.setOnClickListener(null);
        viewNoSolve = null;
    }
}
