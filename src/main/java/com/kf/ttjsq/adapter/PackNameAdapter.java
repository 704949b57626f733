/*
 * Lists games as icon-and-name rows in a RecyclerView, using PackNameBean entries that setItems
 * copies into the adapter's own list. Each bind loads the icon with Glide and sets the name. When
 * a listener is set, bind also tags the icon with its position and reports taps on it through
 * OnPackNameClickListener.
 */
package com.kf.ttjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.kf.ttjsq.R;
import com.kf.ttjsq.bean.PackNameBean;

import java.util.ArrayList;
import java.util.List;

public class PackNameAdapter extends RecyclerView.Adapter<PackNameAdapter.PackNameViewHolder> {
    private List<PackNameBean> items;
    private Context context;
    /**
     * The listener is read at bind time, so it must be set before rows are bound; a row bound
     * while it was null gets no tap handler until it is bound again.
     */
    public OnPackNameClickListener listener;

    public PackNameAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Copies into the adapter's own list and redraws every row.
     */
    public void setItems(List<PackNameBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    public void setListener(OnPackNameClickListener listener) {
        this.listener = listener;
    }

    private void appendItems(List<PackNameBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public PackNameAdapter.PackNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return inflateViewHolder(parent, viewType);
    }

    /**
     * Inflation is kept out of onCreateViewHolder so it can also be called directly; rows use
     * item_packname with attachToRoot false.
     */
    public PackNameViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_packname, parent, false);
        return new PackNameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PackNameAdapter.PackNameViewHolder holder, int position) {
        bind(holder, position);
    }
    public void bind(PackNameAdapter.PackNameViewHolder holder, int position) {

        // Glide ties the load to the adapter's context; the icon URL and the name are read from
        // items on each bind.
        Glide.with(context).load(items.get(position).getImgUrl()).into(holder.gameIcon);
        holder.gameName.setText(items.get(position).getGameName());

        if(listener != null){
            // The position travels with the icon so the click handler can report it
            holder.gameIcon.setTag(R.id.game_icon, position);
            // The handler reads the position back from the tag instead of capturing it, so a row
            // bound at position 3 reports 3 when tapped.
            holder.gameIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v,(Integer) v.getTag(R.id.game_icon));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (items != null){
            return items.size();
        }else return 0;
    }

    public static class PackNameViewHolder extends RecyclerView.ViewHolder{
        TextView gameName;
        ImageView gameIcon;
        public PackNameViewHolder(View itemView) {
            super(itemView);
            gameName = (TextView)itemView.findViewById(R.id.game_name);
            gameIcon = (ImageView)itemView.findViewById(R.id.game_icon);
        }
    }

    /**
     * Receives the tapped icon view and the position stored in its tag.
     */
    public interface OnPackNameClickListener {
        void onItemClick (View view, int position);
    }
}
