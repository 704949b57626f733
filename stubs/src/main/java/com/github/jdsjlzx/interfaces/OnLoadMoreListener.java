/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx.interfaces.OnLoadMoreListener):
 * called when the list is scrolled to its last item while loading more is enabled.
 */
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {

    void onLoadMore();
}
