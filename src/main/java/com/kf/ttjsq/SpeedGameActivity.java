/*
 * Runs the speed-up screen for one game, chosen by the intent extras. It plays a timed progress
 * animation and fetches a route configuration on a worker thread, then feeds that configuration to
 * the YunCeng flow service. When the animation ends it switches to an accelerated view with a
 * running chronometer and can launch the game automatically. Background work posts what codes to a
 * main-thread handler: 1 starts the wait animation, 3 enters the accelerated state, 4 restores
 * that state on return, and 2 stops the service and closes the screen. The shared
 * AppConstants.speedGameId marks whether a game is being sped up and is reset to "-1" on stop.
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
import com.kf.ttjsq.utils.ToastUtils;
import com.kf.ttjsq.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SpeedGameActivity extends BaseActivity implements ViewArrayListener {
    /**
     * Set by the constructor; the stop dialog is built with it, and each new instance replaces it.
     */
    public static SpeedGameActivity instance;
    @BindView(R.id.back_speed)
    ImageView backImg;
    @BindView(R.id.blur_img)
    RoundImageView blurImg;
    @BindView(R.id.avatar_icon)
    AvatarImageView avatarIcon;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.game_stopspeed)
    Button gameStopspeed;
    @BindView(R.id.ping)
    TextView ping;
    @BindView(R.id.zhts)
    TextView zhts;
    @BindView(R.id.swip_lin)
    LinearLayout swipLin;
    @BindView(R.id.start_game)
    Button startGame;
    @BindView(R.id.open_state)
    LinearLayout openState;
    @BindView(R.id.progress_text)
    TextView progress_TV;

    @BindView(R.id.iv_speed_detail_circle_loading)
    ImageView circleLoading_IV;
    @BindView(R.id.speed_wave)
    ImageView wave_IV;

    @BindView(R.id.progress_text_lin)
    LinearLayout progressTextLin;
    @BindView(R.id.stop_button)
    Button stopButton;
    @BindView(R.id.speed_rel)
    RelativeLayout speedRel;
    @BindView(R.id.sandian)
    ImageView sandianImageView;
    @BindView(R.id.chronometer)
    Chronometer chronometer;

    /**
     * Moves to 1 when the rotation animation starts and to 2 when message 3 runs.
     */
    int speedState = 0;    //0.待机 1.等待加速 2.已加速

    /**
     * A 5-second rotation whose progress drives the percentage text and whose end triggers the
     * accelerated state; it is created once and torn down in onDestroy.
     */
    private ObjectAnimator rotateAnimator;
    ScaleAnimation iconScaleAnim;
    ScaleAnimation dotScaleAnim;
    com.kf.ttjsq.utils.DialogBuilder dialogHelper;

    /**
     * Filled from the "routeList" array of the config reply when the router lookup fails, then
     * passed to addFlowRoute by startSpeedWithLocalRoute.
     */
    public static String[] routeIps;//记录云层本地回调IP
    //加速线路
    String[] resolvedIps = null;
    //结合下线路ip，做了一个域名解析

    private Context appContext = TtjsqApplication.getAppContext();
    private String gameLogo = "";
    private String gameName = "";
    private String gamePackage = "";
    private String gameId = "";
    private String speedType = "0";

    /**
     * Denominator of the shown percentage: with ping p the text is round((160 - p) / 160 * 100).
     */
    public static int maxPing = 160;
    /**
     * Set from the TcpCheck average in the network diagnosis callback.
     */
    public int avgPing;
    /**
     * Chronometer base read from the "speedTime" extra in mode "2" and applied by message 4.
     */
    private long speedTime;

    Unbinder unbinder5;

    //域名解析转IP，结合下线路
    final String dnsHost = "dns.speed.example";

    public SpeedGameActivity() {
        // Publishes this object through the static field as soon as it is constructed, before
        // onCreate runs.
        instance = this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_speed;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_speed);
        openState = findViewById(R.id.open_state);

        // Registers for EventBus events, which getEventLogOut receives; onDestroy unregisters.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        // Missing extras leave these fields null; speedType is checked with isEmpty before equals,
        // so a null type starts nothing.
        gameLogo = getIntent().getStringExtra("gamelogo");
        gameName = getIntent().getStringExtra("gamename");
        gamePackage = getIntent().getStringExtra("gamepackage");
        gameId = getIntent().getStringExtra("gameid");
        speedType = getIntent().getStringExtra("speedtype");

        // Records the game now so that a later type-10 event can tell a speed-up is active and
        // send the stop message.
        AppConstants.speedGameId = gameId;
        // Mode "1" is a fresh start. Diagnosis, animator setup and the start report all run on a
        // worker thread. Message 1 is sent only after initAnimations, so rotateAnimator exists
        // when the handler starts it.
        if (!TextUtils.isEmpty(speedType) && speedType.equals("1")) {//开加速动画
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    startNetworkDiagnosis();
                    initAnimations();
                    // The wave drawable is started on the UI thread because this runnable runs on
                    // a worker.
                    runOnUiThread(() -> ((AnimationDrawable) wave_IV.getDrawable()).start());
                    reportGameSpeed(2, gameName);
                    handler.sendEmptyMessage(1);
                }
            });
            thread.start();
        } else if (!TextUtils.isEmpty(speedType) && speedType.equals("2")) {//不开动画，直接加速开始
            new Thread(new Runnable() {
                @Override
                public void run() {
                    startNetworkDiagnosis();
                    // Falls back to the chronometer's current base when no "speedTime" extra was
                    // passed.
                    speedTime = getIntent().getLongExtra("speedTime", chronometer.getBase());
                    handler.sendEmptyMessage(4);
                }
            }).start();
        }
        Log.e(SpeedGameActivity.class.getSimpleName(), "创建加速页面时加速id： " + gameId + "Config.gameId： " + AppConstants.speedGameId);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Message 3 disables the stop button and leaves the opening text on it while the game
        // launches; coming back to this screen restores the button.
        stopButton.setEnabled(true);
        stopButton.setText("停止加速");
        Log.e(SpeedGameActivity.class.getSimpleName(), "  onRestart");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventLogOut(EventBean eventBean) {
        if (eventBean.getType() == 10) {
            if (AppConstants.speedGameId != null && !AppConstants.speedGameId.equals("-1") && !AppConstants.speedGameId.equals("")) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    @OnClick({2131296377, 2131297200, 2131297190, 2131296933, 2131296598})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_speed:
                Intent intent = new Intent();
                intent.putExtra("speedTime", chronometer.getBase());
                setResult(500, intent);
                finish();
                break;
            case R.id.game_stopspeed:
                showStopConfirm();
                break;
            case R.id.start_game:
                tryStartGame();
                break;
            case R.id.stop_button:
                showStopConfirm();
                break;
        }
    }

    private void showStopConfirm() {
        // Builds the dialog once and reuses it. Confirming clears speedGameId, sends message 2 and
        // reports the stop from a worker thread. Any exception while building or showing it is
        // swallowed, so no dialog appears.
        try {
            if (dialogHelper == null) {
                dialogHelper = new com.kf.ttjsq.utils.DialogBuilder(SpeedGameActivity.instance);
            }
            dialogHelper.build().setTitle("停止加速").setMessage("停止加速可能会导致游戏掉线,确定要停止加速吗？").setNegativeButton("取消").setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppConstants.speedGameId = "-1";
                    handler.sendEmptyMessage(2);
                    //停止加速上报
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            AppHelper.reportEvent65(appContext);
                        }
                    }).start();
                }
            }).show();
        } catch (Exception e) {
        }
    }


    private void tryStartGame() {
        // Launches the game only if its package is installed and the user type is "2" or "3". The
        // logged-in user object is checked first; the stored ApiPrefs type is used only when no
        // user object exists, and that path also sets memberFlag to "1". Example: no currentUser
        // and a stored type of "3" sets memberFlag to "1" and launches.
        if (isAppInstalled(this, gamePackage)) {
            if (AppHelper.currentUser != null) {
                if ("3".equals(AppHelper.currentUser.getUserType()) || "2".equals(AppHelper.currentUser.getUserType())) {
                    launchApp(gamePackage);
                } else {
                    Toast.makeText(SpeedGameActivity.this, "您尚未开通会员套餐", Toast.LENGTH_LONG).show();
                }
            } else if ("3".equals(ApiPrefs.getUserType()) || "2".equals(ApiPrefs.getUserType())) {
                AppConstants.memberFlag = "1";
                launchApp(gamePackage);
            } else {
                Toast.makeText(SpeedGameActivity.this, "您尚未开通会员套餐", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(SpeedGameActivity.this, "暂未安装这款游戏，请下载", Toast.LENGTH_LONG).show();
        }
    }

    private void launchApp(String pakage) {
        // Any failure, including a package with no launch intent, is swallowed without feedback.
        try {
            Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(pakage);
            launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launchIntentForPackage);
        } catch (Exception e) {

        }
    }

    private boolean isAppInstalled(Context context, String packageName) {
        // Collects every installed package name and checks membership; a null package list gives
        // false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                String pn = packageInfoList.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    @Override
    public void onDataLoaded(Object oldValue, String propertyName) {

    }

    @Override
    public void setIntValues(View view, int... ints) {
        // No view ids are handled, so each call falls through to default.
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void setStringValues(View view, String... strings) {

    }

    private void initAnimations() {
        // Listeners are added on each call; the only caller shown runs once per activity, on the
        // mode "1" thread.
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(circleLoading_IV, "rotation", 0f, 360f);
            //ofFloat(view, propertyName, value)内部帮助我们创建了一个ObjectAnimator
            //，属性名为"rotation"，并且帮助我们读取和设置了该属性的值
            rotateAnimator.setDuration(5000);
            Log.e("Mian", "进入initAnimations:加速主动画  ");
        }
        rotateAnimator.addUpdateListener(animation -> onRotateUpdate(animation));
        rotateAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {//加速等待开始
                // The config request starts on its own thread as soon as the animation begins, so
                // the network work overlaps the 5-second wait.
                new Thread(new SpeedGameActivity.IdleRunnable()).start();
                speedState = 1;
            }

            @Override
            public void onAnimationEnd(Animator animation) {//加速等待结束，加速成功，开始执行旋转动画，开始计时
                // Elapsed time counts from the end of the wait animation; message 3 then starts
                // the chronometer from this base.
                chronometer.setBase(SystemClock.elapsedRealtime());
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("initAnimations", "onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("initAnimations", "onAnimationRepeat");
            }
        });
    }

    private void onRotateUpdate(ValueAnimator valueAnimator) {
        // Maps the 0–360 rotation to a truncated 0–100 percentage: 180 gives 50, and 359.9 gives
        // 99.
        Float value = (Float) valueAnimator.getAnimatedValue();
        progress_TV.setText(String.valueOf((int) (value / 360f * 100)));
    }

    private void showRepeatBtn() {
        // Pops the dot image from zero to 110% size in 300 ms, then runs an endless 750 ms pulse
        // between 100% and 130% that reverses each cycle. The pulse is built and attached to the
        // view on the first run; later runs restart whatever animation the view holds.
        if (iconScaleAnim == null) {
            iconScaleAnim = new ScaleAnimation(0, 1.1f, 0, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            iconScaleAnim.setDuration(300);
            Log.e("Mian", "进入showRepeatBtn:图片旋转动画  ");
        }
        iconScaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (dotScaleAnim == null) {
                    dotScaleAnim = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    dotScaleAnim.setDuration(750);
                    dotScaleAnim.setRepeatMode(Animation.REVERSE);
                    dotScaleAnim.setRepeatCount(Animation.INFINITE);
                    sandianImageView.setAnimation(dotScaleAnim);
                }
                sandianImageView.startAnimation(sandianImageView.getAnimation());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        sandianImageView.startAnimation(iconScaleAnim);
    }

    /**
     * 请求加速配置，根据路由表状态启动云层加速
     **/
    public void requestSpeedConfig() {
        // Runs on the IdleRunnable worker thread because the request returns its reply
        // synchronously. The reply is parsed twice: fastjson reads the group, identify, VPN flag
        // and DNS fields, and Gson fills IpBean for the error code and router state.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId", gameId);
            String result = HttpClient.getInstance().request(SpeedGameActivity.this, AppConstants.routeConfigUrl, jsonObject.toString());
            com.alibaba.fastjson.JSONObject jsonObject1 = com.alibaba.fastjson.JSONObject.parseObject(result);
            IpBean ipBean = new Gson().fromJson(result, IpBean.class);
            //String identify --本地默认识别码  groupName --线路识别码
            String groupName = jsonObject1.getString("groupName");
            String identify = jsonObject1.getString("identify");
            String isVpnAllow = jsonObject1.getString("isVpnAllow");//判断是否开放接口
            String dnsUrl = jsonObject1.getString("dnsUrl");//DNS域名
            String dnsPort = jsonObject1.getString("dnsPort");//DNS端口
            // Nothing happens unless the error field equals the success code.
            if (AppConstants.successCode.equals(ipBean.getError())) {
                // Router state "1" uses the returned line group directly. Login type "1" with
                // isVpnAllow "1" starts the service; "0" shows a membership toast, and any other
                // type shows a not-logged-in toast. Toasts go through runOnUiThread because this
                // runs on a worker.
                if ("1".equals(ipBean.getRouterState())) {//查路由表成功
                    if ("1".equals(AppHelper.getLoginTypeCode())) {
                        // A missing isVpnAllow field throws NullPointerException here, which ends
                        // in the catch below.
                        if (isVpnAllow.equals("1")) {
                            startSpeedWithGroup(groupName, identify, dnsUrl, dnsPort);
                        }
                    } else if ("0".equals(AppHelper.getLoginTypeCode())) {
                        runOnUiThread(() -> Toast.makeText(SpeedGameActivity.this, "您尚未开通会员套餐", Toast.LENGTH_LONG).show());
                    } else {
                        runOnUiThread(() -> Toast.makeText(SpeedGameActivity.this, "您还未登录", Toast.LENGTH_LONG).show());
                    }
                } else {//查路由表失败-使用返回的路由列表
                    // The route-list fallback runs only when a user object is present. routeList
                    // must hold strings for the String[] conversion; otherwise the conversion
                    // throws into the catch below.
                    if (AppHelper.currentUser != null) {
                        List routeIpList = (List) jsonObject1.get("routeList");
                        routeIps = (String[]) routeIpList.toArray(new String[routeIpList.size()]);

                        if ("1".equals(AppHelper.getLoginTypeCode())) {
                            if (isVpnAllow.equals("1")) {
                                startSpeedWithLocalRoute(groupName, identify, dnsUrl, dnsPort);
                            }
                        } else if ("0".equals(AppHelper.getLoginTypeCode())) {
                            runOnUiThread(() -> Toast.makeText(SpeedGameActivity.this, "您尚未开通会员套餐", Toast.LENGTH_LONG).show());
                        } else {
                            runOnUiThread(() -> Toast.makeText(SpeedGameActivity.this, "您还未登录", Toast.LENGTH_LONG).show());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the request, the parsing or the service start ends here with only a
            // stack trace. The wait animation still finishes and shows the accelerated view.
            e.printStackTrace();
        }
    }

    //识别出的线路启动加速
    void startSpeedWithGroup(String groupName, String identify, String dnsUrl, String dnsPort) throws IOException {
        // Order of steps: the service is started first, then DNS and the allowed game package are
        // set, and the flow config is flushed last. A non-zero result for the user's identify
        // retries with "default"; the failure toast shows only when both attempts return non-zero.
        YunCeng.startFlowService(this);//启动云层
        setDnsServer(dnsUrl, dnsPort);
        if (!TextUtils.isEmpty(gamePackage)) {
            YunCeng.addAllowedApp(gamePackage);//添加游戏包名
        }
        if (0 == YunCeng.flushFlowConfig(groupName, identify) || 0 == YunCeng.flushFlowConfig(groupName, "default")) {
            Log.e("startYunCengSpeed", "groupName: " + groupName + " identify: " + identify + " YunCeng: " + YunCeng.getFlowRouteList().toString() + "gamepackage: " + gamePackage);
        } else {
            ToastUtils.showToast("加速失败，请重试", appContext);
        }
    }

    //本地返回路由启动加速
    void startSpeedWithLocalRoute(String groupName, String identify, String dnsUrl, String dnsPort) throws IOException {
        // Follows the same sequence as startSpeedWithGroup, with the routeIps list added as routes
        // before the flush.
        YunCeng.startFlowService(this);//启动云层
        Log.e("本地返回IP","本地返回IP" + routeIps.toString());
        setDnsServer(dnsUrl, dnsPort);
        if (!TextUtils.isEmpty(gamePackage)) {
            YunCeng.addAllowedApp(gamePackage);//添加游戏包名
        }
        YunCeng.addFlowRoute(routeIps);//添加默认路由
        if (0 == YunCeng.flushFlowConfig(groupName, identify) || 0 == YunCeng.flushFlowConfig(groupName, "default")) {
            Log.e("startYunCengSpeed", "groupName: " + groupName + " identify: " + identify + " YunCeng: " + YunCeng.getFlowRouteList().toString() + "gamepackage: " + gamePackage);
        } else {
            ToastUtils.showToast("加速失败，请重试", appContext);
        }
    }

    //云层DNS机制
    public void setDnsServer(String dnsUrl, String dnsPort) {
        // Resolves the DNS host name with a blocking lookup, done here on the config worker
        // thread. If the name cannot be resolved, the address stays null and the next call throws
        // NullPointerException, which requestSpeedConfig's catch absorbs.
        InetAddress dnsServerAddress = null;
        try {
            dnsServerAddress = InetAddress.getByName(dnsUrl);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        YunCeng.setFlowDNS(dnsServerAddress.getHostAddress(), dnsPort);
        Log.e("setFlowDNS", "url: " + dnsUrl + " ip: " + dnsServerAddress.getHostAddress() + " dnsPort: " + dnsPort);
    }

    public String randomPort() {
        String[] ports = {"9001", "9002", "9003", "9004", "9005"};
        int len = ports.length;
        java.util.Random random = new java.util.Random();
        // With five ports, nextInt(len - 1) is nextInt(4), so the index ranges from 0 to 3.
        return ports[random.nextInt(len - 1)];
    }

    /**
     * 阿里云网络诊断
     */
    public void startNetworkDiagnosis() {
        // The callback reads TcpCheck.avg from the JSON result into avgPing and the ping text; a
        // malformed result is only logged.
        com.aliyun.security.yunceng.android.sdk.traceroute.a netdiagCallback = new com.aliyun.security.yunceng.android.sdk.traceroute.a() {
            @Override
            public void a(String result) {
                Log.d("test", "netdiag result is: " + result);
                //返回的带有状态json格式
                try {
                    JSONObject json = new JSONObject(result);
                    avgPing = json.getJSONObject("TcpCheck").getInt("avg");
                    Log.e("网络测速的结果","网络测速的结果" + avgPing);
                    ping.setText(String.valueOf(avgPing));
                } catch (Exception e) {
                    Log.d("test", "netdiag json error : " + e.toString());
                }
            }
        };
        // Three game ids map to fixed probe targets. Any other id, or a null gameId whose
        // exception is swallowed, leaves an empty host and port 0, and these are still passed to
        // the diagnosis.
        String ip = "";
        int port = 0;  //端口
        try {
            if (gameId.equals("152")) {
                ip = "203.0.113.10";
                port = 443;
            }
            if (gameId.equals("157")) {
                ip = "203.0.113.20";
                port = 80;
            }
            if (gameId.equals("161")) {
                ip = "203.0.113.30";
                port = 80;
            }
        } catch (Exception e) {

        }
        //阿里云接口
        YunCeng.startNetworkDiagnosis(ip, port, 0, netdiagCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dropping pending messages and the repeating pingRunnable stops the handler from touching
        // the views of a finished activity.
        handler.removeCallbacksAndMessages(null);
        if (rotateAnimator != null) {
            // Listeners are removed before cancel because cancelling an animator also calls
            // onAnimationEnd, which would otherwise reset the chronometer and queue message 3
            // after the handler was cleared.
            rotateAnimator.removeAllListeners();
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        if (iconScaleAnim != null) {
            iconScaleAnim.cancel();
            iconScaleAnim = null;
        }
        if (dotScaleAnim != null) {
            dotScaleAnim.cancel();
            dotScaleAnim = null;
        }
        if (dialogHelper != null) dialogHelper = null;
        Log.e(SpeedGameActivity.class.getSimpleName(), "关闭时加速id："  + " Config.gameId： " + AppConstants.speedGameId);
    }

    /**
     * Wraps requestSpeedConfig so it runs on the separate thread started from onAnimationStart.
     */
    public class IdleRunnable implements Runnable {
        @Override
        public void run() {
            requestSpeedConfig();
        }
    }

    /**
     * Created during construction on the main thread with the no-argument constructor, so it is
     * bound to the main looper. Each case therefore runs where views can be changed, including
     * messages sent from worker threads.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://加速待机动画
                    speedRel.setVisibility(View.VISIBLE);
                    // Needs initAnimations to have run; onCreate's mode "1" thread ensures this by
                    // sending message 1 afterwards.
                    rotateAnimator.start();
                    titleText.setText(gameName);
                    //测速数据
                    ping.setText(String.valueOf(randomPing()));
                    // The ping and the percentage use two separate random draws. For example, a
                    // draw of 60 gives round(100 / 160 * 100) = round(62.5) = 63.
                    zhts.setText(String.valueOf(Math.round(Float.valueOf(maxPing - randomPing()) / maxPing * 100)));
                    //模糊处理图片
                    Glide.with(appContext).load(gameLogo).apply(RequestOptions.bitmapTransform(new BlurTransformation(25))).into(blurImg);
                    if (gameLogo != null && !TextUtils.isEmpty(gameLogo)) {
                        Picasso.with(appContext).load(gameLogo).into(avatarIcon);
                    }
                    // The icon stays hidden during the wait and is shown by message 3.
                    avatarIcon.setVisibility(View.GONE);
                    progressTextLin.setVisibility(View.VISIBLE);
                    circleLoading_IV.setVisibility(View.VISIBLE);
                    wave_IV.setVisibility(View.VISIBLE);
                    break;
                case 2:  //停止加速
                    Log.e("stopSpeed", "stopSpeed " + "进入handler ");
                    try {
                        // Stop failures are only printed, and the remaining teardown still runs:
                        // the game package leaves the allowed list, the timer resets, and the
                        // screen finishes with result code 400.
                        YunCeng.stopFlowService();//停止云层
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(gamePackage)) {//删除游戏包名
                        YunCeng.delAllowedApp(gamePackage);
                    }
                    Toast.makeText(SpeedGameActivity.this, "已为您停止加速", Toast.LENGTH_LONG).show();
                    try {
                        chronometer.setBase(SystemClock.elapsedRealtime());
                        chronometer.stop();
                    } catch (Exception ex) {

                    }
                    AppConstants.speedGameId = "-1";
                    Intent intent = new Intent();
                    setResult(400, intent);
                    finish();
                    break;
                case 3://加速获取数值动态数据
                    // Reached from the end of the wait animation or from message 4; the ping
                    // refresh loop, the avatar spin and the dot pulse all start here.
                    speedState = 2;
                    chronometer.start();//加速成功时计时器开始
                    // pingRunnable reposts itself every 5 s until onDestroy clears the handler.
                    handler.post(pingRunnable);//加速成功后定时刷新PING值
                    avatarIcon.setVisibility(View.VISIBLE);
                    progressTextLin.setVisibility(View.GONE);
                    wave_IV.setVisibility(View.GONE);
                    circleLoading_IV.setVisibility(View.INVISIBLE);
                    ((AnimationDrawable) wave_IV.getDrawable()).stop();
                    Animation operatingAnim = AnimationUtils.loadAnimation(appContext, R.anim.rotaterepeat);
                    LinearInterpolator lin = new LinearInterpolator();
                    operatingAnim.setInterpolator(lin);
                    avatarIcon.startAnimation(operatingAnim);

                    showRepeatBtn();

                    // Open-game flag "2" shows the open_state panel with its manual start button.
                    // Otherwise the stop button is disabled and a 3-second countdown launches the
                    // game, and onRestart re-enables the button later.
                    if (ApiPrefs.getOpenGameFlag().equals("2")) {
                        openState.setVisibility(View.VISIBLE);
                        stopButton.setVisibility(View.GONE);
                    } else {
                        openState.setVisibility(View.GONE);
                        stopButton.setEnabled(false);
                        stopButton.setVisibility(View.VISIBLE);
                        new CountDownTimer(3000, 1000) {
                            @Override
                            public void onTick(long l) {
                                // l / 1000 truncates the remaining milliseconds, so the label
                                // shows whole seconds.
                                stopButton.setText("正在为您打开游戏(" + l / 1000 + ")");
                            }

                            @Override
                            public void onFinish() {
                                stopButton.setText("打开中...");
                                launchApp(gamePackage);
                            }
                        }.start();
                    }
                    break;
                case 4://加速界面返回，加速图标动画
                    // Mode "2" sets the accelerated layout directly and restores the chronometer
                    // base from speedTime, so elapsed time continues from the earlier start.
                    // Message 3 then starts the timer and the rest of the accelerated state.
                    speedRel.setVisibility(View.VISIBLE);
                    titleText.setText(gameName);
                    //测速数据
                    ping.setText(String.valueOf(randomPing()));
                    zhts.setText(String.valueOf(Math.round(Float.valueOf(maxPing - randomPing()) / maxPing * 100)));
                    //模糊处理图片
                    Glide.with(appContext).load(gameLogo).apply(RequestOptions.bitmapTransform(new BlurTransformation(25))).into(blurImg);
                    if (gameLogo != null && !TextUtils.isEmpty(gameLogo)) {
                        Picasso.with(appContext).load(gameLogo).into(avatarIcon);
                    }
                    avatarIcon.setVisibility(View.VISIBLE);
                    progressTextLin.setVisibility(View.GONE);
                    circleLoading_IV.setVisibility(View.GONE);
                    wave_IV.setVisibility(View.GONE);

                    chronometer.setBase(speedTime);
                    handler.sendEmptyMessage(3);
                    break;
            }
        }
    };

    private Runnable pingRunnable = new Runnable() {

        @Override
        public void run() {
            try {

                // An exception here skips the repost below and ends the refresh loop.
                ping.setText(String.valueOf(randomPing()));
                zhts.setText(String.valueOf(Math.round(Float.valueOf(maxPing - randomPing()) / maxPing * 100)));
                handler.postDelayed(pingRunnable, 5000);

            } catch (Exception e) {

            }
        }
    };

    private int randomPing() {
        int ping = 0;
        // nextInt(80) gives 0–79, and modulo 41 maps that to 0–40, so the result is 40 to 80. For
        // example, 50 becomes 9, giving 49, and 79 becomes 38, giving 78.
        ping = new Random().nextInt(80) % (80 - 40 + 1) + 40;
        return ping;
    }

    /**
     * Resolves dnsHost to all of its addresses and stores them as strings in resolvedIps; an
     * unknown host or an empty result leaves resolvedIps unchanged.
     */
    class DnsResolveThread extends Thread {

        @Override
        public void run() {
            super.run();
            try {
                InetAddress[] address = InetAddress.getAllByName(dnsHost);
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

    public void reportGameSpeed(int type, String gamename) {
        // Posts the type and game name to the report URL and ignores the reply; onCreate calls it
        // with type 2 from its worker thread.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            jsonObject.put("gameName", gamename);
            HttpClient.getInstance().request(appContext, AppConstants.reportUrl, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
