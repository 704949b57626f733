/*
 * Shows a full-screen image pager whose last page reveals a button; the button opens
 * MainGameActivity and closes this screen. onCreate sets the layout and the full-screen flag.
 * initViews7 then wires the banner, its image adapter, a page listener that shows or hides the
 * button, and the button's click.
 */
package com.kf.ttjsq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.kf.ttjsq.MainGameActivity;
import com.kf.ttjsq.R;
import com.kf.ttjsq.base.BaseActivity;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.LocalImageInfo;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity{

    private XBanner banner;
    private Button enterButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews7();
    }

    private void initViews7() {
        banner = findViewById(R.id.xbanner);
        enterButton = findViewById(R.id.btn);

        List<LocalImageInfo> list = new ArrayList<>();
        banner.setBannerData(list);
        // The adapter treats each banner item as a LocalImageInfo whose getXBannerUrl value is a
        // drawable resource id, and each item view as an ImageView.
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ((ImageView) view).setImageResource(((LocalImageInfo) model).getXBannerUrl());
            }
        });

        banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly during a drag, with the index of the leftmost
                // shown page. The button is therefore visible only while that index is the last
                // real page: with three pages it shows at index 2 and hides again at 0 or 1.
                if (position == banner.getRealCount() - 1) {
                    enterButton.setVisibility(View.VISIBLE);
                } else {
                    enterButton.setVisibility(View.GONE);
                }
            }
        });

        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuideActivity.this, MainGameActivity.class);
                startActivity(intent);
                // finish removes the guide from the back stack, so pressing Back in
                // MainGameActivity does not return here.
                finish();
            }
        });
    }

    @Override
    public void onDataLoaded(Object res, String tag) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {

    }
}
