/*
 * Shown after a phone number was bound to the account (PhoneCodeActvivity starts it with the
 * extras "nickName" and "phoneNum"): it shows both; its button closes it.
 */
package com.kf.ttjsq.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BindSuccessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String nickName = getIntent().getStringExtra("nickName");
        String phoneNum = getIntent().getStringExtra("phoneNum");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = dp(24);
        root.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(this);
        titleView.setText("绑定成功");
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        root.addView(titleView);

        TextView nickView = new TextView(this);
        nickView.setText("昵称：" + nickName);
        nickView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        nickView.setPadding(0, dp(24), 0, 0);
        root.addView(nickView);

        TextView phoneView = new TextView(this);
        phoneView.setText("手机号：" + phoneNum);
        phoneView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        phoneView.setPadding(0, dp(8), 0, dp(24));
        root.addView(phoneView);

        Button doneButton = new Button(this);
        doneButton.setText("完成");
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(doneButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
