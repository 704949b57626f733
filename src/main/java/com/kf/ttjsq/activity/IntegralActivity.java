/*
 * Runs the free-acceleration points page. After a login check, queryIntegral fetches shop info
 * from the server and the page shows the user's points, exchange time, today's remaining video
 * count and a two-column grid of point tasks. Tapping a task sends it through completeTask. Both
 * requests go through the inherited httpRequester, and onDataLoaded routes each response by its
 * request tag. Tapping the video logo loads and shows a reward video from one of two ad SDKs,
 * picked by the ad type that saveWatchCycle stores. A finished video calls queryIntegral with "1",
 * and that response stores the ad type for the next tap.
 */
package com.kf.ttjsq.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kf.ttjsq.MineActivity;
import com.kf.ttjsq.R;
import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.adapter.IntegralAdapter;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.base.BaseActivity;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.base.RequestTags;
import com.kf.ttjsq.bean.LastLeftintegralBean;
import com.kf.ttjsq.bean.ShopBean;
import com.kf.ttjsq.listener.ViewArrayListener;
import com.kf.ttjsq.module.commonlibrary.view.vrecylerview.VRecyclerView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.kf.ttjsq.okhttpnet.NetworkUtils;
import com.kf.ttjsq.utils.CustomGridLayoutManager;
import com.kf.ttjsq.utils.AdHelper;
import com.kf.ttjsq.utils.AdToast;
import com.kf.ttjsq.utils.ToastUtils;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.mintegral.msdk.videocommon.download.NetStateOnReceive;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.squareup.picasso.Picasso;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 免费加速界面：
 * 1：展示所有可以获得积分的功能
 * 2；积分兑换
 */
