/*
 * Runs the home screen of a game speed-up app: a picker of saved games, an animated start sequence
 * that configures the YunCeng flow service from server data, and its teardown. onStart requests
 * the game list; onDataLoaded keeps games that also have a local SpeedGameListBean record and
 * feeds the adapter, dots and title. startSpeedForGame spins circleAnimator, whose start runs
 * fetchRouteConfig on a worker thread and whose end sends message 6 to speedHandler to show the
 * running view and launch the game; message 2 stops everything. speedState, speedPhase,
 * gamePackage, gameId and AppConstants.speedGameId carry state between these steps. The class also
 * runs update, APK download with signature check, and ad dialogs.
 */
package com.kf.ttjsq;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.aliyun.security.yunceng.android.sdk.YunCeng;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kf.ttjsq.activity.H5Webview;
import com.kf.ttjsq.activity.IntegralActivity;
import com.kf.ttjsq.activity.MyLoginActivity;
import com.kf.ttjsq.adapter.PackNameAdapter;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.base.BaseActivity;
import com.kf.ttjsq.base.RequestTags;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.bean.DialogBean;
import com.kf.ttjsq.bean.EventBean;
import com.kf.ttjsq.bean.GameBean;
import com.kf.ttjsq.bean.IpBean;
import com.kf.ttjsq.bean.Item;
import com.kf.ttjsq.bean.PackNameBean;
import com.kf.ttjsq.bean.Shop;
import com.kf.ttjsq.bean.SpeedGameListBean;
import com.kf.ttjsq.listener.ViewArrayListener;
import com.kf.ttjsq.net.utils.ApiPrefs;
import com.kf.ttjsq.net.utils.HttpClient;
import com.kf.ttjsq.okhttpnet.NetworkUtils;
import com.kf.ttjsq.utils.AppInfoUtils;
import com.kf.ttjsq.utils.DialogBuilder;
import com.kf.ttjsq.utils.SpeedGameStore;
import com.kf.ttjsq.utils.TimeUtils;
import com.kf.ttjsq.utils.ToastUtils;
import com.kf.ttjsq.utils.bitmap.ConfigProvider;
import com.kf.ttjsq.utils.bitmap.DownloadHelper;
import com.kf.ttjsq.utils.discretescrollview.transform.ScaleTransformer;
import com.kf.ttjsq.view.DiscreteScrollView;
import com.kf.ttjsq.view.RoundImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.litepal.LitePal;

public class MainActivity  extends BaseActivity implements  ViewArrayListener, DiscreteScrollView.CurrentItemChangeListener {

    /**
     * Application context captured when the field initialiser runs. Prefs, Glide loads, toasts and
     * popup inflation go through it. Dialogs that need a window get the activity instead:
     * showAdDialog receives the activity, showDownloadDialog gets MainActivity.this, and
     * checkUpdate uses appContext.
     */
    private Context context = TtjsqApplication.getAppContext();

    /**
     * appList is replaced by the full list from each successful GAME_LIST response. speedGames is
     * the subset that also has a local SpeedGameListBean record. The adapter, the dot indicator,
     * the title and setIntValues all address games by their index in speedGames, so any change to
     * it has to be followed by adapter.refreshGames.
     */
    public List<GameBean.game> appList = new ArrayList<>();
    public List<GameBean.game> speedGames = new ArrayList<>();


    private SpeedRecycleAdapter adapter;
    private DiscreteScrollView itemPicker;
    private IntentFilter networkFilter;  //设置监听网络的广播过滤
    private NetworkChangeReceiver networkReceiver;   //执行监听网络的广播

    @BindView(R.id.progress_text) TextView progress_TV;  //加速过程中展示进度
    @BindView(R.id.iv_speed_detail_circle_loading) ImageView circleLoading_IV;
    @BindView(R.id.speed_wave) ImageView wave_IV;
    @BindView(R.id.sandian) ImageView sandianImageView;
    @BindView(R.id.ping) TextView ping;
    @BindView(R.id.chronometer_speed) Chronometer chronometerSpeed;
    @BindView(R.id.avatar_icon)
    AvatarImageView avatarIcon;
    @BindView(R.id.chronometer) Chronometer chronometer;
    @BindView(R.id.add_game) ImageView addGame;
    @BindView(R.id.point_lin) LinearLayout pointLin;
    @BindView(R.id.back_img) ImageView backImg;
    @BindView(R.id.center_img) AvatarImageView centerImg;
    @BindView(R.id.title_text) TextView titleText;

    @BindView(R.id.blur_img) RoundImageView blurImg;
    @BindView(R.id.right_img) ImageView rightImg;
    @BindView(R.id.right_img_2) ImageView rightImg2;
    @BindView(R.id.network_lin) LinearLayout networkLin;
    @BindView(R.id.stop_button) Button stopButton;
    @BindView(R.id.start_game) Button startGame;
    @BindView(R.id.go_lin) LinearLayout goLin;
    @BindView(R.id.open_state) LinearLayout openState;
    @BindView(R.id.open_games) LinearLayout openGames;
    @BindView(R.id.progress_text_lin) LinearLayout progressTextLin;
    @BindView(R.id.speed_rel) RelativeLayout speedRel;
    @BindView(R.id.djs) TextView djs;
    @BindView(R.id.dot_img) ImageView dotImg;
    @BindView(R.id.detete_rel) RelativeLayout deteteRel;
    @BindView(R.id.swip_lin) LinearLayout swipLin;
    @BindView(R.id.zhts) TextView zhts;
    @BindView(R.id.game_stopspeed)
    Button gameStopspeed;

    @BindView(R.id.point_game1) ImageView pointGame1;
    @BindView(R.id.point_game2) ImageView pointGame2;
    @BindView(R.id.point_game3) ImageView pointGame3;
    @BindView(R.id.point_game4) ImageView pointGame4;
    @BindView(R.id.point_game5) ImageView pointGame5;
    @BindView(R.id.point_game6) ImageView pointGame6;
    @BindView(R.id.point_game7) ImageView pointGame7;
    @BindView(R.id.point_game8) ImageView pointGame8;
    @BindView(R.id.point_game9) ImageView pointGame9;
    @BindView(R.id.point_game10) ImageView pointGame10;

    Unbinder unbinder2;
    private Shop shop;
    private List<Item> items;

    /**
     * Created lazily by setupCircleAnimator and set to null by speedHandler message 2 and
     * onDestroy. Its start listener launches the route fetch and its end listener sends message 6,
     * so this single animator drives the whole start sequence.
     */
    private ObjectAnimator circleAnimator; //旋转ImageView的动画
    /**
     * scaleAnimation plays once to pop the dot view in, then its end listener builds
     * repeatAnimation, which pulses forever. Both are set to null on stop, so the next start
     * builds fresh ones.
     */
    ScaleAnimation repeatAnimation;
    ScaleAnimation scaleAnimation;

    /**
     * 初始化下载参数
     */
    private ProgressBar pb;
    private String downloadDir; //apk下载路径
    /**
     * Written by the download thread and read on the main thread when progressHandler handles
     * message 1.
     */
    private int downloadPercent;  //下载百分比
    private Dialog downloadDialog;
    /**
     * Polled once per chunk by the download loop in downloadApk. The dialog's negative button sets
     * it, and showDownloadDialog resets it to false before each new download starts.
     */
    private boolean downloadCancelled = false; //用户是否取消下载

    /**
     * The first back press sets it, and speedHandler message 4 clears it three seconds later.
     */
    private boolean exitPending = false;  //连续点击2次退出，判定是否需要执行退出的逻辑
    private boolean isFirstLaunch = true;
    /**
     * Package of the game being sped up. It is chosen in the package popup and used by
     * tryStartGame, launchGame and the YunCeng allowed-app list. Message 2 removes it from that
     * list only when it is non-empty.
     */
    private String gamePackage = "";
    /**
     * Id of the game being sped up. fetchRouteConfig sends it as appId, and runNetworkDiagnosis
     * uses it to pick a diagnosis port.
     */
    private String gameId = "";

    /**
     * onStart reads this value: with "2" it keeps the running view, and with any other value it
     * shows the avatar and reloads the game list.
     */
    private String speedState = "0";  //0为默认初始化，刚打开app状态。  1 为未加速状态   2为加速状态

    /**
     * Set in loadDialogConfig when the user has ticked "do not show again" for the current ad
     * image, and cleared there when the day has changed.
     */
    boolean dialogShown = false;


