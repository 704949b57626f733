/*
 * Runs the game acceleration screen: saved games are loaded into a swipeable picker with page
 * dots, and starting one plays a five-second ring animation while a background task fetches route
 * settings and starts the YunCeng flow service for the game's package. When the ring stops, a
 * chronometer and a five-second simulated ping refresh begin and, unless the open-game flag is
 * "2", the game launches after a three-second countdown. Stopping goes through eventHandler
 * message 2. Startup also checks permissions, offers signature-checked APK updates and reports
 * events. AppConstants.speedGameId marks the game being accelerated, with "-1" meaning none.
 */
package com.kf.ttjsq.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.aliyun.security.yunceng.android.sdk.YunCeng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.MainGameActivity;
import com.kf.ttjsq.MineActivity;
import com.kf.ttjsq.R;
import com.kf.ttjsq.SpeedRecycleAdapter;
import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.base.BaseActivity;
import com.kf.ttjsq.base.RequestTags;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.bean.EventBean;
import com.kf.ttjsq.bean.GameBean;
import com.kf.ttjsq.bean.IpBean;
import com.kf.ttjsq.bean.Item;
import com.kf.ttjsq.bean.SetBean;
import com.kf.ttjsq.bean.Shop;
import com.kf.ttjsq.bean.SpeedGameListBean;
import com.kf.ttjsq.listener.ViewArrayListener;
import com.kf.ttjsq.net.utils.ApiPrefs;
import com.kf.ttjsq.net.utils.HttpClient;
import com.kf.ttjsq.utils.AppInfoUtils;
import com.kf.ttjsq.utils.DialogBuilder;
import com.kf.ttjsq.utils.FileDeleteUtils;
import com.kf.ttjsq.utils.PrefsUtils;
import com.kf.ttjsq.utils.SpeedGameStore;
import com.kf.ttjsq.utils.ToastUtils;
import com.kf.ttjsq.utils.discretescrollview.transform.ScaleTransformer;
import com.kf.ttjsq.view.DiscreteScrollView;
import com.kf.ttjsq.view.RoundImageView;
import com.squareup.picasso.Picasso;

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
import java.util.List;
import java.util.Random;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * Implements ViewArrayListener so SpeedRecycleAdapter can report taps through setIntValues, and
 * CurrentItemChangeListener so the picker reports the centred item to onCurrentItemChanged.
 */
