/*
 * The "about" page of the settings screen: the app's icon, name and version; back closes it.
 */
package com.kf.ttjsq.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kf.ttjsq.R;
import com.kf.ttjsq.base.AppHelper;

public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);

        TextView backView = new TextView(this);
        backView.setText("返回");
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        backView.setPadding(dp(16), dp(12), dp(16), dp(12));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        backParams.gravity = Gravity.START;
        root.addView(backView, backParams);

        ImageView logoView = new ImageView(this);
        logoView.setImageResource(R.drawable.main_logo);
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(dp(80), dp(80));
        logoParams.topMargin = dp(48);
        root.addView(logoView, logoParams);

        TextView nameView = new TextView(this);
        nameView.setText(R.string.app_name);
        nameView.setTextColor(Color.BLACK);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        nameView.setPadding(0, dp(16), 0, 0);
        root.addView(nameView);

        TextView versionView = new TextView(this);
        versionView.setText("版本 " + AppHelper.getAppVersion(this));
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        versionView.setPadding(0, dp(8), 0, 0);
        root.addView(versionView);

        setContentView(root);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
