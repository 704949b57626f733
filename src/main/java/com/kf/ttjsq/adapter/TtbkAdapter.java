/*
 * Shows news titles in a RecyclerView, one item_news row per NewsList entry, and opens an entry's
 * URL in H5Webview when its row is tapped. setItems copies entries into the adapter's own list and
 * redraws every row. Each InfoItemViewHolder gets its title and news fields from ButterKnife when
 * created; bind then sets the text and the tap handler.
 */
package com.kf.ttjsq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kf.ttjsq.R;
import com.kf.ttjsq.activity.H5Webview;
import com.kf.ttjsq.bean.NewlistBean;

import java.util.ArrayList;
import java.util.List;

public class TtbkAdapter extends RecyclerView.Adapter {
    /**
     * The adapter owns this list: setItems empties and refills it rather than keeping the caller's
     * list.
     */
    private List<NewlistBean.NewsList> items;
    private Context context;

    public TtbkAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void setItems(List<NewlistBean.NewsList> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    private void appendItems(List<NewlistBean.NewsList> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        return new InfoItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        InfoItemViewHolder infoItemViewHolder = (InfoItemViewHolder) holder;
        infoItemViewHolder.bind(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    class InfoItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.news)
        LinearLayout news;

        public InfoItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Runs the matching ViewBinding, so title and news are set before bind uses them;
            // without this call both fields stay null.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Sets the title and replaces the tap handler on each bind, so a tap opens the entry now
         * bound to this row.
         */
        private void bind(RecyclerView.ViewHolder holder, final NewlistBean.NewsList newslist) {
            title.setText(newslist.getTitle());
            news.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, H5Webview.class);
                    intent.putExtra("h5_url", newslist.getUrl());
                    // The title extra is the same fixed string for every entry; only the URL comes
                    // from the entry.
                    intent.putExtra("h5_title", "天天百科");
                    context.startActivity(intent);

                }
            });
        }
    }


}
