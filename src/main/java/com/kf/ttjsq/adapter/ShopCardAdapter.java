/*
 * Shows shop card images in a RecyclerView, one item_shop_card row per Item, and loads each image
 * with Glide. The adapter keeps the list given to its constructor and reads it directly, so the
 * caller's later changes to that list show after a refresh.
 */
package com.kf.ttjsq.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.kf.ttjsq.R;
import com.kf.ttjsq.bean.Item;

import java.util.List;

public class ShopCardAdapter extends RecyclerView.Adapter<ShopCardAdapter.ShopCardViewHolder> {
    /**
     * Must not be null, because getItemCount calls size on it without a check.
     */
    private List<Item> items;

    @Override
    public ShopCardAdapter.ShopCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }
    public ShopCardAdapter(List<Item> items) {
        this.items = items;
    }



    public ShopCardViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context because the adapter holds no context of its own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_card, parent, false);
        return new ShopCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShopCardAdapter.ShopCardViewHolder holder, int position) {
        bind(holder, position);
    }

    public void bind(ShopCardViewHolder holder, int position) {
        // Glide uses the row view's context, so the load is tied to the screen hosting that row.
        Glide.with(holder.itemView.getContext())
                .load(items.get(position).getImage())
                .into(holder.image);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ShopCardViewHolder extends RecyclerView.ViewHolder{
        private ImageView image;


        public ShopCardViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}
