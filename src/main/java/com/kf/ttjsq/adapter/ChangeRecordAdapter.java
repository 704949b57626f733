/*
 * Shows a list of exchange records in a RecyclerView, one item_change row per record. Callers
 * either replace the whole list or append more records to it, and each change redraws every row.
 * Each row fills its name, type, time and points text from its record and opens the call-center
 * screen when its question view is tapped.
 */
package com.kf.ttjsq.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kf.ttjsq.R;
import com.kf.ttjsq.activity.CallCenterActivity;
import com.kf.ttjsq.activity.ChangeRecordActivity;
import com.kf.ttjsq.bean.ChangeRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录
 */
public class ChangeRecordAdapter extends RecyclerView.Adapter {

    /**
     * List owned by the adapter. replaceRecords and addRecords copy elements into it, so later
     * changes to the caller's lists do not reach the adapter.
     */
    private List<ChangeRecordBean.WpIntegralRecordListBean> records;
    private Context context;

    public ChangeRecordAdapter(Context context) {
        this.context = context;
        records = new ArrayList<>();
    }

    /**
     * Used for a first load or a refresh. An empty list empties the view.
     */
    public void replaceRecords(List<ChangeRecordBean.WpIntegralRecordListBean> files) {
        this.records.clear();
        this.records.addAll(files);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows. For example, 10 rows shown plus 10 added gives 20 rows, and
     * the full notify rebinds all 20.
     */
    public void addRecords(List<ChangeRecordBean.WpIntegralRecordListBean> avaLiables) {
        this.records.addAll(avaLiables);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_change, viewGroup, false);
        return new ChangeRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates ChangeRecordViewHolder.
        ChangeRecordViewHolder viewHolder1 = (ChangeRecordViewHolder) viewHolder;
        viewHolder1.bindData(i, records.get(i));
    }

    @Override
    public int getItemCount() {
        return records != null ? records.size() : 0;
    }


    class ChangeRecordViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.change_name)
        TextView changeName;
        @BindView(R.id.order_question)
        TextView orderQuestion;
        @BindView(R.id.change_type)
        TextView changeType;
        @BindView(R.id.change_time)
        TextView changeTime;
        @BindView(R.id.change_intergal)
        TextView changeIntergal;

        public ChangeRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int i, ChangeRecordBean.WpIntegralRecordListBean records) {

            // Each field is set only when its value is non-empty, so a recycled row keeps the
            // previous record's text for any field that is empty in this record.
            if(!TextUtils.isEmpty(records.getName())){
                changeName.setText(records.getName());
            }

            if(!TextUtils.isEmpty(records.getIsFictitious())){
                changeType.setText(records.getIsFictitious());
            }

            if(!TextUtils.isEmpty(records.getUdate())){
                changeTime.setText(records.getUdate());
            }

            if(!TextUtils.isEmpty(records.getUseintegral())){
                changeIntergal.setText(records.getUseintegral()+"");
            }


            // A new listener is attached on every bind and replaces the one from the row's
            // previous record. The intent carries no record data, so every row opens the same
            // screen.
            orderQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context,CallCenterActivity.class);
                    // The screen is started through ChangeRecordActivity's static instance rather
                    // than through the adapter's context.
                    ChangeRecordActivity.instance.startActivity(intent);
                }
            });
        }
    }
}