public class IntegralActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
        ViewArrayListener, RewardVideoADListener {
    /**
     * Log tag used by the ad callbacks below.
     */
    private static final String TAG = "IntegralActivity";
    /**
     * These are the two values of the isWatchAdv request parameter: "0" for a plain refresh, "1"
     * once a reward video has played to the end.
     */
    public static final String WATCH_ADV_NONE = "0";//未看任何广告
    public static final String WATCH_ADV_DONE = "1";//看了广告
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.right_img_2)
    ImageView rightImg2;
    @BindView(R.id.suples_time)
    TextView suplesTime;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.integralView)
    VRecyclerView integralView;
    @BindView(R.id.intregral_detail)
    TextView intregralDetail;
    @BindView(R.id.inter_mine_text)
    TextView interMineText;
    @BindView(R.id.inter_time_text)
    TextView interTimeText;
    @BindView(R.id.task_text)
    TextView taskText;
    @BindView(R.id.video_logo)
    ImageView videoLogo;
    @BindView(R.id.dot_img)
    ImageView dotImg;
    @BindView(R.id.touxiang)
    CircleImageView touxiang;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.intergal)
    TextView intergal;
    @BindView(R.id.change_record)
    Button changeRecord;

    /**
     * This is the application context, read when the activity object is built, before onCreate. It
     * is used for prefs, toasts, Picasso and the adapter.
     */
    private Context context = TtjsqApplication.getAppContext();
    private IntegralAdapter integralAdapter;
    private List<ShopBean.WpIntegralMainListBean> taskList = new ArrayList<>();
    /**
     * Read once at construction, so a login finished later in this activity's life does not change
     * it. It is passed to the MTGRewardVideoHandler show call.
     */
    private String userId = UserInfoPrefs.getUserId(context);
    public IntegralActivity self = this;
    private TTAdNative ttAdNative;
    /**
     * Holds a loaded TTRewardVideoAd only between its load callback and its show call, and is
     * cleared right after showing.
     */
    private TTRewardVideoAd ttRewardAd;
    /**
     * Set to true by the download listener once an ad-triggered download reports progress, and
     * back to false when it goes idle.
     */
    private boolean downloading = false;

    //激励视频广告
    private RewardVideoAD rewardVideoAd;
    /**
     * Guard read by showRewardVideo. It is reset to false before every RewardVideoAD load and set
     * to true only in onADLoad.
     */
    private boolean adLoaded;
    /**
     * Set to true when the RewardVideoAD video has finished caching. It is reset with adLoaded on
     * each new load.
     */
    private boolean videoCached;//视频是否加载完成

    /**
     * Reward video handler for a third SDK. Its listener is attached right after construction in
     * onCreate.
     */
    private MTGRewardVideoHandler mintegralHandler;
    private NetStateOnReceive netStateReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before initTitle and the other setup steps, because they touch
        // bound views. setupIntegralList must run before initUserState, because the shop-info
        // response calls integralAdapter.setItems.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_shop);
        ButterKnife.bind(this);
        initTitle();
        setupIntegralList();
        initUserState();
        // An ad flag of "0" hides the video entry and the remaining-count text. Any other value
        // shows both.
        String type = UserInfoPrefs.getIsShowAd(context);
        if (!type.equals("0")) {
            videoLogo.setVisibility(View.VISIBLE);
            suplesTime.setVisibility(View.VISIBLE);
        } else {
            videoLogo.setVisibility(View.GONE);
            suplesTime.setVisibility(View.GONE);
        }

        setIntroText();

        // 注册网络状态变化广播
        if (netStateReceiver == null) {
            netStateReceiver = new NetStateOnReceive();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            this.registerReceiver(netStateReceiver, filter);
        }
        // The handler is created before initMintegralListener, which attaches its callbacks to it.
        mintegralHandler = new MTGRewardVideoHandler(this, "YOUR_MTG_UNIT_ID");
        initMintegralListener();


    }

    /**
     * 设置积分规则介绍
     */
    private void setIntroText() {
        // Static rules text. The 20-video daily limit stated here matches the 20 used when
        // computing the remaining count in onDataLoaded.
        intregralDetail.setText("1、每日前20次观看视频可获积分；\n"
                + "2、每次观看视频可赚取8积分；\n"
                + "3、积分可用于兑换免费加速时长，兑换成功后加速时长即开始消\n"
                + "      耗，时长消耗完毕即结束加速；\n"
                + "4、获取的积分不使用可累计，但有效期至当年12月31日23：59；\n"
                + "5、积分也能够在天天加速器内兑换其他不定期上架的限时商品，\n"
                + "      具体商品信息请留意积分商城；\n"
                + "6、本页面解释权归天天加速器所有。\n\n"
                + "友情提示：请兑换足够的时长后再开始游戏，以免造成不必要的困扰！");
    }

    @Override
    public void initData() {
    }

    private void initTitle() {
        rightImg.setVisibility(View.GONE);
        titleText.setText("免费加速");
    }

    /**
     * 查询本地用户是否登陆，并做相应的处理
     */
    private void initUserState() {
        // A logged-in user gets a points query with "0" and the avatar and nickname filled in.
        // Otherwise the login screen opens, and onActivityResult picks up from there.
        if (AppHelper.isLoggedIn()) {
            queryIntegral("0");
            refreshUserInfo();
        } else {
            gotoLogin();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (AppHelper.isLoggedIn()) {
            refreshUserInfo();
        }
    }

    /**
     * 刷新用户信息
     */

    private void refreshUserInfo() {
        // The avatar loads only when a non-empty URL is stored. Otherwise the layout's default
        // image stays.
        if (UserInfoPrefs.getHeadImgUrl(context) != null && !TextUtils.isEmpty(UserInfoPrefs.getHeadImgUrl(context))) {
            Picasso.with(context).load(UserInfoPrefs.getHeadImgUrl(context)).into(touxiang);
        }
        if (UserInfoPrefs.getNickName(context) != null && !TextUtils.isEmpty(UserInfoPrefs.getNickName(context))) {
            nickname.setText(UserInfoPrefs.getNickName(context));
        }
    }

    /**
     * 转到登录界面
     */
    private void gotoLogin() {
        Intent intent = new Intent();
        intent.setClass(this, MyLoginActivity.class);
        // The login request code lets onActivityResult tell the login result apart from other
        // results.
        startActivityForResult(intent, AppConstants.loginRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests that carry no data are ignored. A login result is handled
        // even without data, since only the login state is checked.
        if(data==null && AppConstants.loginRequestCode != requestCode){
            return;
        }
        if (AppConstants.loginRequestCode == requestCode) {
            // Leaving the login screen without logging in closes this page. A successful login
            // triggers the first points query.
            if (!AppHelper.isLoggedIn()) {
                this.finish();
            } else {
                queryIntegral(WATCH_ADV_NONE);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


    }

    @Override
    public void setStringValues(View v, String... vals) {

    }

    @Override
    public void setIntValues(View v, int... vals) {
        switch (v.getId()) {
            case R.id.task_button:
                completeTask(taskList.get(vals[0]).getId());
                break;
        }
    }

    /**
     * 完成相应任务获取积分
     */

    private void completeTask(String id) {
        // Without a network connection no request is sent and a toast is shown instead. The
        // EXCHANGE_INTEGRAL reply comes back in onDataLoaded.
        if (NetworkUtils.isNetworkAvailable(context)) {
            HashMap<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("id", id);
            httpRequester.request(AppConstants.baseUrl,
                    paramsMap, AppConstants.EXCHANGE_INTEGRAL_PATH,
                    LastLeftintegralBean.class, RequestTags.EXCHANGE_INTEGRAL);
        } else {
            ToastUtils.showToastRes(R.string.network_not_connected, context);
        }
    }

    private void setupIntegralList() {
        // Two columns, with scrolling turned off on the grid's own layout manager.
        CustomGridLayoutManager customGridLayoutManager = new CustomGridLayoutManager(context, 2);
        customGridLayoutManager.setScrollEnabled(false);
        integralAdapter = new IntegralAdapter(context);
        integralView.setLayoutManager(customGridLayoutManager);
        integralView.setAdapter(integralAdapter);
        // Item clicks from the adapter come back to setIntValues on this activity.
        integralAdapter.setClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop;
    }


    /**
     * 获取各种积分数据、积分明细等信息
     *
     * @param isWatchAdv 用于判断当前类型的广告是否已看完，0未看，1已看
     */
    private void queryIntegral(String isWatchAdv) {
        // The isWatchAdv value goes to the server as is. The SHOP_INFO reply is handled in
        // onDataLoaded.
        if (NetworkUtils.isNetworkAvailable(context)) {
            HashMap<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("isWatchAdv", isWatchAdv);
            httpRequester.request(AppConstants.baseUrl,
                    paramsMap, AppConstants.SHOP_INFO_PATH,
                    ShopBean.class, RequestTags.SHOP_INFO);
        } else {
            ToastUtils.showToastRes(R.string.network_not_connected, context);
        }
    }

    @Override
    public void onDataLoaded(Object obj, String tag) {
        // Responses are dispatched by the tag given to httpRequester.request. A null result object
        // is ignored without any message.
        if (tag.equals(RequestTags.SHOP_INFO)) {
            ShopBean result = (ShopBean) obj;
            if (result != null) {
                // The page is filled only when the error field equals the success code. Any other
                // reply just toasts the server's message.
                if (result.getError() != null && result.getError().equals(AppConstants.successCode)) {
                    // An empty exchange time is shown as "0".
                    if (!TextUtils.isEmpty(result.getExchangeTime())) {
                        interTimeText.setText(result.getExchangeTime());
                    } else {
                        interTimeText.setText("0");
                    }
                    interMineText.setText(result.getLastLeftintegral() + "");
                    // Remaining views are 20 minus today's watched count. For example, 7 watched
                    // gives 13 and the text shows 13 left. Only exactly 0 shows the finished text,
                    // so a count above 20 would display a negative number.
                    int times = 20 - result.getWatchAdvTimes();
                    String text = "";
                    if (times == 0) {
                        text = "今日已经看完20个视频";
                    } else {
                        text = "· 今日还可看" + times + "个视频 ·";
                    }
                    suplesTime.setText(text);
                    saveWatchCycle(times);
                    // A null or empty task list leaves the previously shown tasks in place.
                    if (result.getWpIntegralMainList() != null && result.getWpIntegralMainList().size() > 0) {
                        taskList.clear();
                        taskList.addAll(result.getWpIntegralMainList());
                        integralAdapter.setItems(taskList);
                    }

                } else {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

        } else if (tag.equals(RequestTags.EXCHANGE_INTEGRAL)) {
            LastLeftintegralBean result = (LastLeftintegralBean) obj;
            if (result != null) {
                if (result.getError() != null && result.getError().equals(AppConstants.successCode)) {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_LONG).show();
                    // After a successful exchange the page is queried again with "0", and the
                    // shared user info is requested again so other screens see the new balance.
                    queryIntegral(WATCH_ADV_NONE);
                    AppHelper.requestUserInfo(context);
                } else {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * 保存视频播放的周期
     * 剩余次数为奇数时，广告类型为1
     * 剩余次数为偶数时，广告类型为2
     *
     * @param times 今日剩余可看视频次数
     */

    private void saveWatchCycle(int times) {
        // Odd remaining counts from 1 to 19 store ad type 1, and even counts from 0 to 20 store
        // type 2. For example, 13 stores 1 and 12 stores 2, so consecutive videos alternate
        // between the two SDKs. Values outside 0..20 leave the stored type unchanged.
        if (times == 1 || times == 3 || times == 5 || times == 7 || times == 9 || times == 11 || times == 13 || times == 15 || times == 17 || times == 19) {
            UserInfoPrefs.setAdType(context, 1);
        } else if (times == 0 || times == 2 || times == 4 || times == 6 || times == 8 || times == 10 || times == 12 || times == 14 || times == 16 || times == 18 || times == 20) {
            UserInfoPrefs.setAdType(context, 2);
        }
    }


    @OnClick({R.id.right_img_2, R.id.back_img, R.id.change_record, R.id.video_logo, R.id.integralView,
            R.id.tip, R.id.touxiang, R.id.nickname, R.id.intergal, R.id.integral_button, R.id.task_text, R.id.inter_time_text, R.id.inter_mine_text})
    public void onViewClicked(View view) {
        // Many of the bound ids fall through to the default branch and do nothing.
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.change_record:
                Intent intent1 = new Intent(context, ChangeRecordActivity.class);
                startActivity(intent1);
                break;
            case R.id.integral_button: {
                Intent intent = new Intent();
                intent.setClass(context, MineActivity.class);
                // MineActivity receives isStartPay set to "1".
                intent.putExtra("isStartPay", "1");
                startActivity(intent);
                break;
            }
            case R.id.video_logo:
                // Type 1 uses the TTAdNative path and breaks inside the if. Every other stored
                // type falls through to the RewardVideoAD path below.
                if (UserInfoPrefs.getAdType(context) == 1) {
                    //获取TTAdManager实例
                    TTAdManager ttAdManager = AdHelper.get();
                    //申请部分权限
                    AdHelper.get().requestPermissionIfNecessary(this);
                    //创建TTAdNative对象,用于调用广告请求接口
                    ttAdNative = ttAdManager.createAdNative(getApplicationContext());
                    loadTTRewardVideo("YOUR_TT_CODE_ID", 1); // 竖屏
                    break;
                }
                // A new RewardVideoAD is built on each tap, and both flags are cleared. This way
                // showRewardVideo acts only after onADLoad for this load.
                rewardVideoAd = new RewardVideoAD(this, AppConstants.GDT_APP_ID, "YOUR_GDT_POS_ID",
                        this);
                adLoaded = false;
                videoCached = false;
                rewardVideoAd.loadAD();
                break;
            default:
                break;
        }
    }

    /**
     * 通过蜂窝网络发起一次连接
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void warmUpCellularNetwork() {
        // Asks the system for a cellular network with internet capability. When one becomes
        // available, it opens a connection to a fixed URL over that network. The request is marked
        // for API 21 and later.
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkRequest.Builder builder = new NetworkRequest.Builder();

        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);

        connectivityManager.requestNetwork(builder.build(), new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                try {
                    URL url = new URL("http://www.baidu.com");
                    HttpURLConnection connection = (HttpURLConnection) network.openConnection(url);
                    // Any connection failure is swallowed, so the callback never reports an error.
                    connection.connect();
                } catch (Exception e) {
                    // 连接失败时忽略
                }
            }
        });
    }

    @OnClick(2131297474)
    public void onViewClicked() {

    }

    /**
     * Shows the ad only if it has loaded, has not been shown yet and has not expired. Each failed
     * check gives its own toast.
     */
    void showRewardVideo() {
        if (adLoaded && rewardVideoAd != null) {
            if (!rewardVideoAd.hasShown()) {
                long delta = 1000;//提前1秒进行有效性检验
                //展示广告前判断广告是否仍在有效期内
                if (SystemClock.elapsedRealtime() < (rewardVideoAd.getExpireTimestamp() - delta)) {
                    rewardVideoAd.showAD();
                } else {
                    Toast.makeText(this, "激励视频广告已过期，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "此条广告已经展示过，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "成功加载广告后再进行广告展示！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onADLoad() {
        // The flag is set before calling showRewardVideo, so one tap both loads and shows the ad.
        adLoaded = true;
        showRewardVideo();
    }

    @Override
    public void onVideoCached() {
        videoCached = true;
        Log.i(TAG, "onVideoCached");
    }

    @Override
    public void onADShow() {
        Log.e(TAG, "onADShow");
    }

    @Override
    public void onADExpose() {
        Log.e(TAG, "onADExpose");
    }

    @Override
    public void onReward() {
        Log.e(TAG, "onReward");
    }

    @Override
    public void onADClick() {
        Log.e(TAG, "onADClick");
    }

    @Override
    public void onVideoComplete() {
        Log.e(TAG, "onVideoComplete");
        // A finished video is reported with "1". The response updates the remaining count and
        // stores the next ad type.
        queryIntegral(WATCH_ADV_DONE);
    }

    @Override
    public void onADClose() {
        Log.e(TAG, "onADClose");
    }

    @Override
    public void onError(AdError error) {
        // Any SDK error is shown to the user with its code and message.
        Toast.makeText(
                this,
                String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                        error.getErrorCode(), error.getErrorMsg()), Toast.LENGTH_LONG).show();
    }

    /**
     * 加载穿山甲广告
     *
     * @param codeId      广告位id
     * @param orientation 视频的播放方向
     */

    private void loadTTRewardVideo(String codeId, int orientation) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)   //奖励的数量
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .setOrientation(orientation)
                .build();
        //请求广告，加载成功后直接展示
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // Load failures on this path are silent, and no toast is shown.
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The loaded ad gets its interaction and download listeners attached and is then
                // shown immediately within this callback.
                ttRewardAd = ad;
                ttRewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoComplete() {
                        // Completion on this SDK reports to the server the same way as
                        // onVideoComplete on the other path.
                        queryIntegral(WATCH_ADV_DONE);
                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                ttRewardAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Idle means no download is running, so the flag is cleared.
                        downloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // The flag turns true on the first progress report and stays true through
                        // later reports.
                        if (!downloading) {
                            downloading = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });

                // After showing, the reference is cleared so the same ad object is not shown
                // twice.
                if (ttRewardAd != null) {
                    ttRewardAd.showRewardVideoAd(IntegralActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    ttRewardAd = null;
                } else {
                    AdToast.show(IntegralActivity.this, "请先加载广告");
                }
            }


            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    /**
     * 设置广告展示的监听
     */
    private void initMintegralListener() {
        // Most callbacks only log or toast. onVideoLoadSuccess shows the ad when the handler
        // reports it ready, passing userId. An exception while attaching the listener is printed
        // and ignored.
        try {
            mintegralHandler.setRewardVideoListener(new RewardVideoListener() {
                @Override
                public void onLoadSuccess(String placementId) {
                    Toast.makeText(getApplicationContext(), "onLoadSuccess()", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onVideoLoadSuccess(String placementId) {
                    Toast.makeText(getApplicationContext(), "onVideoLoadSuccess()", Toast.LENGTH_SHORT).show();
                    if (mintegralHandler.isReady()) {
                        // Shows with the current userId as captured at construction.
                        mintegralHandler.show("YOUR_MTG_UNIT_ID", userId);
                    }
                }

                @Override
                public void onVideoLoadFail(String errorMsg) {
                    Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onShowFail(String errorMsg) {
                    Toast.makeText(getApplicationContext(), "errorMsg:" + errorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAdShow() {
                    Toast.makeText(getApplicationContext(), "onAdShow", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAdClose(boolean isCompleteView, String RewardName, float RewardAmount) {
                    // The close callback logs whether the view was complete along with the reward
                    // name and amount. Both branches below show the same toast text.
                    Log.e(TAG, "onAdClose rewardinfo :" + "RewardName:" + RewardName + "RewardAmout:" + RewardAmount + " isCompleteView：" + isCompleteView);
                    if (isCompleteView) {
                        Toast.makeText(getApplicationContext(), "onADClose:" + isCompleteView + ",rName:" + RewardName + "，RewardAmout:" + RewardAmount, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "onADClose:" + isCompleteView + ",rName:" + RewardName + "，RewardAmout:" + RewardAmount, Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onVideoAdClicked(String placementId) {
                    Log.e(TAG, "onVideoAdClicked");
                    Toast.makeText(getApplicationContext(), "onVideoAdClicked", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onVideoComplete(String placementId) {
                    Log.e(TAG, "onVideoComplete");
                    Toast.makeText(getApplicationContext(), "onVideoComplete", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onEndcardShow(String placementId) {
                    Log.e(TAG, "onEndcardShow");
                    Toast.makeText(getApplicationContext(), "onEndcardShow", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
