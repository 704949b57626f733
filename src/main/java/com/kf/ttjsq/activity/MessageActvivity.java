/*
 * Shows a paged list of messages with pull-to-refresh and load-more, and closes when the back icon
 * is tapped. Each time the activity starts, it fetches page 1 and rebuilds the list. Pulling down
 * reloads page 1, and scrolling to the end requests the next page. loadMessages makes a blocking
 * request and, only on success, replaces the shared messages field and the noMore flag; the
 * listeners read that field right after the call returns. Pages hold 20 items, and a shorter page
 * gets one extra item appended whose id is set to "*22*".
 */
package com.kf.ttjsq.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.R;
import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.adapter.MessageAdapter;
import com.kf.ttjsq.base.BaseActivity;
import com.kf.ttjsq.base.RequestTags;
import com.kf.ttjsq.bean.MessageBean;
import com.kf.ttjsq.net.utils.HttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageActvivity extends BaseActivity {

    /**
     * Points at the most recently constructed instance; it is set in the constructor and never
     * cleared here.
     */
    public static MessageActvivity instance;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_img)
    ImageView rightImg;
    private LRecyclerView recyclerView;
    private List<MessageBean.WpMessageListBean> messages = new ArrayList<>();
    private MessageAdapter adapter;
    /**
     * Page number last requested successfully; it starts at 1 and is reset to 1 on start and on
     * refresh.
     */
    int pageIndex = 1;
    /**
     * Becomes true once a page returns fewer than 20 items; load-more then stops making requests.
     */
    private boolean noMore = false;

    public MessageActvivity() {
        instance = this;
    }


    private Context appContext = TtjsqApplication.getAppContext();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_message);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading runs before initRecyclerView so that the adapter's first setItems receives the
        // freshly loaded page.
        loadMessages(pageIndex = 1);
        initTitle();
        initRecyclerView();
    }

    //标题
    private void initTitle() {
        rightImg.setVisibility(View.GONE);
        titleText.setText("消息");
    }

    // 创建recyclerView对象
    private void initRecyclerView() {
        recyclerView = (LRecyclerView) findViewById(R.id.rv);
        adapter = new MessageAdapter(this);
        //RecyclerView用法
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new LRecyclerViewAdapter(adapter));
        adapter.setItems(messages);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新效果
                loadMessages(pageIndex = 1);
                // On success messages already holds page 1, so setItems swaps it in; on failure
                // the previous list is shown again.
                adapter.setItems(messages);
                adapter.notifyDataSetChanged();
                recyclerView.refreshComplete(20);
            }
        });

        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            //上拉加载效果
            @Override
            public void onLoadMore() {
                Log.e("上拉加载","MessageActvivity+上拉加载");
                if (noMore) {
                    recyclerView.refreshComplete(20);
                    return;
                }
                // loadMessages assigns a new list only on success, so an unchanged reference means
                // the page failed and pageIndex is rolled back; for example, from page 1 a failed
                // request moves pageIndex to 2 and back to 1, so the next attempt asks for page 2
                // again.
                List<MessageBean.WpMessageListBean> previous = messages;
                pageIndex++;
                loadMessages(pageIndex);
                if (messages != previous) {
                    // appendItems adds the new page to the adapter's items, while messages itself
                    // now holds only that page.
                    adapter.appendItems(messages);
                    adapter.notifyDataSetChanged();
                } else {
                    pageIndex--;
                }
                recyclerView.refreshComplete(20);
            }
        });
    }

    /**
     * 消息数据加载
     */
    private void loadMessages(int i) {
        try {
            JSONObject params = new JSONObject();
            params.put("type", 1);
            params.put("pageNum", String.valueOf(i));
            params.put("pageSize", "20");
            String json = HttpClient.getInstance().request(this, AppConstants.MESSAGE_LIST_URL, params.toString());
            MessageBean o = new Gson().fromJson(json, MessageBean.class);
            if (AppConstants.successCode.equals(o.getError())) {
                messages = o.getWpMessageList();
                // Computed before the extra item is added, so a page of 7 sets noMore and grows to
                // 8 entries, while a full page of 20 leaves noMore false and stays at 20.
                noMore = messages.size() < 20;
                if (messages.size() < 20) {
                    MessageBean.WpMessageListBean messageListBean = new MessageBean.WpMessageListBean();
                    messageListBean.setId("*22*");
                    messages.add(messageListBean);
                }
            }
        } catch (Exception e) {
            // Any failure, including a response that does not parse, leaves messages and noMore
            // unchanged and shows a toast.
            e.printStackTrace();
            Toast.makeText(this, "连接失败，请重试", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDataLoaded(Object data, String tag) {
        // Results under any other tag are ignored; this path applies the same success check and
        // extra item as loadMessages but does not change noMore.
        if (tag.equals(RequestTags.MESSAGES)) {
            MessageBean o = (MessageBean) data;
            Log.e("OkHttpClient", "messageBean ==" + o);
            if (AppConstants.successCode.equals(o.getError())) {
                messages = o.getWpMessageList();
                if (messages.size() < 20) {
                    MessageBean.WpMessageListBean messageListBean = new MessageBean.WpMessageListBean();
                    messageListBean.setId("*22*");
                    messages.add(messageListBean);
                }
            }
        }
    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.all_message;
    }

    @Override
    public void initData() {

    }


}
