/*
 * Shows messages in a RecyclerView, one item_message row per entry, and opens a message's URL in
 * H5Webview when its row is tapped. setItems copies entries into the adapter's own list and
 * appendItems adds more; both redraw every row. Binding hides a row whose id equals the "*22*"
 * marker, colours it by its stu value and keeps only the first ten characters of the update time.
 * The tap goes through the static MessageActvivity.instance, which must be set before any row is
 * tapped.
 */
package com.kf.ttjsq.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kf.ttjsq.R;
import com.kf.ttjsq.activity.H5Webview;
import com.kf.ttjsq.activity.MessageActvivity;
import com.kf.ttjsq.bean.MessageBean;
import com.kf.ttjsq.view.RollTextView;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {

    /**
     * The adapter owns this list. setItems copies into it instead of keeping the caller's list, so
     * later changes to the caller's list do not reach the adapter.
     */
    private List<MessageBean.WpMessageListBean> items;
    private Context context;
    private boolean showFooter = false;

    private OnMessageClickListener listener;

    public MessageAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        // The listener comes from the context only when that context implements the interface;
        // otherwise it stays null until setListener is called.
        if (context instanceof OnMessageClickListener) {
            listener = (OnMessageClickListener) context;
        }
    }


    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        notifyDataSetChanged();
    }

    /**
     * Empties and refills the same list object, so the adapter keeps one list for its whole life.
     */
    public void setItems(List<MessageBean.WpMessageListBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows rather than only the appended range.
     */
    public void appendItems(List<MessageBean.WpMessageListBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder vh = (MessageViewHolder) holder;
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
     * Looks up the row's text views and container once per inflated row, so rebinding only updates
     * them.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {
        RollTextView titleView;
        private TextView timeView;
        private TextView contentView;
        private TextView noMessageView;
        private LinearLayout messageLayout;


        public MessageViewHolder(View itemView) {
            super(itemView);

            titleView = (RollTextView) itemView.findViewById(R.id.title);
            timeView = (TextView) itemView.findViewById(R.id.time);
            contentView = (TextView) itemView.findViewById(R.id.content);
            messageLayout = itemView.findViewById(R.id.message);
            noMessageView = itemView.findViewById(R.id.no_message);

        }

        public void bind(int position, final MessageBean.WpMessageListBean message) {

            // A null or empty id skips binding entirely, so a recycled row keeps the visibility,
            // text, colours and tap handler of the entry it showed before.
            if (!TextUtils.isEmpty(message.getId())){

                // A match hides only the row container; the entry still counts in getItemCount and
                // keeps its position.
                if(message.getId().equals("*22*")){
                    messageLayout.setVisibility(View.GONE);
                }else {
                    messageLayout.setVisibility(View.VISIBLE);
                    // stu "0" draws the title, content and time in white and "1" draws them in
                    // color_text_999. Any other value keeps the colours from an earlier bind.
                    // getStu must not be null, because equals is called on it.
                    if(message.getStu().equals("0")){
                        titleView.setTextColor(context.getResources().getColor(R.color.white));
                        contentView.setTextColor(context.getResources().getColor(R.color.white));
                        timeView.setTextColor(context.getResources().getColor(R.color.white));
                    }else if(message.getStu().equals("1")){
                        titleView.setTextColor(context.getResources().getColor(R.color.color_text_999));
                        contentView.setTextColor(context.getResources().getColor(R.color.color_text_999));
                        timeView.setTextColor(context.getResources().getColor(R.color.color_text_999));
                    }
                    if (!TextUtils.isEmpty(message.getTitle())) {
                        titleView.setText(message.getTitle());
                    } else {
                        titleView.setText("");
                    }
                    // Keep only the leading date part of the timestamp
                    String time = message.getUpdatedate();
                    if(!TextUtils.isEmpty(time)){
                        time = time.substring(0,10);
                    }
                    timeView.setText(time);
                    if (!TextUtils.isEmpty(message.getContentTrim())) {
                        contentView.setText(message.getContentTrim());
                    } else {
                        contentView.setText("");
                    }

                    // The handler is replaced on each bind, so it captures the entry now bound. It
                    // passes that entry's URL and id to H5Webview.
                    messageLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(MessageActvivity.instance, H5Webview.class);
                            intent.putExtra("h5_url", message.getUrl());
                            intent.putExtra("messageId",message.getId());
                            // The title extra is the same fixed string for every message, unlike
                            // the URL and id, which come from the entry.
                            intent.putExtra("h5_title", "最新资讯");
                            // Appending "" turns a null URL into the text null, because Log.e
                            // would throw on a null message.
                            Log.e("h5_url", message.getUrl() + "");
                            MessageActvivity.instance.startActivity(intent);
                        }
                    });
                }
            }


        }
    }

    /**
     * A host activity can implement this callback, and the constructor then picks it up from the
     * context.
     */
    public interface OnMessageClickListener {
        void onItemClick(int position, MessageBean.WpMessageListBean messageBeanList);
    }

    public void setListener(OnMessageClickListener listener) {
        this.listener = listener;
    }
}
