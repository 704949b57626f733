/*
 * Shows a list of games in a RecyclerView and lets each cell take its game through download,
 * install, update and a "speed" action. refreshGames or appendGames fill the list, and
 * onBindViewHolder hands each position to MainGameViewHolder.bind. bind matches the game to a
 * download task by URL and checks installed-app versions. It then derives and persists a state in
 * the game's SpeedGameListBean record and posts that state to a Handler that swaps the visible
 * icons. Icon clicks branch on the stored state to start, pause or resume downloads, install, or
 * send action codes through the ViewArrayListener. The download listener writes progress and
 * completion back into the record, and apkType "2" packages are unzipped by ApkInstallTask while
 * updateProgress drives a progress dialog.
 */
package com.kf.ttjsq;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kf.ttjsq.activity.MyLoginActivity;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.bean.ApkModel;
import com.kf.ttjsq.bean.GameBean;
import com.kf.ttjsq.bean.SpeedGameListBean;
import com.kf.ttjsq.listener.ViewArrayListener;
import com.kf.ttjsq.net.utils.ApiPrefs;
import com.kf.ttjsq.net.utils.HttpClient;
import com.kf.ttjsq.utils.ApkModelCache;
import com.kf.ttjsq.utils.AppInfoUtils;
import com.kf.ttjsq.utils.DialogBuilder;
import com.kf.ttjsq.utils.FileDeleteUtils;
import com.kf.ttjsq.utils.FileOps;
import com.kf.ttjsq.utils.PatchUtils;
import com.kf.ttjsq.utils.SpeedGameStore;
import com.kf.ttjsq.utils.ToastUtils;
import com.kf.ttjsq.utils.bitmap.ConfigProvider;
import com.kf.ttjsq.utils.bitmap.DownloadHelper;
import com.kf.ttjsq.view.RoundImageView;
import com.lzy.okhttpserver.download.DownloadService;
import com.lzy.okhttpserver.download.DownloadInfo;
import com.lzy.okhttpserver.download.DownloadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SpeedRecycleAdapter extends RecyclerView.Adapter {
    /**
     * Log tag, used when deleteGameFiles wipes the download directory.
     */
    private static final String TAG = SpeedRecycleAdapter.class.getSimpleName();

    /**
     * Backing list for every row; refreshGames replaces its contents, appendGames extends it, and
     * bind indexes it by adapter position.
     */
    private List<GameBean.game> games = new ArrayList<>();
    private Context context;
    /**
     * Shared okhttpserver manager obtained in initDownloader; every holder adds, pauses, stops and
     * removes tasks through it.
     */
    private DownloadManager downloadManager;
    /**
     * Snapshot of all download tasks, searched by download URL to find a game's task. It is
     * re-read in updateGameState and createDownloadTask, so tasks added after the adapter was
     * built are picked up then.
     */
    private List<DownloadInfo> downloadTasks;
    /**
     * True until updateProgress builds the progress dialog. handleResult sets it back to true, so
     * the next unpack run builds a fresh dialog.
     */
    private boolean dialogNeedsCreate = true;
    private com.maning.mndialoglibrary.MProgressBarDialog progressDialog;
    /**
     * Unpack percentage written by updateProgress and read by the progress loop; message 1 resets
     * it to 0 once it reaches 100.
     */
    private int progress;

    /**
     * Receives {code, position} arrays for speed actions and {position} for removals. The speed,
     * done and long-press paths call it without a null check, so it must be set before those
     * clicks happen.
     */
    private ViewArrayListener clickListener;

    private AnimationDrawable waveAnimation ;

    /**
     * Status drawables loaded once per adapter and shared by every holder; stateHandler and
     * refreshDownloadState swap them into stateImg.
     */
    private Drawable stopDrawable;
    private Drawable installDrawable;
    private Drawable speedDrawable;
    private Drawable updateDrawable;

    /**
     * Scratch fields reused by the installed-app loop in bind; each holder's bind overwrites them,
     * so they only hold the last app examined.
     */
    String packageName = null;
    String versionName = null;

    /**
     * Passed to showProgress as its cancelable argument; startProgress sets it.
     */
    private boolean cancelable = true;

    /**
     * Static, so all adapter instances share it. Each map is read by its "packageName" and
     * "versionName" keys when bind checks whether a newer game version exists.
     */
    static List<HashMap<String, Object>> installedApps = new ArrayList<HashMap<String, Object>>();

    public void setClickListener(ViewArrayListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Needs context already assigned, which is why the constructor sets context before calling
     * this.
     */
    private void loadIcons(){
        stopDrawable = this.context.getResources().getDrawable(R.drawable.stop);
        installDrawable = this.context.getResources().getDrawable(R.drawable.install);
        speedDrawable = this.context.getResources().getDrawable(R.drawable.speed);
        updateDrawable = this.context.getResources().getDrawable(R.drawable.update_icon);
    }

    /**
     * Order matters: context is stored first because loadIcons reads resources from it, and the
     * downloader snapshot is taken before any row binds.
     */
    public SpeedRecycleAdapter(Context context) {
        this.context = context;
        initDownloader();
        loadIcons();
        downloadHelper = DownloadHelper.getInstance();
        downloadHelper.setCache(ConfigProvider.getInstance());
    }

    /**
     * Also reloads the installed-app list, so the version checks in later binds compare against
     * what is installed now.
     */
    public void refreshGames(List<GameBean.game> followedGames) {
        games.clear();
        games.addAll(followedGames);
        notifyDataSetChanged();

        installedApps.clear();
        installedApps = AppInfoUtils.getInstalledAppInfos(context);

    }

    /**
     * Integer.valueOf throws on non-numeric text, so callers must pass a plain number such as
     * "42". The first call builds the dialog on NewMainActivity.instance and starts the loop.
     * Later calls only store the value, which the running loop shows, e.g. 42 appears as "42%".
     */
    public void updateProgress(String progressRate){
        progress = Integer.valueOf(progressRate);
        if (dialogNeedsCreate) {
            progressDialog = new com.maning.mndialoglibrary.MProgressBarDialog.Builder(NewMainActivity.instance)
                    .setStyle(1)
                    .build();
            startProgress(true);
            dialogNeedsCreate = false;
        }
    }

    /**
     * Refreshes all rows after dismissing, so each bind recomputes its state from files and
     * installs changed by the unpack.
     */
    public void hideProgressDialog(){
        if(null != progressDialog && progressDialog.isShowing()){
            progressDialog.dismiss();
            notifyDataSetChanged();
        }
    }

    /**
     * Posting the runnable starts the loop made by progressRunnable and progressHandler; it runs
     * until progress reaches 100.
     */
    private void startProgress(boolean cancelAble) {
        cancelable = cancelAble;
        progressHandler.post(progressRunnable);
    }

    /**
     * Chooses the message: below 100 it sends 0 (show the current value and re-post), and at 100
     * or more it sends 1 (show completion and stop).
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (progress < 100) {
                progressHandler.sendEmptyMessage(0);
            } else {
                progressHandler.sendEmptyMessage(1);
            }
        }
    };

    /**
     * Created during field initialisation without a Looper argument, so it runs on the Looper of
     * the thread that constructs the adapter.
     */
    private Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        // Exceptions are swallowed, so a missing or closed dialog stops updates
                        // without crashing. The zero-delay re-post keeps the dialog refreshing
                        // until progress changes.
                        progressDialog.showProgress(progress, "" + progress + "%", cancelable);
                        progressHandler.postDelayed(progressRunnable, 0);
                    } catch (Exception e) {
                    }
                    break;

                case 1:
                    try {
                        // Cleared so a later unpack starts counting from 0; removing the callbacks
                        // ends the re-post loop.
                        progress = 0;
                        progressDialog.showProgress(100, "解压完成，正在为您打开...", cancelable);
                        progressHandler.removeCallbacks(progressRunnable);
                    } catch (Exception e) {
                    }
                    break;
            }
            return false;
        }
    });

    private void initDownloader() {
        downloadManager = DownloadService.getDownloadManager();
        // Allows three tasks to run at once. downloadGame uses the same limit by refusing a new
        // download while three records are preparing.
        downloadManager.getThreadPool().setCorePoolSize(3);
        downloadTasks = downloadManager.getAllTask();
    }

    public void appendGames(List<GameBean.game> followedGames) {
        games.addAll(followedGames);
        notifyDataSetChanged();
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(this.context).inflate(R.layout.adapter_item_speed, parent, false);
        RecyclerView.ViewHolder viewHolder = new MainGameViewHolder(view);
        // Holders are never recycled, so each holder's currentGame, gameRecord, downloadTask and
        // listener stay tied to the one position it was first bound to.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

    /**
     * Holds the most recently bound position; each onBindViewHolder overwrites it.
     */
    int position;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.position = position;
        ((MainGameViewHolder) holder).bind(holder, position);
    }

    @Override
    public int getItemCount() {
        return null != games ? games.size() : 0;
    }

    /**
     * One cell: binds a game, derives its state, reacts to clicks, and receives its own download
     * callbacks through DownloadStateListener.
     */
    class MainGameViewHolder extends RecyclerView.ViewHolder {

        /**
         * These values are stored in the record's downloadUrlState and double as stateHandler
         * message codes. For example, STATE_INSTALL (3) selects case 3, which shows the install
         * icon. Code 0 has no handler case, so it leaves the views as they are.
         */
        public static final int STATE_NONE = 0;
        public static final int STATE_PREPARING = 1;
        public static final int STATE_STOPPED = 2;
        public static final int STATE_INSTALL = 3;
        public static final int STATE_SPEEDING = 4;
        public static final int STATE_DONE = 5;
        public static final int STATE_UPDATE = 6;

        @BindView(R.id.iv_adapter_item_game_icon)
        AvatarImageView icon_IV;

        @BindView(R.id.backImg)
        RoundImageView backImg;

        @BindView(R.id.progress_text)
        TextView progress_tv;

        @BindView(R.id.progress_text_lin)
        LinearLayout textLin;

        @BindView(R.id.sandian)
        ImageView sandian;

        @BindView(R.id.update_view)
        AvatarImageView updateView;

        @BindView(R.id.speed_item_wave)
        ImageView speed_item_wave;

        @BindView(R.id.round_img)
        ImageView round_img;

        @BindView(R.id.state_img)
        ImageView stateImg;

        /**
         * The task whose URL equals currentGame's download URL. It stays null, or keeps an earlier
         * match, when no task matches.
         */
        private DownloadInfo downloadTask;
        GameBean.game currentGame = null;
        private SpeedGameListBean gameRecord;
        /**
         * Made fresh in each bind with this holder as its user tag, so callbacks reach the holder
         * that started the download.
         */
        com.lzy.okhttpserver.listener.DownloadListener downloadListener;

        public MainGameViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Default constructor, so it uses the Looper of the thread creating the holder. Codes 1–6
         * set the icon, progress text, dots and wave visibility for that state; 33 and
         * LOGO_MESSAGE load the logo.
         */
        private Handler stateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 33://只加载图标，不做变换
                            if (!TextUtils.isEmpty(currentGame.getLogo())) {
                                Glide.with(context)
                                        .load(currentGame.getLogo())
                                        .into(icon_IV);
                            }
                            break;
                        // Blurs the logo with radius 10 on the icon and radius 15 on the
                        // background image; bind posts this code whenever a logo URL exists.
                        case LOGO_MESSAGE:
                            if (!TextUtils.isEmpty(currentGame.getLogo())) {
                                Glide.with(context)
                                        .load(currentGame.getLogo())
                                        .apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(10)))
                                        .into(icon_IV);
                                Glide.with(context)
                                        .load(currentGame.getLogo())
                                        .apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(15)))
                                        .into(backImg);
                            }
                            break;
                        // Preparing: only the percentage text is visible while the download runs.
                        case 1:
                            stateImg.setVisibility(View.GONE);
                            textLin.setVisibility(View.VISIBLE);
                            sandian.setVisibility(View.GONE);
                            break;
                        // Stopped: pause icon, with text, dots and wave hidden.
                        case 2:
                            stateImg.setVisibility(View.VISIBLE);
                            stateImg.setImageDrawable(stopDrawable);
                            textLin.setVisibility(View.GONE);
                            sandian.setVisibility(View.GONE);
                            speed_item_wave .setVisibility(View.GONE);
                            break;
                        case 3:
                            if (stateImg.getVisibility() != View.VISIBLE) {
                                stateImg.setVisibility(View.VISIBLE);
                            }
                            stateImg.setImageDrawable(installDrawable);
                            textLin.setVisibility(View.GONE);
                            speed_item_wave .setVisibility(View.GONE);
                            sandian.setVisibility(View.GONE);
                            break;
                        case 4:
                            if (stateImg.getVisibility() != View.VISIBLE) {
                                stateImg.setVisibility(View.VISIBLE);
                            }
                            stateImg.setImageDrawable(speedDrawable);
                            textLin.setVisibility(View.GONE);
                            speed_item_wave .setVisibility(View.GONE);
                            sandian.setVisibility(View.GONE);
                            break;
                        // Done (the game being sped up): every indicator is hidden except the dots
                        // view.
                        case 5:
                            stateImg.setVisibility(View.GONE);
                            textLin.setVisibility(View.GONE);
                            stateImg.setVisibility(View.GONE);
                            speed_item_wave .setVisibility(View.GONE);
                            sandian.setVisibility(View.VISIBLE);
                            break;
                        // Update: shows the update badge as well as the update status icon.
                        case 6:
                            updateView.setVisibility(View.VISIBLE);
                            stateImg.setVisibility(View.VISIBLE);
                            stateImg.setImageDrawable(updateDrawable);
                            textLin.setVisibility(View.GONE);
                            sandian.setVisibility(View.GONE);
                            speed_item_wave .setVisibility(View.GONE);
                            break;
                    }
            }
        };

        /**
         * Grows the view from 0 to 110% around its centre in 300 ms. It then switches to an
         * endless pulse between 100% and 106%, 750 ms each way, because REVERSE plays every repeat
         * backwards.
         */
        private void startScaleAnimation(ImageView view) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.1f, 0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(300);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ScaleAnimation newScaleAnimation = new ScaleAnimation(1f, 1.06f, 1f, 1.06f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    newScaleAnimation.setDuration(750);
                    newScaleAnimation.setRepeatMode(Animation.REVERSE);
                    newScaleAnimation.setRepeatCount(Animation.INFINITE);
                    view.setAnimation(newScaleAnimation);
                    view.startAnimation(view.getAnimation());
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(scaleAnimation);
        }

        /**
         * Runs in a fixed order: load the logo, find the download task, check for a newer version,
         * read the record, derive the state, auto-start downloads, then attach the click handlers.
         */
        public void bind(RecyclerView.ViewHolder holder, int position) {
            currentGame = games.get(position);

            downloadListener = new DownloadStateListener();
            downloadListener.setUserTag(holder);

            if(!TextUtils.isEmpty(currentGame.getLogo())){
                // The worker thread only posts LOGO_MESSAGE, so the Glide calls still run on
                // stateHandler's thread.
                new Thread(new Runnable() {
                        @Override
                        public void run() {
                            stateHandler.sendEmptyMessage(LOGO_MESSAGE);
                        }
                    }
                ).start();
            }

            textLin.setVisibility(View.VISIBLE);

            boolean updateRecommend = false;

            // Stops at the first task whose URL matches this game's download URL.
            for (DownloadInfo task : downloadTasks) {
                if (task.getUrl().equals(currentGame.getAndroidDownloadUrl())) {
                    downloadTask = task;
                    break;
                }
            }

            // For each installed app whose package equals the game's first installed package name,
            // compares the server version with the installed one. updateRecommend becomes true
            // when isVersionGreater reports the server version as greater. A later matching entry
            // overrides an earlier one.
            for(HashMap<String, Object> installedApp : installedApps){
                packageName = (String) installedApp.get("packageName");
                versionName = (String) installedApp.get("versionName");

                if(!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(versionName)
                        && !TextUtils.isEmpty((CharSequence) games.get(position).getPackageNameList().get(AppInfoUtils.indexOfFirstInstalled(context,games.get(position).getPackageNameList())))
                        && !TextUtils.isEmpty(currentGame.getAndroidVersion())
                        && packageName.equals(games.get(position).getPackageNameList().get(AppInfoUtils.indexOfFirstInstalled(context, games.get(position).getPackageNameList())))){

                    try {
                        // If the comparison throws, updateRecommend keeps its previous value.
                        updateRecommend = (AppInfoUtils.isVersionGreater(currentGame.getAndroidVersion(), versionName))? true : false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // updateGameState and the click handlers use this record without checking it for null.
            gameRecord = SpeedGameStore.findByGameId(currentGame.getId());

            updateGameState(currentGame, updateRecommend);//表示游戏本地状态

            // Any state outside 2–6, that is NONE, PREPARING or an unknown value, starts or
            // re-registers the download on every bind and reports event type 3. A newly listed
            // game therefore begins downloading as soon as it is shown.
            if (gameRecord.getDownloadUrlState() != STATE_STOPPED
                    && gameRecord.getDownloadUrlState() != STATE_INSTALL
                    && gameRecord.getDownloadUrlState() != STATE_SPEEDING
                    && gameRecord.getDownloadUrlState() != STATE_DONE
                    && gameRecord.getDownloadUrlState() != STATE_UPDATE
            ) {
                downloadGame(currentGame);
                reportEvent(3, currentGame.getName());
            }

            icon_IV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // When the stored net state is "2", clicks do nothing.
                    if (UserInfoPrefs.getNetState(SpeedRecycleAdapter.this.context).equals("2")) {
                        return;
                    }

                    if (null != gameRecord) {
                        // Re-scans the tasks without a break, so the last matching task wins,
                        // unlike the scan in bind.
                        for (DownloadInfo task : downloadTasks) {
                            if(task.getUrl().equals(currentGame.getAndroidDownloadUrl())){
                                downloadTask = task;
                            }
                        }

                        // The action depends on the stored state, not on which icon is visible, so
                        // the record must be kept in sync with the views.
                        switch (gameRecord.getDownloadUrlState()) {
                            case STATE_NONE:
                                downloadGame(currentGame);
                                break;

                            case STATE_PREPARING://暂停下载

                                // Pauses only when a task with a key exists, and only then
                                // persists STOPPED; the wave is stopped either way. The cast
                                // assumes the wave view's drawable is an AnimationDrawable.
                                if (null != downloadTask && null != downloadTask.getTaskKey()) {
                                    downloadManager.pauseTask(downloadTask.getTaskKey());
                                    gameRecord.setDownloadUrlState(STATE_STOPPED);
                                    gameRecord.save();
                                }

                                ((AnimationDrawable) speed_item_wave.getDrawable()).stop();
                                break;

                            case STATE_STOPPED://继续下载
                                downloadGame(currentGame);
                                break;

                            case STATE_INSTALL://安装游戏
                                installGame(currentGame);
                                break;

                            case STATE_SPEEDING://加速游戏
                            {
                                // A logged-in user with login type "1" and the third membership
                                // level gets code 1000928, but only if no other game holds
                                // AppConstants.speedGameId ("-1" or empty counts as free). Other
                                // members get a toast and code 3000928, and login type "0" only
                                // gets a toast. Users who are not logged in are sent to the login
                                // screen.
                                if (AppHelper.isLoggedIn()) {
                                    if ("1".equals(AppHelper.getLoginTypeCode())) {
                                        if (AppHelper.isMemberLevelThree()){
                                            if (AppConstants.speedGameId.equals(gameRecord.getGameId())
                                                    || AppConstants.speedGameId.equals("-1")
                                                    || AppConstants.speedGameId.equals("")) {
                                                clickListener.setIntValues(view, new int[]{1000928, position});
                                            } else {
                                                Toast.makeText(SpeedRecycleAdapter.this.context, "您只能选择一款游戏进行加速哦", Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            Toast.makeText(SpeedRecycleAdapter.this.context, "加速时长已经用完", Toast.LENGTH_LONG).show();
                                            clickListener.setIntValues(view, new int[]{3000928, position});
                                        }

                                    } else if ("0".equals(AppHelper.getLoginTypeCode())) {//未开通会员
                                        Toast.makeText(SpeedRecycleAdapter.this.context, "您尚未开通会员套餐", Toast.LENGTH_LONG).show();
                                    }

                                    // Reported for every logged-in user who taps, whatever the
                                    // membership branch did.
                                    AppHelper.reportEvent35(SpeedRecycleAdapter.this.context);

                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(SpeedRecycleAdapter.this.context, MyLoginActivity.class);
                                    // NEW_TASK is needed because the adapter's context may not be
                                    // an Activity.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    SpeedRecycleAdapter.this.context.startActivity(intent);
                                    Toast.makeText(SpeedRecycleAdapter.this.context, "", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                            break;
                            case STATE_DONE:

                                // Only the game currently being sped up sends code 2000928; taps
                                // on other done rows do nothing.
                                if (AppConstants.speedGameId.equals(gameRecord.getGameId())) {
                                    clickListener.setIntValues(view, new int[]{2000928, position});
                                    Toast.makeText(SpeedRecycleAdapter.this.context, "正在为您加速", Toast.LENGTH_LONG).show();
                                }

                                break;
                            case STATE_UPDATE:
                                // Shows the progress text immediately, before the restarted
                                // download reports any progress, and reports event type 4.
                                textLin.setVisibility(View.VISIBLE);
                                stateImg.setVisibility(View.GONE);
                                downloadGame(currentGame);
                                reportEvent(4, currentGame.getName());
                                break;
                        }


                    } else {
                        ToastUtils.showToast("", context);
                    }
                }
            });

            icon_IV.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    String dialWarr = "";

                    // States above STOPPED (install, speeding, done, update) mean a finished
                    // download, so the removal wording is chosen accordingly.
                    if(gameRecord.getDownloadUrlState() > 2){
                        dialWarr = "删除已下载游戏";
                    }else{
                        dialWarr = "当前游戏还在下载中,移除该游戏下载进度将不会保存";
                    }

                    new DialogBuilder(NewMainActivity.instance)
                            .build()
                            .setMessage(dialWarr)
                            .setTitle("")
                            .setPositiveButton("", new View.OnClickListener() {
                                @Override
                                public void onClick(View buttonView) {

                                    // Only PREPARING, STOPPED and UPDATE reach this branch, and
                                    // only here is the manager's task removed. Every branch resets
                                    // the record to NONE, sends {position} to the listener and
                                    // saves.
                                    if(gameRecord.getDownloadUrlState() != STATE_NONE
                                            && gameRecord.getDownloadUrlState() != STATE_INSTALL
                                            && gameRecord.getDownloadUrlState() != STATE_SPEEDING
                                            && gameRecord.getDownloadUrlState() != STATE_DONE
                                            ){

                                        if(null != downloadTask && null != downloadTask.getTaskKey()){
                                            gameRecord.setDownloadUrlState(STATE_NONE);
                                            downloadManager.removeTask(downloadTask.getTaskKey());

                                            // view here is the long-pressed icon captured from
                                            // onLongClick, not the dialog button.
                                            SpeedRecycleAdapter.this.clickListener.setIntValues(view, new int[]{ position});
                                            gameRecord.save();
                                        }else{
                                            gameRecord.setDownloadUrlState(STATE_NONE);
                                            SpeedRecycleAdapter.this.clickListener.setIntValues(view, new int[]{ position});
                                            gameRecord.save();
                                        }
                                    }else{
                                        gameRecord.setDownloadUrlState(STATE_NONE);
                                        SpeedRecycleAdapter.this.clickListener.setIntValues(view, new int[]{ position});
                                        gameRecord.save();
                                    }
                                }
                            })
                            .show();

                    return true;

                }});

        }

        /**
         * Derives the local state in priority order: no network (type -1) gives STOPPED. The game
         * holding speedGameId becomes DONE if installed, otherwise INSTALL or NONE, and then frees
         * speedGameId. Other games become SPEEDING if installed, INSTALL when file status and flag
         * are both "1", and NONE when file status is "2". An otherwise unmatched record keeps its
         * stored state.
         */
        private void updateGameState(GameBean.game currentGame, boolean updateApk) {

            String sdCard = Environment.getExternalStorageDirectory()+"/";
            String path = sdCard + "" + currentGame.getId();
            File file = new File(path);
            // The file status string is compared only with "1" and "2" below; any other value
            // skips those branches.
            String apkStatus = AppHelper.getFileStatus(file.toString());

            boolean isInstalled = false;

            isInstalled = AppInfoUtils.isAppInstalled(
                    SpeedRecycleAdapter.this.context,
                    (String) currentGame.getPackageNameList().get(
                            AppInfoUtils.indexOfFirstInstalled(
                                    SpeedRecycleAdapter.this.context, currentGame.getPackageNameList()
                            )));

            // onProgress and onFinish set this flag to "", so the INSTALL branches, which need
            // "1", stay off until something else sets it again.
            String flag = ApiPrefs.getGameFlag(currentGame.getId());

            if(-1 == AppHelper.getNetworkType(SpeedRecycleAdapter.this.context)){
                textLin.setVisibility(View.GONE);
                stateImg.setVisibility(View.VISIBLE);
                stateImg.setImageDrawable(stopDrawable);
                gameRecord.setDownloadUrlState(STATE_STOPPED);
                gameRecord.save();
                ToastUtils.showToast("", SpeedRecycleAdapter.this.context);

            }else {

                if (AppConstants.speedGameId.equals(gameRecord.getGameId())) {

                    if (AppInfoUtils.isAppInstalled(SpeedRecycleAdapter.this.context,
                            (String) currentGame.getPackageNameList().get(
                                    AppInfoUtils.indexOfFirstInstalled(
                                            SpeedRecycleAdapter.this.context, currentGame.getPackageNameList())))) {

                        textLin.setVisibility(View.GONE);
                        stateImg.setVisibility(View.GONE);
                        gameRecord.setDownloadUrlState(STATE_DONE);
                        gameRecord.save();
                        // Starts the pulse on the ring image only for the game currently being
                        // sped up.
                        startScaleAnimation(round_img);
                    } else if ("1".equals(apkStatus) && "1".equals(flag) && !isInstalled) {//安装游戏
                        stateImg.setImageDrawable(SpeedRecycleAdapter.this.installDrawable);
                        textLin.setVisibility(View.GONE);
                        gameRecord.setDownloadUrlState(STATE_INSTALL);
                        gameRecord.save();
                        AppConstants.speedGameId = "-1";
                    }else if("2".equals(apkStatus) && !isInstalled){
                        stateImg.setVisibility(View.GONE);
                        textLin.setVisibility(View.VISIBLE);
                        gameRecord.setDownloadUrlState(STATE_NONE);
                        gameRecord.save();
                        AppConstants.speedGameId = "-1";
                    }

                } else if (AppInfoUtils.isAppInstalled(SpeedRecycleAdapter.this.context,
                        (String) currentGame.getPackageNameList().get(
                                AppInfoUtils.indexOfFirstInstalled(
                                        SpeedRecycleAdapter.this.context, currentGame.getPackageNameList())))) {

                    stateImg.setVisibility(View.VISIBLE);
                    textLin.setVisibility(View.GONE);
                    gameRecord.setDownloadUrlState(STATE_SPEEDING);
                    gameRecord.save();

                }else if (!isInstalled && "1".equals(apkStatus) && "1".equals(flag)) {
                    stateImg.setVisibility(View.GONE);
                    textLin.setVisibility(View.VISIBLE);
                    gameRecord.setDownloadUrlState(STATE_INSTALL);
                    gameRecord.save();

                }else if(!isInstalled && "2".equals(apkStatus)){
                    stateImg.setVisibility(View.GONE);
                    textLin.setVisibility(View.VISIBLE);
                    gameRecord.setDownloadUrlState(STATE_NONE);
                    gameRecord.save();
                }

            }

            // DONE takes precedence, so the game being sped up is not switched to UPDATE. Any
            // other game with a newer server version has its download files deleted and is marked
            // UPDATE.
            if (STATE_DONE != gameRecord.getDownloadUrlState()) {
                if (updateApk) {
                    deleteGameFiles();
                    gameRecord.setDownloadUrlState(STATE_UPDATE);
                    gameRecord.save();
                }
            }

            // Stores the update result on the bean so the flag travels with the game data.
            currentGame.setUpdate(updateApk);

            if(null != gameRecord){
                // The state number doubles as the message code. For example, a record in
                // STATE_SPEEDING (4) shows the speed icon.
                stateHandler.sendEmptyMessage(gameRecord.getDownloadUrlState());
                if(gameRecord.getDownloadUrlState() > 2){
                    // States 3–6 also queue code 33, which loads the unblurred logo into the icon.
                    stateHandler.sendEmptyMessage(33);
                }
            }else{
                ToastUtils.showToast("", SpeedRecycleAdapter.this.context);
            }

            // Re-reads the manager's tasks and re-attaches this holder's listener to the matching
            // one, so progress from a task started before this bind reaches these views.
            downloadTasks = downloadManager.getAllTask();

            for (DownloadInfo task : downloadTasks) {
                if (task.getUrl().equals(currentGame.getAndroidDownloadUrl())) {
                    downloadTask = task;
                    downloadTask.setListener(downloadListener );
                    break;
                }
            }
        }

        /**
         * Clears a directory under external storage through FileDeleteUtils; any exception is
         * ignored. updateGameState calls it just before marking a record UPDATE.
         */
        private void deleteGameFiles() {
            Log.e(TAG, "删除游戏文件");
            try{
                String sdCard = Environment.getExternalStorageDirectory()+"/";
                String path = sdCard + "";
                File file = new File(path);
                FileDeleteUtils.clearDirectory(SpeedRecycleAdapter.this.context, file.toString());
            }catch (Exception e){
            }
        }

        /**
         * Sends a JSON body such as {"type":3,"gameName":"X"} to AppConstants.reportUrl. bind uses
         * type 3 for automatic downloads and the update click uses type 4; errors are only
         * printed.
         */
        public void reportEvent(int state, String game) {
            try{
                JSONObject event = new JSONObject();
                event.put("type", state);
                event.put("gameName", game);

                new HttpClient().request(SpeedRecycleAdapter.this.context, AppConstants.reportUrl, event.toString());


            }catch (Exception e){
                e.printStackTrace();
            }
        }


        /**
         * A user tag is set in bind, so every callback can reach the holder that owns the task.
         */
        private class DownloadStateListener extends com.lzy.okhttpserver.listener.DownloadListener {

            @Override
            public void onProgress(DownloadInfo task) {


                // Without a tag there is no holder to refresh, so progress is ignored.
                if (getUserTag() == null) {
                    return;
                }

                ApiPrefs.setGameFlag(gameRecord.getGameId(), "");

                // refreshDownloadState turns the task's state and fraction into views and record
                // fields.
                MainGameViewHolder holder = (MainGameViewHolder) getUserTag();
                holder.refreshDownloadState();
            }

            @Override
            public void onError(DownloadInfo task, String failReason, Exception e) {
                // The toast needs a non-null reason; the exception argument is not shown to the
                // user.
                if (null != failReason) {
                    Toast.makeText(SpeedRecycleAdapter.this.context, failReason, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(DownloadInfo task) {

                // Stops the finished task before the record is moved to STATE_INSTALL. The target
                // path is stored on the record and passed to SpeedGameStore.
                downloadManager.stopTask(task.getTaskKey());

                gameRecord.setDownloadUrlState(STATE_INSTALL);
                gameRecord.save();
                gameRecord.setDownloadPath(task.getTargetPath());
                SpeedGameStore.updateDownloadState(gameRecord);
                ApiPrefs.setGameFlag(gameRecord.getGameId(), "");

                // Hides the wave and the update badge and queues the unblurred logo, matching the
                // install look without waiting for a rebind.
                MainGameViewHolder.this.speed_item_wave .setVisibility(View.GONE);
                stateHandler.sendEmptyMessage(33);
                MainGameViewHolder.this.updateView.setVisibility(View.GONE);
            }
        }

        /**
         * Builds the input path from external storage and the game's download file name, writes
         * the patch output beside it, and starts installGame only when PatchUtils reports success.
         */
        void applyPatch() {
            String sdCard = Environment.getExternalStorageDirectory().getPath();
            String path = sdCard + File.separator + ""
                    + File.separator + currentGame.getDownloadFileName();
            String patchOutput = sdCard + File.separator + ""
                    + File.separator
                    + "patch";

            boolean success = PatchUtils.createPatch(SpeedRecycleAdapter.this.context, path,
                    patchOutput);
            if (success) {
                ToastUtils.showToast("" + path, SpeedRecycleAdapter.this.context);
                installGame(currentGame);
            } else {
                ToastUtils.showToast("" + path, SpeedRecycleAdapter.this.context);
            }
        }


        private void openApkFile(String fileName) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.startActivity(new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).setDataAndType(FileProvider.getUriForFile(context, "", new File(fileName)), "application/vnd.android.package-archive"));
            } else {
                context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive"));
            }
        }

        /**
         * Counts records stored as PREPARING; when exactly three are, it returns without starting,
         * matching the pool size set in initDownloader. For example, with three games downloading,
         * a fourth tap does nothing.
         */
        void downloadGame(final GameBean.game game) {

            MainGameViewHolder.this.speed_item_wave .setVisibility(View.GONE);

            int runSize = SpeedGameStore.loadAll().size();
            List<SpeedGameListBean> gameList = SpeedGameStore.loadAll();
            int count = 0;
            for (int i = 0; i < runSize; i++) {
                if (STATE_PREPARING == gameList.get(i).getDownloadUrlState()) {
                    count++;
                }
            }
            if(3 == count){
                return;
            }

            // The game id becomes the task key, and removeTask and pauseTask later look the task
            // up by that key.
            createDownloadTask(game.getId(), game.getAndroidDownloadUrl(), game.getLogo());

            refreshDownloadState();
        }


        /**
         * Empty URLs only show a toast. Otherwise the task is added with this holder's listener,
         * an ApkModel carrying the logo is cached under the URL, and the record is marked
         * PREPARING and persisted. The task snapshot is then re-read to point downloadTask at the
         * new task.
         */
        private void createDownloadTask(String id, String url, String logo){

            if (!TextUtils.isEmpty(url)) {
                com.lzy.okhttputils.request.GetRequest request = com.lzy.okhttputils.OkHttpUtils.get(url);
                downloadManager.addTask(id, url, request, downloadListener );

               ApkModel model = new ApkModel();
                model.setIconUrl(logo);
                model.setUrl(url);
                ApkModelCache.getInstance().put(url, model);

                gameRecord.setDownloadUrlState(STATE_PREPARING);
                SpeedGameStore.updateDownloadState(gameRecord);
                downloadTasks = downloadManager.getAllTask();

                for (DownloadInfo task : downloadTasks) {
                    if (task.getUrl().equals(currentGame.getAndroidDownloadUrl())) {
                        downloadTask = task;
                        break;
                    }
                }
            } else {
                Toast.makeText(SpeedRecycleAdapter.this.context, "当前下载链接为空", Toast.LENGTH_SHORT)
                        .show();
            }
        }

        /**
         * Acts only when the held task belongs to currentGame. Library states 1–5 map to: stop
         * icon, live percentage (record PREPARING), stopped (record STOPPED), install icon, and
         * reset (record NONE).
         */
        private void refreshDownloadState() {

            if (null != downloadTask && downloadTask.getUrl().equals(currentGame.getAndroidDownloadUrl())) {

                //按下载任务的状态刷新界面
                switch (downloadTask.getState()) {
                    case 1:
                        stateImg.setVisibility(View.VISIBLE);
                        stateImg.setImageDrawable(stopDrawable);
                        textLin.setVisibility(View.GONE);
                        break;
                    case 2:
                        stateImg.setVisibility(View.GONE);
                        textLin.setVisibility(View.VISIBLE);

                        // Converts the fraction to a whole percentage: 0.4567 × 10000 rounds to
                        // 4567, divided by 100 gives 45.67, and the int cast truncates it to 45.
                        int progress = (int)(Math.round(downloadTask.getProgress() * 10000) * 1.0f / 100);

                        gameRecord.setDownloadProgress(progress);
                        gameRecord.setDownloadUrlState(STATE_PREPARING);
                        SpeedGameStore.updateDownloadState(gameRecord);

                        // new Handler() binds to the calling thread's Looper, so this path must
                        // run on a thread that has one. The 10 ms delay defers the text update to
                        // a later message.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progress_tv.setText("" + progress);
                            }
                        }, 10);

                        return;
                    case 3:
                        stateImg.setVisibility(View.VISIBLE);
                        stateImg.setImageDrawable(stopDrawable);
                        textLin.setVisibility(View.GONE);
                        gameRecord.setDownloadUrlState(STATE_STOPPED);
                        gameRecord.save();
                        SpeedGameStore.updateDownloadState(gameRecord);
                        break;
                    case 4:
                        stateImg.setVisibility(View.VISIBLE);
                        stateImg.setImageDrawable(installDrawable);
                        textLin.setVisibility(View.GONE);
                        break;
                    case 5:
                        stateImg.setVisibility(View.VISIBLE);
                        stateImg.setImageDrawable(stopDrawable);
                        textLin.setVisibility(View.GONE);
                        gameRecord.setDownloadUrlState(STATE_NONE);
                        gameRecord.save();
                        SpeedGameStore.updateDownloadState(gameRecord);

                        break;
                }
            }
        }

        /**
         * apkType "2" packages go through the unzip-and-copy path; every other type, including an
         * empty one, is opened directly as an APK.
         */
        void installGame(GameBean.game game) {
            if (!TextUtils.isEmpty(game.getApkType()) && game.getApkType().equals("2")) {
                startApkInstall(game.getId());
            } else {
                installApk( game.getId());
            }
        }
    }

    /**
     * The archive is not installed, so sourceDir and publicSourceDir are pointed at the file to
     * let loadIcon find its resources. It returns null when the archive cannot be parsed or
     * loading the icon runs out of memory.
     */
    public Drawable getApkIcon(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            try {
                return appInfo.loadIcon(pm);
            } catch (OutOfMemoryError e) {
                Log.e("ApkIconLoader", e.toString());
            }
        }
        return null;
    }

    /**
     * Opens the file named by the game id with the system installer. NEW_TASK is set because the
     * context may not be an Activity, and from API 24 a content URI with read permission replaces
     * the file URI.
     */
    private void installApk(String id) {
        String sdCard = Environment.getExternalStorageDirectory()+"/";
        String path = sdCard + "";
        File file = new File(path, id);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, "", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        context.startActivity(intent);
    }

    /**
     * Set in the constructor with ConfigProvider as its cache.
     */
    DownloadHelper downloadHelper;

    /**
     * Runs the unpack off the main thread; execute is given no arguments, so doInBackground works
     * only from apkFile.
     */
    private void startApkInstall(String id) {
        String sdCard = Environment.getExternalStorageDirectory()+"/";
        String path = sdCard + "";
        File file = new File(path, id);

        ApkInstallTask task = new ApkInstallTask(file);
        task.execute();
    }

    /**
     * doInBackground unpacks on a worker thread; onPostExecute hands the "true"/"false" result to
     * handleResult on the main thread.
     */
    public class ApkInstallTask extends AsyncTask<String, Integer, String> {
        File apkFile;

        public ApkInstallTask(File file) {
            apkFile = file;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strs) {
            return unpackApk(strs);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        /**
         * Dismisses the progress dialog and re-arms dialogNeedsCreate whatever the result. Only
         * "true" goes on to locate and launch the APK.
         */
        protected void handleResult(String result) {
            super.onPostExecute(result);

            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            dialogNeedsCreate = true;
            String target = "";
            if (result.equals("true")) {
                target = "Install";
                // If several .apk files are present, the last one in listing order is stored in
                // AppConstants.apkPath.
                File[] files = new File("/sdcard/TTJSQXAPK_Installer/").listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].toString().endsWith(".apk")) {
                        AppConstants.apkPath = files[i].toString();
                    }
                }
            }
            try {
                if (target.equals("Install")) {
                    File file = new File(AppConstants.apkPath);
                    Intent intent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri contentUri = FileProvider.getUriForFile(context, "", file);
                        // From API 24 it uses ACTION_INSTALL_PACKAGE with a content URI; older
                        // versions use ACTION_VIEW with the APK MIME type.
                        intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                        intent.setData(contentUri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent);
                    }            else {
                        Uri uri = Uri.fromFile(file);
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                    // After launching, it deletes the extracted Android folder, manifest.json and
                    // icon.png, leaving only the APK. Any exception in this block is ignored.
                    FileOps fo = new FileOps();
                    String APK_Installer_Path = "/sdcard/TTJSQXAPK_Installer/Android";
                    fo.clearDir(APK_Installer_Path);
                    APK_Installer_Path = "/sdcard/TTJSQXAPK_Installer/manifest.json";
                    fo.deleteFile(APK_Installer_Path);
                    APK_Installer_Path = "/sdcard/TTJSQXAPK_Installer/icon.png";
                    fo.deleteFile(APK_Installer_Path);
                }

            } catch (Exception e) {
            }
        }

        /**
         * Empties and recreates the staging directory and unzips the archive into it. It then
         * copies the extracted Android tree into /sdcard/Android. The return value reflects only
         * the unzip; copy errors are printed, not reported.
         */
        protected String unpackApk(String... strs) {
            FileOps fo = new FileOps();

            fo.clearDir( "/sdcard/TTJSQXAPK_Installer");

            boolean bl = false;
            File file = new File( "/sdcard/TTJSQXAPK_Installer/");
            if (!file.exists()) {
                file.mkdir();
            }
            bl = fo.unzip(apkFile.toString(), file.toString());

            File src = new File("/sdcard/TTJSQXAPK_Installer/Android");
            File dis = new File("/sdcard/Android/");
            try {
                copyDirectory(src, dis);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return String.valueOf(bl);
        }
    }

    /**
     * Recursive copy: directories are created when missing and their children copied one by one,
     * while files are streamed in 1024-byte chunks. mkdir creates a single level, so each target's
     * parent must already exist.
     */
    public static void copyDirectory(File sourceLocation, File targetLocation) throws IOException {
        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists()) {
                targetLocation.mkdir();
            }

            String[] children = sourceLocation.list();
            for (int i = 0; i < sourceLocation.listFiles().length; i++) {
                copyDirectory(new File(sourceLocation, children[i]), new File(targetLocation, children[i]));
            }
        } else {
            InputStream in = new FileInputStream(sourceLocation);
            OutputStream out = new FileOutputStream(targetLocation);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
        }
    }

    /**
     * Chosen apart from the state codes 0–6 and from 33, so stateHandler can tell the blurred-logo
     * request from a state update.
     */
    public static final int LOGO_MESSAGE =  444;
}
