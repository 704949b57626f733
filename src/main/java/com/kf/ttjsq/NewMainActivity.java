/*
 * Runs the main accelerator screen. It shows a carousel of the user's recorded games and a
 * speeding view that runs the network flow service for one chosen game, along with the update, ad,
 * guide and VIP popups around them. The game list arrives in onDataLoaded, is narrowed to games
 * stored by SpeedGameStore, and feeds the adapter. A tap on a game returns through setIntValues,
 * which picks a package and calls startSpeed. startSpeed starts a five-second rotation: the
 * rotation's start listener runs fetchFlowDns on a worker thread, and its end posts message 6 to
 * show the running state, while message 2 tears it all down. Fields such as speedStatus,
 * speedState, selectedPackage, gameType and switchPacNameAcce, plus the static
 * AppConstants.speedGameId, carry state between these paths, so they must be kept consistent when
 * one path is changed.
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
import com.kf.ttjsq.bean.SetBean;
import com.kf.ttjsq.bean.Shop;
import com.kf.ttjsq.bean.SpeedGameListBean;
import com.kf.ttjsq.listener.ViewArrayListener;
import com.kf.ttjsq.net.utils.ApiPrefs;
import com.kf.ttjsq.net.utils.HttpClient;
import com.kf.ttjsq.okhttpnet.NetworkUtils;
import com.kf.ttjsq.utils.AppInfoUtils;
import com.kf.ttjsq.utils.DialogBuilder;
import com.kf.ttjsq.utils.FileDeleteUtils;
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
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.litepal.LitePal;

public class NewMainActivity extends BaseActivity implements ViewArrayListener,DiscreteScrollView.CurrentItemChangeListener {

    /**
     * Set by the first back press and cleared by speedHandler message 4 three seconds later; a
     * second press while it is true leaves the screen.
     */
    private boolean exitPending = false;
    /**
     * Assigned in the constructor, so it always points at the most recently constructed screen;
     * installApk and showStopSpeedDialog use it as their activity.
     */
    public static NewMainActivity instance = null;
    /**
     * Action codes that arrive as the first int in setIntValues. They are far larger than any
     * carousel index, because the last branch there treats any other first int as the index of a
     * game to delete.
     */
    public static final int ACTION_SELECT_PACKAGE = 1000928;
    public static final int ACTION_SHOW_OPEN_STATE = 2000928;
    public static final int ACTION_SHOW_VIP = 3000928;
    private boolean isGameLoaded = false;
    /**
     * Holds this activity, not the application, and is replaced by each new instance. The static
     * helpers startFlowOnClick and postStatistics, and the AlertDialog builders that need an
     * activity window, depend on it being set.
     */
    public static Context appContext;
    private DiscreteScrollView itemPicker;
    private SpeedRecycleAdapter adapter;
    private List<Item> items;
    private Shop shop;
    /**
     * Application context used for preferences, Glide, toasts and starting activities; dialogs and
     * popups that need a window take the activity instead.
     */
    private Context context = TtjsqApplication.getAppContext();
    @BindView(R.id.iv_speed_detail_circle_loading)
    ImageView circleLoading_IV;
    @BindView(R.id.center_img)
    AvatarImageView centerImg;

    @BindView(R.id.speed_wave)
    ImageView wave_IV;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.blur_img)
    RoundImageView blurImg;
    @BindView(R.id.speed_rel)
    RelativeLayout speedRel;
    @BindView(R.id.dot_img)
    ImageView dotImg;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.right_img_2)
    ImageView rightImg2;
    @BindView(R.id.go_lin)
    LinearLayout goLin;
    @BindView(R.id.start_game)
    Button startGame;
    @BindView(R.id.swip_lin)
    LinearLayout swipLin;
    @BindView(R.id.point_lin)
    LinearLayout pointLin;
    @BindView(R.id.point_game1)
    ImageView pointGame1;
    @BindView(R.id.point_game2)
    ImageView pointGame2;
    @BindView(R.id.point_game3)
    ImageView pointGame3;
    @BindView(R.id.point_game4)
    ImageView pointGame4;
    @BindView(R.id.point_game5)
    ImageView pointGame5;
    @BindView(R.id.point_game6)
    ImageView pointGame6;
    @BindView(R.id.point_game7)
    ImageView pointGame7;
    @BindView(R.id.point_game8)
    ImageView pointGame8;
    @BindView(R.id.point_game9)
    ImageView pointGame9;
    @BindView(R.id.point_game10)
    ImageView pointGame10;
    @BindView(R.id.network_lin)
    LinearLayout networkLin;
    @BindView(R.id.progress_text_lin)
    LinearLayout progressTextLin;
    @BindView(R.id.ping)
    TextView ping;
    @BindView(R.id.zhts)
    TextView zhts;
    @BindView(R.id.add_game)
    ImageView addGame;
    @BindView(R.id.detete_rel)
    RelativeLayout deteteRel;
    @BindView(R.id.game_stopspeed)
    Button gameStopspeed;
    @BindView(R.id.avatar_icon)
    AvatarImageView avatarIcon;
    @BindView(R.id.chronometer_speed)
    Chronometer chronometerSpeed;
    @BindView(R.id.open_games)
    LinearLayout openGames;
    @BindView(R.id.stop_button)
    Button stopButton;
    @BindView(R.id.open_state)
    LinearLayout openState;
    @BindView(R.id.sandian)
    ImageView sandianImageView;
    @BindView(R.id.progress_text)
    TextView progress_TV;
    /**
     * Pop-in scale played once on the accelerating marker; the stop path and onDestroy cancel it
     * and set it to null, so the next run builds a fresh one.
     */
    ScaleAnimation scaleAnim;
    ScaleAnimation repeatScaleAnim;
    @BindView(R.id.djs)
    TextView djs;
    /**
     * Denominator of the improvement percentage shown next to the ping. With a ping of 60, (160 -
     * 60) / 160 * 100 = 62.5, which rounds to 63.
     */
    public static int pingBaseline = 160;
    /**
     * Average TCP time parsed from the network diagnosis callback in startNetDiag.
     */
    public int measuredPing;
    /**
     * Rotation that drives the fake progress and the start and end of a speed-up. It is built by
     * setupLoadingAnimator, started by message 7, and discarded by message 2, the back button and
     * onDestroy.
     */
    private ObjectAnimator loadingAnimator;
    private ProgressBar progressBar;
    /**
     * Percentage from 0 to 100 written by the download thread and read by progressHandler when it
     * handles message 1.
     */
    private int downloadProgress;
    private String downloadDir;
    private Dialog progressDialog;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    /**
     * allGames holds the full server list from the last successful GAME_LIST response. speedGames
     * holds the subset the user has recorded, in record order; adapter positions, dot indices and
     * setIntValues indices all index into speedGames.
     */
    public List<GameBean.game> allGames = new ArrayList<>();
    public List<GameBean.game> speedGames = new ArrayList<>();
    DownloadHelper iconLoader;
    /**
     * Set by the cancel button of the download dialog. The download loop checks it before each
     * read, so it stops at the next chunk; showDownloadDialog resets it before each new download.
     */
    private boolean downloadCancelled = false;
    private boolean isFirstLaunch = true;
    /**
     * Package chosen for acceleration. It is launched after the countdown, passed to addAllowedApp
     * when starting, and passed to delAllowedApp when stopping.
     */
    private String selectedPackage = "";
    private String gameId = "";
    /**
     * Screen mode: "0" before any speed-up, "2" while the speeding view is shown, "1" after
     * stopping or going back. onStart reads it to decide which view to restore.
     */
    private String speedStatus = "0";

    private IntentFilter networkFilter;
    private NetworkChangeReceiver networkReceiver;
    RelativeLayout dialogCheckRel;
    private ImageView dialogIcon, dialogClose;
    private CheckBox dialogCheckBox;
    private String gameType;
    PopupWindow packagePopup;
    PopupWindow vipPopup;
    PopupWindow guidePopup;
    TextView permissionText;
    Unbinder unbinder4;
    /**
     * True when the stored dismissed-ad marker matches the current ad image, which suppresses the
     * ad after the first show on the same day.
     */
    boolean dialogChecked = false;

    /**
     * Publishes this instance through the static fields before onCreate runs, so static callers
     * and dialog builders have an activity context.
     */
    public NewMainActivity() {
        instance = this;
        appContext = this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycle_speed;
    }

    @Override
    public void initData() {

    }

    /**
     * Created on the main thread while the activity is constructed, so the download thread's
     * messages run here, on the UI thread. Message 1 updates the bar; message 2 closes the dialog
     * and installs the file named after the current app version.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Log.e("", downloadProgress + "");
                    progressBar.setProgress(downloadProgress);
                    break;
                case 2:
                    progressDialog.dismiss();
                    installApk(AppHelper.getAppVersion(context));

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Order matters here. ButterKnife must bind before initCarousel and initViews4 touch the bound
     * views. The connectivity receiver is registered only after the adapter exists, because
     * onReceive calls adapter.notifyDataSetChanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_speed);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initCarousel();
        initViews4();
        networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver();
        registerReceiver(networkReceiver, networkFilter);
        iconLoader = DownloadHelper.getInstance();
        iconLoader.setCache(ConfigProvider.getInstance());
        showGuideOnFirstRun();
        Log.e("SpeedGameActivityId", "onCreate:  ");
    }

    /**
     * When the stored guide flag is empty, the guide popup is shown half a second later, which
     * gives the window time to attach, and the flag is written straight away rather than when the
     * guide closes.
     */
    private void showGuideOnFirstRun() {
        String guideFlag = UserInfoPrefs.getGuideImg(context);
        if (TextUtils.isEmpty(guideFlag)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGuidePopup();
                }
            }, 500);

            UserInfoPrefs.setGuideImg(context, "");
        }
    }

    /**
     * Builds the full-screen guide once and reuses it. The first tap swaps the centre hint for the
     * add-game hint, and the second tap dismisses it. Errors from showAtLocation are swallowed, so
     * a show that fails leaves no trace.
     */
    private void showGuidePopup() {

        if (guidePopup == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

            View contentView = inflater.inflate(R.layout.guide_pop, null);
            guidePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.vip_pop_background));
            guidePopup.setBackgroundDrawable(colorDrawable);
            RelativeLayout guideCenterLayout = contentView.findViewById(R.id.guide_center_img);
            RelativeLayout guideAddLayout = contentView.findViewById(R.id.guide_add_img);

            guideCenterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (guidePopup.isShowing()) {
                        guideCenterLayout.setVisibility(View.GONE);
                        guideAddLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

            guideAddLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (guidePopup.isShowing()) {
                        guidePopup.dismiss();
                    }
                }
            });
        }

        if (!guidePopup.isShowing()) {
            try {
                guidePopup.showAtLocation(centerImg, Gravity.CENTER, 0, 0);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Only logs; the new intent is neither stored nor read, so extras sent to a running instance
     * have no effect here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("SpeedGameActivityId", "  onNewIntent");

    }

    /**
     * Runs on every return to the screen. It repeats the stored update prompt, restores either the
     * speeding or the idle view, fetches the ad popup, hides the adapter's progress dialog and
     * schedules a fallback dismissal of the loading indicator.
     */
    @Override
    public void onStart() {
        super.onStart();
        showUpdateDialogIfNeeded();


        // A speeding session survives leaving the screen, so only the back arrow is restored; the
        // idle branch reloads the game list on a new thread and redraws the avatar.
        if (speedStatus.equals("2")) {
            showBackButton();
        } else {
            showCenterAvatar();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    requestGameList();
                }
            }).start();
        }
        fetchPopupDialog(instance);
        if (adapter != null) {
            adapter.hideProgressDialog();
        }
        if (AppHelper.isLoggedIn()) {
            speedHandler.sendEmptyMessage(5);

        }
        Log.e("SpeedGameActivityId", "  onStart");
        // Five seconds after every onStart, dismissLoading runs whatever speedStatus is, so a
        // loading indicator never stays up longer than that.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("postHandler","人工取消对话框"+speedStatus);
                dismissLoading();
            }
        }, 5000);
    }

    /**
     * The open-game countdown disables the stop button and leaves it disabled until launchGame
     * returns; coming back from another app enables it again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        stopButton.setEnabled(true);
        stopButton.setText("");
        Log.e("SpeedGameActivityId", "  onRestart");
    }

    /**
     * Two presses within three seconds exit. Before finishing, the second press posts an EventBean
     * of type 111 on the default EventBus, the same event that logout and the forced-update exit
     * post.
     */
    @Override
    public void onBackPressed() {
        if (exitPending) {
            EventBean dismiss = new EventBean();
            dismiss.setType(111);
            EventBus.getDefault().post(dismiss);
            finish();
        } else {
            exitPending = true;
            ToastUtils.showToastRes(R.string.press_two_exit, this);
            // Message 4 clears exitPending, which closes the window for a second press.
            speedHandler.sendEmptyMessageDelayed(4, 3000);
        }
    }

    /**
     * Sets up the horizontal picker: items snap over 140 ms, and side items shrink to 88% scale.
     * This activity receives both item-change callbacks and adapter clicks (through setIntValues).
     */
    private void initCarousel() {
        itemPicker = findViewById(R.id.item_picker);
        shop = Shop.get();
        items = shop.getData();
        itemPicker.setCurrentItemChangeListener(this);
        adapter = new SpeedRecycleAdapter(context);
        itemPicker.setAdapter(adapter);
        itemPicker.setItemTransitionTimeMillis(140);
        itemPicker.setItemTransformer(
                new ScaleTransformer.Builder()
                        .setMinScale(0.88f)
                        .build());
        adapter.setClickListener(this);
    }

    /**
     * Every String posted on the default EventBus reaches the adapter as a progress update, so
     * unrelated String events also land here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusMessage(String str) {
        adapter.updateProgress(str);
    }

    /**
     * A type-10 event while a game id is active stops the speed-up through message 2 and opens the
     * VIP popup in state 1, which shows the over-time text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventLogOut(EventBean dismiss) {
        if (dismiss.getType() == 10) {
            Log.e("getEventLogOut", "没有游戏加速：  " + AppConstants.speedGameId);
            if (!AppConstants.speedGameId.equals("-1")
                    && !AppConstants.speedGameId.equals("")
                    && AppConstants.speedGameId != null) {
                speedHandler.sendEmptyMessage(2);
                showVipPopup(1);
                Log.e("getEventLogOut", "游戏加速中退出：  " + AppConstants.speedGameId);
            }

        }
    }

    /**
     * Shows the avatar in place of the back arrow. A logged-in user with a blank head-image URL
     * keeps whatever image the view already had; a logged-out user gets the bundled default
     * avatar.
     */
    void showCenterAvatar() {
        backImg.setVisibility(View.GONE);
        centerImg.setVisibility(View.VISIBLE);
        if (AppHelper.isLoggedIn()) {
            Log.e("setUserBean", UserInfoPrefs.getHeadImgUrl(context) + "  "
                    + UserInfoPrefs.getNickName(context));
            if (UserInfoPrefs.getHeadImgUrl(context) != null
                    && !TextUtils.isEmpty(UserInfoPrefs.getHeadImgUrl(context))) {
                Glide.with(context).load(UserInfoPrefs.getHeadImgUrl(context)).into(centerImg);
            }
        } else {
            Glide.with(context).load(R.drawable.touxiang).into(centerImg);

        }
    }

    /**
     * Speeding layout: back arrow visible, avatar and page dots hidden.
     */
    void showBackButton() {
        backImg.setVisibility(View.VISIBLE);
        centerImg.setVisibility(View.GONE);
        pointLin.setVisibility(View.GONE);
    }

    /**
     * Asks for page 1 with a page size of 3000, so in practice the whole catalogue comes in one
     * response. Nothing is sent when the network is down, and the reply arrives in onDataLoaded
     * under RequestTags.GAME_LIST.
     */
    private void requestGameList() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            final HashMap<String, Object> params = new HashMap<>();
            params.put("type", "1");
            params.put("pageNum", String.valueOf(1));
            params.put("pageSize", "3000");
            params.put("name", "");
            params.put("overseas", "2");

            httpRequester.request(AppConstants.baseUrl, params, AppConstants.gameListUrl, GameBean.class, RequestTags.GAME_LIST);
        }
    }

    /**
     * Resets the global accelerating game id and elapsed time, clears the cached user and saved
     * credentials, marks the login state "-1", opens the login screen and broadcasts type 111. The
     * activity itself is not finished here.
     */
    private void logout() {
        AppHelper.reportEvent64(context);
        AppConstants.speedGameId = "-1";
        AppConstants.speedingTime = 0;
        AppHelper.currentUser = null;
        ApiPrefs.saveUserInfo("", "", "", "",
                "", "", "", true);
        UserInfoPrefs.setIslogin(context, "-1");
        Intent logoutIntent = new Intent(context, MyLoginActivity.class);
        startActivity(logoutIntent);
        EventBean dismiss = new EventBean();
        dismiss.setType(111);
        EventBus.getDefault().post(dismiss);

        AppHelper.clearUnicornSession();
    }

    /**
     * Returns false only when a date was stored and it differs from today. When no date is stored
     * it returns true, so on a first run the stored dismiss marker is kept.
     */
    public boolean isSameDeviceDate() {
        if (!TextUtils.isEmpty(UserInfoPrefs.getIsToday(context))) { //判断当天是否弹过
            if (TimeUtils.getToday().equals(UserInfoPrefs.getIsToday(context))) {
                return true;
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Fetches the ad definition, stores its URL type, image and target, and decides whether to
     * show it. A response that is not JSON, or any other failure, is caught and logged, and no
     * dialog appears.
     */
    public String fetchPopupDialog(Activity activity) {
        String result = "";
        try {
            String response = HttpClient.getInstance().request(activity, AppConstants.dialogUrl, result); //广告弹窗
            DialogBean bean = new Gson().fromJson(response, DialogBean.class);
            UserInfoPrefs.setUrlType(context, bean.getUrltype());
            UserInfoPrefs.setDialogImg(context, bean.getImgurl());
            UserInfoPrefs.setDynamicUrl(context, bean.getDynamicurl());
            if (!TextUtils.isEmpty(bean.getImgurl())) {
                // A matching marker means the user ticked the checkbox while closing this same
                // image, as recorded by the close handler in showAdDialog.
                if (UserInfoPrefs.getDialogCheck(context) != null
                        && UserInfoPrefs.getDialogCheck(context).equals(bean.getImgurl())) {
                    dialogChecked = true;
                }

                // This runs before setIsToday below, so the comparison uses the date of the
                // previous visit. On the first visit of a new day the marker is cleared and the ad
                // shows again.
                if (!isSameDeviceDate()) {
                    UserInfoPrefs.setDialogCheck(context, ""); //过一天后删除数据
                    dialogChecked = false;
                }
                Log.e("isToday", "" + UserInfoPrefs.getIsFirstShow(context) + "   isCheck:  " + dialogChecked + "   isToday  " + isSameDeviceDate());
                // An empty first-show flag means no ad has ever been shown, so it shows regardless
                // of the marker; after that, only an unticked image shows.
                if (TextUtils.isEmpty(UserInfoPrefs.getIsFirstShow(context))) {
                    showAdDialog(activity, bean.getUrltype(), bean.getImgurl(), bean.getDynamicurl());
                } else {
                    if (!dialogChecked) { //第二次进来的时候
                        showAdDialog(activity, bean.getUrltype(), bean.getImgurl(), bean.getDynamicurl());
                    }
                }

                UserInfoPrefs.setIsToday(context, TimeUtils.getToday());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return result;
    }

    /**
     * Reuses one Dialog but inflates a fresh layout each call, so the view fields and click
     * handlers always belong to the current image. Both the window and the image are sized to 95%
     * of the screen.
     */
    public void showAdDialog(Activity activity, String urltype,
                             String imgUrl,
                             String dynamicUrl) {
        if (adDialog == null) {
            adDialog = new Dialog(activity, R.style.myDialog);
            adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        View inflate = LayoutInflater.from(activity).inflate(R.layout.show_dialog, null);
        dialogIcon = inflate.findViewById(R.id.icon);
        adDialog.setContentView(inflate);

        WindowManager wm = activity.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        Window dialogWindow = adDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        // On a 1080 x 2340 display this gives 1026 x 2223 pixels; the cast truncates rather than
        // rounds.
        p.width = (int) (metrics.widthPixels * 0.95); // 宽度设置
        p.height = (int) (metrics.heightPixels * 0.95); // 高度设置

        dialogIcon = inflate.findViewById(R.id.icon);
        dialogClose = inflate.findViewById(R.id.close_dialog);
        dialogCheckRel = inflate.findViewById(R.id.rel_check);
        dialogCheckBox = inflate.findViewById(R.id.cancle_dialog);

        ViewGroup.LayoutParams layoutParams = dialogIcon.getLayoutParams();
        layoutParams.width = (int) (metrics.widthPixels * 0.95);
        layoutParams.height = (int) (metrics.heightPixels * 0.95);

        dialogIcon.setLayoutParams(layoutParams);
        dialogWindow.setAttributes(p);

        adDialog.getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        try {
            if (!adDialog.isShowing()) {
                adDialog.show();
                // The first successful show sets the flag to "1"; any later show sets "2".
                // fetchPopupDialog only tests whether the flag is empty.
                if (TextUtils.isEmpty(UserInfoPrefs.getIsFirstShow(context))) {
                    UserInfoPrefs.setIsFirstShow(context, "1");
                } else {
                    UserInfoPrefs.setIsFirstShow(context, "2");
                }
            }
        } catch (Exception e) {

        }

        // The "don't show again" row is offered only to logged-in users, so for others the
        // checkbox stays hidden and the marker is never written.
        if (AppHelper.isLoggedIn()) {
            dialogCheckRel.setVisibility(View.VISIBLE);
        } else {
            dialogCheckRel.setVisibility(View.GONE);
        }
        Glide.with(context).load(imgUrl).into(dialogIcon);
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the image URL as the marker hides this exact ad for the rest of the day;
                // a new image URL shows again at once.
                if (dialogCheckBox.isChecked()) {
                    UserInfoPrefs.setDialogCheck(context, imgUrl); //记录图片地址，弹窗唯一标识符
                }
                adDialog.dismiss();
            }
        });
        dialogIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("", urltype + "" + imgUrl + "  " + dynamicUrl);
                // urltype "1" opens login only when the target is "loginController", "2" opens the
                // target in the web view, and "3" opens QQ only for "qqUrl". Any other urltype
                // shows a toast, and unmatched targets of types 1 and 3 do nothing and leave the
                // dialog open.
                if ("1".equals(urltype)) { //应用内跳转
                    if (dynamicUrl.equals("loginController")) {//跳转登录
                        Intent intent = new Intent();
                        intent.setClass(context, MyLoginActivity.class);
                        startActivity(intent);
                        adDialog.dismiss();
                    }
                } else if ("2".equals(urltype)) { //跳转H5网页
                    Log.e("", imgUrl + "");
                    Intent intent = new Intent();
                    intent.putExtra("h5_url", dynamicUrl);
                    intent.putExtra("h5_title", "");
                    intent.setClass(context, H5Webview.class);
                    startActivity(intent);
                    adDialog.dismiss();
                } else if ("3".equals(urltype)) { //跳转Q群等app
                    if (dynamicUrl.equals("qqUrl")) { //跳转Q群
                        openQq();
                        adDialog.dismiss();
                    }
                } else {
                    Toast.makeText(context, "无法给您正确的响应", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Created on the first ad show and dismissed in onDestroy.
     */
    Dialog adDialog;

    //尝试唤起QQ，失败则提示
    public void openQq() {
        Intent intent = new Intent();
        intent.setData(Uri.parse(""));
        try {
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast("未安装手Q或安装的版本不支持", context);
        }
    }

    /**
     * Main-thread state machine for a speed-up. Message 2 stops and restores the idle view, 4
     * re-arms the double back press, 6 switches to the running view once the loading rotation
     * ends, and 7 starts the rotation on this looper. Other codes fall through with no effect.
     */
    private Handler speedHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // Listeners are removed before cancel() because cancelling an ObjectAnimator
                    // also calls onAnimationEnd. Without this, message 6 would be posted and the
                    // running view would reappear after a stop.
                    if (loadingAnimator != null) {
                        loadingAnimator.removeAllListeners();
                        loadingAnimator.cancel();
                        loadingAnimator = null;
                    }
                    if (scaleAnim != null) {
                        scaleAnim.cancel();
                        scaleAnim = null;
                    }
                    if (repeatScaleAnim != null) {
                        repeatScaleAnim.cancel();
                        repeatScaleAnim = null;
                    }

                    // Resetting the global id to "-1" is what the receiver and getEventLogOut test
                    // to tell whether anything is still accelerating.
                    AppConstants.speedGameId = "-1";
                    try {
                        YunCeng.stopFlowService();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // These removals mirror the addAllowedApp calls in startSpeedWithDns and
                    // startSpeedWithRoutes under the same switch and gameType conditions; if those
                    // calls change, this block must change with them.
                    if (switchPacNameAcce.equals("1")) {
                        if (gameType.equals("0")) {
                            YunCeng.delAllowedApp("");
                        } else {//非全部应用
                            if (!TextUtils.isEmpty(selectedPackage)) {
                                YunCeng.delAllowedApp(selectedPackage);
                                YunCeng.delAllowedApp("com.android.vending");
                            }
                        }
                    }
                    Toast.makeText(NewMainActivity.this,
                            "已为您停止加速", Toast.LENGTH_LONG).show();
                    // Resetting the base to now before stopping makes the next start count from
                    // zero.
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.stop();
                    AppConstants.speedingTime = 0;
                    adapter.notifyDataSetChanged();
                    itemPicker.setVisibility(View.VISIBLE);
                    // Dots are shown only for more than one game, matching updatePointIndicator.
                    if (speedGames.size() > 1) {
                        pointLin.setVisibility(View.VISIBLE);
                    }
                    deteteRel.setVisibility(View.VISIBLE);
                    avatarIcon.clearAnimation();
                    if (openState.getVisibility() == View.VISIBLE) {
                        openState.setVisibility(View.GONE);
                    }
                    Log.e("aninme", "隐藏 两种按钮");
                    speedRel.setVisibility(View.GONE);
                    stopButton.setVisibility(View.GONE);
                    addGame.setVisibility(View.VISIBLE);
                    // Stops the self-reposting ping refresh that message 6 started.
                    speedHandler.removeCallbacks(pingRunnable);
                    showCenterAvatar();
                    speedStatus = "1";
                    break;
                case 4:
                    exitPending = false;
                    break;
                // Sent by the rotation's end listener. speedState 2 lets the back arrow work
                // again; the timer and ping refresh start, and the wave and loading ring are
                // swapped for the spinning game icon and the pulse.
                case 6:
                    speedState = 2;
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.start();
                    speedHandler.post(pingRunnable);
                    avatarIcon.setVisibility(View.VISIBLE);
                    progressTextLin.setVisibility(View.GONE);
                    wave_IV.setVisibility(View.GONE);
                    // The wave view's drawable is expected to be an AnimationDrawable; startSpeed
                    // starts the same frame animation that is stopped here.
                    AnimationDrawable frameAnim = (AnimationDrawable) wave_IV.getDrawable();
                    frameAnim.stop();
                    circleLoading_IV.setVisibility(View.GONE);

                    //开始播放加速动画
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotaterepeat);
                    LinearInterpolator lin = new LinearInterpolator();
                    animation.setInterpolator(lin);
                    avatarIcon.startAnimation(animation);
                    startPulseAnimation();

                    // Flag "2" shows the open-state panel instead of the stop button and skips the
                    // automatic game launch.
                    if (ApiPrefs.getOpenGameFlag().equals("2")) { //部分授权显示，播放图片
                        if (openState.getVisibility() == View.GONE) {
                            openState.setVisibility(View.VISIBLE);
                        }
                        stopButton.setVisibility(View.GONE);
                    } else {
                        openState.setVisibility(View.GONE);
                        stopButton.setEnabled(false);
                        stopButton.setVisibility(View.VISIBLE);
                        // Disables the stop button and counts down for three seconds in one-second
                        // ticks, then launches the selected package; launchGame enables the button
                        // again whether the launch works or not.
                        new CountDownTimer(3000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                stopButton.setText("正在为您打开游戏" + "(" + millisUntilFinished / 1000 + ")");
                            }

                            @Override
                            public void onFinish() {
                                stopButton.setText("");
                                launchGame(selectedPackage);
                            }
                        }.start();
                    }
                    break;
                // The animator was built on a worker thread, but animators can only start on a
                // thread with a Looper, so starting is handed to this main-thread handler.
                case 7:
                    loadingAnimator.start();
                    break;
                default:
            }

        }
    };

    /**
     * Set from each route-config response in fetchFlowDns; "1" means the flow is limited to chosen
     * apps, and the stop path reads it to undo those entries.
     */
    String switchPacNameAcce = "-1";
    /**
     * lastSelectedIndex is the carousel index of the last deleted game, or -1, and guides the
     * title choice in onDataLoaded. speedState is 0 at first, 1 while the route setup runs and 2
     * once the running view is up; the back arrow is refused while it is 1.
     */
    int lastSelectedIndex = -1, speedState = 0;

    /**
     * Handles only GAME_LIST responses. On success it rebuilds speedGames from the stored records,
     * refreshes the adapter, dots and title, and reports the recorded game names. An expired-login
     * code logs out, and any other error only shows the server message.
     */
    @Override
    public void onDataLoaded(Object data, String tag) {

        if (tag.equals(RequestTags.GAME_LIST)) {
            GameBean result = (GameBean) data;
            if (result.getError().equals(AppConstants.successCode)) {
                allGames.clear();
                speedGames.clear();
                allGames = result.getAppList();

                // Walks the stored records in order and appends every server game with the same
                // id. Records with no server match are skipped, and duplicate server ids would
                // each be added.
                List<SpeedGameListBean> recordedGames = SpeedGameStore.loadAll();
                for (int i = 0; i < recordedGames.size(); i++) {
                    String s = recordedGames.get(i).getGameId();
                    for (int j = 0; j < allGames.size(); j++) {
                        if (s.equals(allGames.get(j).getId())) {
                            speedGames.add(allGames.get(j));
                        }
                    }
                }

                adapter.refreshGames(speedGames);

                updatePointIndicator();

                try {
                    if (speedGames.size() == 0) {
                        titleText.setText("");
                        itemPicker.setVisibility(View.GONE);
                        goLin.setVisibility(View.VISIBLE);

                    } else {
                        itemPicker.setVisibility(View.VISIBLE);
                        goLin.setVisibility(View.GONE);
                        // Chooses the title after a reload. With no deletion (-1) or a middle
                        // deletion, the current item is used. After deleting index 0, the first
                        // game is used. After deleting the last item, for example index 3 of 4
                        // leaving size 3, the item before the current one is used, because the
                        // current position now points past the end.
                        if (lastSelectedIndex != 0 && lastSelectedIndex != speedGames.size()) {
                            titleText.setText(speedGames.get(itemPicker.getCurrentItem()).getName());
                            setSelectedPoint(itemPicker.getCurrentItem());
                        } else {
                            if (lastSelectedIndex == 0) {
                                titleText.setText(speedGames.get(0).getName());
                            } else {
                                if (itemPicker.getCurrentItem() > 0) {
                                    titleText.setText(speedGames.get(itemPicker.getCurrentItem() - 1).getName());
                                    setSelectedPoint(itemPicker.getCurrentItem() - 1);
                                }

                            }
                        }
                    }
                } catch (Exception e) {

                }


                // Joins the names with '#', so games A, B and C give "A#B#C"; nothing is reported
                // for an empty list.
                String gameName = null;
                for (int i = 0; i < speedGames.size(); i++) {
                    if (i == 0) {
                        gameName = speedGames.get(i).getName();
                    } else {
                        gameName = gameName + "#" + speedGames.get(i).getName();
                    }

                }

                if (!TextUtils.isEmpty(gameName)) {
                    postStatistics(1, gameName);
                }

            } else if (result.getError().equals(AppConstants.loginExpiredCode)) {
                Toast.makeText(context, result.getMsg(), Toast.LENGTH_LONG).show();
                logout();

            } else {
                Toast.makeText(context, result.getMsg(), Toast.LENGTH_LONG).show();
            }
        }

    }

    private void initYunCeng() {
        YunCeng.initEx(AppConstants.yunCengAppKey, "default");
    }

    /**
     * Steps taken once the user agrees to the terms: fetch settings and a possible update prompt,
     * refresh user info, run first-run storage cleanup and load the game list.
     */
    public void initAfterAgreement() {
        checkUpdateSettings();
        AppHelper.requestUserInfo(this);
        checkVpnPermission();
        requestGameList();
    }

    /**
     * Despite its name, this checks only the first-run flag: on the first run it marks the flag
     * "1" and clears the external storage directory, so the cleanup happens once per install
     * state.
     */
    private void checkVpnPermission() {
        if ("-1".equals(ApiPrefs.getFirstRun())) {
            ApiPrefs.setFirstRun("1");
            prepareStorage();
        }
    }

    /**
     * Builds the path of the external storage root and hands it to FileDeleteUtils.clearDirectory.
     */
    private void prepareStorage() {
        String sdPath = Environment.getExternalStorageDirectory() + "/";
        String myDir = sdPath + "";
        File file = new File(myDir);
        //删除本地apk
        String sdcard;
        sdcard = file.toString();
        FileDeleteUtils.clearDirectory(this, sdcard);
    }

    /**
     * Saves the agreement URLs, the token and the update type from the settings response, then
     * shows a non-cancellable prompt when the type is not "1". Any failure, including bad JSON, is
     * caught and only a toast is shown.
     */
    private void checkUpdateSettings() {
        try {
            String response = HttpClient.getInstance().request(context, AppConstants.settingsUrl, "");
            final SetBean result = new Gson().fromJson(response, SetBean.class);
            if (AppConstants.successCode.equals(result.getError())) {
                UserInfoPrefs.setUserAgreementUrl(context, result.getUserAgreementUrl());
                UserInfoPrefs.setPrivacyAgreementUrl(context, result.getPrivacyAgreementUrl());
                AppConstants.userAgreementUrl = result.getUserAgreementUrl();
                AppConstants.privacyAgreementUrl = result.getPrivacyAgreementUrl();
                ApiPrefs.setToken(result.getToken());
                UserInfoPrefs.setUpdateType(context, result.getUpdateType());
                Log.e("result.getUpdateType()", result.getUpdateType() + "");
                if (!UserInfoPrefs.getUpdateType(context).equals("1")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                    builder.setTitle("");
                    builder.setMessage(result.getDescription());
                    builder.setCancelable(false);

                    builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Update type "3" is the forced case: declining broadcasts type 111
                            // and finishes, while other types just dismiss the prompt.
                            if (UserInfoPrefs.getUpdateType(context).equals("3")) {
                                EventBean dismiss = new EventBean();
                                dismiss.setType(111);
                                EventBus.getDefault().post(dismiss);
                                finish();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });

                    builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showDownloadDialog(NewMainActivity.this, result.getDownloadUrl());
                            Log.e("发现版本的数据", "" + result.getDownloadUrl());
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the same prompt as checkUpdateSettings, but from stored preferences, so it runs on
     * every onStart without a network call, using the stored description and download URL.
     */
    private void showUpdateDialogIfNeeded() {
        Log.e("result.getUpdateType()", "" + UserInfoPrefs.getUpdateType(context));

        if (!UserInfoPrefs.getUpdateType(context).equals("1")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
            builder.setTitle("");
            builder.setMessage(UserInfoPrefs.getDescription(context));
            builder.setCancelable(false);

            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (UserInfoPrefs.getUpdateType(context).equals("3")) {
                        EventBean dismiss = new EventBean();
                        dismiss.setType(111);
                        EventBus.getDefault().post(dismiss);
                        finish();
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showDownloadDialog(NewMainActivity.this, UserInfoPrefs.getUpdateUrl(context));
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Handles three results. The flow-service permission request starts the service or falls back
     * to showCameraDialog. The login request either finishes or opens the account screen. Request
     * 300 with result 500 restores the elapsed-time base.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == YunCeng.START_YC_FLOW_REQUEST_CODE) {
            // The auth state is saved as "1" when permission is granted and "2" when it is
            // refused; the refusal dialog offers one more try or closes the screen.
            if (resultCode == RESULT_OK) {
                ApiPrefs.setVpnAuthState("1");
                try {
                    YunCeng.startFlowService(appContext);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                ApiPrefs.setVpnAuthState("2");
                showCameraDialog();
            }
        }

        if (AppConstants.loginRequestCode == requestCode) {
            if (RESULT_OK == resultCode) {
                // A successful login result while still logged out closes this screen; otherwise
                // the account screen opens.
                if (!AppHelper.isLoggedIn()) {
                    finish();
                } else {
                    Intent intent = new Intent(context, MineActivity.class);
                    startActivity(intent);
                }
            }
        }

        if (300 == requestCode && 500 == resultCode) {
            // When the extra is missing, the current base is kept, so the timer simply resumes.
            long base = data.getLongExtra("speedTime", chronometerSpeed.getBase());
            chronometerSpeed.setBase(base);
            chronometerSpeed.start();

        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Tip dialog at 95% of the screen width that cannot be closed by tapping outside; its button
     * starts the flow service and closes the dialog.
     */
    public void showVpnDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.vpn_dialog, null);
        dialog.setContentView(view);

        WindowManager wm = this.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        p.width = (int) (metrics.widthPixels * 0.95); // 宽度设置
        dialogWindow.setAttributes(p);

        final ImageView vpnImgView = view.findViewById(R.id.gif_iv);
        RelativeLayout iknowRel = view.findViewById(R.id.iknow_rel);
        dialog.setCanceledOnTouchOutside(false);

        Glide.with(context).load(R.drawable.vpn_tip).into(vpnImgView);

        iknowRel.setOnClickListener(view1 -> startFlowOnClick(dialog, view1));

        dialog.show();
    }

    /**
     * Static, so it depends on the static appContext being set by the constructor. IOException
     * from the SDK is only logged, and the dialog closes in every case.
     */
    private static void startFlowOnClick(Dialog dialog, View view) {
        try {
            YunCeng.startFlowService(appContext);
        } catch (IOException e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }

    /**
     * Full-screen bottom dialog shown after the permission is refused. Choosing retries the flow
     * service, which re-triggers the system permission request, and cancelling shows a toast and
     * finishes the screen.
     */
    public void showCameraDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.camero_icon_dialog, null);
        dialog.setContentView(view);

        WindowManager wm = this.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Multiplying by one keeps the full display size; the gravity is set to the bottom.
        p.width = metrics.widthPixels * 1;
        p.height = metrics.heightPixels * 1;

        dialogWindow.setAttributes(p);
        dialog.show();
        RelativeLayout choose_rel = view.findViewById(R.id.choose_photo_rel);
        RelativeLayout cancel_relp = view.findViewById(R.id.cancel_rel); // 取消

        choose_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                try {
                    YunCeng.startFlowService(appContext);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        cancel_relp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Toast.makeText(context, "已无法为您提供加速服务，请退出重新授权", Toast.LENGTH_LONG).show();
                finish();
            }
        });

    }

    private void initViews4() {
        resetViews();
    }

    /**
     * Hides the right-hand icon and clears the title until the game list loads.
     */
    private void resetViews() {

        rightImg.setVisibility(View.GONE);
        titleText.setText("");

    }

    /**
     * The picker reports the centred adapter position. The dot and title follow it, and errors
     * such as a position past the list are swallowed.
     */
    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        Log.e("DiscreteScrollView", "滑动循环中第" + adapterPosition);
        try {
            setSelectedPoint(adapterPosition);
            if (speedGames == null || speedGames.size() == 0) {
                titleText.setText("");
            } else {
                titleText.setText(speedGames.get(adapterPosition).getName());
            }
        } catch (Exception e) {

        }
    }


    /**
     * Started for a result with AppConstants.loginRequestCode, so onActivityResult can react once
     * login finishes.
     */
    private void openLogin() {
        Intent loginIntent = new Intent();
        loginIntent.setClass(this, MyLoginActivity.class);
        startActivityForResult(loginIntent, AppConstants.loginRequestCode);
    }


    /**
     * Streams the download URL to a file in the external storage root on a new thread, reporting
     * through progressHandler. Nothing happens when storage is not mounted, and any I/O error is
     * only logged, leaving the dialog open.
     */
    private void downloadApk(String downloadUrl) {


        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        String sdPath = Environment.getExternalStorageDirectory() + "/";
                        downloadDir = sdPath + "";
                        Log.e("", downloadDir + "");
                        ApiPrefs.setDownloadPath(downloadDir);
                        File file = new File(downloadDir);
                        if (!file.exists()) {
                            file.mkdir();
                        }

                        Log.e("", downloadUrl + "");
                        URL url = new URL(downloadUrl);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        int length = conn.getContentLength();
                        // The file is named after the current app version plus ".apk"; installApk
                        // rebuilds exactly this name, so the two must stay in step.
                        File apkFile = new File(downloadDir, AppHelper.getAppVersion(context) + ".apk");
                        FileOutputStream fos = new FileOutputStream(apkFile);
                        int count = 0;
                        byte[] buf = new byte[1024];

                        // Reads in 1 KB chunks until cancelled or end of stream. Each pass posts a
                        // progress update, and end of stream posts message 2 to install.
                        while (!downloadCancelled) {
                            int numread = is.read(buf);
                            count += numread;
                            // Progress is bytes so far over the declared length; 512,000 of
                            // 1,024,000 bytes gives 50.
                            downloadProgress = (int) (((float) count / length) * 100);
                            // 更新进度
                            progressHandler.sendEmptyMessage(1);
                            if (numread < 0) {
                                progressHandler.sendEmptyMessage(2);
                                break;
                            }
                            fos.write(buf, 0, numread);
                        }
                        fos.close();
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }


    /**
     * Shows the progress dialog and starts the download. The cancel button is left out when the
     * update type is "3", so a forced update cannot be abandoned here.
     */
    protected void showDownloadDialog(Context context, String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("");
        final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_progress, null);
        progressBar = (ProgressBar) v.findViewById(R.id.id_progress);
        builder.setView(v);
        if (!UserInfoPrefs.getUpdateType(NewMainActivity.this.context).equals("3")) {  //强制更新
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    downloadCancelled = true;
                }
            });
        }
        progressDialog = builder.create();
        progressDialog.show();
        // Cleared before the thread starts, so a cancel from an earlier dialog does not stop this
        // download at once.
        downloadCancelled = false;
        downloadApk(url);


    }


    /**
     * Opens the system installer for the downloaded file only if its package name and signatures
     * match this app; otherwise the file is deleted and the user is asked to download again.
     */
    private void installApk(String version) {
        String mSavePath;
        String sdPath = Environment.getExternalStorageDirectory() + "/";
        mSavePath = sdPath + "";
        File apkfile = new File(mSavePath, version + ".apk");
        if (!isSignedLikeThisApp(apkfile)) {
            apkfile.delete();
            ToastUtils.showToast("安装包校验失败，请重新下载", context);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android N, file URIs cannot be shared with other apps, so the installer gets a
        // FileProvider content URI with read permission granted; older releases take the plain
        // file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(instance, "", apkfile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri,
                    "application/vnd.android.package-archive");

        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkfile),
                    "application/vnd.android.package-archive");
        }
        instance.startActivity(intent);


    }

    /**
     * Reads the archive's signatures and compares them with the installed app's. An unreadable
     * archive, missing signatures or a different package name returns false, and Arrays.equals
     * requires the same signatures in the same order.
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo selfInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return selfInfo.signatures != null && Arrays.equals(archiveInfo.signatures, selfInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Dots appear only for two or more games; otherwise INVISIBLE hides them but keeps their space
     * in the layout. Errors are swallowed.
     */
    private void updatePointIndicator() {
        try {
            if (speedGames != null && speedGames.size() > 1) {
                pointLin.setVisibility(View.VISIBLE);
                showPointCount(speedGames.size());
            } else {
                pointLin.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Shows the first pointCount of the ten dots for counts from 2 to 10; any other count leaves
     * every dot as it was, so more than ten games still show the last setting.
     */
    private void showPointCount(int pointCount) {
        Log.e("DiscreteScrollView", pointCount + "");
        if (pointCount == 2) {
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

        } else if (pointCount == 3) {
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
        } else if (pointCount == 4) {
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
        } else if (pointCount == 5) {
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
        } else if (pointCount == 6) {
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
        } else if (pointCount == 7) {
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
        } else if (pointCount == 8) {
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
        } else if (pointCount == 9) {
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
        } else if (pointCount == 10) {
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

    /**
     * Gives the dot at index 0 to 9 the selected shape and all others the normal one; indices
     * outside that range change nothing.
     */
    void setSelectedPoint(int index) {
        Log.e("DiscreteScrollView", "选中指示器：   " + index);

        if (index == 0) {
            pointGame1.setBackground(getResources()
                    .getDrawable(R.drawable.shape_selected));
            pointGame2.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame3.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame4.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame5.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame6.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame7.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame8.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame9.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame10.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
        } else if (index == 1) {
            pointGame1.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame2.setBackground(getResources()
                    .getDrawable(R.drawable.shape_selected));
            pointGame3.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame4.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame5.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame6.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame7.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame8.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame9.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame10.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
        } else if (index == 2) {
            pointGame1.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame2.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame3.setBackground(getResources()
                    .getDrawable(R.drawable.shape_selected));
            pointGame4.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame5.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame6.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame7.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame8.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame9.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame10.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
        } else if (index == 3) {
            pointGame1.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame2.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame3.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame4.setBackground(getResources()
                    .getDrawable(R.drawable.shape_selected));
            pointGame5.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame6.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame7.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame8.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame9.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame10.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
        } else if (index == 4) {
            pointGame1.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame2.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame3.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame4.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame5.setBackground(getResources()
                    .getDrawable(R.drawable.shape_selected));
            pointGame6.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame7.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame8.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame9.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame10.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
        } else if (index == 5) {
            pointGame1.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame2.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame3.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame4.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame5.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame6.setBackground(getResources()
                    .getDrawable(R.drawable.shape_selected));
            pointGame7.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame8.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame9.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame10.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
        } else if (index == 6) {
            pointGame1.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame2.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame3.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame4.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame5.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame6.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame7.setBackground(getResources()
                    .getDrawable(R.drawable.shape_selected));
            pointGame8.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame9.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame10.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
        } else if (index == 7) {
            pointGame1.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame2.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame3.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame4.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame5.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame6.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame7.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame8.setBackground(getResources()
                    .getDrawable(R.drawable.shape_selected));
            pointGame9.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame10.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
        } else if (index == 8) {
            pointGame1.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame2.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame3.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame4.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame5.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame6.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame7.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame8.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame9.setBackground(getResources()
                    .getDrawable(R.drawable.shape_selected));
            pointGame10.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
        } else if (index == 9) {
            pointGame1.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame2.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame3.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame4.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame5.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame6.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame7.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame8.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame9.setBackground(getResources()
                    .getDrawable(R.drawable.shape_noraml));
            pointGame10.setBackground(getResources()
                    .getDrawable(R.drawable.shape_selected));
        }
    }

    /**
     * Routes the bound clicks. The avatar opens the account or login screen, the back arrow
     * returns to the carousel, the start and stop buttons act on the speed-up, and add opens the
     * game catalogue.
     */
    @OnClick({R.id.center_img, R.id.back_img, R.id.game_stopspeed, R.id.start_game,
            R.id.add_game, R.id.stop_button, R.id.open_games})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.center_img:
                if (AppHelper.isLoggedIn()) {
                    AppHelper.reportEvent37(context);
                    Intent intent = new Intent(context, MineActivity.class);
                    startActivity(intent);
                } else {
                    AppHelper.reportEvent36(context);
                    openLogin();
                }
                break;
            case R.id.back_img:
                // While the route setup runs (speedState 1), leaving the speeding view is refused.
                // Otherwise only the view is reset, and the flow service keeps running.
                if (speedState == 1) {
                    ToastUtils.showToast("正在启动加速功能，稍后重试", context);
                    return;
                } else {
                    // Listeners are removed before cancel so that its end callback does not post
                    // message 6 and bring the running view back.
                    if (loadingAnimator != null) {
                        loadingAnimator.removeAllListeners();
                        loadingAnimator.cancel();
                        loadingAnimator = null;
                    }
                    showCenterAvatar();
                    adapter.notifyDataSetChanged();
                    speedRel.setVisibility(View.GONE);
                    itemPicker.setVisibility(View.VISIBLE);
                    if (speedGames.size() > 1) {
                        pointLin.setVisibility(View.VISIBLE);
                    }
                    addGame.setVisibility(View.VISIBLE);
                    deteteRel.setVisibility(View.VISIBLE);
                    avatarIcon.setVisibility(View.GONE);
                    stopButton.setVisibility(View.GONE);
                    openState.setVisibility(View.GONE);
                    speedStatus = "1";
                }
                break;
            case R.id.start_game:
                onStartClick();
                break;
            case R.id.game_stopspeed:
                showStopSpeedDialog();
                break;
            case R.id.add_game:
                startActivity(new Intent(context, MainGameActivity.class));
                AppHelper.reportEvent34(context);
                break;
            case R.id.stop_button:
                showStopSpeedDialog();
                break;
        }
    }

    /**
     * Launches the selected game only if it is installed and the user type is "2" or "3". The type
     * comes from the cached user when one exists and from saved preferences otherwise; the
     * saved-preference path also sets memberFlag to "1".
     */
    private void onStartClick() {
        if (isPackageInstalled(this, selectedPackage)) {
            if (AppHelper.currentUser != null) {
                if ("3".equals(AppHelper.currentUser.getUserType()) || "2".equals(AppHelper.currentUser.getUserType())) {
                    launchGame(selectedPackage);
                } else {
                    Toast.makeText(this, "您尚未开通会员套餐", Toast.LENGTH_LONG).show();
                }
            } else {
                if ("3".equals(ApiPrefs.getUserType()) || "2".equals(ApiPrefs.getUserType())) {
                    AppConstants.memberFlag = "1";
                    launchGame(selectedPackage);
                } else {
                    Toast.makeText(this, "您尚未开通会员套餐", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(this, "暂未安装这款游戏，请下载", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Any failure, including a package with no launch activity and so a null intent, is caught;
     * both paths enable the stop button again and reset its text.
     */
    private void launchGame(String s) {
        try {
            Intent intent = getPackageManager().getLaunchIntentForPackage(s);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            Log.e("aninme", "");
            stopButton.setEnabled(true);
            stopButton.setText("");

        } catch (Exception e) {
            stopButton.setEnabled(true);
            stopButton.setText("");
        }
    }

    /**
     * Collects the names of all packages the package manager returns and tests membership; a null
     * list makes every check false.
     */
    private boolean isPackageInstalled(Context context, String targetPackage) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0); // 0代表获取全部已安装包

        List<String> packageNames = new ArrayList<>();
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                packageNames.add(installedPackages.get(i).packageName);
            }
        }


        return packageNames.contains(targetPackage);
    }

    /**
     * Lists the installed packages of one game in a four-column grid. The popup is built lazily,
     * and closing it or picking an item sets it to null, so the next call inflates it again; the
     * adapter is rebuilt on every call.
     */
    private void showPackageChooser(int index) {
        List<PackNameBean> packNames = new ArrayList<>();
        RecyclerView packRecycle = null;

        if (packagePopup == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.packgame_pop, null);
            packagePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            packagePopup.setFocusable(true);
            ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.vip_pop_background));
            packagePopup.setBackgroundDrawable(colorDrawable);
            packRecycle = contentView.findViewById(R.id.pack_recycle);
            ImageView packCancle = contentView.findViewById(R.id.pack_cancle);
            packCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (packagePopup.isShowing()) {
                        packagePopup.dismiss();
                        packagePopup = null;
                    }
                }
            });


        }
        if (packRecycle == null) {
            // 弹窗被复用时重新取列表
            packRecycle = packagePopup.getContentView().findViewById(R.id.pack_recycle);
        }
        PackNameAdapter packNameAdapter = new PackNameAdapter(context);
        packRecycle.setLayoutManager(new GridLayoutManager(context, 4));
        packRecycle.setAdapter(packNameAdapter);

        // Only packages that are actually installed are offered, so the positions in packNames map
        // directly to launchable choices.
        List<String> pkgList = AppInfoUtils.filterInstalled(context, speedGames.get(index).getPackageNameList());

        for (int i = 0; i < pkgList.size(); i++) {
            PackNameBean pa = new PackNameBean();
            pa.setPackName(pkgList.get(i));
            pa.setGameName(speedGames.get(index).getName());
            pa.setImgUrl(speedGames.get(index).getLogo());
            packNames.add(pa);
        }

        packNameAdapter.setItems(packNames);

        // Picking a package stores it as selectedPackage before startSpeed runs, because the flow
        // setup and the later launch both read that field.
        packNameAdapter.setListener(new PackNameAdapter.OnPackNameClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedPackage = packNames.get(position).getPackName();
                if (packagePopup.isShowing()) {
                    packagePopup.dismiss();
                    packagePopup = null;
                }
                startSpeed(index);
            }
        });

        if (!packagePopup.isShowing()) {
            packagePopup.showAtLocation(addGame, Gravity.CENTER, 0, 0);
        }

    }

    /**
     * Callback from the carousel adapter, where ints[0] is an action code or a carousel index. The
     * select action takes the game index from ints[1]; any first int that is not an action code
     * deletes the game at that index and reloads the list.
     */
    @Override
    public void setIntValues(View view, int... ints) {
        if (view.getId() == R.id.iv_adapter_item_game_icon) {
            if (ints[0] == ACTION_SELECT_PACKAGE) {

                // More than one installed package for the game opens the chooser; otherwise the
                // first installed package is used directly.
                if (AppInfoUtils.countInstalled(context, speedGames.get(ints[1]).getPackageNameList()) > 1) {
                    showPackageChooser(ints[1]);
                } else {
                    selectedPackage = (String) speedGames.get(ints[1]).getPackageNameList().get(AppInfoUtils.indexOfFirstInstalled(context, speedGames.get(ints[1]).getPackageNameList()));
                    startSpeed(ints[1]);
                }

            } else if (ints[0] == ACTION_SHOW_OPEN_STATE) {
                resumeSpeedingView();
            } else if (ints[0] == ACTION_SHOW_VIP) {
                showVipPopup(0);
            } else { //删除游戏

                // Deleting the game that is accelerating stops it first. The stored records with
                // that id are then removed, and the index is kept so onDataLoaded can choose the
                // title after the reload.
                try {
                    if (AppConstants.speedGameId.equals(speedGames.get(ints[0]).getId())) {
                        speedHandler.sendEmptyMessage(2);
                    }

                    if (speedGames.contains(speedGames.get(ints[0]))) {
                        LitePal.deleteAll(SpeedGameListBean.class, "gameId=?", speedGames.get(ints[0]).getId());
                    }

                    lastSelectedIndex = ints[0];
                    requestGameList();
                } catch (Exception e) {

                }

            }
        }
    }

    /**
     * Starts a speed-up for one carousel entry. It records the ids and type used by the flow
     * setup, starts the loading rotation, shows the speeding view with starting ping figures,
     * marks the stored record and reports the start.
     */
    private void startSpeed(int index) {
        AppConstants.speedGameId = speedGames.get(index).getId();
        gameId = speedGames.get(index).getId();
        gameType = speedGames.get(index).getOverseas();
        // The animator is built off the main thread and then handed to speedHandler, because
        // message 7 must start it on the main looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                setupLoadingAnimator();
                speedHandler.sendEmptyMessage(7);
            }
        }).start();

        speedStatus = "2";
        startNetDiag();
        // The shown ping and the percentage each come from their own randomPing call; with a draw
        // of 40 the percentage is (160 - 40) / 160 * 100 = 75.
        ping.setText(String.valueOf(randomPing()));
        zhts.setText(String.valueOf(Math.round((float) ((float) (pingBaseline - randomPing())
                / (float) pingBaseline) * 100)));
        showBackButton();
        // Blurs the game logo with radius 20 for the background, while the sharp logo goes to the
        // spinning icon through the shared image loader.
        Glide.with(context).load(speedGames.get(index).getLogo())
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(20))).into(blurImg);
        iconLoader.displayImage(speedGames.get(index).getLogo(), avatarIcon, speedGames.get(index).getId());
        speedRel.setVisibility(View.VISIBLE);
        avatarIcon.setVisibility(View.GONE);
        itemPicker.setVisibility(View.GONE);
        pointLin.setVisibility(View.GONE);
        addGame.setVisibility(View.GONE);
        deteteRel.setVisibility(View.GONE);
        if (progressTextLin.getVisibility() != View.VISIBLE) {
            progressTextLin.setVisibility(View.VISIBLE);
        }
        circleLoading_IV.setVisibility(View.VISIBLE);
        wave_IV.setVisibility(View.VISIBLE);
        AnimationDrawable frameAnim = (AnimationDrawable) wave_IV.getDrawable();
        frameAnim.start();


        // The stored record for this game gets downloadUrlState 5 and is saved back through
        // LitePal.
        SpeedGameListBean bean = SpeedGameStore.findByGameId(speedGames.get(index).getId());
        bean.setDownloadUrlState(5);
        bean.save();

        postStatistics(2, speedGames.get(index).getName());

    }

    /**
     * Restores the speeding view for a game already accelerating without restarting the flow
     * service or the animations, and shows either the open-state panel or an enabled stop button
     * depending on the open-game flag.
     */
    private void resumeSpeedingView() {
        speedStatus = "2";
        speedRel.setVisibility(View.VISIBLE);
        itemPicker.setVisibility(View.GONE);
        pointLin.setVisibility(View.GONE);
        addGame.setVisibility(View.GONE);
        deteteRel.setVisibility(View.GONE);
        avatarIcon.setVisibility(View.VISIBLE);

        if (ApiPrefs.getOpenGameFlag().equals("2")) {
            openState.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
        } else {
            stopButton.setText("");
            openState.setVisibility(View.GONE);
            stopButton.setEnabled(true);
            stopButton.setVisibility(View.VISIBLE);
        }

        showBackButton();
    }

    private void showVipPopup(int state) {  //state：1 加速过程中弹出，0 没有游戏加速
        // Built once and reused; permissionText is kept in a field so later calls can change the
        // message for the requested state.
        if (vipPopup == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

            View contentView = inflater.inflate(R.layout.vip_pop, null);
            vipPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            vipPopup.setFocusable(true);
            ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.vip_pop_background));
            vipPopup.setBackgroundDrawable(colorDrawable);
            TextView permission = contentView.findViewById(R.id.permission); //提升权限
            permissionText = contentView.findViewById(R.id.permission_text); //加速权限
            TextView timeText = contentView.findViewById(R.id.time_text);
            TextView vipText = contentView.findViewById(R.id.vip_text);
            TextView cancleText = contentView.findViewById(R.id.cancle_text);

            timeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, IntegralActivity.class));
                    vipPopup.dismiss();

                }
            });

            vipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, MineActivity.class);
                    intent.putExtra("isStartPay", "1");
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
        if (state == 0) {
            permissionText.setText(R.string.vip_permiess);
        } else {
            permissionText.setText(R.string.over_time);
        }

        if (!vipPopup.isShowing()) {
            vipPopup.showAtLocation(addGame, Gravity.CENTER, 0, 0);
        }
    }


    /**
     * Sends a report with the given type and game name to the report URL. In this activity, type 1
     * carries the '#'-joined recorded names and type 2 the game being started; failures are only
     * logged.
     */
    public static void postStatistics(int type, String gameName) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("type", type);
            jo.put("gameName", gameName);
            HttpClient httpClient = new HttpClient();
            httpClient.request(appContext, AppConstants.reportUrl, jo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a five-second 0 to 360 degree rotation of the loading ring. Starting it sets
     * speedState to 1 and runs SetupFlowTask on a new thread, and finishing it posts message 6, so
     * the running view appears five seconds after start whatever the route setup does.
     */
    private void setupLoadingAnimator() {
        if (loadingAnimator == null) {
            loadingAnimator = ObjectAnimator.ofFloat(circleLoading_IV, "rotation", 0f, 360f);
            loadingAnimator.setDuration(5000); // 设置动画持续时间为5秒
            loadingAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    new Thread(new SetupFlowTask()).start();
                    speedState = 1;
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
        // The update listener is added on every call, while creation happens only when the field
        // is null; the stop paths set it to null so each speed-up gets a new animator.
        loadingAnimator.addUpdateListener(animation -> updateProgressText(animation));
    }

    /**
     * Maps the rotation to a percentage: 180 degrees gives 180 / 360 * 100 = 50, and the final 360
     * gives 100.
     */
    private void updateProgressText(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        int progress = (int) (animatedValue / 360f * 100);
        progress_TV.setText(String.valueOf(progress));
    }

    /**
     * Plays a 300 ms pop from zero to 1.1x around the centre of the marker, then loops a 750 ms
     * swell between 1.0x and 1.3x that reverses forever. The looping animation is created once and
     * replayed through the view's attached animation.
     */
    private void startPulseAnimation() {
        if (scaleAnim == null) {
            scaleAnim = new ScaleAnimation(0, 1.1f, 0, 1.1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            scaleAnim.setDuration(300);
        }

        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (repeatScaleAnim == null) {
                    repeatScaleAnim = new ScaleAnimation(1.0f, 1.3F, 1.0f, 1.3F, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                    repeatScaleAnim.setDuration(750);
                    repeatScaleAnim.setRepeatMode(Animation.REVERSE);
                    repeatScaleAnim.setRepeatCount(Animation.INFINITE);
                    sandianImageView.setAnimation(repeatScaleAnim);
                }

                sandianImageView.startAnimation(sandianImageView.getAnimation());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        sandianImageView.startAnimation(scaleAnim);
    }


    /**
     * Runnable used by the rotation's start listener, so the blocking route-config request and
     * host lookup in fetchFlowDns stay off the main thread.
     */
    public class SetupFlowTask implements Runnable {
        @Override
        public void run() {
            fetchFlowDns();
        }
    }

    /**
     * Runs on a worker thread. It requests the route configuration for gameId and then starts the
     * flow service in DNS mode when routerState is "1", or in route-list mode otherwise, which
     * also requires a cached user. Toasts go through runOnUiThread for this reason; any failure is
     * logged and the rotation still ends normally.
     */
    public void fetchFlowDns() {
        try {
            String result = "";
            JSONObject jo = new JSONObject();
            jo.put("appId", gameId);
            String response = HttpClient.getInstance().request(this, AppConstants.routeConfigUrl, jo.toString());
            // The same body is parsed twice: fastjson gives the loose string fields, and Gson maps
            // the error code and router state into IpBean.
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response);
            final IpBean ipBean = new Gson().fromJson(response, IpBean.class);
            result = jsonObject.getString("");
            final String groupName = jsonObject.getString("groupName");
            final String identify = jsonObject.getString("identify");
            final String dnsUrl = jsonObject.getString("dnsUrl");
            final String dnsPort = jsonObject.getString("dnsPort");
            // Stored in the field before any branch runs, so a later stop removes allowed apps
            // according to the most recent config, even when starting was refused.
            switchPacNameAcce = jsonObject.getString("switchPacNameAcce");
            Log.e(
                    "setFlowDNS",
                    " groupName: " + groupName + " identify: " + identify + " dnsUrl: " + dnsUrl + " dnsPort: " + dnsPort+""+result+"switchPacNameAcce: "+switchPacNameAcce);
            if (AppConstants.successCode.equals(ipBean.getError())) {
                if ("1".equals(ipBean.getRouterState())) { //使用路由加速
                    // Only login type "1" proceeds; "0" is told it has no membership, and other
                    // values get a generic toast.
                    if ("1".equals(AppHelper.getLoginTypeCode())) {
                        if (result.equals("1")) {
                            startSpeedWithDns(groupName, identify, dnsUrl, dnsPort,switchPacNameAcce);
                        }
                    } else if ("0".equals(AppHelper.getLoginTypeCode())) {
                        runOnUiThread(() -> Toast.makeText(this, "您尚未开通会员套餐", Toast.LENGTH_LONG).show());
                    } else {
                        runOnUiThread(() -> Toast.makeText(this, "", Toast.LENGTH_LONG).show());
                    }
                } else {//使用本地加速
                    if (AppHelper.currentUser != null) {
                        // routeList is read as a list of strings and copied into the static array
                        // that startSpeedWithRoutes passes to the SDK.
                        List<String> flowList = (List<String>) jsonObject.get("routeList");
                        String[] test = (String[]) flowList.toArray(new String[flowList.size()]);
                        routeList = test;

                        if ("1".equals(AppHelper.getLoginTypeCode())) {
                            if (result.equals("1")) {
                                startSpeedWithRoutes(groupName, identify, dnsUrl, dnsPort,switchPacNameAcce);
                            }
                        } else if ("0".equals(AppHelper.getLoginTypeCode())) {
                            runOnUiThread(() -> Toast.makeText(this, "您尚未开通会员套餐", Toast.LENGTH_LONG).show());
                        } else {
                            runOnUiThread(() -> Toast.makeText(this, "", Toast.LENGTH_LONG).show());
                        }

                        Log.e("获取本地路由", "获取本地路由" + YunCeng.getFlowRouteList());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static copy of the last fetched route list, written in fetchFlowDns and read by
     * startSpeedWithRoutes.
     */
    public static String[] routeList;

    /**
     * DNS-mode start. It limits the flow to the chosen apps when the switch is "1", starts the
     * flow service, points its DNS at the resolved host, and applies the group config. The same
     * gameType and package rules are undone in message 2.
     */
    void startSpeedWithDns(String groupName, String identify, String dnsUrl, String dnsPort,String switchPacNameAcce) throws IOException { //通过dns加速
        if (switchPacNameAcce.equals("1")) {
            if (gameType.equals("0")) {
                YunCeng.addAllowedApp("");
            } else {//非全部应用
                if (!TextUtils.isEmpty(selectedPackage)) {
                    YunCeng.addAllowedApp(selectedPackage);//选中的应用集合
                    YunCeng.addAllowedApp("com.android.vending");//GooglePlay
                }
            }
        }
        YunCeng.startFlowService(this);

        setFlowDnsForHost(dnsUrl, dnsPort);

        // The per-game identify config is tried first and "default" second; a toast appears and
        // the method returns only when both return non-zero.
        if (YunCeng.flushFlowConfig(groupName, identify) != 0) {
            if (YunCeng.flushFlowConfig(groupName, "default") != 0) {
                ToastUtils.showToast("", context);
                return;
            }
        }

        Log.e("startYunCengSpeed", "groupName: " + groupName + " identify: " + identify+""+YunCeng.getFlowRouteList().toString()+"gamepackage: "+selectedPackage+"gameType: "+gameType);
    }

    /**
     * Route-list mode start. It does the same as startSpeedWithDns and also adds the fetched
     * routes before the config is applied, so the flush sees them.
     */
    void startSpeedWithRoutes(String groupName, String identify, String dnsUrl, String dnsPort,String switchPacNameAcce) throws IOException {
        if(switchPacNameAcce.equals("1")){

            if (gameType.equals("0")) {
                YunCeng.addAllowedApp("");
            } else {//非全部应用
                if (!TextUtils.isEmpty(selectedPackage)) {
                    YunCeng.addAllowedApp(selectedPackage);//选中的应用集合
                    YunCeng.addAllowedApp("com.android.vending");//GooglePlay
                }
            }

        }


        YunCeng.startFlowService(this);
        Log.e("", routeList.toString() + "");
        setFlowDnsForHost(dnsUrl, dnsPort);
        YunCeng.addFlowRoute(routeList);

        if (YunCeng.flushFlowConfig(groupName, identify) != 0) {
            if (YunCeng.flushFlowConfig(groupName, "default") != 0) {

                ToastUtils.showToast("", context);
                return;
            }
        }


        Log.e("startYunCengSpeed", "groupName: " + groupName + "" + "  identify: " + identify+""+YunCeng.getFlowRouteList().toString()+"gamepackage: "+selectedPackage);
    }


    /**
     * Resolves the DNS host name to a numeric address and hands that address with the port to the
     * SDK. The lookup blocks, which is why it is reached only from the worker thread in
     * fetchFlowDns.
     */
    public void setFlowDnsForHost(String url, String dnsPort) {
        InetAddress address = null;
        try {
            address = InetAddress.getByName(url);


        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        YunCeng.setFlowDNS(address.getHostAddress(), dnsPort);

        Log.e("setFlowDNS", "url: " + url + "" + address.getHostAddress() + " dnsPort: " + dnsPort);
    }

    public String pickRandomPort() {
        String[] array = {"9001", "9002", "9003", "9004", "9005"};
        int index = new Random().nextInt(array.length - 1);
        return array[index];
    }

    /**
     * Refreshes the shown ping and percentage, then reposts itself every five seconds on
     * speedHandler; message 2 and onDestroy remove it.
     */
    private Runnable pingRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                ping.setText(String.valueOf(randomPing()));
                zhts.setText(String.valueOf(Math.round((float) ((float) (pingBaseline - randomPing())
                        / (float) pingBaseline) * 100)));
                speedHandler.postDelayed(this, 5000);
            } catch (Exception e) {

            }

        }
    };

    /**
     * Starts the SDK's network diagnosis. Three specific game ids set port 443 or 80, and every
     * other game keeps port 0. The callback reads TcpCheck.avg from the JSON result into
     * measuredPing and the ping label; a result without it is only logged.
     */
    public void startNetDiag() {

        com.aliyun.security.yunceng.android.sdk.traceroute.a listener = new com.aliyun.security.yunceng.android.sdk.traceroute.a() {
            @Override
            public void a(String result) {
                Log.d("test", "netdiag result is: " + result);
                // 结果转为json，并解析返回值
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    JSONObject checkItemObj = jsonObj.getJSONObject("TcpCheck");
                    measuredPing = checkItemObj.getInt("avg");
                    Log.e("网络测速的结果", "网络测速的结果" + measuredPing);
                    ping.setText(String.valueOf(measuredPing));
                } catch (Exception e) {
                    Log.d("test", "netdiag json error : " + e.toString());
                }
            }
        };
        // 启动网络诊断
        String ip = "";
        int port = 0;
        try {
            if (gameId.equals("152")) {
                ip = "";
                port = 443;
            }

            if (gameId.equals("157")) {
                ip = "";
                port = 80;
            }

            if (gameId.equals("161")) {
                ip = "";
                port = 80;
            }
        } catch (Exception e) {

        }


        YunCeng.startNetworkDiagnosis(ip, port, 0, listener);
    }


    /**
     * nextInt(80) gives 0 to 79, the modulo by 41 maps that to 0 to 40, and adding 40 gives 40 to
     * 80. For example, a draw of 55 becomes 14 and then 54.
     */
    private int randomPing() {
        Random rand = new Random();
        int randomNum = rand.nextInt(80) % (41) + 40;
        return randomNum;
    }


    /**
     * Asks for confirmation before stopping. Confirming reports the stop event on a new thread and
     * sends message 2, which does the actual teardown on the main thread.
     */
    private void showStopSpeedDialog() {
        try {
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
                    }).show();
        } catch (Exception e) {

        }
    }


    @Override
    public void setStringValues(View view, String... strings) {
    }

    /**
     * Unregisters the bus and the receiver and clears every pending speedHandler message and
     * runnable, including the ping refresh. It cancels animators with their listeners removed, so
     * no end callback posts message 6 after the view is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        speedHandler.removeCallbacksAndMessages(null);
        if (loadingAnimator != null) {
            loadingAnimator.removeAllListeners();
            loadingAnimator.cancel();
            loadingAnimator = null;
        }

        if (scaleAnim != null) {
            scaleAnim.cancel();
            scaleAnim = null;
        }
        if (repeatScaleAnim != null) {
            repeatScaleAnim.cancel();
            repeatScaleAnim = null;
        }


        if (adDialog != null) {
            adDialog.dismiss();
        }


        Log.e("SpeedGameActivityId", "onDestroy:  ");
        unregisterReceiver(networkReceiver);
        Log.e("SpeedGameActivityId", "onDestroy:  ");
    }

    /**
     * Reacts to connectivity broadcasts. When a network is available, it hides the offline banner,
     * redraws the cards and saves net state "1". Otherwise it shows the banner, stops any active
     * speed-up through message 2 and saves "2".
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                networkLin.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                UserInfoPrefs.setNetState(NewMainActivity.this.context, "1");
            } else {
                networkLin.setVisibility(View.VISIBLE);
                if (!AppConstants.speedGameId.equals("-1")
                        && !AppConstants.speedGameId.equals("")
                        && AppConstants.speedGameId != null
                ) {
                    speedHandler.sendEmptyMessage(2);
                }
                UserInfoPrefs.setNetState(NewMainActivity.this.context, "2");
            }
        }
    }
}
