/*
 * Shows a list of games in a RecyclerView, where each row combines a download of the game's
 * package with a running acceleration timer. updateData replaces the list and redraws it. Each
 * bound row wires its buttons to the download manager taken from DownloadService and to the
 * SpeedGameCallback given at construction. The timer state is shared: a static Handler, a static
 * elapsed time and one adapter-wide Runnable field serve every row, and each tick copies the
 * elapsed time into the bean and into AppConstants.speedingTime. Download progress reaches a row
 * through its listener or bindDownloadInfo, and both end in refreshProgress.
 */
package com.kf.ttjsq.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.R;
import com.kf.ttjsq.activity.MyLoginActivity;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.bean.ApkModel;
import com.kf.ttjsq.bean.SpeedGameListBean;
import com.kf.ttjsq.callback.SpeedGameCallback;
import com.kf.ttjsq.utils.ApkModelCache;
import com.kf.ttjsq.utils.SpeedGameStore;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.lzy.okhttpserver.download.DownloadService;

import java.util.ArrayList;
import java.util.List;

/**
 * description：拉取加速包对应适配器类
 */
public class SpeedItemAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows, load resources and images, show toasts and start the login screen.
     */
    private Context context;
    /**
     * Taken once from DownloadService. Every row adds, removes and lists tasks through this same
     * manager.
     */
    private com.lzy.okhttpserver.download.DownloadManager downloadManager;
    /**
     * Rows are read from this list by position. It is only refilled in place, never replaced.
     */
    private List<SpeedGameListBean> gameList;
    /**
     * Snapshot of all download tasks. It is reloaded from the manager when a holder is created,
     * when a download starts and when a tracked task reaches state 4.
     */
    private List<com.lzy.okhttpserver.download.DownloadInfo> downloadInfos;
    private Drawable downloadDrawable;
    private Drawable pauseDrawable;
    /**
     * 搜索关键字
     */
    private String keyword = "";
    //当前加速的时间
    private static long currentSpeedTime = 0;
    /**
     * Created with the no-argument constructor when the class loads, so it posts to that thread's
     * looper. Being static, it is shared by every adapter and row, just as the static
     * currentSpeedTime above is one value for all rows.
     */
    private static Handler handler = new Handler();
    /**
     * Holds only the most recently created ticker. A removeCallbacks(run) from any row cancels
     * that ticker, whichever row started it.
     */
    private Runnable run;
    /**
     * May be null; each call site checks it before use.
     */
    private SpeedGameCallback callback;
    private static boolean isloadComplete = false;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public SpeedItemAdapter(Context context, SpeedGameCallback callback) {
        this.context = context;
        gameList = new ArrayList<>();
        this.callback = callback;
        // Must come before any holder is created, because holder construction already lists the
        // manager's tasks.
        initDownloadManager();
        initDrawables();
    }

    private void initDrawables() {
        downloadDrawable =context.getResources().getDrawable(R.drawable.ic_speed_list_download_green);
        pauseDrawable =context.getResources().getDrawable(R.drawable.ic_speed_list_pause_green);

    }

    private void initDownloadManager() {
        downloadManager = DownloadService.getDownloadManager();
    }

    /**
     * 加速包列表更新数据
     *
     * @param list 加速包列表
     */
    public void updateData(List<SpeedGameListBean> list, String keyword) {
        // The incoming list is copied, so later changes to the caller's list show only after the
        // next call. A null list throws from addAll.
        gameList.clear();
        gameList.addAll(list);
        this.keyword = keyword;
        // Rebinds every visible row, which reruns the timer logic in bindData for each of them.
        notifyDataSetChanged();

    }


    /**
     * recyclerView 创建ViewHolder方法重写
     *
     * @param parent   parent
     * @param viewType viewType
     * @return RecyclerView.ViewHolder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached to parent here, because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_item_download_item_view, parent, false);
        return new SpeedGameItemViewHolder(itemView);
    }

    /**
     * recyclerView 绑定数据重写
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SpeedGameItemViewHolder) holder).bindData(gameList.get(position), position);
    }

    /**
     * 获取item个数
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        // gameList is created in the constructor, so this is its size in practice. An empty list
        // shows no rows.
        return null == gameList ? 0 : gameList.size();
    }

    /**
     * adapter item holder
     */
    class SpeedGameItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * The generated ViewBinding class fills these fields when ButterKnife.bind runs in the
         * constructor, and the IDs here must match the ones used there.
         */
        @BindView(R.id.iv_adapter_item_download_item_img)
        ImageView image_IV;
        @BindView(R.id.tv_adapter_item_download_item_name)
        TextView name_TV;
        @BindView(R.id.tv_adapter_item_download_item_size)
        TextView size_TV;
        @BindView(R.id.rl_adapter_item_download_item_start)
        RelativeLayout download_RL;
        @BindView(R.id.rl_adapter_item_download_item_delete)
        RelativeLayout delete_RL;
        @BindView(R.id.rl_adapter_item_download_item_buttons)
        LinearLayout downloadOperationContainer_RL;
        @BindView(R.id.rl_adapter_item_operation_buttons)
        RelativeLayout operationContainer_RL;
        @BindView(R.id.tv_adapter_item_download_item_process_rate)
        TextView processRate_TV;
        @BindView(R.id.pb_adapter_item_download_item_progress)
        NumberProgressBar progressBar_NPB;
        @BindView(R.id.rl_adapter_item_download_item_progress_container)
        RelativeLayout progressContainer_RL;
        @BindView(R.id.tv_adapter_item_download_item_status)
        TextView status_TV;
        @BindView(R.id.iv_adapter_item_download_item_start_or_pause)
        ImageView startOrPause_IV;
        @BindView(R.id.rl_adapter_item_download_item_install)
        RelativeLayout install_RL;
        @BindView(R.id.rl_adapter_item_download_item_accelerate)
        RelativeLayout accelerate_RL;
        @BindView(R.id.start_speed)
        ImageView start_speed;
        @BindView(R.id.speedTimeL)
        LinearLayout speedTimeL;
        @BindView(R.id.starttime)
        TextView starttime;

        /**
         * Bean of the row last bound. showOperationButtons and the download listener read its
         * download state from here.
         */
        private SpeedGameListBean gameBean;
        private boolean downloadRequested = false;
        /**
         * Task shown in this row. It is set only by startDownload and bindDownloadInfo, and
         * bindData drops it when the row is rebound to a game with another URL. The listener
         * compares incoming tasks against it by identity.
         */
        private com.lzy.okhttpserver.download.DownloadInfo downloadInfo;

        /**
         * 构造方法
         *
         * @param itemView 布局view
         */
        public SpeedGameItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Reloads the adapter-wide task list each time RecyclerView creates a row.
            initDownloadInfo();
        }

        private void initDownloadInfo() {
            downloadInfos = downloadManager.getAllTask();
        }

        /**
         * 格式化时间为00:00:00
         * @param totalMilliseconds
         * @return
         */
        public  String formatTime(long totalMilliseconds) {
            // Example: 3,725,000 ms gives 3725 s, so 5 seconds, 62 minutes and 1 hour.
            long totalSeconds = totalMilliseconds / 1000;
            int seconds = (int) (totalSeconds % 60);
            int minutes = (int) (totalSeconds / 60);
            int   hours = (int) (totalSeconds / 3600);
            // Wraps minutes into 0..59 while hours keep counting past 24. For example, 3,725,000
            // ms prints "01:02:05" and 90,000,000 ms prints "25:00:00".
            if (minutes >= 60) {
                minutes = minutes % 60; // 计算剩余的分钟数
            }
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }

        /**
         * 初始化数据
         *
         * @param bean 游戏基本数据实体
         */
        public void bindData(SpeedGameListBean bean, final int position) {
            // A null bean leaves the row showing whatever it was last bound to, including its
            // click listeners.
            if (null == bean) {
                return;
            }
            gameBean = bean;
            Glide.with(context).load(bean.getGameLogo()).into(image_IV); //加载GameLogo图片
            name_TV.setText(String.valueOf(bean.getGameName())); //加载游戏名称
            // A max of 100 matches the bean's percentage; refreshProgress later switches the max
            // to the task's byte length.
            progressBar_NPB.setMax(100);

            progressBar_NPB.setProgress(bean.getDownloadProgress());
            processRate_TV.setText(bean.getDownloadProgress() + "%"); //加载进度条

            // Rows are recycled, so a task kept from the previous game is dropped when its URL
            // differs from this bean's. A row rebound to the same URL keeps showing its byte
            // counts.
            if (null != downloadInfo && !downloadInfo.getUrl().equals(bean.getDownloadUrl())) {
                downloadInfo = null;
                size_TV.setText("");
            }

            if (null != downloadInfo) {
                String downloaded = Formatter.formatFileSize(context, downloadInfo.getDownloadLength());
                String total = Formatter.formatFileSize(context, downloadInfo.getTotalLength());
                size_TV.setText(downloaded + "/" + total);
            }

            //断网时的判断处理
            if ("-2".equals(AppConstants.speedGameId)
                    || -1 == AppHelper.getNetworkType(context)) {
                // Reached when AppConstants.speedGameId is "-2" or the network type is -1. It
                // marks no game as accelerating, shows the start button, cancels the latest ticker
                // and zeroes this bean's time and flags. Unless this bean's game ID is "-1", the
                // code below then takes the final idle branch.
                AppConstants.speedGameId = "-1";
                start_speed.setVisibility(View.VISIBLE);
                speedTimeL.setVisibility(View.GONE);
                handler.removeCallbacks(run);
                bean.setGameSpeedTime(0);
                //加速状态置为未加速
                bean.setIsSpeed("0");
                //暂停状态置为否
                bean.setIsPause("0");
                // Clears the shared stored time so a later restore from AppConstants.speedingTime
                // starts from zero.
                AppConstants.speedingTime = 0;
            }

            //正在加速则直接开始加速
            if (bean.getGameSpeedTime() > 0) {
                    // A positive stored time means this game was accelerating when the row was
                    // last bound. The ticker created last is stopped before a new one takes over.
                    if (null != run) {
                        handler.removeCallbacks(run);
                    }
                //未拉包前 重新进入显示加速时间
                currentSpeedTime = bean.getGameSpeedTime();
                //暂停状态置为是
                bean.setIsPause("1");
                // The pause flag of "1" set just above is what keeps the ticker rescheduling
                // itself. These lines hide the start button and show the running time.
                start_speed.setVisibility(View.GONE);
                speedTimeL.setVisibility(View.VISIBLE);
                starttime.setText(formatTime(currentSpeedTime));

                // Each tick re-checks the network. With type -1 it resets the row and the shared
                // state as above and stops. Otherwise it adds 1000 ms to the shared time, redraws
                // it and, only while the bean's pause flag is "1", posts itself again and saves
                // the time into the bean and AppConstants.speedingTime. Example: starting from
                // 5,000 ms, three ticks show "00:00:08".
                run = new Runnable() {// 每1000ms执行一次runnable.
                    @Override
                    public void run() {
                        if (-1 == AppHelper.getNetworkType(context)) {
                            AppConstants.speedGameId = "-1";
                            start_speed.setVisibility(View.VISIBLE);
                            speedTimeL.setVisibility(View.GONE);
                            handler.removeCallbacks(run);
                            bean.setGameSpeedTime(0);
                            //加速状态置为未加速
                            bean.setIsSpeed("0");
                            //暂停状态置为否
                            bean.setIsPause("0");
                            AppConstants.speedingTime = 0;
                        } else {
                            currentSpeedTime += 1000;
                            starttime.setText(formatTime(currentSpeedTime));
                            // When the flag is no longer "1", this tick has already shown the
                            // extra second but neither reschedules nor saves it, so the stored
                            // time ends 1000 ms behind the display.
                            if ("1".equals(bean.getIsPause())) {
                                handler.postDelayed(this, 1000);
                                bean.setGameSpeedTime(currentSpeedTime);
                                AppConstants.speedingTime = currentSpeedTime;
                            }
                        }
                    }
                };
                // The first tick runs one second after binding.
                handler.postDelayed(run, 1000);
            } else {

                // No positive stored time, so the timer resumes only if this is the game
                // AppConstants marks as accelerating; AppConstants.selectedPosition chooses how.
                if (AppConstants.speedGameId.equals(bean.getGameId())) {
                    // With "1", the row shows the start button, and the shared time takes the
                    // bean's non-positive stored value, which also resets it for every other row.
                    if ("1".equals(AppConstants.selectedPosition)) {
                        start_speed.setVisibility(View.VISIBLE);
                        speedTimeL.setVisibility(View.GONE);
                        //未拉包前 重新进入显示加速时间
                        currentSpeedTime = bean.getGameSpeedTime();
                    }else if("2".equals(AppConstants.selectedPosition)){
                        // Value "2" restores the time from AppConstants.speedingTime and restarts
                        // the same one-second ticker. It differs from the next branch only by this
                        // log line.
                        Log.e("\u4ece\u52a0\u901f\u8be6\u60c5\u754c\u9762\u56de\u6765\u7684\u8c03\u7528", "\u4ece\u52a0\u901f\u8be6\u60c5\u754c\u9762\u56de\u6765\u7684\u8c03\u7528" + AppConstants.speedingTime);
                        if (null != run) {
                            handler.removeCallbacks(run);
                        }
                        // Restoring from AppConstants.speedingTime continues the count from where
                        // the last tick stored it instead of from zero.
                        bean.setGameSpeedTime(AppConstants.speedingTime);
                        currentSpeedTime = bean.getGameSpeedTime();
                        //暂停状态置为是
                        bean.setIsPause("1");
                        start_speed.setVisibility(View.GONE);
                        speedTimeL.setVisibility(View.VISIBLE);
                        starttime.setText(formatTime(currentSpeedTime));
                        run = new Runnable() {// 每1000ms执行一次runnable.
                            @Override
                            public void run() {
                                if(-1 == AppHelper.getNetworkType(context)){
                                    AppConstants.speedGameId="-1";
                                    start_speed.setVisibility(View.VISIBLE);
                                    speedTimeL.setVisibility(View.GONE);
                                    handler.removeCallbacks(run);
                                    bean.setGameSpeedTime(0);
                                    //加速状态置为未加速
                                    bean.setIsSpeed("0");
                                    //暂停状态置为否
                                    bean.setIsPause("0");
                                    AppConstants.speedingTime = 0;
                                }else {
                                    currentSpeedTime += 1000;
                                    starttime.setText(formatTime(currentSpeedTime));
                                    if ("1".equals(bean.getIsPause())) {
                                        handler.postDelayed(this, 1000);
                                        bean.setGameSpeedTime(currentSpeedTime);
                                        AppConstants.speedingTime = currentSpeedTime;
                                    }
                                }
                            }
                        };
                        handler.postDelayed(run, 1000);
                    }else{
                        // Any other value takes the same restore-and-tick path as "2".
                        if (null != run) {
                            handler.removeCallbacks(run);
                        }
                        bean.setGameSpeedTime(AppConstants.speedingTime);
                        currentSpeedTime = bean.getGameSpeedTime();
                        //暂停状态置为是
                        bean.setIsPause("1");
                        start_speed.setVisibility(View.GONE);
                        speedTimeL.setVisibility(View.VISIBLE);
                        starttime.setText(formatTime(currentSpeedTime));
                        run = new Runnable() {// 每1000ms执行一次runnable.
                            @Override
                            public void run() {
                                if(-1 == AppHelper.getNetworkType(context)){
                                    AppConstants.speedGameId="-1";
                                    start_speed.setVisibility(View.VISIBLE);
                                    speedTimeL.setVisibility(View.GONE);
                                    handler.removeCallbacks(run);
                                    bean.setGameSpeedTime(0);
                                    //加速状态置为未加速
                                    bean.setIsSpeed("0");
                                    //暂停状态置为否
                                    bean.setIsPause("0");
                                    AppConstants.speedingTime = 0;
                                }else {
                                    currentSpeedTime += 1000;
                                    starttime.setText(formatTime(currentSpeedTime));
                                    if ("1".equals(bean.getIsPause())) {
                                        handler.postDelayed(this, 1000);
                                        bean.setGameSpeedTime(currentSpeedTime);
                                        AppConstants.speedingTime = currentSpeedTime;
                                    }
                                }
                            }
                        };
                        handler.postDelayed(run, 1000);
                    }
                }else{
                    // Not the accelerating game: shows the start button and clears the bean's time
                    // and flags, leaving the shared ticker untouched.
                    start_speed.setVisibility(View.VISIBLE);
                    speedTimeL.setVisibility(View.GONE);
                    //不显示
                    bean.setGameSpeedTime(0);
                    //加速状态置为未加速
                    bean.setIsSpeed("0");
                    //暂停状态置为否
                    bean.setIsPause("0");

                }

            }


            // Tapping the running time stores the shared elapsed time into this bean, cancels the
            // latest ticker and reports the game as removed, together with its position.
            speedTimeL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bean.setGameSpeedTime(currentSpeedTime);
                    handler.removeCallbacks(run);
                    if (null != callback) {
                        //当前为加速状态
                        callback.onSpeedGameRemoved(bean, position);
                    }
                }
            });

            //删除按钮点击事件
            delete_RL.setOnClickListener(view -> deleteDownload(view));

            //下载按钮点击事件
            download_RL.setOnClickListener(view -> startDownload(bean, view));

            // Behaviour depends on AppHelper.getLoginTypeCode(). With "1" the callback is asked to
            // start acceleration, "0" only shows a toast, and any other value reports click code
            // "11" and opens MyLoginActivity.
            start_speed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(AppHelper.getLoginTypeCode()) ) {
                        if (null != callback) {
                            //开始加速
                            callback.onSpeedGameAdded(bean, position);
                            // Read right after the callback returns, so only a result set before
                            // that point marks the bean as accelerating and stops the latest
                            // ticker.
                            if (AppConstants.speedResultCode == 0) {
                                //加速状态置为加速
                                bean.setIsSpeed("1");
                                handler.removeCallbacks(run);
                            }

                        }
                    } else if("0".equals(AppHelper.getLoginTypeCode())){
                        Toast.makeText(context,"\u60a8\u5c1a\u672a\u5f00\u901a\u4f1a\u5458\u5957\u9910",Toast.LENGTH_LONG).show();
                    }else{
                        AppHelper.reportClickWithCode(context,"11");
                        Intent loginIntent = new Intent();
                        loginIntent.setClass(context,MyLoginActivity.class);
                        context.startActivity(loginIntent);
                        Toast.makeText(context,"\u60a8\u5c1a\u672a\u767b\u5f55",Toast.LENGTH_LONG).show();
                    }

                }
            });

        }

        /**
         * item 删除
         *
         * @param v v
         */
        private void deleteDownload(View v) {
            // Removes the task this row last tracked, then redraws every row so the list reflects
            // the removal.
            downloadManager.removeTask(downloadInfo.getTaskKey());
            notifyDataSetChanged();
        }

        /**
         * 开始下载
         *
         * @param data data
         * @param v    v
         */
        private void startDownload(SpeedGameListBean data, View v) {
            downloadRequested = true;
            // The tag passed is always the empty string.
            downloadApk("", data.getDownloadUrl(), data.getGameLogo());
            // After the task is added, the full list is reread and the first task with an equal
            // URL becomes this row's task. With no match the row keeps whatever task it already
            // had, and progress is drawn only when one is set.
            downloadInfos = downloadManager.getAllTask();
            for (com.lzy.okhttpserver.download.DownloadInfo downloadinfo : downloadInfos) {
                if (downloadinfo.getUrl().equals(data.getDownloadUrl())) {
                    downloadInfo = downloadinfo;
                    break;
                }
            }
            if (null != downloadInfo) {
                refreshProgress();
            }
        }

        /**
         * 绑定下载数据
         *
         * @param downloadInfo data
         */
        public void bindDownloadInfo(com.lzy.okhttpserver.download.DownloadInfo downloadInfo) {
            // Lets outside code attach a task to this row. The task must be non-null, since
            // refreshProgress reads it at once.
            this.downloadInfo = downloadInfo;
            refreshProgress();
        }

        /**
         * 刷新下载进度情况
         */
        private void refreshProgress() {
            String downloaded = Formatter.formatFileSize(context, downloadInfo.getDownloadLength());
            String total = Formatter.formatFileSize(context, downloadInfo.getTotalLength());
            size_TV.setText(downloaded + "/" + total);
            // State 0 leaves the layout as it is. States 1, 2, 3 and 5 show the progress bar,
            // while state 4 shows the operation buttons and reloads the adapter's task list.
            if (downloadInfo.getState() != 0) {

                if (downloadInfo.getState() == 3) {
                    showProgressLayout();
                }
                else if (downloadInfo.getState() == 5) {

                    showProgressLayout();
                } else if (downloadInfo.getState() == 1) {
                    showProgressLayout();
                } else if (downloadInfo.getState() == 4) {
                    showOperationButtons();
                    downloadInfos = downloadManager.getAllTask();
                } else if (downloadInfo.getState() == 2) {
                    showProgressLayout();
                }
            }

            // Shows progress as a percentage rounded to two decimals: 0.12345 times 10000 is
            // 1234.5, which rounds to 1235 and prints as 12.35%.
            processRate_TV.setText( (float)(Math.round(downloadInfo.getProgress()*10000))*1.0f/100 + "%");
            // The bar switches from the 0..100 scale set in bindData to byte counts, with both
            // lengths cast to int.
            progressBar_NPB.setMax((int) downloadInfo.getTotalLength());
            progressBar_NPB.setProgress((int) downloadInfo.getDownloadLength());
        }

        /**
         * 显示下载进度条
         */
        private void showProgressLayout() {
            // Hides the buttons and status text and shows the size and progress.
            // showOperationButtons does the exact opposite for these four views.
            operationContainer_RL.setVisibility(View.GONE);
            //安装前的提示文字
            status_TV.setVisibility(View.GONE);
            size_TV.setVisibility(View.VISIBLE);
            progressContainer_RL.setVisibility(View.VISIBLE);
        }

        /**
         * 显示下载状态信息
         */
        private void showOperationButtons() {
            operationContainer_RL.setVisibility(View.VISIBLE);
            status_TV.setVisibility(View.VISIBLE);
            size_TV.setVisibility(View.GONE);
            progressContainer_RL.setVisibility(View.GONE);
            // Install shows only for download state 3, which onFinish sets, and accelerate only
            // for state 4. Any other state hides both.
            install_RL.setVisibility(gameBean.getDownloadUrlState() == 3 ? View.VISIBLE : View.GONE);
            accelerate_RL.setVisibility(gameBean.getDownloadUrlState() == 4 ? View.VISIBLE : View.GONE);
        }

        /**
         * 项目下载请求
         *
         * @param tag     任务标签
         * @param urlLink 下载地址
         * @param iconUrl 图标地址
         */
        private void downloadApk(String tag, String urlLink, String iconUrl) {
            //去下载
            if (!TextUtils.isEmpty(urlLink)) {
                // Only reached with a non-empty URL; otherwise the else branch shows a toast and
                // nothing is queued.
                com.lzy.okhttputils.request.GetRequest request = com.lzy.okhttputils.OkHttpUtils.get(urlLink);
                // Tagging the listener with this holder lets onProgress pass its null check.
                // Before a download is started from this row, progress events are ignored.
                downloadListener.setUserTag(this);
                downloadManager.addTask(tag, urlLink, request, downloadListener);
                //添加Game信息到缓存，安装的时候使用
                ApkModel apkModel = new ApkModel();
                apkModel.setIconUrl(iconUrl);
                apkModel.setUrl(urlLink);
                // The URL and icon are cached under the URL, so they can be found again by that
                // key.
                ApkModelCache.getInstance().put(urlLink, apkModel);


                // Sets download state 1 and persists the bean through SpeedGameStore at once,
                // before any progress arrives.
                gameBean.setDownloadUrlState(1);
                SpeedGameStore.updateDownloadState(gameBean);
            } else {
                Toast.makeText(context, "\u5f53\u524d\u4e0b\u8f7d\u94fe\u63a5\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * One listener per row. It reads this holder's downloadInfo, so events follow whatever
         * task the row currently tracks.
         */
        com.lzy.okhttpserver.listener.DownloadListener downloadListener = new DownloadProgressListener();

        private class DownloadProgressListener extends com.lzy.okhttpserver.listener.DownloadListener {
            /**
             * 正在下载,该方法会多次调用
             *
             * @param info
             */
            @Override
            public void onProgress(com.lzy.okhttpserver.download.DownloadInfo info) {
                // Drops events for any task other than the exact object this row tracks, and all
                // events that arrive before downloadApk set the user tag.
                if (getUserTag() == null || info != downloadInfo) {
                    return;
                }
                Log.e("\u4e0b\u8f7d\u8fdb\u5ea6\u6761", "\u4e0b\u8f7d\u8fdb\u5ea6\u6761" + info.getDownloadLength());
                refreshProgress();

            }

            /**
             * 下载成功
             *
             * @param info
             */
            @Override
            public void onFinish(com.lzy.okhttpserver.download.DownloadInfo info) {
                // Same identity check as onProgress, but without the tag check.
                if (info != downloadInfo) {
                    return;
                }

                // State 3 is what later makes showOperationButtons show the install button, and
                // the file path is stored with it.
                gameBean.setDownloadUrlState(3);
                gameBean.setDownloadPath(info.getTargetPath());
                //存储已下载的游戏信息
                SpeedGameStore.updateDownloadState(gameBean);
                Toast.makeText(context, "\u4e0b\u8f7d\u5b8c\u6210:" + info.getTargetPath(), Toast.LENGTH_SHORT).show();
            }

            /**
             * 下载发生错误
             *
             * @param info
             */
            @Override
            public void onError(com.lzy.okhttpserver.download.DownloadInfo info, String errMsg, Exception e) {
                // Unlike the other callbacks, this one does not check which task failed, so the
                // row shows the message for any task whose errors reach this listener.
                if (null != errMsg) {
                    Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
