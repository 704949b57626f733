/*
 * Connects SettingActivity's annotated fields and its onViewClicked handler to the views of a
 * layout. The one-argument constructor searches the activity window's decor view. The two-argument
 * one finds each required id, casts it to the field's type and assigns it into the activity. For
 * the six clickable ids it also keeps the view and attaches a debouncing listener that forwards to
 * onViewClicked. unbind undoes this: it nulls the activity's fields and removes every listener,
 * and it may run only once.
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

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here means the bindings are already cleared.
     */
    private SettingActivity target;

    /**
     * Each of these views is kept only so unbind can remove its click listener later.
     */
    private View backView;

    private View bindTextView;

    private View bindImgView;

    private View bindLinView;

    private View broadcastView;

    private View cdkView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source. The description string names
        // the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
        target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops quick repeat clicks, so a fast double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.bind_text, "field 'bindText' and method 'onViewClicked'");
        target.bindText = Utils.castView(view, R.id.bind_text, "field 'bindText'", TextView.class);
        bindTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bind_img, "field 'bindImg' and method 'onViewClicked'");
        target.bindImg = Utils.castView(view, R.id.bind_img, "field 'bindImg'", ImageView.class);
        bindImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bind_lin, "field 'bindLin' and method 'onViewClicked'");
        target.bindLin = Utils.castView(view, R.id.bind_lin, "field 'bindLin'", LinearLayout.class);
        bindLinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.broadcast, "field 'broadcast' and method 'onViewClicked'");
        target.broadcast = Utils.castView(view, R.id.broadcast, "field 'broadcast'", LinearLayout.class);
        broadcastView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // cdk has no matching field, so the view is found but not cast or assigned to the
        // activity.
        view = Utils.findRequiredView(source, R.id.cdk, "method 'onViewClicked'");
        cdkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second call throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backImg = null;
        target.titleText = null;
        target.rightImg = null;
        target.bindText = null;
        target.bindImg = null;
        target.bindLin = null;
        target.broadcast = null;

        backView.setOnClickListener(null);
        backView = null;
        bindTextView.setOnClickListener(null);
        bindTextView = null;
        bindImgView.setOnClickListener(null);
        bindImgView = null;
        bindLinView.setOnClickListener(null);
        bindLinView = null;
        broadcastView.setOnClickListener(null);
        broadcastView = null;
        cdkView.setOnClickListener(null);
        cdkView = null;
    }
}
