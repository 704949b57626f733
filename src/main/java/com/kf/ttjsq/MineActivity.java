/*
 * Drives a personal-center screen: onStart fires two server requests through httpRequester, and
 * onDataLoaded dispatches each parsed response by its request tag to fill the notice marquee,
 * promo images, task rows and VIP text, or to store share data. Task buttons and share callbacks
 * request rewards by task position or id, and every reward response triggers a fresh center
 * request, so the buttons are redrawn from server state. The pay popup loads plans with a blocking
 * call and mirrors them into customViewsList for a swipeable banner. It tracks the chosen plan in
 * selectedPayIndex and the method in payType, creates an order, then hands off to the Alipay SDK
 * on a worker thread, the WeChat SDK, or a WebView screen. Share targets read the shareTitle,
 * shareUrl, shareImgUrl and shareContent fields, which must have arrived first. EventBus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.kf.ttjsq;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kf.ttjsq.activity.CallCenterActivity;
import com.kf.ttjsq.activity.IntegralActivity;
import com.kf.ttjsq.activity.InviteFriendActivity;
import com.kf.ttjsq.activity.MessageActvivity;
import com.kf.ttjsq.activity.MyInfoActivity;
import com.kf.ttjsq.activity.MyLoginActivity;
import com.kf.ttjsq.activity.SettingActivity;
import com.kf.ttjsq.activity.WebView;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.base.BaseActivity;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.base.RequestTags;
import com.kf.ttjsq.bean.CustomViewsInfo;
import com.kf.ttjsq.bean.EventBean;
import com.kf.ttjsq.bean.MealBean;
import com.kf.ttjsq.bean.PerCenterInfo;
import com.kf.ttjsq.bean.ShareBean;
import com.kf.ttjsq.bean.TaskBean;
import com.kf.ttjsq.net.utils.ApiPrefs;
import de.hdodenhof.circleimageview.CircleImageView;
import com.kf.ttjsq.net.utils.HttpClient;
import com.kf.ttjsq.okhttpnet.NetworkUtils;
import com.kf.ttjsq.utils.TimeUtils;
import com.kf.ttjsq.utils.ToastUtils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.squareup.picasso.Picasso;
import com.stx.xhb.xbanner.XBanner;
import com.sunfusheng.marqueeview.MarqueeView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements WbShareCallback so the Weibo share handler can report outcomes back to this activity;
 * the three callbacks at the end are empty, so a Weibo share earns no reward and shows no message.
 */
public class MineActivity extends BaseActivity implements WbShareCallback {

