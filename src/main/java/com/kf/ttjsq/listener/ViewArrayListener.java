package com.kf.ttjsq.listener;

import android.view.View;

/**
 * Click of a view inside a list item, with the values the item passes along.
 */
public interface ViewArrayListener {

    void setIntValues(View view, int... values);

    void setStringValues(View view, String... values);
}
