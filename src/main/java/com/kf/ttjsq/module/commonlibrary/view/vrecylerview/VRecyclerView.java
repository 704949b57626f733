/*
 * Keeps header views in one list that both the wrapping HeaderAdapter and a replaced grid span
 * lookup read; that list's size is the offset between outer positions and the inner adapter's
 * positions. setAdapter wraps the given adapter, and the wrapper's observer re-announces each
 * inner change at shifted positions. Headers added after setAdapter are announced as inserts.
 */
package com.kf.ttjsq.module.commonlibrary.view.vrecylerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that can show header views above the items of its adapter. The adapter given to
 * setAdapter is wrapped: the headers come first, each in a full row of a grid, then the adapter's
 * items, whose positions it sees without the headers.
 */
public class VRecyclerView extends RecyclerView {

    /**
     * Header view types are this base plus the header index, e.g. the third header gets MIN_VALUE
     * + 2, so inner view types must stay out of that range.
     */
    private static final int HEADER_VIEW_TYPE_BASE = Integer.MIN_VALUE;

    private final List<View> headerViews = new ArrayList<>();
    private HeaderAdapter headerAdapter;

    public VRecyclerView(Context context) {
        super(context);
    }

    public VRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View header) {
        headerViews.add(header);
        if (headerAdapter != null) {
            // The new header is last in the header block, e.g. the second one is inserted at
            // position 1, which shifts every inner item down by one.
            headerAdapter.notifyItemInserted(headerViews.size() - 1);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Each call builds a fresh wrapper that registers its own observer on the given adapter;
        // null clears the wrapper as well.
        headerAdapter = adapter == null ? null : new HeaderAdapter(adapter);
        super.setAdapter(headerAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            // The lookup in place at this call is kept, so inner items keep their own span sizes.
            final GridLayoutManager.SpanSizeLookup itemLookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position < headerViews.size()) {
                        return grid.getSpanCount();
                    }
                    // Positions are shifted back before asking the kept lookup, e.g. with two
                    // headers, position 5 asks about item 3.
                    return itemLookup.getSpanSize(position - headerViews.size());
                }
            });
        }
        super.setLayoutManager(layout);
    }

    private class HeaderAdapter extends Adapter<ViewHolder> {

        private final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        HeaderAdapter(Adapter adapter) {
            this.inner = adapter;
            // Every forwarded change adds the current header count, e.g. with one header, an inner
            // change at 0 is announced at 1.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + headerViews.size(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // Only the two start positions are shifted and passed on, as a single-item
                    // move.
                    notifyItemMoved(fromPosition + headerViews.size(), toPosition + headerViews.size());
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) {
                return HEADER_VIEW_TYPE_BASE + position;
            }
            return inner.getItemViewType(position - headerViews.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Subtracting the base undoes getItemViewType for headers. For an ordinary type such
            // as 0, the difference wraps to a negative number, so the range check sends it to the
            // inner adapter.
            int headerIndex = viewType - HEADER_VIEW_TYPE_BASE;
            if (headerIndex >= 0 && headerIndex < headerViews.size()) {
                // The header view itself becomes the item view, so each header can sit in only one
                // holder; the empty body is needed because ViewHolder is abstract.
                return new ViewHolder(headerViews.get(headerIndex)) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position >= headerViews.size()) {
                inner.onBindViewHolder(holder, position - headerViews.size());
            }
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + inner.getItemCount();
        }
    }
}
