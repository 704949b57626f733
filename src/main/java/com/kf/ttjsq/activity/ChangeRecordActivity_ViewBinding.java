/*
 * Connects ChangeRecordActivity's fields to the views in its layout and wires the back image to
 * onViewClicked. The constructor looks up each required view by id and writes it straight into the
 * activity's package-private fields, so those fields cannot be made private. unbind reverses this
 * once: it nulls the fields, detaches the click listener and refuses a second call.
 */
package com.kf.ttjsq.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kf.ttjsq.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChangeRecordActivity_ViewBinding implements Unbinder {
    private ChangeRecordActivity target;

    private View viewBackImg;

    @UiThread
    public ChangeRecordActivity_ViewBinding(ChangeRecordActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeRecordActivity_ViewBinding(final ChangeRecordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field when the id is missing from the
        // layout, instead of leaving the field null.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
        target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
        // Kept separately so unbind can still remove the listener after target.backImg is nulled.
        viewBackImg = view;
        // Taps that arrive before the debouncing listener re-enables itself are dropped, so rapid
        // repeat taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
        target.rightImg2 = Utils.findRequiredViewAsType(source, R.id.right_img_2, "field 'rightImg2'", ImageView.class);
        target.dotImg = Utils.findRequiredViewAsType(source, R.id.dot_img, "field 'dotImg'", ImageView.class);
        target.changeRecycle = Utils.findRequiredViewAsType(source, R.id.change_recycle, "field 'changeRecycle'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeRecordActivity target = this.target;
        // Guards against a second unbind, which would otherwise run on fields already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backImg = null;
        target.titleText = null;
        target.rightImg = null;
        target.rightImg2 = null;
        target.dotImg = null;
        target.changeRecycle = null;
        target.refreshLayout = null;

        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
    }
}
