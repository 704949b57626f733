/*
 * Runs the game list screen. It binds the views, links a two-page ViewPager (HomeFragment,
 * AbroadFragement) with a segment control in both directions, and sets up a search box that swaps
 * the pager for a grid of results from loadGames. Which startup path runs depends on
 * AppHelper.useNewMainActivity(): the old path also shows a stored update prompt and, on each
 * start, asks the server for an ad dialog whose "don't show again" choice is kept in UserInfoPrefs
 * for the day. Update prompts lead to showDownloadDialog. Its background thread streams an APK and
 * reports to downloadHandler, which installs the file only if hasSameSigner accepts it. The
 * constructor sets the static instance and staticContext, which the static YunCeng helper and
 * installApk use.
 */
package com.kf.ttjsq;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbs.android.avatarimageview.library.AvatarImageView;
import cn.carbs.android.segmentcontrolview.library.SegmentControlView;

import com.aliyun.security.yunceng.android.sdk.YunCeng;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kf.ttjsq.activity.H5Webview;
import com.kf.ttjsq.activity.MyLoginActivity;
import com.kf.ttjsq.adapter.GameAdapter;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.base.BaseActivity;
import com.kf.ttjsq.base.RequestTags;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.bean.DialogBean;
import com.kf.ttjsq.bean.EventBean;
import com.kf.ttjsq.bean.GameBean;
import com.kf.ttjsq.bean.PostGameBean;
import com.kf.ttjsq.bean.SetBean;
import com.kf.ttjsq.bean.SpeedGameListBean;
import com.kf.ttjsq.fragement.AbroadFragement;
import com.kf.ttjsq.fragement.HomeFragment;
import com.kf.ttjsq.listener.ViewArrayListener;
import com.kf.ttjsq.module.commonlibrary.view.vrecylerview.VRecyclerView;
import com.kf.ttjsq.net.utils.ApiPrefs;
import com.kf.ttjsq.net.utils.HttpClient;
import com.kf.ttjsq.okhttpnet.NetworkUtils;
import com.kf.ttjsq.utils.SpeedGameStore;
import com.kf.ttjsq.utils.TimeUtils;
import com.kf.ttjsq.utils.ToastUtils;
import com.kf.ttjsq.utils.FileDeleteUtils;
import com.kf.ttjsq.utils.PrefsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Serves as the adapter's ViewArrayListener and as the refresh and load-more listener type of
 * SmartRefreshLayout. onDataLoaded receives tagged responses from httpRequester.
 */
public class MainGameActivity extends BaseActivity implements ViewArrayListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, OnRefreshListener {


