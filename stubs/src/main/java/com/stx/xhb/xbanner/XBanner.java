/*
 * Stand-in for XBanner (com.stx.xhb.xbanner.XBanner): a banner that pages a list of models through
 * a ViewPager. Each page is the given item layout (or an ImageView when none is given), filled by the
 * XBannerAdapter that loadImage sets. Page-change and item-click callbacks get the model's index in
 * the list; with hand loop on, swiping past the last page comes back to the first; with auto play on,
 * it turns the page every few seconds.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.List;

public class XBanner extends RelativeLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private static final int AUTO_PLAY_INTERVAL = 5000;
    private static final int LOOP_ROUNDS = 1000;

    private final ViewPager viewPager;
    private List<? extends SimpleBannerInfo> models;
    private int itemLayoutId;
    private XBannerAdapter bannerAdapter;
    private OnItemClickListener itemClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean autoPlay;
    private boolean handLoop;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int next = viewPager.getCurrentItem() + 1;
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 0) {
                viewPager.setCurrentItem(next % adapter.getCount(), true);
            }
            scheduleAutoPlay();
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the ViewPager is added here. The library's XBanner also draws page indicator points
        // and can show a tip text over the pages, and this stub draws neither.
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null && getRealCount() > 0) {
                    pageChangeListener.onPageScrolled(position % getRealCount(), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null && getRealCount() > 0) {
                    pageChangeListener.onPageSelected(position % getRealCount());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /** Pages the models, each shown in an ImageView. */
    public void setBannerData(List<? extends SimpleBannerInfo> models) {
        setBannerData(0, models);
    }

    /** Pages the models, each shown in a view inflated from the layout. */
    public void setBannerData(int layoutResId, List<? extends SimpleBannerInfo> models) {
        this.itemLayoutId = layoutResId;
        this.models = models;
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(isLooping() ? getRealCount() * (LOOP_ROUNDS / 2) : 0, false);
        scheduleAutoPlay();
    }

    /** Sets what fills each page; pages already shown are made again with it. */
    public void loadImage(XBannerAdapter adapter) {
        bannerAdapter = adapter;
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public int getRealCount() {
        return models == null ? 0 : models.size();
    }

    public void setPageTransformer(Transformer transformer) {
        // Every Transformer value clears the page transformer in this stub, so pages always slide
        // plainly. The library's Transformer enum offers many effects, and XBanner applies a
        // matching page transformer for each one.
        switch (transformer) {
            case Default:
            default:
                viewPager.setPageTransformer(false, null);
                break;
        }
    }

    public void setAutoPlayAble(boolean autoPlay) {
        this.autoPlay = autoPlay;
        scheduleAutoPlay();
    }

    /** Whether swiping on from the last page goes round to the first. */
    public void setHandLoop(boolean handLoop) {
        boolean changed = this.handLoop != handLoop;
        this.handLoop = handLoop;
        if (changed && viewPager.getAdapter() != null) {
            setBannerData(itemLayoutId, models);
        }
    }

    /** With clip-children mode on, the neighbouring pages show at both sides of the current one. */
    public void setIsClipChildrenMode(boolean clipChildrenMode) {
        int side = clipChildrenMode ? dp(30) : 0;
        setClipChildren(!clipChildrenMode);
        LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
        params.leftMargin = side;
        params.rightMargin = side;
        viewPager.setLayoutParams(params);
        viewPager.setClipChildren(!clipChildrenMode);
        viewPager.setPageMargin(clipChildrenMode ? dp(10) : 0);
        viewPager.setOffscreenPageLimit(clipChildrenMode ? 2 : 1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    private void scheduleAutoPlay() {
        removeCallbacks(autoPlayTask);
        if (autoPlay && getRealCount() > 1) {
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    private boolean isLooping() {
        return handLoop && getRealCount() > 1;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return isLooping() ? getRealCount() * LOOP_ROUNDS : getRealCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = position % getRealCount();
            final Object model = models.get(realPosition);
            View page;
            if (itemLayoutId != 0) {
                page = LayoutInflater.from(getContext()).inflate(itemLayoutId, container, false);
            } else {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                page = imageView;
            }
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(XBanner.this, model, v, realPosition);
                    }
                }
            });
            if (bannerAdapter != null) {
                bannerAdapter.loadBanner(XBanner.this, model, page, realPosition);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
