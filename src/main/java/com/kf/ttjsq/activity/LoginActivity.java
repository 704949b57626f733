/*
 * Drives the login screen: a phone number with an SMS code, plus QQ, WeChat and Alipay sign-in.
 * The phone and QQ routes end in login, and the Alipay route ends in loginWithAuthCode. Each of
 * these posts a JSON body through HttpClient.request, shows the server's msg, and on the success
 * code resets AppConstants login state and passes the response to AppHelper.handleLoginResult. It
 * then closes the screen when the response holds a non-empty mobile. QQ goes qqLogin, then
 * onActivityResult, QqLoginListener.onComplete, fetchQqUserInfo and login("2", ...). Alipay runs
 * AuthTask on a worker thread and hands its result to payHandler on the main thread. WeChat only
 * sends the request here, and onResume closes the screen once AppConstants.wxLoginResult reads
 * "success".
 */
package com.kf.ttjsq.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.R;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.net.utils.AuthResult;
import com.kf.ttjsq.net.utils.HttpClient;
import com.kf.ttjsq.net.utils.SignUtils;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends Activity {
    /**
     * Recreated in each onCreate; static and public, so it can be reached without a reference to
     * the activity.
     */
    public static Tencent tencentInstance; // QQ 登录
    /**
     * The QQ profile fields below start as empty strings, are filled by the QQ listeners, and are
     * then passed to login.
     */
    private String qqOpenId = "";
    private String nickname = "";
    private String province = "";
    private String headImgUrl = "";
    private String gender = ""; // 性别
    /**
     * Recreated in onCreate, and used both for the login call and for forwarding activity results
     * to the Tencent SDK.
     */
    public static QqLoginListener qqLoginListener;
    private static String expiresIn;

    /**
     * Taken from the "msg" intent extra; null becomes "", and only a non-empty value shows the
     * dialog.
     */
    private String alertMessage;

    public LinearLayout loginTypeLayout, loginOptionsLayout;
    private LinearLayout qqLayout, weixinLayout, aliLayout; // qq登录
    private TextView agreementText, agreementLinkView;// 用户注册协议
    private Button qqLoginButton, loginButton, weixinLoginButton, aliLoginButton, codeButton;
    private EditText phoneInput, captchaInput; // 输入手机号，输入验证码
    private IWXAPI wxApi;
    /**
     * Set in the constructor and cleared in onDestroy only if it still points at this object, so
     * an older screen being destroyed does not wipe the reference held by a newer one.
     */
    public static LoginActivity instance;
    private ImageView backButton;
    private static String pendingQ;
    private static String pendingR;
    /**
     * Kept so onDestroy can cancel the SMS resend countdown.
     */
    private CountDownTimer countDownTimer;

    public LoginActivity() {
        instance = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        Intent info = getIntent();
        alertMessage = info.getStringExtra("msg");

        // Both the Tencent instance and the listener exist before any click can reach qqLogin.
        tencentInstance = Tencent.createInstance(AppConstants.QQ_APP_ID, this); // qq登录申请的key
        qqLoginListener = new QqLoginListener();

        initWxApi();
        // Views must be bound before setClickListeners runs, or attaching the listeners would hit
        // null fields.
        bindViews();
        setClickListeners();

        if (alertMessage == null) {
            alertMessage = "";

        } else if (alertMessage.length() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            // The server or caller message gets a fixed suffix appended before it is shown.
            builder.setMessage(alertMessage + "(游戏加速已经关闭)");
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface di, int i) {
                    di.dismiss();
                }

            });

            builder.create().show();

        }

    }

    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, AppConstants.WX_APP_ID, true);
        wxApi.registerApp(AppConstants.WX_APP_ID);
    }

    public void bindViews() {
        loginButton = (Button) findViewById(R.id.login_btn_login);
        codeButton = (Button) findViewById(R.id.code_phone);
        phoneInput = (EditText) findViewById(R.id.et_userName);
        captchaInput = (EditText) findViewById(R.id.et_userPass);
        qqLayout = (LinearLayout) findViewById(R.id.ll_qq);
        weixinLayout = (LinearLayout) findViewById(R.id.ll_weixin);
        // agreementText and agreementLinkView both point to the same xieyi view, and only
        // agreementLinkView gets a click listener.
        agreementText = (TextView) findViewById(R.id.xieyi);
        qqLoginButton = (Button) findViewById(R.id.login_qq);
        weixinLoginButton = (Button) findViewById(R.id.login_weixin);
        aliLayout = (LinearLayout) findViewById(R.id.ll_ali);
        aliLoginButton = (Button) findViewById(R.id.login_ali);
        backButton = (ImageView) findViewById(R.id.btn_back);
        agreementLinkView = (TextView) findViewById(R.id.xieyi);

    }

    public void setClickListeners() {
        codeButton.setOnClickListener(new View.OnClickListener() { // 发送验证码
            @Override
            public void onClick(View view) {
                sendSmsCode();
            }
        });
        qqLoginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                qqLogin();
            }
        });


        loginButton.setOnClickListener(new View.OnClickListener() { // 登录验证
            @Override
            public void onClick(View view) {
                // The button is disabled and relabelled before the request starts, which stops a
                // second tap from sending another one; login restores the label and enabled state
                // on every exit path.
                loginButton.setText("登录中...");
                loginButton.setEnabled(false);
                // Type "1" is the phone-and-code route, so every third-party field is empty.
                login("1", "", "", "", "", "", "", "");
            }
        });
        aliLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { // 支付宝授权

                Log.e("支付宝登录", "支付宝登录");

                alipayLogin();
            }
        });
        weixinLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { // 微信登录
                weixinLogin();

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() { // 返回按钮
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        agreementLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { // 点击用户注册协议
                // Opens H5Webview with the agreement URL and a title passed as extras.
                Intent h5Intent = new Intent();
                h5Intent.setClass(LoginActivity.this, H5Webview.class);
                h5Intent.putExtra("h5_url", AppConstants.userAgreementUrl);
                h5Intent.putExtra("h5_title", "用户注册协议");
                LoginActivity.this.startActivity(h5Intent);
            }
        });
    }

    public void onBackPressed() { // 点击返回键
        super.onBackPressed();
        finish();
    }

    public void sendSmsCode() {
        // Only an empty field is rejected; any non-empty text is sent as the mobile.
        if (phoneInput.getText().toString().length() == 0) {

            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
            return;
        } else {
            try {

                JSONObject sendData = new JSONObject();
                sendData.put("smsType", AppConstants.SMS_TYPE_LOGIN);
                sendData.put("mobile", phoneInput.getText().toString());
                HttpClient httpClient = new HttpClient();
                // The request is made in line and its string result parsed as JSON; a parse error
                // or a missing key falls into the catch, which only prints the stack trace, so no
                // toast appears.
                String result = httpClient.request(this, AppConstants.SEND_SMS_URL, sendData.toString());
                JSONObject response = new JSONObject(result);
                if (AppConstants.successCode.equals(response.getString("error"))) {
                    // Only on the success code does a 60-second countdown with 1-second ticks
                    // start; for example, 42500 ms left shows "已发送(42)" with the button disabled,
                    // and onFinish enables it again.
                    countDownTimer = new CountDownTimer(60000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            codeButton.setEnabled(false);
                            codeButton.setText("已发送(" + (millisUntilFinished / 1000) + ")");

                        }

                        @Override
                        public void onFinish() {
                            codeButton.setEnabled(true);
                            codeButton.setText("重新获取验证码");
                        }
                    }.start();

                }
                // The server's msg is shown whether or not sending succeeded.
                Toast.makeText(this, response.getString("msg"), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void login(String loginType, String openIdQQ, String openIdWX, String openIdAL, String headImgUrl,
                       String name, String sex, String province) {
        // Input is checked only for type "1"; the QQ route skips it, yet the phone and captcha
        // fields are still sent with every type, whatever they hold.
        if ("1".equals(loginType)) {
            if (phoneInput.getText().toString().length() == 0) {
                loginButton.setText("登     录");
                loginButton.setEnabled(true);
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
                return;
            }
            if (captchaInput.getText().toString().length() == 0) {
                loginButton.setText("登     录");
                loginButton.setEnabled(true);
                Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_LONG).show();

                return;
            }
        }
        JSONObject sendData = new JSONObject();
        try {
            sendData.put("loginType", loginType);

            sendData.put("mobile", phoneInput.getText().toString());
            sendData.put("captcha", captchaInput.getText().toString());
            sendData.put("openIdQQ", openIdQQ);
            sendData.put("openIdWX", openIdWX);
            sendData.put("openIdAL", openIdAL);
            sendData.put("headImgUrl", headImgUrl);
            sendData.put("name", name);
            sendData.put("sex", sex);
            sendData.put("province", province);
            HttpClient httpClient = new HttpClient();
            String result = httpClient.request(this, AppConstants.LOGIN_URL, sendData.toString());
            JSONObject response = new JSONObject(result);
            Toast.makeText(this, response.getString("msg"), Toast.LENGTH_LONG).show();
            // On success, loginStatus and loginTimestamp are reset before handleLoginResult
            // processes the response.
            if (AppConstants.successCode.equals(response.getString("error"))) {
                AppConstants.loginStatus = "";
                AppConstants.loginTimestamp = 0l;
                AppHelper.handleLoginResult(response);
                // An empty mobile keeps the screen open with the button restored; a missing mobile
                // key throws and is handled in the catch.
                if (!"".equals(response.getString("mobile"))) {

                    finish();
                    // The button is still reset after finish, since the activity object lives
                    // until it is destroyed.
                    loginButton.setText("登     录");
                    loginButton.setEnabled(true);
                    return;
                }

            }
            loginButton.setText("登     录");
            loginButton.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
            loginButton.setText("登     录");
            loginButton.setEnabled(true);
        }

    }

    private void qqLogin() { // qq登录
        tencentInstance.login(this, "all", qqLoginListener);

    }

    /**
     * Created as a field, so it is bound to the main thread that constructs the activity; this
     * lets the Alipay result arrive here from the worker thread and touch the UI.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Only what == 2 is acted on, and every other message is dropped.
                case 2:

                    // msg.obj is cast unchecked to the map returned by authV2.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // Login goes ahead only when the status is "9000" and the result code is
                    // "200"; any other combination is ignored without a message.
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        loginWithAuthCode(authResult.getAuthCode(), authResult.getUserId());

                    }

                    break;
                default:
                    break;
            }
        }

    };

    public void alipayLogin() {
        // rsa2 is true when the private key constant is non-empty, and the same flag goes to both
        // map building and signing so the two agree.
        boolean rsa2 = (AppConstants.ALIPAY_RSA2_PRIVATE.length() > 0); // 获取本地是否存在RSA2的密钥
        Map<String, String> params = SignUtils.buildAuthInfoMap(AppConstants.ALIPAY_PID, AppConstants.ALIPAY_APP_ID,
                AppConstants.getAlipayTargetId(), rsa2);
        String orderParam = SignUtils.buildOrderParam(params);
        String sign = SignUtils.getSign(params, AppConstants.ALIPAY_RSA2_PRIVATE, rsa2);
        // The auth string is the encoded parameter string and the signature joined by "&".
        final String authInfo = orderParam + "&" + sign;

        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                AuthTask authTask = new AuthTask(LoginActivity.this);
                // authV2 blocks until the user finishes, which is why it runs on its own thread.
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                // The result is posted to payHandler so the login call happens on the main thread.
                msg.what = AppConstants.ALIPAY_AUTH_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        // Each tap starts a new thread.
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Handles success the same way login does, but touches no button state.
     */
    public void loginWithAuthCode(String authCode, String aliUserId) { // 支付宝授权码登录

        try {
            JSONObject sendData = new JSONObject();
            sendData.put("code", authCode);
            sendData.put("userId", aliUserId);

            HttpClient httpClient = new HttpClient();
            String result = httpClient.request(this, AppConstants.ALIPAY_LOGIN_URL, sendData.toString());

            JSONObject response = new JSONObject(result);
            Toast.makeText(this, response.getString("msg"), Toast.LENGTH_LONG).show();
            if (AppConstants.successCode.equals(response.getString("error"))) {

                AppConstants.loginStatus = "";
                AppConstants.loginTimestamp = 0l;
                AppHelper.handleLoginResult(response);

                if (!"".equals(response.getString("mobile"))) {

                    finish();
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void weixinLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // Requests user-info scope with a fixed state value; no reply is handled here, and
        // onResume checks AppConstants.wxLoginResult.
        req.scope = "snsapi_userinfo";
        req.state = "ttjsqWxlogin";
        wxApi.sendReq(req);
    }

    public class QqLoginListener implements IUiListener { // 获取授权信息
        /**
         * Called through Tencent.onActivityResultData; it stores the openid and access token on
         * tencentInstance, so the next UserInfo request is made with them.
         */
        public void onComplete(Object response) { // 获取授权之后返回的信息

            try {
                String response2 = response.toString();
                JSONObject jsonResponse = new JSONObject(response2);
                qqOpenId = jsonResponse.getString("openid");
                String accessToken = jsonResponse.getString("access_token");
                expiresIn = jsonResponse.getString("expires_in");

                tencentInstance.setOpenId(qqOpenId);
                tencentInstance.setAccessToken(accessToken, expiresIn);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs outside the try, so the profile is fetched whether or not parsing the auth
            // response succeeded.
            fetchQqUserInfo(); // 获取用户的信息

        }

        @Override
        public void onError(UiError arg0) {
            // Errors and cancellations are only logged, and the user sees nothing.
            Log.e("登录失败", "登录失败");

        }

        @Override
        public void onCancel() {
            Log.e("登录取消", "登录取消");
        }
    }

    public void fetchQqUserInfo() {
        // Builds the request from the token set on tencentInstance in QqLoginListener.onComplete.
        UserInfo info = new UserInfo(this, tencentInstance.getQQToken());
        info.getUserInfo(new IUiListener() {

            @Override
            public void onError(UiError arg0) {

            }

            @Override
            public void onComplete(Object response) { // 获取用户的信息
                Log.e("用户登录信息", "用户登录信息" + response.toString());

                try {
                    JSONObject userInfo = new JSONObject(response.toString());
                    nickname = userInfo.getString("nickname");
                    province = userInfo.getString("province");
                    headImgUrl = userInfo.getString("figureurl_2");
                    gender = userInfo.getString("gender");
                    // The gender text becomes a code: "男" gives "1", "女" gives "2", and anything
                    // else gives "0".
                    if ("男".equals(gender)) {
                        gender = "1";
                    } else if ("女".equals(gender)) {
                        gender = "2";
                    } else {
                        gender = "0";
                    }

                    // Type "2" marks a QQ login, which skips the phone and code checks in login.
                    login("2", qqOpenId, "", "", headImgUrl, nickname, gender, province);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancel() { // 点击返回跳出授权的消息

            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to the Tencent SDK is what delivers the QQ authorization to
        // qqLoginListener; without it the QQ flow never reaches onComplete.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);

    }

    protected void onResume() {
        super.onResume();

        // Closes the screen once the WeChat flow has recorded success in the shared constant.
        if ("success".equals(AppConstants.wxLoginResult)) {

            finish();
        }
        // A one-shot close request: the flag is set back to "1" before finishing, so later resumes
        // do not close the screen again.
        if ("0".equals(AppConstants.loginPageFlag)) {
            AppConstants.loginPageFlag = "1";
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        // Stops pending ticks that would otherwise keep updating codeButton after the screen is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
