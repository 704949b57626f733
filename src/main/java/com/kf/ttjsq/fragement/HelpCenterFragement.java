/*
 * Shows a list of help articles in a RecyclerView, filled from the help-list endpoint.
 * onCreateView inflates the layout, binds views through ButterKnife and registers with EventBus.
 * initViews attaches the adapter and sends the request. The reply is matched by the HELP_LIST tag
 * in onDataResult, appended to wpNewsList and handed to the adapter. onDestroyView releases the
 * bindings and unregisters from EventBus, pairing with onCreateView.
 */
package com.kf.ttjsq.fragement;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.R;
import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.adapter.HelpCenterAdapter;
import com.kf.ttjsq.base.BaseFragment;
import com.kf.ttjsq.base.RequestTags;
import com.kf.ttjsq.bean.HelpBean;
import com.kf.ttjsq.listener.ViewArrayListener;
import com.kf.ttjsq.okhttpnet.NetworkUtils;
import com.kf.ttjsq.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HelpCenterFragement extends BaseFragment implements ViewArrayListener {

    /**
     * Set in onCreateView and released in onDestroyView. Unbinding sets help_recycle back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.help_recycle)
    RecyclerView help_recycle;
    /**
     * This is the application context taken in the constructor, not an Activity context. It is
     * used for the network check and for toasts.
     */
    private Context context;
    private HelpCenterAdapter adapter;
    LinearLayoutManager layoutManager;

    /**
     * Each constructor call overwrites this, so it refers to the most recently created fragment,
     * which may not be the one on screen.
     */
    public static HelpCenterFragement instance;
    /**
     * Successful replies are appended here, and the adapter receives the whole accumulated list
     * each time.
     */
    public List<HelpBean.WpNewsListBean> wpNewsList = new ArrayList<>();

    public HelpCenterFragement() {
        super();
        this.context = TtjsqApplication.getAppContext();
        layoutManager = new LinearLayoutManager(context);
        instance = this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.help_fragement;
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
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initViews() {
        adapter = new HelpCenterAdapter(getActivity());
        help_recycle.setLayoutManager(layoutManager);
        help_recycle.setAdapter(adapter);
        // A null key is put into the params map as is.
        loadHelpData(null);
        adapter.setClickListener(this);
    }

    private void loadHelpData(String key) {
        // When there is no network, no request is made and only a toast is shown, so the list
        // keeps whatever it already held.
        if (NetworkUtils.isNetworkAvailable(context)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("key", key);

            // The requestTag passed here is the value onDataResult compares against to recognise
            // this reply.
            httpRequester.request(AppConstants.baseUrl, params, AppConstants.HELP_LIST_API,
                    HelpBean.class, RequestTags.HELP_LIST);
        } else {
            ToastUtils.showToastRes(R.string.network_not_connected, context);
        }
    }

    @Override
    public void onPageShown() {

    }

    @Override
    public void onDataResult(Object data, String requestTag) {
        // Replies with any other tag are ignored.
        if (requestTag.equals(RequestTags.HELP_LIST)) {
            HelpBean bean = (HelpBean) data;
            // Items are shown only when the reply's error equals AppConstants.successCode and it
            // carries a list. Any other reply shows the reply's message as a toast.
            if (bean != null && bean.getError().equals(AppConstants.successCode) && bean.getWpNewsList() != null) {
                // addAll appends rather than replaces, so every successful reply adds its items
                // after those already shown.
                wpNewsList.addAll(bean.getWpNewsList());
                adapter.setItems(wpNewsList);
            } else {
                Toast.makeText(context, bean.getMsg(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setIntValues(View v, int... value) {
        switch (v.getId()) {

        }
    }

    @Override
    public void setStringValues(View v, String... str) {

    }

    // Scrolls so that item i ends up at the top when it is already visible, otherwise jumps to it.
    public static void scrollToItem(LinearLayoutManager recyclerViewLayout, RecyclerView recyclerView, int i) {
        int first = recyclerViewLayout.findFirstVisibleItemPosition();
        int last = recyclerViewLayout.findLastVisibleItemPosition();
        if (i <= first) {
            recyclerView.scrollToPosition(i);
        } else if (i <= last) {
            // For example, with items 3 to 8 visible and i = 5, this reads getChildAt(2), because
            // child indexes count from the first visible item. Scrolling by that child's top
            // offset moves it to the top edge.
            int top = recyclerView.getChildAt(i - first).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(i);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusMessage(String eventBusMusic) {

    }
}
