package com.kf.ttjsq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.kf.ttjsq.utils.discretescrollview.transform.ScaleTransformer;

/**
 * A horizontal RecyclerView that shows one item in its centre and snaps to the nearest item when a
 * scroll ends. The first and last items can be centred too (the side padding is half of the free
 * space around an item). While scrolling, the item transformer is applied to every visible item;
 * when the centred item changes, the CurrentItemChangeListener is told.
 */
public class DiscreteScrollView extends RecyclerView {

    public interface CurrentItemChangeListener {
        void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition);
    }

    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    private ScaleTransformer itemTransformer;
    private CurrentItemChangeListener currentItemChangeListener;
    private int itemTransitionTimeMillis = 150;
    private int currentItem = NO_POSITION;

    public DiscreteScrollView(Context context) {
        super(context);
        init();
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setClipToPadding(false);
        snapHelper = new PagerSnapHelper() {
            @Override
            protected RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager lm) {
                return new TransitionScroller(getContext());
            }
        };
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformation();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    updateCurrentItem();
                }
            }
        });
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        this.itemTransformer = transformer;
        applyItemTransformation();
    }

    /** Duration of the snap animation from one item to the next. */
    public void setItemTransitionTimeMillis(int millis) {
        this.itemTransitionTimeMillis = millis;
    }

    public void setCurrentItemChangeListener(CurrentItemChangeListener listener) {
        this.currentItemChangeListener = listener;
    }

    /** Adapter position of the centred item (0 before the first layout). */
    public int getCurrentItem() {
        return currentItem == NO_POSITION ? 0 : currentItem;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View child = getChildAt(0);
        if (child != null) {
            int sidePadding = Math.max(0, (getWidth() - child.getWidth()) / 2);
            if (sidePadding != getPaddingLeft() || sidePadding != getPaddingRight()) {
                setPadding(sidePadding, getPaddingTop(), sidePadding, getPaddingBottom());
                // Lays the items out again once this pass is over, the current one in the centre.
                post(new Runnable() {
                    @Override
                    public void run() {
                        layoutManager.scrollToPositionWithOffset(getCurrentItem(), 0);
                    }
                });
                return;
            }
        }
        applyItemTransformation();
        if (getScrollState() == SCROLL_STATE_IDLE) {
            updateCurrentItem();
        }
    }

    private void applyItemTransformation() {
        if (itemTransformer == null) {
            return;
        }
        float center = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            float position = child.getWidth() == 0 ? 0f : (childCenter - center) / child.getWidth();
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }

    private void updateCurrentItem() {
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int position = getChildAdapterPosition(snapView);
        if (position != NO_POSITION && position != currentItem) {
            currentItem = position;
            if (currentItemChangeListener != null) {
                currentItemChangeListener.onCurrentItemChanged(getChildViewHolder(snapView), position);
            }
        }
    }

    /** Moves the snapped item to the centre in itemTransitionTimeMillis. */
    private class TransitionScroller extends LinearSmoothScroller {

        TransitionScroller(Context context) {
            super(context);
        }

        @Override
        protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
            int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, targetView);
            action.update(distance[0], distance[1], itemTransitionTimeMillis, mDecelerateInterpolator);
        }
    }
}
