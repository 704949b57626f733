/*
 * Shows the signed-in user's exchange records in a RecyclerView. onCreate binds the views, hides
 * the right icon and sets the title. It then either requests page 1, or, when the user is not
 * logged in, opens MyLoginActivity for a result that decides whether this page closes. Each
 * request goes to ApiClient with the tag RequestTags.changeRecord, and onDataLoaded acts only on
 * responses with that tag, handing their record list to the adapter. a(h) and b(h) move the shared
 * pageNum counter forward or back to 1 and request that page.
 */
package com.kf.ttjsq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kf.ttjsq.R;
import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.adapter.ChangeRecordAdapter;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.base.BaseActivity;
import com.kf.ttjsq.base.RequestTags;
import com.kf.ttjsq.bean.ChangeRecordBean;
import com.kf.ttjsq.okhttpnet.NetworkUtils;
import com.kf.ttjsq.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChangeRecordActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.right_img_2)
    ImageView rightImg2;
    @BindView(R.id.dot_img)
    ImageView dotImg;
    @BindView(R.id.change_recycle)
    RecyclerView changeRecycle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private List<ChangeRecordBean.WpIntegralRecordListBean> records = new ArrayList<>();
    /**
     * Starts at 1; onRefresh sets it back to 1 and onLoadMore increments it before requesting, so the first
     * onLoadMore call asks for page 2.
     */
    private int pageNum = 1;       //当前第几页
    private ChangeRecordAdapter adapter;
    /**
     * Set by the constructor, so it always points at the most recently constructed instance;
     * cleared in onDestroy when it still points at the destroyed activity.
     */
    public static ChangeRecordActivity instance = null;

    /**
     * Application context, used for the adapter, layout manager, network check and toasts rather
     * than this activity.
     */
    private Context context = TtjsqApplication.getAppContext();

    public ChangeRecordActivity() {
        instance = this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.change_record_activity;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.change_record_activity);
        // Must follow setContentView, because the binding looks the views up in the window's decor
        // view; initTitle and initRecycler use those fields afterwards.
        ButterKnife.bind(this);

        initTitle();

        checkLoginAndLoad();

        initRecycler();
    }

    private void initTitle() {
        rightImg.setVisibility(View.GONE);
        titleText.setText("兑换记录");
    }

    private void initRecycler() {
        adapter = new ChangeRecordAdapter(context);
        changeRecycle.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setEnableLoadMore(false);
        changeRecycle.setAdapter(adapter);
    }

    private void checkLoginAndLoad() {
        boolean isLogin = AppHelper.isLoggedIn();
        if (isLogin) { //用户已登录
            requestRecords(1);
        } else {
            goToLogin();
        }
    }

    private void goToLogin() {
        Intent intent = new Intent();
        intent.setClass(this, MyLoginActivity.class);
        // AppConstants.loginRequestCode is reused as the request code; onActivityResult only reacts when
        // the same code comes back.
        startActivityForResult(intent, AppConstants.loginRequestCode);
    }

    /**
     * 请求兑换记录
     */
    private void requestRecords(int page) {
        // When offline, nothing is sent: a toast appears and the refresh ends, so the list keeps
        // whatever it last showed.
        if (NetworkUtils.isNetworkAvailable(context)) {
            String code = AppConstants.code34;
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", "2");
            params.put("pageNum", String.valueOf(page));//页数
            // Every value is sent as a string; pageSize "1000" asks for up to 1000 records in one
            // page.
            params.put("pageSize", "1000");//条数
            httpRequester.request(AppConstants.baseUrl, params, code,
                    ChangeRecordBean.class, RequestTags.changeRecord);
        } else {
            ToastUtils.showToastRes(R.string.network_not_connected, context);
            refreshLayout.finishRefresh(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login screen finishes without setting a result, so neither its data nor its result
        // code is checked; the page closes if the user is still not logged in, and otherwise stays
        // open and requests the first page.
        if (AppConstants.loginRequestCode == requestCode) {
            //用户仍未登录，关闭页面
            if (!AppHelper.isLoggedIn()) {
                finish();
            } else {
                pageNum = 1;
                requestRecords(pageNum);
            }
        }
    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDataLoaded(Object data, String tag) {
        // Responses with any other tag are ignored.
        if (tag.equals(RequestTags.changeRecord)) {
            ChangeRecordBean req = (ChangeRecordBean) data;
            if (req != null) {
                // Success is signalled by getError() equal to AppConstants.successCode; any other
                // value, including null, shows the server's message as a long toast, and a null
                // response is dropped silently.
                if (req.getError() != null && req.getError().equals(AppConstants.successCode)) {
                    // The adapter receives the list for the page just fetched, so what appears is
                    // the latest response and not a list accumulated here.
                    adapter.replaceRecords(req.getWpIntegralRecordList());
                    refreshLayout.finishRefresh(true);
                } else {
                    Toast.makeText(context, req.getMsg(), Toast.LENGTH_LONG).show();
                    refreshLayout.finishRefresh(false);
                }
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Increments before requesting, so from pageNum 1 this asks for page 2.
        pageNum++;
        requestRecords(pageNum);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to the first page, so the next onLoadMore call asks for page 2 again.
        pageNum = 1;
        requestRecords(pageNum);
    }
}
