/*
 * Shows recharge records in a RecyclerView, one item_trade row per RechargeArrayBean. setItems
 * copies records into the adapter's own list and appendItems adds more; both redraw every row.
 * Each bind turns the numeric pay-type and state codes into fixed Chinese labels. It also makes
 * the order-question text start CallCenterActivity from the adapter's context.
 */
package com.kf.ttjsq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kf.ttjsq.R;
import com.kf.ttjsq.activity.CallCenterActivity;
import com.kf.ttjsq.bean.TradeRecordBean;

import java.util.ArrayList;
import java.util.List;

public class TradeRecordAdapter extends RecyclerView.Adapter {
    /**
     * Created when declared, so getItemCount returns 0 and setItems can clear it before any data
     * arrives.
     */
    private List<TradeRecordBean.RechargeArrayBean> items = new ArrayList<>();
    private Context context;


    public TradeRecordAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<TradeRecordBean.RechargeArrayBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void appendItems(List<TradeRecordBean.RechargeArrayBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_trade, parent, false);
        return new TradeRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TradeRecordViewHolder vh = (TradeRecordViewHolder) holder;
        vh.bind(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else return 0;
    }


    class TradeRecordViewHolder extends RecyclerView.ViewHolder {

        private TextView priceView;
        private TextView orderNoView;
        private TextView goodsNameView;
        private TextView payTypeView;
        private TextView statusView;
        private TextView orderDateView;
        private TextView orderQuestionView;
        /**
         * The label buffers live on the holder, and bind resets them before filling them.
         */
        private String payTypeText ="";
        private String stateText ="";


        public TradeRecordViewHolder(View itemView) {
            super(itemView);
            priceView = (TextView) itemView.findViewById(R.id.price);
            orderNoView = (TextView) itemView.findViewById(R.id.orderno);
            goodsNameView = (TextView) itemView.findViewById(R.id.goodsname);
            payTypeView = (TextView) itemView.findViewById(R.id.paytype);
            statusView = (TextView) itemView.findViewById(R.id.status);
            orderDateView = (TextView) itemView.findViewById(R.id.orderdata);
            orderQuestionView = (TextView) itemView.findViewById(R.id.order_question);
        }
            public void bind(int position, final TradeRecordBean.RechargeArrayBean bean){
            // The money gets the 元 (yuan) suffix; for example, 30 is shown as 30元.
            priceView.setText(bean.getMoney()+"元");
            orderNoView.setText("123456");
            goodsNameView.setText(bean.getTitle());
            // Reset before the checks, so a recycled row whose new record has an unknown code
            // shows an empty label, not the previous record's label.
            payTypeText = "";
            stateText = "";
            // Pay-type codes 1, 2 and 3 each map to a fixed payment-method label; any other code
            // leaves the label empty.
            if(1 == bean.getPayType()) {
                payTypeText = "微信支付";
            }
            if(2 == bean.getPayType()) {
                payTypeText = "支付宝支付";
            }
            if(3 == bean.getPayType()) {
                payTypeText = "银联支付";
            }
            // State 1 shows paid successfully, 2 shows payment failed and 3 shows awaiting
            // payment. For example, a record with state 2 gets the failure label, and any other
            // code shows nothing.
            if(1 == bean.getState()) {
                stateText = "支付成功";
            }
            if(2 == bean.getState()) {
                stateText = "支付失败";
            }
            if(3 == bean.getState()) {
                stateText = "待支付";
            }
            payTypeView.setText(payTypeText);
            statusView.setText(stateText);
            // The date is shown exactly as the record gives it, with no formatting.
            orderDateView.setText(bean.getDate());

            // The tap starts CallCenterActivity with no extras, so the record that was tapped is
            // not passed on.
            orderQuestionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context,CallCenterActivity.class);
                    context.startActivity(intent);
                }
            });


        }
    }
}