public class MainNotDownActivity extends BaseActivity implements ViewArrayListener, DiscreteScrollView.CurrentItemChangeListener {
    /**
     * Set to this activity in the constructor, so it always refers to the most recently
     * constructed instance; reportEvent, the update dialog and the YunCeng flow calls use it as
     * their context.
     */
    public static Context appContext;
    /**
     * Average TCP check time parsed from the network diagnosis result; when parsing succeeds it
     * replaces the random value shown in ping.
     */
    public int pingResult;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.open_state)
    RelativeLayout openState;
    Unbinder unbinder;
    /**
     * Filled from the "routeList" array of the route configuration response in fetchRouteInfo and
     * handed to YunCeng.addFlowRoute by startFlowWithRoutes; being static, it keeps the last
     * fetched value across instances.
     */
    public static String[] routeList;
    @BindView(R.id.open_games)
    LinearLayout openGames;

    @BindView(R.id.iv_speed_detail_circle_loading)
    ImageView circleLoading_IV;

    @BindView(R.id.speed_wave)
    ImageView wave_IV;

    @BindView(R.id.right_img)
    ImageView rightImg;

    @BindView(R.id.right_img_2)
    ImageView rightImg2;

    @BindView(R.id.back_img)
    ImageView backImg;

    @BindView(R.id.speed_rel)
    RelativeLayout speedRel;

    @BindView(R.id.detete_rel)
    RelativeLayout deteteRel;

    @BindView(R.id.blur_img)
    RoundImageView blurImg;

    @BindView(R.id.chronometer)
    Chronometer chronometer;

    @BindView(R.id.ping)
    TextView ping;

    @BindView(R.id.zhts)
    TextView zhts;

    @BindView(R.id.dot_img)
    ImageView dotImg;

    @BindView(R.id.avatar_icon)
    AvatarImageView avatarIcon;

    @BindView(R.id.sandian)
    ImageView sandianImageView;

    @BindView(R.id.center_img)
    AvatarImageView centerImg;

    @BindView(R.id.stop_button)
    Button stopButton;

    @BindView(R.id.add_game)
    ImageView addGame;
    @BindView(R.id.swip_lin)
    LinearLayout swipLin;


    /**
     * Static full catalogue from the last successful game list response; loadGameList and
     * onDataLoaded replace it and then filter it against SpeedGameStore to build speedGames.
     */
    public static List<GameBean.game> allGames = new ArrayList<>();
    /**
     * Application context used for toasts, intents and image loading; dialogs that need a window
     * are built on this activity or appContext instead.
     */
    private Context context = TtjsqApplication.getAppContext();
    /**
     * The user's saved games in SpeedGameStore order; adapter indexes in setIntValues and the
     * picker position in onCurrentItemChanged index into this list, so it must stay in step with
     * what speedAdapter shows.
     */
    public List<GameBean.game> speedGames = new ArrayList();
    private boolean speedStarted = false;
    private boolean downloadStarted = false;
    private SpeedRecycleAdapter speedAdapter;
    /**
     * Requested together under request code 0; isAnyPermissionLacking walks this array and stops
     * at the first denied entry.
     */
    public static String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE", "android.permission.CAMERA"};
    private boolean permissionChecked = false;
    /**
     * Built anew by initRotateAnimation each time acceleration starts; its start and end listeners
     * drive route fetching, speedState and the switch to the running view.
     */
    private ObjectAnimator rotateAnimator;
    /**
     * Checked by the download loop before every read; the dialog's cancel button sets it, and
     * showDownloadDialog resets it before each new download.
     */
    private boolean downloadCancelled = false;
    /**
     * The current game's logo, name, package and id are filled from intent extras by
     * readIntentExtras on every onStart, and overwritten by setIntValues when a game is picked in
     * the list.
     */
    private String gameLogo = "";
    private String gameName = "";
    /**
     * The package added to and removed from the flow service's allowed apps, and the one
     * launchGame opens.
     */
    private String gamePackage = "";
    private String gameId = "";
    /**
     * Set to "1" by the first automatic start in onStart, so later onStart calls on this instance
     * do not start acceleration again.
     */
    private String startedFlag = "0";
    /**
     * Read once in onCreate from UserInfoPrefs.getDownFalse; true keeps this screen as the game
     * list and returns to it after stopping, false sends the user to MainGameActivity instead.
     */
    private boolean vpnMode = false;
    private DiscreteScrollView itemPicker;
    private List<Item> items;
    private Shop shop;

    /**
     * "0" before any action, "2" while the acceleration view is shown (onStart then draws the back
     * arrow), "1" after returning to the list (onStart then draws the avatar).
     */
    private String speedStatus = "0";


    /**
     * Assigned in showDownloadDialog before the download thread starts; that thread is the only
     * sender of progressHandler messages, which read both fields.
     */
    private ProgressBar progressBar;
    private Dialog progressDialog;
    /**
     * Percentage written by the download thread and read on the main thread when progressHandler
     * receives message 1.
     */
    private int downloadProgress;
    /**
     * Written by the download thread and saved to ApiPrefs; installApk rebuilds the same path in a
     * local variable.
     */
    private String downloadDir;
    /**
     * Reference latency for the improvement figure, round((maxPing - p) / maxPing * 100); with p =
     * 60 that is round(100 / 160 * 100) = round(62.5) = 63.
     */
    public static int maxPing = 160;

    @BindView(R.id.progress_text)
    TextView progress_TV;

    @BindView(R.id.progress_text_lin)
    LinearLayout progressTextLin;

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

    @OnClick({R.id.back_img, R.id.add_game, R.id.stop_button, R.id.center_img, R.id.start_game, R.id.right_img, R.id.game_stopspeed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.center_img:
                // Logged-in users go to their account screen; others are sent to login, whose
                // result comes back through onActivityResult with loginRequestCode.
                if (AppHelper.isLoggedIn()) {
                    AppHelper.reportEvent37(context);
                    Intent intent = new Intent(context, MineActivity.class);
                    startActivity(intent);
                } else {
                    AppHelper.reportEvent36(context);
                    goLogin();
                }
                break;
            case R.id.start_game:
                startSelectedGame();
                break;
            case R.id.stop_button:
                showStopDialog();
                break;
            case R.id.game_stopspeed:
                showStopDialog();
                break;
            case R.id.back_img:
                // In list mode the back arrow returns from the acceleration view to the picker;
                // otherwise it opens MainGameActivity.
                if (vpnMode) {
                    // speedState is 1 between the start and the end of the rotation, while the
                    // route fetch may still be starting the flow service, so leaving the view is
                    // refused during that window.
                    if (speedState == 1) {
                        ToastUtils.showToast("正在启动加速功能，稍后重试", context);
                    } else {
                        // Listeners are removed before cancel because ObjectAnimator.cancel also
                        // calls onAnimationEnd, which would start the chronometer, the ping task
                        // and the launch countdown. initRotateAnimation builds a fresh animator on
                        // the next start, so this one needs no listeners afterwards.
                        if (rotateAnimator != null) {
                            rotateAnimator.removeAllListeners();
                            rotateAnimator.cancel();
                        }

                        showCenterAvatar();
                        speedAdapter.notifyDataSetChanged();

                        speedRel.setVisibility(View.GONE);
                        itemPicker.setVisibility(View.VISIBLE);
                        pointLin.setVisibility(View.VISIBLE);
                        addGame.setVisibility(View.VISIBLE);
                        deteteRel.setVisibility(View.VISIBLE);
                        avatarIcon.setVisibility(View.GONE);
                        stopButton.setVisibility(View.GONE);
                        openState.setVisibility(View.GONE);
                        // Marks the list as shown so the next onStart draws the avatar rather than
                        // the back arrow.
                        speedStatus = "1";
                    }

                } else {
                    Intent intent = new Intent(context, MainGameActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.add_game:
                // Saves the number of games in the list under the "addList" key, taken before the
                // user can add any on the next screen.
                PrefsUtils.putInt2(context, "addList", speedGames.size());
                Intent intent = new Intent(context, MainGameActivity.class);
                startActivity(intent);
                AppHelper.reportEvent34(context);
                break;

            default:
                break;
        }
    }

    /**
     * Launches the current game only if gamePackage is installed and the user type is "2" or "3".
     * The type comes from AppHelper.currentUser when it is loaded, otherwise from the value cached
     * in ApiPrefs, and only that fallback path sets AppConstants.memberFlag to "1". Any other
     * type, or a missing package, just shows a toast.
     */
    private void startSelectedGame() {
        if (isGameInstalled(this, gamePackage)) {
            if (AppHelper.currentUser != null) {
                if ("3".equals(AppHelper.currentUser.getUserType()) || "2".equals(AppHelper.currentUser.getUserType())) {
                    launchGame(gamePackage);
                } else {
                    Toast.makeText(this, "您尚未开通会员套餐", Toast.LENGTH_LONG).show();
                }

            } else {
                if ("3".equals(ApiPrefs.getUserType()) || "2".equals(ApiPrefs.getUserType())) {
                    AppConstants.memberFlag = "1";
                    launchGame(gamePackage);
                } else {
                    Toast.makeText(this, "您尚未开通会员套餐", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(this, "暂未安装这款游戏，请下载", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * getLaunchIntentForPackage returns null when the package has no launcher activity, so the
     * NullPointerException from addFlags lands in the catch, which re-enables the stop button
     * disabled by the countdown and restores its label. FLAG_ACTIVITY_NEW_TASK starts the game in
     * its own task.
     */
    private void launchGame(String packageName) {
        try {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launchIntent);
        } catch (Exception e) {
            stopButton.setEnabled(true);
            stopButton.setText("停止加速");
        }
    }

    /**
     * Collects every installed package name and tests membership by exact name; when the package
     * manager returns null the list stays empty and the result is false.
     */
    private boolean isGameInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                packageNames.add(installedPackages.get(i).packageName);
            }
        }
        return packageNames.contains(packageName);
    }

    /**
     * Created during construction on the main thread, so its messages run on the UI thread even
     * when sent from the worker thread in onStart. Message 1 shows the acceleration view and
     * starts the rotation; message 2 performs the full stop.
     */
    private Handler eventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // rotateAnimator must already exist; onStart's worker thread calls
                    // initRotateAnimation before sending this message.
                    speedRel.setVisibility(View.VISIBLE);
                    rotateAnimator.start();
                    titleText.setText(gameName);

                    // Random placeholders until runNetworkDiagnosis reports a measured value; the
                    // improvement figure uses its own random draw, separate from the ping shown.
                    ping.setText(String.valueOf(randomPing()));
                    zhts.setText(String.valueOf((Math.round(Float.valueOf(maxPing - randomPing()) / maxPing * 100))));

                    // The blurred logo fills the background image, while the sharp logo goes into
                    // avatarIcon, which stays hidden until the rotation ends.
                    Glide.with(context).load(gameLogo).apply(RequestOptions.bitmapTransform(new BlurTransformation(25))).into(blurImg);
                    if (gameLogo != null && !TextUtils.isEmpty(gameLogo)) {
                        Picasso.with(context).load(gameLogo).into(avatarIcon);
                    }
                    avatarIcon.setVisibility(View.GONE);
                    itemPicker.setVisibility(View.GONE);
                    pointLin.setVisibility(View.GONE);
                    addGame.setVisibility(View.GONE);
                    deteteRel.setVisibility(View.GONE);
                    progressTextLin.setVisibility(View.VISIBLE);
                    circleLoading_IV.setVisibility(View.VISIBLE);
                    wave_IV.setVisibility(View.VISIBLE);
                    break;
                // Full stop: clears the active game marker, stops the flow service, removes the
                // package from the allowed apps and resets both the chronometer and the shared
                // speedingTime. Reached from the stop dialog and from a logout event of type 10.
                case 2:
                    // 停止加速
                    AppHelper.reportEvent65(context);
                    AppConstants.speedGameId = "-1";
                    try {
                        // A failure to stop the service is only printed; the rest of the reset
                        // still runs so the screen leaves the accelerating state.
                        YunCeng.stopFlowService();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(gamePackage)) {
                        YunCeng.delAllowedApp(gamePackage);
                    }
                    Toast.makeText(MainNotDownActivity.this, "已为您停止加速", Toast.LENGTH_LONG).show();
                    // Setting the base to now before stopping makes the displayed time read 00:00.
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.stop();
                    AppConstants.speedingTime = 0;
                    // In list mode the picker comes back on this screen; otherwise the user is
                    // sent to MainGameActivity and this activity finishes.
                    if (vpnMode) {
                        speedAdapter.notifyDataSetChanged();
                        itemPicker.setVisibility(View.VISIBLE);
                        pointLin.setVisibility(View.VISIBLE);
                        deteteRel.setVisibility(View.VISIBLE);
                        avatarIcon.clearAnimation();
                        openState.setVisibility(View.GONE);
                        speedRel.setVisibility(View.GONE);
                        stopButton.setVisibility(View.GONE);
                        addGame.setVisibility(View.VISIBLE);
                        showCenterAvatar();
                        speedStatus = "1";
                    } else {
                        Intent intent = new Intent(context, MainGameActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
            }
        }
    };

    /**
     * Bridges the download thread to the UI: message 1 copies downloadProgress into the bar,
     * message 2 closes the dialog and installs the file named after AppHelper.getAppVersion, the
     * same name downloadApk wrote.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Log.e("下载进度条", "下载进度条" + downloadProgress);
                    progressBar.setProgress(downloadProgress);
                    break;
                case 2:
                    progressDialog.dismiss();
                    installApk(AppHelper.getAppVersion(context));
                    break;

            }
        }
    };

    /**
     * Index of the game last removed in setIntValues; onDataLoaded uses it to decide which title
     * to show after the list reloads.
     */
    int pendingIndex = -1;
    /**
     * 0 before any animation, 1 once the rotation has started, 2 after it has ended.
     */
    int speedState = 0;

    /**
     * Publishes this instance through the static instance and appContext fields before onCreate
     * runs; installApk and showStopDialog use instance.
     */
    public MainNotDownActivity() {
        instance = this;
        appContext = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_not_down);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // A stored "1" selects list mode; any other value selects the mode that leaves for
        // MainGameActivity after stopping.
        if (UserInfoPrefs.getDownFalse(context).equals("1")
                ) {
            vpnMode = true;
        } else {
            vpnMode = false;
        }

        initViews8();
        initUi();
        initSpeed();
        Log.e("Mian","onCreate:  ");
    }


    /**
     * Initializes YunCeng and shows the VPN explanation dialog unless ApiPrefs records consent as
     * "1". On Android M and later the data load waits for the permission check; earlier versions
     * go straight to initData3.
     */
    private void initSpeed() {
        initYunCeng();
        if (!"1".equals(ApiPrefs.getVpnAuthState())) {
            showVpnDialog();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        } else {
            initData3();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * A missing extra becomes null; runNetworkDiagnosis keeps its gameId.equals calls inside a
     * try, and message 1 checks gameLogo before loading it with Picasso.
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
        if (speedAdapter != null) {
            speedAdapter.notifyDataSetChanged();
        }
        stopButton.setEnabled(true);
        stopButton.setText("停止加速");
        Log.e("Mian","  onRestart");
    }

    @Override
    public void onStart() {
        super.onStart();
        readIntentExtras();



        if (vpnMode) {
            if (speedStatus.equals("2")) {
                showBackImage();
            } else {
                showCenterAvatar();
            }
        } else {
            if (!startedFlag.equals("1")) {

                if (AppConstants.speedGameId != null && !AppConstants.speedGameId.equals("-1") && AppConstants.speedGameId.length() > 0) {
                    // The worker thread runs the diagnosis and host resolution, builds the
                    // animator and sends the start report, then sends message 1 so the view
                    // changes and the animator start happen on the UI thread; only the wave
                    // drawable is started directly, through runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            startedFlag = "1";
                            runNetworkDiagnosis();
                            // Resolves the DNS host in parallel; the flow start inside
                            // fetchRouteInfo needs hostAddresses and aborts with
                            // UnknownHostException if resolution has not finished.
                            HostResolveThread hrt = new HostResolveThread();
                            hrt.start();

                            initRotateAnimation();
                            runOnUiThread(() -> ((AnimationDrawable) wave_IV.getDrawable()).start());
                            // A type 2 report carries the single started game's name; type 1 in
                            // loadGameList carries the joined list.
                            reportEvent(2, gameName);
                            eventHandler.sendEmptyMessage(1);

                        }
                    }).start();
                }
            }

        }
        Log.e("Mian","onStart:  ");
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventLogOut(EventBean eventBean) {
        Log.e("getEventLogOut", "getEventLogOut0");
        if (eventBean.getType() == 10) {
            Log.e("getEventLogOut", "getEventLogOut1");
            if (AppConstants.speedGameId != null && !AppConstants.speedGameId.equals("-1") && !AppConstants.speedGameId.equals("")) {
                Log.e("getEventLogOut", "getEventLogOut2");
                eventHandler.sendEmptyMessage(2);
            }
        }
    }


    /**
     * Static reference to the last constructed activity, assigned in the constructor.
     */
    public static MainNotDownActivity instance;

    /**
     * Wires the picker to SpeedRecycleAdapter with a 120 ms transition and a scale transformer
     * that shrinks off-centre items to 88 %; the adapter's click callbacks arrive in setIntValues.
     */
    private void initViews8() {
        itemPicker = (DiscreteScrollView) findViewById(R.id.item_picker);
        shop = Shop.get();
        items = shop.getData();
        itemPicker.setCurrentItemChangeListener(this);
        speedAdapter = new SpeedRecycleAdapter(context);
        itemPicker.setAdapter(speedAdapter);
        itemPicker.setItemTransitionTimeMillis(120);
        itemPicker.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.88f)
                .build()
        );
        speedAdapter.setClickListener(MainNotDownActivity.this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusMessage(String s) {
        Log.e("getEvent解压当前文件的进度", "getEventBusMessage解压当前文件的进度" + s);
        speedAdapter.updateProgress(s);
    }

    /**
     * Shows the user avatar in the header instead of the back arrow; the head image loads only
     * when logged in with a stored URL, otherwise the view keeps its current image.
     */
    void showCenterAvatar() {
        backImg.setVisibility(View.GONE);
        centerImg.setVisibility(View.VISIBLE);

        if (AppHelper.isLoggedIn()) {
            Log.e("setUserBean", UserInfoPrefs.getHeadImgUrl(context) + "  " + UserInfoPrefs.getNickName(context));
            if (UserInfoPrefs.getHeadImgUrl(context) != null && !TextUtils.isEmpty(UserInfoPrefs.getHeadImgUrl(context))) {
                Picasso.with(context).load(UserInfoPrefs.getHeadImgUrl(context)).into(centerImg);
            }

        }
    }

    void showBackImage() {
        backImg.setVisibility(View.VISIBLE);
        centerImg.setVisibility(View.GONE);
    }

    /**
     * Posts a catalogue query (page 1, size 3000, empty name, overseas "2") and waits for
     * HttpClient's response, then rebuilds speedGames by matching each stored SpeedGameStore
     * gameId against the catalogue ids. Order follows the store, and a stored id with no catalogue
     * match is dropped. Any exception, including a response Gson cannot map, is printed and
     * swallowed.
     */
    public void loadGameList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "1");
            jsonObject.put("pageNum", String.valueOf(1));
            jsonObject.put("pageSize", "3000");
            jsonObject.put("name", "");
            jsonObject.put("overseas", "2");
            String resultJson = HttpClient.getInstance().request(context, AppConstants.gameListUrl, jsonObject.toString());
            Gson gson = new Gson();
            GameBean gameList = gson.fromJson(resultJson, GameBean.class);
            if (gameList.getError().equals(AppConstants.successCode)) {
                // Clears the old list object before switching to the new one, so anything still
                // holding the previous static list sees it empty.
                allGames.clear();
                allGames = gameList.getAppList();
                Log.e("testData", "allGameList.size: " + allGames.size());
                speedGames.clear();
                // Nested scan costs stored entries times catalogue size; a stored id that appears
                // twice in the catalogue adds the game twice.
                for (SpeedGameListBean addData : SpeedGameStore.loadAll()) {
                    Log.e("testData", "getAllGameData.size: " + SpeedGameStore.loadAll().size());
                    String getGameId = addData.getGameId();
                    List<GameBean.game> games = allGames;
                    for (GameBean.game game : games) {
                        if (getGameId.equals(game.getId())) {
                            speedGames.add(game);
                            Log.e("testData", "addList.size: " + speedGames.size() + " " + game.getName().toString());
                        }
                    }

                }
                // Dots and adapter are refreshed from the rebuilt list before the report is sent.
                updatePointIndicator();
                speedAdapter.refreshGames(speedGames);

                // Joins the names with "#": games A, B and C become "A#B#C". With no saved games
                // the value stays null, TextUtils.isEmpty treats it as empty, and no report is
                // sent.
                String gameNameList = null;
                for (int i = 0; i < speedGames.size(); i++) {
                    if (i == 0) {
                        gameNameList = speedGames.get(i).getName();
                    } else {
                        gameNameList += "#" + speedGames.get(i).getName();
                    }
                }
                if (!TextUtils.isEmpty(gameNameList)) {

                    reportEvent(1, gameNameList);
                }


            } else {
                Toast.makeText(context, gameList.getMsg(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setStringValues(View view, String... args) {
    }

    @Override
    public void onDataLoaded(Object data, String requestTag) {
        if (requestTag.equals(RequestTags.GAME_LIST)) {
            GameBean gameList = (GameBean) data;
            if (gameList.getError().equals(AppConstants.successCode)) {
                allGames.clear();
                allGames = gameList.getAppList();
                speedGames.clear();
                for (SpeedGameListBean addData : SpeedGameStore.loadAll()) {
                    String getGameId = addData.getGameId();
                    List<GameBean.game> games = allGames;
                    for (GameBean.game game : games) {
                        if (getGameId.equals(game.getId())) {
                            speedGames.add(game);
                        }
                    }

                }
                updatePointIndicator();
                try {


                    // Title choice: an empty list shows the default title; after removing the game
                    // at index 0 or 1 the first game's name is shown; otherwise the picker's
                    // current item minus one is used, so item 3 shows speedGames[2] and selects
                    // the third dot. Exceptions, such as an index beyond the shrunken list, are
                    // swallowed so the refresh below still runs.
                    if (speedGames.size() == 0) {
                        titleText.setText("我的游戏");

                    } else {

                        if (pendingIndex == 0 || pendingIndex == 1) {
                            titleText.setText(speedGames.get(0).getName());
                        } else {


                            if (itemPicker.getCurrentItem() > 0) {
                                titleText.setText(speedGames.get(itemPicker.getCurrentItem() - 1).getName());
                                setPointSelected(itemPicker.getCurrentItem() - 1);
                            }

                        }
                    }
                } catch (Exception e) {

                }

                speedAdapter.refreshGames(speedGames);


                String gameNameList = null;
                for (int i = 0; i < speedGames.size(); i++) {
                    if (i == 0) {
                        gameNameList = speedGames.get(i).getName();
                    } else {
                        gameNameList += "#" + speedGames.get(i).getName();
                    }
                }
                if (!TextUtils.isEmpty(gameNameList)) {

                    reportEvent(1, gameNameList);
                }


            } else {
                Toast.makeText(context, gameList.getMsg(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Runs first in initSpeed, ahead of the VPN dialog whose button starts the flow service.
     */
    private void initYunCeng() {
        YunCeng.initEx(AppConstants.yunCengAppKey, "default");
    }


    //动态申请权限
    private void requestPermissions() {
        // Thread.run() 在当前线程中同步执行
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 检查是否缺少相应的权限
                boolean isLacking = isAnyPermissionLacking(MainNotDownActivity.this);
                if (isLacking) {
                    // 缺少权限则申请
                    ActivityCompat.requestPermissions(MainNotDownActivity.this, MainNotDownActivity.permissions, 0);
                } else {
                    initData3();
                }
            }
        }).run();
    }

    //判断是否缺少权限
    public static boolean isAnyPermissionLacking(Context context) {
        // Returns true at the first denied permission, so with only CAMERA denied the whole set is
        // requested again.
        for (String permission : permissions) {
            boolean lacks = isLacksPermission(context, permission);
            if (lacks) {
                return true;
            }
        }
        return false;
    }

    private static boolean isLacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 处理请求权限的响应
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("grantResults", "允许权限");
                initData3();
            } else {
                Toast.makeText(this, "请允许权限", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    /**
     * Runs the update check, user info request, first-run cleanup and list load in that order;
     * checkUpdate and loadGameList wait for their HTTP responses on the calling thread.
     */
    public void initData3() {
        checkUpdate();
        AppHelper.requestUserInfo(this);
        prepareDownloadDir();
        loadGameList();
    }

    private void prepareDownloadDir() {
        // First run is stored as "-1"; the flag is switched to "1" before the cleanup so the
        // folder is cleared only once.
        if ("-1".equals(ApiPrefs.getFirstRun())) {
            ApiPrefs.setFirstRun("1");
            createDownloadDir();
        }
    }

    private void createDownloadDir() {
        // Clears the "ttjsqdownload" folder, not the "ttjsq" folder that holds downloaded update
        // APKs.
        String path = Environment.getExternalStorageDirectory() + "/";
        // 清理下载目录
        String downloadDir = path + "ttjsqdownload";
        FileDeleteUtils.clearDirectory(this, new File(downloadDir).toString());
    }

    /**
     * 用于更新
     */
    private void checkUpdate() {
        // Stores the agreement URLs and token from the settings response before deciding on an
        // update. updateType "1" shows nothing; any other value opens a non-cancelable dialog
        // whose decline button finishes the activity for "3" and just closes the dialog otherwise.
        // A network or parse failure shows a toast.
        SetBean setBean;
        try {
            String resultJson = HttpClient.getInstance().request(context, AppConstants.settingsUrl, "");
            Gson gson = new Gson();
            setBean = gson.fromJson(resultJson, SetBean.class);
            if (AppConstants.successCode.equals(setBean.getError())) {
                UserInfoPrefs.setUserAgreementUrl(context, setBean.getUserAgreementUrl());
                UserInfoPrefs.setPrivacyAgreementUrl(context, setBean.getPrivacyAgreementUrl());
                AppConstants.userAgreementUrl = setBean.getUserAgreementUrl();
                AppConstants.privacyAgreementUrl = setBean.getPrivacyAgreementUrl();
                ApiPrefs.setToken(setBean.getToken());
                Log.e("result.getUpdateType()", setBean.getUpdateType() + "");
                if (!setBean.getUpdateType().equals("1")) {

                    // Built on appContext, which the constructor set to this activity, so the
                    // dialog has a window to attach to.
                    AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                    builder.setTitle("发现新版本");
                    builder.setMessage(setBean.getDescription());
                    builder.setCancelable(false);

                    builder.setNegativeButton("先不更了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 此处如果强制更新则退出应用,否则取消弹窗
                            if (setBean.getUpdateType().equals("3")) {
                                finish();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.setPositiveButton("马上更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Passes this activity as the dialog context along with the download
                            // URL from settings; the download starts as soon as the progress
                            // dialog shows.
                            showDownloadDialog(MainNotDownActivity.this, setBean.getDownloadUrl());
                            Log.e("发现版本的数据", "下载url： " + setBean.getDownloadUrl());
                            dialog.dismiss();
                        }
                    });
                    builder.show();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "连接失败,请重试", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == YunCeng.START_YC_FLOW_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                ApiPrefs.setVpnAuthState("1");


                try {
                    YunCeng.startFlowService(appContext);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                ApiPrefs.setVpnAuthState("2");
                showAuthDialog();
            }
        }
        if (AppConstants.loginRequestCode == requestCode) {
            if (RESULT_OK == resultCode) {
                if (!AppHelper.isLoggedIn()) {
                    finish();
                } else {
                    Intent intent = new Intent(context, MineActivity.class);
                    startActivity(intent);
                }

            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 申请 VPN 授权
     */
    public void showVpnDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.vpn_dialog, null);
        dialog.setContentView(view);
        //获取屏幕对象
        WindowManager windowManager = this.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        //获取对话框当前的参数值
        Window dialogWindow = dialog.getWindow();
        //设置位置
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //宽度为屏幕宽度的95%
        lp.width = (int) (displayMetrics.widthPixels * 0.95);
        dialogWindow.setAttributes(lp);

        ImageView gifIV = (ImageView) view.findViewById(R.id.gif_iv);
        RelativeLayout iKnow_RL = (RelativeLayout) view.findViewById(R.id.iknow_rel);
        dialog.setCanceledOnTouchOutside(false);

        Picasso.with(context).load(R.drawable.vpn_tip).into(gifIV);

        iKnow_RL.setOnClickListener(v -> {
            try {
                YunCeng.startFlowService(appContext);
            } catch (IOException e) {
                e.printStackTrace();
            }
            dialog.dismiss();
        });
        dialog.show();

    }


    /**
     * Shown after VPN consent is refused: retrying starts the flow service again, while cancelling
     * shows a toast and finishes the activity, since as that toast states acceleration is
     * unavailable without consent.
     */
    public void showAuthDialog() {
        //构建一个dialog对象
        final Dialog dialog = new Dialog(this);
        //去掉dialog默认的头部
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设定dialog的布局文件
        View view = LayoutInflater.from(this).inflate(R.layout.camero_icon_dialog, null);
        dialog.setContentView(view);
        //获取屏幕对象
        WindowManager windowManager = this.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        //获取对话框当前的参数值
        Window dialogWindow = dialog.getWindow();
        //设置位置
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //宽度为屏幕宽度
        lp.width = displayMetrics.widthPixels * 1;
        // Width and height are multiplied by 1, so the dialog fills the whole screen.
        lp.height = (int) (displayMetrics.heightPixels * 1);
        dialogWindow.setAttributes(lp);
        //显示dialog
        dialog.show();

        //获取弹出框中的控件
        RelativeLayout choosePhotoRL = (RelativeLayout) view.findViewById(R.id.choose_photo_rel);
        RelativeLayout cancelRL = (RelativeLayout) view.findViewById(R.id.cancel_rel);
        choosePhotoRL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 重新申请授权
                dialog.dismiss();
                try {
                    YunCeng.startFlowService(appContext);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        cancelRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击取消消失dialog
                dialog.dismiss();
                Toast.makeText(context, "已无法为您提供加速服务，请退出重新授权", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }


    private void initUi() {
        resetTitle();
    }

    /**
     * Hides the right header icon and shows the default title, the same one used when the list is
     * empty.
     */
    private void resetTitle() {
        rightImg.setVisibility(View.GONE);
        titleText.setText("我的游戏");
    }

    @Override
    public void setIntValues(View view, int... params) {

        if (view.getId() == R.id.iv_adapter_item_game_icon) {
            // 开始加速所选游戏
            if (params[0] == 1000928) {
                speedStatus = "2";
                AppConstants.speedGameId = speedGames.get(params[1]).getId();
                gameId = speedGames.get(params[1]).getId();
                // Picks the first installed package from the game's package list via
                // AppInfoUtils.indexOfFirstInstalled; that package is the one the flow service
                // later allows.
                gamePackage = (String) speedGames.get(params[1]).getPackageNameList().get(AppInfoUtils.indexOfFirstInstalled(context, speedGames.get(params[1]).getPackageNameList()));
                ping.setText(String.valueOf(randomPing()));
                zhts.setText(String.valueOf((Math.round(Float.valueOf(maxPing - randomPing()) / maxPing * 100))));
                showBackImage();
                // Same start sequence as onStart's worker thread, but on the UI thread: resolve
                // the host, build the animator, then start it so onAnimationStart launches the
                // route fetch.
                HostResolveThread hrt = new HostResolveThread();
                hrt.start();
                initRotateAnimation();
                Glide.with(context).load(speedGames.get(params[1]).getLogo()).apply(RequestOptions.bitmapTransform(new BlurTransformation(25))).into(blurImg);
                Picasso.with(context).load(speedGames.get(params[1]).getLogo()).into(avatarIcon);
                speedRel.setVisibility(View.VISIBLE);
                avatarIcon.setVisibility(View.GONE);
                itemPicker.setVisibility(View.GONE);
                pointLin.setVisibility(View.GONE);
                addGame.setVisibility(View.GONE);
                deteteRel.setVisibility(View.GONE);
                progressTextLin.setVisibility(View.VISIBLE);
                circleLoading_IV.setVisibility(View.VISIBLE);
                wave_IV.setVisibility(View.VISIBLE);
                rotateAnimator.start();
                ((AnimationDrawable) wave_IV.getDrawable()).start();

                // The stored row exists because speedGames is built from SpeedGameStore entries;
                // its download state is set to 5 and saved.
                SpeedGameListBean speedGameListBean = SpeedGameStore.findByGameId(speedGames.get(params[1]).getId());
                speedGameListBean.setDownloadUrlState(5);
                speedGameListBean.save();

                reportEvent(2, speedGames.get(params[1]).getName());
            } else if (params[0] == 20009280) {
                // 显示正在加速的界面
                speedStatus = "2";
                speedRel.setVisibility(View.VISIBLE);
                itemPicker.setVisibility(View.GONE);
                pointLin.setVisibility(View.GONE);
                addGame.setVisibility(View.GONE);
                deteteRel.setVisibility(View.GONE);
                avatarIcon.setVisibility(View.VISIBLE);

                // Flag "2" shows the open-state panel in place of the stop button, matching what
                // onAnimationEnd shows.
                if (ApiPrefs.getOpenGameFlag().equals("2")) {
                    openState.setVisibility(View.VISIBLE);
                    stopButton.setVisibility(View.GONE);
                } else {
                    stopButton.setText("停止加速");
                    openState.setVisibility(View.GONE);
                    stopButton.setEnabled(true);
                    stopButton.setVisibility(View.VISIBLE);
                }
                showBackImage();
            } else {
                // 解绑游戏
                if (AppConstants.speedGameId.equals(speedGames.get(params[0]).getId())) {
                    Log.e("gameId:", "删除加速中游戏");
                    AppConstants.speedGameId = "-1";
                    try {
                        YunCeng.stopFlowService();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(gamePackage)) {
                        YunCeng.delAllowedApp(gamePackage);
                    }
                    Toast.makeText(MainNotDownActivity.this, "已为您停止加速", Toast.LENGTH_LONG).show();
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.stop();
                    AppConstants.speedingTime = 0;
                    avatarIcon.clearAnimation();
                }
                if (speedGames.contains(speedGames.get(params[0]))) {
                    // Deletes every stored row with this gameId, then reloads the list;
                    // pendingIndex is set afterwards so a later onDataLoaded can choose the title.
                    LitePal.deleteAll(SpeedGameListBean.class, "gameId=?", speedGames.get(params[0]).getId());
                }

                loadGameList();
                pendingIndex = params[0];
            }

        }
    }

    /**
     * The login result returns through onActivityResult with AppConstants.loginRequestCode.
     */
    private void goLogin() {
        Intent intent = new Intent();
        intent.setClass(this, MyLoginActivity.class);
        startActivityForResult(intent, AppConstants.loginRequestCode);
    }

    /**
     * 开启工作线程下载
     */
    private void downloadApk(String downloadUrl) {

        Thread downLoadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 判断SD卡是否存在
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        String path = Environment.getExternalStorageDirectory() + "/";

                        // 新建一个文件夹
                        downloadDir = path + "ttjsq";
                        Log.e("下载的路径", "下载的路径" + downloadDir);
                        // The folder path is saved to ApiPrefs before the connection opens.
                        ApiPrefs.setDownloadPath(downloadDir);
                        File dir = new File(downloadDir);
                        // mkdir creates only the last folder level; the storage root already
                        // exists.
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        Log.e("下载链接111", "下载链接111" + downloadUrl);
                        URL url = new URL(downloadUrl);
                        //创建连接
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.connect();

                        InputStream is = conn.getInputStream();
                        //获取文件大小
                        int length = conn.getContentLength();
                        File file = new File(downloadDir, AppHelper.getAppVersion(context) + ".apk");
                        FileOutputStream fos = new FileOutputStream(file);
                        byte[] buf = new byte[1024];
                        //已经下载的大小
                        int count = 0;
                        // 一个个读出来写
                        while (!downloadCancelled) {
                            int numread = is.read(buf);
                            count += numread;
                            // 计算进度条的当前位置
                            downloadProgress = (int) (((float) count / length) * 100);
                            // 更新进度条
                            progressHandler.sendEmptyMessage(1);
                            // A negative read marks end of stream: the break skips the write, and
                            // message 2 starts installation.
                            if (numread < 0) {
                                progressHandler.sendEmptyMessage(2);
                                break;
                            }
                            // 写入文件
                            fos.write(buf, 0, numread);
                        }
                        fos.close();
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 启动线程
        downLoadThread.start();
    }

    /**
     * 下载文件
     */
    protected void showDownloadDialog(Context context, String url) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("下载中");

        final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_progress, null);
        progressBar = (ProgressBar) v.findViewById(R.id.id_progress);
        builder.setView(v);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                downloadCancelled = true;
            }
        });
        progressDialog = builder.create();
        progressDialog.show();
        downloadCancelled = false;
        downloadApk(url);
    }


    /**
     * 安装下载后的apk文件
     */
    private void installApk(String fileName) {
        String path = Environment.getExternalStorageDirectory() + "/";
        String downloadDir = path + "ttjsq";
        // 获取下载后的Apk文件
        File file = new File(downloadDir, fileName + ".apk");
        if (!hasSameSignature(file)) {
            file.delete();
            Toast.makeText(context, "安装包校验失败,请重试", Toast.LENGTH_LONG).show();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(instance, "com.kf.ttjsq.fileprovider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        //执行意图
        instance.startActivity(intent);
    }

    /**
     * Accepts the archive only if it parses, carries at least one signature, has this app's
     * package name, and its signature array equals the installed app's element by element in
     * order; a failed lookup of this app returns false.
     */
    private boolean hasSameSignature(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo selfInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return getPackageName().equals(archiveInfo.packageName)
                    && Arrays.equals(selfInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Dots appear only for two or more games; with zero or one the row becomes INVISIBLE, which
     * keeps its layout space. Exceptions are swallowed.
     */
    private void updatePointIndicator() {
        try {
            if (speedGames != null && speedGames.size() > 1) {
                pointLin.setVisibility(View.VISIBLE);
                setPointCount(speedGames.size());

            } else {
                pointLin.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {

        }

    }

    /**
     * Shows the first count dots and hides the rest for counts 2 to 10; any other count leaves
     * every dot as it was, so an eleventh game gets no dot.
     */
    private void setPointCount(int count) {
        if (count == 2) {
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
        } else if (count == 3) {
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
        } else if (count == 4) {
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

        } else if (count == 5) {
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
        } else if (count == 6) {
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
        } else if (count == 7) {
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
        } else if (count == 8) {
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
        } else if (count == 9) {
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
        } else if (count == 10) {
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
     * Marks dot index + 1 as selected and every other dot normal for indexes 0 to 9; outside that
     * range nothing changes.
     */
    void setPointSelected(int index) {
        if (index == 0) {
            pointGame1.setImageDrawable(getResources().getDrawable(R.drawable.shape_selected));
            pointGame2.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame3.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame4.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame5.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame6.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame7.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame8.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame9.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame10.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
        } else if (index == 1) {
            pointGame1.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame2.setImageDrawable(getResources().getDrawable(R.drawable.shape_selected));
            pointGame3.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame4.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame5.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame6.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame7.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame8.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame9.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame10.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));

        } else if (index == 2) {
            pointGame1.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame2.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame3.setImageDrawable(getResources().getDrawable(R.drawable.shape_selected));
            pointGame4.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame5.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame6.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame7.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame8.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame9.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame10.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
        } else if (index == 3) {
            pointGame1.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame2.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame3.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame4.setImageDrawable(getResources().getDrawable(R.drawable.shape_selected));
            pointGame5.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame6.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame7.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame8.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame9.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame10.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
        } else if (index == 4) {
            pointGame1.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame2.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame3.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame4.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame5.setImageDrawable(getResources().getDrawable(R.drawable.shape_selected));
            pointGame6.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame7.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame8.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame9.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame10.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
        } else if (index == 5) {
            pointGame1.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame2.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame3.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame4.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame5.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame6.setImageDrawable(getResources().getDrawable(R.drawable.shape_selected));
            pointGame7.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame8.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame9.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame10.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
        } else if (index == 6) {
            pointGame1.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame2.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame3.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame4.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame5.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame6.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame7.setImageDrawable(getResources().getDrawable(R.drawable.shape_selected));
            pointGame8.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame9.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame10.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
        } else if (index == 7) {
            pointGame1.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame2.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame3.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame4.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame5.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame6.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame7.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame8.setImageDrawable(getResources().getDrawable(R.drawable.shape_selected));
            pointGame9.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame10.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
        } else if (index == 8) {
            pointGame1.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame2.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame3.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame4.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame5.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame6.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame7.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame8.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame9.setImageDrawable(getResources().getDrawable(R.drawable.shape_selected));
            pointGame10.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
        } else if (index == 9) {
            pointGame1.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame2.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame3.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame4.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame5.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame6.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame7.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame8.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame9.setImageDrawable(getResources().getDrawable(R.drawable.shape_noraml));
            pointGame10.setImageDrawable(getResources().getDrawable(R.drawable.shape_selected));
        }
    }


    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        try {
            setPointSelected(adapterPosition);
            if (speedGames == null || speedGames.size() == 0) {
                titleText.setText("我的游戏");
                return;
            } else {
                titleText.setText(speedGames.get(adapterPosition).getName());
            }
        } catch (Exception e) {

        }

    }

    /**
     * Static so it can be called without an instance; posts the type and names to reportUrl with
     * appContext on the calling thread and prints any failure. Type 1 carries the "#"-joined saved
     * list, type 2 a single started game.
     */
    public static void reportEvent(int type, String gameNames) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            jsonObject.put("gameName", gameNames);
            HttpClient httpClient = new HttpClient();
            httpClient.request(appContext, AppConstants.reportUrl, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Five-second rotation of the loading ring from 0 to 360 degrees. onAnimationStart spawns
     * RouteFetchTask and sets speedState to 1; onAnimationEnd sets it to 2 and switches to the
     * running view.
     */
    private void initRotateAnimation() {
        rotateAnimator = ObjectAnimator.ofFloat(circleLoading_IV, "rotation", 0f, 360f);
        rotateAnimator.setDuration(5000);
        rotateAnimator.addUpdateListener(animation -> onRotateProgress(animation));
        rotateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Thread thread = new Thread(new RouteFetchTask());
                thread.start();
                Log.e("initAnimations", "onAnimationStart");
                speedState = 1;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("initAnimations", "onAnimationEnd");
                speedState = 2;
                // The base is set to now so the chronometer counts the session from 00:00;
                // pingTask then refreshes the numbers every five seconds until onDestroy removes
                // it.
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.start();
                eventHandler.post(pingTask);
                avatarIcon.setVisibility(View.VISIBLE);
                progressTextLin.setVisibility(View.GONE);
                wave_IV.setVisibility(View.GONE);
                circleLoading_IV.setVisibility(View.INVISIBLE);
                ((AnimationDrawable) wave_IV.getDrawable()).stop();

                Animation rotate = AnimationUtils.loadAnimation(context,
                        R.anim.rotaterepeat);
                // 生成具体的LinearInterpolator插入器的对象，生产一个均匀变化
                LinearInterpolator lin = new LinearInterpolator();
                // 设置插入器
                rotate.setInterpolator(lin);
                avatarIcon.startAnimation(rotate);
                playScaleAnimation();
                // Flag "2" shows the open-state panel; otherwise the stop button is disabled
                // during a three-second countdown and the game launches at the end. onTick divides
                // the remaining milliseconds by 1,000 with truncation, so 2,990 ms shows 2.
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
                            stopButton.setText("正在为您打开游戏(" + l / 1000 + ")");
                        }

                        @Override
                        public void onFinish() {
                            stopButton.setText("打开中...");
                            launchGame(gamePackage);
                        }
                    }.start();
                }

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


    /**
     * Converts the rotation angle to a percentage: 180 degrees gives (180 / 360) * 100 = 50, and
     * the int cast turns 179 degrees (49.7) into 49.
     */
    private void onRotateProgress(ValueAnimator animation) {
        float cVal = (float) animation.getAnimatedValue();
        progress_TV.setText(String.valueOf((int) ((cVal / 360) * 100)));

        Log.e("initAnimations", "addUpdateListener");
    }

    /**
     * Host name resolved by HostResolveThread; its first address becomes the flow DNS server in
     * setFlowDns.
     */
    final String host = AppConstants.flowDnsHost;
    /**
     * Null until resolution succeeds; both flow-start methods throw UnknownHostException while it
     * is null.
     */
    String hostAddresses[] = null;

    /**
     * Resolves the host to all its addresses as strings; on failure the field keeps its previous
     * value, which is null on first use.
     */
    class HostResolveThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                InetAddress[] address = InetAddress.getAllByName(host);
                if (address != null && address.length > 0) {
                    hostAddresses = new String[address.length];
                    for (int i = 0; i < address.length; i++) {
                        hostAddresses[i] = address[i].getHostAddress();
                    }
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs fetchRouteInfo off the UI thread; started from the rotation's onAnimationStart.
     */
    public class RouteFetchTask implements Runnable {

        @Override
        public void run() {
            fetchRouteInfo();
        }
    }

    /**
     * Pops the dot view from scale 0 to 1.1 in 300 ms around its centre, then replaces it with an
     * endless 750 ms pulse between 1 and 1.3 that reverses on each cycle.
     */
    private void playScaleAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.1f, 0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ScaleAnimation repeatAnimation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                repeatAnimation.setDuration(750);
                repeatAnimation.setRepeatMode(Animation.REVERSE);
                repeatAnimation.setRepeatCount(Animation.INFINITE);
                sandianImageView.setAnimation(repeatAnimation);
                sandianImageView.startAnimation(sandianImageView.getAnimation());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        sandianImageView.startAnimation(scaleAnimation);
    }

    /**
     * Posts the game id to routeConfigUrl and reads the reply twice: Gson gives the error code and
     * routerState, fastjson gives groupName, identify and routeList. routerState "1" starts the
     * flow by group for login type "1" and shows a toast on the UI thread for "0" or other types;
     * any other state uses the server route list, but only when AppHelper.currentUser is loaded.
     * Exceptions, including UnknownHostException from a flow start, are printed only.
     */
    public void fetchRouteInfo() {
        try {
            String resultJson;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId", gameId);
            resultJson = HttpClient.getInstance().request(this, AppConstants.routeConfigUrl, jsonObject.toString());

            com.alibaba.fastjson.JSONObject routeInfo = com.alibaba.fastjson.JSONObject.parseObject(resultJson);
            Gson gson = new Gson();
            IpBean result = gson.fromJson(resultJson, IpBean.class);
            String groupName = routeInfo.getString("groupName");
            String identify = routeInfo.getString("identify");
            if (AppConstants.successCode.equals(result.getError())) {
                if ("1".equals(result.getRouterState())) {
                    if ("1".equals(AppHelper.getLoginTypeCode())) {
                        startFlowWithGroup(groupName, identify);
                        if ("1".equals(ApiPrefs.getVpnAuthState())) {
                            // The type-3 report is sent only when VPN consent is recorded as "1".
                            AppHelper.sendAppReportType3(this, AppConstants.reportUrl, gameId);
                        }
                    } else if ("0".equals(AppHelper.getLoginTypeCode())) {
                        runOnUiThread(() -> Toast.makeText(this, "您尚未开通会员套餐", Toast.LENGTH_LONG).show());
                    } else {
                        runOnUiThread(() -> Toast.makeText(this, "您还未登录", Toast.LENGTH_LONG).show());
                    }
                } else {
                    if (AppHelper.currentUser != null) {
                        // The response's routeList is read as a list of strings and copied into
                        // the static array that startFlowWithRoutes passes to the service.
                        List<String> routeIpList = (List<String>) routeInfo.get("routeList");
                        routeList = routeIpList.toArray(new String[routeIpList.size()]);

                        startFlowWithRoutes(groupName, identify);
                        if ("1".equals(ApiPrefs.getVpnAuthState())) {
                            runNetworkDiagnosis();

                            AppHelper.sendAppReportType3(this, AppConstants.reportUrl, gameId);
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
     * Order matters: start the service, set the DNS server, allow the game package, then flush the
     * config. The flush is retried once with identify "default", and a non-zero result after that
     * shows a failure toast.
     */
    void startFlowWithGroup(String groupName, String identify) throws IOException {
        if (hostAddresses == null) throw new UnknownHostException(host);
        YunCeng.startFlowService(this);
        setFlowDns();
        if (!TextUtils.isEmpty(gamePackage)) {
            YunCeng.addAllowedApp(gamePackage);
        }
        int ret_ = YunCeng.flushFlowConfig(groupName, identify);
        if (ret_ != 0) {
            ret_ = YunCeng.flushFlowConfig(groupName, "default");
        }
        if (ret_ != 0) {
            ToastUtils.showToast("加速失败，请重试", context);
        } else {
            Log.e("startYunCengSpeed", "gamepackage: " + gamePackage);
            Log.e("startYunCengSpeed", "groupName: " + groupName + " identify: " + identify + " YunCeng: " + YunCeng.getFlowRouteList().toString());
        }
    }

    /**
     * Same steps as startFlowWithGroup, except the fetched routeList is added with addFlowRoute
     * before the config is flushed.
     */
    void startFlowWithRoutes(String groupName, String identify) throws IOException {
        if (hostAddresses == null) throw new UnknownHostException(host);
        YunCeng.startFlowService(this);
        Log.e("本地返回IP", "本地返回IP" + routeList.toString());
        setFlowDns();
        if (!TextUtils.isEmpty(gamePackage)) {
            YunCeng.addAllowedApp(gamePackage);
        }
        YunCeng.addFlowRoute(routeList);

        int ret_ = YunCeng.flushFlowConfig(groupName, identify);
        if (ret_ != 0) {
            ret_ = YunCeng.flushFlowConfig(groupName, "default");
        }
        if (ret_ != 0) {
            ToastUtils.showToast("加速失败，请重试", context);
        } else {
            Log.e("startYunCengSpeed", "groupName: " + groupName + "  identify: " + identify + " YunCeng: " + YunCeng.getFlowRouteList().toString());
            Log.e("startYunCengSpeed", "gamepackage: " + gamePackage);
        }
    }
    /**
     * Uses the first resolved address with a randomly chosen port; hostAddresses must be non-null,
     * which both callers check before calling.
     */
    public void setFlowDns() {
        YunCeng.setFlowDNS(hostAddresses[0], randomPort());
        Log.e("ACC", " ip: " + hostAddresses[0] + " port: " + randomPort());
    }

    /**
     * Returns a port string from the fixed list, chosen with a new Random on each call.
     */
    public String randomPort() {
        String[] dnsPorts = {
                "9001",
                "9002",
                "9003",
                "9004",
                "9005"
        };
        return dnsPorts[new Random().nextInt(dnsPorts.length - 1)];
    }

    /**
     * Starts a YunCeng network diagnosis; when its JSON result arrives, TcpCheck.avg is stored in
     * pingResult and shown, while a malformed result is logged and the random ping stays. The
     * target is fixed for game ids 152, 157 and 161; other ids, or a null gameId whose exception
     * is swallowed, use an empty host and port 0.
     */
    public void runNetworkDiagnosis() {
        com.aliyun.security.yunceng.android.sdk.traceroute.a netDiagnosisListener = new com.aliyun.security.yunceng.android.sdk.traceroute.a() {
            @Override
            public void a(final String result) {
                Log.d("test", "netdiag result is: " + result);
                try {
                    JSONObject json = null;
                    json = new JSONObject(result);
                    pingResult = json.getJSONObject("TcpCheck").getInt("avg");
                    Log.e("网络测速的结果", "网络测速的结果" + String.valueOf(pingResult));
                    ping.setText(String.valueOf(pingResult));
                } catch (Exception e) {
                    Log.d("test", "netdiag json error : " + e.toString());
                }
            }
        };

        String diagDomain = "";
        int diagPort = 0;
        try {
            if (gameId.equals("152")) {
                diagDomain = "203.0.113.10";
                diagPort = 443;
            }
            if (gameId.equals("157")) {
                diagDomain = "203.0.113.11";
                diagPort = 80;
            }
            if (gameId.equals("161")) {
                diagDomain = "203.0.113.12";
                diagPort = 80;
            }
        } catch (Exception e) {

        }

        YunCeng.startNetworkDiagnosis(diagDomain, diagPort, 0, netDiagnosisListener);
    }

    /**
     * nextInt(80) gives 0 to 79, % 41 maps that to 0 to 40, and adding 40 gives 40 to 80; for
     * example 55 becomes 55 % 41 + 40 = 54.
     */
    private int randomPing() {
        Random random = new Random();
        return random.nextInt(80) % (81 - 40) + 40;
    }

    /**
     * Confirmation dialog built on instance; confirming sends message 2 to eventHandler, and any
     * error while building the dialog is swallowed.
     */
    private void showStopDialog() {
        try {
            DialogBuilder builder = new DialogBuilder(instance);
            builder.build().setTitle("停止加速").setMessage("停止加速可能会导致游戏掉线,确定要停止加速吗？")
                    .setNegativeButton("取消")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            eventHandler.sendEmptyMessage(2);
                        }
                    })
                    .show();
        } catch (Exception e) {

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycle_speed;
    }

    @Override
    public void initData() {

    }

    /**
     * Runs on eventHandler's thread and reposts itself every 5,000 ms until onDestroy removes it;
     * an exception inside skips the repost and ends the cycle.
     */
    Runnable pingTask = new Runnable() {
        @Override
        public void run() {
            try {
                ping.setText(String.valueOf(randomPing()));
                zhts.setText(String.valueOf((Math.round(Float.valueOf(maxPing - randomPing()) / maxPing * 100))));
                eventHandler.postDelayed(this, 5000);
            } catch (Exception e) {

            }
        }
    };

    /**
     * Unregisters from EventBus and drops any pending pingTask run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        eventHandler.removeCallbacks(pingTask);
        Log.e("Mian","onDestroy:  ");
    }
}
