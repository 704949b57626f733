/*
 * Shows a four-column grid of overseas games under a banner header, loaded from the game-list
 * endpoint 50 at a time with pull-to-refresh and load-more. initViews wires the adapter and both
 * refresh listeners, then requests page 1. loadGames sends the request. onDataResult receives the
 * response tagged GAME_LIST, fills the banner header and either replaces or appends adapter rows
 * depending on the pageNum field. onCreateView snapshots installed package names into a static
 * list and registers with EventBus; onDestroyView unregisters and unbinds. Several lists and the
 * instance itself are public static, so they outlive a single view.
 */
package com.kf.ttjsq.fragement;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.kf.ttjsq.bean.GameBean;
import com.kf.ttjsq.bean.SpeedGameListBean;
import com.kf.ttjsq.listener.ViewArrayListener;
import com.kf.ttjsq.module.commonlibrary.view.vrecylerview.VRecyclerView;
import com.kf.ttjsq.okhttpnet.NetworkUtils;
import com.kf.ttjsq.utils.PrefsUtils;
import com.kf.ttjsq.utils.SpeedGameStore;
import com.kf.ttjsq.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class AbroadFragement extends BaseFragment implements ViewArrayListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, OnRefreshListener {


    /**
     * Page being requested: reset to 1 on refresh, raised by one on load-more, and lowered by one
     * again when a load-more response reports an error.
     */
    private int pageNum = 1;
    private boolean loading = false;
    private String keyword = "";
    @BindView(R.id.lrv_game_list)
    VRecyclerView gameList_LRV;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Rebuilt from the PackageManager each time the view is created, and null before the first
     * onCreateView.
     */
    public static List<String> installedPackageNames;
    /**
     * Assigned in the constructor, so it refers to the most recently constructed instance.
     */
    public static AbroadFragement instance;
    private GameAdapter adapter;
    /**
     * Replaced by each response with just that page's games; the adapter receives every page
     * through setGames or appendGames.
     */
    public static List<GameBean.game> gameList = new ArrayList<>();
    /**
     * Application context taken at construction, used for network checks, toasts, Picasso and
     * preferences, so these calls do not depend on the hosting activity.
     */
    private Context context = TtjsqApplication.getAppContext();
    /**
     * Reset to a new empty list on every onCreateView.
     */
    public static List<GameBean.game> cachedGames = null;
    View headerView;
    Unbinder unbinder;
    ImageView changeImg, activityImg;
    @BindView(R.id.rel_fragment)
    RelativeLayout relFragment;
    public static List<SpeedGameListBean> speedGameList = new ArrayList<>();
    @BindView(R.id.addgame_img)
    ImageView addgameImg;

    public AbroadFragement() {
        instance = AbroadFragement.this;
    }

    @Override
    public void onResume() {
        // Redraws every row when the fragment returns to the foreground; adapter is null until
        // initViews has run, hence the guard.
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.home_fragement, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Needs getActivity() to be non-null, which holds while the view is being created.
        loadInstalledPackages(getActivity());
        Log.i("getEventBusMessage", "GameFragment");
        // Must be matched by the unregister in onDestroyView, because EventBus rejects a second
        // register of the same subscriber.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        initEmpty();
        cachedGames = new ArrayList<>();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragement;
    }

    @Override
    protected void initViews() {

        adapter = new GameAdapter(getActivity());
        gameList_LRV.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        gameList_LRV.setAdapter(adapter);
        // The casts pick the listener interfaces this class implements, so both gestures land in
        // onRefresh and onLoadMore below.
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) this);
        // The header starts visible; onDataResult hides it when a response carries no banners.
        initHeaderView();
        adapter.setListener(this);
        // The pageNum field is already 1 here, so this first response takes the replace path in
        // onDataResult.
        loadGames(1);
    }


    private void initHeaderView() {
        headerView = LayoutInflater.from(context).inflate(R.layout.head_view, null);
        changeImg = headerView.findViewById(R.id.chang_img);
        activityImg = headerView.findViewById(R.id.activity_img);
        gameList_LRV.addHeaderView(headerView);
    }


    private void loadGames(int pageNum) {
        // Without a network the refresh indicator is closed as failed and no request is sent.
        if (NetworkUtils.isNetworkAvailable(context)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", "1");
            map.put("pageNum", String.valueOf(pageNum));
            // Each page asks for 50 games; the type, empty name and overseas value are sent
            // unchanged with every request.
            map.put("pageSize", "50");
            map.put("name", "");
            map.put("overseas", "1");
            // The tag routes the parsed GameBean back to the GAME_LIST branch of onDataResult.
            httpRequester.request(AppConstants.baseUrl, map, AppConstants.gameListUrl, GameBean.class, RequestTags.GAME_LIST);
        } else {
            ToastUtils.showToastRes(R.string.network_not_connected, context);
            refreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void onDataResult(Object response, String tag) {

        // Responses with any other tag are ignored.
        if (tag.equals(RequestTags.GAME_LIST)) {
            GameBean gameBean = (GameBean) response;
            if (gameBean.getError().equals(AppConstants.successCode)) {

                if (gameBean.getAppBannerList() != null && gameBean.getAppBannerList().size() > 0) {
                    headerView.setVisibility(View.VISIBLE);
                    changeImg.setVisibility(View.VISIBLE);
                    // The second banner image is shown only when there are at least two banners;
                    // with exactly one, changeImg is visible and activityImg is gone.
                    activityImg.setVisibility(gameBean.getAppBannerList().size() > 1 ? View.VISIBLE : View.GONE);
                    if (gameBean.getAppBannerList().get(0).getImgurl() != null && !TextUtils.isEmpty(gameBean.getAppBannerList().get(0).getImgurl())) {
                        Picasso.with(context).load(gameBean.getAppBannerList().get(0).getImgurl()).into(changeImg);
                    }
                    if (gameBean.getAppBannerList().size() > 1 && gameBean.getAppBannerList().get(1).getImgurl() != null && !TextUtils.isEmpty(gameBean.getAppBannerList().get(1).getImgurl())) {
                        Picasso.with(context).load(gameBean.getAppBannerList().get(1).getImgurl()).into(activityImg);
                    }

                    // The listener captures this response's gameBean, so a tap opens the dynamic
                    // URL from the latest response that had banners.
                    changeImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), H5Webview.class);
                            // H5Webview reads the page to load from "h5_url" and its title from
                            // "h5_title".
                            intent.putExtra("h5_url", gameBean.getAppBannerList().get(0).getDynamicurl());
                            intent.putExtra("h5_title", "活动详情");
                            startActivity(intent);
                            AppHelper.reportEvent62(context);
                        }
                    });
                    activityImg.setOnClickListener(new View.OnClickListener() {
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
                    headerView.setVisibility(View.GONE);
                    changeImg.setVisibility(View.GONE);
                    activityImg.setVisibility(View.GONE);
                }


                gameList = gameBean.getAppList();
                for (int i = 0; i < gameBean.getAppList().size(); i++) {
                    // Logs the id of the one game whose name matches this fixed string.
                    if ("节奏大师".equals(gameBean.getAppList().get(i).getName())) {
                        Log.e("游戏ID", "游戏ID" + gameBean.getAppList().get(i).getId());
                    }
                    // Games whose state is "3" are appended to a shared list that nothing here
                    // clears, so a refresh can add the same game again.
                    if ("3".equals(gameBean.getAppList().get(i).getState())) {
                        AppConstants.stateThreeGames.add(gameBean.getAppList().get(i));
                    }
                }
                // The pageNum field, not the page that was requested, decides the path: a value of
                // 1 replaces all rows, and any higher value, such as 3 after two load-mores,
                // appends.
                if (pageNum == 1) {
                    adapter.setGames(gameList);
                    refreshLayout.finishRefresh(true);//加载完成
                } else {
                    adapter.appendGames(gameList);
                    refreshLayout.finishLoadMore(true);//加载完成

                }

            } else {
                Toast.makeText(context, gameBean.getMsg(), Toast.LENGTH_LONG).show();
                if (pageNum == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page: a failed page 3 leaves pageNum at 2, and the next attempt requests 3
                    // again.
                    pageNum--;
                    refreshLayout.finishLoadMore(false);
                }
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusMessage(String str) {
        Log.e("解压当前文件的进度", "getEventBusMessage" + "解压当前文件的进度" + str);
    }

    /**
     * 检查应用是否已经安装
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        // Lists every installed package on each call and checks membership linearly;
        // loadInstalledPackages keeps the same names in a static list instead.
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0); // 获取所有已安装程序的包信息
        List<String> nameList = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                nameList.add(packageInfos.get(i).packageName);
            }
        }
        return nameList.contains(packageName);// 判断是否安装
    }

    /**
     * 记录所有已安装应用的包名
     */
    private void loadInstalledPackages(Context context) {
        PackageManager packageManager = context.getPackageManager();// 获取 packageManager
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0); // 获取所有已安装程序的包信息

        // A fresh list replaces the old one, so code holding the previous reference keeps the
        // earlier snapshot.
        AbroadFragement.installedPackageNames = new ArrayList<>();// 列表初始化
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;// 获取每个包的包名
                AbroadFragement.installedPackageNames.add(packageName);// 将包名添加到列表中
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The network is checked before pageNum is raised, so the counter never advances when no
        // request is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToastRes(R.string.network_not_connected, context);
            refreshLayout.finishLoadMore(false);
            return;
        }
        pageNum++;
        loadGames(pageNum);
        Log.i("FeedBackActivity", "onLoadmore");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the response replace the grid rather than append to it.
        pageNum = 1;
        loadGames(pageNum);
        Log.i("FeedBackActivity", "onRefresh");

    }

    @Override
    public void setIntValues(View parent, int... ids) {
        int viewId = parent.getId();
    }

    @Override
    public void setStringValues(View parent, String... contents) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and detaches the add-game click listener; the fields are
        // null after this.
        unbinder.unbind();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

    }

    @Override
    public void onPageShown() {

    }

    private void initEmpty() {
    }


    @OnClick(R.id.addgame_img)
    public void onViewClicked() {
        // Chooses between the new and the old main screen; both paths report the same event.
        if (AppHelper.useNewMainActivity()) {
            // 使用新UI
            Intent newMainIntent = new Intent(context, NewMainActivity.class);
            startActivity(newMainIntent);
            AppHelper.reportEvent38(context);
            // After opening the new screen, stores "2" in preferences under the game id of each
            // saved speed game.
            List<SpeedGameListBean> speedGameListBeans = SpeedGameStore.loadAll();
            for (SpeedGameListBean speedGameListBean : speedGameListBeans) {
                PrefsUtils.putString2(context, speedGameListBean.getGameId(), "2");
            }

        } else {
            // 使用旧UI
            Intent mainIntent = new Intent(context, MainNoDownActivity.class);
            startActivity(mainIntent);
            AppHelper.reportEvent38(context);
        }
    }
}