    /**
     * Created on the main thread, so it handles messages on the main looper. This lets the
     * download thread update the dialog. Message 1 copies downloadPercent into the progress bar;
     * message 2 closes the dialog and hands the finished file to installApk.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    pb.setProgress(downloadPercent);
                    break;
                case 2:
                    // 取消下载对话框显示
                    downloadDialog.dismiss();
                    // 安装应用
                    installApk(AppHelper.getAppVersion(context));
                    break;
            }
        }
    };

    /**
     * Runs only when the stored guide preference is empty, and writes the preference straight
     * away. The popup is posted 500 ms later because showAtLocation needs the anchor view's window
     * to be attached, which it is not yet during onCreate.
     */
    private void showGuideOnce() {
        if(TextUtils.isEmpty(UserInfoPrefs.getGuideImg(context))){
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGuidePopup();
                }
            },500);
            UserInfoPrefs.setGuideImg(context,"");
        }
    }

    /**
     * Static references to the most recently constructed MainActivity, set in the constructor.
     * installApk, showStopConfirm, checkUpdate and the static reportSpeedEvent reach the activity
     * through them.
     */
    public static MainActivity instance;
    public static Context appContext;
    public MainActivity() {
        instance = this;
        appContext = this;
    }
    /**
     * Action codes the adapter passes as values[0] to setIntValues. They are large so they cannot
     * clash with list positions: any other value in values[0] is treated as the position of a game
     * to delete.
     */
    public static final int ACTION_START_SPEED = 1000928;
    public static final int ACTION_RESUME_SPEED = 2000928;
    public static final int ACTION_VIP = 3000928;
    /**
     * Each popup is built on first use. packagePopup is set back to null when it is dismissed
     * through its own buttons, so it is rebuilt on the next call.
     */
    PopupWindow vipPopup,packagePopup,guidePopup;
    TextView permissionText;

    /**
     * Singleton helper used in startSpeedForGame to load the game logo into avatarIcon, keyed by
     * game id, with ConfigProvider as its cache.
     */
    DownloadHelper speedManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        initSpeedList();
        initUi();

        networkFilter = new IntentFilter();  //设置监听网络参数
        networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE"); //设置监听网络参数
        networkReceiver = new NetworkChangeReceiver();  //执行监听的广播
        registerReceiver(networkReceiver, networkFilter); //注册广播
        speedManager =DownloadHelper.getInstance() ;
        speedManager.setCache(ConfigProvider.getInstance());
        showGuideOnce();
    }

    /**
     * A two-step overlay. Tapping the first layout hides it and reveals the second, and tapping
     * the second dismisses the popup. The popup is built once and anchored to centerImg. Any
     * exception from showAtLocation, such as the window not being ready, is swallowed, so the
     * guide is simply skipped.
     */
    private void showGuidePopup() {
        if (guidePopup == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.guide_pop, null);
            guidePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.vip_pop_background));
            guidePopup.setBackgroundDrawable(colorDrawable);
            RelativeLayout centerLayout = (RelativeLayout)view.findViewById(R.id.guide_center_img);
            RelativeLayout addLayout = (RelativeLayout)view.findViewById(R.id.guide_add_img);
            centerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(guidePopup.isShowing()){
                        centerLayout.setVisibility(View.GONE);
                        addLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(guidePopup.isShowing()){
                        guidePopup.dismiss();
                    }
                }
            });
        }
        if (!guidePopup.isShowing()) {
            try {
                guidePopup.showAtLocation(centerImg, Gravity.CENTER, 0,0);
            }catch (Exception e){

            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("SpeedGameActivityId","  onNewIntent");
    }

    @Override
    public void onStart() {
        super.onStart();
        checkUpdate(); //检查版本更新

        if(speedState.equals("2")){
            showBackImage();
        }else {
            showCenterAvatar();
            // loadGameList only queues the request through httpRequester. The parsed response
            // arrives later in onDataLoaded with the GAME_LIST tag.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadGameList();
                }
            }).start();
        }
        // May show the ad dialog on every start. How often it really appears depends on the
        // first-show, checkbox and same-day prefs handled inside loadDialogConfig.
        loadDialogConfig(MainActivity.this.instance);
        if(adapter!=null){
            adapter.hideProgressDialog();
        }
        if(AppHelper.isLoggedIn()){
            speedHandler.sendEmptyMessage(5);
        }
        Log.e("SpeedGameActivityId","  onStart");
        new Handler().postDelayed(new Runnable(){
            public void run() {
                Log.d("postHandler","人工取消对话框"+speedState);
                dismissLoading();
            }
        }, 5000);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        stopButton.setEnabled(true);
        stopButton.setText("");
        Log.e("SpeedGameActivityId","  onRestart");

    }

    @Override
    public void onBackPressed() {
        if (exitPending) {
            EventBean eventBean = new EventBean();
            eventBean.setType(111);
            EventBus.getDefault().post(eventBean);
            finish();
        } else {
            exitPending = true;
            ToastUtils.showToastRes(R.string.press_two_exit,this);
            speedHandler.sendEmptyMessageDelayed(4,3000);
        }
    }

    private void initSpeedList() {

        // The picker is looked up by id, not bound by ButterKnife. Items change over in 140 ms,
        // and items away from the centre shrink to 88% size. Taps on adapter items come back
        // through setIntValues, because this activity is the adapter's ViewArrayListener.
        itemPicker = findViewById(R.id.item_picker);
        shop = shop.get();
        items = shop.getData();

        itemPicker.setCurrentItemChangeListener(this);
        adapter = new SpeedRecycleAdapter(context);
        itemPicker.setAdapter(adapter);

        // You can set item-transformer to add some during-scrolling effects
        itemPicker.setItemTransitionTimeMillis(140);
        itemPicker.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(.88f)
                .build());

        adapter.setClickListener(this);
    }

    /**
     * Any String posted on EventBus is passed to the adapter as a progress update on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusMessage(String str) {
        adapter.updateProgress(str);
    }

    /**
     * Reacts only to EventBean type 10. If a game is being sped up (speedGameId neither "-1" nor
     * empty), it stops the speed-up through message 2 and opens the VIP popup in its over-time
     * wording (code 1).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventLogOut(EventBean eventBean) {
        if(eventBean.getType() == 10){
            Log.e("getEventLogOut","没有游戏加速：  "+AppConstants.speedGameId);
            if(!AppConstants.speedGameId.equals("-1") && !AppConstants.speedGameId.equals("") && AppConstants.speedGameId != null){
                speedHandler.sendEmptyMessage(2);
                showVipPopup(1);
                Log.e("getEventLogOut","游戏加速中退出：  "+AppConstants.speedGameId);
            }

        }

    }


    /**
     * Replaces the back arrow with the avatar. A logged-in user gets the stored head image URL,
     * and an empty URL leaves whatever image was already there. A logged-out user gets the default
     * drawable.
     */
    void showCenterAvatar(){
        backImg.setVisibility(View.GONE);
        centerImg.setVisibility(View.VISIBLE);

        if (AppHelper.isLoggedIn()) {
            Log.e("setUserBean", UserInfoPrefs.getHeadImgUrl(context)+"  "+UserInfoPrefs.getNickName(context));
            if(UserInfoPrefs.getHeadImgUrl(context)!=null && !TextUtils.isEmpty(UserInfoPrefs.getHeadImgUrl(context))){
                Glide.with(context)
                        .load(UserInfoPrefs.getHeadImgUrl(context))
                        .into(centerImg);
            }

        }else {
            Glide.with(context)
                    .load(R.drawable.touxiang)
                    .into(centerImg);
        }
    }

    /**
     * Used while a game is being sped up. It also hides the dot indicator, which the list views
     * bring back only when there is more than one game.
     */
    void showBackImage(){
        backImg.setVisibility(View.VISIBLE);
        centerImg.setVisibility(View.GONE);
        pointLin.setVisibility(View.GONE);
    }

    /**
     * Asks for page 1 with a page size of 2500, which in practice fetches the whole catalogue in
     * one response. With no network it does nothing, so appList and speedGames keep their previous
     * contents.
     */
    private void loadGameList() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            //请求网络数据
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", "1");
            params.put("pageNum", String.valueOf(1));
            params.put("pageSize", "2500");
            params.put("name", "");
            params.put("overseas", "2");
            httpRequester.request(AppConstants.baseUrl, params, AppConstants.gameListUrl, GameBean.class, RequestTags.GAME_LIST);
        }
    }

    /**
     * Resets the global speed state and clears the stored user data, marks login as "-1" and opens
     * the login screen. It then posts EventBean 111, the same event the exit paths post, and
     * clears the customer-service session.
     */
    private void logout() {
        AppHelper.reportEvent64(context);
        AppConstants.speedGameId = "-1";
        AppConstants.speedingTime = 0;
        AppHelper.currentUser = null;
        ApiPrefs.saveUserInfo("", "", "", "", "", "", "", true);
        UserInfoPrefs.setIslogin(context,"-1");
        Intent intent = new Intent(context, MyLoginActivity.class);
        startActivity(intent);
        EventBean eventBean = new EventBean();
        eventBean.setType(111);
        EventBus.getDefault().post(eventBean);
        AppHelper.clearUnicornSession();
    }

    //判断是否跨天
    public boolean isDeviceBound() {
        // Returns false only when a date is stored and it differs from today. With no stored date
        // it returns true.
        boolean mIsDeviceBound = true;
        if (!TextUtils.isEmpty(UserInfoPrefs.getIsToday(context))) {
            if (TimeUtils.getToday().equals(UserInfoPrefs.getIsToday(context))) {
                mIsDeviceBound = true;
            } else {
                mIsDeviceBound = false;
            }
        }
        return mIsDeviceBound;
    }

    /**
     * Fetches the ad config and stores its type, image and link in prefs. With a non-empty image:
     * the first show ever always displays it; later it shows unless the user ticked "do not show"
     * for the same image URL. A tick from an earlier day is cleared first. Example: ticked for
     * image A yesterday, isDeviceBound is false today, the tick is cleared and A shows again.
     * Today's date is recorded after the check. Any failure is only printed, and the method always
     * returns an empty result.
     */
    public String loadDialogConfig(final Activity mcontext) {
        String resultdata = "";
        try {
            HttpClient httpClient = HttpClient.getInstance();
            String response = httpClient.request(mcontext, AppConstants.dialogUrl, "");
            DialogBean data = new Gson().fromJson(response, DialogBean.class);
            UserInfoPrefs.setUrlType(context, data.getUrltype());
            UserInfoPrefs.setDialogImg(context, data.getImgurl());
            UserInfoPrefs.setDynamicUrl(context, data.getDynamicurl());
            if (!TextUtils.isEmpty(data.getImgurl())) {

                //先判定是否勾选了不再提示框。
                if (UserInfoPrefs.getDialogCheck(context) != null && UserInfoPrefs.getDialogCheck(context).equals(data.getImgurl())) {
                    dialogShown = true;
                }
                //在判定时间
                if(!isDeviceBound()){
                    //如果跨天了，则把勾选state更改掉。
                    UserInfoPrefs.setDialogCheck(context, "");
                    dialogShown = false;
                }

                if (TextUtils.isEmpty(UserInfoPrefs.getIsFirstShow(context))) {
                    showAdDialog( mcontext, data.getUrltype(), data.getImgurl(), data.getDynamicurl());
                } else {
                    if (!dialogShown) {
                        showAdDialog( mcontext, data.getUrltype(), data.getImgurl(), data.getDynamicurl());
                    }

                }
                UserInfoPrefs.setIsToday(context, TimeUtils.getToday());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultdata;
    }

    /**
     * Reuses one Dialog but inflates a new layout each time, so the view fields below always point
     * at the current content. The window and the image are each sized to 95% of the screen; on
     * 1080×2340 pixels that gives 1026×2223. The "do not show" row appears only for logged-in
     * users.
     */
    public void showAdDialog( Activity mcontext, final String type, final String imgUrl, final String dynamicUrl) {
        if (adDialog == null) {
            adDialog = new Dialog(mcontext, R.style.myDialog);
        }
        // Has to run before setContentView; requesting a window feature after the content is set
        // throws.
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflate = LayoutInflater.from(mcontext);
        // 得到加载view
        View layout = inflate.inflate(R.layout.show_dialog,
                null);

        dialogIcon = (ImageView) layout.findViewById(R.id.icon);

        adDialog.setContentView(layout);

        WindowManager m = mcontext.getWindowManager();
        DisplayMetrics d = new DisplayMetrics();
        WindowManager.LayoutParams p;
        Display display = m.getDefaultDisplay();
        display.getMetrics(d);
        Window dialogWindow = adDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        p = dialogWindow.getAttributes();
        p.width = (int) (d.widthPixels * 0.95); // 宽度设置为屏幕的95%
        p.height = (int) (d.heightPixels * 0.95);

        dialogIcon =(ImageView)layout.findViewById(R.id.icon);
        dialogClose = (ImageView)layout.findViewById(R.id.close_dialog);
        dialogCheckRel = (RelativeLayout) layout.findViewById(R.id.rel_check);
        dialogCheck = (CheckBox)layout.findViewById(R.id.cancle_dialog);

        ViewGroup.LayoutParams params2 = dialogIcon.getLayoutParams();
        params2.width = (int)(d.widthPixels*0.95);
        params2.height = (int)(d.heightPixels*0.95) ;
        dialogIcon.setLayoutParams(params2);

        dialogWindow.setAttributes(p);
        adDialog.getWindow()
                .setWindowAnimations(R.style.BottomDialogAnimation);

        // show() can throw when the activity window is no longer valid, so the failure is
        // swallowed. The first-show pref goes from empty to "1" on the first display and to "2" on
        // every display after that.
        try {
            if (!adDialog.isShowing()){
                adDialog.show();
                if(TextUtils.isEmpty(UserInfoPrefs.getIsFirstShow(context))){
                    UserInfoPrefs.setIsFirstShow(context, "1");
                }else {
                    UserInfoPrefs.setIsFirstShow(context,"2");
                }
            }

        }catch (Exception e){

        }

        if(AppHelper.isLoggedIn()){
            dialogCheckRel.setVisibility(View.VISIBLE);
        }else {
            dialogCheckRel.setVisibility(View.GONE);
        }
        Glide.with(context)
                .load(imgUrl)
                .into(dialogIcon);
        // If the box is ticked when the dialog is closed, the current image URL is stored.
        // loadDialogConfig compares later image URLs with it.
        dialogClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if(dialogCheck.isChecked()){
                    UserInfoPrefs.setDialogCheck(context,imgUrl);
                }
                adDialog.dismiss();
            }
        });
        // The click is routed by the configured type. "1" opens login when the link names the
        // login controller. "2" opens the link in the H5 web view. "3" opens QQ when the link
        // names it. Any other type only shows a toast. Links that match none of these leave the
        // dialog open.
        dialogIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if ("1".equals(type)) {
                    //app内部跳转
                    if (dynamicUrl.equals("loginController")) {
                        Intent intent = new Intent();
                        intent.setClass(context, MyLoginActivity.class);
                        startActivity(intent);
                        adDialog.dismiss();
                    }
                } else if ("2".equals(type)) {
                    //链接在H5页面打开
                    Intent intent = new Intent();
                    intent.putExtra("h5_url", dynamicUrl);
                    intent.putExtra("h5_title", "");
                    intent.setClass(context, H5Webview.class);
                    startActivity(intent);
                    adDialog.dismiss();
                } else if ("3".equals(type)) {
                    if (dynamicUrl.equals("qqUrl")) {
                        openQq();
                        adDialog.dismiss();
                    }
                } else{
                    Toast.makeText(context, "无法给您正确的响应", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * If the intent cannot be started, for example because no app handles it, the user gets a
     * toast instead of a crash.
     */
    public void openQq(){
        Intent intent = new Intent();
        intent.setData(Uri.parse(""));
        try{
            startActivity(intent);
        }catch (Exception e){
            ToastUtils.showToast("未安装手Q或安装的版本不支持",context);
        }
    }

    @Override
    public void onDataLoaded(Object response, String tag) {
        if (tag.equals(RequestTags.GAME_LIST)) {
            GameBean gameBean = (GameBean) response;
            if (gameBean.getError().equals(AppConstants.successCode)) {
                appList.clear();
                speedGames.clear();
                appList  = ((GameBean) response).getAppList();
                List<SpeedGameListBean> dbgames = SpeedGameStore.loadAll();
                for(SpeedGameListBean s:dbgames){
                    String gameid = s.getGameId();
                    for(GameBean.game g:appList){
                        if(gameid.equals(g.getId())){
                            speedGames.add(g);
                        }
                    }
                }

                // The adapter and the dots are refreshed before the title code below, which reads
                // the picker's current item.
                adapter.refreshGames(speedGames);
                updatePointIndicator();

                try {
                    if(speedGames.size()==0){
                        titleText.setText("");
                        itemPicker.setVisibility(View.GONE);
                        goLin.setVisibility(View.VISIBLE);
                    }else{
                        itemPicker.setVisibility(View.VISIBLE);
                        goLin.setVisibility(View.GONE);
                        // lastClickedIndex is -1 until a game is deleted in setIntValues. After
                        // deleting index 0 the first game is titled. If the deleted index equals
                        // the new size (the last game was removed), the previous item is titled,
                        // for example deleting index 2 of 3 selects item 1. In all other cases the
                        // current item is titled. Index errors are swallowed.
                        if(lastClickedIndex == 0 || lastClickedIndex == speedGames.size()){
                            if(lastClickedIndex == 0){
                                titleText.setText(speedGames.get(0).getName());
                            }else {
                                if(itemPicker.getCurrentItem()>0){
                                    titleText.setText(speedGames.get(itemPicker.getCurrentItem()-1).getName());
                                    selectPoint(itemPicker.getCurrentItem()-1);
                                }
                            }

                        }else {
                            titleText.setText(speedGames.get(itemPicker.getCurrentItem()).getName());
                            selectPoint(itemPicker.getCurrentItem());
                        }


                    }
                }catch (Exception e){

                }


                // Joins all speed game names with "#", for example "A#B#C", and reports them with
                // event type 1. Nothing is reported when the list is empty.
                String gameIds = null;
                for(int i=0;i<speedGames.size();i++){
                    if(i == 0){
                        gameIds = speedGames.get(i).getName();
                    }else {
                        gameIds += "#"+speedGames.get(i).getName();
                    }
                }
                if(!TextUtils.isEmpty(gameIds)){
                    reportSpeedEvent(1,gameIds);
                }

            } else if (gameBean.getError().equals(AppConstants.loginExpiredCode)) {
                Toast.makeText(context, gameBean.getMsg(), Toast.LENGTH_LONG).show();
                logout();
            } else {
                Toast.makeText(context, gameBean.getMsg(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 检查更新
     **/
    private void checkUpdate() {
        // Shows a non-cancelable dialog for any stored update type other than "1". With type "3"
        // the negative button exits the app, so the update is forced; otherwise that button just
        // closes the dialog. The positive button starts the download. The check runs on every
        // onStart. appContext is used because an AlertDialog needs an activity window.
        Log.e("result.getUpdateType()", UserInfoPrefs.getUpdateType(context) + "");
        if (!UserInfoPrefs.getUpdateType(context).equals("1")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
            builder.setTitle("");
            builder.setMessage(UserInfoPrefs.getDescription(context));
            builder.setCancelable(false);
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (UserInfoPrefs.getUpdateType(context).equals("3")) {
                        EventBean eventBean = new EventBean();
                        eventBean.setType(111);
                        EventBus.getDefault().post(eventBean);
                        finish();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            builder.setPositiveButton("", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    showDownloadDialog(MainActivity.this, UserInfoPrefs.getUpdateUrl(context));
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == YunCeng.START_YC_FLOW_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                ApiPrefs.setVpnAuthState("1");
                try {
                    YunCeng.startFlowService(appContext); //请求用户授权，需要在Activity的onActivityResult接收返回值
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                ApiPrefs.setVpnAuthState("2");
            }
        }
        if (AppConstants.loginRequestCode == requestCode && Activity.RESULT_OK == resultCode) {
            if (!AppHelper.isLoggedIn()) {
                finish();
            } else {
                startActivity(new Intent(context, MineActivity.class));

            }
        }
        if (300 == requestCode && 500 == resultCode){
            // If the extra is missing, the chronometer keeps its current base and just starts.
            long speedTime = data.getLongExtra("speedTime",chronometerSpeed.getBase());
            chronometerSpeed.setBase(speedTime);
            chronometerSpeed.start();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void initUi() {
        resetTitle();
    }

    private void resetTitle() {
        // Clears the title. The title is filled again by onDataLoaded and onCurrentItemChanged.
        rightImg.setVisibility(View.GONE);
        titleText.setText("");
    }

    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
            try {
                selectPoint(adapterPosition);
                if(speedGames==null || speedGames.size()==0){
                    titleText.setText("");
                }else{
                    titleText.setText(speedGames.get(adapterPosition).getName());
                }
            }catch (Exception e){

            }
    }

    private void startLogin() {
        // Uses startActivityForResult with loginRequestCode, so that onActivityResult can choose
        // between MineActivity and finishing.
        Intent intent = new Intent();
        intent.setClass(this,MyLoginActivity.class);
        startActivityForResult(intent, AppConstants.loginRequestCode);
    }

    /**
     * 下载数据
     **/
    private void downloadApk(final String url) {
        // Runs off the main thread and only when external storage is mounted. It streams the URL
        // into "<app version>.apk" in 1024-byte reads. After each read it updates the percent and
        // posts message 1; for example, 512000 of 2048000 bytes gives 25. When read returns -1 it
        // posts message 2 to install and stops. If the cancel flag is set, the loop exits without
        // posting message 2, so nothing is installed. Any exception is only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                        String sdcardRoot = Environment.getExternalStorageDirectory() + "/";
                        downloadDir = sdcardRoot + "";
                        Log.e("", downloadDir + "");

                        ApiPrefs.setDownloadPath(downloadDir);

                        File dir = new File(downloadDir);

                        // 如果目录不存在，创建这个目录
                        if (!dir.exists()) {
                            dir.mkdir();
                        }

                        int currentSize = 0;
                        Log.e("", url + "");
                        URL uri = new URL(url);
                        HttpURLConnection urlConnection = (HttpURLConnection) uri.openConnection();
                        urlConnection.connect();

                        InputStream is = urlConnection.getInputStream();

                        // 获取下载文件的总大小
                        int updateTotalSize = urlConnection.getContentLength();

                        File apkFile = new File(downloadDir, AppHelper.getAppVersion(context) + ".apk");

                        FileOutputStream fileOutputStream = new FileOutputStream(apkFile);

                        byte[] buffer = new byte[1024];

                        int hasReadLength = 0;
                        while (!downloadCancelled) {
                            hasReadLength = is.read(buffer);
                            currentSize += hasReadLength;
                            downloadPercent = (int) ((float) currentSize / updateTotalSize * 100);
                            progressHandler.sendEmptyMessage(1);
                            if (hasReadLength < 0) {
                                progressHandler.sendEmptyMessage(2);
                                break;
                            }
                            fileOutputStream.write(buffer, 0, hasReadLength);
                        }

                        fileOutputStream.close();
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 弹出下载对话框
     **/
    protected void showDownloadDialog(Context context, final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("");

        final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_progress, null);
        pb = (ProgressBar) v.findViewById(R.id.id_progress);
        builder.setView(v);
        if (!UserInfoPrefs.getUpdateType(this.context).equals("3")) {
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    downloadCancelled = true;
                    return;
                }
            });
        }
        downloadDialog = builder.create();
        downloadDialog.show();
        downloadCancelled = false;
        downloadApk(url);
    }

    /**
     * 安装apk
     */
    private void installApk(String appVersion) {
        // Rebuilds the same path that downloadApk wrote to. A file whose signature check fails is
        // deleted and never offered for install. From Android N on, the file is shared through a
        // FileProvider content URI with a read grant, because file URIs passed to other apps throw
        // there. Older versions use the file URI directly.
        String sdcardRoot = Environment.getExternalStorageDirectory() + "/";
        String downloadDir = sdcardRoot + "";
        File file = new File(downloadDir, appVersion + ".apk");
        if (!isSignedLikeThisApp(file)) {
            file.delete();
            ToastUtils.showToast("安装包校验失败", context);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(instance, "", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        instance.startActivity(intent);
    }

    private boolean isSignedLikeThisApp(File apk) {
        // Returns false if the archive cannot be parsed, has no signatures, or has a different
        // package name. Otherwise the installed app's signatures and the archive's are compared as
        // sets, so order does not matter, but an extra or missing signer fails. A missing own
        // package also returns false.
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return own.signatures != null
                    && new HashSet<>(Arrays.asList(own.signatures)).equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void updatePointIndicator() {
        // Shows the dots only for two or more games. With zero or one game they are INVISIBLE
        // rather than GONE, so the layout keeps their space.
        try {
            if (speedGames != null && speedGames.size() > 1) {
                pointLin.setVisibility(View.VISIBLE);
                updatePointsForCount(speedGames.size());
            } else {
                pointLin.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e){

        }


    }


    private void updatePointsForCount(int count) {

        Log.e("DiscreteScrollView", count + "");
        if(count == 2){
            pointGame1.setVisibility(View.VISIBLE);
            pointGame2.setVisibility(View.VISIBLE);
            pointGame3.setVisibility(View.GONE);
            pointGame4.setVisibility(View.GONE);
            pointGame5.setVisibility(View.GONE);
            pointGame6.setVisibility(View.GONE);
            pointGame7.setVisibility(View.GONE);
            pointGame8.setVisibility(View.GONE);
            pointGame9.setVisibility(View.GONE);
            pointGame10.setVisibility(View.GONE);

        }else if(count == 3){
            pointGame1.setVisibility(View.VISIBLE);
            pointGame2.setVisibility(View.VISIBLE);
            pointGame3.setVisibility(View.VISIBLE);
            pointGame4.setVisibility(View.GONE);
            pointGame5.setVisibility(View.GONE);
            pointGame6.setVisibility(View.GONE);
            pointGame7.setVisibility(View.GONE);
            pointGame8.setVisibility(View.GONE);
            pointGame9.setVisibility(View.GONE);
            pointGame10.setVisibility(View.GONE);

        }else if(count == 4){
            pointGame1.setVisibility(View.VISIBLE);
            pointGame2.setVisibility(View.VISIBLE);
            pointGame3.setVisibility(View.VISIBLE);
            pointGame4.setVisibility(View.VISIBLE);
            pointGame5.setVisibility(View.GONE);
            pointGame6.setVisibility(View.GONE);
            pointGame7.setVisibility(View.GONE);
            pointGame8.setVisibility(View.GONE);
            pointGame9.setVisibility(View.GONE);
            pointGame10.setVisibility(View.GONE);

        }else if(count == 5){
            pointGame1.setVisibility(View.VISIBLE);
            pointGame2.setVisibility(View.VISIBLE);
            pointGame3.setVisibility(View.VISIBLE);
            pointGame4.setVisibility(View.VISIBLE);
            pointGame5.setVisibility(View.VISIBLE);
            pointGame6.setVisibility(View.GONE);
            pointGame7.setVisibility(View.GONE);
            pointGame8.setVisibility(View.GONE);
            pointGame9.setVisibility(View.GONE);
            pointGame10.setVisibility(View.GONE);

        }else if(count == 6){
            pointGame1.setVisibility(View.VISIBLE);
            pointGame2.setVisibility(View.VISIBLE);
            pointGame3.setVisibility(View.VISIBLE);
            pointGame4.setVisibility(View.VISIBLE);
            pointGame5.setVisibility(View.VISIBLE);
            pointGame6.setVisibility(View.VISIBLE);
            pointGame7.setVisibility(View.GONE);
            pointGame8.setVisibility(View.GONE);
            pointGame9.setVisibility(View.GONE);
            pointGame10.setVisibility(View.GONE);

        }else if(count == 7){
            pointGame1.setVisibility(View.VISIBLE);
            pointGame2.setVisibility(View.VISIBLE);
            pointGame3.setVisibility(View.VISIBLE);
            pointGame4.setVisibility(View.VISIBLE);
            pointGame5.setVisibility(View.VISIBLE);
            pointGame6.setVisibility(View.VISIBLE);
            pointGame7.setVisibility(View.VISIBLE);
            pointGame8.setVisibility(View.GONE);
            pointGame9.setVisibility(View.GONE);
            pointGame10.setVisibility(View.GONE);

        }else if(count == 8){
            pointGame1.setVisibility(View.VISIBLE);
            pointGame2.setVisibility(View.VISIBLE);
            pointGame3.setVisibility(View.VISIBLE);
            pointGame4.setVisibility(View.VISIBLE);
            pointGame5.setVisibility(View.VISIBLE);
            pointGame6.setVisibility(View.VISIBLE);
            pointGame7.setVisibility(View.VISIBLE);
            pointGame8.setVisibility(View.VISIBLE);
            pointGame9.setVisibility(View.GONE);
            pointGame10.setVisibility(View.GONE);

        }else if(count == 9){
            pointGame1.setVisibility(View.VISIBLE);
            pointGame2.setVisibility(View.VISIBLE);
            pointGame3.setVisibility(View.VISIBLE);
            pointGame4.setVisibility(View.VISIBLE);
            pointGame5.setVisibility(View.VISIBLE);
            pointGame6.setVisibility(View.VISIBLE);
            pointGame7.setVisibility(View.VISIBLE);
            pointGame8.setVisibility(View.VISIBLE);
            pointGame9.setVisibility(View.VISIBLE);
            pointGame10.setVisibility(View.GONE);


        }else if(count == 10){
            pointGame1.setVisibility(View.VISIBLE);
            pointGame2.setVisibility(View.VISIBLE);
            pointGame3.setVisibility(View.VISIBLE);
            pointGame4.setVisibility(View.VISIBLE);
            pointGame5.setVisibility(View.VISIBLE);
            pointGame6.setVisibility(View.VISIBLE);
            pointGame7.setVisibility(View.VISIBLE);
            pointGame8.setVisibility(View.VISIBLE);
            pointGame9.setVisibility(View.VISIBLE);
            pointGame10.setVisibility(View.VISIBLE);

        }
    }

    void selectPoint(int index) {
        // Marks the dot at index 0 to 9 as selected and resets the other nine. Any other index
        // changes nothing.
        Log.e("DiscreteScrollView", "选中指示器：   "+index);
        if (index == 0) {
            pointGame1.setBackground(getResources().getDrawable(R.drawable.shape_selected));
            pointGame2.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame3.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame4.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame5.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame6.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame7.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame8.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame9.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame10.setBackground(getResources().getDrawable(R.drawable.shape_noraml));

        }else if(index == 1){
            pointGame1.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame2.setBackground(getResources().getDrawable(R.drawable.shape_selected));
            pointGame3.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame4.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame5.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame6.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame7.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame8.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame9.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame10.setBackground(getResources().getDrawable(R.drawable.shape_noraml));


        }else if(index == 2){
            pointGame1.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame2.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame3.setBackground(getResources().getDrawable(R.drawable.shape_selected));
            pointGame4.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame5.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame6.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame7.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame8.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame9.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame10.setBackground(getResources().getDrawable(R.drawable.shape_noraml));



        }else if(index == 3){
            pointGame1.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame2.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame3.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame4.setBackground(getResources().getDrawable(R.drawable.shape_selected));
            pointGame5.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame6.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame7.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame8.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame9.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame10.setBackground(getResources().getDrawable(R.drawable.shape_noraml));


        }else if(index == 4){
            pointGame1.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame2.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame3.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame4.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame5.setBackground(getResources().getDrawable(R.drawable.shape_selected));
            pointGame6.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame7.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame8.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame9.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame10.setBackground(getResources().getDrawable(R.drawable.shape_noraml));


        }else if(index == 5){
            pointGame1.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame2.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame3.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame4.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame5.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame6.setBackground(getResources().getDrawable(R.drawable.shape_selected));
            pointGame7.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame8.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame9.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame10.setBackground(getResources().getDrawable(R.drawable.shape_noraml));


        }else if(index == 6) {
            pointGame1.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame2.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame3.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame4.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame5.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame6.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame7.setBackground(getResources().getDrawable(R.drawable.shape_selected));
            pointGame8.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame9.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame10.setBackground(getResources().getDrawable(R.drawable.shape_noraml));


        }else if(index == 7) {
            pointGame1.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame2.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame3.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame4.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame5.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame6.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame7.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame8.setBackground(getResources().getDrawable(R.drawable.shape_selected));
            pointGame9.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame10.setBackground(getResources().getDrawable(R.drawable.shape_noraml));


        }else if(index == 8) {
            pointGame1.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame2.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame3.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame4.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame5.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame6.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame7.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame8.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame9.setBackground(getResources().getDrawable(R.drawable.shape_selected));
            pointGame10.setBackground(getResources().getDrawable(R.drawable.shape_noraml));


        }else if(index == 9) {
            pointGame1.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame2.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame3.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame4.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame5.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame6.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame7.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame8.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame9.setBackground(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame10.setBackground(getResources().getDrawable(R.drawable.shape_selected));

        }

    }

    @OnClick({R.id.back_img, R.id.center_img, R.id.game_stopspeed,R.id.start_game,R.id.stop_button,R.id.add_game, 2131296933})
    public void onViewClicked(View view) {
        // For back_img, the button is refused while speedPhase is 1 (the route fetch has started).
        // Otherwise listeners are removed before cancel, because cancel also fires onAnimationEnd,
        // which would send message 6. Only the views and speedState change here; the flow service
        // and speedGameId are left alone, since message 2 is what resets them.
        switch (view.getId()) {
            case R.id.back_img:
                if(speedPhase == 1){
                    ToastUtils.showToast("正在启动加速功能，稍后重试",context);
                }else {
                    if(circleAnimator!=null){
                        circleAnimator.removeAllListeners();
                        circleAnimator.cancel();
                    }
                    showCenterAvatar();
                    adapter.notifyDataSetChanged();
                    speedRel.setVisibility(View.GONE);
                    itemPicker.setVisibility(View.VISIBLE);
                    if(speedGames.size()>1){
                        pointLin.setVisibility(View.VISIBLE);
                    }
                    addGame.setVisibility(View.VISIBLE);
                    deteteRel.setVisibility(View.VISIBLE);
                    avatarIcon.setVisibility(View.GONE);
                    stopButton.setVisibility(View.GONE);
                    openState.setVisibility(View.GONE);
                    speedState = "1";

                }
                break;
            case R.id.center_img:
                // Logged-in users go to MineActivity. Logged-out users go through startLogin, so
                // the login result returns to onActivityResult. Each branch reports its own
                // analytics event.
                if (AppHelper.isLoggedIn()) {
                    AppHelper.reportEvent37(context);
                    startActivity(new Intent(context, MineActivity.class));
                } else {
                    AppHelper.reportEvent36(context);
                    startLogin();
                }
                break;
            case R.id.add_game:
                startActivity(new Intent(context,MainGameActivity.class));
                AppHelper.reportEvent34(context);
                break;
            case R.id.start_game:
                tryStartGame();
                break;
            case R.id.stop_button:
                showStopConfirm();
                break;
            case R.id.game_stopspeed:
                showStopConfirm();
                break;
        }
    }

    /**
     * The game must be installed first. The member check then accepts user type "2" or "3", read
     * from currentUser when it exists and otherwise from the type stored in ApiPrefs. The
     * stored-type path also sets AppConstants.memberFlag to "1".
     */
    private void tryStartGame() {
        if (isPackageInstalled(this, gamePackage)) {
            if (AppHelper.currentUser == null) {
                if ("3".equals(ApiPrefs.getUserType()) || "2".equals(ApiPrefs.getUserType())) {
                    AppConstants.memberFlag = "1";
                    launchGame(gamePackage);
                } else {
                    Toast.makeText(this, "您尚未开通会员套餐", Toast.LENGTH_LONG).show();
                }
            } else {
                if ("3".equals(AppHelper.currentUser.getUserType()) || "2".equals(AppHelper.currentUser.getUserType())) {
                    launchGame(gamePackage);
                } else {
                    Toast.makeText(this, "您尚未开通会员套餐", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(this, "暂未安装这款游戏，请下载", Toast.LENGTH_LONG).show();
        }
    }


    private void launchGame(String gamePackage) {
        try {
            // If the package has no launch intent this is null, and the resulting exception is
            // swallowed, so nothing opens and the stop button keeps its current state.
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(gamePackage);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launchIntent);//null pointer check in case package name was not found
            Log.e("aninme","");
            stopButton.setEnabled(true);
            stopButton.setText("");
        }catch (Exception e){

        }


    }

    private boolean isPackageInstalled(Context context, String packagename) {
        // Lists every installed package visible to the app and checks whether its names include
        // the given one.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfo = pm.getInstalledPackages(0); //获取所有已安装程序的包信息
        List<String> pName = new ArrayList<>();
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String pn = packageInfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packagename);
    }

    // 弹出游戏包名选择框，选中后开始加速
    private void showPackagePopup(int position) {
        // Builds a four-column grid of the installed package variants of speedGames[position],
        // each with the game's name and logo. Picking one sets gamePackage, closes the popup, sets
        // it to null and starts the speed-up for that position.
        List<PackNameBean> packNames = new ArrayList<>();
        RecyclerView packRecycle = null;
        if (packagePopup == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.packgame_pop, null);
            packagePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            packagePopup.setFocusable(true);
            ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.vip_pop_background));
            packagePopup.setBackgroundDrawable(colorDrawable);
            packRecycle = (RecyclerView) view.findViewById(R.id.pack_recycle);
            ((ImageView) view.findViewById(R.id.pack_cancle)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (packagePopup.isShowing()) {
                        packagePopup.dismiss();
                        packagePopup = null;
                    }
                }
            });
        }
        PackNameAdapter packNameAdapter = new PackNameAdapter(context);
        packRecycle.setLayoutManager(new GridLayoutManager(context, 4));
        packRecycle.setAdapter(packNameAdapter);
        List<String> packageNames = AppInfoUtils.filterInstalled(context, speedGames.get(position).getPackageNameList());
        for (int i = 0; i < packageNames.size(); i++) {
            PackNameBean packNameBean = new PackNameBean();
            packNameBean.setPackName(packageNames.get(i));
            packNameBean.setGameName(speedGames.get(position).getName());
            packNameBean.setImgUrl(speedGames.get(position).getLogo());
            packNames.add(packNameBean);
        }
        packNameAdapter.setItems(packNames);
        packNameAdapter.setListener(new PackNameAdapter.OnPackNameClickListener() {
            @Override
            public void onItemClick(View v, int index) {
                gamePackage = packNames.get(index).getPackName();
                if (packagePopup.isShowing()) {
                    packagePopup.dismiss();
                    packagePopup = null;
                }
                startSpeedForGame(position);
            }
        });
        if (!packagePopup.isShowing()) {
            packagePopup.showAtLocation(addGame, Gravity.CENTER, 0, 0);
        }
    }


    /**
     * Position of the last deleted game, -1 before any deletion. onDataLoaded reads it to choose
     * the title after the list reloads.
     */
    int lastClickedIndex = -1;
    @Override
    public void setIntValues(View view, int... values) {
        // Only taps on the game icon are handled. values[0] is either an action code or a
        // position. For start and resume, values[1] is the position.
        if (view.getId() == R.id.iv_adapter_item_game_icon) {
            if(values[0] == ACTION_START_SPEED){
                // Opens SpeedGameActivity with speed type "1" and the first installed package
                // variant. The result, request 300, comes back to onActivityResult. If no variant
                // is installed the lookup throws, the error is swallowed, and nothing opens.
                try {
                    Intent intent = new Intent();
                    intent.setClass(context, SpeedGameActivity.class);
                    intent.putExtra("gamelogo",speedGames.get(values[1]).getLogo());
                    intent.putExtra("gamename",speedGames.get(values[1]).getName());
                    intent.putExtra("gamepackage",speedGames.get(values[1]).getPackageNameList()
                            .get(AppInfoUtils.indexOfFirstInstalled(context,speedGames.get(values[1]).getPackageNameList())));
                    intent.putExtra("gameid",speedGames.get(values[1]).getId());
                    intent.putExtra("speedtype","1");
                    startActivityForResult(intent,300);
                } catch (Exception e) {

                }
            }else if(values[0] == ACTION_RESUME_SPEED){
                Log.d("SpeedGameActivityId", speedGames.get(values[1]).getId() + "Config.gameId： " + AppConstants.speedGameId);
                // Like the start case, but with speed type "2" and the current timer base, so
                // SpeedGameActivity can continue the elapsed time and send it back with result
                // 500.
                try {
                    Intent intent = new Intent();
                    intent.setClass(context, SpeedGameActivity.class);
                    intent.putExtra("gamelogo",speedGames.get(values[1]).getLogo());
                    intent.putExtra("gamename",speedGames.get(values[1]).getName());
                    intent.putExtra("gamepackage",speedGames.get(values[1]).getPackageNameList()
                            .get(AppInfoUtils.indexOfFirstInstalled(context,speedGames.get(values[1]).getPackageNameList())));
                    intent.putExtra("gameid",speedGames.get(values[1]).getId());
                    intent.putExtra("speedtype","2");
                    intent.putExtra("speedTime",chronometerSpeed.getBase());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(intent,300);
                } catch (Exception e) {
                    Log.d("SpeedGameActivityId", e.toString() + "");
                }
            }else if(values[0] == ACTION_VIP){
                showVipPopup(0);
            }else {
                // Deletion path. If the game is the one being sped up, message 2 stops the
                // speed-up first. Then every stored record with that game id is deleted and the
                // list is reloaded, and onDataLoaded rebuilds speedGames without it.
                try{
                    if(AppConstants.speedGameId.equals(speedGames.get(values[0]).getId())){
                        speedHandler.sendEmptyMessage(2);
                    }
                    if(speedGames.contains(speedGames.get(values[0]))){
                        LitePal.deleteAll(SpeedGameListBean.class,"gameId=?",speedGames.get(values[0]).getId());
                    }
                    lastClickedIndex = values[0];
                    loadGameList();
                }catch (Exception e){

                }
            }

        }
    }

    private void startSpeedForGame(int position) {
        // The global and local ids are set before anything else, because fetchRouteConfig, started
        // from the animator's start listener, reads gameId for its request.
        AppConstants.speedGameId = speedGames.get(position).getId();
        gameId = speedGames.get(position).getId();
        // The animator is built on a worker thread but started only through message 7, so start()
        // runs on the main looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                setupCircleAnimator();
                speedHandler.sendEmptyMessage(7);
            }
        }).start();
        speedState = "2";
        runNetworkDiagnosis(); //执行Ping网络延时
        // A random value from 40 to 80 is shown until the diagnosis callback replaces it with a
        // measured average.
        ping.setText(String.valueOf(randomPing()));
        // Percentage shown as round((maxPing - r) / maxPing × 100), where r is a second random
        // draw. For example, r = 60 gives 100 / 160 × 100 = 62.5, shown as 63. For r from 40 to 80
        // the value lies between 50 and 75.
        zhts.setText(String.valueOf((Math.round(Float.valueOf(maxPing-randomPing())/maxPing*100))));
        showBackImage();

        // The game logo is blurred with radius 20 for the background, and the sharp logo is loaded
        // into avatarIcon. avatarIcon stays hidden until message 6.
        Glide.with(context)
                .load(speedGames.get(position).getLogo())
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(20)))
                .into(blurImg);

        speedManager.displayImage(speedGames.get(position).getLogo(),avatarIcon,speedGames.get(position).getId());
        speedRel.setVisibility(View.VISIBLE);
        avatarIcon.setVisibility(View.GONE);
        itemPicker.setVisibility(View.GONE);
        pointLin.setVisibility(View.GONE);
        addGame.setVisibility(View.GONE);
        deteteRel.setVisibility(View.GONE);
        if(progressTextLin.getVisibility() != View.VISIBLE){
            progressTextLin.setVisibility(View.VISIBLE);
        }
        circleLoading_IV.setVisibility(View.VISIBLE);
        wave_IV.setVisibility(View.VISIBLE);
        ((AnimationDrawable) wave_IV.getDrawable()).start();
        SpeedGameListBean speedGameListBean;
        // Marks the stored record with download state 5 and saves it. This assumes the record
        // exists, which holds for games that reached speedGames through onDataLoaded.
        speedGameListBean = SpeedGameStore.findByGameId(speedGames.get(position).getId());
        speedGameListBean.setDownloadUrlState(5);
        speedGameListBean.save();

        reportSpeedEvent(2,speedGames.get(position).getName());
    }

    private void restoreSpeedView() {
        // Shows the running layout without the start animation. With open-game flag "2" the
        // openState panel replaces the stop button.
        speedState = "2";
        speedRel.setVisibility(View.VISIBLE);
        itemPicker.setVisibility(View.GONE);
        pointLin.setVisibility(View.GONE);
        addGame.setVisibility(View.GONE);
        deteteRel.setVisibility(View.GONE);
        avatarIcon.setVisibility(View.VISIBLE);

        if(ApiPrefs.getOpenGameFlag().equals("2")){
            openState.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
        }else {
            stopButton.setText("");
            openState.setVisibility(View.GONE);
            stopButton.setEnabled(true);
            stopButton.setVisibility(View.VISIBLE);
        }

        showBackImage();
    }
    
    private void showVipPopup(int code) {
        // Built on first use. Code 0 shows the VIP-permission text and any other code shows the
        // over-time text. The three buttons open IntegralActivity, open MineActivity with
        // isStartPay "1", or just dismiss.
        if (vipPopup == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.vip_pop, null);
            vipPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            vipPopup.setFocusable(true);
            ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.vip_pop_background));
            vipPopup.setBackgroundDrawable(colorDrawable);
            TextView permission = (TextView) view.findViewById(R.id.permission);
            permissionText = (TextView)view.findViewById(R.id.permission_text);
            TextView timeText = (TextView)view.findViewById(R.id.time_text);
            TextView vipText = (TextView)view.findViewById(R.id.vip_text);
            TextView cancleText = (TextView)view.findViewById(R.id.cancle_text);

            timeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context,IntegralActivity.class));
                    vipPopup.dismiss();
                }
            });

            vipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, MineActivity.class);
                    intent.putExtra("isStartPay","1");
                    startActivity(intent);
                    vipPopup.dismiss();
                }
            });

            cancleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vipPopup.dismiss();
                }
            });
        }
        if(code == 0){
            permissionText.setText(R.string.vip_permiess);
        }else {
            permissionText.setText(R.string.over_time);
        }
        if (!vipPopup.isShowing()) {
            vipPopup.showAtLocation(addGame, Gravity.CENTER, 0,0);
        }
    }

    /**
     * Static, so it reaches the network through appContext. It posts {"type": type, "gameName":
     * name}: type 1 with the "#"-joined list from onDataLoaded, type 2 with one name when a
     * speed-up starts. Failures are only printed.
     */
    public static void reportSpeedEvent(int type, String gameName) {
        try {
            JSONObject request = new JSONObject();
            request.put("type", type);
            request.put("gameName", gameName);
            new HttpClient().request(appContext, AppConstants.reportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Last TCP average from the diagnosis callback.
     */
    public int avgPing;
    /**
     * The animator's start listener sets 1 and message 6 sets 2. The back_img click refuses to
     * leave the running view while the value is 1.
     */
    int speedPhase = 0;// 0 =  动画未开始， 1 = 启动加速， 2 = ping开启

    /**
     * Main-thread state machine for the speed sequence. 7 starts the spin, 6 switches to the
     * running state, 2 stops everything and 4 ends the back-press window. Other codes are ignored.
     */
    private Handler speedHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 7: { //动画播放
                    circleAnimator.start();
                }
                break;
                case 2: { //停止加速后的逻辑
                    // Listeners are removed before cancel, because cancel still calls
                    // onAnimationEnd and would otherwise send message 6 and relaunch the game. The
                    // animations are set to null so the next start builds fresh ones.
                    if (circleAnimator != null) {
                        circleAnimator.removeAllListeners();
                        circleAnimator.cancel();
                        circleAnimator = null;
                    }
                    if (scaleAnimation != null) {
                        scaleAnimation.cancel();
                        scaleAnimation = null;
                    }
                    if (repeatAnimation != null) {
                        repeatAnimation.cancel();
                        repeatAnimation = null;
                    }
                    // Tears down in this order: clear the global id, stop the flow service, drop
                    // the game from the allowed apps, reset the timers, restore the list view,
                    // stop the ping loop, then set speedState to "1".
                    AppConstants.speedGameId = "-1";
                    try {
                        YunCeng.stopFlowService();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(gamePackage)) {
                        YunCeng.delAllowedApp(gamePackage);  //删除加速应用的包名
                    }
                    Toast.makeText(MainActivity.this, "已为您停止加速", Toast.LENGTH_LONG).show();

                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.stop();
                    AppConstants.speedingTime = 0;

                    adapter.notifyDataSetChanged();
                    itemPicker.setVisibility(View.VISIBLE);
                    if(speedGames.size()>1){
                        pointLin.setVisibility(View.VISIBLE);
                    }
                    deteteRel.setVisibility(View.VISIBLE);
                    avatarIcon.clearAnimation(); //清理动画
                    if(openState.getVisibility() == View.VISIBLE){
                        openState.setVisibility(View.GONE);
                    }
                    speedRel.setVisibility(View.GONE);
                    stopButton.setVisibility(View.GONE);
                    addGame.setVisibility(View.VISIBLE);
                    speedHandler.removeCallbacks(pingRunnable);
                    showCenterAvatar();
                    speedState = "1";

                }
                break;
                case 4: { //取消退出App请求
                    exitPending = false;
                }
                break;
                case 6:
                    // Starts the elapsed timer from now and the 5-second ping loop, and swaps the
                    // loading visuals for the rotating avatar and the pulsing dot.
                    speedPhase = 2;
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.start();
                    speedHandler.post(pingRunnable);
                    avatarIcon.setVisibility(View.VISIBLE);
                    progressTextLin.setVisibility(View.GONE);
                    wave_IV.setVisibility(View.GONE);
                    ((AnimationDrawable) wave_IV.getDrawable()).stop();
                    circleLoading_IV.setVisibility(View.GONE);
                    Animation rotateAnim2 = AnimationUtils.loadAnimation(context, R.anim.rotaterepeat);
                    //设置线性动画，避免产生停顿的现象
                    LinearInterpolator lin = new LinearInterpolator();
                    rotateAnim2.setInterpolator(lin);
                    avatarIcon.startAnimation(rotateAnim2);
                    startSandianAnimation();
                    // With open-game flag "2" the openState panel appears and no game is launched
                    // from here. Otherwise the stop button is disabled while a three-second
                    // countdown runs, and then launchGame opens gamePackage.
                    if(ApiPrefs.getOpenGameFlag().equals("2")){
                        if(openState.getVisibility() == View.GONE){
                            openState.setVisibility(View.VISIBLE);
                        }
                        stopButton.setVisibility(View.GONE);
                    }else {
                        openState.setVisibility(View.GONE);
                        stopButton.setEnabled(false);
                        stopButton.setVisibility(View.VISIBLE);
                        new CountDownTimer(3000,1000) {
                            @Override
                            public void onTick(long l) {
                               // Shows whole seconds with truncation: 2999 ms left displays 2.
                               stopButton.setText("正在为您打开游戏("+l/1000+")");
                            }

                            @Override
                            public void onFinish() {
                                stopButton.setText("");
                                launchGame(gamePackage);

                            }
                        }.start();

                    }

                    break;
            }
        }
    };

    /**
     * Wraps fetchRouteConfig so that its blocking HTTP request and DNS lookup run on a worker
     * thread and not on the main looper.
     */
    public class RouteFetchTask implements Runnable {
        @Override
        public void run() {
            fetchRouteConfig();
        }
    }

    /**
     * One turn from 0 to 360 degrees over 5 seconds. The update listener is attached on every
     * call, including calls that reuse an existing animator.
     */
    private void setupCircleAnimator() {
        if (circleAnimator == null) {
            circleAnimator = ObjectAnimator.ofFloat(circleLoading_IV, "rotation", 0.0F, 360.0F);
            circleAnimator.setDuration(5000);
            circleAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    new Thread(new RouteFetchTask()).start();
                    speedPhase = 1;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    speedHandler.sendEmptyMessage(6);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        circleAnimator.addUpdateListener(animation -> updateProgressText( animation));
    }


    /**
     * Converts rotation into a percentage. For example, 180 degrees shows 50, 359.9 shows 99 after
     * truncation, and 360 shows 100.
     */
    private void updateProgressText(ValueAnimator animator) {
        float rotation = (float) animator.getAnimatedValue();
        int progress = (int) (rotation / 360.0F * 100);
        progress_TV.setText(String.valueOf(progress));
    }

    /**
     * First grows the dot image from 0 to 1.1 about its centre in 300 ms. When that ends, a 750 ms
     * pulse between 1.0 and 1.3 runs in reverse forever. The pulse is stored on the view so later
     * ends restart the same animation.
     */
    private void startSandianAnimation() {

        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimation(0.0f, 1.1f, 0.0f, 1.1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(300);

        }
        // 设置动画监听器

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // 开始无限缩放动画
                if(repeatAnimation==null){
                    repeatAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    repeatAnimation.setDuration(750);
                    repeatAnimation.setRepeatMode(Animation.REVERSE);
                    repeatAnimation.setRepeatCount(Animation.INFINITE);
                    sandianImageView.setAnimation(repeatAnimation);
                }
                sandianImageView.startAnimation(sandianImageView.getAnimation());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // 启动缩放动画
        sandianImageView.startAnimation(scaleAnimation);
    }


    /**
     * Runs on a worker thread. It posts the appId and reads the response twice: raw fields with
     * fastjson, and error and router state through IpBean. With router state "1" it uses flow
     * mode. Otherwise, only when a current user exists, it copies routeList and uses route mode.
     * Both modes need login type "1" and the response flag. Type "0" shows a membership toast.
     * Toasts go through runOnUiThread. Every failure is only printed.
     */
    public void fetchRouteConfig() {
        try {

            JSONObject request = new JSONObject();
            request.put("appId", gameId);
            String response = HttpClient.getInstance().request(this, AppConstants.routeConfigUrl, request.toString());
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response);
            IpBean result = new Gson().fromJson(response, IpBean.class);
            String isYCSpeed = jsonObject.getString("");
            String groupName = jsonObject.getString("groupName");
            String identify = jsonObject.getString("identify");
            String dnsUrl = jsonObject.getString("dnsUrl");
            String dnsPort = jsonObject.getString("dnsPort");
            Log.e("setFlowDNS", " groupName: " + groupName + " identify: " + identify + " dnsUrl: " + dnsUrl + " dnsPort: " + dnsPort +""+isYCSpeed);

            if (AppConstants.successCode.equals(result.getError())) {
                if("1".equals(result.getRouterState())){ //这里判定云策代码
                    if("1".equals(AppHelper.getLoginTypeCode())){
                        if(isYCSpeed.equals("1")){
                            startFlowSpeed(groupName,identify,dnsUrl,dnsPort);
                        }
                    } else if("0".equals(AppHelper.getLoginTypeCode())){
                        runOnUiThread(() -> Toast.makeText(MainActivity.this,"您尚未开通会员套餐",Toast.LENGTH_LONG).show());
                    }else {
                        runOnUiThread(() -> Toast.makeText(MainActivity.this,"",Toast.LENGTH_LONG).show());
                    }
                }else {
                    if(AppHelper.currentUser != null){
                        List list = (List) jsonObject.get("routeList");
                        routeList = (String[]) list.toArray(new String[list.size()]);
                        if("1".equals(AppHelper.getLoginTypeCode())){
                            if(isYCSpeed.equals("1")){
                                startRouteSpeed(groupName,identify,dnsUrl,dnsPort);
                            }
                        } else if("0".equals(AppHelper.getLoginTypeCode())){
                            runOnUiThread(() -> Toast.makeText(MainActivity.this,"您尚未开通会员套餐",Toast.LENGTH_LONG).show());
                        }else {
                            runOnUiThread(() -> Toast.makeText(MainActivity.this,"",Toast.LENGTH_LONG).show());
                        }
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds the game package to YunCeng's allowed apps and starts the flow service; consent comes
     * back through onActivityResult. It then sets DNS and applies the group config, first with the
     * given identify. If that returns non-zero it tries "default", and if both fail it shows a
     * toast and returns.
     */
    void startFlowSpeed(String groupName,String identify,String dnsUrl,String dnsPort) throws IOException {
        if (!TextUtils.isEmpty(gamePackage)) {
            YunCeng.addAllowedApp(gamePackage);
        }
        YunCeng.startFlowService(MainActivity.this); //请求VPN权限,需要在Activity的onActivityResult接收返回值

        setFlowDns(dnsUrl,dnsPort);
        if (YunCeng.flushFlowConfig(groupName, identify) != 0) {
            if (YunCeng.flushFlowConfig(groupName, "default") != 0) {  //设置分流代理转发配置
                ToastUtils.showToast("", context);
                return;
            }
        }



        Log.e("startYunCengSpeed", "groupName: " + groupName + " identify: " + identify + ""+ YunCeng.getFlowRouteList().toString() + "gamepackage: " + gamePackage);
    }

    /**
     * Same sequence as startFlowSpeed, except that the static routeList from the last fetch is
     * registered before the config is applied.
     */
    void startRouteSpeed(String groupName,String identify,String dnsUrl,String dnsPort) throws IOException {
        if (!TextUtils.isEmpty(gamePackage)) {
            YunCeng.addAllowedApp(gamePackage);
        }
        YunCeng.startFlowService(MainActivity.this); //请求VPN权限,需要在Activity的onActivityResult接收返回值

        Log.e("",routeList.toString()+"");
        setFlowDns(dnsUrl,dnsPort);
        YunCeng.addFlowRoute(routeList); //设置分流代理转发的线路列表，列表从网络获取

        if (YunCeng.flushFlowConfig(groupName, identify) != 0){
            if (YunCeng.flushFlowConfig(groupName, "default") != 0){
                ToastUtils.showToast("", context);
                return;
            }
        }
    }

    /**
     * Resolves the DNS host name to an IP address before handing it to YunCeng. It is called from
     * the worker thread inside fetchRouteConfig, which matters because getByName may perform a
     * network lookup.
     */
    public void setFlowDns(String dnsUrl,String dnsPort) {
        InetAddress address=null;
        try {

            address = InetAddress.getByName(dnsUrl);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        YunCeng.setFlowDNS(address.getHostAddress(), dnsPort);
        Log.e("setFlowDNS","url: "+dnsUrl+""+address.getHostAddress()+" dnsPort: "+dnsPort);
    }

    public String randomPort(){
        String [] portArray = {"9001","9002","9003","9004","9005"};
        int num = portArray.length;

        String port = portArray[new Random().nextInt(num-1)];
        return port;
    }


    /**
     * Starts a YunCeng TCP diagnosis. Its callback parses the result JSON and shows TcpCheck.avg
     * as the ping, and any parse error leaves the previous value. The port is chosen for three
     * specific game ids; every other id keeps port 0.
     */
    public void runNetworkDiagnosis() {
        //结果回调
        com.aliyun.security.yunceng.android.sdk.traceroute.a ac = new com.aliyun.security.yunceng.android.sdk.traceroute.a() {

            @Override
            public void a(String result) {
                try {
                    JSONObject pingJsonObj = new JSONObject(result);
                    avgPing = pingJsonObj.getJSONObject("TcpCheck").getInt("avg");
                    ping.setText(String.valueOf(avgPing));

                } catch (Exception e) {
                }

            }
        };
        //TCP测试
        String ipTcp = "";
        int port = 0;
        try {
            if (gameId.equals("152")) {
                ipTcp="";
                port = 443;
            }
            if (gameId.equals("157")) {
                ipTcp="";
                port = 80;
            }
            if (gameId.equals("161")) {
                ipTcp="";
                port = 80;
            }
        }catch (Exception e){

        }
        YunCeng.startNetworkDiagnosis(ipTcp, port, 0, ac);

    }

    /**
     * nextInt(80) gives 0 to 79, and taking it modulo 41 gives 0 to 40, which shifts to 40 to 80.
     * Values 40 to 78 come up twice as often as 79 and 80; for example, 55 % 41 = 14 gives 54.
     */
    private int randomPing(){
        int random = new Random().nextInt(80);
        return (random%41)+40;

    }
    /**
     * Message 6 starts it. Every 5 seconds it shows a new random ping and percentage, then reposts
     * itself on speedHandler. Message 2 and onDestroy stop it by removing it from that handler.
     */
    private Runnable pingRunnable = new Runnable() {
        @Override
        public void run() {
            try{
                ping.setText(String.valueOf(randomPing()));
                zhts.setText(String.valueOf((Math.round(Float.valueOf(maxPing-randomPing())/maxPing*100))));
                speedHandler.postDelayed(pingRunnable, 5000);
            }catch (Exception e){

            }
        }
    };

    /**
     * On every connectivity broadcast, an available network hides the banner, refreshes the
     * adapter and stores net state "1". No network shows the banner, stops an active speed-up
     * through message 2 and stores "2".
     */
    class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.isAvailable()) {
                //有网络
                networkLin.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                UserInfoPrefs.setNetState(MainActivity.this.context,"1");

            } else {
                //无网络
                networkLin.setVisibility(View.VISIBLE);
                if(!AppConstants.speedGameId.equals("-1") && !AppConstants.speedGameId.equals("") && AppConstants.speedGameId != null){
                    speedHandler.sendEmptyMessage(2);
                }
                UserInfoPrefs.setNetState(MainActivity.this.context,"2");
            }
        }
    }

    /**
     * 停止加速确认框
     **/
    private void showStopConfirm() {
        // The confirm button reports the stop event on a worker thread and sends message 2, which
        // does the real teardown. Errors while building the dialog are swallowed, so no
        // confirmation appears.
        try{
            new DialogBuilder(instance)
                    .build()
                    .setTitle("")
                    .setMessage("停止加速可能会导致游戏掉线,确定要停止加速吗？")
                    .setNegativeButton("")
                    .setPositiveButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    AppHelper.reportEvent65(context);
                                }
                            }).start();
                            speedHandler.sendEmptyMessage(2);
                        }
                    })
                    .show();
        }catch (Exception e){

        }

    }

    /**
     * 释放资源
     **/
    @Override
    protected void onDestroy() {
        // Undoes onCreate's EventBus and receiver registrations. removeCallbacksAndMessages ends
        // the ping loop and any pending message 4. Listeners are removed before cancel so no
        // message 6 fires.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        speedHandler.removeCallbacksAndMessages(null);
        if(circleAnimator != null){
            circleAnimator.removeAllListeners();
            circleAnimator.cancel();
            circleAnimator = null;
        }
        if(scaleAnimation != null){
            scaleAnimation.cancel();
            scaleAnimation = null;
        }

        if(repeatAnimation != null){
            repeatAnimation.cancel();
            repeatAnimation = null;
        }
        if(adDialog!=null){
            adDialog.dismiss();
        }
        unregisterReceiver(networkReceiver);

    }

    /**
     * Filled by fetchRouteConfig from the response and read by startRouteSpeed right after, on the
     * same worker thread.
     */
    public static String[] routeList;

    @Override
    public void setStringValues(View view, String... values) {

    }


    @Override
    protected int getLayoutId() {
        // Returns the same layout that onCreate sets directly.
        return R.layout.activity_main;
    }

    /**
     * Denominator of the percentage shown in zhts. With random pings from 40 to 80 it keeps the
     * shown value between 50 and 75.
     */
    public static int maxPing = 160; //定义最大延时。

    /**
     * A single instance reused by showAdDialog and dismissed in onDestroy.
     */
    Dialog adDialog;

    /**
     * Re-pointed at the newly inflated layout on every showAdDialog call, so the click listeners
     * always act on the dialog being shown.
     */
    private ImageView dialogIcon;
    private ImageView dialogClose;
    private CheckBox dialogCheck;
    RelativeLayout dialogCheckRel;


    @Override
    public void initData() {

    }
}
