/*
 * Shows the daily news list with pull-to-refresh. onCreateView binds the list with ButterKnife,
 * attaches the adapter wrapped in LRecyclerViewAdapter and starts a refresh. The refresh listener
 * runs loadData, which calls requestNews. requestNews posts a fixed first-page query, parses the
 * reply into NewlistBean and, on the success code, replaces the adapter's items. Each path through
 * requestNews ends in refreshComplete, so the refresh indicator stops after success, an error code
 * or an exception.
 */
package com.kf.ttjsq.fragement;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.kf.ttjsq.R;
import com.kf.ttjsq.adapter.TtbkAdapter;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.bean.NewlistBean;
import com.kf.ttjsq.net.utils.HttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Function:  每日天天百科（新闻）
 */
public class TtbkFragement extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and null before it.
     */
    @BindView(R.id.ttbk)
    LRecyclerView ttbkRecyclerView;
    private TtbkAdapter adapter;

    /**
     * Replaced wholesale by each successful response rather than appended to.
     */
    private List<NewlistBean.NewsList> newsList = new ArrayList<>();


    public TtbkFragement() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ttbk_fragement, container, false);


        // Binding must come before initRecyclerView, which dereferences ttbkRecyclerView.
        ButterKnife.bind(this, view);
        initRecyclerView();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initRecyclerView() {
        adapter = new TtbkAdapter(getActivity());

        ttbkRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ttbkRecyclerView.setAdapter(new LRecyclerViewAdapter(adapter));
        // Each refresh, whether pulled or started in code, reloads the same single page.
        ttbkRecyclerView.setOnRefreshListener(() -> {
            loadData();
        });
        // 禁止LRecycleView 自动加载更多功能
        ttbkRecyclerView.setLoadMoreEnabled(false);
        // Starts a refresh right away, which runs the listener above, so the first page loads
        // without a pull.
        ttbkRecyclerView.refresh();
    }

    private void loadData() {
        // Always requests type "1" with data "1".
        requestNews("1", "1");

    }

    /**
     * 请求新闻列表
     *
     * @param type 新闻类型
     * @param data
     */
    private void requestNews(String type, String data) {

        try {
            JSONObject json = new JSONObject();

            // Page number and size are fixed, so at most the first 10 items are asked for. That
            // matches the disabled load-more.
            json.put("pageNum", "1");
            json.put("pageSize", "10");
            json.put("type", type);
            json.put("data", data);

            HttpClient httpClient =
                    new HttpClient();

            String response =
                    httpClient.request(getActivity(),
                            AppConstants.NEWS_LIST_URL, json.toString());

            NewlistBean newlistBean = new Gson().fromJson(response, NewlistBean.class);
            if (AppConstants.successCode.equals(newlistBean.getError())) {
                Log.e("天天百科的请求数据", "天天百科的请求数据");
                newsList = newlistBean.getNewsList();
                adapter.setItems(newsList);
                // refreshComplete gets the number of items loaded. The failure paths pass 0.
                ttbkRecyclerView.refreshComplete(newsList.size());//每次获取数据之后调用设置结束
            } else {
                ttbkRecyclerView.refreshComplete(0);
            }


        } catch (Exception e) {
            e.printStackTrace();
            ttbkRecyclerView.refreshComplete(0);
        }
    }
}
