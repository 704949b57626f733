/*
 * Lists news titles in a RecyclerView and opens the tapped article in the H5Webview screen.
 * setNewsList copies the given entries into the adapter's own list and refreshes every row.
 * onCreateViewHolder inflates item_news, and onBindViewHolder hands the entry at the position to
 * the holder. The holder sets the title and a click handler that builds the intent.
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

public class InfoAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<NewlistBean.NewsList> newsList;

    public InfoAdapter(Context context) {
        this.context = context;
        this.newsList = new ArrayList<>();
    }


    /**
     * Copies instead of keeping the caller's list, so later changes to that list do not reach the
     * adapter until this is called again.
     */
    public void setNewsList(List<NewlistBean.NewsList> newsList) {
        this.newsList.clear();
        this.newsList.addAll(newsList);
        notifyDataSetChanged();
    }

    /**
     * Adds to the end without clearing, then redraws every row.
     */
    private void appendNewsList(List<NewlistBean.NewsList> newsList) {
        this.newsList.addAll(newsList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        return new InfoItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((InfoItemViewHolder)holder).bind(holder, newsList.get(position));
    }

    @Override
    public int getItemCount() {
        if (newsList != null) {
            return newsList.size();
        }
        return 0;
    }

    class InfoItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.news)
        LinearLayout news;
        @BindView(R.id.title)
        TextView title;

        public InfoItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * newsItem is captured by the listener, so a tap opens the entry that was bound at that
         * moment.
         */
        private void bind(RecyclerView.ViewHolder holder, NewlistBean.NewsList newsItem) {
            title.setText(newsItem.getTitle());
            news.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, H5Webview.class);
                    // The page address goes under h5_url and an empty string under h5_title.
                    intent.putExtra("h5_url", newsItem.getUrl());
                    intent.putExtra("h5_title", "");
                    context.startActivity(intent);
                }
            });
        }
    }
}
