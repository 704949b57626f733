/*
 * Shows the game catalogue as a four-column grid with a banner header, paged through
 * pull-to-refresh and load-more. Refresh sets currentPage to 1 and load-more increments it, and
 * then loadGames sends the request. onDataResult, keyed on GAME_LIST, fills the banner header,
 * records games whose state is "3" in AppConstants.stateThreeGames, and either replaces or appends
 * adapter items depending on currentPage. Failures go through finishLoadFailed, which closes the
 * active indicator and undoes a load-more page increment.
 */
package com.kf.ttjsq.fragement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.MainNoDownActivity;
import com.kf.ttjsq.NewMainActivity;
import com.kf.ttjsq.R;
import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.activity.H5Webview;
import com.kf.ttjsq.adapter.GameAdapter;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.base.BaseFragment;
import com.kf.ttjsq.base.RequestTags;
import com.kf.ttjsq.bean.EventBean;
import com.kf.ttjsq.bean.GameBean;
import com.kf.ttjsq.bean.SpeedGameListBean;
import com.kf.ttjsq.listener.ViewArrayListener;
import com.kf.ttjsq.module.commonlibrary.view.vrecylerview.VRecyclerView;
import com.kf.ttjsq.okhttpnet.NetworkUtils;
import com.kf.ttjsq.utils.SpeedGameStore;
import com.kf.ttjsq.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class HomeFragment extends BaseFragment implements ViewArrayListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, OnRefreshListener {

    /**
     * Set in onCreateView and released in onDestroyView, which also unregisters from EventBus.
     */
    Unbinder unbinder;
    @BindView(R.id.lrv_game_list)
    VRecyclerView gameList_LRV;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.addgame_img)
    ImageView addgameImg;
    /**
     * These are the banner slots inside headView, found in initHeadView. They are null until
     * initHeadView has run, and onDataResult relies on them being set.
     */
    ImageView changImageView, activityImageView;
    private Context context;
    private GameAdapter adapter;
    /**
     * The page that the next onDataResult treats as current. A value of 1 means a refresh that
     * replaces the items, and a higher value means the items are appended. The reply handler reads
     * this field, not the argument given to loadGames.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private int pageLimit = 20;

    private View headView;

    /**
     * Each constructor call overwrites this, so it refers to the most recently created fragment.
     */
    public static HomeFragment instance;
    /**
     * Replaced by each reply's game list, so it holds only the latest page, not everything on
     * screen.
     */
    public List<GameBean.game> games = new ArrayList<>();
    /**
     * The capacity checks in startDownloadActivity and notifyAlreadyInLibrary add this list's size
     * to the stored counts.
     */
    public List<GameBean.game> selectedGames = new ArrayList<>();

    public HomeFragment() {
        super();
        this.context = TtjsqApplication.getAppContext();
        instance = this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragement;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // Requests page 1 when the view is created. currentPage starts at 1, so the reply replaces
        // the adapter contents.
        loadGames(1);
        initData();
        initListeners();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initViews() {
        adapter = new GameAdapter(getActivity());
        // Four games per row. The banner header is added separately in initHeadView.
        gameList_LRV.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        gameList_LRV.setAdapter(adapter);
        // The casts select which listener interface this fragment is registered as, since it
        // implements both.
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) this);
        initHeadView();
        adapter.setListener(this);
    }

    private void initHeadView() {
        // The header is added to the list once here, and onDataResult only toggles its visibility.
        headView = LayoutInflater.from(context).inflate(R.layout.head_view, null);
        changImageView = (ImageView) headView.findViewById(R.id.chang_img);
        activityImageView = (ImageView) headView.findViewById(R.id.activity_img);
        gameList_LRV.addHeaderView(headView);
    }

    private void loadGames(int currentPage) {
        try {
            if (NetworkUtils.isNetworkAvailable(context)) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("type", "1");
                params.put("pageNum", String.valueOf(currentPage));
                // The page size is sent as "50" and the other filters are fixed strings, so only
                // pageNum changes between calls.
                params.put("pageSize", "50");
                params.put("name", "");
                params.put("overseas", "2");
                httpRequester.request(AppConstants.baseUrl, params, AppConstants.gameListUrl,
                        GameBean.class, RequestTags.GAME_LIST);
            } else {
                ToastUtils.showToastRes(R.string.network_not_connected, context);
                // Even without a network the refresh or load-more indicator must be closed, and a
                // load-more page increment must be rolled back. finishLoadFailed does both.
                finishLoadFailed();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPageShown() {

    }

    @Override
    public void onDataResult(Object data, String requestTag) {
        if (requestTag.equals(RequestTags.GAME_LIST)) {
            final GameBean gameBean = (GameBean) data;
            // Only a reply whose error equals successCode updates the list. Any other reply shows
            // its message and is handled as a failed load.
            if (gameBean.getError().equals(AppConstants.successCode)) {
                // For example, two banners show both images. One banner shows changImageView and
                // hides activityImageView. No banners hide the whole header.
                if (gameBean.getAppBannerList() != null && gameBean.getAppBannerList().size() > 0) {
                    headView.setVisibility(View.VISIBLE);
                    changImageView.setVisibility(View.VISIBLE);
                    activityImageView.setVisibility(gameBean.getAppBannerList().size() > 1 ? View.VISIBLE : View.GONE);

                    // Picasso is called only for a non-empty URL. An empty URL leaves the slot
                    // with whatever image it already had.
                    if (gameBean.getAppBannerList().get(0).getImgurl() != null && !TextUtils.isEmpty(gameBean.getAppBannerList().get(0).getImgurl()))
                        Picasso.with(context)
                                .load(gameBean.getAppBannerList().get(0).getImgurl())
                                .into(changImageView);
                    if (gameBean.getAppBannerList().size() > 1 && gameBean.getAppBannerList().get(1).getImgurl() != null && !TextUtils.isEmpty(gameBean.getAppBannerList().get(1).getImgurl()))
                        Picasso.with(context)
                                .load(gameBean.getAppBannerList().get(1).getImgurl())
                                .into(activityImageView);
                    // Each listener captures gameBean, so a click opens the dynamic URL of the
                    // reply that set it. Every later successful reply that has banners replaces
                    // both listeners.
                    changImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), H5Webview.class);
                            intent.putExtra("h5_url", gameBean.getAppBannerList().get(0).getDynamicurl());
                            intent.putExtra("h5_title", "活动详情");
                            startActivity(intent);
                            AppHelper.reportEvent62(context);
                        }
                    });
                    activityImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), H5Webview.class);
                            intent.putExtra("h5_url", gameBean.getAppBannerList().get(1).getDynamicurl());
                            intent.putExtra("h5_title", "活动详情");
                            startActivity(intent);
                            AppHelper.reportEvent62(context);
                        }
                    });
                } else {
                    headView.setVisibility(View.GONE);
                    changImageView.setVisibility(View.GONE);
                    activityImageView.setVisibility(View.GONE);
                }

                games = gameBean.getAppList();
                // collect games whose state is "3"
                for (int i = 0;i<gameBean.getAppList().size();i++) {
                    // Comparing with "3".equals skips a null state instead of throwing.
                    if ("3".equals(gameBean.getAppList().get(i).getState())) {
                        AppConstants.stateThreeGames.add(gameBean.getAppList().get(i));
                    }
                }
                // Page 1 replaces the adapter items and closes the refresh indicator. Any later
                // page appends and closes the load-more indicator.
                if (currentPage == 1) {
                    adapter.setGames(games);
                    refreshLayout.finishRefresh(true);
                } else {
                    adapter.appendGames(games);
                    refreshLayout.finishLoadMore(true);
                }
            } else {
                Toast.makeText(context, gameBean.getMsg(), Toast.LENGTH_LONG).show();
                finishLoadFailed();
            }
        }
    }

    /**
     * For example, load-more moves currentPage from 2 to 3. If that load fails, this sets it back
     * to 2, so the next load-more asks for page 3 again. On page 1 there is nothing to roll back.
     */
    private void finishLoadFailed() {
        if (currentPage == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            currentPage -= 1;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    private void initListeners() {

    }

    private void initData() {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Incremented before the request, so onDataResult sees the number of the page being
        // loaded.
        currentPage += 1;
        loadGames(currentPage);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currentPage = 1;
        loadGames(currentPage);
    }

    @OnClick(R.id.addgame_img)
    public void onViewClicked() {
        // Both branches report the same event and differ only in which activity they start.
        if (AppHelper.useNewMainActivity()) {
            startActivity(new Intent(context, NewMainActivity.class));
            AppHelper.reportEvent38(context);
        } else {
            startActivity(new Intent(context, MainNoDownActivity.class));
            AppHelper.reportEvent38(context);
        }
    }

    /**
     * Applies two limits before saving selectedGames: at most 3 stored games with download state 1
     * plus the selection, and at most 10 games stored in LitePal overall. For example, 2
     * downloading plus 2 selected is 4 > 3, so only a toast appears. With 0 downloading, 8 stored
     * and 3 selected, the total is 11 > 10, so an EventBean of type 2 is posted instead.
     */
    private void startDownloadActivity() {
        Intent i = new Intent(context, NewMainActivity.class);
        int size = SpeedGameStore.loadAll().size();
        List<SpeedGameListBean> speedGameLists = SpeedGameStore.loadAll();
        int downloadCount = 0;
        for (int x = 0; x < size; x++) {
            if (1 == speedGameLists.get(x).getDownloadUrlState()) {
                downloadCount += 1;
            }
        }
        if (downloadCount + selectedGames.size() > 3) {
            Toast.makeText(context, "只能同时下载三个游戏哦", Toast.LENGTH_LONG).show();
        } else {
            if (LitePal.findAll(SpeedGameListBean.class).size() + selectedGames.size() > 10) {
                EventBean eventBean = new EventBean();
                eventBean.setType(2);
                EventBus.getDefault().post(eventBean);
            } else {
                AppHelper.reportEvent38(context);
                // Saving and starting NewMainActivity happen only when both limits pass.
                SpeedGameStore.addOrUpdateGames(selectedGames);
                startActivity(i);
            }
        }
    }

    @Override
    public void setIntValues(View v, int... value) {
        switch (v.getId()) {

        }
    }

    @Override
    public void setStringValues(View v, String... str) {

    }

    /**
     * Runs the same two limit checks as startDownloadActivity, but when they pass it only shows a
     * toast and stores nothing.
     */
    private void notifyAlreadyInLibrary() {
        int size = SpeedGameStore.loadAll().size();
        List<SpeedGameListBean> speedGameLists = SpeedGameStore.loadAll();
        int downloadCount = 0;
        for (int x = 0; x < size; x++) {
            if (1 == speedGameLists.get(x).getDownloadUrlState()) {
                downloadCount += 1;
            }
        }
        if (downloadCount + selectedGames.size() > 3) {
            Toast.makeText(context, "只能同时下载三个游戏哦", Toast.LENGTH_LONG).show();
        } else {
            if (LitePal.findAll(SpeedGameListBean.class).size() + selectedGames.size() > 10) {
                EventBean eventBean = new EventBean();
                eventBean.setType(2);
                EventBus.getDefault().post(eventBean);
            } else {
                ToastUtils.showToast("已经为您加入下载库，请前去查看", context);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after initViews has run, so this check avoids a null adapter
        // when onResume runs first.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusMessage(String eventBusMusic) {

    }
}
