/*
 * Shows points tasks in a RecyclerView, each with a name, a count and a button whose state depends
 * on that count. setItems copies a new list in and refreshes. onCreateViewHolder and
 * onBindViewHolder delegate to inflateViewHolder and bindItem, which inflate item_new_integral and
 * call the holder's bind. Button taps go to the listener given to setClickListener, with the row
 * position in a one-element int array.
 */
package com.kf.ttjsq.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.kf.ttjsq.bean.ShopBean;
import com.kf.ttjsq.listener.ViewArrayListener;

import java.util.ArrayList;
import java.util.List;

public class IntegralAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ShopBean.WpIntegralMainListBean> items;
    private ViewArrayListener clickListener;

    public void setClickListener(ViewArrayListener viewArrayListener) {
        this.clickListener = viewArrayListener;
    }

    public IntegralAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void setItems(List<ShopBean.WpIntegralMainListBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    private void addItems(List<ShopBean.WpIntegralMainListBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((IntegralViewHolder) holder, position);
    }


    public IntegralViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout's own layout_ parameters have no parent to apply to, so
        // RecyclerView assigns default ones when the row is attached.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_integral, null);
        return new IntegralViewHolder(root);
    }

    public void bindItem(@NonNull IntegralViewHolder holder, int position) {
        holder.bind(holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class IntegralViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.task_text)
        TextView taskText;
        @BindView(R.id.task_num)
        TextView taskNum;
        @BindView(R.id.task_button)
        Button taskButton;

        public IntegralViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(IntegralViewHolder holder, int position) {
            // bind reads the entry from the adapter's list by position, so the position must be
            // within items at bind time.
            ShopBean.WpIntegralMainListBean bean = items.get(position);
            if (!TextUtils.isEmpty(bean.getName())) {
                taskText.setText(bean.getName());
            }
            // Concatenating with empty strings converts the times value to its text form for
            // display.
            String reserve_num = "" + bean.getTimes() + "";
            taskNum.setText(reserve_num);
            // A times value of "0" disables the button and greys it out. Any other value enables
            // it and shows integralcount: times "3" with integralcount 50 gives an enabled button
            // labelled 50.
            if(bean.getTimes().equals("0")){
                taskButton.setEnabled(false);
                taskButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.intergral_unclick_bg));
                taskButton.setText("");
            }else{
                taskButton.setEnabled(true);
                taskButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.intergral_bg));
                taskButton.setText(bean.getIntegralcount() + "");

            }
            taskButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clickListener must be set before a tap. The position sent is the one
                    // captured when this row was bound.
                    clickListener.setIntValues(v, new int[]{position});
                }
            });
        }
    }
}
