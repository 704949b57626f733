/*
 * Lists invited users in a RecyclerView with a reward button per row that is active only while the
 * reward state is "0". setItems copies a new list and refreshes all rows. Creation and binding go
 * through inflateViewHolder and bindItem, which inflate item_invite and run the holder's bind for
 * the position. A tap on an active button calls the listener from setClickListener with the view
 * and the row position in a one-element array.
 */
package com.kf.ttjsq.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kf.ttjsq.R;
import com.kf.ttjsq.bean.InviteFirendListBean;
import com.kf.ttjsq.listener.ViewArrayListener;

import java.util.ArrayList;
import java.util.List;

public class InviteAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<InviteFirendListBean.WpUserInviteListBean> items;
    private ViewArrayListener clickListener;

    public void setClickListener(ViewArrayListener viewArrayListener) {
        this.clickListener = viewArrayListener;
    }

    public InviteAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void setItems(List<InviteFirendListBean.WpUserInviteListBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    private void addItems(List<InviteFirendListBean.WpUserInviteListBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((IntegralViewHolder) holder, position);
    }


    public IntegralViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row root's layout_ attributes are not applied and
        // RecyclerView supplies default layout parameters.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite, null);
        return new IntegralViewHolder(root);
    }

    public void bindItem(IntegralViewHolder holder, int position) {
        holder.bind(holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class IntegralViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.invite_name)
        TextView invite_name;
        @BindView(R.id.task_button)
        Button taskButton;

        public IntegralViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(IntegralViewHolder holder, int position) {
            InviteFirendListBean.WpUserInviteListBean bean = items.get(position);
            // The mobile number is shown after a leading space.
            invite_name.setText(" "+bean.getNewUserMobile());
            // Logs the reward state at error level on every bind.
            Log.e("IntegralViewHolder",bean.getRewardState()+" ");
            // A reward state of "0" enables the button with the click_feedback background. Any
            // other value, such as "1", disables it with unclick_feedback. Both branches clear the
            // button text.
            if(bean.getRewardState().equals("0")){
                taskButton.setEnabled(true);
                taskButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.click_feedback));
                taskButton.setText("");
            }else{
                taskButton.setEnabled(false);
                taskButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.unclick_feedback));
                taskButton.setText("");
            }
            taskButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A disabled button receives no clicks, so only rows whose state was "0" at
                    // bind time reach the listener.
                    clickListener.setIntValues(v, new int[]{position});
                }
            });
        }
    }
}
