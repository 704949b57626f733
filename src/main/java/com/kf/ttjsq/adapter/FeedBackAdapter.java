/*
 * Shows feedback entries in a RecyclerView, one item_feedback row per entry. Callers replace the
 * entries with setItems or extend them with appendItems, and each call redraws every row.
 * onBindViewHolder passes each entry to its holder, which sets the text, shows one of three state
 * badges and sets up the row's tap. A tap starts CommitDetailActivity from the static
 * FeedBackActivity.instance, so that activity must have set its instance before any row is tapped.
 */
package com.kf.ttjsq.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melnonor.viewbguilib.ButtonBgUi;
import com.kf.ttjsq.R;
import com.kf.ttjsq.activity.CommitDetailActivity;
import com.kf.ttjsq.activity.FeedBackActivity;
import com.kf.ttjsq.bean.FeedBackBean;
import com.kf.ttjsq.bean.MessageBean;
import com.kf.ttjsq.view.RollTextView;

import java.util.ArrayList;
import java.util.List;

public class FeedBackAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty list so getItemCount returns 0 before any data arrives; setItems then
     * switches to the caller's own list object rather than copying it.
     */
    private List<FeedBackBean.FeedbackListBean> items;
    private Context context;
    private boolean showFooter = false;

    private OnFeedbackClickListener listener;

    public FeedBackAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        // The listener comes from the context only when that context implements the interface;
        // otherwise it stays null until setListener is called.
        if (context instanceof OnFeedbackClickListener) {
            listener = (OnFeedbackClickListener) context;
        }
    }




    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        notifyDataSetChanged();
    }

    /**
     * The list held so far is emptied before the new reference is taken, so a list passed in an
     * earlier call is emptied too; after this, reads and appendItems use the caller's list.
     */
    public void setItems(List<FeedBackBean.FeedbackListBean> items) {
        this.items.clear();
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Adds to whatever list is held now, which after setItems is the caller's list, and redraws
     * all rows rather than only the new range.
     */
    public void appendItems(List<FeedBackBean.FeedbackListBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so item_feedback's layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_feedback, parent, false);
        return new FeedbackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedbackViewHolder vh = (FeedbackViewHolder) holder;
        // The position indexes items directly: one row per entry, with no header or footer offset.
        vh.bind(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        if(items != null){
            return items.size();
        }
        return 0;
    }



    /**
     * Looks up the title, the tappable row container and the three state badges once per inflated
     * row, so rebinding only updates them.
     */
    class FeedbackViewHolder extends RecyclerView.ViewHolder {
        RollTextView titleView;
        private LinearLayout messageLayout;
        private ButtonBgUi type0Button;
        private ButtonBgUi type1Button;
        private ButtonBgUi type2Button;

        public FeedbackViewHolder(View itemView) {
            super(itemView);

            titleView = (RollTextView) itemView.findViewById(R.id.title);
            type0Button = (ButtonBgUi) itemView.findViewById(R.id.type0);
            type1Button = (ButtonBgUi) itemView.findViewById(R.id.type1);
            type2Button = (ButtonBgUi) itemView.findViewById(R.id.type2);
            messageLayout = itemView.findViewById(R.id.message);
        }

        public void bind(int position, final FeedBackBean.FeedbackListBean feedback) {

            // Null or empty content clears the title, so a recycled row does not keep the previous
            // entry's text.
            if (!TextUtils.isEmpty(feedback.getContent())) {
                titleView.setText(feedback.getContent());
            } else {
                titleView.setText("");
            }
            if (!TextUtils.isEmpty(String.valueOf(feedback.getState()))) {

                // Show only the badge that matches the feedback state
                if (feedback.getState() == 0) {
                    type0Button.setVisibility(View.VISIBLE);
                    type1Button.setVisibility(View.GONE);
                    type2Button.setVisibility(View.GONE);
                } else if(feedback.getState() == 1){
                    type0Button.setVisibility(View.GONE);
                    type1Button.setVisibility(View.VISIBLE);
                    type2Button.setVisibility(View.GONE);
                }else if(feedback.getState() == 2){
                    type0Button.setVisibility(View.GONE);
                    type1Button.setVisibility(View.GONE);
                    type2Button.setVisibility(View.VISIBLE);
                }
            }
            // A new listener is set on every bind, so a tap always uses the entry now bound to
            // this row. The entry's id travels as "fid" and its state as "state" in the extras
            // bundle.
            messageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The intent is built from FeedBackActivity.instance rather than the adapter's
                    // context, so the detail screen is started by that activity.
                    intent.setClass(FeedBackActivity.instance, CommitDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("fid", feedback.getId());
                    bundle.putInt("state",feedback.getState());
                    intent.putExtras(bundle);
                    FeedBackActivity.instance.startActivity(intent);
                }
            });


        }
    }

    /**
     * A host activity can implement this callback, and the constructor then picks it up from the
     * context.
     */
    public interface OnFeedbackClickListener {
        void onItemClick(int position, MessageBean.WpMessageListBean messageBeanList);
    }

    public void setListener(OnFeedbackClickListener listener) {
        this.listener = listener;
    }
}
