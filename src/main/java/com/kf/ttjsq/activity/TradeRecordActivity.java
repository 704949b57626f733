/*
 * Shows the user's trade records in a pull-to-refresh list. onCreate binds the views, sets the
 * title, attaches the adapter and refresh listener, then either loads page 1 or opens the login
 * screen for a result. loadRecords builds a JSON page request, sends it through HttpClient, parses
 * the reply with Gson and gives the record array to the adapter. The first load, every
 * pull-to-refresh and a successful login return all go through loadRecords, which ends the refresh
 * indicator with success or failure. The static instance field points at this screen from
 * construction until its own onDestroy.
 */
package com.kf.ttjsq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kf.ttjsq.R;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.adapter.TradeRecordAdapter;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.base.BaseActivity;
import com.kf.ttjsq.bean.TradeRecordBean;
import com.kf.ttjsq.net.utils.HttpClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TradeRecordActivity extends BaseActivity implements OnRefreshListener {

    @BindView(R.id.change_recycle)
    RecyclerView changeRecycle;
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
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter loadMoreAdapter;
    private TradeRecordAdapter adapter;
    private List<TradeRecordBean.RechargeArrayBean> rechargeList = new ArrayList<>();
    /**
     * Set in the constructor and cleared in onDestroy only while it still refers to this object,
     * so a newer screen's reference is not wiped.
     */
    public static TradeRecordActivity instance;

    private int page = 1;

    public TradeRecordActivity() {
        instance = this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trade_record_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks up the
        // annotated views inside it.
        setContentView(R.layout.trade_record_activity);
        ButterKnife.bind(this);
        initTitle();
        initList();
        loadData();
    }

    private void initTitle() {
        rightImg.setVisibility(View.GONE);
        titleText.setText("交易记录");
    }

    private void initList() {
        adapter = new TradeRecordAdapter(TradeRecordActivity.this);
        changeRecycle.setLayoutManager(new LinearLayoutManager(this));
        changeRecycle.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Requests one page of up to 100 records and replaces the whole list with the reply, so a
     * refresh shows fresh data rather than appending it.
     */
    private void loadRecords(int page) {
        try {
            JSONObject body = new JSONObject();
            // Both paging values are sent as JSON strings, for example page 1 gives "pageNum":"1"
            // and "pageSize":"100".
            body.put("pageNum", String.valueOf(page));
            body.put("pageSize", "100");

            HttpClient httpClient = new HttpClient();
            String historyData = httpClient.request(this, AppConstants.TRADE_RECORD_URL, body.toString());

            Gson gson = new Gson();
            TradeRecordBean bean = gson.fromJson(historyData, TradeRecordBean.class);
            // The constant is on the left, so a reply with no error field counts as a failure
            // instead of throwing. A failed request or an unparsable reply lands in the catch
            // below instead.
            if (AppConstants.successCode.equals(bean.getError())) {
                rechargeList = bean.getRechargeArray();
                adapter.setItems(rechargeList);
                // Ending the refresh is needed on every path, or the pull-to-refresh spinner keeps
                // running.
                refreshLayout.finishRefresh(true);
                Log.e("订单长度", "订单长度" + rechargeList.size());
            } else {
                refreshLayout.finishRefresh(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            refreshLayout.finishRefresh(false);
            // Any exception, whether from the request, the JSON building or the parsing, ends with
            // a failed refresh and this timeout message.
            Toast.makeText(this, "连接超时，请重试", Toast.LENGTH_LONG).show();
        }

    }

    private void loadData() {
        if (AppHelper.isLoggedIn()) {
            loadRecords(1);
        } else {
            startLogin();
        }
    }

    private void startLogin() {
        Intent intent = new Intent();
        intent.setClass(this, MyLoginActivity.class);
        startActivityForResult(intent, AppConstants.loginRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results without data unless they come from the login request; login results are
        // handled even when data is null.
        if (data == null && AppConstants.loginRequestCode != requestCode) {
            return;
        }

        // Close the screen when the user came back from login without being logged in
        if (AppConstants.loginRequestCode == requestCode) {
            if (!AppHelper.isLoggedIn()) {
                finish();
            } else {
                loadRecords(1);
            }
        }
    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // A pull always reloads from page 1, so the list is replaced rather than extended.
        loadRecords(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onDataLoaded(Object result, String tag) {

    }

}
