/*
 * Shows a screen titled 兑换中心 holding a seek bar, detail texts and a confirm button, with its views
 * injected by ButterKnife. onCreate sets the layout, binds the fields, hides the right header
 * image and starts the seek bar at half its range. Every bound view sends its clicks to
 * onViewClicked, where only the back image does anything: it closes the screen.
 */
package com.kf.ttjsq.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kf.ttjsq.R;
import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.base.BaseActivity;
import com.kf.ttjsq.utils.MySeekBar;

public class ChangeCenterActivity extends BaseActivity {

    /**
     * Read from TtjsqApplication once, when the activity object is constructed.
     */
    private Context appContext = TtjsqApplication.getAppContext();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_center;
    }

    @Override
    public void initData() {

    }

    @BindView(R.id.dot_img)
    ImageView dotImg;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.change_imge)
    ImageView changeImge;
    @BindView(R.id.gift_details)
    TextView giftDetails;
    @BindView(R.id.product_details)
    TextView productDetails;
    @BindView(R.id.sure)
    Button sure;
    @BindView(R.id.my_seekbar)
    MySeekBar mySeekbar;
    @BindView(R.id.change_baifen)
    TextView changeBaifen;
    @BindView(R.id.change_date)
    TextView changeDate;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_img_2)
    ImageView rightImg2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_center);
        // Binding searches the content view just set, so it must follow setContentView. initViews
        // and the seek bar calls below dereference bound fields, so they must come after this
        // call.
        ButterKnife.bind(this);
        initViews();
        // Max is set before progress so that 5000 is measured against the 10000 range, which
        // places the bar at 5000 / 10000 = 50%.
        mySeekbar.setMax(10000);
        mySeekbar.setProgress(5000);
    }

    @Override
    public void onDataLoaded(Object data, String requestUrl) {

    }

    private void initViews() {
        rightImg.setVisibility(View.GONE);
        titleText.setText("兑换中心");


    }

    @OnClick({R.id.back_img, R.id.dot_img, R.id.right_img, R.id.change_imge, R.id.gift_details, R.id.product_details, R.id.sure, R.id.my_seekbar, R.id.change_baifen, R.id.change_date, R.id.title_text, R.id.right_img_2})
    public void onViewClicked(View view) {
        // Only back_img has an action here; every other listed ID matches a case and breaks
        // without effect.
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.dot_img:
                break;
            case R.id.right_img:
                break;
            case R.id.change_imge:
                break;
            case R.id.gift_details:
                break;
            case R.id.product_details:
                break;
            case R.id.sure:
                break;
            case R.id.my_seekbar:
                break;
            case R.id.change_baifen:
                break;
            case R.id.change_date:
                break;
            case R.id.title_text:
                break;
            case R.id.right_img_2:
                break;
        }
    }
}
