/*
 * Shows a single-page list of news items in an LRecyclerView whose pull-to-refresh is its only
 * loading path. setupRecyclerView wraps InfoAdapter in the library adapter, installs the refresh
 * listener, turns off load-more and starts a refresh. The listener runs requestNews, which posts a
 * JSON request through HttpClient, parses the reply with Gson and passes the list to the adapter.
 * Every outcome ends with refreshComplete, so the refresh indicator is closed even on failure.
 */
package com.kf.ttjsq.fragement;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.R;
import com.kf.ttjsq.adapter.InfoAdapter;
import com.kf.ttjsq.bean.NewlistBean;
import com.kf.ttjsq.net.utils.HttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CjwtFragement extends Fragment {

    @BindView(R.id.cjwt)
    LRecyclerView cjwtRecyclerView;

    private List<NewlistBean.NewsList> newsList = new ArrayList<>();
    private InfoAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cjwt_fragement, container, false);
        ButterKnife.bind(this, view);
        setupRecyclerView();
        return view;
    }

    private void setupRecyclerView() {
        adapter = new InfoAdapter(getActivity());

        // A vertical list, one news item per row.
        cjwtRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // 创建可包装的适配器
        LRecyclerViewAdapter wrappedAdapter = new LRecyclerViewAdapter(adapter);

        // 设置包装的适配器
        cjwtRecyclerView.setAdapter(wrappedAdapter);

        // 设置刷新监听器
        cjwtRecyclerView.setOnRefreshListener(() -> loadNews());

        // 控制加载更多
        cjwtRecyclerView.setLoadMoreEnabled(false);

        // Called after the listener is installed so this initial refresh has a handler that loads
        // the list.
        cjwtRecyclerView.refresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void loadNews() {
        // Fixed request values "1" and "2" are passed through as the type and data fields.
        requestNews("1", "2");
    }

    private void requestNews(String type, String data) {
        try {
            JSONObject json = new JSONObject();
            json.put("pageNum", "1");
            // One request for up to 1000 items stands in for paging, since load-more is disabled.
            json.put("pageSize", "1000");
            json.put("type", type);
            json.put("data", data);
            // The call returns the response body as a String, and this method waits for it before
            // parsing.
            String result = new HttpClient().request(getActivity(), AppConstants.NEWS_LIST_URL, json.toString());
            NewlistBean newlistBean = new Gson().fromJson(result, NewlistBean.class);
            if (AppConstants.successCode.equals(newlistBean.getError())) {

                newsList = newlistBean.getNewsList();
                adapter.setNewsList(newsList);
                // Reports the number of items loaded, for example 12 for a 12-item list.
                cjwtRecyclerView.refreshComplete(newsList.size());
            } else {
                cjwtRecyclerView.refreshComplete(0);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // Any exception from building the request, the call or parsing closes the refresh with
            // zero items.
            cjwtRecyclerView.refreshComplete(0);
        }
    }
}
