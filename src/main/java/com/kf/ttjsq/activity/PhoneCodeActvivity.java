/*
 * Takes the number from the "phonetip" extra, shows it, and starts a 60-second countdown during
 * which the resend button is disabled. When the code view reports input complete with six
 * characters, submitBind posts the number and code to BIND_PHONE_URL. A success code hands the
 * response to AppHelper.handleLoginResult, opens BindSuccessActivity with the returned name and
 * mobile, and closes this screen. The resend button posts smsType "4" again and starts a fresh
 * countdown only on success, and countDownTimer holds the running timer so that onDestroy can
 * cancel it.
 */
package com.kf.ttjsq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kf.ttjsq.R;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.net.utils.HttpClient;
import com.tuo.customview.VerificationCodeView;

import org.json.JSONObject;

public class PhoneCodeActvivity extends Activity {
    //关闭按钮点击连接
    private LinearLayout close_LinearLayout;
    private TextView phone_tip;
    @BindView(R.id.back_img)
    ImageView backImg;
    /**
     * Number passed from the previous screen; if the extra is missing it is null, and the string
     * concatenation in initView then shows "null".
     */
    private String phone;
    private LinearLayout try_agin_rel;
    private TextView after_text;
    /**
     * Reassigned by resendCode, so onDestroy cancels whichever timer was started last.
     */
    private CountDownTimer countDownTimer;
    private VerificationCodeView verification_code_input;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_img)
    ImageView rightImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_code);
        ButterKnife.bind(this);
        // Read before initView, which writes it into phone_tip.
        phone = getIntent().getStringExtra("phonetip");
        initView();
        // The countdown starts at once because the previous screen opens this one only after a
        // successful send, and the resend button is disabled from the first tick.
        startCountdown();
        initListener();
        titleText.setText("绑定手机号");
        rightImg.setVisibility(View.GONE);

    }

    private void initView() {
        close_LinearLayout = (LinearLayout) findViewById(R.id.close);
        phone_tip = (TextView) findViewById(R.id.phone_tip);
        try_agin_rel = (LinearLayout) findViewById(R.id.try_again_rel);
        after_text = (TextView) findViewById(R.id.after_seconds_try_again_tv);
        verification_code_input = (VerificationCodeView) findViewById(R.id.verification_code_input);
        phone_tip.setText("短信已下发至+86  " + phone);
    }

    private void initListener() {
        /**输入验证码的监听事件*/
        verification_code_input.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                String inputcontent = verification_code_input.getInputContent();
                // Shorter input is ignored; for example, "12345" sends nothing, while "123456" is
                // submitted immediately.
                if (inputcontent.length() == 6) {
                    verification_code_input.setEnabled(true);
                    submitBind(inputcontent);

                }
            }

            @Override
            public void deleteContent() {
            }
        });
        //点击左上方的取消的按钮
        close_LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //点击重新获取短信验证码的按钮
        try_agin_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resendCode();
            }
        });
    }

    private void startCountdown() {
        // Runs for 60000 ms with 1000 ms steps. Each tick disables the button and shows the whole
        // seconds left; for example, 59400 ms gives 59400 / 1000 = 59 by long division, shown as
        // "59秒后重试". onFinish re-enables the button and restores its label and green background.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try_agin_rel.setEnabled(false);
                try_agin_rel.setBackgroundResource(R.drawable.gray_oval_background);
                after_text.setText(millisUntilFinished / 1000 + "秒后重试");
            }

            @Override
            public void onFinish() {
                try_agin_rel.setEnabled(true);
                after_text.setText("获取短信验证码");
                try_agin_rel.setBackgroundResource(R.drawable.green_oval_background);
            }
        };
        countDownTimer.start();
    }


    private void resendCode(){
        try {
            JSONObject json = new JSONObject();
            json.put("smsType", "4");
            json.put("mobile", phone);

            // The resend uses the same smsType "4" and number as the first send, and its msg is
            // toasted whatever the outcome.
            String result = new HttpClient().request(this, AppConstants.SEND_SMS_URL, json.toString());
            JSONObject josn = new JSONObject(result);
            Toast.makeText(this, josn.getString("msg"), Toast.LENGTH_LONG).show();
            if (AppConstants.successCode.equals(josn.getString("error"))) {
                //在实际返回成功的情况下，倒计时才开始
                //轮廓阴影发生变化
                countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        try_agin_rel.setEnabled(false);
                        try_agin_rel.setBackgroundResource(R.drawable.gray_oval_background);
                        after_text.setText(millisUntilFinished / 1000 + "秒后重试");
                    }

                    @Override
                    public void onFinish() {
                        try_agin_rel.setEnabled(true);
                        after_text.setText("获取短信验证码");
                        try_agin_rel.setBackgroundResource(R.drawable.green_oval_background);
                    }
                }.start();
            }
        } catch (Exception e) {
            // Any exception, whether from the request or from reading the JSON, shows the same
            // retry toast.
            e.printStackTrace();
            Toast.makeText(this,"连接超时，请重试",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the number, smsType "4" and the code to CHECK_CAPTCHA_URL; an error value of "-2"
     * resets the resend button to enabled, green and labelled for a new code.
     */
    private void verifyCode(String code){
        try {
            JSONObject josn = new JSONObject();
            josn.put("mobile", phone);
            josn.put("smsType", "4");
            josn.put("captcha", code);
            String result = new HttpClient().request(this, AppConstants.CHECK_CAPTCHA_URL, josn.toString());

            JSONObject json = new JSONObject(result);
            //自己服务器端判断验证码是否正确
            Toast.makeText(this, json.getString("msg"), Toast.LENGTH_LONG).show();
            if (AppConstants.successCode.equals(json.getString("error"))) {
            } else {
                if ("-2".equals(json.getString("error"))) {
                    try_agin_rel.setEnabled(true);
                    after_text.setText("获取短信验证码");
                    try_agin_rel.setBackgroundResource(R.drawable.green_oval_background);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this,"连接超时，请重试",Toast.LENGTH_SHORT).show();
        }
    }

    private void submitBind(String code){
        try {
            JSONObject jsonObject = new JSONObject();
            // type "1" is sent with an empty headImg and name; the captcha is the six characters
            // taken from the code view.
            jsonObject.put("type", "1");
            jsonObject.put("mobile", phone);
            jsonObject.put("headImg", "");
            jsonObject.put("name", "");
            jsonObject.put("captcha", code);
            String result = new HttpClient().request(this, AppConstants.BIND_PHONE_URL, jsonObject.toString());
            JSONObject json = new JSONObject(result);
            Toast.makeText(this, json.getString("msg"), Toast.LENGTH_LONG).show();
            if (AppConstants.successCode.equals(json.getString("error"))) {
                // name and mobile are read before handleLoginResult, and getString throws if
                // either key is missing, which leads to the catch below instead of the next
                // screen.
                String name = json.getString("name");
                String mobile = json.getString("mobile");
                AppHelper.handleLoginResult(json);
                //如果自己服务器端判断正确则跳转
                Intent intent = new Intent();
                intent.setClass(PhoneCodeActvivity.this, BindSuccessActivity.class);
                intent.putExtra("nickName", name);
                intent.putExtra("phoneNum", mobile);
                startActivity(intent);
                // Finishing here means pressing back from the success screen does not return to
                // code entry.
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this,"连接超时，请重试",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wired by PhoneCodeActvivity_ViewBinding through a debouncing click listener on back_img.
     */
    @OnClick(R.id.back_img)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before startCountdown has run, and
        // cancelling stops further ticks from updating this screen's views after it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
