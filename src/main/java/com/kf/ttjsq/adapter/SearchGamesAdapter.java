/*
 * Shows game search results in a RecyclerView as an icon and a name per row. setFeedBackDatas
 * replaces the adapter's list with a copy of the given one, and addFeedBackDatas appends to it;
 * each redraws all rows. onBindViewHolder hands the game at the position to the holder, which sets
 * the name and starts a Glide load of the logo.
 */
package com.kf.ttjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.kf.ttjsq.R;
import com.kf.ttjsq.bean.GameBean;

import java.util.ArrayList;
import java.util.List;

public class SearchGamesAdapter extends RecyclerView.Adapter {
    private static final String TAG = "SearchGamesAdapter";

    private Context context;
    /**
     * Created at construction and only cleared or added to in this class, so it stays non-null.
     */
    private List<GameBean.game> games = new ArrayList<>();

    public SearchGamesAdapter(Context context) {
        this.context = context;
    }

    public void setFeedBackDatas(List<GameBean.game> data) {
        this.games.clear();
        this.games.addAll(data);
        notifyDataSetChanged();
    }

    public void addFeedBackDatas(List<GameBean.game> data) {
        this.games.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_game, parent, false);
        return new PhotoItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PhotoItemViewHolder)holder).bind(holder, games.get(position));
    }

    @Override
    public int getItemCount() {
        if (games != null) {
            return games.size();
        }
        return 0;
    }

    class PhotoItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.game_icon)
        ImageView icon_IV;
        @BindView(R.id.game_name)
        TextView name_TV;

        public PhotoItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(RecyclerView.ViewHolder holder, GameBean.game game) {
            name_TV.setText(game.getName());
            // Glide loads the logo asynchronously. Loading into an ImageView that already has a
            // pending request replaces that request, so a recycled row does not end up showing an
            // older game's logo.
            Glide.with(context).load(game.getLogo()).into(icon_IV);
        }
    }
}
