/*
 * Shows the signed-in user's paged list of submitted feedback, with pull-to-refresh and load-more,
 * and opens the compose screen. onCreate binds views, attaches the adapter and both refresh
 * listeners, and then either requests page 1 or starts login. A login result with no signed-in
 * user finishes the screen. Requests go through the inherited httpRequester and come back in
 * onDataLoaded under RequestTags.FEEDBACK_LIST. That method reads the shared pageNum field to
 * decide whether to replace or append items, and onRestart reloads page 1 when the user is signed
 * in.
 */
package com.kf.ttjsq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.R;
import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.adapter.FeedBackAdapter;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.base.BaseActivity;
import com.kf.ttjsq.base.RequestTags;
import com.kf.ttjsq.bean.FeedBackBean;
import com.kf.ttjsq.net.utils.HttpClient;
import com.kf.ttjsq.okhttpnet.NetworkUtils;
import com.kf.ttjsq.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.no_data)
    LinearLayout noDataLinear;
    @BindView(R.id.commit_button)
    Button commitButton;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_img_2)
    ImageView rightImg2;
    @BindView(R.id.dot_img)
    ImageView dotImg;
    @BindView(R.id.right_img)
    ImageView rightImg;
    private RecyclerView recyclerView;
    private FeedBackAdapter adapter;
    /**
     * One-based current page, shared by the request methods and onDataLoaded. The callback reads
     * this field, not the page the response was for.
     */
    private int pageNum = 1;
    /**
     * Sent as a number by loadFeedbackPage's JSON body, whereas requestFeedbackPage sends the
     * literal string "10".
     */
    private int pageSize = 10;
    /**
     * The application context, used for the adapter, the layout manager, network checks and
     * toasts.
     */
    private Context context = TtjsqApplication.getAppContext();
    /**
     * Written only by loadFeedbackPage, with the last page it parsed.
     */
    List<FeedBackBean.FeedbackListBean> feedbackList = new ArrayList<>();
    @BindView(R.id.feedback)
    LinearLayout feedback;
    /**
     * Static pointer to the most recently constructed instance. onDestroy clears it only if it
     * still points at this object, so a newer instance is not wiped by an older one's teardown.
     */
    public static FeedBackActivity instance;

    public FeedBackActivity() {
        // Assigned in the constructor, before onCreate, so it is set even before any views are
        // bound.
        instance = FeedBackActivity.this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding must come before initList, which uses the refreshLayout field that this call
        // fills.
        ButterKnife.bind(this);

        initList();

        loadData();

        initTitle();
    }

    private void initTitle() {
        rightImg.setVisibility(View.GONE);
        titleText.setText("问题反馈");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(AppHelper.isLoggedIn()){
            // Sets pageNum to 1 before sending, so onDataLoaded takes the first-page branch and
            // replaces the list rather than appending.
            requestFeedbackPage(pageNum = 1);
        }
    }

    private void initList() {
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        adapter = new FeedBackAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // This activity is both the refresh listener and the load-more listener, so its onRefresh
        // and onLoadMore drive paging.
        refreshLayout.setOnRefreshListener((OnRefreshListener) FeedBackActivity.this);//设置刷新监听器
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) FeedBackActivity.this);//设置加载更多监听器
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        // When the user is not signed in, nothing is requested now. The list is fetched by
        // onRestart once this screen comes back after login.
        if(AppHelper.isLoggedIn()){
            requestFeedbackPage(pageNum);
        }else {
            startLogin();
        }
    }

    /**
     * Posts a blocking request through HttpClient with the page as a string and pageSize as a
     * number. It parses the reply with Gson and updates the views directly. An empty list shows
     * the no-data view; a non-empty list replaces the items when the field pageNum is 1 and
     * appends them otherwise.
     */
    private void loadFeedbackPage(int pagenum) {
        try {

            JSONObject object = new JSONObject();
            object.put("pageNum", String.valueOf(pagenum));
            object.put("pageSize", pageSize);

            String result = HttpClient.getInstance().request(context, AppConstants.FEEDBACK_LIST_URL, object.toString());
            Log.e("FeedBackActivity", "JSONObject  " + result.toString());
            FeedBackBean bean = new Gson().fromJson(result, FeedBackBean.class);
            // A non-success error code shows the server's own message and leaves the list
            // untouched.
            if (bean.getError().equals(AppConstants.successCode)) {

                if (bean != null) {
                    feedbackList = bean.getFeedbackList();
                }
                if (feedbackList != null) {
                    if (feedbackList.size() > 0) {
                        Log.e("FeedBackActivity", "noDataLinear消失  ");
                        noDataLinear.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // This branch is chosen by the field pageNum, not by the pagenum argument.
                        if (pageNum == 1) {//第一页
                            adapter.setItems(feedbackList);
                            refreshLayout.finishRefresh(true);
                            refreshLayout.setNoMoreData(false);
                        } else {
                            if (bean.getFeedbackList().size() > 0) {
                                adapter.appendItems(feedbackList);
                                refreshLayout.finishLoadMore(true);
                            } else {
                                refreshLayout.setNoMoreData(true);
                            }
                        }
                    } else {
                        Log.e("FeedBackActivity", "noDataLinear显示  ");
                        noDataLinear.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                } else {
                    Log.e("FeedBackActivity", "result.getFeedbackList()为空  ");
                    noDataLinear.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }


            } else {
                Toast.makeText(context, bean.getMsg(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "连接失败，请重试", Toast.LENGTH_LONG).show();
        }
    }

    //加载更多
    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        // Advances the page only when the network is available. Example: on page 2 with a
        // connection, pageNum becomes 3 and page 3 is requested. Without a connection, the
        // load-more spinner is closed as failed and the current page is requested again, which
        // then shows the no-network toast.
        if (NetworkUtils.isNetworkAvailable(context)) {
            pageNum++;
        } else {
            refreshLayout.finishLoadMore(false);
        }
        requestFeedbackPage(pageNum);
        Log.i("FeedBackActivity", "onLoadmore");
    }

    //刷新
    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        // Going back to the first page makes the response replace all items and clear the
        // no-more-data state.
        pageNum = 1;
        requestFeedbackPage(pageNum);
        Log.i("FeedBackActivity", "onRefresh");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    private  void  startLogin(){
        Intent intent = new Intent();
        intent.setClass(this,MyLoginActivity.class);
        // The outcome is handled in onActivityResult, matched by loginRequestCode.
        startActivityForResult(intent, AppConstants.loginRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from login without being signed in closes this screen.
        if(AppConstants.loginRequestCode == requestCode){
            if(!AppHelper.isLoggedIn()){
                finish();
            }
        }
    }

    /**
     * The parameter hides the pageNum field, but onDataLoaded still reads the field. With a
     * connection, it sends the page as a string and a page size of "10", and the reply arrives
     * later in onDataLoaded under FEEDBACK_LIST. Without a connection, it only shows a toast.
     */
    private void requestFeedbackPage(int pageNum){
        if(NetworkUtils.isNetworkAvailable(context)){
            HashMap<String, Object> params = new HashMap<>();
            params.put("pageNum", String.valueOf(pageNum));
            params.put("pageSize", "10");
            httpRequester.request(AppConstants.baseUrl, params, AppConstants.FEEDBACK_LIST_URL, FeedBackBean.class, RequestTags.FEEDBACK_LIST);
        }else{
            ToastUtils.showToastRes(R.string.network_not_connected, context);
        }
    }
    @Override
    public void onDataLoaded(Object object, String tag) {
        // Responses that carry any other tag are ignored here.
        if(tag.equals(RequestTags.FEEDBACK_LIST)){
            FeedBackBean bean = (FeedBackBean)object;
            if (bean.getError().equals(AppConstants.successCode)) {

                if (bean != null && bean.getFeedbackList() != null) {
                    // On the first page, an empty list shows the no-data view; otherwise the items
                    // are replaced and load-more is re-enabled. On later pages, whatever arrives
                    // is appended, even an empty list, and the load-more spinner is finished.
                    if (pageNum == 1) {//第一页
                        if (bean.getFeedbackList().size() == 0) {
                            refreshLayout.finishRefresh(true);
                            noDataLinear.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            noDataLinear.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            adapter.setItems(bean.getFeedbackList());
                            refreshLayout.finishRefresh(true);
                            refreshLayout.setNoMoreData(false);
                        }
                    } else {
                        adapter.appendItems(bean.getFeedbackList());
                        refreshLayout.finishLoadMore(true);
                        refreshLayout.setEnableRefresh(true);
                    }
                } else {
                    // A success reply with no list closes both spinners and shows the no-data
                    // view.
                    refreshLayout.finishRefresh(true);
                    refreshLayout.finishLoadMore(true);
                    noDataLinear.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

            } else {
                // Finishing both spinners as failed ends whichever gesture is active, since only
                // one of them will be running.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                Toast.makeText(context, bean.getMsg(), Toast.LENGTH_LONG).show();
            }
        }

    }
    /**
     * Only the back and commit views act; the feedback row and the list view are accepted but do
     * nothing.
     */
    @OnClick({R.id.back_img, R.id.commit_button, R.id.feedback, R.id.rv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.commit_button:
                Intent intent = new Intent(context, CommitFeedBackActivity.class);
                Bundle bundle = new Bundle();
                // Passes a "type" extra of 0 to the compose screen, which decides what that value
                // means.
                bundle.putInt("type",0);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.feedback:
                break;
            case R.id.rv:
                break;
        }
    }
}