    /**
     * Taken from the application when the activity object is constructed; toasts, preference reads
     * and most intents below use this context rather than the activity itself.
     */
    private Context appContext = TtjsqApplication.getAppContext();
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.touxiang)
    CircleImageView touxiang;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.viptext1)
    TextView viptext1;
    @BindView(R.id.img_vip)
    ImageView imgVip;
    @BindView(R.id.viptext2)
    TextView viptext2;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.set_img)
    ImageView setImg;
    @BindView(R.id.pay_rel)
    RelativeLayout payRel;
    @BindView(R.id.task_text)
    TextView taskText;
    @BindView(R.id.custom_img)
    ImageView customImg;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.task1)
    LinearLayout task1;
    @BindView(R.id.taskweek1_text)
    TextView taskweek1Text;
    @BindView(R.id.taskweek1_num)
    TextView taskweek1Num;
    @BindView(R.id.taskweek1_button)
    Button taskweek1Button;
    @BindView(R.id.taskweek2_text)
    TextView taskweek2Text;
    @BindView(R.id.taskweek2_num)
    TextView taskweek2Num;
    @BindView(R.id.taskweek2_button)
    Button taskweek2Button;
    @BindView(R.id.task2)
    LinearLayout task2;
    @BindView(R.id.task1_text)
    TextView task1Text;
    @BindView(R.id.task1_num)
    TextView task1Num;
    @BindView(R.id.task1_button)
    Button task1Button;
    @BindView(R.id.task2_text)
    TextView task2Text;
    @BindView(R.id.task2_num)
    TextView task2Num;
    @BindView(R.id.task2_button)
    Button task2Button;
    @BindView(R.id.task3)
    LinearLayout task3;
    @BindView(R.id.task4_button)
    Button task4Button;
    @BindView(R.id.task4_text)
    TextView task4Text;
    @BindView(R.id.task4_num)
    TextView task4Num;
    @BindView(R.id.task3_text)
    TextView task3Text;
    @BindView(R.id.task3_num)
    TextView task3Num;
    @BindView(R.id.task3_button)
    Button task3Button;
    @BindView(R.id.invite_button)
    Button inviteButton;
    @BindView(R.id.activity_img)
    ImageView activityImg;
    @BindView(R.id.task_dot_img)
    ImageView taskDotImg;
    @BindView(R.id.notice_img)
    ImageView noticeImg;
    @BindView(R.id.notice_text)
    MarqueeView noticeText;
    @BindView(R.id.notice_rel)
    RelativeLayout noticeRel;
    @BindView(R.id.notice_round)
    ImageView noticeRound;
    @BindView(R.id.chang_img)
    ImageView changImg;
    /**
     * Bound to R.id.activity_imge, the bottom picture whose clicks are reported in onViewClicked;
     * applyPerCenterInfo is its only writer, loading a recommended-game picture when
     * gameRecommendList is non-empty.
     */
    @BindView(R.id.activity_imge)
    ImageView bannerImge;
    @BindView(R.id.banner_mine)
    LinearLayout bannerMine;
    @BindView(R.id.totaltask_lin)
    LinearLayout totaltaskLin;

    /**
     * The same list object is cleared and refilled on every successful center response, then
     * handed to the marquee.
     */
    public List<String> messageTitles = new ArrayList<>(); // 仅存储message列表中的title字段；
    /**
     * Cleared and refilled from each center response; entry 0 feeds changImg and entry 1 feeds
     * activityImg.
     */
    public List<PerCenterInfo.WpUserDynamicActListBean> userDynamicList = new ArrayList<>();
    /**
     * Cleared and refilled from each center response; requestTaskReward reads it by position, so 0
     * and 1 mean the first and second tasks the server sent.
     */
    public List<PerCenterInfo.WpDayTaskListBean> dayTaskList = new ArrayList<>();
    public List<PerCenterInfo.WpGameRecommendListBean> gameRecommendList = new ArrayList<>();
    /**
     * Set by showNewPayDialog and dismissed by bindNewPayDialog's pay handler after a successful
     * order.
     */
    private Dialog payDialog;
    private ImageView bannerImg;
    /**
     * Reassigned every time showPayPopup inflates a new pay layout; initPayBanner and the pay
     * button handler read this field, so they act on the most recently opened popup.
     */
    private XBanner payBanner;
    /**
     * Created and registered with the WeChat app id on each shareToWeixin call.
     */
    private IWXAPI wxApi;
    List<HashMap<String, Object>> hashMapList = new ArrayList<>();
    /**
     * Shared between reward popups: null means the next popup must build and attach a fresh
     * animation, and the dismiss timer sets it back to null.
     */
    ScaleAnimation iconScaleAnimation; // 获得积分弹框动画；
    /**
     * Written only by loadMealList on a success response; initPayBanner copies it into
     * customViewsList.
     */
    public List<MealBean.ProductListBean> productList = new ArrayList<>(); // 存储支付套餐列表；
    /**
     * Created lazily by showIntegralPopup and then kept, so its layout and listeners are built
     * once per activity instance.
     */
    PopupWindow integralPopup; // 获得积分弹出框；
    /**
     * Created in onCreate with the QQ app id; shareToQQ and shareToQZone call through it.
     */
    private Tencent tencentApi;

    /**
     * Both bundles are rebuilt on every QQ or Qzone share rather than reused.
     */
    private Bundle qqShareBundle;
    private Bundle qzoneShareBundle;
    /**
     * The four share fields are written together by applyShareInfo; shareUrl staying null is how
     * shareInfoReady tells that the share response has not arrived.
     */
    private String shareTitle;
    private String shareUrl;
    private String shareImgUrl;
    private String shareContent;

    /**
     * Replaced by initWeibo before every Weibo share.
     */
    WbShareHandler weiboShareHandler;

    /**
     * Mirror of productList built by initPayBanner; banner pages, header texts and the order
     * request all index into it with banner positions or selectedPayIndex.
     */
    List<CustomViewsInfo> customViewsList = new ArrayList<>();
    /**
     * "1" routes the order to Alipay handling and "2" to WeChat handling; each pay view resets it
     * to "1" when it opens.
     */
    String payType = null;

    /**
     * These pay-layout views are looked up in showPayPopup and must be assigned before
     * initPayBanner writes the first plan into them.
     */
    TextView payTask1Text;
    TextView payTask2Text;
    TextView payTask3Text;
    TextView payTask4Text;
    TextView payTask5Text;
    LinearLayout payTask4Layout;

    /**
     * Banner position of the chosen plan; reset to 0 when the pay popup opens and otherwise
     * changed only by the banner's onPageSelected.
     */
    int selectedPayIndex;
    /**
     * Holds the isStartPay intent extra read by handleStartPayIntent.
     */
    String startPayFlag;

    /**
     * Receives responses already parsed into the bean class given to httpRequester.request and
     * picks a branch by the tag string sent with that request; a null parsed object is ignored,
     * except that the reward branch still refreshes.
     */
    @Override
    public void onDataLoaded(Object json, String requestType) {
        if (requestType.equals(RequestTags.perCenterTag)) {
            PerCenterInfo perCenterInfo = (PerCenterInfo) json;
            if (perCenterInfo != null) {
                // Success applies the data; the login-expired code toasts the server message and
                // logs out, which also finishes this activity; any other code, including a null
                // error, only toasts.
                if (perCenterInfo.getError() != null && perCenterInfo.getError().equals(AppConstants.successCode)) {
                    applyPerCenterInfo(perCenterInfo);
                } else if (perCenterInfo.getError() != null && perCenterInfo.getError().equals(AppConstants.loginExpiredCode)) {
                    Toast.makeText(appContext, perCenterInfo.getMsg(), Toast.LENGTH_LONG).show();
                    logout();
                } else {
                    Toast.makeText(appContext, perCenterInfo.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestType.equals(RequestTags.taskRewardTag)) {
            TaskBean task = (TaskBean) json;
            if (task != null) {
                if (task.getError() != null && task.getError().equals(AppConstants.successCode)) {
                    // On success the server message is passed to the reward popup as the amount
                    // text it displays.
                    showRewardPopup(task.getMsg());
                } else {
                    Toast.makeText(appContext, task.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
            // Runs even when the reward response is null or failed, so each claim attempt is
            // followed by a full redraw of the task rows from server state.
            requestPerCenterInfo();
        } else if (requestType.equals(RequestTags.shareInfoTag)) {
            ShareBean shareInfo = (ShareBean) json;
            // A failed or null share response is dropped silently; the share fields keep their old
            // values and shareInfoReady asks for them again later.
            if (shareInfo != null && shareInfo.getError() != null && shareInfo.getError().equals(AppConstants.successCode)) {
                applyShareInfo(shareInfo);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view hierarchy must exist before ButterKnife.bind looks up the @BindView ids two
        // lines below.
        setContentView(R.layout.activity_center);
        // Pairs with the unregister in onDestroy; events posted while this activity lives reach
        // getEventBusShare on the main thread.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // Created once per activity; the QQ and Qzone share methods rely on it being ready before
        // any share popup opens.
        tencentApi = Tencent.createInstance(AppConstants.QQ_APP_ID, appContext);

        // Marquee item clicks bypass onViewClicked, where the notice cases do nothing; message
        // navigation happens only through this listener.
        noticeText.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                AppHelper.reportEvent48(appContext);
                startActivity(new Intent(appContext, MessageActvivity.class));
            }
        });

        // The popup itself opens 500 ms later from a posted runnable, after onCreate has returned.
        showIntegralPopupIfNeeded(); // 判断是否需要弹出获取积分弹框；
        // 判断是否需要弹支付框
        handleStartPayIntent();
        // 引导打开通知权限
        if (TextUtils.isEmpty(UserInfoPrefs.getIsFirstToast(appContext))) {
            // The flag is stored right after the call whether or not a dialog appeared, so the
            // prompt is attempted at most once for as long as the stored value stays set.
            requestNotificationPermission();
            UserInfoPrefs.setIsFirstToast(appContext,"1");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_center;
    }

    @Override
    public void initData() {
    }

    /**
     * Offers the points popup when the stored isFirst flag equals "1"; the flag flips to "0" only
     * inside the delayed runnable, so if that runnable never runs the popup is offered again on
     * the next creation.
     */
    @SuppressLint("SetTextI18n")
    public void showIntegralPopupIfNeeded() {
        if (!TextUtils.isEmpty(UserInfoPrefs.getIsFirst(appContext)) && UserInfoPrefs.getIsFirst(appContext).equals("1")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showIntegralPopup();
                    UserInfoPrefs.setIsFirst(appContext, "0");
                }
            }, 500);
        }
    }

    /**
     * Runs on every return to the screen, so coming back from login, payment or the integral page
     * re-fetches center and share data and redraws avatar and nickname from preferences.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadUserData();
        refreshUserInfo(); // 更新用户头像和昵称；
    }

    /**
     * Redraws the VIP area from stored preferences only; the whole body sits in a catch-all, so a
     * failing read, such as a null pay switch hitting equals, leaves the views as they were.
     */
    @SuppressLint("SetTextI18n")
    private void refreshVipStatus() {
        try {
            // Any switch value other than "1" shows the VIP promotion and wipes the stored expiry
            // time.
            if (!UserInfoPrefs.getPaySwitch(appContext).equals("1")) { // 支付开关不为1时；
                viptext1.setVisibility(View.VISIBLE);
                imgVip.setVisibility(View.VISIBLE);
                UserInfoPrefs.setAccelerateTime(appContext, ""); // 清空vip到期日期；
            } else {  // 支付开关为1时；
                imgVip.setVisibility(View.GONE);
                // Login types other than "1" and "0" leave tip, viptext1 and viptext2 unchanged
                // apart from the hidden VIP icon.
                if ("1".equals(AppHelper.getLoginTypeCode())) {
                    tip.setText("");
                    viptext1.setText("");
                    viptext2.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(UserInfoPrefs.getAccelerateTime(appContext))) { // 到期时间不为空；
                        // Only a compare result of 3 takes the not-yet-expired branch; every other
                        // result is shown as expired.
                        int compareState = TimeUtils.compareDateTime(TimeUtils.getNow(), UserInfoPrefs.getAccelerateTime(appContext));
                        if (compareState == 3) { // 尚未到期；
                            // Keeps the text before the first space of the stored expiry; a value
                            // with no space is used whole and compared with today's date as it is.
                            String dateString = UserInfoPrefs.getAccelerateTime(appContext).split(" ")[0]; // 到期时间，仅取日期字段；
                            if (dateString.equals(TimeUtils.getToday())) { // 今天到期，计算剩余分钟
                                // When the expiry falls on today, the remaining time is shown in
                                // minutes instead of as a date; a result of 45, for example, gives
                                // "45 分钟到期, 前去续费".
                                long period = TimeUtils.minutesUntil(UserInfoPrefs.getAccelerateTime(appContext));
                                viptext2.setText("" + period + " 分钟到期, 前去续费");
                            } else { // 没到期且不是今天到期；
                                viptext2.setText(dateString + "到期,前去续费");
                            }
                        } else { // 已到期
                            viptext2.setText("已到期，前去续费");
                        }
                    } else { // 到期时间为空
                        viptext2.setText("暂无确定时间,前去续费");
                    }
                } else if ("0".equals(AppHelper.getLoginTypeCode())) {
                    tip.setText("");
                    viptext1.setText("加入天天会员，尊享五大特权");
                    viptext2.setText("");
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * The two requests are independent; their responses may return in either order and each is
     * handled by its own branch in onDataLoaded.
     */
    private void loadUserData() {
        requestPerCenterInfo(); // 更新整个个人中心界面信息；
        requestShareInfo();
    }

    /**
     * Sends an empty parameter map; with no network it only toasts and does not retry, leaving the
     * screen as last drawn.
     */
    private void requestPerCenterInfo() {
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            HashMap<String, Object> map = new HashMap<>();
            httpRequester.request(AppConstants.baseUrl, map, AppConstants.perCenterUrl,
                    PerCenterInfo.class, RequestTags.perCenterTag);
        } else {
            ToastUtils.showToastRes(R.string.network_not_connected, appContext);
        }
    }

    private void requestShareInfo() {
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            HashMap<String, Object> map = new HashMap<>();
            httpRequester.request(AppConstants.baseUrl, map, AppConstants.shareInfoUrl,
                    ShareBean.class, RequestTags.shareInfoTag);
        } else {
            ToastUtils.showToastRes(R.string.network_not_connected, appContext);
        }
    }

    /**
     * Each value is applied only when non-empty, so a missing preference keeps whatever the view
     * already shows.
     */
    private void refreshUserInfo() {
        if (UserInfoPrefs.getHeadImgUrl(appContext) != null && !TextUtils.isEmpty(UserInfoPrefs.getHeadImgUrl(appContext))) { // 头像
            Picasso.with(appContext).load(UserInfoPrefs.getHeadImgUrl(appContext)).into(touxiang);
        }
        if (UserInfoPrefs.getNickName(appContext) != null && !TextUtils.isEmpty(UserInfoPrefs.getNickName(appContext))) { // 昵称
            nickname.setText(UserInfoPrefs.getNickName(appContext));
        }
    }

    /**
     * Clears the in-memory login state, overwrites the stored user info, marks the login flag
     * "-1", opens the login screen, posts an EventBus event of type 111 for subscribers, calls
     * AppHelper.clearUnicornSession and closes this screen last.
     */
    private void logout() {
        AppHelper.reportEvent64(appContext);
        AppConstants.loginStatus = "-1";
        AppConstants.loginTimestamp = 0;
        AppHelper.currentUser = null;
        ApiPrefs.saveUserInfo("", "", "", "", "", "", "", true);
        // UserFlag登陆标识设置为-1；
        UserInfoPrefs.setIslogin(appContext, "-1");
        // 跳转到登陆界面；
        startActivity(new Intent(appContext, MyLoginActivity.class));
        EventBean eventBean = new EventBean();
        eventBean.setType(111);
        EventBus.getDefault().post(eventBean);
        AppHelper.clearUnicornSession();
        finish();
    }

    /**
     * Builds the popup on first use and reuses it afterwards, so the two click listeners are
     * attached once; later calls only show it again when it is not already showing.
     */
    private void showIntegralPopup() {
        if (integralPopup == null) {
            LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(appContext.LAYOUT_INFLATER_SERVICE);
            final View payView = inflater.inflate(R.layout.get_integral_pop, null);
            integralPopup = new PopupWindow(payView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

            // Being focusable with a background drawable lets the Back key dismiss the full-window
            // popup.
            integralPopup.setFocusable(true);
            ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.vip_pop_background));
            integralPopup.setBackgroundDrawable(dw);

            final Button seeVideo = (Button) payView.findViewById(R.id.see_video); // 观看视频按钮
            final ImageView closeBtn = (ImageView) payView.findViewById(R.id.gife_cancle); // 关闭按钮

            // 观看视频，获取积分；
            seeVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(appContext, IntegralActivity.class));
                    integralPopup.dismiss();
                }
            });

            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    integralPopup.dismiss();
                }
            });
        }
        if (!integralPopup.isShowing()) {
            try {
                // nickname only supplies the window token; with Gravity.CENTER and zero offsets
                // the popup is centred, and any failure to show is swallowed.
                integralPopup.showAtLocation(nickname, Gravity.CENTER, 0, 0);
            } catch (Exception e) {
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void applyPerCenterInfo(PerCenterInfo perCenterInfo) {
        // Stores timeFree and the pay switch before refreshVipStatus runs, because that method
        // reads the switch back from preferences rather than from this response.
        UserInfoPrefs.setTimeFree(appContext, perCenterInfo.getTimeFree());
        UserInfoPrefs.setPaySwitch(appContext, perCenterInfo.getPaySwitch());
        refreshVipStatus(); // 更新支付状态；

        // Clearing first keeps repeated responses from piling old entries into the shared lists.
        this.messageTitles.clear();
        this.userDynamicList.clear();
        this.dayTaskList.clear();
        this.gameRecommendList.clear();

        // 消息标题
        for (PerCenterInfo.WpMessageListBean message : perCenterInfo.getWpMessageList()) {
            this.messageTitles.add(message.getTitle());
        }
        // Restarts the marquee with the new titles, using bottom-in and top-out item animations.
        noticeText.startWithList(this.messageTitles, R.anim.anim_bottom_in, R.anim.anim_top_out);

        // 用户活动
        for (PerCenterInfo.WpUserDynamicActListBean userDynamicAct : perCenterInfo.getWpUserDynamicActList()) {
            this.userDynamicList.add(userDynamicAct);
        }
        // A single entry fills only changImg and leaves activityImg with its previous picture; no
        // entries hide the whole row.
        if (userDynamicList != null && userDynamicList.size()>0) {
            bannerMine.setVisibility(View.VISIBLE);
            Glide.with(appContext).load(userDynamicList.get(0).getImgurl()).into(changImg);  // 活动邀请图片
            if (userDynamicList.size() > 1) {
                Glide.with(appContext).load(userDynamicList.get(1).getImgurl()).into(activityImg);   // 累积积分图片
            }
        }else {
            bannerMine.setVisibility(View.GONE);
        }

        // 每日任务
        for (PerCenterInfo.WpDayTaskListBean dayTask : perCenterInfo.getWpDayTaskList()) {
            this.dayTaskList.add(dayTask);
        }
        // The three fixed rows are written only when the server sends at least three tasks; with
        // fewer, their texts and button states stay as they were.
        if (dayTaskList!=null&&dayTaskList.size()>2) {
            task3.setVisibility(View.VISIBLE);
            task1Text.setText(dayTaskList.get(0).getName());
            task2Text.setText(dayTaskList.get(1).getName());
            task3Text.setText(dayTaskList.get(2).getName());

            // A stu of "0" counts as not done; every other value is treated as done.
            if (dayTaskList.get(0).getStu().equals("0")) {
                setTask1Pending(); // 主任务未完成状态；
            } else {
                setTask1Done(); // 主任务完成状态；
            }

            if (dayTaskList.get(1).getStu().equals("0")) {
                setTask2Pending(); // 每日任务未完成状态；
            } else {
                setTask2Done(); // 每日任务完成状态；
            }
            // The phone row ignores the third task's stu and uses the stored mobile number
            // instead; a missing or empty number shows the pending state plus the red dot.
            if (UserInfoPrefs.getMobile(appContext) == null || UserInfoPrefs.getMobile(appContext).length() == 0 || UserInfoPrefs.getMobile(appContext).equals("")) {
                setTask3Pending(); // 未绑定手机；
                taskDotImg.setVisibility(View.VISIBLE);
            } else {
                setTask3Done(); // 已绑定手机；
                taskDotImg.setVisibility(View.GONE);
            }

            for (PerCenterInfo.WpDayTaskListBean dayTask : perCenterInfo.getWpDayTaskList()) {
                this.dayTaskList.add(dayTask);
            }
        }

        // 按任务id设置按钮状态
        for (final PerCenterInfo.WpDayTaskListBean task : perCenterInfo.getWpDayTaskList()) {
            // Matches tasks by id, not by position: id 1 drives the task4 row, id 2 the taskweek1
            // row and id 3 the taskweek2 row; other ids change nothing.
            if (task.getId() == 1) {
                // Progress text is fixed at "(0/5)" in every state; "0" and "1" both enable the
                // button, but only "1" attaches the claim listener.
                if (task.getStu().equals("0")) {
                    setTaskButtonState(task4Button, true, getResources().getDrawable(R.drawable.click_feedback),
                            "", task4Num, "(0/5)");
                } else if (task.getStu().equals("1")) {
                    setTaskButtonState(task4Button, true, getResources().getDrawable(R.drawable.click_feedback),
                            "", task4Num, "(0/5)");

                    // Replaces any earlier click listener on this button with one that claims the
                    // reward by this captured task's id.
                    task4Button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestTaskRewardById(task.getId());
                        }
                    });

                } else if (task.getStu().equals("2")) {
                    // State "2" disables and greys the button, blocking another claim; any stu
                    // outside "0", "1" and "2" leaves the row untouched.
                    setTaskButtonState(task4Button, false, getResources().getDrawable(R.drawable.unclick_feedback),
                            "", task4Num, "(0/5)");
                }

            } else if (task.getId() == 2) {
                if (task.getStu().equals("0")) {
                    setTaskButtonState(taskweek1Button, true, getResources().getDrawable(R.drawable.click_feedback),
                            "", taskweek1Num, "(0/5)");
                } else if (task.getStu().equals("1")) {
                    setTaskButtonState(taskweek1Button, true, getResources().getDrawable(R.drawable.click_feedback),
                            "", taskweek1Num, "(0/5)");

                    taskweek1Button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestTaskRewardById(task.getId());
                        }
                    });

                } else if (task.getStu().equals("2")) {
                    setTaskButtonState(taskweek1Button, false, getResources().getDrawable(R.drawable.unclick_feedback),
                            "", taskweek1Num, "(0/5)");
                }

            } else if (task.getId() == 3) {
                if (task.getStu().equals("0")) {
                    setTaskButtonState(taskweek2Button, true, getResources().getDrawable(R.drawable.click_feedback),
                            "", taskweek2Num, "(0/5)");
                } else if (task.getStu().equals("1")) {
                    setTaskButtonState(taskweek2Button, true, getResources().getDrawable(R.drawable.click_feedback),
                            "", taskweek2Num, "(0/5)");


                    taskweek2Button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestTaskRewardById(task.getId());
                        }
                    });

                } else if (task.getStu().equals("2")) {
                    setTaskButtonState(taskweek2Button, false, getResources().getDrawable(R.drawable.unclick_feedback),
                            "", taskweek2Num, "(0/5)");
                }
            }
             }

        // 有推荐游戏时展示第一张图
        if (gameRecommendList != null && gameRecommendList.size() > 0) {
            Glide.with(appContext).load(gameRecommendList.get(0).getPicurl()).into(bannerImge);
        }
    }

    // 设置主任务完成样式
    @SuppressLint("SetTextI18n")
    private void setTask1Done() {
        // Done state: disabled button, non-clickable background and "(1/1)" progress.
        task1Button.setEnabled(false);
        task1Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.unclick_feedback));
        task1Button.setText("");
        task1Num.setText("(1/1)");
    }

    // 设置主任务未完成样式
    @SuppressLint("SetTextI18n")
    private void setTask1Pending() {
        // Pending state: enabled button, clickable background and "(0/1)" progress.
        task1Button.setEnabled(true);
        task1Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.click_feedback));
        task1Button.setText("");
        task1Num.setText("(0/1)");
    }

    // 设置每日任务完成样式
    @SuppressLint("SetTextI18n")
    private void setTask2Done() {
        // Keeps the button enabled with the clickable background; only the progress label changes
        // to "(1/1)".
        task2Button.setEnabled(true);
        task2Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.click_feedback));
        task2Button.setText("");
        task2Num.setText("(1/1)");
    }

    // 设置每日任务未完成样式
    @SuppressLint("SetTextI18n")
    private void setTask2Pending() {
        task2Button.setEnabled(true);
        task2Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.click_feedback));
        task2Button.setText("");
        task2Num.setText("(0/1)");
    }

    // 设置绑定手机完成样式
    @SuppressLint("SetTextI18n")
    private void setTask3Done() {
        // Once a mobile number is stored, the bind button is disabled and shows "(1/1)".
        task3Button.setEnabled(false);
        task3Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.unclick_feedback));
        task3Button.setText("");
        task3Num.setText("(1/1)");
    }

    // 设置绑定手机未完成样式
    @SuppressLint("SetTextI18n")
    private void setTask3Pending() {
        task3Button.setEnabled(true);
        task3Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.click_feedback));
        task3Button.setText("");
        task3Num.setText("(0/1)");
    }

    // 设置任务按钮和进度文字
    private void setTaskButtonState(Button taskButton, boolean isClickable, Drawable drawable, String btnText, TextView taskText, String remind) {
        // Shared form of the per-row setters: isClickable sets the enabled flag, the caller
        // supplies the matching background, and remind becomes the progress label.
        taskButton.setEnabled(isClickable);
        taskButton.setBackgroundDrawable(drawable);
        taskButton.setText(btnText);
        taskText.setText(remind);
    }

    // 领取每日任务奖励
    private void requestTaskReward(int type) {
        // type is a position in dayTaskList, not a task id: 0 claims the first task the server
        // listed and 1 the second.
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            HashMap<String, Object> map = new HashMap<>();
            // When the list has type or fewer entries the request still goes out, just without a
            // task id; with an empty list, requestTaskReward(1) sends an empty map.
            if (dayTaskList.size() > type) {
                map.put("", dayTaskList.get(type).getId());
            }
            httpRequester.request(AppConstants.baseUrl, map, AppConstants.taskRewardUrl, TaskBean.class, RequestTags.taskRewardTag);
        } else {
            ToastUtils.showToastRes(R.string.network_not_connected, appContext);
        }
    }

    /**
     * Unlike requestTaskReward, the argument is sent directly as the task id, as the id-based row
     * listeners need.
     */
    private void requestTaskRewardById(int type) {
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("", type);
            httpRequester.request(AppConstants.baseUrl, map, AppConstants.taskRewardUrl, TaskBean.class, RequestTags.taskRewardTag);
        } else {
            ToastUtils.showToastRes(R.string.network_not_connected, appContext);
        }
    }

    /**
     * ButterKnife routes clicks only for the ids in this list into onViewClicked, so a switch case
     * runs only when its id appears here.
     */
    @OnClick({2131297243, 2131297252, 2131297256, R.id.invite_button, 2131297238, R.id.pay_rel, R.id.activity_imge,
            R.id.back_img, 2131297286, R.id.custom_img, R.id.set_img, 2131297302, R.id.nickname, 2131297279,
            R.id.viptext1, R.id.viptext2, R.id.notice_img, R.id.notice_text, R.id.notice_round, R.id.notice_rel,
            R.id.chang_img, R.id.activity_img, 2131297250, R.id.task1_text, R.id.task1_num, R.id.task1_button,
            R.id.task1, R.id.task2_text, R.id.task2_num, R.id.task2_button, R.id.task2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img: // 返回键
                finish();
                break;
            case R.id.custom_img: // 客服
                startActivity(new Intent(appContext, CallCenterActivity.class));
                break;
            case R.id.nickname: // 用户名或登陆按钮
                // Tapping the nickname opens login when logged out; when logged in it only toasts.
                if (!AppHelper.isLoggedIn()) {
                    AppHelper.reportClickWithCode(appContext, "16");
                    Intent intent = new Intent();
                    intent.setClass(appContext, MyLoginActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(appContext, "您已经登录,尽情的享受加速吧", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.touxiang:
                AppHelper.reportEvent49(appContext);
                startActivity(new Intent(appContext, MyInfoActivity.class));
                break;
            case R.id.viptext1:  // 开通VIP
                // viptext1, viptext2 and pay_rel all lead to the same gate, which opens the pay
                // popup only while the pay switch is "1".
                showPayDialogIfVip();
                break;
            case R.id.viptext2:  // 续费VIp及提示续费
                showPayDialogIfVip();
                break;
            case R.id.pay_rel:  // 开通VIP
                showPayDialogIfVip();
                break;
            case R.id.set_img: // 设置按钮
                AppHelper.reportEvent50(appContext);
				 startActivity(new Intent(appContext, SettingActivity.class));
                break;

            // Taps on the row bodies and labels are consumed without action; only the row buttons
            // act.
            case R.id.task1:
            case R.id.task1_text:
            case R.id.task1_num:
            case R.id.task2:
            case R.id.task2_text:
            case R.id.task2_num:
                break;
            case R.id.task1_button:
                AppHelper.reportEvent51(appContext);
                // Claims the first task by its position in dayTaskList.
                requestTaskReward(0);
                break;
            case R.id.task2_button:
                AppHelper.reportEvent52(appContext);
                // This row's reward is claimed afterwards by the share callbacks or the delayed
                // WeChat timer, both using position 1.
                showSharePopup();
                break;
            case R.id.task3_button: // 绑定手机号
                // Opens a bind flow with the given title; the row picks up the stored mobile
                // number on the next center response.
                AppHelper.startOtherLoginBind(MineActivity.this, "账户绑定手机号");
                break;
            case R.id.taskweek1_button:
                startActivity(new Intent(appContext, IntegralActivity.class));
                break;
            case R.id.taskweek2_button:
                startActivity(new Intent(appContext, IntegralActivity.class));
                break;
            case R.id.task4_button:
                startActivity(new Intent(appContext, IntegralActivity.class));
                break;
            case R.id.invite_button: // 邀请
                startActivity(new Intent(appContext, InviteFriendActivity.class));
                break;
            case R.id.chang_img:
                startActivity(new Intent(appContext, InviteFriendActivity.class));
                break;
            case R.id.activity_img: // 活动图片
                AppHelper.reportEvent53(appContext);
                startActivity(new Intent(appContext, IntegralActivity.class));
                break;
            // These notice views do nothing here; message navigation is left to the marquee's item
            // listener set in onCreate.
            case R.id.notice_rel: // 最新消息
            case R.id.notice_img: // 最新消息
            case R.id.notice_round: // 最新消息
            case R.id.notice_text: // 消息text

                break;
            case R.id.activity_imge:  //底部广告图
                AppHelper.reportEvent54(appContext);
                break;
        }
    }

    // 支付开关打开时弹出支付页面
    private void showPayDialogIfVip() {
        // When the switch is anything but "1" the tap is ignored.
        if (UserInfoPrefs.getPaySwitch(appContext).equals("1")) { // 支付开关为1时
            AppHelper.reportClick7(appContext);
            showPayPopup();
        }
    }

    // 请求通知权限
    private void requestNotificationPermission() {
        // Shown only when notifications are currently off for this app; otherwise nothing is
        // displayed.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("")
                    .setMessage("请在“通知”中打开通知权限")
                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Intent intent = new Intent();

                            // The settings screen is chosen by API level: 26 and up pass the
                            // package through the standard extra, 21 to 25 through app_package and
                            // app_uid, exactly 19 opens the app details page, and other levels
                            // from 15 up, such as 20, also end at app details with a new-task
                            // flag.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // android 8.0引导
                                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // android 5.0-7.0
                                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                intent.putExtra("app_package", getPackageName());
                                intent.putExtra("app_uid", getApplicationInfo().uid);
                            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                                //4.4
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                            }
                            startActivity(intent);
                        }
                    }).create();
            // Dialog buttons can be fetched only after show(), so the colour changes below must
            // follow this call.
            alertDialog.show();
            // 取消按钮颜色
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            // 确定按钮颜色
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        }
    }

    private void startBlinkAnimation(ImageView imageAnimation) {
        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(500);
        animation.setInterpolator(new LinearInterpolator()); //匀速
        animation.setRepeatCount(Animation.INFINITE);//重复次数： 无限循环
        animation.setRepeatMode(Animation.REVERSE);
        imageAnimation.setAnimation(animation);
    }

    // 展示支付pop
    private void showPayPopup() {
        // Loads plans with a blocking request first, so productList is filled before initPayBanner
        // copies it; a failed load leaves the previous list in place.
        loadMealList();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(appContext.LAYOUT_INFLATER_SERVICE);
        final View payView = inflater.inflate(R.layout.pay_pop, null);
        // A new popup and layout are built on every call; the fields below are repointed at this
        // layout's views, replacing those of any earlier popup.
        final PopupWindow popupWindow = new PopupWindow(payView, ActionBar.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        payBanner = (XBanner) payView.findViewById(R.id.banner);
        ImageView payClosed = (ImageView) payView.findViewById(R.id.pay_closed);
        ImageView payQuestion = (ImageView) payView.findViewById(R.id.pay_question);

        // This is the pay layout's own R.id.task1_button, not the activity's task1Button field;
        // tapping it switches the popup to the single-plan summary.
        Button payButton = (Button) payView.findViewById(R.id.task1_button);
        payTask1Text = (TextView) payView.findViewById(R.id.task1_text);
        payTask2Text = (TextView) payView.findViewById(R.id.task2_text);
        payTask3Text = (TextView) payView.findViewById(R.id.task3_text);
        payTask4Text = (TextView) payView.findViewById(R.id.task4_text);
        payTask5Text = (TextView) payView.findViewById(R.id.task5_text);
        payTask4Layout = (LinearLayout) payView.findViewById(R.id.task4_Lin);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Shown before initPayBanner runs; the pages appear once that method sets the banner data.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(backImg, Gravity.BOTTOM, 0, 0);
        }
        // 关闭支付弹框
        payClosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        initPayBanner();

        payQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(appContext, CallCenterActivity.class));
            }
        });
        final LinearLayout payList = (LinearLayout) payView.findViewById(R.id.paylist);
        final LinearLayout newLin = (LinearLayout) payView.findViewById(R.id.new_lin); // 样式1根布局
        final RelativeLayout newRel = (RelativeLayout) payView.findViewById(R.id.new_Rel); // 样式2根布局
        TextView priceTv = (TextView) payView.findViewById(R.id.price_tv);
        TextView oldTv = (TextView) payView.findViewById(R.id.old_tv);
        TextView dayTv = (TextView) payView.findViewById(R.id.day_tv);
        TextView totalTv = (TextView) payView.findViewById(R.id.total_tv);
        final LinearLayout wxPayLayout = (LinearLayout) payView.findViewById(R.id.wxpay);
        final LinearLayout aliPayLayout = (LinearLayout) payView.findViewById(R.id.alipay);
        final ImageView wxSelect = (ImageView) payView.findViewById(R.id.select_wx); // 微信支付状态;
        final ImageView aliSelect = (ImageView) payView.findViewById(R.id.select_ali); // 支付宝支付状态;
        Button payBtn = (Button) payView.findViewById(R.id.pay_button);
        final RelativeLayout payRel = (RelativeLayout) payView.findViewById(R.id.pay_rel);// payView 背景图布局
        // Every opening starts from Alipay and the first plan, whatever was chosen in an earlier
        // popup.
        payType = "1"; // 默认支付宝支付；
        selectedPayIndex = 0; // 设置默认支付套餐；
        // 点击确认支付，切换支付样式
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payBanner.setVisibility(View.GONE);
                payList.setVisibility(View.GONE);
                newLin.setVisibility(View.VISIBLE);
                newRel.setVisibility(View.VISIBLE);
                // An empty plan list or a non-numeric day text throws inside this block and is
                // swallowed, leaving the summary texts unset; a day text of "0" makes the
                // divisions yield Infinity instead of throwing.
                try {
                    // A discount that prints as "10.0" counts as no discount, hiding the reduction
                    // area and switching to the plain background.
                    if (String.valueOf(customViewsList.get(selectedPayIndex).getDiscount()).equals("10.0")) {  // 说明不打折，则不显示立减布局；
                        payRel.setVisibility(View.GONE);
                        newLin.setBackground(getResources().getDrawable(R.mipmap.pay_nodiscount));
                    }
                    double totalPrice = customViewsList.get(selectedPayIndex).getDiscountCost(); // 实付款
                    double priceOld = customViewsList.get(selectedPayIndex).getOriginalCost(); // 总价格
                    // Converts days to months at 30 days each, so both prices become per-month
                    // figures: 90 days, a paid cost of 45.0 and an original cost of 60.0 give 3.0
                    // months, shown as "15.0" and "20.0".
                    double timeDay = Double.parseDouble(customViewsList.get(selectedPayIndex).getDay()) / 30; // 转换成月为单位
                    double priceNew = totalPrice / timeDay; // 折合单月价格

                    priceTv.setText(formatPrice(priceNew));
                    oldTv.setText(formatPrice((priceOld / timeDay)) + "");
                    dayTv.setText(customViewsList.get(selectedPayIndex).getDay());
                    totalTv.setText("" + customViewsList.get(selectedPayIndex).getDiscountCost());
                    if (customViewsList != null && customViewsList.size() > 0) {
                        payBtn.setText("" + customViewsList.get(selectedPayIndex).getDiscountCost() + "");
                    }
                } catch (Exception e) {

                }

            }
        });

        // 选中Ali支付
        aliPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking Alipay sets payType "1" and swaps the two selection icons; the order
                // request reads payType only when the pay button is pressed.
                payType = "1";
                wxSelect.setImageResource(R.drawable.un_pay);
                aliSelect.setImageResource(R.drawable.select_pay);
            }
        });

        // 选中微信支付
        wxPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking WeChat sets payType "2" and swaps the icons the other way.
                payType = "2";
                wxSelect.setImageResource(R.drawable.select_pay);
                aliSelect.setImageResource(R.drawable.un_pay);

            }
        });

        // 确认支付
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The order body carries the selected plan's id from customViewsList, the
                    // chosen payType and payWay 1.
                    JSONObject obj = new JSONObject();
                    obj.put("", customViewsList.get(selectedPayIndex).getId()); // 套餐id
                    obj.put("payType", payType);
                    obj.put("payWay", 1);
                    // HttpClient.request returns the response text directly, so the parsing below
                    // runs in this click handler once the call returns.
                    String result = HttpClient.getInstance().request(appContext, AppConstants.createOrderUrl, obj.toString());
                    Log.e("result", result.toString());
                    JSONObject object = new JSONObject(result);
                    // A non-success error code leaves the popup open and shows nothing; only
                    // success dismisses it and continues to payment.
                    if (AppConstants.successCode.equals(object.getString("error"))) {
                        popupWindow.dismiss();
                        if ("1".equals(payType)) {
                            AppHelper.reportClickWithType(appContext, "5");
                            // The order URL goes into the static AppConstants.payWebUrl; the
                            // PayTask thread reads it back from there, and the WebView intent
                            // below carries no extras.
                            AppConstants.payWebUrl = object.getString("url");
                            if ("1".equals(AppConstants.alipaySdkEnabled)) {
                                Runnable payRunnable = new Runnable() { // 支付宝支付线程
                                    @Override
                                    public void run() {
                                        // PayTask.pay blocks until the payment flow ends, so it
                                        // runs on a new thread and its result string is posted to
                                        // paymentHandler, which updates views on the main thread.
                                        PayTask alipay = new PayTask(MineActivity.this);
                                        String result = alipay.pay(AppConstants.payWebUrl, true);
                                        Message msg = new Message();
                                        msg.obj = result;
                                        paymentHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                //点击了支付宝支付后获取到URL,调WebView来进行支付
                                Intent intent = new Intent();
                                intent.setClass(appContext, WebView.class);
                                startActivity(intent);
                            }
                        }

                        // A separate if rather than else-if, but payType holds one value, so at
                        // most one of the two branches runs.
                        if ("2".equals(payType)) {  // 微信支付
                            if ("1".equals(AppConstants.wxSdkEnabled)) {
                                AppHelper.reportClickWithType(appContext, "4");
                                // The payInfo field holds a JSON object as a string, so it is
                                // parsed again before the WeChat request is built.
                                wxPay(new JSONObject(object.getString("payInfo")));
                            } else {
                                AppConstants.payWebUrl = object.getString("url");
                                Intent intent = new Intent();
                                intent.setClass(appContext, WebView.class);
                                startActivity(intent);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as a missing response field or unparseable text, ends here
                    // with the timeout toast.
                    e.printStackTrace();
                    Toast.makeText(appContext, "连接超时，请重试", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Performs a blocking request for the plan list and replaces productList only on a success
     * code; on a failure code or an exception the old list stays.
     */
    private void loadMealList() {
        try {
            String result = HttpClient.getInstance().request(appContext, AppConstants.mealListUrl, "");
            Gson gson = new Gson();
            // Gson returns null for empty input, so an empty response leads to a
            // NullPointerException on the next line, which the catch turns into the timeout toast.
            MealBean mealItem = gson.fromJson(result, MealBean.class); // 后台返回的json数据
            if (AppConstants.successCode.equals(mealItem.getError())) {
                productList.clear(); // 清空套餐列表
                productList.addAll(mealItem.getProductList()); // 存储新的套餐列表；
                AppHelper.reportEvent56(appContext);
            } else {
                Toast.makeText(appContext, "", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(appContext, "连接超时，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    // 初始化轮播图
    private void initPayBanner() {
        // Rebuilds the mirror from productList each time, so its positions match productList's
        // order and the banner positions.
        customViewsList.clear(); // 清空套餐列表
        Log.e("initImgeBanner", "" + productList.size());
        for (int i = 0; i < productList.size(); i++) {
            CustomViewsInfo customViewsInfo = new CustomViewsInfo("");
            customViewsInfo.setMemo(productList.get(i).getMemo());
            customViewsInfo.setDay(productList.get(i).getDay());
            customViewsInfo.setDiscount(productList.get(i).getDiscount());
            customViewsInfo.setName(productList.get(i).getName());
            customViewsInfo.setDiscountCost(productList.get(i).getDiscountCost());
            customViewsInfo.setOriginalCost(productList.get(i).getOriginalCost());
            customViewsInfo.setId(productList.get(i).getId());
            customViewsList.add(customViewsInfo); // 自定义套餐列表
        }
        // The later setAutoPlayAble(false) overrides this size-based setting, so autoplay ends up
        // off whatever the plan count.
        payBanner.setAutoPlayAble(customViewsList.size() > 1);
        payBanner.setIsClipChildrenMode(true); // 拉出两边轮播图片
        payBanner.setAutoPlayAble(false);
        payBanner.setHandLoop(false); // 滚动到最后一项时是否还能滚动；
        // Binds one page per plan, inflated from pay_banner_view; the adapter set next fills each
        // page by its position.
        payBanner.setBannerData(R.layout.pay_banner_view, customViewsList);
        payBanner.setFocusable(false);

        // Any exception while filling a page is swallowed, leaving that page partly filled or with
        // its layout texts.
        payBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, final int position) {
                TextView priceTv = (TextView) view.findViewById(R.id.price_tv);
                TextView oldTv = (TextView) view.findViewById(R.id.old_tv);
                TextView dayTv = (TextView) view.findViewById(R.id.day_tv);
                TextView totalTv = (TextView) view.findViewById(R.id.total_tv);
                final RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.pay_rel);// payView 背景透明图布局
                LinearLayout payContent = (LinearLayout) view.findViewById(R.id.image_view);
                try {
                    // Same rule as the summary view: a discount printing as "10.0" hides that
                    // page's reduction area.
                    if (String.valueOf(customViewsList.get(position).getDiscount()).equals("10.0")) {  // 说明不打折，则不显示立减布局；
                        relativeLayout.setVisibility(View.GONE);
                        payContent.setBackground(getResources().getDrawable(R.mipmap.pay_nodiscount));
                    }
                    double totalPrice = customViewsList.get(position).getDiscountCost(); // 实付款
                    double priceOld = customViewsList.get(position).getOriginalCost(); // 总价格
                    // Same per-month calculation as the summary view, dividing both costs by days
                    // / 30.
                    double timeDay = Double.parseDouble(customViewsList.get(position).getDay()) / 30; // 转换成月为单位
                    double priceNew = totalPrice / timeDay; // 折合单月价格
                    priceTv.setText(formatPrice(priceNew));
                    oldTv.setText(formatPrice((priceOld / timeDay)) + "");
                    dayTv.setText(customViewsList.get(position).getDay());
                    totalTv.setText("" + customViewsList.get(position).getDiscountCost());
                } catch (Exception e) {

                }
            }
        });
        // 设置大标题和购买按钮值；
        if (customViewsList.size() > 0) {
            // The header starts on plan 0, matching the reset selectedPayIndex; with no plans it
            // keeps the layout's texts.
            payTask1Text.setText(customViewsList.get(0).getName());
            payTask2Text.setText(customViewsList.get(0).getDay() + "");
            payTask3Text.setText("" + customViewsList.get(0).getOriginalCost());
            payTask4Text.setText(customViewsList.get(0).getDiscount() + "");
            payTask5Text.setText("" + customViewsList.get(0).getDiscountCost());
        }
        // 设置点击事件
        payBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
            }
        });

        payBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Besides the reset when the popup opens, this is the only place the chosen plan
                // changes; the summary view, the order request and the dialog title all read this
                // index.
                selectedPayIndex = position; // 更新支付套餐索引；
                payTask1Text.setText(customViewsList.get(position).getName());
                payTask2Text.setText(customViewsList.get(position).getDay() + "");
                payTask3Text.setText("" + customViewsList.get(position).getOriginalCost());
                payTask4Text.setText(customViewsList.get(position).getDiscount() + "");
                payTask5Text.setText("" + customViewsList.get(position).getDiscountCost());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // 保留一位小数
    public static String formatPrice(double price) {
        // Formats to one decimal place, e.g. 15 gives "15.0" and 16.666… gives "16.7"; symbols
        // follow the default locale, so the separator can be a comma.
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(price);
    }

    /************************** 新支付框 **************************/
    public void showNewPayDialog(final String price) {
        // Builds a dialog form of the pay sheet that orders with the price string passed in;
        // payDialog keeps it so the pay handler in bindNewPayDialog can dismiss it.
        AppHelper.reportClick8(MineActivity.this);
        payDialog = new Dialog(MineActivity.this, R.style.myDialog);
        payDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(MineActivity.this).inflate(R.layout.new_pay_dialog, null);
        payDialog.setContentView(view);
        //获取Dialog中布局变量，设置大小，位置等
        WindowManager windowManager = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        Window dialogWindow = payDialog.getWindow();
        // Anchors the dialog to the bottom and stretches its width to the full screen width read
        // from the display metrics.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (dm.widthPixels * 1); //宽度为屏幕宽度
        dialogWindow.setAttributes(lp);
        // Shown before binding; bindNewPayDialog then wires up the already visible view.
        payDialog.show();
        bindNewPayDialog(view, price);
    }

    public void bindNewPayDialog(View view, final String price) {
        LinearLayout wxPay = (LinearLayout) view.findViewById(R.id.wxpay);
        LinearLayout aliPay = (LinearLayout) view.findViewById(R.id.alipay);

        final ImageView wxSelect = (ImageView) view.findViewById(R.id.select_wx); // 微信支付状态;
        final ImageView aliSelect = (ImageView) view.findViewById(R.id.select_ali); // 支付宝支付状态;
        LinearLayout pay = (LinearLayout) view.findViewById(R.id.pay);
        TextView titlefee = (TextView) view.findViewById(R.id.titlefee);
        // Titles the dialog with the cost of the plan at selectedPayIndex, as left by the last pay
        // popup; with no plans loaded the title keeps its layout text.
        if (customViewsList != null && customViewsList.size() > 0) {
            titlefee.setText("" + customViewsList.get(selectedPayIndex).getDiscountCost() + "");
        }
        // Each dialog starts on Alipay regardless of earlier choices.
        payType = "1"; //默认使用支付宝支付
        // 切换成支付宝支付;
        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = "1";
                wxSelect.setImageResource(R.drawable.un_pay);
                aliSelect.setImageResource(R.drawable.select_pay);
            }
        });
        // 切换成微信支付
        wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = "2";
                wxSelect.setImageResource(R.drawable.select_pay);
                aliSelect.setImageResource(R.drawable.un_pay);
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject obj = new JSONObject();
                    // Unlike the popup flow, the order body carries the price argument rather than
                    // a plan id from customViewsList.
                    obj.put("", price);
                    obj.put("payType", payType);
                    obj.put("payWay", 1);
                    String result = HttpClient.getInstance().request(appContext, AppConstants.createOrderUrl, obj.toString());
                    Log.e("result", result.toString());
                    JSONObject object = new JSONObject(result);
                    // From here the flow matches the popup's: Alipay through PayTask or WebView,
                    // WeChat through wxPay or WebView, and no feedback on a non-success code.
                    if (AppConstants.successCode.equals(object.getString("error"))) {
                        payDialog.dismiss();
                        if ("1".equals(payType)) {
                            AppHelper.reportClickWithType(appContext, "5");
                            AppConstants.payWebUrl = object.getString("url");
                            if ("1".equals(AppConstants.alipaySdkEnabled)) {
                                Runnable payRunnable = new Runnable() { // 支付宝支付线程
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(MineActivity.this);
                                        String result = alipay.pay(AppConstants.payWebUrl, true);
                                        Message msg = new Message();
                                        msg.obj = result;
                                        paymentHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                //点击了支付宝支付后获取到URL,调WebView来进行支付
                                Intent intent = new Intent();
                                intent.setClass(appContext, WebView.class);
                                startActivity(intent);
                            }
                        }

                        if ("2".equals(payType)) {  // 微信支付
                            if ("1".equals(AppConstants.wxSdkEnabled)) {
                                AppHelper.reportClickWithType(appContext, "4");
                                wxPay(new JSONObject(object.getString("payInfo")));
                            } else {
                                AppConstants.payWebUrl = object.getString("url");
                                Intent intent = new Intent();
                                intent.setClass(appContext, WebView.class);
                                startActivity(intent);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(appContext, "连接超时，请重试", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Created during field initialisation on the main thread, so its messages, including the
     * PayTask result sent from the worker thread, are handled where views may be changed.
     */
    @SuppressLint("HandlerLeak")
    private Handler paymentHandler = new Handler() {
        public void handleMessage(Message msg) {
            String resultInfo = (String) msg.obj;
            // Success is decided by a substring test on the raw result text; any other result
            // takes the failure toast.
            if (resultInfo.contains("resultStatus={9000}")) {
                // Asks for fresh user data, then immediately redraws the VIP area from the
                // preferences as they stand at this moment.
                AppHelper.requestUserInfo(MineActivity.this); // 支付成功后，请求用户信息；
                refreshVipStatus(); // 根据支付开关判断是否展示续费
                Toast.makeText(MineActivity.this, "", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(MineActivity.this, "", Toast.LENGTH_LONG).show();
            }


        }
    };

    /**
     * Copies seven payInfo fields into a PayReq and sends it; a missing key throws JSONException,
     * which is printed and no request is sent.
     */
    private void wxPay(JSONObject json) {
        try {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
            PayReq request = new PayReq();
            request.appId = json.getString("appid");
            request.partnerId = json.getString("partnerid");
            request.prepayId = json.getString("prepayid");
            request.packageValue = json.getString("package");
            request.nonceStr = json.getString("noncestr");
            request.timeStamp = json.getString("timestamp");
            request.sign = json.getString("sign");
            msgApi.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens login for a result under loginRequestCode, so onActivityResult can close this screen
     * if the user comes back still logged out.
     */
    private void gotoLogin() {
        Intent intent = new Intent();
        intent.setClass(this, MyLoginActivity.class);
        startActivityForResult(intent, AppConstants.loginRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent returns before both the login check and the QQ result handling.
        if (data == null) {
            return;
        }
        // 从登录页返回后仍未登录则关闭页面
        if (RESULT_OK == resultCode && AppConstants.loginRequestCode == requestCode) {
            // Login came back with RESULT_OK but no user is logged in, so the screen closes.
            if (!AppHelper.isLoggedIn()) {
                finish();
            }
        }
        //打开分享后，接收返回数据更新积分
        Tencent.onActivityResultData(requestCode, resultCode, data, new ShareListener());
        // For this request code and these result codes, the data is also passed to
        // Tencent.handleResultData with another fresh listener.
        if (requestCode == 10100
                && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
            Tencent.handleResultData(data, new ShareListener());
        }
    }

    /**
     * Listener for QQ and Qzone share results: completion toasts and claims the task at position 1
     * in dayTaskList, while error and cancel only toast.
     */
    private class ShareListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            ToastUtils.showToast("", appContext);
            requestTaskReward(1);

        }

        @Override
        public void onError(UiError e) {
            ToastUtils.showToast("", appContext);
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast("", appContext);
        }
    }

    /**
     * Copies the four share fields as sent; a null url from the server keeps shareInfoReady
     * failing.
     */
    void applyShareInfo(ShareBean shareInfo) {
        this.shareTitle = shareInfo.getTitle();
        this.shareUrl = shareInfo.getUrl();
        this.shareImgUrl = shareInfo.getImgUrl();
        this.shareContent = shareInfo.getContent();
    }

    private boolean shareInfoReady() {
        // With no url yet, the share data is requested again and the caller stops, so the user
        // must tap the share target again once it arrives.
        if (shareUrl == null) {
            ToastUtils.showToast("分享信息加载中，请稍后重试", appContext);
            requestShareInfo();
            return false;
        }
        return true;
    }

    // 分享弹层
    private void showSharePopup() {
        // A new share popup is built on each call and shown at the bottom, with task2Button
        // supplying the window token.
        LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(appContext.LAYOUT_INFLATER_SERVICE);
        final View shareView = inflater.inflate(R.layout.share_pop, null);
        final PopupWindow popupwindow = new PopupWindow(shareView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        LinearLayout weixin = (LinearLayout) shareView.findViewById(R.id.weixinshare); // 微信好友；
        LinearLayout weiline = (LinearLayout) shareView.findViewById(R.id.weilineshare); // 微信朋友圈
        LinearLayout qq_friend = (LinearLayout) shareView.findViewById(R.id.shareqq);
        LinearLayout qzone = (LinearLayout) shareView.findViewById(R.id.shareqzone);
        LinearLayout weibo = (LinearLayout) shareView.findViewById(R.id.shareweibo);
        TextView tvCancle = (TextView) shareView.findViewById(R.id.tv_set_cancel);
        LinearLayout pop_share = (LinearLayout) shareView.findViewById(R.id.pop_share);

        popupwindow.setFocusable(true);
        // Focusable, outside-touchable and given a background, the popup closes on the Back key
        // and outside taps; the pop_share root listener also closes it on taps in its blank area.
        popupwindow.setOutsideTouchable(true);
        popupwindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        popupwindow.showAtLocation(task2Button, Gravity.BOTTOM, 0, 0);
        // 点击空白处或取消键，退出分享界面；
        pop_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
            }
        });
        // 分享到微信好友；
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeixin(1);
                popupwindow.dismiss();
            }
        });

        // 分享到微信朋友圈；
        weiline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeixin(2);
                popupwindow.dismiss();
            }
        });

        // 分享到QQ
        qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToQQ();
                popupwindow.dismiss();
            }
        });

        // 分享到qzone
        qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToQZone();
                popupwindow.dismiss();
            }
        });

        // 分享微博
        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Installs the Weibo SDK and registers a fresh share handler on every tap before
                // sending.
                initWeibo();
                shareWeibo(true, false);
                popupwindow.dismiss();
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
            }
        });
    }

    // 分享到qq
    private void shareToQQ() {
        if (!shareInfoReady()) return;
        //分享类型
        qqShareBundle = new Bundle();
        // Title, summary, target URL and image URL come from the loaded share fields; req_type and
        // cflag are fixed values.
        qqShareBundle.putInt("req_type", 1);
        qqShareBundle.putString("title", shareTitle);
        qqShareBundle.putString("summary", shareContent);
        qqShareBundle.putString("targetUrl", shareUrl);
        qqShareBundle.putString("imageUrl", shareImgUrl);
        qqShareBundle.putString("cflag", "其它附加功能");
        // The ShareListener passed here reports the outcome, so a completed QQ share claims the
        // position-1 task.
        tencentApi.shareToQQ(MineActivity.this, qqShareBundle, new ShareListener());
    }

    //分享到qq空间
    private void shareToQZone() {
        if (!shareInfoReady()) return;
        qzoneShareBundle = new Bundle();
        //这条分享消息被好友点击后的跳转URL。
        qzoneShareBundle.putString("targetUrl", shareUrl);
        //分享的标题。
        qzoneShareBundle.putString("title", shareTitle);
        //分享的摘要。
        qzoneShareBundle.putString("summary", shareContent);
        //分享类型
        qzoneShareBundle.putInt("req_type", 1);
        // Qzone takes images as a list, so the single share image URL is wrapped in a one-element
        // list.
        ArrayList<String> imgsList = new ArrayList<String>();
        imgsList.add(shareImgUrl);
        qzoneShareBundle.putStringArrayList("imageUrl", imgsList);
        tencentApi.shareToQzone(MineActivity.this, qzoneShareBundle, new ShareListener());
    }

    void shareToWeixin(final int flag) {
        if (!shareInfoReady()) return;
        AppConstants.wxShareMode = "1";
        // A new API object is created and registered with the WeChat app id on every share.
        wxApi = WXAPIFactory.createWXAPI(MineActivity.this, AppConstants.WX_APP_ID, true);
        wxApi.registerApp(AppConstants.WX_APP_ID);
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = shareTitle;
        msg.description = shareContent;
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.main_logo);
        // The thumbnail is the app logo scaled to 120 × 120 pixels.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
        msg.setThumbImage(thumbBmp);
        // bitmapToBytes encodes the thumbnail as PNG and recycles it, so thumbBmp must not be used
        // after this line; the source bitmap is recycled right after.
        msg.thumbData = bitmapToBytes(thumbBmp, true);
        bmp.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction tag, so sends in different
        // milliseconds get distinct tags.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // 1 targets a chat and 2 the timeline; any other flag leaves scene at the request's
        // default.
        if (flag == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession; // 好友
        } else if (flag == 2) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline; // 朋友圈
        }
        wxApi.sendReq(req);

        // 延时2s请求领取积分
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Sent two seconds after the share request without waiting for any WeChat result,
                // claiming the task at position 1 in dayTaskList.
                requestTaskReward(1);
            }
        }, 2000);
    }

    /**
     * Encodes as PNG, a lossless format, so the quality value 100 has no effect; with needRecycle
     * true the input bitmap is recycled after encoding and must not be drawn again.
     */
    public static byte[] bitmapToBytes(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        // The bytes are copied out before close, and close on a ByteArrayOutputStream does
        // nothing, so the result stays valid either way.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Delivered on the main thread: eventTypeRefresh redraws the VIP area, while eventTypeIgnore
     * and any other type do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusShare(EventBean eventBean) {
        if (eventBean.getType() == AppConstants.eventTypeIgnore) {

        } else if (eventBean.getType() == AppConstants.eventTypeRefresh) { // 刷新支付状态；
            refreshVipStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }


    // 初始化微博分享
    private void initWeibo() {
        // 创建微博 SDK 接口实例
        WbSdk.install(this, new AuthInfo(this, "", "",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));

        // Each share creates and registers a new handler, dropping the previous one.
        weiboShareHandler = new WbShareHandler(this);
        weiboShareHandler.registerApp();
    }

    // 微博分享
    private void shareWeibo(boolean hasText, boolean hasImage) {
        doWeiboShare(hasText, hasImage);
    }

    /**
     * Adds the text object when hasText is set and the bundled image when hasImage is set; the
     * share popup passes true and false, so only text is sent.
     */
    private void doWeiboShare(boolean hasText, boolean hasImage) {
        // 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (hasText) {
            weiboMessage.textObject = createTextObject(); // 文本内容
        }
        if (hasImage) {
            weiboMessage.imageObject = createImageObject(this); // 图片内容
        }

            weiboShareHandler.shareMessage(weiboMessage, false);
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject createTextObject() {
        // Uses fixed literal text, title and action URL rather than the share fields loaded from
        // the server.
        TextObject textObject = new TextObject();
        textObject.text = "这里是分享的内容";
        textObject.title = "xxxx";
        textObject.actionUrl = "http://www.baidu.com";
        return textObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject createImageObject(Context context) {
        // Decodes the bundled default_image resource into a bitmap for the message.
        ImageObject imageObject = new ImageObject();
        final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.default_image);
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * All three Weibo outcome callbacks are empty, so success, cancel and failure pass without a
     * toast or a reward claim.
     */
    public void onWbShareSuccess() {
    }

    public void onWbShareCancel() {
    }

    public void onWbShareFail() {
    }

    // 展示积分领取成功奖励积分弹框
    void showRewardPopup(String count) {
        // Builds a new popup for each reward; count is the server message, placed unchanged in the
        // amount label.
        LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(appContext.LAYOUT_INFLATER_SERVICE);
        final View shareView = inflater.inflate(R.layout.down_pop, null);
        final PopupWindow popupwindow = new PopupWindow(shareView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        final ImageView iconMoney = (ImageView) shareView.findViewById(R.id.icon_money);
        final TextView integralMoney = (TextView) shareView.findViewById(R.id.intergal_money);
        integralMoney.setText(count);

        if (iconScaleAnimation == null) {
            // Scales the coin icon between 1.0× and 1.8× about its centre, 750 ms each way,
            // repeating until cancelled.
            iconScaleAnimation = new ScaleAnimation(1.0f, 1.8f, 1.0f, 1.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            iconScaleAnimation.setDuration(750);
            iconScaleAnimation.setRepeatMode(Animation.REVERSE);      //设置反方向执行 重复播放的模式
            iconScaleAnimation.setRepeatCount(Animation.INFINITE);   //设置重复次数无限次
            iconMoney.setAnimation(iconScaleAnimation);
        }
        iconMoney.startAnimation(iconMoney.getAnimation());

        // About 1.5 s after start, onFinish cancels the animation, clears the shared field so the
        // next popup builds its own, and dismisses this popup; onTick does nothing.
        CountDownTimer countDownTimer = new CountDownTimer(1500, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                iconScaleAnimation.cancel();
                iconScaleAnimation = null;
                popupwindow.dismiss();
            }
        };
        countDownTimer.start();

        popupwindow.setFocusable(true);
        popupwindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        if (!popupwindow.isShowing()) {
            // task1Button only supplies the window token; the popup is centred with zero offsets.
            popupwindow.showAtLocation(task1Button,
                    Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Opens the pay popup 500 ms after creation when the launching intent carries isStartPay "1";
     * unlike showPayDialogIfVip it does not check the pay switch, though it reports the same
     * click.
     */
    private void handleStartPayIntent()
    {  //主动跳转支付弹窗
            startPayFlag = getIntent().getStringExtra("isStartPay");
            if(!TextUtils.isEmpty(startPayFlag))
            {
                if(startPayFlag.equals("1"))
                {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppHelper.reportClick7(appContext);
                            showPayPopup();
                        }
                    }, 500);
                }
            }
    }
}
