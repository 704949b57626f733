/*
 * Shows games in a RecyclerView, where a tap on a game's icon either toggles the game in a locally
 * stored speed-game library or starts speeding it up, depending on AppHelper.useNewMainActivity().
 * setGames and appendGames fill the adapter's own list, and onBindViewHolder hands each row to
 * AbroadViewHolder.bindData. bindData reads saved preferences, SpeedGameStore and
 * AppConstants.speedGameId to colour the name and pick the click behaviour. In library mode a
 * per-game preference of "1" or "2" tracks membership, while in the other mode the holder's state
 * field drives onIconClick, which may open login, the speed screen or the VIP popup.
 */
package com.kf.ttjsq.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.MainGameActivity;
import com.kf.ttjsq.MainNoDownActivity;
import com.kf.ttjsq.MineActivity;
import com.kf.ttjsq.R;
import com.kf.ttjsq.activity.IntegralActivity;
import com.kf.ttjsq.activity.MyLoginActivity;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.bean.EventBean;
import com.kf.ttjsq.bean.GameBean;
import com.kf.ttjsq.bean.GameBean.game;
import com.kf.ttjsq.bean.SpeedGameListBean;
import com.kf.ttjsq.listener.ViewArrayListener;
import com.kf.ttjsq.utils.AppInfoUtils;
import com.kf.ttjsq.utils.PrefsUtils;
import com.kf.ttjsq.utils.SpeedGameStore;
import com.kf.ttjsq.utils.ToastUtils;
import com.kf.ttjsq.utils.bitmap.ConfigProvider;
import com.kf.ttjsq.utils.bitmap.DownloadHelper;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class GameAdapter extends RecyclerView.Adapter {

    private static final String TAG = "GameAdapter";

    private Context context;

    /**
     * Rows index into this list by adapter position, so it must stay in step with what the
     * RecyclerView was last told about.
     */
    private List<game> games = new ArrayList<>();
    private ViewArrayListener listener;
    /**
     * Used as a one-item batch by addToSpeedList: filled, saved and cleared again. Any entries
     * left here would be saved along with the next added game.
     */
    public List<GameBean.game> pendingGames = new ArrayList<>();
    DownloadHelper speedManager;


    /**
     * Filled only when the VIP popup is first built, so it is null until showVipPopup has run
     * once.
     */
    TextView permissionText;


    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not show until the next call; every row is then redrawn.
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

    /**
     * The shared DownloadHelper gets the ConfigProvider instance as its cache each time an adapter
     * is built.
     */
    public GameAdapter(Context context) {
        this.context = context;
        speedManager = DownloadHelper.getInstance();
        speedManager.setCache(ConfigProvider.getInstance());
    }


    public void setListener(ViewArrayListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_item_game, parent, false);
        RecyclerView.ViewHolder avh = new AbroadViewHolder(itemView);
        // Keeps each holder out of the recycled pool, so its selected and state fields are not
        // carried over to another row through reuse.
        avh.setIsRecyclable(false);
        return avh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((AbroadViewHolder) holder).bindData(holder, position);
    }



    @Override
    public int getItemCount() {
        if (games != null) {
            return games.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns true only when the package manager knows the package; a missing package ends in
     * NameNotFoundException and false.
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Built lazily by showVipPopup and then reused, so its click listeners are wired only once.
     */
    PopupWindow vipPopup;
    /**
     * 加载图片
     */
    public static void loadAvatar(final Context context, String url, final ImageView imageView) {
        // Loads the image as a bitmap through Glide, showing the default avatar while loading or
        // on error, and caches every size on disk.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .placeholder(R.drawable.touxiang)
                .error(R.drawable.touxiang)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//保存所有版本图片
                .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap bitmap) {
                        // The plain bitmap is set first, then replaced with a copy whose corners
                        // are rounded by 30 pixels.
                        super.setResource(bitmap);
                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                        roundedBitmapDrawable.setCornerRadius(30f);
                        imageView.setImageDrawable(roundedBitmapDrawable);
                    }
                });
    }

    private void showVipPopup(ImageView view) {

        // Only the first call inflates the full-screen popup and attaches listeners; later calls
        // just refresh the text and show it.
        if (vipPopup == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(this.context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.vip_pop, null);
            int width = LinearLayout.LayoutParams.MATCH_PARENT;
            int height = LinearLayout.LayoutParams.MATCH_PARENT;
            vipPopup = new PopupWindow(popupView, width, height);
            vipPopup.setFocusable(true);
            ColorDrawable drawable = new ColorDrawable(this.context.getResources().getColor(R.color.vip_pop_background));
            vipPopup.setBackgroundDrawable(drawable);
            TextView permission = (TextView) popupView.findViewById(R.id.permission);
            permissionText = (TextView) popupView.findViewById(R.id.permission_text);
            TextView time = (TextView) popupView.findViewById(R.id.time_text);
            TextView vip = (TextView) popupView.findViewById(R.id.vip_text);
            TextView cancle = (TextView) popupView.findViewById(R.id.cancle_text);

            time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent();
                    intent.setClass(GameAdapter.this.context, IntegralActivity.class);
                    // Starting the screen through MainGameActivity.instance relies on that static
                    // field being non-null when the popup is tapped.
                    MainGameActivity.instance.startActivity(intent);
                    vipPopup.dismiss();

                }
            });

            vip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(GameAdapter.this.context, MineActivity.class);
                    // The extra "isStartPay" set to "1" is handed to MineActivity along with the
                    // launch.
                    intent.putExtra("isStartPay", "1");
                    MainGameActivity.instance.startActivity(intent);
                    vipPopup.dismiss();

                }
            });

            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    vipPopup.dismiss();
                }
            });
        }

        permissionText.setText(R.string.vip_permiess);

        // The check stops a second show call while the popup is already up.
        if (!vipPopup.isShowing()) {

            vipPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        }


    }


    class AbroadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.game_icon)
        ImageView icon_IV;
        @BindView(R.id.game_name)
        TextView name_TV;
        @BindView(R.id.check_icon)
        ImageView checkImg;
        @BindView(R.id.check_view)
        ImageView checkView;


        /**
         * True while this row's game is in the speed-game library; the icon tap reads it to choose
         * between add and remove.
         */
        boolean selected = false;
        int state = 0;

        public AbroadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Two modes: with the new main activity the row toggles library membership, otherwise it
         * sets state for onIconClick from what is installed and what is currently sped up.
         */
        public void bindData(RecyclerView.ViewHolder holder, final int position) {
            final game game = games.get(position);
            name_TV.setText(game.getName());
            if (!TextUtils.isEmpty(game.getLogo())) {
                Glide.with(GameAdapter.this.context)
                        .load(game.getLogo())
                        .into(icon_IV);
            }
            if (AppHelper.useNewMainActivity()) {
                String state = PrefsUtils.getString2(GameAdapter.this.context, game.getId(), "");
                // Only "1" counts as selected; addToSpeedList writes "1" and removeFromSpeedList
                // writes "2", and a game with no stored value reads as "" and is unselected.
                if (state.equals("1")) {
                    checkImg.setVisibility(View.VISIBLE);
                    checkView.setVisibility(View.VISIBLE);
                    name_TV.setTextColor(GameAdapter.this.context.getResources().getColor(R.color.main_green));
                    selected = true;
                } else {
                    checkImg.setVisibility(View.GONE);
                    checkView.setVisibility(View.GONE);
                    name_TV.setTextColor(GameAdapter.this.context.getResources().getColor(R.color.white));
                    selected = false;
                }
                // The colour set just above is replaced here: white by default, turned green only
                // when the game's id is found among the stored speed games.
                name_TV.setTextColor(GameAdapter.this.context.getResources().getColor(R.color.white));
                List<SpeedGameListBean> speedgame = SpeedGameStore.loadAll();
                for (SpeedGameListBean speedGameListBean : speedgame) {
                    if (speedGameListBean.getGameId().equals(game.getId())) {
                        name_TV.setTextColor(GameAdapter.this.context.getResources().getColor(R.color.main_green));
                    }
                }
                // The listener reads selected when tapped, not when bound, so it follows the
                // holder's latest add or remove.
                icon_IV.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (!selected) {
                            addToSpeedList(game);
                        } else {
                            removeFromSpeedList(game);
                        }
                    }
                });
            } else {
                // state starts at 0 and becomes 4 when AppInfoUtils.anyAppInstalled reports any of
                // the game's packages installed.
                if (AppInfoUtils.anyAppInstalled(context, games.get(position).getPackageNameList())) {
                    name_TV.setTextColor(GameAdapter.this.context.getResources().getColor(R.color.white));
                    state = 4;
                } else {
                    name_TV.setTextColor(GameAdapter.this.context.getResources().getColor(R.color.text_999));
                }
                // A match with the global speed id overrides the installed check, so the row shows
                // green and taps reopen the speed screen.
                if (AppConstants.speedGameId.equals(game.getId())) {
                    state = 5;
                    name_TV.setTextColor(GameAdapter.this.context.getResources().getColor(R.color.main_green));
                }

                icon_IV.setOnClickListener(view -> {
                    onIconClick(position, view);
                });
            }

        }

        // state: 0 = not installed, 4 = installed, 5 = currently being sped up
        private void onIconClick(int position, View view) {
            // Any state other than 0, 4 or 5 does nothing.
            switch (state) {
                case 0:
                    ToastUtils.showToast("请先去下载，然后进行加速哦", GameAdapter.this.context);
                    break;
                case 4:
                    // A user who is not logged in is sent to the login screen and gets no further
                    // checks.
                    if (!AppHelper.isLoggedIn()) {
                        Intent intent = new Intent();
                        intent.setClass(GameAdapter.this.context, MyLoginActivity.class);
                        MainGameActivity.instance.startActivity(intent);
                        Toast.makeText(GameAdapter.this.context, "您尚未登录", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Login type "1" leads to the membership check, type "0" only shows a toast,
                    // and any other code does nothing.
                    if ("1".equals(AppHelper.getLoginTypeCode())) {
                        if (AppHelper.isMemberLevelThree()) {

                            // Passes when the global speed id is empty, "-1", or already this
                            // game's id; for example, a global id "12" and this game "7" shows the
                            // one-game toast.
                            if (!AppConstants.speedGameId.equals(games.get(position).getId()) && !AppConstants.speedGameId.equals("-1") && !AppConstants.speedGameId.equals("")) {
                                Toast.makeText(GameAdapter.this.context, "您只能选择一款游戏进行加速哦", Toast.LENGTH_LONG).show();
                            } else {
                                // The global id is set before launching, so other rows then treat
                                // this game as the only one being sped up.
                                AppConstants.speedGameId = games.get(position).getId();
                                Intent intent = new Intent();
                                intent.setClass(GameAdapter.this.context, MainNoDownActivity.class);
                                intent.putExtra("gamelogo", games.get(position).getLogo());
                                intent.putExtra("gamename", games.get(position).getName());
                                // The package passed on is the list entry at the index
                                // AppInfoUtils.indexOfFirstInstalled returns for this game.
                                int index = AppInfoUtils.indexOfFirstInstalled(context, games.get(position).getPackageNameList());
                                intent.putExtra("gamepackage", games.get(position).getPackageNameList().get(index));
                                intent.putExtra("gameid", games.get(position).getId());

                                Log.e("gameid", "" + games.get(position).getId());
                                MainGameActivity.instance.startActivity(intent);

                            }
                        } else {
                            // Without level-three membership the user is told time has run out and
                            // is offered the VIP popup.
                            Toast.makeText(GameAdapter.this.context, "加速时长已经用完", Toast.LENGTH_LONG).show();
                            showVipPopup(icon_IV);
                        }
                    } else if ("0".equals(AppHelper.getLoginTypeCode())) {
                        Toast.makeText(GameAdapter.this.context, "您尚未开通会员套餐", Toast.LENGTH_LONG).show();
                    }

                    break;
                // A game already being sped up just reopens the speed screen without extras.
                case 5:
                    Intent intent = new Intent();
                    intent.setClass(GameAdapter.this.context, MainNoDownActivity.class);
                    MainGameActivity.instance.startActivity(intent);
                    Toast.makeText(GameAdapter.this.context, "正在为您加速", Toast.LENGTH_LONG).show();
                    break;

                default:
            }
        }


        /**
         * Adding stops early with a toast if the game is already stored, or when the downloading
         * count equals three.
         */
        private void addToSpeedList(game game) {

            List<SpeedGameListBean> speedgame = SpeedGameStore.loadAll();
            for (SpeedGameListBean speedGameListBean : speedgame) {
                if (speedGameListBean.getGameId().equals(game.getId())) {
                    Toast.makeText(GameAdapter.this.context, "游戏库中已包含该中游戏，请先去查看", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            int size = SpeedGameStore.loadAll().size();
            List<SpeedGameListBean> downloads = SpeedGameStore.loadAll();
            int downloadingCount = 0;
            for (int i = 0; i < size; i++) {
                // Entries whose download state is 0 or 1 count toward the three-download limit.
                if (1 == downloads.get(i).getDownloadUrlState() || downloads.get(i).getDownloadUrlState() == 0) {
                    downloadingCount++;
                }
            }
            if (downloadingCount == 3) {
                Toast.makeText(GameAdapter.this.context, "只能同时下载三个游戏哦", Toast.LENGTH_LONG).show();
                return;
            } else {
                // At ten or more stored entries nothing is saved; an EventBean of type 2 is posted
                // on the default EventBus for any subscriber.
                int amountOfSpeedGames = LitePal.findAll(SpeedGameListBean.class).size();
                if (amountOfSpeedGames >= 10) {
                    EventBean eventBean = new EventBean();
                    eventBean.setType(2);
                    org.greenrobot.eventbus.EventBus.getDefault().post(eventBean);
                } else {
                    // Saves through the shared pendingGames list as a batch of one, then clears it
                    // before updating the row and writing "1" for this game.
                    pendingGames.add(game);
                    SpeedGameStore.addOrUpdateGames(pendingGames);
                    pendingGames.clear();
                    checkImg.setVisibility(View.VISIBLE);
                    checkView.setVisibility(View.VISIBLE);
                    name_TV.setTextColor(GameAdapter.this.context.getResources().getColor(R.color.main_green));
                    selected = true;
                    PrefsUtils.putString2(GameAdapter.this.context, game.getId(), "1");
                    ToastUtils.showToast("已经为您加入游戏库，请前去查看", GameAdapter.this.context);
                }
            }
        }

        /**
         * Deletes every stored row whose gameId matches, then marks the game "2" so later binds
         * show it unselected.
         */
        private void removeFromSpeedList(game game) {
            LitePal.deleteAll(SpeedGameListBean.class, "gameId=?", game.getId());
            checkImg.setVisibility(View.GONE);
            checkView.setVisibility(View.GONE);
            name_TV.setTextColor(GameAdapter.this.context.getResources().getColor(R.color.white));
            selected = false;
            PrefsUtils.putString2(GameAdapter.this.context, game.getId(), "2");
            ToastUtils.showToast("已为您从游戏库中移除", GameAdapter.this.context);
        }

    }
}
