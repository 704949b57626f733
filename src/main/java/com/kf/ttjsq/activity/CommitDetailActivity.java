/*
 * Shows one feedback thread and lets the user mark it solved or reply to it. loadArgs reads the
 * "fid" and "state" extras and fetches the thread with HttpClient.request under
 * AppConstants.code19. The parsed FeedDetailBean goes to the adapter, and state decides whether
 * the solve and no_solve icons or the commit button are visible. Clicks arrive in onViewClicked:
 * solve posts AppConstants.code23 and closes on success, no_solve swaps in the commit button, and
 * commit opens CommitFeedBackActivity with the same fid. Each request's response body is its
 * return value, so parsing follows immediately.
 */
package com.kf.ttjsq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.kf.ttjsq.R;
import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.adapter.CommitDetailAdapter;
import com.kf.ttjsq.listener.ViewArrayListener;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.bean.FeedCommitBean;
import com.kf.ttjsq.bean.FeedDetailBean;
import com.kf.ttjsq.net.utils.HttpClient;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommitDetailActivity extends Activity implements ViewArrayListener, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.close)
    LinearLayout close;
    @BindView(R.id.rv)
    LRecyclerView rv;
    @BindView(R.id.feedback)
    LinearLayout feedback;
    @BindView(R.id.commit_button)
    Button commitButton;
    @BindView(R.id.solve)
    ImageView solve;
    @BindView(R.id.no_solve)
    ImageView noSolve;

    /**
     * Same view as rv, looked up again in initView; the adapter is attached through this
     * reference.
     */
    private LRecyclerView listView;
    private CommitDetailAdapter adapter;
    private int page = 1;
    private int pageSize = 10;
    public static CommitDetailActivity instance = null;

    private Context context = TtjsqApplication.getAppContext();
    /**
     * Read from the "fid" extra; Bundle.getInt gives 0 when it is absent.
     */
    int fid;
    /**
     * 0 shows the solve and no_solve icons, any other value shows the commit button.
     */
    int state;

    List<FeedDetailBean.FeedbackListBean> feedbackList = new ArrayList<>();

    public CommitDetailActivity() {
        instance = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_detail);
        ButterKnife.bind(this);
        initView();
        // Runs after initView so the adapter exists before loadDetail passes it data.
        loadArgs();
    }

    private void loadArgs() {
        Bundle bundle = getIntent().getExtras();
        fid = bundle.getInt("fid");
        state = bundle.getInt("state");

        // String.valueOf of an int is never empty, so this check always passes and loadDetail runs
        // even with fid 0.
        if (!TextUtils.isEmpty(String.valueOf(fid))) {
            loadDetail(fid);
        }

        if (!TextUtils.isEmpty(String.valueOf(state))) {
            //state 为 0 时显示已解决/未解决按钮，否则显示回复按钮
            if (state == 0) {
                solve.setVisibility(View.VISIBLE);
                noSolve.setVisibility(View.VISIBLE);
                commitButton.setVisibility(View.GONE);
            } else {
                solve.setVisibility(View.GONE);
                noSolve.setVisibility(View.GONE);
                commitButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initView() {
        listView = findViewById(R.id.rv);
        adapter = new CommitDetailAdapter(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(new LRecyclerViewAdapter(adapter));
        // Pull refresh is off, so the list changes only through loadDetail.
        listView.setPullRefreshEnabled(false);
        // Registers this activity as the adapter's ViewArrayListener; its setIntValues and
        // setStringValues bodies are empty.
        adapter.setClickListener(this);
    }

    /**
     * 反馈详情
     */
    private void loadDetail(int fid) {
        try {
            JSONObject params = new JSONObject();
            params.put("fid", fid);
            HttpClient client = new HttpClient();
            String res = client.request(context, AppConstants.code19, params.toString());

            Log.e("CommitDetailActivity", "getAllMessage:  " + res.toString());
            FeedDetailBean req = new Gson().fromJson(res, FeedDetailBean.class);
            // Success means getError() equals AppConstants.successCode; then feedbackList is replaced
            // and both the list and the whole bean go to the adapter.
            if (req.getError().equals(AppConstants.successCode)) {
                if (req != null) {

                    feedbackList = req.getFeedbackList();
                    adapter.setData(feedbackList, req);
                }
            } else {
                Toast.makeText(context, req.getMsg(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "连接失败，请重试", Toast.LENGTH_LONG).show();
            Log.e("CommitDetailActivity", "请求接口报错信息：  " + e.toString());
        }
    }

    @OnClick({R.id.close, R.id.commit_button, R.id.solve, R.id.no_solve, R.id.rv, R.id.feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.commit_button:
                Intent intent = new Intent(context, CommitFeedBackActivity.class);
                Bundle bundle = new Bundle();
                // type 1 and this thread's fid are what CommitFeedBackActivity receives.
                bundle.putInt("type", 1);
                if (!TextUtils.isEmpty(String.valueOf(fid))) {
                    bundle.putInt("fid", fid);
                }
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing removes this page, so going back from the reply screen does not return
                // to it.
                finish();
                break;
            case R.id.solve:
                submitSolved();
                break;
            case R.id.no_solve:
                // Same visibility as a nonzero state: the icons go and the commit button appears,
                // so the user can reply instead.
                solve.setVisibility(View.GONE);
                noSolve.setVisibility(View.GONE);
                commitButton.setVisibility(View.VISIBLE);
                break;
            // rv and feedback are bound to this method but land here and do nothing.
            default:
                break;
        }
    }

    /**
     * 提交问题已解决
     */
    private void submitSolved() {
        try {
            JSONObject params = new JSONObject();
            if (!TextUtils.isEmpty(String.valueOf(fid))) {
                params.put("fid", fid);
            }

            // Sent with fid under AppConstants.code23; the check above always passes for an int,
            // so fid is always included.
            params.put("type", "1");

            Log.e("CommitDetailActivity", "setCommitMessage:  fid  = " + fid);

            HttpClient client = new HttpClient();
            String res = client.request(context, AppConstants.code23, params.toString());

            FeedCommitBean req = new Gson().fromJson(res, FeedCommitBean.class);
            if (req.getError().equals(AppConstants.successCode)) {
                // context is the application context, so the toast still shows after finish.
                finish();
                Toast.makeText(context, req.getMsg(), Toast.LENGTH_LONG).show();
            } else {
                // On failure the page stays open and shows the server message.
                Toast.makeText(context, req.getMsg(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "连接失败，请重试", Toast.LENGTH_LONG).show();
            Log.e("CommitDetailActivity", "请求接口报错信息：  " + e.toString());
        }
    }

    @Override
    public void setIntValues(View view, int... values) {
    }

    @Override
    public void setStringValues(View view, String... values) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Only updates page and logs; no request is made.
        page++;
        Log.i("---", "onLoadmore");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets page to 1 and logs; the list is not reloaded.
        page = 1;
        Log.i("---", "onRefresh");
    }
}
