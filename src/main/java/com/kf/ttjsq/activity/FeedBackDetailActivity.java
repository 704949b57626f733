/*
 * Shows a single feedback entry. It reads the "fid" int extra, fetches the entry through a
 * blocking HttpClient call, and fills the date, the text, the reply and up to four images.
 * Comma-separated image URLs are split and loaded with Glide into the four image slots, and a
 * single URL goes into the first slot. Empty values leave the layout's defaults in place. A
 * non-success code toasts the server message, and any exception is only printed.
 */
package com.kf.ttjsq.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.R;
import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.bean.FeedBackDetailBean;
import com.kf.ttjsq.net.utils.HttpClient;
import com.kf.ttjsq.utils.StringUtils;

import org.json.JSONObject;

public class FeedBackDetailActivity extends Activity {


    @BindView(R.id.close)
    LinearLayout close;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.add_picture)
    ImageView addPicture;
    @BindView(R.id.add_picture_two)
    ImageView addPictureTwo;
    @BindView(R.id.add_picture_three)
    ImageView addPictureThree;
    @BindView(R.id.add_picture_four)
    ImageView addPictureFour;
    @BindView(R.id.result)
    TextView resul;
    @BindView(R.id.tv)
    TextView tv;
    /**
     * The application context is used for the request, Glide and toasts, so image loads follow the
     * application's lifetime rather than this activity's.
     */
    private Context context = TtjsqApplication.getAppContext();
    int feedId;
    /**
     * Hold values from the latest response and are set only in loadDetail.
     */
    String subject,feedbackContent,feedBackDate,reply,imageUrls;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeddetail);
        ButterKnife.bind(this);

        // getInt returns 0 when "fid" is absent from the extras bundle.
        feedId = getIntent().getExtras().getInt("fid");

        if (!TextUtils.isEmpty(String.valueOf(feedId))) {
            loadDetail(feedId);
        }

    }

    private void loadDetail(int feedId) {
        try {

            JSONObject object = new JSONObject();
            object.put("fid", feedId);

            // The call returns the reply string directly, so it blocks the thread that runs
            // onCreate until the reply arrives.
            String result = new HttpClient().request(context, AppConstants.FEEDBACK_DETAIL_URL, object.toString());
            Log.e("value", "FeedBackDetailActivity" + result.toString());
            FeedBackDetailBean bean = new Gson().fromJson(result, FeedBackDetailBean.class);
            if (bean.getError().equals(AppConstants.successCode)) {

                feedbackContent = bean.getFeedback().getContent();
                feedBackDate = bean.getFeedback().getFeedBackDate();
                reply = bean.getFeedback().getReply();
                imageUrls = bean.getFeedback().getImg();

                // The feedback text fills both the title and the content views, and an empty text
                // leaves both unchanged.
                if(!TextUtils.isEmpty(feedbackContent)){
                    title.setText(feedbackContent);
                }
                if(!TextUtils.isEmpty(feedbackContent)){
                    content.setText(feedbackContent);
                }

                if(!TextUtils.isEmpty(feedBackDate)){
                    time.setText(feedBackDate);
                }
                if(!TextUtils.isEmpty(reply)){
                    resul.setText(reply);
                }

                if(!TextUtils.isEmpty(imageUrls)){
                    // When the string has a comma, parts 0 to 3 of the split fill slots one to
                    // four in order. Each slot is shown only if its part is non-empty.
                    if(imageUrls.indexOf(",")!=-1){
                        String[] imgadd = StringUtils.splitParts(",",imageUrls);
                        if(!TextUtils.isEmpty(imgadd[0])){
                            addPicture.setVisibility(View.VISIBLE);
                            Glide.with(context).load(imgadd[0]).into(addPicture);
                        }
                        if(!TextUtils.isEmpty(imgadd[1])){
                            addPictureTwo.setVisibility(View.VISIBLE);
                            Glide.with(context).load(imgadd[1]).into(addPictureTwo);
                        }
                        if(!TextUtils.isEmpty(imgadd[2])){
                            addPictureThree.setVisibility(View.VISIBLE);
                            Glide.with(context).load(imgadd[2]).into(addPictureThree);
                        }
                        if(!TextUtils.isEmpty(imgadd[3])){
                            addPictureFour.setVisibility(View.VISIBLE);
                            Glide.with(context).load(imgadd[3]).into(addPictureFour);
                        }
                    }else{
                        // With no comma, the whole string is treated as one URL for the first
                        // slot.
                        addPicture.setVisibility(View.VISIBLE);
                        Glide.with(context).load(imageUrls).into(addPicture);
                    }
                }

            } else {
                 Toast.makeText(context, bean.getMsg(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True for any non-null string other than "", so a whitespace-only string counts as non-empty.
     */
    public boolean isNotEmpty(String str) {
        return str!=null && !str.equals("");
    }

    /**
     * Only close acts, by finishing the screen. The other bound views are click targets with no
     * action.
     */
    @OnClick({R.id.close, R.id.time, R.id.title, R.id.content, R.id.add_picture, R.id.add_picture_two, R.id.add_picture_three, R.id.add_picture_four, R.id.result, R.id.tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.time:
                break;
            case R.id.title:
                break;
            case R.id.content:
                break;
            case R.id.add_picture:
                break;
            case R.id.add_picture_two:
                break;
            case R.id.add_picture_three:
                break;
            case R.id.add_picture_four:
                break;
            case R.id.result:
                break;
            case R.id.tv:
                break;
        }
    }

}
