/*
 * Runs the game acceleration screen. It reads the game's logo, name, package, id and any earlier
 * elapsed time from the launching intent, then either plays a five-second loading spin or, when
 * time is already recorded, goes straight to the accelerating view. Once accelerating, a static
 * one-second Runnable on a shared main-thread Handler adds to elapsedTime and redraws it.
 * Meanwhile a second Handler refreshes the displayed ping every five seconds, and a background
 * thread resolves a host name whose first address later feeds the YunCeng flow DNS. Route setup
 * asks the server for a node, an identify value and a route list, then starts the YunCeng flow
 * service, applies routes and DNS, flushes the config and can launch the game. Every exit path
 * removes the countdown task and reports milliseconds back under the nowTime extra; the stop paths
 * report 0 and also reset AppConstants.speedingTime and couponCode.
 */
package com.kf.ttjsq.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.security.yunceng.android.sdk.YunCeng;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.R;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.bean.IpBean;
import com.kf.ttjsq.net.utils.ApiPrefs;
import com.kf.ttjsq.net.utils.HttpClient;
import com.kf.ttjsq.utils.AppInfoUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class GameJiasuActivity extends Activity {
    private static final String TAG = GameJiasuActivity.class.getSimpleName();
    private String gameLogo = "";
    private String gameName = "";
    /**
     * True from onCreate until onDestroy; the animation-end callback and updateViewState check it
     * so they do nothing for a destroyed screen.
     */
    private boolean active;
    /**
     * Set in the constructor to the most recently created instance and cleared when that instance
     * is destroyed.
     */
    public static GameJiasuActivity instance;
    private String gamePackage = "";

    private String gameId = "";

    /**
     * Accelerated time in milliseconds, seeded from the intent's time extra, raised by 1000 on
     * every timer tick and handed back as nowTime when leaving by the return button or the back
     * key.
     */
    private long elapsedTime = 0;
    /**
     * Static, so the countdown task posted here outlives any one instance and can be removed by
     * whichever instance later leaves the screen.
     */
    private static Handler mainHandler = new Handler();

    /**
     * Route list from the last server reply; being static and public, it stays set after this
     * screen closes.
     */
    public static String[] flowRoutes;
    public static int pingValue;
    /**
     * Reference value for the percentage shown in zhts: a ping equal to basePing gives 0 and a
     * ping of 0 gives 100.
     */
    public static int basePing = 160;

    private static Runnable countdownTask;
    /**
     * Checked before each repost of countdownTask and set on the back and return paths; because it
     * is static, onCreate must clear it or a new instance would inherit true and its timer would
     * stop after one tick.
     */
    private static boolean stopRequested = false;

    public GameJiasuActivity() {
        instance = this;
    }

    /**
     * Splits milliseconds into whole hours, minutes and seconds and drops the sub-second
     * remainder. For 3725000 ms: 3725 s gives 5 seconds, 62 minutes reduced to 2, and 1 hour, so
     * the result is 01:02:05. Hours are not wrapped, so 100 hours prints as 100.
     */
    public static String formatTime(long milliseconds) {
        long totalSeconds = milliseconds / 1000;
        int remainingSeconds = (int)(totalSeconds % 60);
        int minutes = (int)(totalSeconds / 60);
        int hours = (int)(totalSeconds / 3600);

        // 如果分钟超过60，计算新的分钟数
        if (minutes >= 60) {
            minutes = minutes % 60;
        }

        // 返回格式化后的时间字符串
        return String.format("%02d:%02d:%02d", hours, minutes, remainingSeconds);
    }
    @BindView(R.id.speed_game_icon)
    ImageView speed_game_icon;
    @BindView(R.id.speed_game_view)
    LinearLayout speed_game_view;

    @BindView(R.id.zhts)
    TextView zhts;
    @BindView(R.id.xzdh)
    ImageView imgPic;
    @BindView(R.id.gamesname)
    TextView gamesnames;
    @BindView(R.id.gettime)
    LinearLayout gettime;
    @BindView(R.id.getjiasu)
    LinearLayout getjiasu;
    @BindView(R.id.jiasutime)
    TextView jiasutime;
    @BindView(R.id.text_tip)
    TextView text_tip;
    @BindView(R.id.leftlhzd)
    ImageView leftlhzd;
    @BindView(R.id.rightlhzd)
    ImageView rightlhzd;
    /**
     * Holds the left animation and then the right one; after onCreate it refers only to the right
     * one.
     */
    private AnimationDrawable lhzdDrawable;

    @BindView(R.id.open_state)
    RelativeLayout open_state;
    @BindView(R.id.ping)
    TextView ping;
    @BindView(R.id.open_games)
    LinearLayout open_games;
    @BindView(R.id.start_game)
    TextView start_game;
    @BindView(R.id.djs)
    TextView djs;
    @BindView(R.id.game_stopspeed)
    TextView game_stopspeed;
    @BindView(R.id.iv_speed_detail_wave)
    ImageView wave_IV;
    @BindView(R.id.iv_speed_detail_circle_loading)
    ImageView circleLoading_IV;
    @BindView(R.id.tv_detail_progress_tips)
    TextView progress_TV;
    @BindView(R.id.ll_speed_detail_loading_container)
    LinearLayout loadingContainer_RL;

    /**
     * Created fresh on each startLoadingAnimation call; its end listener is what moves the screen
     * into the accelerating state.
     */
    private ObjectAnimator rotateAnimator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_speed_activity);
        // Binding must come before any use of the @BindView fields, which are null until then.
        ButterKnife.bind(this);
        // Both state panels start hidden; updateViewState later decides which one to reveal.
        hideStateViews();
        active = true;
        stopRequested = false;
        gameLogo = getIntent().getStringExtra("gamelogo");
        gameName = getIntent().getStringExtra("gamename");
        gamePackage = getIntent().getStringExtra("gamepackage");
        gameId = getIntent().getStringExtra("gameid");
        // getLongExtra falls back to 0 when the extra is absent, which sends initSpeedState down
        // the loading-spin path.
        elapsedTime = getIntent().getLongExtra("time",0);
        Log.e("获取当前的加速时间","获取当前的加速时间"+elapsedTime);
        // Stores the game id in the shared AppConstants.speedGameId; both stop paths overwrite it
        // with -1.
        AppConstants.speedGameId = gameId;
        gamesnames.setText(gameName);
        text_tip.setText("智能选择线路中...");
        // Each ImageView's drawable is cast to AnimationDrawable, so the layout must supply frame
        // animations there or these casts throw ClassCastException.
        lhzdDrawable = (AnimationDrawable) leftlhzd.getDrawable();
        lhzdDrawable.start();
        lhzdDrawable = (AnimationDrawable) rightlhzd.getDrawable();
        lhzdDrawable.start();
        AnimationDrawable waveAnim = (AnimationDrawable) wave_IV.getDrawable();
        waveAnim.start();
        // Chooses between the loading spin and the immediate accelerating view before the latency
        // probe starts.
        initSpeedState();
        // Starts a TCP diagnosis whose result, when it parses, overwrites the same ping text that
        // pingRunnable also writes.
        diagnoseLatency();
        // 启动定时器
        //每5秒获取一次ping
        uiHandler.post(pingRunnable);

        // 子线程解析域名
        new HostResolver().start();
    }

    /**
     * One 5000 ms rotation from 0 to 360 degrees that doubles as a progress bar. It does not
     * repeat, so onAnimationEnd fires once and switches to the accelerating view if the activity
     * is still active.
     */
    private void startLoadingAnimation() {
        rotateAnimator = ObjectAnimator.ofFloat(circleLoading_IV, "rotation", 0f, 360f);
        rotateAnimator.setDuration(5000); // 5秒完成一圈
        rotateAnimator.addUpdateListener(animation -> updateProgress(animation));
        rotateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (active) {
                    showAccelerating();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        rotateAnimator.start();
    }

    /**
     * Maps the current angle to a whole percentage: 180 degrees gives (180 / 360) * 100 = 50, and
     * the final 360 gives 100. The cast truncates, so 359.9 degrees shows 99.
     */
    private void updateProgress(ValueAnimator animation) {
        float rotation = (float) animation.getAnimatedValue();
        int percent = (int) ((rotation / 360f) * 100);
        progress_TV.setText(String.valueOf(percent));
        Log.e("GameJiasuActivity", "当前角度： " + rotation);
    }

    /**
     * A positive elapsedTime means acceleration is already under way, so the spin is skipped and
     * the timer resumes counting from that value. With 0 or less, the spin runs first and
     * showAccelerating takes over when it ends.
     */
    private void initSpeedState() {
        if (0 < elapsedTime) {
            // 用户有加速时长，直接显示加速界面
            circleLoading_IV.setVisibility(View.GONE);
            speed_game_view.setVisibility(View.VISIBLE);

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.my_anim);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
            imgPic.startAnimation(animation);
            Glide.with(this).load(gameLogo).into(speed_game_icon);

            text_tip.setText("加速中...");
            // Runs after the loading views are hidden. When the speed state allows, a positive
            // elapsedTime makes it set the label to 停止加速 instead of starting the open-game
            // countdown.
            updateViewState();
            startTimer();
            loadingContainer_RL.setVisibility(View.GONE);
        } else {
            // 用户没有加速时长，显示加载动画
            startLoadingAnimation();
        }
    }

    /**
     * Replaces the static countdownTask and runs it once straight away, so the first 1000 ms is
     * added immediately rather than a second later. Each run checks the network: a type of -1
     * stops the YunCeng flow service and closes the screen. Otherwise it adds a second, redraws
     * jiasutime and reposts itself unless stopRequested is set.
     */
    private void startTimer() {
        countdownTask = new Runnable() {
            @Override
            public void run() {
                if (-1 == AppHelper.getNetworkType(GameJiasuActivity.this)) {
                    try {
                        YunCeng.stopFlowService();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mainHandler.removeCallbacks(countdownTask);
                    finish();
                } else {
                    elapsedTime += 1000;
                    jiasutime.setText(formatTime(elapsedTime));
                    if (!stopRequested) {
                        mainHandler.postDelayed(this, 1000);
                    }
                }

            }
        };
        countdownTask.run();
    }

    private void hideStateViews() {
        open_state.setVisibility(View.GONE);
        open_games.setVisibility(View.GONE);
    }

    /**
     * End point of the loading spin. Unlike the direct path in initSpeedState, it also swaps the
     * getjiasu panel for the gettime panel before starting the timer.
     */
    public void showAccelerating() {
        // 隐藏进度条
        loadingContainer_RL.setVisibility(View.GONE);
        speed_game_view.setVisibility(View.VISIBLE);
        // 开始旋转图标
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.my_anim);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        imgPic.startAnimation(animation);
        text_tip.setText("加速中...");
        updateViewState();
        Glide.with(this).load(gameLogo).into(speed_game_icon);
        getjiasu.setVisibility(View.GONE);
        gettime.setVisibility(View.VISIBLE);

        // 开始计时
        startTimer();
    }

    /**
     * Speed state 1 or -1 reveals the open-games panel; any other value shows open_state instead.
     * Only when both elapsedTime and AppConstants.speedingTime are 0 or less does it begin a
     * three-second countdown with one-second ticks that ends in fetchRouteAndStart. Otherwise the
     * label is set to 停止加速, the text the open_games click handler tests for before offering to
     * stop.
     */
    private void updateViewState() {
        if (active) {
            // 根据用户状态更新UI
            if ("1".equals(ApiPrefs.getOpenGameFlag()) || "-1".equals(ApiPrefs.getOpenGameFlag())) {
                open_state.setVisibility(View.GONE);
                open_games.setVisibility(View.VISIBLE);
                if (0 >= elapsedTime && 0 >= AppConstants.speedingTime) {
                    // 开始加速
                    new CountDownTimer(3000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            // millisUntilFinished / 1000 is integer division, so 2999 ms left
                            // shows as 2.
                            djs.setText("正在为您打开游戏(" + millisUntilFinished / 1000 + ")");
                        }

                        public void onFinish() {
                            djs.setText("打开中...");
                            fetchRouteAndStart();
                        }

                    }.start();
                } else {
                    djs.setText("停止加速");
                }
            } else {
                open_state.setVisibility(View.VISIBLE);
                open_games.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts the game's launcher activity in a new task, then sets 停止加速 so that a later tap on
     * open_games brings up the stop dialog.
     */
    private void launchGame(String packageName) {
        // 直接启动游戏
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(launchIntent);
        djs.setText("停止加速");
        getjiasu.setVisibility(View.GONE);
    }

    //    调用此方法检查app是否安装
    private boolean isPackageInstalled(Context context, String packageName) {
        // Builds the full list of installed package names and tests membership, so a null package
        // list, or a package that is not in it, gives false.
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> names = new ArrayList<>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageN = packageInfos.get(i).packageName;
                names.add(packageN);
            }
        }
        return names.contains(packageName);
    }

    /**
     * Fetches the route for gameId from the server and starts acceleration. The reply is read
     * twice: fastjson supplies groupName, identify and routeList, while Gson maps the same text
     * into IpBean for the error and routerState checks. Nothing happens unless error equals
     * AppConstants.successCode. Every branch that configures YunCeng follows one order: start the
     * service, add routes if any, set DNS, then flush with node and identify. The game launches
     * only when ApiPrefs.getVpnAuthState() is 1, and any exception ends in a single
     * connection-failed toast.
     */
    public void fetchRouteAndStart() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId", gameId);
            String res = HttpClient.getInstance().request(GameJiasuActivity.this, AppConstants.routeConfigUrl, jsonObject.toString());
            com.alibaba.fastjson.JSONObject res1 = com.alibaba.fastjson.JSONObject.parseObject(res);
            Gson gson = new Gson();
            IpBean userBeans = gson.fromJson(res, IpBean.class);
            String node = res1.getString("groupName");
            String identify = res1.getString("identify");

            if (AppConstants.successCode.equals(userBeans.getError())) {
                // Router state 1 depends only on the login type code and sets no route list, just
                // DNS and the node config.
                if ("1".equals(userBeans.getRouterState())) {
                    Log.e("获取加速的节点", node + "获取加速的节点" + identify);
                    if ("1".equals(AppHelper.getLoginTypeCode())) {
                        if (resolvedIps == null) throw new UnknownHostException(hostName);
                        YunCeng.startFlowService(this);
                        setFlowDns();
                        YunCeng.flushFlowConfig(node, identify);
                        if ("1".equals(ApiPrefs.getVpnAuthState())) {
                            AppHelper.sendAppReportType3(this, AppConstants.reportUrl, gameId);
                            launchGame(gamePackage);
                        }

                    } else if ("0".equals(AppHelper.getLoginTypeCode())) {
                        Toast.makeText(GameJiasuActivity.this, "您尚未开通会员套餐", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(GameJiasuActivity.this, "您还未登录", Toast.LENGTH_LONG).show();
                    }

                } else {
                    // Otherwise user type 3 or 2 is required, read from the in-memory currentUser
                    // when present and from ApiPrefs when not; either source leads to the same
                    // route setup from routeList.
                    if (null != AppHelper.currentUser) {

                        if ("3".equals(AppHelper.currentUser.getUserType()) || "2".equals(AppHelper.currentUser.getUserType())) {
                            // If routeList is missing or holds non-string entries, this line or
                            // toArray throws and the catch block shows the failure toast.
                            List<String> list = (List<String>) res1.get("routeList");
                            flowRoutes = list.toArray(new String[list.size()]);
                            if (resolvedIps == null) throw new UnknownHostException(hostName);
                            YunCeng.startFlowService(this);
                            Log.e("本地返回IP","本地返回IP"+flowRoutes.toString());
                            YunCeng.addFlowRoute(flowRoutes);
                            setFlowDns();
                            YunCeng.flushFlowConfig(node, identify);
                            if ("1".equals(ApiPrefs.getVpnAuthState())) {
                                diagnoseLatency();
                                AppHelper.sendAppReportType3(this, AppConstants.reportUrl, gameId);
                                launchGame(gamePackage);
                            }
                            Log.e("获取本地路由","获取本地路由"+YunCeng.getFlowRouteList());
                        } else {
                            Toast.makeText(GameJiasuActivity.this, "您尚未开通会员套餐或者未登录", Toast.LENGTH_LONG).show();
                            djs.setText("停止加速");
                            // This path closes the screen without calling setResult.
                            mainHandler.removeCallbacks(countdownTask);
                            finish();
                        }

                    } else {
                        if ("3".equals(ApiPrefs.getUserType())
                                || ("2".equals(ApiPrefs.getUserType()))) {
                            // 启动流量服务
                            if (resolvedIps == null) throw new UnknownHostException(hostName);
                            YunCeng.startFlowService(this);
//										 设置路由
                            List<String> list = (List<String>) res1.get("routeList");
                            flowRoutes = list.toArray(new String[list.size()]);
                            YunCeng.addFlowRoute(flowRoutes);
                            YunCeng.getFlowRouteList();
                            setFlowDns();
                            YunCeng.flushFlowConfig(node, identify);
                            if ("1".equals(ApiPrefs.getVpnAuthState())) {
                                diagnoseLatency();
                                AppHelper.sendAppReportType3(this, AppConstants.reportUrl, gameId);
                                launchGame(gamePackage);
                            }
                        } else {
                            Toast.makeText(GameJiasuActivity.this, "您尚未开通会员套餐或者未登录", Toast.LENGTH_LONG).show();
                            djs.setText("停止加速");
                            mainHandler.removeCallbacks(countdownTask);
                            finish();
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(GameJiasuActivity.this, "连接失败，请重试", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Every five seconds shows a value from randomPing and derives zhts from it. With basePing 160
     * and a value of 60, (160 - 60) / 160 = 0.625, which times 100 rounds to 63. Each run reposts
     * itself on uiHandler.
     */
    private Runnable pingRunnable = new Runnable() {
        @Override
        public void run() {
//             模拟ping值更新
            pingValue = randomPing();
//             这里可以更新UI显示当前ping值
            ping.setText(String.valueOf(pingValue));
            Float waterData = Float.valueOf(basePing - pingValue);
            Float waterValue = waterData / basePing;
            zhts.setText(String.valueOf(Math.round(waterValue * 100)));
//             5秒后再次执行
            uiHandler.postDelayed(pingRunnable, 5000);
        }
    };

    /**
     * Resolved by HostResolver on its own thread, since an InetAddress lookup can block on the
     * network.
     */
    final String hostName = AppConstants.speedNodeHost;
    /**
     * Null until HostResolver succeeds; setFlowDns reads its first entry.
     */
    String[] resolvedIps = null;

    /**
     * Fills resolvedIps with every address returned for hostName, in lookup order. On an unknown
     * host it leaves the field as it was.
     */
    class HostResolver extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                // 执行DNS解析
                InetAddress[] address = InetAddress.getAllByName(hostName);
                if (address != null && address.length > 0) {
                    resolvedIps = new String[address.length];
                    for (int i = 0; i < address.length; i++) {
                        resolvedIps[i] = address[i].getHostAddress();
                    }
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * nextInt(ports.length - 1) is nextInt(4), which gives an index from 0 to 3, so the result is
     * one of 9001 to 9004.
     */
    public String randomPort() {
        String[] ports = {"9001","9002","9003","9004","9005"};
        // 生成一个随机索引
        int index = new java.util.Random().nextInt(ports.length - 1);

        // 返回随机选择的元素
        return ports[index];
    }

    /**
     * Points the YunCeng flow DNS at the first resolved address and a port from randomPort.
     * HostResolver must have filled resolvedIps first, because the array is indexed directly.
     */
    public void setFlowDns() {
        YunCeng.setFlowDNS(resolvedIps[0], randomPort());
        Log.e("setFlowDNS", "ip: " + resolvedIps[0] + "port: " + randomPort());
    }

    private void bindDialogButtons(View dialogView) {
        RelativeLayout choosePhoto = (RelativeLayout) dialogView.findViewById(R.id.choose_photo_rel);
        RelativeLayout cancel = (RelativeLayout) dialogView.findViewById(R.id.cancel_rel);
        choosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置路由，
                try {
                    YunCeng.startFlowService(GameJiasuActivity.this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                YunCeng.addFlowRoute(flowRoutes);
                setFlowDns();
                try {
                    YunCeng.flushFlowConfig("nodenew.your-group-id.example", "a.sss.com");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key closes the screen the same way as the return button and reports elapsedTime
        // as nowTime, but leaves AppConstants.speedingTime unchanged. Returning false after
        // finish leaves the event marked as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            //返回  关闭弹窗  阻止本来的事件发生
            if ("1".equals(AppConstants.selectedPosition)) {
                AppConstants.selectedPosition = "2";
            }
            mainHandler.removeCallbacks(countdownTask);
            Intent data = new Intent();
            data.putExtra("nowTime", elapsedTime);
            setResult(RESULT_OK, data);
            stopRequested = true;
            finish();
            return false;
        } else {
            //未拦截事件,请继续
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * One handler for four views, dispatched by view id.
     */
    @OnClick({R.id.rl_return_container, R.id.start_game, R.id.open_games, R.id.game_stopspeed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_return_container:
                if ("1".equals(AppConstants.selectedPosition)) {
                    AppConstants.selectedPosition = "2";
                }
                mainHandler.removeCallbacks(countdownTask);
                Intent data = new Intent();
                // Recording elapsedTime here means the next updateViewState sees a positive
                // lastRequestTime and skips the automatic three-second open countdown.
                AppConstants.speedingTime = elapsedTime;
                //返回按钮
                Log.e("返回界面的时间", AppConstants.speedingTime + "返回界面的时间" + elapsedTime);
                data.putExtra("nowTime", elapsedTime);
                setResult(RESULT_OK, data);
                stopRequested = true;
                finish();
                break;
            case R.id.start_game:
                // An installed game goes through full route setup only for an in-memory
                // currentUser of type 3 or 2. With no currentUser but a stored type of 3 or 2,
                // serverType is set to 1 and the game launches at once without touching YunCeng.
                if (isPackageInstalled(this, gamePackage)) {
                    if (null != AppHelper.currentUser) {
                        if ("3".equals(AppHelper.currentUser.getUserType()) || "2".equals(AppHelper.currentUser.getUserType())) {
                            fetchRouteAndStart();
                        } else {
                            Toast.makeText(GameJiasuActivity.this, "您尚未开通会员套餐", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if ("3".equals(ApiPrefs.getUserType()) || ("2".equals(ApiPrefs.getUserType()))) {
                            AppConstants.memberFlag = "1";
                            launchGame(gamePackage);
                        } else {
                            Toast.makeText(GameJiasuActivity.this, "您尚未开通会员套餐", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(this, "暂未安装这款游戏，请下载", Toast.LENGTH_LONG).show();

                }
                break;
            case R.id.open_games:
                //开始加速
                if ("停止加速".equals(djs.getText().toString())) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle("停止加速可能会导致游戏掉线");
                    dialog.setNegativeButton("取消", (dialogInterface, i) -> cancelDialog(dialogInterface, i));
                    dialog.setPositiveButton("确定", (dialogInterface, i) -> confirmStop(dialogInterface, i));
                    dialog.show();
                }
                break;
            // Always asks before stopping, whatever the label says; confirming calls
            // stopAcceleration.
            case R.id.game_stopspeed:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("停止加速可能会导致游戏掉线");
                dialog.setNegativeButton("取消", (dialogInterface, i) -> dismissDialog(dialogInterface, i));
                dialog.setPositiveButton("确定", (dialogInterface, i) -> stopAcceleration(dialogInterface, i));
                dialog.show();
                break;
        }

    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        return;
    }

    /**
     * Stops the flow service on the calling thread, then removes the timer and returns nowTime 0.
     * lastRequestTime is reset so that a later visit that also brings time 0 runs the open
     * countdown again.
     */
    private void stopAcceleration(DialogInterface dialogInterface, int i) {
        AppConstants.speedGameId = "-1";
        //停止服务
        try {
            YunCeng.stopFlowService();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Toast.makeText(GameJiasuActivity.this, "已为您停止加速", Toast.LENGTH_LONG).show();

        mainHandler.removeCallbacks(countdownTask);
        dialogInterface.dismiss();
        Intent data = new Intent();
        data.putExtra("nowTime", 0);
        setResult(RESULT_OK, data);

        AppConstants.speedingTime = 0;
        finish();
    }

    private static void cancelDialog(DialogInterface dialogInterface, int dialogTimer) {
        dialogInterface.dismiss();
        return;
    }

    /**
     * Has the same outcome as stopAcceleration, except the YunCeng stop call runs on a new thread,
     * so finish can proceed before that call has returned.
     */
    private void confirmStop(DialogInterface dialogInterface, int dialogTimer) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    YunCeng.stopFlowService();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        AppConstants.speedGameId = "-1";
        Toast.makeText(GameJiasuActivity.this, "已为您停止加速", Toast.LENGTH_LONG).show();
        AppConstants.speedingTime = 0;
        mainHandler.removeCallbacks(countdownTask);
        dialogInterface.dismiss();
        Intent data = new Intent();
        data.putExtra("nowTime", 0);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * tcpLatency holds the average from the last diagnosis callback.
     */
    public int tcpLatency, retryCount;
    // 网络诊断，显示TCP延时
    public void diagnoseLatency() {
        // The callback receives the diagnosis result as JSON text, reads TcpCheck.avg into
        // tcpLatency and shows it; any parse failure is only logged.
        com.aliyun.security.yunceng.android.sdk.traceroute.a callback = new com.aliyun.security.yunceng.android.sdk.traceroute.a() {
            @Override
            public void a(String result) {
                Log.d("test", "netdiag result is: " + result);
//                在这里解析数据并处理
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    tcpLatency = jsonObject.getJSONObject("TcpCheck").getInt("avg");
                    Log.e("网络测速的结果","网络测速的结果"+tcpLatency);
                    ping.setText(String.valueOf(tcpLatency));
                } catch (Exception e) {
                    Log.d("test", "netdiag json error : " + e.toString());
                }
            }
        };

        // 启动网络诊断
        int port = 0;
        // Only game ids 152, 157 and 161 get a target; any other id sends an empty host and port 0
        // to startNetworkDiagnosis.
        String host = "";
        if (gameId.equals("152")) {
            host = "203.0.113.10";
            port = 443;
        }
        if (gameId.equals("157")) {
            host = "203.0.113.20";
            port = 80;
        }
        if (gameId.equals("161")) {
            host = "203.0.113.30";
            port = 80;
        }
        YunCeng.startNetworkDiagnosis(host, port, 0, callback);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that an animation end or a deferred updateViewState arriving after
        // destruction does nothing.
        active = false;
        uiHandler.removeCallbacks(pingRunnable);
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including right after onCreate. If the game has been
        // uninstalled or there is no network (type -1), acceleration is stopped and the screen
        // closes reporting 0. An empty gamePackage skips the check.
        if (gamePackage.length() > 0) {
            if (!AppInfoUtils.isAppInstalled(this, gamePackage) || -1 == AppHelper.getNetworkType(this)) {
                try {
                    YunCeng.stopFlowService();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mainHandler.removeCallbacks(countdownTask);
                Intent data = new Intent();
                data.putExtra("nowTime", 0);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * Per-instance handler that carries only pingRunnable, separate from the static mainHandler
     * that carries the timer.
     */
    Handler uiHandler = new Handler();

    /**
     * nextInt(80) gives 0 to 79; % 41 folds 41 to 79 onto 0 to 38, and adding 40 gives 40 to 80.
     * Values 40 to 78 therefore come up about twice as often as 79 or 80.
     */
    private int randomPing() {
        Random random = new Random();

        // 生成40到80之间的随机数
        int randomValue = random.nextInt(80) % 41 + 40;

        // 返回随机值
        return randomValue;
    }
}
