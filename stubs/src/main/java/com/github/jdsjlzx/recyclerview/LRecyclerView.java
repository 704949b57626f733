/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx.recyclerview.LRecyclerView): a RecyclerView that,
 * given an LRecyclerViewAdapter, shows a refresh header above the items that grows while the list
 * is pulled down at its top (releasing past its height, or refresh(), calls OnRefreshListener), and
 * a footer that calls OnLoadMoreListener when the list comes to rest on its last item.
 * refreshComplete ends either.
 */
package com.github.jdsjlzx.recyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

/**
 * The refresh header and footer here are plain TextViews with fixed text, with no arrow or
 * progress animation, no setters for a custom header or footer and no no-more state as the library
 * has; load-more fires only under a LinearLayoutManager (grids included), never under a
 * StaggeredGridLayoutManager, which the library supports.
 */
public class LRecyclerView extends RecyclerView {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;

    private final TextView refreshHeader;
    private final TextView footer;
    private final int refreshHeight;
    private ValueAnimator headerAnimator;
    private float lastY = -1;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        refreshHeader = new TextView(context);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setText("下拉刷新");
        refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && isAtLastItem()) {
                    startLoadMore();
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof LRecyclerViewAdapter) {
            ((LRecyclerViewAdapter) adapter).setEdgeViews(refreshHeader, footer);
        }
        super.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (!enabled) {
            setHeaderHeight(0);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        setFooterShown(enabled && loadingMore);
    }

    /** Shows the refresh header at the top of the list and calls the refresh listener. */
    public void refresh() {
        if (refreshing || loadingMore) {
            return;
        }
        scrollToPosition(0);
        startRefresh();
    }

    /**
     * Ends the running refresh or load-more: the header or footer goes away.
     * pageSize is the number of items the finished load asked for.
     */
    public void refreshComplete(int pageSize) {
        // pageSize is never read and no no-more state is kept, so each later settle on the last
        // items calls the load-more listener again; the library offers setNoMore for that.
        if (refreshing) {
            refreshing = false;
            refreshHeader.setText("下拉刷新");
            animateHeaderTo(0);
        }
        if (loadingMore) {
            loadingMore = false;
            setFooterShown(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                int height = refreshHeader.getLayoutParams().height;
                if (pullRefreshEnabled && !refreshing && isHeaderAtTop() && (dy > 0 || height > 0)) {
                    setHeaderHeight(Math.max(0, height + (int) (dy / 2)));
                    refreshHeader.setText(refreshHeader.getLayoutParams().height >= refreshHeight
                            ? "释放立即刷新" : "下拉刷新");
                    if (refreshHeader.getLayoutParams().height > 0) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pullRefreshEnabled && !refreshing && refreshHeader.getLayoutParams().height > 0) {
                    if (refreshHeader.getLayoutParams().height >= refreshHeight && !loadingMore) {
                        startRefresh();
                    } else {
                        animateHeaderTo(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    private void startRefresh() {
        refreshing = true;
        if (pullRefreshEnabled) {
            refreshHeader.setText("正在刷新...");
            animateHeaderTo(refreshHeight);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!loadMoreEnabled || loadMoreListener == null || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        setFooterShown(true);
        loadMoreListener.onLoadMore();
    }

    private boolean isHeaderAtTop() {
        return refreshHeader.getParent() == this && refreshHeader.getTop() >= 0;
    }

    private boolean isAtLastItem() {
        Adapter adapter = getAdapter();
        if (!(adapter instanceof LRecyclerViewAdapter) || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return false;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        return adapter.getItemCount() > 2
                && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 2;
    }

    private void setFooterShown(boolean shown) {
        footer.setText(shown ? "正在加载..." : "");
        setHeight(footer, shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
    }

    private void setHeaderHeight(int height) {
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        setHeight(refreshHeader, height);
    }

    private void animateHeaderTo(int target) {
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        headerAnimator = ValueAnimator.ofInt(Math.max(0, refreshHeader.getLayoutParams().height), target);
        headerAnimator.setDuration(250);
        headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeight(refreshHeader, (Integer) animation.getAnimatedValue());
            }
        });
        headerAnimator.start();
    }

    private static void setHeight(TextView view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
