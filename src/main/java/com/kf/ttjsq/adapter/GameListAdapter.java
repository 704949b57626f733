/*
 * Lists games with a tap-to-select check mark and keeps the chosen games in a set owned by the
 * adapter. Each bind reads that set to restore the mark, and a tap on the icon adds or removes the
 * game and flips the mark; nothing is saved outside the adapter.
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
import com.kf.ttjsq.bean.GameBean.game;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GameListAdapter extends RecyclerView.Adapter {

    private static final String TAG = "GameListAdapter";

    private Context context;

    private List<game> games = new ArrayList<>();

    /**
     * Selection lives here rather than in the holders, so a reused holder shows the right mark for
     * whichever game it is bound to. Lookups use the game's equals and hashCode.
     */
    private Set<game> selectedGames = new HashSet<>();

    /**
     * Copies the items into the adapter's own list and redraws every row; games already in the
     * selection set stay there even if they are no longer listed.
     */
    public void setGames(List<game> games) {
        this.games.clear();
        this.games.addAll(games);
        this.notifyDataSetChanged();
    }

    public void appendGames(List<game> games) {
        this.games.addAll(games);
        this.notifyDataSetChanged();
    }

    public GameListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_item_game, parent, false);
        return new PhotoItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PhotoItemViewHolder) holder).bindData(holder, games.get(position));
    }

    @Override
    public int getItemCount() {
        if (games != null) {
            return games.size();
        } else {
            return 0;
        }
    }

    class PhotoItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.game_icon)
        ImageView icon_IV;
        @BindView(R.id.game_name)
        TextView name_TV;
        @BindView(R.id.check_icon)
        ImageView checkImg;

        boolean selected = false;

        public PhotoItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(RecyclerView.ViewHolder holder, final game game) {
            name_TV.setText(game.getName());
            // Reset from the set on every bind, since this holder may have shown another game
            // before.
            selected = selectedGames.contains(game);
            checkImg.setVisibility(selected ? View.VISIBLE : View.GONE);
            Glide.with(context)
                    .load(game.getLogo())
                    .into(icon_IV);
            icon_IV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The holder flag and the shared set are changed together, so a later rebind
                    // shows the same mark the tap produced.
                    if (!selected) {
                        checkImg.setVisibility(View.VISIBLE);
                        selected = true;
                        selectedGames.add(game);
                    } else {
                        checkImg.setVisibility(View.GONE);
                        selected = false;
                        selectedGames.remove(game);
                    }
                }
            });
        }
    }
}
