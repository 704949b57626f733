/*
 * Binds H5Webview's back image and title text from its window and sends clicks on both to
 * onViewClicked, matching the @BindView and @OnClick declarations in that activity. unbind nulls
 * both fields, removes both listeners, and throws if called a second time.
 */
package com.kf.ttjsq.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kf.ttjsq.R;

public class H5Webview_ViewBinding implements Unbinder {
    private H5Webview target;

    private View viewBackImg;
    private View viewTitleText;

    @UiThread
    public H5Webview_ViewBinding(H5Webview target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public H5Webview_ViewBinding(final H5Webview target, View source) {
        this.target = target;

        View view;
        // Each view is found once and used for both the field and the listener. A missing id or a
        // wrong widget type throws IllegalStateException naming the field.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
        target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
        viewBackImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_text, "field 'titleText' and method 'onViewClicked'");
        target.titleText = Utils.castView(view, R.id.title_text, "field 'titleText'", TextView.class);
        viewTitleText = view;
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
        H5Webview target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backImg = null;
        target.titleText = null;

        // Detaching the listeners removes the views' hold on the activity through the anonymous
        // listeners.
        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
        viewTitleText.setOnClickListener(null);
        viewTitleText = null;
    }
}
