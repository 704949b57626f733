/*
 * Shows two swipeable XBanner carousels, an image banner and a speed banner with four pages each,
 * and switches between their containers. A tap on an image page shows speedRel and hides imageRel,
 * and a tap on a speed page does the reverse. onCreate binds the views, converts the touch
 * thresholds from dp to pixels, then fills both banners, so the thresholds are final before any
 * page listener reads them. Each page gets its own touch listener that tells taps from vertical
 * drags. An upward drag sets a static flag, which the matching ACTION_UP reports with a log and a
 * toast naming the page position and then clears. Clicks on the avatar and add-game views open
 * other activities.
 */
package com.kf.ttjsq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kf.ttjsq.MainGameActivity;
import com.kf.ttjsq.MineActivity;
import com.kf.ttjsq.R;
import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.base.BaseActivity;
import com.kf.ttjsq.bean.CustomViewsInfo;
import com.kf.ttjsq.utils.ToastUtils;
import com.kf.ttjsq.view.MyTextView;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

public class SpeedActivity extends BaseActivity {

    @BindView(R.id.center_img)
    ImageView centerImg;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.delete_icon)
    ImageView deleteIcon;
    @BindView(R.id.delete_text)
    MyTextView deleteText;
    @BindView(R.id.detete_rel)
    RelativeLayout deteteRel;
    @BindView(R.id.banner)
    XBanner mBanner;
    @BindView(R.id.add_game)
    ImageView addGame;
    @BindView(R.id.image_rel)
    RelativeLayout imageRel;
    @BindView(R.id.speed_banner)
    XBanner speedBanner;
    @BindView(R.id.stop_button)
    Button stopButton;
    @BindView(R.id.speed_rel)
    LinearLayout speedRel;
    @BindView(R.id.swip_lin)
    LinearLayout swipLin;
    /**
     * Per-page views from the image banner. Each loadBanner call reassigns them, so after loading
     * they refer to whichever page was bound last.
     */
    TextView imageText;
    ImageView imageIcon;
    LinearLayout imageLayout;
    /**
     * Reassigned for every speed page that loads, like the image-page fields above.
     */
    RelativeLayout speedMain;
    /**
     * Touch thresholds are written in dp and converted to pixels once in onCreate. swipeSlop is
     * both the tap tolerance and the step size for tracking vertical drags, and swipeDistance is
     * the horizontal length checked on release.
     */
    private int swipeSlop = 10;
    private int swipeDistance = 20;
    /**
     * Application context, used for display metrics, intent construction and toasts.
     */
    private Context context = TtjsqApplication.getAppContext();
    /**
     * Static, so every page listener and every instance of this activity share it. An upward drag
     * on a speed page sets it, and the next ACTION_UP on a speed page reads it and clears it.
     */
    private static boolean speedSwipeFlag = false;
    private static boolean imageSwipeFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed);
        // Binding fills the @BindView fields and wires onViewClicked through
        // SpeedActivity_ViewBinding. It must come before the banner setup, which dereferences
        // mBanner, speedBanner, speedRel and imageRel.
        ButterKnife.bind(this);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: with density 2.0 the slop becomes 20 px and the distance 40 px. The int cast
        // truncates, so density 1.5 gives 15 and 30.
        swipeSlop = (int) (swipeSlop * metrics.density);
        swipeDistance = (int) (swipeDistance * metrics.density);
        //添加banner
        setupImageBanner();
        setupSpeedBanner();
        initExtra();
    }

    /**
     * Builds the image banner from four CustomViewsInfo entries with the default page transformer
     * and no manual looping, inflating layout_banner_view for each page.
     */
    private void setupImageBanner() {
        List<CustomViewsInfo> customViewsInfos = new ArrayList<>();
        customViewsInfos.add(new CustomViewsInfo("#FFA54F"));
        customViewsInfos.add(new CustomViewsInfo("#8EE5EE"));
        customViewsInfos.add(new CustomViewsInfo("#00FA9A"));
        customViewsInfos.add(new CustomViewsInfo("#CD8162"));
        mBanner.setPageTransformer(Transformer.Default); //设置页面切换效果
        mBanner.setAutoPlayAble(customViewsInfos.size() > 1); //是否开启自动轮播
        mBanner.setIsClipChildrenMode(true);
        // This later call is the one that takes effect, so the banner does not auto-scroll
        // whatever the size test above returned.
        mBanner.setAutoPlayAble(false);
        mBanner.setHandLoop(false);
        //自定义加载数据
        mBanner.setBannerData(R.layout.layout_banner_view, customViewsInfos);
        mBanner.setFocusable(false);
        //绑定每一页的视图
        mBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, final int position) {
                // Looks up the views inside the freshly inflated page and labels the page with its
                // one-based index, so position 0 shows 1.
                imageText = (TextView) view.findViewById(R.id.image_tv);
                imageIcon = (ImageView) view.findViewById(R.id.image_iv);
                imageLayout = (LinearLayout) view.findViewById(R.id.image_view);
                imageText.setText(String.valueOf(position + 1));
                // The gesture state lives in the anonymous listener, so each page tracks its own
                // DOWN/MOVE/UP sequence independently.
                imageLayout.setOnTouchListener(new View.OnTouchListener() {
                    private float downX = 0;
                    private float downY = 0;
                    private float lastY = 0;
                    private int lastStep = 0;
                    private boolean swiping = false;
                    private boolean moved = false;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            // A new gesture resets the origin, the last vertical position and the
                            // step counter.
                            case MotionEvent.ACTION_DOWN: {
                                swiping = true;
                                downX = event.getX();
                                downY = event.getY();
                                lastY = downY;
                                lastStep = 0;
                                moved = false;
                                break;
                            }
                            case MotionEvent.ACTION_MOVE: {
                                float x = event.getX();
                                float y = event.getY();
                                float deltaX = downX - x;
                                float deltaY = downY - y;
                                float absDeltaX = Math.abs(deltaX);
                                float absDeltaY = Math.abs(deltaY);
                                // The cast applies to absDeltaY before the division, so the step
                                // is the whole number of slop units moved vertically. With a slop
                                // of 20, a 45 px drag gives step 2.
                                int currentStep = (int) absDeltaY / swipeSlop;
                                // Reacts only when the drag is more vertical than horizontal and
                                // has crossed into a new step, so jitter within one step is
                                // ignored. Direction is measured against the previous event, and a
                                // negative difference means the finger moved up.
                                if (absDeltaY > absDeltaX && lastStep != currentStep) {
                                    if (y - lastY < 0) {
                                        Log.e("MotionEvent", "imageRel向上");
                                        imageSwipeFlag = true;
                                    } else {
                                        Log.e("MotionEvent", "imageRel向下");
                                    }
                                    lastStep = currentStep;
                                    // Marking moved keeps the release from being treated as a tap.
                                    moved = true;
                                }
                                lastY = y;
                                break;
                            }
                            case MotionEvent.ACTION_UP: {
                                float x = event.getX();
                                float y = event.getY();
                                float deltaX = downX - x;
                                float deltaY = downY - y;
                                float absDeltaX = Math.abs(deltaX);
                                float absDeltaY = Math.abs(deltaY);
                                // A mostly horizontal release longer than swipeDistance in either
                                // direction clears swiping. Nothing else in this listener reads
                                // that flag.
                                if (swiping && absDeltaX > absDeltaY) {
                                    if (deltaX > swipeDistance) {
                                        swiping = false;
                                    } else if (deltaX < -swipeDistance) {
                                        swiping = false;
                                    }
                                }
                                // A tap is a gesture with no vertical step and less than swipeSlop
                                // movement on both axes, for example 8 px by 5 px with a slop of
                                // 20. It hides the image container and shows the speed container.
                                if (!moved) {
                                    if (absDeltaX < swipeSlop && absDeltaY < swipeSlop) {
                                        Log.e("MotionEvent", "imageRel点击");
                                            speedRel.setVisibility(View.VISIBLE);
                                            imageRel.setVisibility(View.GONE);
                                    }
                                }
                                moved = false;
                                // The flag may have been set by an upward drag on any image page,
                                // since it is static. The toast names the position of the page
                                // receiving the release, and clearing the flag afterwards lets the
                                // next gesture start fresh.
                                if (imageSwipeFlag) {
                                    Log.e("MotionEvent", "删除imageLin" + position);
                                    ToastUtils.showToast("删除imageLin" + position, context);
                                }
                                imageSwipeFlag = false;
                            }
                            // ACTION_UP falls through to here, and this case only breaks.
                            default:
                                break;
                        }
                        // Returning true consumes every event, which keeps MOVE and UP events
                        // arriving after DOWN.
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Mirrors setupImageBanner for the speed banner, inflating layout_speed_banner and attaching
     * the same gesture logic to each page's speed_main view, with speedSwipeFlag in place of
     * imageSwipeFlag.
     */
    private void setupSpeedBanner() {
        List<CustomViewsInfo> customViewsInfos = new ArrayList<>();
        customViewsInfos.add(new CustomViewsInfo("#FFA54F"));
        customViewsInfos.add(new CustomViewsInfo("#8EE5EE"));
        customViewsInfos.add(new CustomViewsInfo("#00FA9A"));
        customViewsInfos.add(new CustomViewsInfo("#CD8162"));
        speedBanner.setPageTransformer(Transformer.Default); //设置页面切换效果
        speedBanner.setAutoPlayAble(customViewsInfos.size() > 1); //是否开启自动轮播
        speedBanner.setIsClipChildrenMode(true);
        speedBanner.setAutoPlayAble(false);
        speedBanner.setHandLoop(false);
        //自定义加载数据
        speedBanner.setBannerData(R.layout.layout_speed_banner, customViewsInfos);
        //绑定每一页的视图
        speedBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, final int position) {
                speedMain = (RelativeLayout) view.findViewById(R.id.speed_main);
                speedMain.setOnTouchListener(new View.OnTouchListener() {
                    private float downX = 0;
                    private float downY = 0;
                    private float lastY = 0;
                    private int lastStep = 0;
                    private boolean swiping = false;
                    private boolean moved = false;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                swiping = true;
                                downX = event.getX();
                                downY = event.getY();
                                lastY = downY;
                                lastStep = 0;
                                moved = false;
                                break;
                            }
                            case MotionEvent.ACTION_MOVE: {
                                float x = event.getX();
                                float y = event.getY();
                                float deltaX = downX - x;
                                float deltaY = downY - y;
                                float absDeltaX = Math.abs(deltaX);
                                float absDeltaY = Math.abs(deltaY);
                                // Same integer step as the image listener: the number of whole
                                // swipeSlop units of vertical travel.
                                int currentStep = (int) absDeltaY / swipeSlop;
                                if (absDeltaY > absDeltaX && lastStep != currentStep) {
                                    if (y - lastY < 0) {
                                        Log.e("MotionEvent", "speedMain向上");
                                        speedSwipeFlag = true;
                                    } else {
                                        Log.e("MotionEvent", "speedMain向下");
                                    }
                                    lastStep = currentStep;
                                    moved = true;
                                }
                                lastY = y;
                                break;
                            }
                            case MotionEvent.ACTION_UP: {
                                float x = event.getX();
                                float y = event.getY();
                                float deltaX = downX - x;
                                float deltaY = downY - y;
                                float absDeltaX = Math.abs(deltaX);
                                float absDeltaY = Math.abs(deltaY);
                                if (swiping && absDeltaX > absDeltaY) {
                                    if (deltaX > swipeDistance) {
                                        swiping = false;
                                    } else if (deltaX < -swipeDistance) {
                                        swiping = false;
                                    }
                                }
                                // A tap on a speed page reverses the image-page tap: speedRel is
                                // hidden and imageRel shown again.
                                if (!moved) {
                                    if (absDeltaX < swipeSlop && absDeltaY < swipeSlop) {
                                        Log.e("MotionEvent", "speedMain点击");
                                        speedRel.setVisibility(View.GONE);
                                        imageRel.setVisibility(View.VISIBLE);
                                    }
                                }
                                moved = false;
                                // Reports an upward drag recorded during this or any other
                                // speed-page gesture since the last release, then clears the
                                // shared flag.
                                if (speedSwipeFlag) {
                                    Log.e("MotionEvent", "删除deleteSpeed" + position);
                                    ToastUtils.showToast("删除deleteSpeed" + position, context);
                                }
                                speedSwipeFlag = false;
                            }
                            default:
                                break;
                        }
                        return true;
                    }
                });
            }
        });
    }

    /**
     * All eleven listed views route here through the binding class, but only center_img and
     * add_game start activities. The rest reach the default branch and do nothing.
     */
    @OnClick({R.id.add_game, R.id.center_img, R.id.detete_rel, R.id.banner, R.id.image_rel, R.id.speed_banner, R.id.stop_button, R.id.title_text, R.id.delete_icon, R.id.delete_text, R.id.speed_rel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.center_img:
                startActivity(new Intent(context, MineActivity.class));
                break;
            case R.id.add_game:
                startActivity(new Intent(context, MainGameActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speed;
    }

    @Override
    public void onDataLoaded(Object data, String flag) {

    }

    /**
     * Called last in onCreate, after both banners are set up. Its body is empty.
     */
    private void initExtra() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
