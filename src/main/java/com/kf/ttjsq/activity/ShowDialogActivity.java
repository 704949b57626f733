/*
 * Shows an image prompt: it loads the image whose address is stored in UserInfoPrefs into the icon
 * view through xUtils, fitted to center. Tapping the close icon finishes the activity, and
 * onResume also finishes it when shouldFinish is true.
 */
package com.kf.ttjsq.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.R;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.base.UserInfoPrefs;

import org.xutils.x;

public class ShowDialogActivity extends Activity {
    private ImageView iconImg, closeImg;
    private boolean shouldFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_dialog);
        initViews();
        setCloseListener();
    }

    private void initViews() {
        iconImg = (ImageView) findViewById(R.id.icon);
        closeImg = (ImageView) findViewById(R.id.close_dialog);
        // The image address is read from preferences each time the views are set up, so it follows
        // the latest stored value.
        x.image().bind(iconImg, UserInfoPrefs.getDialogImg(this), AppHelper.buildImageOptions(ImageView.ScaleType.FIT_CENTER));
    }


    private void setCloseListener() {
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldFinish) {
            finish();
        }
    }
}
