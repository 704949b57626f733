/*
 * Lets the user enter an 11-character mobile number, agree to the policies and request an SMS code
 * that leads to the code-entry screen. onCreate binds the views, reads the "tip" extra and then
 * wires the listeners. Each time the input reaches 11 characters, the phone TextWatcher asks the
 * server about the number and either enables the send button or greys it out, depending on the
 * answer. Clicking send with the box ticked posts the number with smsType "4"; on a success code
 * it opens PhoneCodeActvivity with the number and closes this screen. phoneMsg carries the
 * server's message from the check into the tip text.
 */
package com.kf.ttjsq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kf.ttjsq.R;
import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.net.utils.HttpClient;

import org.json.JSONObject;

public class OtherLoginBindPhone extends Activity {
    //关闭按钮点击连接
    private LinearLayout close_LinearLayout;
    //手机号码输入框
    private EditText phone_EditText;
    //获取验证码
    private RelativeLayout sendcode;
    //选择钩
    private CheckBox checkBox;
    //隐私政策文字
    private TextView auth_tip2;
    //软件使用许可协议
    private TextView auth_tip3;
    //左上方的返回按钮
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_img)
    ImageView rightImg;
    private TextView auth_tip;
    String tip = "";
    /**
     * Application context, used in the shown code only as the argument to AppHelper.reportEvent47
     * in the send handler.
     */
    private Context mContext = TtjsqApplication.getAppContext();
    private RelativeLayout text_tip; //手机号码校验提示
    private ImageView del_phone;//删除当前输入号码
    private TextView text;
    /**
     * Set by isPhoneRegistered from the response "msg" and shown in text when the check returns
     * false; it stays empty until the first check.
     */
    String phoneMsg = "";//手机号码是否被注册的提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otherlogin_bind_phone);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Read before initView because initView copies it into auth_tip.
        tip = intent.getStringExtra("tip");
        initView();
        // initListener and the setChecked call below use fields that are assigned only in
        // initView, so they must stay after it; the agreement box starts ticked.
        initListener();
        checkBox.setChecked(true);

        // titleText and rightImg are filled by ButterKnife.bind above, so these lines must stay
        // after that call.
        titleText.setText("绑定手机号");
        rightImg.setVisibility(View.GONE);
    }

    private void initView() {
        close_LinearLayout = (LinearLayout) findViewById(R.id.close);
        auth_tip = (TextView) findViewById(R.id.shouquan_tip);
        phone_EditText = (EditText) findViewById(R.id.phone_et);
        sendcode = (RelativeLayout) findViewById(R.id.try_again_rel);
        checkBox = (CheckBox) findViewById(R.id.cb_agree);
        auth_tip2 = (TextView) findViewById(R.id.privacy_policy_tv);
        auth_tip3 = (TextView) findViewById(R.id.software_agreement_tv);
        del_phone = (ImageView) findViewById(R.id.del_phone);
        text_tip = (RelativeLayout) findViewById(R.id.text_tip);
        text = (TextView) findViewById(R.id.text);
        auth_tip.setText(tip);

        // The send button starts disabled and grey, and only the TextWatcher turns it on, after an
        // 11-character number gets error "0" from the server.
        sendcode.setEnabled(false);
        sendcode.setBackgroundResource(R.drawable.gray_oval_background);
        del_phone.setVisibility(View.VISIBLE);

        phone_EditText.addTextChangedListener(phone_num);
        // INVISIBLE rather than GONE keeps the tip's space in the layout, so showing it later does
        // not shift the other views.
        text_tip.setVisibility(View.INVISIBLE);

    }

    private void initListener() {
        del_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone_EditText.setText("");
            }
        });

        //左上方的关闭按钮，点击返回
        close_LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reported on every click before the box is checked, so it also runs when the box
                // is unticked and no code is sent.
                AppHelper.reportEvent47(mContext);
                if (checkBox.isChecked()) {
                    sendSmsCode();
                } else {
                    Toast.makeText(OtherLoginBindPhone.this, "您还未同意协议", Toast.LENGTH_LONG).show();
                }
            }
        });

        //跳转隐私政策
        auth_tip2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OtherLoginBindPhone.this, H5Webview.class);
                intent.putExtra("h5_url", AppConstants.privacyAgreementUrl);
                intent.putExtra("h5_title", "隐私政策");
                startActivity(intent);
            }
        });

        //跳转软件使用许可协议
        auth_tip3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OtherLoginBindPhone.this, H5Webview.class);
                intent.putExtra("h5_url", AppConstants.userAgreementUrl);
                intent.putExtra("h5_title", "软件许可使用协议");
                startActivity(intent);
            }
        });
    }

    //监听手机号码输入框
    private TextWatcher phone_num = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only an exact length of 11 triggers the server check; for example, 10 or 12
            // characters hides the tip and disables send. The length counts the untrimmed text,
            // while the request sends the trimmed value, and every edit that leaves 11 characters
            // makes a new request.
            if (s.toString().length() == 11) {
                // True only when the server answered error "0"; otherwise the saved server msg
                // appears under the field and sending stays blocked.
                if (isPhoneRegistered()) {
                    text_tip.setVisibility(View.INVISIBLE);
                    sendcode.setEnabled(true);
                    sendcode.setBackgroundResource(R.drawable.green_oval_background);
                } else {
                    text_tip.setVisibility(View.VISIBLE);
                    text.setText(phoneMsg);
                    sendcode.setEnabled(false);
                    sendcode.setBackgroundResource(R.drawable.gray_oval_background);
                }
            } else {
                text_tip.setVisibility(View.INVISIBLE);
                sendcode.setEnabled(false);
                sendcode.setBackgroundResource(R.drawable.gray_oval_background);
            }
        }
    };

    private void sendSmsCode() {
        try {
            // The trimmed number must pass AppHelper.matchesEmptyPattern before any request is
            // made; otherwise only a format-error toast is shown.
            if (AppHelper.matchesEmptyPattern(phone_EditText.getText().toString().trim())) {
                JSONObject json = new JSONObject();
                json.put("smsType", "4");
                json.put("mobile", phone_EditText.getText().toString().trim());

                // The response string is parsed as JSON, its msg is toasted whatever the outcome,
                // and only an error equal to AppConstants.successCode moves on.
                String result = new HttpClient().request(this, AppConstants.SEND_SMS_URL, json.toString());
                JSONObject josn = new JSONObject(result);
                Toast.makeText(this, josn.getString("msg"), Toast.LENGTH_LONG).show();
                Log.e("Config.resultSuc: ", josn.getString("msg") + "");
                if (AppConstants.successCode.equals(josn.getString("error"))) {
                    // The trimmed number travels as "phonetip", the key PhoneCodeActvivity reads,
                    // and finish() removes this screen so pressing back from the next one skips
                    // it.
                    Intent intent = new Intent();
                    intent.setClass(OtherLoginBindPhone.this, PhoneCodeActvivity.class);
                    intent.putExtra("phonetip", phone_EditText.getText().toString().trim());
                    startActivity(intent);
                    finish();
                }
            } else {
                Toast.makeText(this, "输入手机号码格式有误", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Failures from the request or the JSON reads, such as a missing "msg" key, are only
            // printed, and nothing further is shown to the user.
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 判断当前输入的手机号码是否已经被注册了
     */
    private boolean isPhoneRegistered() {
        // Starts false, so any exception before the error check makes the method return false.
        boolean success = false;
        try {
            JSONObject json = new JSONObject();
            json.put("mobile", phone_EditText.getText().toString().trim());
            // Uses smsType "6" against the same SEND_SMS_URL that sendSmsCode calls with "4".
            json.put("smsType", "6");

            String result = new HttpClient().request(this, AppConstants.SEND_SMS_URL, json.toString());
            Log.e("isPoneUse", result.toString());
            // phoneMsg is saved before error is read, so afterTextChanged has the server's text to
            // show when the result is false.
            phoneMsg = new JSONObject(result).getString("msg");
            String error = new JSONObject(result).getString("error");
            if ("0".equals(error)) {
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Wired to back_img by OtherLoginBindPhone_ViewBinding, which calls this through a debouncing
     * click listener.
     */
    @OnClick(R.id.back_img)
    public void onViewClicked() {
        finish();
    }
}
