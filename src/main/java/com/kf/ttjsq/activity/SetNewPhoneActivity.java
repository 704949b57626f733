/*
 * Lets the user replace the account phone number. The screen takes a new number, requests an SMS
 * code for it, and submits the number and code to the server. onViewClicked routes taps.
 * requestSmsCode posts the number; on success it starts a 60-second countdown on the resend
 * control and attaches a watcher that enables submit only while the code field holds exactly six
 * characters, storing that text in captcha. submitNewPhone sends the number, captcha and stored
 * SMS token, and on success calls refreshUserInfo to reload the user record before closing. All
 * three requests get the server reply from HttpClient.request as a JSON string, synchronously.
 */
package com.kf.ttjsq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.R;
import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.base.BaseActivity;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.bean.CodeBean;
import com.kf.ttjsq.net.utils.ApiPrefs;
import com.kf.ttjsq.net.utils.HttpClient;
import com.kf.ttjsq.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 更换新手机号
 */
public class SetNewPhoneActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_img_2)
    ImageView rightImg2;
    @BindView(R.id.dot_img)
    ImageView dotImg;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.nack_edit)
    EditText nackEdit;
    @BindView(R.id.old_phone)
    TextView oldPhone;
    @BindView(R.id.code_edit)
    EditText codeEdit;
    @BindView(R.id.after_seconds_try_again_tv)
    TextView afterSecondsTryAgainTv;
    @BindView(R.id.try_again_rel)
    RelativeLayout tryAgainRel;
    @BindView(R.id.text_change)
    TextView textChange;
    @BindView(R.id.sure)
    Button sure;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.getcode_text)
    TextView getcodeText;
    /**
     * Application-wide context taken once at field initialisation, used for toasts, preferences
     * and the intent to CallCenterActivity.
     */
    private Context context = TtjsqApplication.getAppContext();
    int step = 1;
    /**
     * Last six-character code typed into codeEdit. Only the watcher added in requestSmsCode fills
     * it, so it stays empty until a code request succeeds; submitNewPhone trims it before sending.
     */
    String captcha = "";
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_phone);
        // Binding must follow setContentView so ButterKnife can find the views in the inflated
        // layout, and initView uses the bound fields, so it runs after binding.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        rightImg.setVisibility(View.GONE);
        //未验证过，下一步按钮不可点
        disableSubmit();
        showChangePhoneLayout();
    }

    /**
     * 更换新手机号 下 的 新手机号
     */
    private void showChangePhoneLayout() {
        // Hides the old-number text and shows the new-number entry with its divider, leaving
        // submit disabled until a six-character code is typed.
        titleText.setText("更换新手机号");
        oldPhone.setVisibility(View.GONE);
        nackEdit.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        disableSubmit();
    }

    private void disableSubmit() {
        // Pairs setEnabled(false) with the unclick_feedback drawable so clickability and look
        // change together; enableSubmit below is the exact mirror with click_feedback.
        sure.setEnabled(false);
        sure.setBackgroundDrawable(getResources().getDrawable(R.drawable.unclick_feedback));
    }

    private void enableSubmit() {
        sure.setEnabled(true);
        sure.setBackgroundDrawable(getResources().getDrawable(R.drawable.click_feedback));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDataLoaded(Object result, String state) {

    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


    @OnClick({R.id.right_img, R.id.sure, R.id.right_img_2, R.id.dot_img, R.id.title_text, R.id.nack_edit, R.id.code_edit, R.id.back_img, R.id.text_change, R.id.try_again_rel, R.id.after_seconds_try_again_tv, R.id.getcode_text})
    public void onViewClicked(View view) {
        // Shared handler for every id in the @OnClick list. Only the resend text, back,
        // getcode_text and sure act; the rest, such as title_text or code_edit, fall to default
        // and do nothing.
        switch (view.getId()) {
            case R.id.after_seconds_try_again_tv://获取重新填写验证码
                // An empty number is rejected here with a toast before any request; the format
                // check happens afterwards in requestSmsCode.
                if (!TextUtils.isEmpty(nackEdit.getText().toString())){
                    requestSmsCode();
                } else {
                    ToastUtils.showToast("请输入手机号码",context);
                }
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.getcode_text:
                // The same tap also runs the no-argument onViewClicked below, because getcode_text
                // is bound to both methods.
                startActivity(new Intent(context, CallCenterActivity.class));
                break;
            case R.id.sure:
                // Reachable only while sure is enabled, which happens after a six-character code
                // is typed.
                submitNewPhone();
                break;
            default:
                break;
        }
    }

    /**
     * 重新获取短信验证码
     */

    private void requestSmsCode() {
        try {
            // The request runs only when AppHelper.matchesEmptyPattern accepts the typed number;
            // otherwise the format toast is shown.
            if (AppHelper.matchesEmptyPattern(nackEdit.getText().toString())) {
                JSONObject json = new JSONObject();
                json.put("smsType", 4);
                json.put("mobile", nackEdit.getText().toString());
                // The reply string is parsed as JSON and its msg is toasted whatever the outcome;
                // a missing key throws JSONException into the catch below.
                String result = HttpClient.getInstance().request(SetNewPhoneActivity.this, AppConstants.SEND_SMS_URL, json.toString());
                JSONObject jsonObject = new JSONObject(result);
                Toast.makeText(SetNewPhoneActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                // Success means the error field equals AppConstants.successCode; only then do the
                // countdown and the code watcher start.
                if (AppConstants.successCode.equals(jsonObject.getString("error"))) {
                    //获取成功，开始倒计时
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Any exception while updating the views is swallowed, so the
                            // countdown keeps running.
                            try {
                                tryAgainRel.setEnabled(false);
                                afterSecondsTryAgainTv.setEnabled(false);
                                afterSecondsTryAgainTv.setText(millisUntilFinished / 1000 + "秒后重试");
                                tryAgainRel.setBackgroundResource(R.drawable.gray_oval_background);
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onFinish() {
                            try {
                                // When the 60 seconds end, the resend container is re-enabled and
                                // its label and background are restored.
                                tryAgainRel.setEnabled(true);
                                afterSecondsTryAgainTv.setEnabled(true);
                                afterSecondsTryAgainTv.setText("获取验证码");
                                tryAgainRel.setBackgroundResource(R.drawable.green_oval_background);
                            } catch (Exception e) {

                            }
                        }
                    }.start();
                    codeEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable e) {
                            // Exactly six characters enables submit and records the code. Any
                            // other length, such as 5 or 7, disables submit but leaves captcha
                            // holding the last six-character value.
                            if (e.length() == 6) {
                                enableSubmit();
                                captcha = e.toString();
                            } else {
                                disableSubmit();
                            }
                        }
                    });

                }
            } else {
                Toast.makeText(SetNewPhoneActivity.this, "手机号格式不正确", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Network and JSON failures end here with a generic retry toast.
            e.printStackTrace();
            Toast.makeText(SetNewPhoneActivity.this, "请稍后重试", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * 提交更换新手机号
     */
    private void submitNewPhone() {
        try {
            JSONObject object = new JSONObject();
            // smsType is sent as the string "4" here, while the code request sends the number 4.
            object.put("smsType","4");
            object.put("mobile",nackEdit.getText().toString());
            object.put("captcha",captcha.trim());
            object.put("smsToken", UserInfoPrefs.getSmsToken(context));
            String result = HttpClient.getInstance().request(SetNewPhoneActivity.this, AppConstants.changePhoneApi, object.toString());
            // The reply is mapped to CodeBean. Its msg is toasted, and its error field is checked
            // against the same success value that the code request uses.
            CodeBean bean = new Gson().fromJson(result, CodeBean.class);
            Toast.makeText(context, bean.getMsg(), Toast.LENGTH_LONG).show();
            if (AppConstants.successCode.equals(bean.getError())) {
                //更新手机号刷新user数据
                refreshUserInfo(context);
                // The screen closes only on success; otherwise it stays open so the user can try
                // again.
                finish();
            }
        } catch (Exception e) {
            // Failures here are logged and end with a generic retry toast.
            e.printStackTrace();
            Toast.makeText(SetNewPhoneActivity.this, "请稍后重试", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reloads the user after the number change. The id comes from AppHelper.currentUser when
     * present, otherwise from ApiPrefs, and the reply is handed to AppHelper.handleLoginResult.
     */
    public void refreshUserInfo(Context context) {
        try {
            String userID = null;
            if (AppHelper.currentUser != null)
                userID = AppHelper.currentUser.getId();
            else
                userID = ApiPrefs.getUserId();
            JSONObject json = new JSONObject();
            json.put("userId", userID);
            String result = HttpClient.getInstance().request(context, AppConstants.userInfoUrl, json.toString());
            AppHelper.handleLoginResult(new JSONObject(result));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in the request or in handling its reply ends with a timeout toast.
            Toast.makeText(SetNewPhoneActivity.this, "连接超时,请重试", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Second handler bound to getcode_text. Its body is empty, so the tap's work is done by the
     * switch in onViewClicked(View).
     */
    @OnClick(R.id.getcode_text)
    public void onViewClicked() {
    }
}
