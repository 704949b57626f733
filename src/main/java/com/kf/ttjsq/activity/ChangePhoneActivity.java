/*
 * Verifies the user's stored mobile number by SMS before moving on to SetNewPhoneActivity.
 * initViews disables the confirm button and shows the stored number with its middle digits masked.
 * A watcher on the code field enables the button, and saves the code, only when exactly six
 * characters are entered. Tapping the countdown text asks the server through HttpClient to send a
 * code and, on success, starts a 60-second countdown. Tapping confirm sends the saved code; when
 * it is accepted, the screen stores the returned SMS token and opens the next screen.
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
import com.kf.ttjsq.net.utils.HttpClient;

import org.json.JSONObject;

public class ChangePhoneActivity extends BaseActivity {

    private Context appContext = TtjsqApplication.getAppContext();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void initData() {

    }

    @BindView(R.id.dot_img)
    ImageView dotImg;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.after_seconds_try_again_tv)
    TextView afterSecondsTryAgainTv;
    @BindView(R.id.try_again_rel)
    RelativeLayout tryAgainRel;
    @BindView(R.id.text_change)
    TextView textChange;
    @BindView(R.id.sure)
    Button sure;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_img_2)
    ImageView rightImg2;
    @BindView(R.id.getcode_text)
    TextView getcodeText;
    @BindView(R.id.old_phone)
    TextView oldPhone;
    @BindView(R.id.nack_edit)
    EditText nackEdit;
    @BindView(R.id.code_edit)
    EditText codeEdit;
    @BindView(R.id.line)
    View line;
    int smsStep = 1;
    private CountDownTimer countDownTimer;
    /**
     * Binding must come after setContentView, and initViews needs the bound fields, so this order
     * is required.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onDataLoaded(Object data, String requestUrl) {

    }

    @Override
    protected void onDestroy() {
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    private void initViews() {

        rightImg.setVisibility(View.GONE);
        // The button starts disabled, so confirm cannot be pressed until the watcher sees a
        // six-character code.
        disableSureButton();
        initOldPhoneView();
    }

    /**
     * Sets up the old-number step: it sets the title, shows the read-only number, and hides the
     * new-number field and its divider.
     */
    private void initOldPhoneView(){
        titleText.setText("验证旧手机号");
        oldPhone.setVisibility(View.VISIBLE);
        nackEdit.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        try{
            // An empty or missing stored number leaves the old-phone text as the layout defines
            // it.
            if(!TextUtils.isEmpty(UserInfoPrefs.getMobile(appContext))){
                String mobile = UserInfoPrefs.getMobile(appContext);
                // hide the middle four digits of the stored number
                String mobileMh = mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
                oldPhone.setText(mobileMh);
            }
        }catch(Exception e){

        }
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Exactly six characters enables confirm. Any other length disables it but leaves
                // captchaCode at the last six-character value.
                if(editable.length() == 6){
                    enableSureButton();
                    captchaCode = editable.toString();
                }else{
                    disableSureButton();
                }
            }
        });
    }

    private void disableSureButton(){
        sure.setEnabled(false);
        sure.setBackgroundDrawable(getResources().getDrawable(R.drawable.unclick_feedback));
    }

    private void enableSureButton(){
        sure.setEnabled(true);
        sure.setBackgroundDrawable(getResources().getDrawable(R.drawable.click_feedback));
    }


    @OnClick({R.id.back_img, R.id.dot_img, R.id.right_img, R.id.nack_edit, R.id.code_edit, R.id.after_seconds_try_again_tv, R.id.try_again_rel, R.id.text_change, R.id.sure, R.id.title_text, R.id.right_img_2, R.id.getcode_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.dot_img:
                break;
            case R.id.right_img:
                break;
            // Clicking the countdown text triggers sending a code.
            case R.id.after_seconds_try_again_tv:
                requestSmsCode();
                break;
            case R.id.text_change:
                break;
            case R.id.sure:
                verifyOldPhoneCode();
                break;
            case R.id.title_text:
                break;
            case R.id.right_img_2:
                break;
            // Opens CallCenterActivity without finishing, so this screen stays on the back stack.
            case R.id.getcode_text:
                Intent intent = new Intent(appContext, CallCenterActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * captchaCode is filled only by the code-field watcher and is read by verifyOldPhoneCode.
     */
    String captchaCode = "";
    String newMobile = "";
    /**
     * Sends a JSON body with smsType 5 and the stored mobile to AppConstants.SEND_SMS_URL, but only if
     * AppHelper.matchesEmptyPattern accepts that number; otherwise it shows a format-error toast.
     * The server's msg is always toasted, and the countdown starts only when the reply's error
     * field equals AppConstants.successCode.
     */
    private void requestSmsCode(){
        try{
            if(AppHelper.matchesEmptyPattern(UserInfoPrefs.getMobile(appContext))){
                JSONObject object = new JSONObject();
                object.put("smsType",5);
                object.put("mobile", UserInfoPrefs.getMobile(appContext));
                // The request returns the response body as a string on the calling thread, and
                // that string is parsed directly as JSON.
                String result = HttpClient.getInstance().request(this, AppConstants.SEND_SMS_URL, object.toString());
                JSONObject jObject = new JSONObject(result);
                Toast.makeText(this,jObject.getString("msg"),Toast.LENGTH_LONG).show();
                if(AppConstants.successCode.equals(jObject.getString("error"))){
                    // block re-sending for 60 seconds
                    afterSecondsTryAgainTv.setEnabled(false);
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            try{
                                tryAgainRel.setEnabled(false);
                                afterSecondsTryAgainTv.setEnabled(false);
                                afterSecondsTryAgainTv.setText(millisUntilFinished / 1000 + "秒后重试");
                                tryAgainRel.setBackgroundResource(R.drawable.gray_oval_background);
                            }catch(Exception e){

                            }
                        }
                        @Override
                        public void onFinish() {
                            try{
                                tryAgainRel.setEnabled(true);
                                afterSecondsTryAgainTv.setEnabled(true);
                                afterSecondsTryAgainTv.setText("获取验证码");
                                tryAgainRel.setBackgroundResource(R.drawable.green_oval_background);
                            }catch(Exception e){

                            }
                        }
                    }.start();

                }
            }else{
                Toast.makeText(this,"手机号格式不正确",Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this,"请稍后重试",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts smsType, the stored mobile and the trimmed captchaCode to AppConstants.CHECK_CAPTCHA_URL, then
     * maps the reply onto CodeBean with Gson. Unlike requestSmsCode, this sends smsType as the
     * string "5" rather than the number 5.
     */
    private void verifyOldPhoneCode(){
        try{
            JSONObject object = new JSONObject();
            object.put("smsType","5");
            object.put("mobile",UserInfoPrefs.getMobile(appContext));
            object.put("captcha",captchaCode.trim());
            String result = HttpClient.getInstance().request(this, AppConstants.CHECK_CAPTCHA_URL, object.toString());
            CodeBean cb = new Gson().fromJson(result, CodeBean.class);
            Toast.makeText(appContext,cb.getMsg(),Toast.LENGTH_LONG).show();
            // Success uses the same test as requestSmsCode: error equal to AppConstants.successCode.
            // The token is saved before SetNewPhoneActivity is started and this screen finishes.
            if(AppConstants.successCode.equals(cb.getError())){
                UserInfoPrefs.setSmsToken(appContext, cb.getSmsToken());
                Intent intent = new Intent(appContext,SetNewPhoneActivity.class);
                startActivity(intent);
                finish();
            }

        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this,"请稍后重试",Toast.LENGTH_LONG).show();
        }
    }
}
