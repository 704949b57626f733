/*
 * Help screen that fetches the news category list and shows the first two categories' images and
 * names on two tiles, with a keyword search box and a close button. onCreate calls loadCategories
 * before initViews because initViews reads the categories fetched there; initListeners comes last
 * since it needs the views found by initViews. Tapping a tile reports the click and opens
 * HelpActvivty with a position extra of "0" or "1". The keyboard's search action sends the trimmed
 * keyword as a type "2" news list request.
 */
package com.kf.ttjsq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.kf.ttjsq.R;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.bean.NewsBean;
import com.kf.ttjsq.net.utils.HttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.x;

public class WTBKActivity extends Activity {
    private EditText searchEdit;
    /**
     * Starts empty and is replaced by the server's list only when the category request succeeds.
     */
    private List<NewsBean.NewsList> newsCategories = new ArrayList<>();
    private LinearLayout closeButton;
    private ImageView ttbkImg;
    private ImageView cjwtImg;
    private TextView ttbkName;
    private TextView cjwtName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wtbk_activity);
        loadCategories();
        initViews();
        initListeners();
    }

    private void initViews() {
        searchEdit = findViewById(R.id.getnews);
        closeButton = findViewById(R.id.close);
        ttbkImg = findViewById(R.id.img_ttbk);
        cjwtImg = findViewById(R.id.img_cjwt);
        ttbkName = findViewById(R.id.name_ttbk);
        cjwtName = findViewById(R.id.name_cjwt);
        // With fewer than two categories, get throws; the catch keeps the screen open, leaving a
        // tile unfilled. With exactly one category, the first image is already bound before the
        // throw.
        try {
            x.image().bind(ttbkImg, newsCategories.get(0).getImgUrl(), AppHelper.buildDefaultAvatarOptions());
            x.image().bind(cjwtImg, newsCategories.get(1).getImgUrl(), AppHelper.buildDefaultAvatarOptions());
            ttbkName.setText(newsCategories.get(0).getName());
            cjwtName.setText(newsCategories.get(1).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListeners() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Every editor action returns true, so the event is consumed whether or
                        // not it is a search.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            String edtSearchKeyword = searchEdit.getText().toString().trim();
                            // A keyword of only spaces trims to empty and shows the prompt instead
                            // of searching.
                            if (TextUtils.isEmpty(edtSearchKeyword)) {
                                Toast.makeText(WTBKActivity.this,"请输入关键字",Toast.LENGTH_LONG).show();
                                return true;
                            }
                            searchNews("2", edtSearchKeyword);
                            return true;
                        }
                        return true;
                    }
                }
        );
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            finish();
            }
        });
        ttbkImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.reportClick21(WTBKActivity.this);

                Intent intent21_1 = new Intent();
                intent21_1.setClass(WTBKActivity.this, HelpActvivty.class);
                // The position is passed as a string, "0" for the first tile and "1" for the
                // second.
                intent21_1.putExtra("position", "0");
                startActivity(intent21_1);
            }
        });
        cjwtImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.reportClick22(WTBKActivity.this);
                Intent intent21_2 = new Intent();
                intent21_2.setClass(WTBKActivity.this, HelpActvivty.class);
                intent21_2.putExtra("position", "1");
                startActivity(intent21_2);
            }
        });
    }

    // 获取新闻分类
    private void loadCategories() {
        try {
            HttpClient httpClient = new HttpClient();
            // The category request is sent with an empty body.
            String result = httpClient.request(this, AppConstants.NEWS_CATEGORY_URL, "");
            Log.e("新闻分类数据", "新闻分类数据" + result);
            Gson gson = new Gson();
            NewsBean bean = gson.fromJson(result, NewsBean.class);
            // On any other error code the list stays empty, and initViews then leaves the tiles
            // unfilled.
            if (AppConstants.successCode.equals(bean.getError())) {
                newsCategories = bean.getNewsCategoryList();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "连接超时,请重试", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Sends a fixed first page of 10 items filtered by type and keyword, logging the raw reply.
     */
    private void searchNews(String newsType, String newsData) {
        try {
            JSONObject body = new JSONObject();
            body.put("pageNum",  "1");
            body.put("pageSize", "10");
            body.put("type",     newsType);
            body.put("data",     newsData);

            HttpClient httpClient = new HttpClient();
            String result = httpClient.request(this, AppConstants.NEWS_LIST_URL, body.toString());
            Log.e("新闻列表数据", "新闻列表数据" + result);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "连接超时,请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
