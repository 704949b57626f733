/*
 * Runs the login screen, offering SMS-code login, one-click carrier login through the ShanYan SDK,
 * and WeChat, QQ and Alipay authorization. The SMS, QQ, Alipay and one-click paths post JSON to a
 * server endpoint through HttpClient. On success they pass the response to
 * AppHelper.handleLoginResult, start MineActivity and finish. WeChat success is only seen through
 * AppConstants.wxLoginResult when the screen resumes. Fields carry state between steps: the SMS
 * flow sets phoneNumber and captchaCode, the QQ callbacks set openId, the static token fields and
 * profile fields, and loginWithThirdParty reads them all. The agreement checkbox gates every login
 * button, and the SMS button's label text doubles as its mode.
 */
package com.kf.ttjsq.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.gyf.barlibrary.ImmersionBar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.MainGameActivity;
import com.kf.ttjsq.MineActivity;
import com.kf.ttjsq.NewMainActivity;
import com.kf.ttjsq.R;
import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.bean.EventBean;
import com.kf.ttjsq.net.network.HttpCalls;
import com.kf.ttjsq.net.utils.AuthResult;
import com.kf.ttjsq.net.utils.HttpClient;
import com.kf.ttjsq.net.utils.SignUtils;
import com.kf.ttjsq.utils.AppInfoUtils;
import com.kf.ttjsq.view.Loadingdialog;
import com.kf.ttjsq.view.VerificationCodeInput;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tuo.customview.VerificationCodeView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MyLoginActivity extends AppCompatActivity {

    @BindView(R.id.del_phone)
    ImageView del_phone;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.privacy_policy_tv)
    TextView privacyPolicyTv;
    @BindView(R.id.use_other_method_to_login_tv)
    TextView useOtherMethodToLoginTv;
    @BindView(R.id.phone_iv)
    ImageView phoneIv;
    @BindView(R.id.weixin_iv)
    ImageView weixinIv;
    @BindView(R.id.weixin_tv)
    TextView weixinTv;
    @BindView(R.id.qq_iv)
    ImageView qqIv;
    @BindView(R.id.qq_tv)
    TextView qqTv;
    @BindView(R.id.zhifubao_iv)
    ImageView zhifubaoIv;
    @BindView(R.id.zhifubao_tv)
    TextView zhifubaoTv;
    @BindView(R.id.types_rel)
    LinearLayout typesRel;
    @BindView(R.id.i_had_read_agree_tv)
    TextView iHadReadAgreeTv;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.and_tv)
    TextView andTv;
    @BindView(R.id.software_agreement_tv)
    TextView softwareAgreementTv;
    @BindView(R.id.welcome_to_ttjs_tv)
    TextView welcomeToTtjsTv;
    @BindView(R.id.verification_code_input)
    VerificationCodeView verificationCodeInput;
    @BindView(R.id.try_again_rel)
    RelativeLayout tryAgainRel;
    @BindView(R.id.after_seconds_try_again_tv)
    TextView afterSecondsTryAgainTv;
    /**
     * Set from the phone field only when the SMS button sends a code; every loginWithThirdParty
     * request sends it as "mobile", so QQ logins carry "" unless an SMS was requested first.
     */
    private String phoneNumber = "";
    /**
     * Set only when the code view reports exactly six characters, just before the type-1 login
     * request that sends it as "captcha".
     */
    private String captchaCode = "";
    @BindView(R.id.sms_code_had_to_tv)
    TextView smsCodeHadToTv;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.getcode_text)
    TextView getcodeText;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.phone_icon_rel)
    LinearLayout phoneIconRel;
    @BindView(R.id.phone_input_rel)
    RelativeLayout phoneInputRel;
    @BindView(R.id.verification_code)
    VerificationCodeInput verificationCode;
    @BindView(R.id.sm_had_send_rel)
    RelativeLayout smHadSendRel;
    @BindView(R.id.sm_code_input_rel)
    RelativeLayout smCodeInputRel;
    @BindView(R.id.code_lin)
    LinearLayout codeLin;
    @BindView(R.id.sanyan_lin)
    LinearLayout sanyanLin;
    /**
     * QQ identity and profile; openId is set in QqLoginListener.onComplete, the rest in
     * fetchQqUserInfo, where gender is turned into "1", "2" or "0" before being sent.
     */
    private String openId = "", nickname = "", province = "", avatarUrl = "", gender = "";
    /**
     * Install flags written only by refreshThirdPartyInstalled; initLoginButtons reads them to
     * pick icons and to decide whether the WeChat button sends an auth request.
     */
    private boolean wechatInstalled = false;
    private boolean qqInstalled = false;
    private boolean timInstalled = false;
    /**
     * Static, so the QQ SDK instance and its listener outlive this object; both are replaced on
     * every onCreate.
     */
    public static Tencent tencentApi;
    public static QqLoginListener qqLoginListener;
    /**
     * Application context captured when the object is built; used for prefs, the input-method
     * service, event reports and the intents started after login.
     */
    private Context context = TtjsqApplication.getAppContext();
    private Dialog dialog;
    private ImmersionBar immersionBar;
    private KProgressHUD progressHud;
    private IWXAPI wxApi;
    private final int mode = 1;
    /**
     * Set in the constructor and cleared in onDestroy only if it still points to the instance
     * being destroyed.
     */
    public static MyLoginActivity instance;
    private static String loginTag;
    // QQ登录时返回
    private static String accessToken;
    private static String expiresIn;
    /**
     * Written on the background thread in fetchUnionId, then read by fetchQqUserInfo on that same
     * thread.
     */
    private static String unionId;
    /**
     * Created lazily by startOneClickLogin and set back to null whenever it is dismissed, so the
     * next one-click attempt builds a fresh dialog.
     */
    private Loadingdialog loadingDialog;
    /**
     * Started after a successful SMS send; cancelled in onDestroy.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Publishes the newest instance through the static field as soon as the activity object is
     * created.
     */
    public MyLoginActivity() {


        instance = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only when the stored SDK init code equals 1022 does the one-click flow start at once. It
        // runs before setContentView and binding, and it touches only the SDK, the loading dialog
        // and the permission request, not any bound view.
        int login = UserInfoPrefs.getShanyanInitCode(context);

        if(login == 1022){
            startOneClickLogin();
        }

        setContentView(R.layout.activity_my_login);
        // Registered here and unregistered in onDestroy; getEventBusFindClass uses it to close the
        // screen.
        EventBus.getDefault().register(this);
        // Binding must come before the init calls below, since each of them dereferences bound
        // views.
        ButterKnife.bind(this);

        Log.e("topRel","topRel 启动了MyLoginActivity");

        initWxApi();

        // 获得QQ的api
        tencentApi = Tencent.createInstance(AppConstants.QQ_APP_ID, this);
        // QQ登录结果监听
        qqLoginListener = new QqLoginListener();

        // Attaches the phone watcher and puts the SMS panels in their first state; it also checks
        // cbAgree, so the agreement test just below takes the initLoginButtons branch.
        initPhoneInputViews();

        // Installs the six-digit completion listener and the click handler of the SMS button.
        initVerificationListeners();

        if (cbAgree.isChecked()) {
            initLoginButtons();
        } else {
            Toast.makeText(this, "您还未同意协议", Toast.LENGTH_LONG).show();
        }

        // A "type" extra of "3" makes the back button open the main screen (NewMainActivity or
        // MainGameActivity, chosen by AppHelper.useNewMainActivity) before finishing; any other
        // value, or none, just finishes.
        String type = getIntent().getStringExtra("type");
        try {
            if (type != null && type.equals("3")) {
                backImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("topRel","topRel 从设置中点击了返回按钮");
                        if(AppHelper.useNewMainActivity()){
                            startActivity(new Intent(context, NewMainActivity.class));
                        }else{
                            startActivity(new Intent(context, MainGameActivity.class));
                        }
                        finish();
                    }
                });
            } else {
                backImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("topRel","topRel 点击了返回按钮");
                        finish();
                    }
                });
            }
        } catch (Exception e) {
        }

        // Leaves the SMS button disabled and gray with the "获取短信验证码" label until the phone watcher
        // sees eleven characters.
        resetTryAgainButton(); // 重置获取验证码按钮
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 微信登录授权成功,finish此activity
        if ("success".equals(AppConstants.wxLoginResult)) {
            Log.e("微信登录授权成功", "微信登录授权成功");
            AppConstants.wxLoginResult = "fail";
            finish();
        }
        // 刷新第三方App安装情况
        refreshThirdPartyInstalled();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusFindClass(EventBean event) {
        // Only events of type 4754 close the screen; every other type is ignored.
        if (event.getType() == 4754) {
            finish();
        }
    }

    /**
     * @Title: initWxApi
     * @Description: 初始化微信api
     */
    private void initWxApi() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, AppConstants.WX_APP_ID, true);
        // 将应用的appId注册到微信
        wxApi.registerApp(AppConstants.WX_APP_ID);
    }


    /**
     * 微信登录授权前要发送的请求
     */
    public void sendWechatAuth() {
        // The reply to this request is not handled here; this class learns of success only through
        // AppConstants.wxLoginResult in onResume.
        SendAuth.Req get_code_req = new SendAuth.Req();
        get_code_req.scope = "snsapi_userinfo";
        get_code_req.state = "ttjsqWxlogin"; // 标识请求id
        wxApi.sendReq(get_code_req);
    }

    /**
     * 支付宝授权获取授权信息
     */
    public void aliPayAuth() {
        // The RSA2 choice depends only on whether the private key string is non-empty, and the
        // same flag goes to both buildAuthInfoMap and getSign so the declared and actual signing
        // agree.
        boolean rsa2 = (AppConstants.ALIPAY_RSA2_PRIVATE.length() > 0);
        Map<String, String> params = SignUtils.buildAuthInfoMap(AppConstants.ALIPAY_PID, AppConstants.ALIPAY_APP_ID,
                AppConstants.getAlipayTargetId(), rsa2);
        String orderInfo = SignUtils.buildOrderParam(params);
        String sign = SignUtils.getSign(params, AppConstants.ALIPAY_RSA2_PRIVATE, rsa2);
        // The final auth string is the encoded parameter string, then "&", then the signature
        // string returned by getSign.
        final String authInfo = orderInfo + "&" + sign;
        // authV2 waits for the Alipay result, so it runs on a new thread and hands the result map
        // to authHandler, whose handleMessage runs on the main looper.
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(MyLoginActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                // authHandler acts only on messages whose what is 2, so this flag value decides
                // whether the result is handled at all.
                Message msg = new Message();
                msg.what = AppConstants.ALIPAY_AUTH_FLAG;
                msg.obj = result;
                authHandler.sendMessage(msg);
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * 用授权码和用户id登录
     */
    public void wechatLogin(String code, String userId) {
        // Called from authHandler with the Alipay auth code and user id; it posts them to
        // ALIPAY_LOGIN_URL and waits for the reply string from HttpClient.
        try {
            JSONObject json = new JSONObject();
            json.put("code", code);
            json.put("userId", userId);
            String result = HttpClient.getInstance().request(this, AppConstants.ALIPAY_LOGIN_URL, json.toString());
            JSONObject resultJson = new JSONObject(result);
            // Success means the "error" field equals successCode; the login status and timestamp
            // are cleared before the response is stored by handleLoginResult.
            if (AppConstants.successCode.equals(resultJson.getString("error"))) {
                AppConstants.loginStatus = "";
                AppConstants.loginTimestamp = 0;
                AppHelper.handleLoginResult(resultJson);

                startActivity(new Intent(context, MineActivity.class));
                finish();
            } else {
                // Failure shows the server's "msg"; a network error, bad JSON or a missing key
                // falls to the catch block and shows the generic toast.
                Toast.makeText(this, resultJson.getString("msg"), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MyLoginActivity.this, "连接失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Message 1 toggles the soft keyboard; it is posted with a 100 ms delay by the code-input
     * click and by a failed one-click login.
     */
    private Handler inputHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://弹出键盘
                    InputMethodManager inputManager =
                            (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);


                    // toggleSoftInput shows the keyboard if it is hidden and hides it if it is
                    // shown.
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                default:
            }


        }
    };

    private void qqLogin() {
        // Requests the "all" scope; the outcome reaches qqLoginListener through onActivityResult.
        tencentApi.login(this, "all", qqLoginListener);
    }


    @SuppressLint("HandlerLeak")
    private Handler authHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only the Alipay auth message is handled; other what values are dropped.
            if (msg.what == 2) {
                @SuppressWarnings("unchecked")
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                // resultStatus 为9000且resultCode为200时代表授权成功
                if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(
                        authResult.getResultCode(), "200")) {
                    // Both checks must pass: resultStatus "9000" and resultCode "200"; any other
                    // pair shows "授权失败" and sends no login request.
                    wechatLogin(authResult.getAuthCode(), authResult.getUserId());
                } else {
                    // 其他状态值则为授权失败
                    Toast.makeText(MyLoginActivity.this, "授权失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    /**
     * QQ登录回调
     */
    public class QqLoginListener implements IUiListener {

        // 接口成功返回时回调
        @Override
        public void onComplete(Object arg0) {

            try {
                // getString throws if "openid", "access_token" or "expires_in" is missing, which
                // lands in the catch block and stops the login.
                String loginResultStr = arg0.toString();
                JSONObject loginResultJson = new JSONObject(loginResultStr);
                openId = loginResultJson.getString("openid");
                accessToken = loginResultJson.getString("access_token");
                expiresIn = loginResultJson.getString("expires_in");

                // Storing the id and token on tencentApi lets fetchQqUserInfo build its UserInfo
                // from getQQToken; the unionid lookup then runs and calls fetchQqUserInfo when
                // done.
                tencentApi.setOpenId(openId);
                tencentApi.setAccessToken(accessToken, expiresIn);
                //获取unionId
                fetchUnionId(tencentApi.getAccessToken());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(MyLoginActivity.this, "连接失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(UiError arg0) {
            // Error and cancel show the same toast, and neither sends a login request.
            Log.e("登录失败", "登录失败");
            Toast.makeText(MyLoginActivity.this, "授权失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {
            Log.e("登录取消", "登录取消");
            Toast.makeText(MyLoginActivity.this, "授权失败", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * 获得Qq用户信息
     */
    public void fetchQqUserInfo() {
        // Must run after QqLoginListener.onComplete has set the open id and token on tencentApi,
        // which the call chain through fetchUnionId ensures.
        final UserInfo mInfo = new UserInfo(this, tencentApi.getQQToken());
        // 这里调用qq提供的方法获取qq昵称头像等信息
        mInfo.getUserInfo(new IUiListener() {

            // On error or cancel nothing is shown and no login request is sent.
            @Override
            public void onError(UiError arg0) {
            }

            @Override
            public void onComplete(Object res) {
                // 获取nickname、province、头像、gender
                try {
                    // figureurl_2 is taken as the avatar URL; any missing key throws into the
                    // catch block.
                    JSONObject json = new JSONObject(res.toString());
                    nickname = json.getString("nickname");
                    province = json.getString("province");
                    avatarUrl = json.getString("figureurl_2");
                    gender = json.getString("gender");

                    // Gender text is mapped to a code, e.g. "女" gives "2" and an empty string
                    // gives "0", and then loginWithThirdParty is called with type "2", openId,
                    // avatar, name, gender, province and unionId.
                    if ("男".equals(gender)) {
                        gender = "1";
                    } else if ("女".equals(gender)) {
                        gender = "2";
                    } else {
                        gender = "0";
                    }
                    // 获得用户信息后调用登录接口
                    loginWithThirdParty("2", openId, "", "", avatarUrl, nickname, gender, province, unionId);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MyLoginActivity.this, "连接失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }


    private void initPhoneInputViews() {

        // The watcher enables the SMS button only for an eleven-character number with the
        // agreement checked.
        phoneEt.addTextChangedListener(phoneTextWatcher);

        // The agreement starts checked, which is what lets onCreate install the third-party
        // buttons.
        cbAgree.setChecked(true);
        // Both code panels stay hidden until an SMS has been sent successfully.
        smHadSendRel.setVisibility(View.GONE);
        smCodeInputRel.setVisibility(View.GONE);
        useOtherMethodToLoginTv.setVisibility(View.VISIBLE);

        // Starts disabled; the phone watcher or a checkbox click enables it.
        tryAgainRel.setEnabled(false);
        afterSecondsTryAgainTv.setText("获取短信验证码");
        tryAgainRel.setBackgroundResource(R.drawable.gray_oval_background);

        del_phone.setVisibility(View.VISIBLE);

    }

    /**
     * Disabled gray state with the "获取短信验证码" label, the label that makes the button send an SMS
     * when enabled.
     */
    private void resetTryAgainButton() {
        tryAgainRel.setEnabled(false);
        tryAgainRel.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_oval_background));
        afterSecondsTryAgainTv.setText("获取短信验证码");
    }

    /**
     * The "短信验证码登录" label set here makes the next click of the button switch panels instead of
     * sending an SMS.
     */
    private void enableTryAgainButton() {
        tryAgainRel.setEnabled(true);
        tryAgainRel.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_oval_background));
        afterSecondsTryAgainTv.setText("短信验证码登录");
    }

    private void initVerificationListeners() {
        // 验证码输入完成之后的回调
        verificationCodeInput.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {

                // Only a code of exactly six characters starts a login; shorter input does
                // nothing.
                String codeStr = verificationCodeInput.getInputContent();

                if (codeStr.length() == 6) {

                    verificationCodeInput.setEnabled(true);

                    captchaCode = codeStr;
                    // Type "1" sends only the shared phoneNumber and captchaCode that matter here,
                    // plus empty strings for the third-party fields.
                    loginWithThirdParty("1", "", "", "", "", "", "", "", "");
                }

            }

            @Override
            public void deleteContent() {
            }

        });


        tryAgainRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label text is the mode: "短信验证码登录" swaps the one-click panel for the code
                // panel, and any other label sends an SMS.
                if (afterSecondsTryAgainTv.getText().toString().equals("短信验证码登录")) {

                    sanyanLin.setVisibility(View.GONE);
                    codeLin.setVisibility(View.VISIBLE);
                    resetTryAgainButton();    // 重置获取验证码按钮

                } else {
                    if (cbAgree.isChecked()) {
                        try {
                            // Trimmed, so surrounding spaces from the field are not sent as part
                            // of the number.
                            phoneNumber = phoneEt.getText().toString().trim();
                            // The value returned by AppHelper.matchesEmptyPattern alone decides
                            // whether the SMS request is sent; false shows the format toast.
                            boolean isOK = AppHelper.matchesEmptyPattern(phoneNumber);

                            if (isOK) {

                                AppHelper.reportEvent43(context);
                                JSONObject json = new JSONObject();
                                json.put("smsType", AppConstants.SMS_TYPE_LOGIN);
                                json.put("mobile", phoneNumber);
                                HttpClient httpClient = new HttpClient();
                                String result = httpClient.request(MyLoginActivity.this, AppConstants.SEND_SMS_URL, json.toString());
                                Log.e("isFirst", result.toString());
                                JSONObject resultJson = new JSONObject(result);
                                // The server's "msg" is shown whether or not the send succeeded.
                                Toast.makeText(MyLoginActivity.this, resultJson.getString("msg"), Toast.LENGTH_LONG).show();
                                if (AppConstants.successCode.equals(resultJson.getString("error"))) {
                                    // 开启60秒倒计时
                                    mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
                                        @Override
                                        public void onTick(long l) {
                                            // The button stays disabled and gray on every tick, so
                                            // it cannot be pressed again during the countdown.
                                            tryAgainRel.setEnabled(false);
                                            afterSecondsTryAgainTv.setText(l / 1000 + "秒后重试");
                                            tryAgainRel.setBackgroundResource(R.drawable.gray_oval_background);
                                        }

                                        @Override
                                        public void onFinish() {
                                            tryAgainRel.setEnabled(true);
                                            afterSecondsTryAgainTv.setText("获取短信验证码");
                                            tryAgainRel.setBackgroundResource(R.drawable.green_oval_background);
                                        }
                                    };
                                    mCountDownTimer.start();

                                    // Hides the phone entry and shows the sent and code panels;
                                    // once the code panel is visible, a checkbox click locks the
                                    // agreement checked.
                                    phoneEt.setVisibility(View.GONE);
                                    phoneIconRel.setVisibility(View.GONE);
                                    del_phone.setVisibility(View.GONE);
                                    useOtherMethodToLoginTv.setVisibility(View.GONE);

                                    smHadSendRel.setVisibility(View.VISIBLE);
                                    smCodeInputRel.setVisibility(View.VISIBLE);
                                    // 软键盘未设为自动显示时，手动弹起软键盘以输入验证码
                                    if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {

                                        // Routes through onViewClicked, whose code-input case
                                        // posts the delayed keyboard toggle.
                                        onViewClicked(verificationCodeInput);

                                    }

                                    // Shows the number that was sent, with a fixed +86 prefix.
                                    smsCodeHadToTv.setText("短信已下发至+86  " + phoneNumber);

                                }

                            } else {
                                Toast.makeText(MyLoginActivity.this, "手机号格式不正确", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // Any exception in the send, including a failed request or bad JSON,
                            // ends here with "网络异常".
                            Log.e("isFirst", e.toString());
                            e.printStackTrace();
                            Toast.makeText(MyLoginActivity.this, "网络异常", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Without agreement the button is forced back to its disabled gray state
                        // and no request is made.
                        tryAgainRel.setEnabled(false);
                        afterSecondsTryAgainTv.setText("获取短信验证码");
                        tryAgainRel.setBackgroundResource(R.drawable.gray_oval_background);
                        Toast.makeText(MyLoginActivity.this, "您还未同意协议", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

    }

    private void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
    }

    /**
     * Dispatches on view id for the ids bound in the annotation, and is also called directly with
     * the code input view after an SMS is sent.
     */
    @OnClick({2131297106, 2131297467, 2131297468, 2131297463, 2131297021, 2131297165, 2131296513, 2131296439})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.cb_agree:
                // While the code panel is visible the checkbox is disabled and forced checked, so
                // agreement cannot be withdrawn mid-login.
                if (smCodeInputRel.getVisibility() == View.VISIBLE) {
                    cbAgree.setEnabled(false);
                    cbAgree.setChecked(true);
                } else {
                    if (cbAgree.isChecked()) {
                        // Uses the same rule as the phone watcher: enabled only for exactly eleven
                        // characters with agreement checked.
                        if (phoneEt.getText().toString().length() == 11) {
                            tryAgainRel.setEnabled(true);
                            afterSecondsTryAgainTv.setText("获取短信验证码");
                            tryAgainRel.setBackgroundResource(R.drawable.green_oval_background);
                        } else {
                            tryAgainRel.setEnabled(false);
                            afterSecondsTryAgainTv.setText("获取短信验证码");
                            tryAgainRel.setBackgroundResource(R.drawable.gray_oval_background);
                        }

                    } else {
                        tryAgainRel.setEnabled(false);
                        afterSecondsTryAgainTv.setText("获取短信验证码");
                        tryAgainRel.setBackgroundResource(R.drawable.gray_oval_background);
                    }
                }
                break;
            case R.id.del_phone:
                // Clearing the text fires the phone watcher, which disables the SMS button.
                phoneEt.setText("");
                break;
            case R.id.privacy_policy_tv: // 隐私政策
                intent = new Intent();
                intent.setClass(this, H5Webview.class);
                // The policy URL comes from stored prefs and is opened in H5Webview with a fixed
                // title.
                String h5_url = UserInfoPrefs.getPrivacyAgreementUrl(context);
                intent.putExtra("h5_url", h5_url);
                intent.putExtra("h5_title", "隐私政策");
                startActivity(intent);

                break;
            case R.id.verification_code_input: // 验证码输入框
                // Posts message 1 after a 100 ms delay for inputHandler to toggle the keyboard.
                inputHandler.sendEmptyMessageDelayed(1,100); //延时 0.1 s

                Log.e("123MyLoginActivity", "弹起");

                break;
            case R.id.sanyan_lin:
                // One-click login requires the agreement, like every other login button.
                if (cbAgree.isChecked()) {

                    startOneClickLogin();

                } else {
                    Toast.makeText(MyLoginActivity.this, "您还未同意协议", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.software_agreement_tv: //软件许可使用协议
                intent = new Intent();
                intent.setClass(this, H5Webview.class);
                String h5_url_soft = UserInfoPrefs.getUserAgreementUrl(context);
                intent.putExtra("h5_url", h5_url_soft);
                intent.putExtra("h5_title", "软件许可使用协议");
                startActivity(intent);
                break;
        }
    }

    /**
     * 开启 闪验 一键登录
     */
    public void startOneClickLogin() {

        // The auth page look is set before the permission request, so it is in place when
        // openLoginAuth runs after permission is granted.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(buildOneClickLoginView(getApplicationContext()));

        // An existing dialog is reused; it is nulled on dismissal, so a new one is built after
        // each finished attempt.
        if (loadingDialog == null) {
            loadingDialog = Loadingdialog.showDialog(this);
        }

        loadingDialog.show();
        // openLoginAuth is only reached from the granted branch of this phone-state permission
        // request.
        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
        requestPhonePermission(permissions);

    }

    /**
     * 动态获取手机权限
     *
     * @param permissions
     */
    private void requestPhonePermission(String... permissions) {

        // On grant the SDK auth page opens; on denial only a log line is written.
        com.yanzhenjie.permission.AndPermission.with(this)
                .permission(permissions)
                .onGranted(new com.yanzhenjie.permission.Action() {
                    @Override
                    @TargetApi(23)
                    public void onAction(List<String> permissions) {
                        // 权限通过后获取手机号信息
                        OneKeyLoginManager.getInstance().openLoginAuth(10, new com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener() {
                            @Override
                            public void getOneKeyLoginStatus(int code, String result) {

                                // The loading dialog is closed and nulled before the result is
                                // handled, whatever the result code is.
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }

                                handlePhoneAuthResult(code, result);

                            }
                        });

                        // Turns on the SDK's own loading indicator after the auth page request.
                        OneKeyLoginManager.getInstance().setLoadingVisibility(true);
                    }
                })
                .onDenied(new com.yanzhenjie.permission.Action() {
                    @Override
                    public void onAction(@NonNull List<String> list) {
                        // 权限被拒绝

                        Log.e("getPhoneData", "111");
                    }
                })
                .start();
    }

    /**
     * 获取手机号码数据
     *
     * @param code
     * @param result
     */
    private void handlePhoneAuthResult(int code, String result) {

        // Only code 1000 goes on to the server login; any other code just logs the raw result.
        if (code == 1000) {
            try {
                JSONObject oauthInfo = new JSONObject(result);
                // optString returns "" for a missing key, so absent fields are sent as empty
                // strings rather than throwing.
                String appId = oauthInfo.optString("appId");
                String accessToken = oauthInfo.optString("accessToken");
                String telecom = oauthInfo.optString("telecom");
                String timestamp = oauthInfo.optString("timestamp");
                String randoms = oauthInfo.optString("randoms");
                String version = oauthInfo.optString("version");
                String device = oauthInfo.optString("device");
                String sign = oauthInfo.optString("sign");

                // Note the argument order: sign comes before version and device.
                submitOneClickLogin(appId, accessToken, telecom, timestamp, randoms, sign, version, device);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Log.e("getPhoneData", "dataProcessing：  " + result);
        }
    }

    /**
     * 提交一键登录数据
     *
     * @param appId
     * @param accessToken
     * @param telecom
     * @param timestamp
     * @param randoms
     * @param sign
     * @param version
     * @param device
     */
    public void submitOneClickLogin(String appId, String accessToken, String telecom, String timestamp, String randoms, String sign, String version, String device) {

        JSONObject json = new JSONObject();
        try {
            json.put("appId", appId);
            json.put("accessToken", accessToken);
            json.put("telecom", telecom);
            json.put("timestamp", timestamp);
            json.put("randoms", randoms);
            json.put("version", version);
            json.put("device", device);
            json.put("sign", sign);

            // The reply string is parsed and its "msg" is always shown as a toast.
            String result = HttpClient.getInstance().request(context, AppConstants.URL_ONE_CLICK_LOGIN, json.toString());
            JSONObject resultJson = new JSONObject(result);

            Log.e("getPhoneData", "getPhoneData：  " + result);
            Toast.makeText(context, resultJson.getString("msg"), Toast.LENGTH_LONG).show();
            // Success when the "error" value equals successCode; the response is stored,
            // MineActivity is started and the screen closes.
            if (resultJson.get("error").equals(AppConstants.successCode)) {

                AppHelper.handleLoginResult(resultJson);
                startActivity(new Intent(context, MineActivity.class));
                finish();
            } else {


                // On failure the keyboard toggle is scheduled 100 ms later.
                inputHandler.sendEmptyMessageDelayed(1, 100);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 构建一键登录授权页配置
     *
     * @param context 上下文
     */
    public com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig buildOneClickLoginView(Context context) {

        // Custom "其他方式登录" text placed 285 dp from the top and centered horizontally on the auth
        // page.
        TextView otherLoginView = new TextView(context);
        otherLoginView.setText("其他方式登录");
        otherLoginView.setTextColor(this.context.getResources().getColor(R.color.green_download));
        otherLoginView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // 自定义按钮的位置
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(0, com.chuanglan.shanyan_sdk.utils.AbScreenUtils.dp2px(context, 285.0F), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLoginView.setLayoutParams(layoutParams);


        return new com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig.Builder()
                .setNavColor(-1)
                .setNavText("免密登录")
                .setNavTextColor(-16250872)
                .setNavReturnImgPath("sy_sdk_left")
                .setLogoImgPath("preoperaiconsahnyan")
                .setLogoWidth(70)
                .setLogoHeight(70)
                .setLogoOffsetY(100)
                .setLogoHidden(false)
                .setNumberColor(-13421773)
                .setNumFieldOffsetY(140)
                .setLogBtnText("一键登录")
                .setLogBtnTextColor(-1)
                .setLogBtnImgPath("sanyanlobut")
                .setLogBtnOffsetY(220)
                .setAppPrivacyColor(-10066330, -16742960)
                .setPrivacyOffsetY(30)
                .setSloganTextColor(-6710887)
                .setSloganOffsetY(195)
                .addCustomView(otherLoginView, true, false, new com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface() {
                    // Tapping the custom view only dismisses and clears the local loading dialog.
                    @Override
                    public void onClick(Context context1, View view1) {

                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                }).build();
    }


    public void initLoginButtons() {

        // Refreshes the flags first so the icons below match what is installed now.
        refreshThirdPartyInstalled();
        // 微信登录按钮
        ImageView weixin = (ImageView) findViewById(R.id.weixin_iv);
        // QQ登录按钮
        ImageView qq = (ImageView) findViewById(R.id.qq_iv);
        // 支付宝登录按钮
        ImageView zhifubao = (ImageView) findViewById(R.id.zhifubao_iv);

        // The QQ icon prefers QQ, then TIM, then the unavailable image.
        if (qqInstalled) {
            qq.setImageResource(R.drawable.ic_qq);
        } else if (timInstalled) {
            qq.setImageResource(R.drawable.tim);
        } else {
            qq.setImageResource(R.drawable.qq_unlogin);
        }

        if (wechatInstalled) {
            weixin.setImageResource(R.drawable.weixin);
        } else {
            weixin.setImageResource(R.drawable.wx_unlogin);
        }

        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // WeChat needs both the agreement and an installed WeChat; the event report is
                // sent before the install check.
                if (cbAgree.isChecked()) {


                    AppHelper.reportEvent44(context);
                    if (wechatInstalled) {
                        sendWechatAuth();
                    } else {
                        Toast.makeText(MyLoginActivity.this, "暂未检测到微信，请尽快去安装哦", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(MyLoginActivity.this, "您还未同意协议", Toast.LENGTH_LONG).show();
                }
            }
        });

        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbAgree.isChecked()) {
                    AppHelper.reportEvent45(context);
                    // The toast does not return early, so qqLogin is called whether or not QQ or
                    // TIM is installed.
                    if (!qqInstalled && !timInstalled) {
                        Toast.makeText(MyLoginActivity.this, "暂未检测到手机QQ，请尽快去安装哦", Toast.LENGTH_LONG).show();
                    }
                    // 调用qq登录方法
                    qqLogin();
                } else {
                    Toast.makeText(MyLoginActivity.this, "您还未同意协议", Toast.LENGTH_LONG).show();
                }
            }
        });

        zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Alipay needs only the agreement; no install check is made.
                if (cbAgree.isChecked()) {
                    AppHelper.reportEvent46(context);
                    // 支付宝登录
                    aliPayAuth();
                } else {
                    Toast.makeText(MyLoginActivity.this, "您还未同意协议", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * 登录接口
     * loginType   1 验证码登录
     * 2 qq登录
     */
    private void loginWithThirdParty(final String loginType, String openIdQQGuest, String openIdWX,
                                     String openIdAL, String headImgUrl, String nameQQGuest,
                                     String sexString, String provinceStr, String unionId) {
        // One request shape serves every login type; fields a type does not use are sent as empty
        // strings, and phoneNumber, captchaCode and the static accessToken come from the fields.
        Log.e("unionidQQ", unionId + " ");
        JSONObject json = new JSONObject();
        try {
            json.put("loginType", loginType);
            json.put("mobile", phoneNumber);
            json.put("captcha", captchaCode);
            json.put("openIdQQ", openIdQQGuest);
            json.put("openIdWX", openIdWX);
            json.put("openIdAL", openIdAL);
            json.put("headImgUrl", headImgUrl);
            json.put("name", nameQQGuest);
            json.put("sex", sexString);
            json.put("province", provinceStr);
            json.put("unionIdQQ", unionId);
            json.put("accessToken", accessToken);
            // The singleton client returns the reply body as a string, which is then parsed.
            String result = HttpClient.getInstance().request(this, AppConstants.LOGIN_URL, json.toString());
            JSONObject resultJson = new JSONObject(result);
            // Same success handling as the Alipay path: clear the status and timestamp, store the
            // response, open MineActivity, finish.
            if (AppConstants.successCode.equals(resultJson.getString("error"))) {
                AppConstants.loginStatus = "";
                AppConstants.loginTimestamp = 0;
                AppHelper.handleLoginResult(resultJson);

                startActivity(new Intent(context, MineActivity.class));
                finish();
            } else {
                Toast.makeText(this, resultJson.getString("msg"), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MyLoginActivity.this, "连接超时，请重试", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Tencent SDK along with qqLoginListener, which is how
        // the QQ login outcome reaches the listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);

    }

    /**
     * @Title: refreshThirdPartyInstalled
     * @Description: 刷新第三方app安装情况
     */
    private void refreshThirdPartyInstalled() {
        // Each flag is recomputed from AppInfoUtils on every call, so an app removed since the
        // last check reads false.
        if (isAppInstalled(this, AppConstants.PKG_WECHAT)) {
            wechatInstalled = true;
        } else {
            wechatInstalled = false;
        }

        if (isAppInstalled(this, AppConstants.PKG_QQ)) {
            qqInstalled = true;
        } else {
            qqInstalled = false;
        }

        if (isAppInstalled(this, AppConstants.PKG_TIM)) {
            timInstalled = true;
        } else {
            timInstalled = false;
        }

    }

    /**
     * @param context
     * @param pkgName 应用包名
     * @return boolean 返回应用是否安装
     * @Title: isAppInstalled
     * @Description: 判断应用是否安装
     */
    private boolean isAppInstalled(Context context, String pkgName) {
        return AppInfoUtils.isAppInstalled(context, pkgName);
    }

    /**
     * Fetches the QQ unionid on a new thread, then always calls fetchQqUserInfo, even after a
     * failure.
     */
    private void fetchUnionId(final String at) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String getUnioIdRe = HttpCalls.getText(AppConstants.URL_QQ_UNIONID + "access_token=" + at + "&unionid=1");
                    // The reply is wrapped as a callback call, e.g. 'callback( {"unionid":"u1"}
                    // );' becomes '{"unionid":"u1"}' before parsing.
                    getUnioIdRe = getUnioIdRe.replace("callback( ", "").replace(" );", "");
                    JSONObject unionIdJson = new JSONObject(getUnioIdRe);
                    // If the request or parse fails, unionId keeps whatever static value it
                    // already had.
                    unionId = unionIdJson.getString("unionid");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                fetchQqUserInfo();

            }

        }).start();
    }

    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Exactly eleven characters with agreement enables the button green; e.g. ten digits,
            // or eleven without agreement, leaves it gray and disabled.
            if (s.toString().length() == 11) {
                if (cbAgree.isChecked()) {
                    tryAgainRel.setEnabled(true);
                    afterSecondsTryAgainTv.setText("获取短信验证码");
                    tryAgainRel.setBackgroundResource(R.drawable.green_oval_background);
                } else {
                    tryAgainRel.setEnabled(false);
                    afterSecondsTryAgainTv.setText("获取短信验证码");
                    tryAgainRel.setBackgroundResource(R.drawable.gray_oval_background);
                }

            } else {
                tryAgainRel.setEnabled(false);
                afterSecondsTryAgainTv.setText("获取短信验证码");
                tryAgainRel.setBackgroundResource(R.drawable.gray_oval_background);

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, clears the static instance only if it is this one, and
        // cancels the countdown so no tick touches views after destruction.
        EventBus.getDefault().unregister(this);
        if (instance == this) {
            instance = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

}
