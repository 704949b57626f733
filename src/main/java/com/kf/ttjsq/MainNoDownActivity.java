/*
 * Runs the speed-up screen for one game, whose logo, name, package and id arrive as intent extras.
 * When the shared AppConstants.speedGameId marks a game as accelerating, onStart runs network
 * diagnosis and builds the rotation animator on a worker thread, then posts message 1. Message 1
 * shows the progress views and starts a 5-second rotation. When the rotation starts,
 * RouteFetchTask fetches the route config and configures the YunCeng flow service; when it ends,
 * message 3 starts the timer and ping display and opens the game. Message 2, sent from the stop
 * dialog or a logout event, stops the flow service, resets the shared AppConstants fields and
 * leaves the screen.
 */
package com.kf.ttjsq;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.aliyun.security.yunceng.android.sdk.YunCeng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.base.BaseActivity;
import com.kf.ttjsq.bean.EventBean;
import com.kf.ttjsq.bean.IpBean;
import com.kf.ttjsq.listener.ViewArrayListener;
import com.kf.ttjsq.net.utils.ApiPrefs;
import com.kf.ttjsq.net.utils.HttpClient;
import com.kf.ttjsq.utils.DialogBuilder;
import com.kf.ttjsq.utils.ToastUtils;
import com.kf.ttjsq.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainNoDownActivity extends BaseActivity implements ViewArrayListener {

    /**
     * Sets the static instance and appContext to the activity being built, so the static
     * reportSpeedEvent and the stop dialog use the most recently constructed screen.
     */
    public MainNoDownActivity() {
        instance = this;
        appContext = this;
    }

    @BindView(R.id.center_img)
    AvatarImageView centerImg;
    @BindView(R.id.blur_img)
    RoundImageView blurImg;
    @BindView(R.id.dot_img)
    ImageView dotImg;
    @BindView(R.id.swip_lin)
    LinearLayout swipLin;
    @BindView(R.id.avatar_icon)
    AvatarImageView avatarIcon;
    @BindView(R.id.sandian)
    ImageView sandianImageView;
    @BindView(R.id.zhts)
    TextView zhts;
    @BindView(R.id.ping)
    TextView ping;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.right_img_2)
    ImageView rightImg2;
    @BindView(R.id.progress_text)
    TextView progress_TV;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.open_games)
    LinearLayout openGames;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.iv_speed_detail_circle_loading)
    ImageView circleLoading_IV;
    @BindView(R.id.speed_wave)
    ImageView wave_IV;
    @BindView(R.id.progress_text_lin)
    LinearLayout progressTextLin;
    @BindView(R.id.speed_rel)
    RelativeLayout speedRel;
    @BindView(R.id.detete_rel)
    RelativeLayout deteteRel;
    @BindView(R.id.add_game)
    ImageView addGame;
    @BindView(R.id.stop_button)
    Button stopButton;
    Unbinder unbinder3;
    public static Context appContext;
    /**
     * Ceiling for the displayed percentage: a random ping of 60 gives round((160 - 60) / 160 *
     * 100) = round(62.5) = 63.
     */
    public static int maxPing = 160;
    /**
     * Goes from 0 to 1 when the rotation starts and to 2 when message 3 is handled.
     */
    int state = 0;
    /**
     * Application context captured when the field is initialised; used for intents, toasts, Glide
     * and Picasso.
     */
    private Context context = TtjsqApplication.getAppContext();
    private boolean isStarted = false;

    //传进来的参数
    private String gameLogo = "", gameName = "", gamePackage = "", gameId = "";
    private ObjectAnimator rotationAnimator;

    public static MainNoDownActivity instance;

    RelativeLayout openStateLayout;

    /**
     * Becomes "1" once the start thread runs, so later onStart calls on this instance do not start
     * the speed-up again.
     */
    private String speedRunning = "0";//加速是否在进行

    private String stateFlag = "0";

    /**
     * Set from the TcpCheck average in the diagnosis callback.
     */
    public int avgPing;

    @Override
    public void onDataLoaded(Object data, String traceId) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_no_down;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViewById and ButterKnife.bind can find views. The
        // EventBus registration lets getEventLogOut receive events and is undone in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_no_down);
        openStateLayout = findViewById(R.id.open_state);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initViews2();
        Log.e("MainNoDownActivity", "onCreate:  ");
    }

    /**
     * Puts the header in its idle state: title text, back arrow shown, and the centre image, right
     * image and add button hidden.
     */
    private void initViews2() {
        rightImg.setVisibility(View.GONE);
        titleText.setText("我的游戏");
        backImg.setVisibility(View.VISIBLE);
        centerImg.setVisibility(View.GONE);
        addGame.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The extras are read on every start, so an intent stored by onNewIntent is picked up.
        readIntentExtras();

        if (!speedRunning.equals("1")) {//判断当前加速是否在运行
            if (AppConstants.speedGameId != null) {//判断是否在加速中
                // "-1" is the value message 2 writes when acceleration stops; an empty id also
                // means nothing is running.
                if (!AppConstants.speedGameId.equals("-1") && AppConstants.speedGameId.length() > 0) {
                    //开启线程、设置播放动画
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Work runs off the main thread because diagnosis and the report
                            // request may block; view changes are routed back through
                            // runOnUiThread and the handler.
                            speedRunning = "1";
                            runNetworkDiagnosis();//进行网络诊断
                            // This must run before message 1 is sent, because case 1 calls
                            // rotationAnimator.start() without a null check.
                            initAnimations();
                            // AnimationDrawable.start touches the view, so it is posted to the UI
                            // thread.
                            runOnUiThread(() -> ((AnimationDrawable) wave_IV.getDrawable()).start());
                            // Event type 2 is reported together with the current game name.
                            MainNoDownActivity.reportSpeedEvent(2, gameName);
                            handler.sendEmptyMessage(1);
                        }
                    }).start();
                }
            }
        }
        Log.e("MainNoDownActivity", "onStart:  ");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("MainNoDownActivity", "onNewIntent:  ");
        // Stores the new intent so that readIntentExtras, on a later onStart, reads the new game's
        // extras.
        setIntent(intent);
    }

    /**
     * Any missing extra leaves its field null, replacing the empty-string defaults.
     */
    private void readIntentExtras() {
        gameLogo = getIntent().getStringExtra("gamelogo");
        gameName = getIntent().getStringExtra("gamename");
        gamePackage = getIntent().getStringExtra("gamepackage");
        gameId = getIntent().getStringExtra("gameid");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Undoes the countdown in message 3, which disabled the button and replaced its text, so
        // the user can stop acceleration after returning from the game.
        stopButton.setEnabled(true);
        stopButton.setText("停止加速");
        Log.e("MainNoDownActivity", "  onRestart");
    }

    /***
     * 退出登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventLogOut(EventBean eventBean) {
        // Type 10 is treated as logout. Acceleration is stopped, through the same message 2 path,
        // only while a game id other than empty or "-1" is recorded.
        if (eventBean.getType() == 10) {
            if (AppConstants.speedGameId != null && !AppConstants.speedGameId.equals("-1") && !AppConstants.speedGameId.equals("")) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void setIntValues(View view, int... values) {
        switch (view.getId()) {
        }
    }

    @Override
    public void setStringValues(View view, String... values) {
    }

    /**
     * Builds a JSON body with type and gameName and sends it to AppConstants.reportUrl through the
     * static appContext. Any exception is printed and swallowed, so reporting never interrupts the
     * caller.
     */
    public static void reportSpeedEvent(int type, String gameName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            jsonObject.put("gameName", gameName);
            HttpClient.getInstance().request(appContext, AppConstants.reportUrl, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The annotation lists resource ids as numbers while the switch matches R.id constants. A
     * click on a bound view with no matching case does nothing.
     */
    @OnClick({2131296376, 2131296332, 2131297200, 2131296452, 2131297190, 2131296933, 2131296598})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_game://添加游戏
                startActivity(new Intent(context, MainGameActivity.class));
                AppHelper.reportEvent34(context);
                break;
            case R.id.start_game://游戏启动
                //判断本地是否安装了该游戏
                tryStartGame();
                break;
            case R.id.back_img://返回键
                // Opens whichever main screen AppHelper selects without finishing this one.
                if (AppHelper.useNewMainActivity()) {
                    startActivity(new Intent(context, NewMainActivity.class));
                } else {
                    startActivity(new Intent(context, MainGameActivity.class));
                }
                break;
            // Both stop controls share the same confirmation dialog.
            case R.id.game_stopspeed:
            case R.id.stop_button:
                showStopSpeedDialog();
                break;
        }
    }

    /**
     * Built lazily on first use, reused for later dialogs, and cleared in onDestroy.
     */
    DialogBuilder stopDialog;

    /**
     * Confirming reports the event and posts message 2. Any exception while building or showing
     * the dialog is swallowed, so no dialog appears.
     */
    private void showStopSpeedDialog() {
        try {
            if (stopDialog == null) {
                stopDialog = new DialogBuilder(instance);
                Log.e("Mian", "进入AlertDialogIos:  ");
            }
            stopDialog.build()
                    .setTitle("停止加速")
                    .setMessage("停止加速可能会导致游戏掉线,确定要停止加速吗？")
                    .setNegativeButton("取消")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppHelper.reportEvent65(context);
                            handler.sendEmptyMessage(2);
                        }
                    }).show();
        } catch (Exception e) {

        }
    }

    /***
     * 尝试开始游戏，会员开通等判断操作
     */
    private void tryStartGame() {
            //判断本地是否安装了该游戏
            if (isPackageInstalled(MainNoDownActivity.this, gamePackage)) {
                //游戏已安装，是否为会员等操作
                if (AppHelper.currentUser != null) {
                    // User types "3" and "2" count as members. When no current user is loaded, the
                    // type cached in ApiPrefs is used, and that path also sets
                    // AppConstants.memberFlag to "1".
                    if ("3".equals(AppHelper.currentUser.getUserType()) || "2".equals(AppHelper.currentUser.getUserType())) {
                        launchGame(gamePackage);
                    } else {
                        Toast.makeText(MainNoDownActivity.this, "您尚未开通会员套餐", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if ("3".equals(ApiPrefs.getUserType()) || "2".equals(ApiPrefs.getUserType())) {
                        AppConstants.memberFlag = "1";
                        launchGame(gamePackage);
                    } else {
                        Toast.makeText(MainNoDownActivity.this, "您尚未开通会员套餐", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast.makeText(MainNoDownActivity.this, "暂未安装这款游戏，请下载", Toast.LENGTH_LONG).show();
            }

    }


    //游戏启动
    private void launchGame(String gamePackage) {
        try {
            // getLaunchIntentForPackage returns null for a package with no launcher entry. The
            // resulting exception is caught below, and the stop button is re-enabled so
            // acceleration can still be stopped.
            Intent intent = MainNoDownActivity.this.getPackageManager().getLaunchIntentForPackage(gamePackage);// 启动游戏
            // NEW_TASK starts the game in its own task instead of this activity's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            stopButton.setEnabled(true);
            stopButton.setText("停止加速");
        }
    }

    /**
     * Scans the full list of installed packages for an exact name match; a null or empty name
     * finds nothing.
     */
    private boolean isPackageInstalled(Context context, String gamepackage) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }

        return pName.contains(gamepackage);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }


    /***
     * 初始化加速动画
     */
    private void initAnimations() {
        // The animator is created once and rotates the loading circle from 0 to 360 degrees over
        // 5000 ms. The listeners below are added on every call.
        if (rotationAnimator == null) {
            rotationAnimator = ObjectAnimator.ofFloat(circleLoading_IV, "rotation", 0f, 360f);
            rotationAnimator.setDuration(5000);
            Log.e("Mian", "进入initAnimations:加速主动画  ");
        }
        rotationAnimator.addUpdateListener(animator -> updateProgress(animator));
        rotationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Route fetching runs on its own thread, alongside the animation; the animation
                // does not wait for the fetch to finish.
                new Thread(new RouteFetchTask()).start();//获取路由配置，进行游戏加速操作
                state = 1;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hands the finished state to the main thread as message 3.
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Log.e("initAnimations", "onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Log.e("initAnimations", "onAnimationRepeat");
            }
        });
    }

    /****
     * 更新加速度进度
     */
    private void updateProgress(ValueAnimator animator) {
        // Maps the angle to a whole percentage: 180 degrees gives (int)(180 / 360 * 100) = 50, and
        // 359.9 degrees gives 99.
        float progress = (float) animator.getAnimatedValue();
        // 更新圆环动画进度
        int percentage = (int) (progress / 360 * 100);
        progress_TV.setText(String.valueOf(percentage));

    }

    //缩放动画-重复
    ScaleAnimation scaleAnimation;
    ScaleAnimation repeatScaleAnimation;

    /**
     * Pops the dot image in from scale 0 to 1.1 around its centre over 300 ms. When that ends, a
     * pulse between 1.0 and 1.3 runs every 750 ms, reversing and repeating without end.
     */
    private void startRepeatAnimation() {
        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimation(0.0f, 1.1f, 0.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(300);
            Log.e("Mian", "进入showRepeatBtn:图片旋转动画  ");
        }
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //开启重复动画
                if (repeatScaleAnimation == null) {
                    repeatScaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    repeatScaleAnimation.setDuration(750);
                    repeatScaleAnimation.setRepeatMode(Animation.REVERSE);
                    repeatScaleAnimation.setRepeatCount(Animation.INFINITE);
                    // Attaching the animation here lets the next line restart it through
                    // getAnimation(), including on later calls when it already exists.
                    sandianImageView.setAnimation(repeatScaleAnimation);
                }
                sandianImageView.startAnimation(sandianImageView.getAnimation());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        sandianImageView.startAnimation(scaleAnimation);
    }


    //动态获取游戏路由配置
    public void fetchRouteConfig() {
        try {
            JSONObject body = new JSONObject();
            body.put("appId", gameId);
            String result = HttpClient.getInstance().request(MainNoDownActivity.this, AppConstants.routeConfigUrl, body.toString());
            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(result);
            IpBean ipBeans = new Gson().fromJson(result, IpBean.class);
            String groupName = json.getString("groupName");//云程控制台上配置的路由组名
            String identify = json.getString("identify");//使用的云程控制台上面的路由的identify
            String VpnAllow = json.getString("isVpnAllow");//使用VPN
            String dnsUrl = json.getString("dnsUrl");
            String dnsPort = json.getString("dnsPort");
            if (AppConstants.successCode.equals(ipBeans.getError())) {
                // A routerState of "1" uses the console-configured route; any other value uses the
                // routeList sent in the response.
                if ("1".equals(ipBeans.getRouterState())) {//使用云程路由
                    // Login type "1" is VIP. Type "0" and every other value only show a toast,
                    // routed through runOnUiThread because this is a worker thread.
                    if ("1".equals(AppHelper.getLoginTypeCode())) {//1=VIP
                        if (VpnAllow.equals("1")) {
                            startYunCengSpeed(groupName, identify, dnsUrl, dnsPort);//使用VPN的方式加速时必须要先设置相关参数
                        }
                        "1".equals(ApiPrefs.getVpnAuthState());
                    } else if ("0".equals(AppHelper.getLoginTypeCode())) {
                        runOnUiThread(() -> Toast.makeText(MainNoDownActivity.this, "您尚未开通会员套餐", Toast.LENGTH_LONG).show());
                    } else {
                        runOnUiThread(() -> Toast.makeText(MainNoDownActivity.this, "您还未登录", Toast.LENGTH_LONG).show());
                    }
                } else {
                    if (AppHelper.currentUser != null) {
                        // Stores the response's routes in the static routeList, which
                        // startLocalRouteSpeed reads next.
                        List<String> routeListTemp = (List<String>) json.get("routeList");//此处为该云程中配置的的路由信息
                        routeList = routeListTemp.toArray(new String[routeListTemp.size()]);
                        if (VpnAllow.equals("1")) {
                            startLocalRouteSpeed(groupName, identify, dnsUrl, dnsPort);//使用VPN的方式加速时必须要先设置相关参数
                        }
                        if ("1".equals(ApiPrefs.getVpnAuthState())) {//本地网络检测
                            runNetworkDiagnosis();
                        }
                        Log.e("获取本地路由", "获取本地路由" + YunCeng.getFlowRouteList());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 启动Vpn加速
     */
    void startYunCengSpeed(String groupName, String identify, String dnsUrl, String dnsPort) throws IOException {

        // The flow service is started first; DNS, the allowed app and the config are set on it
        // afterwards.
        YunCeng.startFlowService(MainNoDownActivity.this);//vpn的方式加速时必须要先设置此参数
        //加速配置
        setFlowDns(dnsUrl, dnsPort);
        // Limits the flow to the game's package when one is known.
        if (!TextUtils.isEmpty(gamePackage)) {
            YunCeng.addAllowedApp(gamePackage);
        }
        // Tries the route's own identify first and falls back to "default" only if that call
        // returns a non-zero code. Either call returning 0 counts as success.
        if (YunCeng.flushFlowConfig(groupName, identify) == 0
                || YunCeng.flushFlowConfig(groupName, "default") == 0) {
        } else {
            ToastUtils.showToast("加速失败，请重试", context);
            return;
        }
        Log.e("startYunCengSpeed", "gamepackage: " + gamePackage);
        Log.e("startYunCengSpeed", "groupName: " + groupName + " identify: " + identify + " YunCeng: " + YunCeng.getFlowRouteList().toString());
    }

    /**
     * Static, so it outlives this screen; it is filled in fetchRouteConfig just before
     * startLocalRouteSpeed uses it.
     */
    public static String[] routeList;

    /***
     * 启动Vpn加速
     * @param groupName  分组名
     * @param identify  路由唯一标识
     */
    void startLocalRouteSpeed(String groupName, String identify, String dnsUrl, String dnsPort)
            throws IOException {

        YunCeng.startFlowService(MainNoDownActivity.this);//vpn的方式加速时必须要先设置此参数
        Log.e("本地返回IP", "本地返回IP" + routeList.toString());
        //设置DNS
        setFlowDns(dnsUrl, dnsPort);
        if (!TextUtils.isEmpty(gamePackage)) {
            YunCeng.addAllowedApp(gamePackage);
        }
        //设置自己定义的路由线路
        YunCeng.addFlowRoute(routeList);
        if (YunCeng.flushFlowConfig(groupName, identify) == 0
                || YunCeng.flushFlowConfig(groupName, "default") == 0) {
        } else {
            ToastUtils.showToast("加速失败，请重试", context);
            return;
        }

        Log.e("startYunCengSpeed", "groupName: " + groupName + "  identify: " + identify + " YunCeng: " + YunCeng.getFlowRouteList().toString());
        Log.e("startYunCengSpeed", "gamepackage: " + gamePackage);
    }

    /***
     * 启动加速设置DNS
     */
    public void setFlowDns(String url, String dnsPort) {
        // Resolves the DNS host name to an address string because setFlowDNS is passed
        // getHostAddress(); an IP literal resolves to itself without a lookup.
        InetAddress address = null;
        try {
            address = InetAddress.getByName(url);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        YunCeng.setFlowDNS(address.getHostAddress(), dnsPort);
        Log.e("setFlowDNS", "url: " + url + " ip: " + address.getHostAddress() + " dnsPort: " + dnsPort);
    }

    // 随机生成9001~9005的端口
    public String randomPort() {
        // Picks one of five port strings uniformly, using a new Random on each call.
        String[] str = {"9001", "9002", "9003", "9004", "9005"};
        int length = str.length;
        int index = new Random().nextInt(length);
        return str[index];
    }

    /**
     * Moves the blocking route fetch off the main thread; it is started from the rotation's start
     * listener.
     */
    public class RouteFetchTask implements Runnable {

        @Override
        public void run() {
            //获取路由配置，进行游戏加速操作
            fetchRouteConfig();
        }
    }

    /***
     * 网络监测
     */
    public void runNetworkDiagnosis() {
        com.aliyun.security.yunceng.android.sdk.traceroute.a out = new com.aliyun.security.yunceng.android.sdk.traceroute.a() {

            // Parses the diagnosis result as JSON and takes TcpCheck.avg as avgPing. Parse errors
            // are only logged, leaving the previous value.
            @Override
            public void a(String result) {
                Log.d("test", "netdiag result is: " + result);
                try {
                    JSONObject json = new JSONObject(result);
                    avgPing = json.getJSONObject("TcpCheck").getInt("avg");
                    Log.e("网络测速的结果", "网络测速的结果" + avgPing);
                    ping.setText(String.valueOf(avgPing));

                } catch (Exception e) {
                    Log.d("test", "netdiag json error : " + e.toString());
                }
            }
        };
        // Only game ids 152, 157 and 161 map to a fixed probe host and port; any other id sends an
        // empty host and port 0.
        String host = "";
        int port = 0;
        try {
            if(gameId.equals("152")){
                host = "203.0.113.10";
                port = 443;
            }
            if(gameId.equals("157")){
                host = "203.0.113.11";
                port = 80;
            }
            if(gameId.equals("161")){
                host = "203.0.113.12";
                port = 80;
            }
        } catch (Exception e) {
        }
        YunCeng.startNetworkDiagnosis(host, port, 0, out);
    }

    /**
     * nextInt(80) gives 0 to 79, taking it modulo 41 gives 0 to 40, and adding 40 yields 40 to 80;
     * for example, 55 becomes 14 + 40 = 54.
     */
    private int randomPing() {
        Random rand = new Random();
        return rand.nextInt(80) % (80 - 40 + 1) + 40;
    }

    /**
     * Refreshes the displayed ping and percentage every 5 s by reposting itself, using two
     * separate random draws. If a view call throws, the repost is skipped and the loop stops.
     * onDestroy removes it.
     */
    private Runnable pingRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                ping.setText(String.valueOf(randomPing()));
                zhts.setText(String.valueOf(Math.round((Float.valueOf(maxPing - randomPing()) / maxPing) * 100)));
                handler.postDelayed(pingRunnable, 5000);//循环调用,周期为5秒
            } catch (Exception e) {
            }
        }
    };

    /**
     * Created during construction on the main thread, so it is bound to the main looper and all
     * three messages update views safely from worker threads.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    speedRel.setVisibility(View.VISIBLE);
                    // The rotation's start listener launches route fetching, and its end listener
                    // posts message 3.
                    rotationAnimator.start();
                    titleText.setText(gameName);//设置标题
                    ping.setText(String.valueOf(randomPing()));
                    zhts.setText(String.valueOf(Math.round((Float.valueOf(maxPing - randomPing()) / maxPing) * 100)));
                    // Blurs the logo with radius 25 into the background image. Picasso loads the
                    // avatar only for a non-empty logo, and the avatar stays hidden until message
                    // 3 shows it.
                    Glide.with(context).load(gameLogo).apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(25))).into(blurImg);
                    if (gameLogo != null && !TextUtils.isEmpty(gameLogo)) {
                        Picasso.with(context).load(gameLogo).into(avatarIcon);
                    }
                    avatarIcon.setVisibility(View.GONE);
                    addGame.setVisibility(View.GONE);
                    deteteRel.setVisibility(View.GONE);
                    progressTextLin.setVisibility(View.VISIBLE);
                    circleLoading_IV.setVisibility(View.VISIBLE);
                    wave_IV.setVisibility(View.VISIBLE);
                    break;
                case 2://停止加速
                    Log.e("stopSpeed", "stopSpeed 进入handler ");
                    try {
                        // Stops the flow service and removes the game from the allowed apps before
                        // the shared state is cleared.
                        YunCeng.stopFlowService();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(gamePackage)) {
                        YunCeng.delAllowedApp(gamePackage);
                    }

                    // Writing "-1" makes the checks in onStart and getEventLogOut see that no game
                    // is accelerating.
                    AppConstants.speedGameId = "-1";
                    Toast.makeText(MainNoDownActivity.this, "已为您停止加速", Toast.LENGTH_LONG).show();
                    try {  //关闭并置零计时器
                        chronometer.setBase(SystemClock.elapsedRealtime());
                        chronometer.stop();
                    } catch (Exception e) {

                    }
                    // The chronometer and the shared speedingTime are both reset to zero before
                    // leaving the screen.
                    AppConstants.speedingTime = 0;
                    speedRel.setVisibility(View.GONE);
                    if (AppHelper.useNewMainActivity()) {
                        startActivity(new Intent(context, NewMainActivity.class));
                        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                        finish();
                    } else {
                        finish();
                    }
                    break;
                case 3:
                    state = 2;
                    // The timer counts from the moment the rotation finished.
                    chronometer.setBase(SystemClock.elapsedRealtime());//开始计时
                    chronometer.start();
                    handler.post(pingRunnable);
                    avatarIcon.setVisibility(View.VISIBLE);
                    progressTextLin.setVisibility(View.GONE);
                    wave_IV.setVisibility(View.GONE);
                    circleLoading_IV.setVisibility(View.INVISIBLE);
                    ((AnimationDrawable) wave_IV.getDrawable()).stop();
                    Animation operatingAnim;
                    operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotaterepeat);
                    LinearInterpolator lin = new LinearInterpolator();
                    operatingAnim.setInterpolator(lin);
                    avatarIcon.startAnimation(operatingAnim);
                    startRepeatAnimation();
                    //显示打开状态，否则倒计时后自动打开游戏
                    if (ApiPrefs.getOpenGameFlag().equals("2")) {
                        openStateLayout.setVisibility(View.VISIBLE);
                        stopButton.setVisibility(View.GONE);
                    } else {
                        openStateLayout.setVisibility(View.GONE);
                        stopButton.setEnabled(false);
                        stopButton.setVisibility(View.VISIBLE);
                        CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
                            @Override
                            public void onTick(long millisInFuture) {
                                stopButton.setText("正在为您打开游戏(" + millisInFuture / 1000 + ")");
                            }

                            @Override
                            public void onFinish() {
                                stopButton.setText("打开中...");
                                launchGame(gamePackage);
                            }
                        }.start();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Listeners are removed before cancel, because cancelling an animator also calls
        // onAnimationEnd, which would post message 3 to a destroyed screen. Clearing the handler
        // also ends the ping loop.
        super.onDestroy();
        //取消订阅
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        if (rotationAnimator != null) {
            rotationAnimator.removeAllListeners();
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
            scaleAnimation = null;
        }
        if (repeatScaleAnimation != null) {
            repeatScaleAnimation.cancel();
            repeatScaleAnimation = null;
        }
        if (stopDialog != null) {
            stopDialog = null;
        }
    }

    @Override
    public void initData() {
    }
}
