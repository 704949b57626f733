/*
 * Shows help entries in a RecyclerView as title rows whose content text can be shown or hidden by
 * tapping. The adapter keeps one list of entries: setItems replaces it and addItems extends it,
 * and each does a full refresh. onCreateViewHolder inflates item_help, and onBindViewHolder passes
 * the entry at the position to the holder's bind. The holder fills the title and content and
 * attaches a tap handler on openRel that flips the holder's own expanded flag.
 */
package com.kf.ttjsq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kf.ttjsq.R;
import com.kf.ttjsq.bean.HelpBean;
import com.kf.ttjsq.listener.ViewArrayListener;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<HelpBean.WpNewsListBean> items;
    private ViewArrayListener clickListener;

    public void setClickListener(ViewArrayListener viewArrayListener) {
        this.clickListener = viewArrayListener;
    }

    public HelpCenterAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void setItems(List<HelpBean.WpNewsListBean> items) {
        this.items.clear();
        // After this call the adapter keeps the caller's list object itself rather than a copy, so
        // later addItems calls append into that same list.
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<HelpBean.WpNewsListBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_help, parent, false);
        return new HelpCenterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HelpCenterViewHolder)holder).bind(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list passed to setItems yields zero rows here.
        return items != null ? items.size() : 0;
    }

    class HelpCenterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.open_img)
        ImageView openImg;
        @BindView(R.id.open_rel)
        RelativeLayout openRel;
        @BindView(R.id.content_text)
        TextView contentText;
        @BindView(R.id.title)
        TextView titleText;
        @BindView(R.id.help)
        LinearLayout help;

        /**
         * Per-holder state, not per-entry: true means the next tap shows the content and sets the
         * arrow to icon_down; false means the next tap hides it and shows icon_up.
         */
        boolean expanded=true;
        public HelpCenterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(int position, HelpBean.WpNewsListBean wpNewsListBean) {
            // TextUtils.isEmpty is true for null as well as for an empty string, so a missing
            // title or content leaves the view's current text in place.
            if (!TextUtils.isEmpty(wpNewsListBean.getTitle())) {
                titleText.setText(wpNewsListBean.getTitle());
            }
            if (!TextUtils.isEmpty(wpNewsListBean.getContent())) {
                contentText.setText(wpNewsListBean.getContent());
            }

            // A new listener replaces the previous one each time the holder is bound.
            openRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(expanded){
                        contentText.setVisibility(View.VISIBLE);
                        openImg.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_down));
                        expanded=false;
                    }else{
                        contentText.setVisibility(View.GONE);
                        openImg.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_up));
                        expanded =true;
                    }

                }
            });
        }
    }
}
