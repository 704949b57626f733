/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout).
 * A layout around one content view (usually a RecyclerView): pulling the content down from its top
 * past the header height calls OnRefreshListener.onRefresh, pulling it up from its end past the
 * footer height calls OnLoadMoreListener.onLoadMore; finishRefresh/finishLoadMore put it back.
 * The header is the ClassicsHeader child from the layout file, or one made here.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Keeps one state (IDLE, REFRESHING or LOADING) and a content offset that onLayout applies to the
 * content, header and footer together. A drag can start only from IDLE, and it moves the content
 * by half the finger's distance. On release the layout starts a refresh or a load-more, or
 * animates back to 0. The finish calls run on the main thread and take effect only in their
 * matching state.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private ClassicsHeader header;
    private TextView footer;
    private View content;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;

    private int state = IDLE;
    /** Content offset: > 0 pulled down (header shown), < 0 pulled up (footer shown). */
    private int offset;
    private ValueAnimator animator;

    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        footer.setMinHeight(dp(50));
        updateFooterText();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupChildren();
    }

    private void setupChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader && header == null) {
                header = (ClassicsHeader) child;
            } else if (content == null) {
                content = child;
            }
        }
        if (header == null) {
            header = new ClassicsHeader(getContext());
            addView(header);
        }
        addView(footer);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (header == null) {
            setupChildren();
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (content != null) {
            LayoutParams lp = content.getLayoutParams();
            int contentWidth = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
            int contentHeight = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            content.measure(contentWidth, contentHeight);
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            }
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            }
        }
        int edgeWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int edgeHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(edgeWidth, edgeHeight);
        footer.measure(edgeWidth, edgeHeight);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (content != null) {
            content.layout(left, top + offset, left + content.getMeasuredWidth(),
                    top + offset + content.getMeasuredHeight());
        }
        int width = r - l;
        header.layout(0, top + offset - header.getMeasuredHeight(), width, top + offset);
        int bottom = (b - t) - getPaddingBottom() + offset;
        footer.layout(0, bottom, width, bottom + footer.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev.getY());
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return state == IDLE;
            case MotionEvent.ACTION_MOVE:
                if (!checkDrag(ev.getY())) {
                    return false;
                }
                int moved = (int) ((ev.getY() - downY) / 2);
                if (moved > 0 && !canPullDown() || moved < 0 && !canPullUp()) {
                    moved = 0;
                }
                setOffset(moved);
                header.setState(offset >= headerHeight()
                        ? ClassicsHeader.STATE_RELEASE : ClassicsHeader.STATE_PULL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (offset >= headerHeight()) {
                    startRefresh();
                } else if (-offset >= footerHeight()) {
                    startLoadMore();
                } else {
                    animateTo(0);
                }
                return true;
            default:
                return dragging;
        }
    }

    /** Starts a drag once the finger has moved past the touch slop towards an edge that may be pulled. */
    private boolean checkDrag(float y) {
        float dy = y - downY;
        if (!dragging && state == IDLE && content != null) {
            dragging = dy > touchSlop && canPullDown() || dy < -touchSlop && canPullUp();
        }
        return dragging;
    }

    private int headerHeight() {
        return Math.max(header.getMeasuredHeight(), header.getMinimumHeight());
    }

    private int footerHeight() {
        return Math.max(footer.getMeasuredHeight(), footer.getMinimumHeight());
    }

    private boolean canPullDown() {
        return enableRefresh && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return enableLoadMore && !noMoreData && !content.canScrollVertically(1);
    }

    private void startRefresh() {
        state = REFRESHING;
        header.setState(ClassicsHeader.STATE_REFRESHING);
        animateTo(headerHeight());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = LOADING;
        footer.setText("正在加载...");
        animateTo(-footerHeight());
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void setOffset(int value) {
        if (offset != value) {
            offset = value;
            requestLayout();
        }
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void updateFooterText() {
        footer.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
    }

    private void runOnMainThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        updateFooterText();
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(final boolean success) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (state == REFRESHING) {
                    state = IDLE;
                    // A failed refresh shows the pull prompt again in this stub, whereas the
                    // library's ClassicsHeader shows its failure text.
                    header.setState(success ? ClassicsHeader.STATE_FINISH : ClassicsHeader.STATE_PULL);
                    animateTo(0);
                }
            }
        });
        return this;
    }

    /**
     * success is ignored in this stub, so the footer goes back to its idle text either way,
     * whereas the library passes the outcome on to its footer.
     */
    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (state == LOADING) {
                    state = IDLE;
                    updateFooterText();
                    animateTo(0);
                }
            }
        });
        return this;
    }

    /** Shows the header and calls the refresh listener as a pull would; false when it cannot start now. */
    @Override
    public boolean autoRefresh() {
        // In this stub the refresh starts at once and onRefresh is called synchronously while the
        // header is only beginning to open, whereas the library animates the header open first and
        // calls onRefresh when that animation ends.
        if (state != IDLE || !enableRefresh) {
            return false;
        }
        if (header == null) {
            setupChildren();
        }
        startRefresh();
        return true;
    }
}
