/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx.interfaces.OnRefreshListener):
 * called when the list is pulled down past its refresh header, or on LRecyclerView.refresh().
 */
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {

    void onRefresh();
}