    /**
     * Static and shared by every instance. Each successful loadGames response replaces it with
     * that response's list, so it holds only the latest page and never an accumulated one.
     */
    public static List<GameBean.game> gameList = new ArrayList<>();
    private HomeFragment homeFragment;
    /**
     * Created on the first showAdDialog call and reused afterwards. Each later call only swaps its
     * content view and listeners.
     */
    Dialog adDialog;
    private ImageView adIcon;
    private CheckBox cancelCheckBox;
    RelativeLayout checkRel;
    ViewPager gameViewPager;
    /**
     * Written by the download thread and read by downloadHandler on the main thread. It stays
     * within 0–100 while the server reports a content length.
     */
    private int downloadPercent;
    private GameAdapter gameAdapter;
    String searchKeyword;
    private String downloadDir;
    /**
     * Assigned in the constructor, so it always points at the most recently constructed
     * MainGameActivity. installApk starts the installer through it.
     */
    public static MainGameActivity instance;
    FragmentTabAdapter pagerAdapter;
    /**
     * Same object as instance. The static onVpnConfirm needs a Context and has no activity
     * reference, so it relies on this field; the update dialogs also use it as their builder
     * context.
     */
    public static Context staticContext;
    private ArrayList<Fragment> fragments;
    @BindView(R.id.guide_img)
    ImageView guideImg;
    private AbroadFragement abroadFragment;
    @BindView(R.id.lrv_game_list)
    VRecyclerView lrvGameList;
    @BindView(R.id.recycleRel)
    RelativeLayout recycleRel;
    @BindView(R.id.segment_button)
    SegmentControlView segmentButton;
    /**
     * Page number used for every fresh search from the text watcher, so a new keyword always takes
     * the first-page branch of loadGames.
     */
    private final int startPage = 1;
    private int pageNum = 1;
    @BindView(R.id.no_down_guide)
    RelativeLayout noDownGuide;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_game)
    EditText searchGame;
    @BindView(R.id.refreshLayoutHeadView)
    ClassicsHeader refreshLayoutHeadView;
    @BindView(R.id.addgame_img)
    ImageView addgameImg;
    public List<GameBean.game> pendingGames = new ArrayList<>();
    @BindView(R.id.tell_text)
    TextView tellText;
    @BindView(R.id.edit_rel)
    RelativeLayout editRel;
    @BindView(R.id.center_img)
    AvatarImageView centerImg;
    /**
     * Application context, read once when the object is built. Prefs, toasts, Glide and most
     * intents go through it instead of the activity.
     */
    private Context appContext = TtjsqApplication.getAppContext();
    @BindView(R.id.search_lin)
    LinearLayout searchLin;
    @BindView(R.id.toast_text)
    TextView toastText;
    @BindView(R.id.toast_lin)
    LinearLayout toastLin;
    @BindView(R.id.contents)
    FrameLayout contents;

    /**
     * Runs before onCreate, so the two statics are already set when any later callback or dialog
     * reads them.
     */
    public MainGameActivity() {
        // 构造时保存实例引用
        staticContext = this;
        instance = this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_main;
    }

    @Override
    public void initData() {
    }

    @RequiresApi(api = 21)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind below. Otherwise the @BindView fields
        // stay null and updateAddButton, which touches addgameImg, would throw.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_new);
        // Registers for the @Subscribe handler getEventBusMessage. onDestroy removes the
        // registration.
        EventBus.getDefault().register(this);
        //键盘弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ButterKnife.bind(this);

        updateAddButton(); //显示或隐藏“+”号
        // Both branches end in initListeners. The old path goes through startup →
        // initStartupChecks, which first shows the saved update dialog.
        if (AppHelper.useNewMainActivity()) {
            initListeners();
        } else {
            startup();
        }
        initGameList();
        // This view has no @BindView field, so it is looked up by hand. It must be set before
        // initViewPager and initPageListener use it.
        gameViewPager = (ViewPager) findViewById(R.id.game_viewpager);
        initFragments();
        initViewPager();
        initPageListener();
        // Makes the search field focusable by touch and gives it focus as soon as the screen
        // opens.
        searchGame.setFocusable(true);
        searchGame.setFocusableInTouchMode(true);
        searchGame.requestFocus();

    }

    /**
     * In the new flow, Back always leaves for NewMainActivity. In the old flow it needs two
     * presses within 3 s: the first sets exitPending and schedules exitHandler message 4, which
     * clears the flag after 3000 ms. Example: presses at 0 s and 2 s exit the app; presses at 0 s
     * and 4 s just show the toast again.
     */
    @Override
    public void onBackPressed() {

        Log.e("onBackPressed", "点击了返回键");
        if (AppHelper.useNewMainActivity()) {
            startActivity(new Intent(appContext, NewMainActivity.class));
            finish();
            return;
        }
        if (exitPending) {   //第二次返回退出程序
            // Before finishing, an EventBean of type 111 goes to every subscriber. logout and the
            // update dialogs post the same event.
            EventBean eventBean = new EventBean();
            eventBean.setType(111);
            EventBus.getDefault().post(eventBean);
            finish();
        } else {      //第一次返回吐司退出
            exitPending = true; // 更改标志位
            ToastUtils.showToastRes(R.string.press_two_exit, this);
            exitHandler.sendEmptyMessageDelayed(4, 3000L);
        }
    }

    /**
     * The "+" button appears only in the new flow. Its click handler in onViewClicked branches on
     * the same flag.
     */
    private void updateAddButton() {
        if (AppHelper.useNewMainActivity()) {
            addgameImg.setVisibility(View.VISIBLE);
        } else {
            addgameImg.setVisibility(View.GONE);
        }
    }

    /**
     * The list order fixes the page indices: 0 is HomeFragment and 1 is AbroadFragement. These are
     * the same indices the segment control reports and receives.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new AbroadFragement());
    }

    private void initViewPager() {
        // The adapter is built only once, so a later call to this method reattaches the same
        // adapter and fragment list.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        }
        gameViewPager.setAdapter(pagerAdapter);
    }

    private void initPageListener() {
        // Keeps the segment control in step with swipes. initListeners adds the reverse link from
        // segment taps to the pager.
        gameViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                segmentButton.setSelectedIndex(i);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void startup() {
        initStartupChecks(); //弹出更新对话框并设置监听
    }

    /**
     * Starts the YunCeng SDK with the app key from AppConstants and the "default" group. It must
     * run before the startFlowService calls used elsewhere in this class.
     */
    private void initYunCeng() {
        YunCeng.initEx(AppConstants.yunCengAppKey, "default");
    }

    /**
     * Fetches the ad configuration with HttpClient and uses the returned body directly, then saves
     * the jump type, image URL and dynamic URL. The dialog shows when the first-show flag is empty
     * or the user has not dismissed this same image with the box ticked today. Any exception,
     * including an unparsable or empty reply, is printed and swallowed. The return value is always
     * the empty string.
     */
    public String performHttpRequest(Activity activity) {
        try {
            String json = HttpClient.getInstance().request(activity, AppConstants.dialogUrl, "");
            DialogBean result = new Gson().fromJson(json, DialogBean.class);

            //保存跳转类型
            UserInfoPrefs.setUrlType(appContext, result.getUrltype());
            //保存广告图片url
            UserInfoPrefs.setDialogImg(appContext, result.getImgurl());
            //保存动态地址
            UserInfoPrefs.setDynamicUrl(appContext, result.getDynamicurl());

            if (!TextUtils.isEmpty(result.getImgurl())) {
                // A stored check that equals the current image URL means the user ticked "don't
                // show again" for this exact image.
                if (UserInfoPrefs.getDialogCheck(appContext) != null && UserInfoPrefs.getDialogCheck(appContext).equals(result.getImgurl())) {
                    isDialogChecked = true;
                }

                // isNewDay is false only when the stored day differs from today. In that case the
                // stored choice is dropped, so yesterday's tick no longer hides the image today.
                // Example: ticked yesterday for image A, A is served again today → check cleared →
                // dialog shows.
                if (!isNewDay()) {
                    UserInfoPrefs.setDialogCheck(appContext, "");
                    isDialogChecked = false;
                }
                Log.e("isToday", "" + UserInfoPrefs.getIsFirstShow(appContext) + "   isCheck:  " + isDialogChecked + "   isToday  " + isNewDay());
                if (TextUtils.isEmpty(UserInfoPrefs.getIsFirstShow(appContext)) || !isDialogChecked) {
                    showAdDialog(activity, result.getUrltype(), result.getImgurl(), result.getDynamicurl());
                }

                // Records today after every decision. The next isNewDay call today then returns
                // true and keeps any tick made today.
                UserInfoPrefs.setIsToday(appContext, TimeUtils.getToday());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //每一日显示一次
    public boolean isNewDay() {
        if (!TextUtils.isEmpty(UserInfoPrefs.getIsToday(appContext))) {

            if (TimeUtils.getToday().equals(UserInfoPrefs.getIsToday(appContext))) {
                return true;
            } else {
                return false;
            }

        } else {
            return true;
        }
    }

    /**
     * Per-instance flag. performHttpRequest sets it and decides from it whether the ad dialog is
     * shown.
     */
    boolean isDialogChecked = false;


    /**
     * Builds and shows the ad dialog. The dialog and the image are both sized to 95% of the
     * screen. It is shown only if not already showing, and the first-show flag moves from empty to
     * "1" and then to "2". The "don't show again" row appears only for logged-in users, so only
     * they can suppress the ad.
     */
    public void showAdDialog(final Activity activity, final String urltype, final String imgurl, final String dynamicurl) {

        if (adDialog == null) {
            adDialog = new Dialog(activity, R.style.myDialog);
            adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.show_dialog, null);
        adIcon = (ImageView) dialogView.findViewById(R.id.icon);
        adDialog.setContentView(dialogView);

        // 调整dialog背景大小
        WindowManager windowManager = activity.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        Window window = adDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: on a 1080×2340 screen the window becomes 1026×2223 pixels after the int cast
        // truncates.
        lp.width = (int) (displayMetrics.widthPixels * 0.95);
        lp.height = (int) (displayMetrics.heightPixels * 0.95);
        adIcon = (ImageView) dialogView.findViewById(R.id.icon);
        closeDialogImg = (ImageView) dialogView.findViewById(R.id.close_dialog);
        checkRel = dialogView.findViewById(R.id.rel_check);
        cancelCheckBox = dialogView.findViewById(R.id.cancle_dialog);

        ViewGroup.LayoutParams layoutParams = adIcon.getLayoutParams();
        layoutParams.width = (int) (displayMetrics.widthPixels * 0.95);
        layoutParams.height = (int) (displayMetrics.heightPixels * 0.95);
        adIcon.setLayoutParams(layoutParams);
        // The window size is applied only after the image's layout params are set, so both use the
        // same 95% figures.
        window.setAttributes(lp);
        //设置弹出动画
        adDialog.getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        if (!adDialog.isShowing()) {
            adDialog.show();
            if (TextUtils.isEmpty(UserInfoPrefs.getIsFirstShow(appContext))) {
                UserInfoPrefs.setIsFirstShow(appContext, "1");
            } else {
                UserInfoPrefs.setIsFirstShow(appContext, "2");
            }
        }

        if (AppHelper.isLoggedIn()) {
            checkRel.setVisibility(View.VISIBLE);
        } else {
            checkRel.setVisibility(View.GONE);
        }

        Glide.with(appContext).load(imgurl).into(adIcon);
        //关闭广告按钮的初始化
        closeDialogImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the image URL here is what performHttpRequest later compares against to
                // skip this ad for the rest of the day.
                if (cancelCheckBox.isChecked()) {
                    UserInfoPrefs.setDialogCheck(appContext, imgurl);
                }
                adDialog.dismiss();
            }
        });
        //广告弹出框初始化
        adIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("", "" + urltype + "" + imgurl + "  " + dynamicurl);
                // Types "1" and "3" act only on one specific dynamicurl value each. Any other
                // value does nothing and leaves the dialog open. Unknown types get the toast
                // below.
                if ("1".equals(urltype)) {  //这种情况为，应用自身的跳转，（登陆）
                    if (dynamicurl.equals("loginController")) {
                        Intent intent = new Intent();
                        intent.setClass(MainGameActivity.this, MyLoginActivity.class);
                        startActivity(intent);
                        adDialog.dismiss();
                    }
                } else if ("2".equals(urltype)) {  //直接跳转到h5页面
                    Log.e("", "" + imgurl);
                    Intent intent = new Intent();
                    intent.putExtra("h5_url", dynamicurl);
                    intent.putExtra("h5_title", "");
                    intent.setClass(MainGameActivity.this, H5Webview.class);
                    startActivity(intent);
                    adDialog.dismiss();
                } else if ("3".equals(urltype)) {  //唤醒第三方（QQ）
                    if (dynamicurl.equals("qqUrl")) {
                        openQq();
                        adDialog.dismiss();
                    }
                } else {
                    Toast.makeText(MainGameActivity.this, "无法给您正确的响应", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * If nothing on the device can handle the intent, startActivity throws. The exception is
     * caught and turned into the "QQ not installed or unsupported" toast.
     */
    public void openQq() {
        Intent intent = new Intent();
        intent.setData(Uri.parse(""));

        try {
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast("未安装手Q或安装的版本不支持", appContext);
        }
    }

    /**
     * The update dialog does not block, so the listeners are attached right away while it is still
     * on screen.
     */
    public void initStartupChecks() {
        showUpdateDialog();//UI

        initListeners();
    }

    private void checkGuide() {
        // The guide overlay shows only while the stored state is "-1". Setting it to "1" first
        // means it appears once; tapping the guide image hides it.
        if ("-1".equals(ApiPrefs.getGuideState())) {
            ApiPrefs.setGuideState("1");
            refreshStorage();
            noDownGuide.setVisibility(View.VISIBLE);
            guideImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noDownGuide.setVisibility(View.GONE);
                }
            });
        } else {

            noDownGuide.setVisibility(View.GONE);
        }
    }

    private void refreshStorage() {
        File sdDir = Environment.getExternalStorageDirectory();
        String sdPath = sdDir.toString() + "/";
        String path = sdPath + "";
        File file = new File(path);
        String str = file.toString();
        FileDeleteUtils.clearDirectory(this, str);
    }
    //获取用户协议隐私协议，获取更新信息，或者其他相关信息
    private void fetchSettings() {
        try {

            String json = HttpClient.getInstance().request(appContext, AppConstants.settingsUrl, "");
            final SetBean result = new Gson().fromJson(json, SetBean.class);
            if (AppConstants.successCode.equals(result.getError())) {

                UserInfoPrefs.setUserAgreementUrl(appContext, result.getUserAgreementUrl());
                UserInfoPrefs.setPrivacyAgreementUrl(appContext, result.getPrivacyAgreementUrl());
                AppConstants.userAgreementUrl = result.getUserAgreementUrl();
                AppConstants.privacyAgreementUrl = result.getPrivacyAgreementUrl();

                //保存服务端返回的token
                ApiPrefs.setToken(result.getToken());

                //保存更新信息
                UserInfoPrefs.setUpdateType(appContext, result.getUpdateType());
                Log.e("result.getUpdateType()", "" + result.getUpdateType());
                // Every update type except "1" shows a non-cancelable dialog. With type "3" the
                // negative button closes the app instead of just dismissing the dialog.
                if (!UserInfoPrefs.getUpdateType(appContext).equals("1")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(staticContext);
                    builder.setTitle("");
                    builder.setMessage(result.getDescription());
                    builder.setCancelable(false);
                    builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (UserInfoPrefs.getUpdateType(appContext).equals("3")) {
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
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showDownloadDialog(MainGameActivity.this, result.getDownloadUrl());
                            Log.e("发现版本的数据", "" + result.getDownloadUrl());
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            } else if (result.getError().equals(AppConstants.loginExpiredCode)) {
                Toast.makeText(appContext, result.getMsg(), Toast.LENGTH_LONG).show();
                logout();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(appContext, "", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same prompt as in fetchSettings, but built only from values already in prefs (type,
     * description, update URL). It therefore reflects the last saved settings response and makes
     * no network call.
     */
    private void showUpdateDialog() {

        Log.e("result.getUpdateType()", "" + UserInfoPrefs.getUpdateType(appContext));
        if (!UserInfoPrefs.getUpdateType(appContext).equals("1")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(staticContext);
            builder.setTitle("");
            builder.setMessage(UserInfoPrefs.getDescription(appContext));
            builder.setCancelable(false);
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (UserInfoPrefs.getUpdateType(appContext).equals("3")) {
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
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showDownloadDialog(MainGameActivity.this, UserInfoPrefs.getUpdateUrl(appContext));
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Clears login state in four places: AppConstants, AppHelper.currentUser, ApiPrefs user info
     * and the UserInfoPrefs login flag. It then opens the login screen, posts the type 111 event,
     * clears the customer-service session and finishes. The login activity is started before
     * finish so the user lands on it.
     */
    private void logout() {
        AppHelper.reportEvent64(appContext);
        AppConstants.loginStatus = "-1";
        AppConstants.loginTimestamp = 0;
        AppHelper.currentUser = null;
        ApiPrefs.saveUserInfo("", "", "", "", "", "", "", true);
        UserInfoPrefs.setIslogin(appContext, "-1");
        Intent gotoLoginActivity = new Intent(appContext, MyLoginActivity.class);
        startActivity(gotoLoginActivity);
        EventBean eventBean = new EventBean();
        eventBean.setType(111);
        EventBus.getDefault().post(eventBean);
        AppHelper.clearUnicornSession();
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the YunCeng VPN consent request. Approval stores "1" and starts the flow
        // service. Refusal stores "2" and offers the accelerate dialog, which can still start the
        // service or close the screen.
        if(requestCode == YunCeng.START_YC_FLOW_REQUEST_CODE) {
            if(resultCode == RESULT_OK) {
                // 用户授权成功
                ApiPrefs.setVpnAuthState("1");

                try {
                    YunCeng.startFlowService(staticContext);
                }catch (IOException e){
                    e.printStackTrace();
                }
            } else {
                //用户授权失败
                ApiPrefs.setVpnAuthState("2");
                showAccelerateDialog();
            }
        }

        // Result of goToLogin. An OK result opens MineActivity only if a login actually happened;
        // otherwise this screen finishes. Non-OK results are ignored.
        if (AppConstants.loginRequestCode == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                if (AppHelper.isLoggedIn()) {
                    startActivity(new Intent(appContext, MineActivity.class));

                } else {
                    finish();
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //显示VPN提示对话框
    public void showVpnDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.vpn_dialog, null);
        dialog.setContentView(dialogView);

        // 调整dialog背景大小
        WindowManager windowManager = this.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER | Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (displayMetrics.widthPixels * 0.95);
        window.setAttributes(lp);

        ImageView gifImageView = (ImageView) dialogView.findViewById(R.id.gif_iv);
        RelativeLayout knowRel = dialogView.findViewById(R.id.iknow_rel);

        dialog.setCanceledOnTouchOutside(false);
        Glide.with(appContext).load(R.drawable.vpn_tip).into(gifImageView);
        knowRel.setOnClickListener(
                v -> onVpnConfirm(dialog, v));
        dialog.show();
    }

    //启动加速服务并关闭对话框
    private static void onVpnConfirm(Dialog dialog, View view) {
        try {
            YunCeng.startFlowService(staticContext);
        }catch (IOException e){
            e.printStackTrace();
        }
        dialog.dismiss();
    }

    private ImageView closeDialogImg;

    /**
     * Full-screen dialog anchored at the bottom. The play row starts the flow service; the cancel
     * row shows the re-authorize toast and finishes this activity. The listeners are attached
     * after show(), but on the same main-thread pass, so no tap can arrive before them.
     */
    public void showAccelerateDialog() { //授权失败后弹出的加速对话框
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.camero_icon_dialog, null);
        dialog.setContentView(dialogView);
        // 调整dialog背景大小
        WindowManager windowManager = this.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = displayMetrics.widthPixels * 1;
        lp.height = displayMetrics.heightPixels * 1;
        window.setAttributes(lp);

        dialog.show();

        RelativeLayout toPlayRel = (RelativeLayout) dialogView.findViewById(R.id.choose_photo_rel);
        RelativeLayout cancelRel = (RelativeLayout) dialogView.findViewById(R.id.cancel_rel);
        toPlayRel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    YunCeng.startFlowService(staticContext);
                }catch (IOException e){
                    e.printStackTrace();
                }

            }
        });
        cancelRel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                Toast.makeText(appContext, "已无法为您提供加速服务，请退出重新授权", Toast.LENGTH_LONG).show();
                MainGameActivity.this.finish();
            }
        });
    }

    private ProgressBar downloadProgress;
    private Dialog progressDialog;
    /**
     * Built on the main thread, so the download thread's messages run there. Message 1 copies
     * downloadPercent into the progress bar. Message 2 closes the progress dialog and installs the
     * file named after the app version, the same name downloadApk writes.
     */
    private Handler downloadHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 1:
                    Log.e(
                            "",
                            "" + downloadPercent);
                    downloadProgress.setProgress(downloadPercent);
                    break;
                case 2:
                    progressDialog.dismiss();
                    installApk(AppHelper.getAppVersion(appContext));
                    break;
            }
        }

        ;
    };
    /**
     * Message 4 is the 3 s reset scheduled by onBackPressed. Message 1, sent by the edit_rel
     * click, toggles the soft keyboard through the input method service.
     */
    private Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:  //重置退出标志
                    exitPending = false;
                    break;
                case 1:
                    Log.e("BOND", "onRefresh");
                    InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
            }
        }

    };

    /**
     * Streams the APK on a new thread, and only while external storage is mounted. The bytes go to
     * "<app version>.apk" in the saved download directory in 1024-byte chunks, with a progress
     * message after each read. Example: with a content length of 2,048,000, after 1,024,000 bytes
     * the percent is 50. End of stream sends message 2 to trigger the install. Exceptions are
     * printed and end the thread.
     */
    private void downloadApk(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        File sdDir = Environment.getExternalStorageDirectory();
                        String sdPath = sdDir.toString() + "/";
                        downloadDir = sdPath + "";
                        Log.e(
                                "",
                                "" + downloadDir);
                        ApiPrefs.setDownloadPath(downloadDir);
                        File file = new File(downloadDir);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        Log.e(
                                "",
                                "" + path);
                        URL url = new URL(path);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        int maxFile = conn.getContentLength();
                        File apkFile = new File(downloadDir, AppHelper.getAppVersion(appContext) + ".apk");
                        FileOutputStream fileOutputStream = new FileOutputStream(apkFile);
                        int count = 0;
                        int len = 0;
                        byte[] byt = new byte[1024];
                        // isCancle is checked before each read. After Cancel the loop stops, the
                        // streams close and message 2 is never sent, so a partial file is never
                        // installed.
                        while (!isCancle) {
                            len = is.read(byt);
                            count += len;
                            downloadPercent = (int) (((float) count / maxFile) * 100);
                            downloadHandler.sendEmptyMessage(1);
                            if (len < 0) {
                                downloadHandler.sendEmptyMessage(2);
                                break;
                            }
                            fileOutputStream.write(byt, 0, len);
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

    private boolean isCancle = false;

    /**
     * Shows the progress dialog, then starts the download. The Cancel button is added only when
     * the update type is not "3", so that type's download offers no button to stop it.
     */
    protected void showDownloadDialog(final Context context, final String path) {//弹出下载进度对话框
        //创建构造器
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        //设置标题
        builder.setTitle("");
        //设置对话框布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        downloadProgress = (ProgressBar) view.findViewById(R.id.id_progress);
        builder.setView(view);
        //设置取消按钮
        if (!UserInfoPrefs.getUpdateType(appContext).equals("3")) {
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    isCancle = true;
                }
            });
        }
        progressDialog = builder.create();
        progressDialog.show();
        downloadApk(path);
    }

    /*安装apk*/
    private void installApk(String downloadName) {
        File sdDir = Environment.getExternalStorageDirectory();
        String sdPath = sdDir.toString() + "/";
        String path = sdPath + "";
        File file = new File(path, downloadName + ".apk");
        if (!hasSameSigner(file)) {
            file.delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW); //启动安装 apk 的 activity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //7.0
            Uri apkUri = FileProvider.getUriForFile(instance, "", file);//和清单文件的authorities要一样,
            //Granting permissions是必须的
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//重定义Activity启动模式
            intent.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {    //7.0以下
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        instance.startActivity(intent);
    }

    /**
     * Compares the archive's signatures with the installed package's as sets, so order does not
     * matter but the members must match exactly. Example: {A} vs {A} → true; {A,B} vs {A} → false.
     * A missing archive or an empty signature list on either side returns false, as does any
     * exception.
     */
    private boolean hasSameSigner(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * For a logged-in user, the avatar loads only when a non-empty head image URL is stored;
     * otherwise the current image is kept. Logged-out users get the default drawable. In the old
     * flow, every return to this screen re-runs the ad check.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (AppHelper.isLoggedIn()) {
            if (UserInfoPrefs.getHeadImgUrl(appContext) != null && !TextUtils.isEmpty(UserInfoPrefs.getHeadImgUrl(appContext))) {
                Glide.with(appContext).load(UserInfoPrefs.getHeadImgUrl(appContext)).into(centerImg);
            }
        } else {
            Glide.with(appContext).load(R.drawable.touxiang).into(centerImg);
        }
        if (!AppHelper.useNewMainActivity()) {
            performHttpRequest(this.instance);
        }
        Log.e("onStart: ", "onStart:  ");

    }

    //接收EventBus消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusMessage(EventBean eventBean) {
        if (eventBean.getType() == 1) {
            toastLin.setVisibility(View.VISIBLE);
            toastText.setText("只能同时下载三个游戏哦");
            new CountDownTimer(1000L, 1000L) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    toastLin.setVisibility(View.GONE);
                }
            }.start();
        } else if (eventBean.getType() == 2) {
            toastLin.setVisibility(View.VISIBLE);
            new CountDownTimer(1000L, 1000L) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    toastLin.setVisibility(View.GONE);
                }
            }.start();
        }
    }

    /**
     * A segment tap moves the pager to the same index.
     */
    private void initListeners() { //设置分段按钮和搜索框的监听

        //筛选类游戏列表点击切换
        segmentButton.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int i) {
                gameViewPager.setCurrentItem(i);
            }
        });

        searchGame.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text hides the pager, segment control and refresh header, shows
                // the result list, and searches with the whole current text from page 1. Each edit
                // starts a new request: typing "ab" searches "a" and then "ab". Clearing the text
                // restores the pager and hides both the result list and the no-results view.
                if (s.length() != 0) {
                    searchKeyword = s.toString();
                    segmentButton.setVisibility(View.GONE);
                    refreshLayoutHeadView.setVisibility(View.GONE);
                    gameViewPager.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);

                    loadGames(startPage, searchKeyword);

                } else {
                    segmentButton.setVisibility(View.VISIBLE);
                    gameViewPager.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    recycleRel.setVisibility(View.VISIBLE);
                    searchLin.setVisibility(View.GONE);


                }

            }
        });

    }

    /**
     * Hides whichever fragments exist, then adds the chosen one to R.id.contents the first time,
     * or shows it again later. An index other than 0 or 1 leaves everything hidden. These
     * instances are separate from the ones in the pager's list.
     */
    void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.contents, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                if (abroadFragment == null) {
                    abroadFragment = new AbroadFragement();
                    transaction.add(R.id.contents, abroadFragment);
                } else {
                    transaction.show(abroadFragment);
                }
                break;
        }
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (abroadFragment != null) {
            transaction.hide(abroadFragment);
        }
    }

    /**
     * Set by the first Back press and cleared by exitHandler message 4 after 3 s.
     */
    private boolean exitPending = false;

    /**
     * tell_text opens the game-request dialog. center_img opens the profile or the login screen,
     * depending on login. edit_rel toggles the keyboard through exitHandler. The "+" button opens
     * the screen for the current flow. toast_lin and no_down_guide are bound but fall through to
     * default.
     */
    @OnClick({R.id.edit_rel, R.id.addgame_img, R.id.tell_text, R.id.center_img, R.id.toast_lin, R.id.no_down_guide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tell_text:  //搜索额外游戏
                showSearchDialog();
                break;
            case R.id.center_img:
                if (AppHelper.isLoggedIn()) {
                    AppHelper.reportEvent41(appContext);
                    Intent intent = new Intent(appContext, MineActivity.class);
                    startActivity(intent);
                } else {
                    AppHelper.reportEvent40(appContext);
                    goToLogin();
                }
                break;
            case R.id.edit_rel:
                AppHelper.reportEvent39(appContext);
                exitHandler.sendEmptyMessage(1);

                break;
            case R.id.addgame_img: //加号
                if (AppHelper.useNewMainActivity()) {
                    startActivity(new Intent(appContext, NewMainActivity.class));
                    AppHelper.reportEvent38(appContext);
                    // In the new flow, each stored speed game's id is written as "2" in prefs
                    // after NewMainActivity is started.
                    for (SpeedGameListBean bean : SpeedGameStore.loadAll()) {
                        PrefsUtils.putString2(appContext, bean.getGameId(), "2");
                    }
                } else {
                    startActivity(new Intent(appContext, MainNoDownActivity.class));
                    AppHelper.reportEvent38(appContext);
                }
                break;

            default:
                break;
        }
    }

    //未登录，跳转登录页
    private void goToLogin() {
        Intent intent = new Intent();
        intent.setClass(this, MyLoginActivity.class);
        startActivityForResult(intent, AppConstants.loginRequestCode);
    }


    /**
     * Four-column grid for search results. Pull-to-refresh and load-more are turned off, so
     * onRefresh and onLoadMore are not triggered by gestures on this layout.
     */
    protected void initGameList() {
        gameAdapter = new GameAdapter(appContext);
        lrvGameList.setLayoutManager(new GridLayoutManager(appContext, 4));
        lrvGameList.setAdapter(gameAdapter);
        gameAdapter.setListener(this);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

    }

    //分页获取游戏列表
    public void loadGames(int pageNum, String searchKeyword) {

        JSONObject params = new JSONObject();

        try {
            params.put("type", "1");
            params.put("pageNum", String.valueOf(pageNum));
            params.put("pageSize", "3000");
            params.put("name", searchKeyword);
            params.put("overseas", "2");
            String data = HttpClient.getInstance().request(appContext, AppConstants.gameListUrl, params.toString());
            final GameBean result = new Gson().fromJson(data, GameBean.class);
            if (result.getError().equals(AppConstants.successCode)) {
                gameList = result.getAppList();
                for (int i = 0; i < result.getAppList().size(); i++) {
                    if ("3".equals(result.getAppList().get(i).getState())) {
                        AppConstants.stateThreeGames.add(result.getAppList().get(i));
                    }
                }
                if (pageNum == 1) {
                    if (gameList.size() == 0) {
                        recycleRel.setVisibility(View.GONE);
                        searchLin.setVisibility(View.VISIBLE);
                    } else {
                        recycleRel.setVisibility(View.VISIBLE);
                        searchLin.setVisibility(View.GONE);
                        gameAdapter.setGames(gameList);
                        refreshLayout.finishRefresh(true);
                    }
                } else {
                    gameAdapter.appendGames(gameList);
                    refreshLayout.finishLoadMore(true);
                }
            } else {
                Toast.makeText(appContext, result.getMsg(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Receives results from httpRequester by tag. For the game request sent by submitGameRequest,
     * an error code of "0" shows the server's message. The default tag is ignored.
     */
    @Override
    public void onDataLoaded(Object object, String returnTag) {
        // 处理返回的数据
        if (returnTag.equals(RequestTags.TAG_DEFAULT)) {
        } else if (returnTag.equals(RequestTags.TAG_POST_GAME)) {
            PostGameBean result = (PostGameBean) object;
            if (result.getError().equals("0")) {
                Toast.makeText(appContext, result.getMsg(), Toast.LENGTH_LONG).show();

            }
        }
    }

    @Override
    public void setIntValues(View v, int... value) {
        int id = v.getId();
    }


    @Override
    public void setStringValues(View v, String... value) {
    }


    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {//上拉加载
        pageNum++;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {//下拉刷新
        pageNum = 1;
    }

    /**
     * Matches the register in onCreate. Without it, EventBus would keep a reference to this
     * finished activity and keep delivering events to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dialog for requesting a game that is not listed. The delete icon clears the field. Confirm
     * with a non-empty name reports the event, submits the request and closes the dialog; an empty
     * name only shows a toast and leaves the dialog open. The listeners capture the local dialog
     * and field, which are effectively final.
     */
    void showSearchDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View gameSearch = LayoutInflater.from(this).inflate(R.layout.dialog_search_game, null);
        //设置对话框布局文件
        builder.setView(gameSearch);
        Dialog dialog = builder.create();
        dialog.show();
        EditText name = (EditText) gameSearch.findViewById(R.id.name);
        Button sure = (Button) gameSearch.findViewById(R.id.sure);
        Button cancle = (Button) gameSearch.findViewById(R.id.cancle);
        ImageView delete = (ImageView) gameSearch.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                name.setText("");
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(name.getText().toString())){
                    AppHelper.reportEvent63(appContext);
                    submitGameRequest(name.getText().toString());
                    dialog.dismiss();
                }else{
                    ToastUtils.showToast(
                            "", appContext);
                }

            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Sends the request only when NetworkUtils reports a connection. The name goes out as
     * "gameName" under TAG_POST_GAME, and onDataLoaded handles the reply. Offline, it shows the
     * not-connected toast and sends nothing.
     */
    private void submitGameRequest(String name) {
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("gameName", name);


            httpRequester.request(AppConstants.baseUrl,
                    params, AppConstants.gameRequestPath,
                    PostGameBean.class, RequestTags.TAG_POST_GAME);
        } else {
            ToastUtils.showToastRes(R.string.network_not_connected, appContext);
            return;
        }
    }
}
