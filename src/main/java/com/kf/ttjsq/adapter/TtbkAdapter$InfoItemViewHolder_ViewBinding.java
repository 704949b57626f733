/*
 * Connects InfoItemViewHolder's title and news fields to views in a row, found by id, and clears
 * them again in unbind. The constructor throws if either view is missing or has another type.
 * unbind may run only once and throws on a second call.
 */
package com.kf.ttjsq.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kf.ttjsq.R;

public class TtbkAdapter$InfoItemViewHolder_ViewBinding implements Unbinder {
  private TtbkAdapter.InfoItemViewHolder target;

  @UiThread
  public TtbkAdapter$InfoItemViewHolder_ViewBinding(TtbkAdapter.InfoItemViewHolder target,
      View source) {
    this.target = target;

    target.news = Utils.findRequiredViewAsType(source, R.id.news, "field 'news'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TtbkAdapter.InfoItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind finds null and throws instead of clearing
    // again.
    this.target = null;

    target.news = null;
    target.title = null;
  }
}
