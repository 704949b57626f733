/*
 * Renders a feedback conversation in a RecyclerView, one item_commitdetail row per message.
 * setData installs the message list together with a detail object whose avatar URLs are shared by
 * all rows, and addFeedbacks appends further messages. setData must run before any row binds,
 * because bindData reads that detail object. Type 0 messages show the 'custom' group with its
 * avatar. Any other type shows the 'mine' group, its avatar and up to four attached pictures. Taps
 * on the 'mine' avatar are passed to an optional listener.
 */
package com.kf.ttjsq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.bumptech.glide.Glide;
import com.kf.ttjsq.R;
import com.kf.ttjsq.bean.FeedDetailBean;
import com.kf.ttjsq.listener.ViewArrayListener;
import com.kf.ttjsq.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 详细反馈
 */
public class CommitDetailAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty list of the adapter's own. setData swaps in the caller's list itself, so
     * after that, addFeedbacks appends to the caller's list.
     */
    private List<FeedDetailBean.FeedbackListBean> feedbacks;
    private Context context;
    /**
     * Optional. While it is null, avatar taps do nothing.
     */
    private ViewArrayListener clickListener;
    /**
     * Holds the two avatar URLs used by every row. It is null until setData runs, and bindData
     * dereferences it.
     */
    private FeedDetailBean feedDetail;

    public CommitDetailAdapter(Context context) {
        this.context = context;
        feedbacks = new ArrayList<>();
    }

    public void setClickListener(ViewArrayListener listener) {
        clickListener = listener;
    }

    /**
     * Keeps uploads by reference rather than copying it, after emptying the list that was in use
     * before.
     */
    public void setData(List<FeedDetailBean.FeedbackListBean> uploads, FeedDetailBean detailBeans) {
        feedbacks.clear();
        feedbacks = uploads;
        feedDetail = detailBeans;
        notifyDataSetChanged();
    }

    public void addFeedbacks(List<FeedDetailBean.FeedbackListBean> uploads) {
        feedbacks.addAll(uploads);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_commitdetail, parent, false);
        return new PhotoItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        PhotoItemViewHolder photoItemViewHolder = (PhotoItemViewHolder) holder;
        // The cast holds because onCreateViewHolder only ever creates PhotoItemViewHolder.
        photoItemViewHolder.bindData(i, feedbacks.get(i));
    }

    @Override
    public int getItemCount() {
        return feedbacks != null ? feedbacks.size() : 0;
    }

    class PhotoItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageview_mine)
        AvatarImageView imageviewMine;
        @BindView(R.id.content_mine)
        TextView contentMine;
        @BindView(R.id.time_mine)
        TextView timeMine;
        @BindView(R.id.mine_rel)
        RelativeLayout mineRel;
        @BindView(R.id.imageview_custom)
        AvatarImageView imageviewCustom;
        @BindView(R.id.content_custom)
        TextView contentCustom;
        @BindView(R.id.time_custom)
        TextView timeCustom;
        @BindView(R.id.custom_rel)
        RelativeLayout customRel;
        @BindView(R.id.message)
        LinearLayout message;
        @BindView(R.id.add_picture)
        ImageView addPicture;
        @BindView(R.id.add_picture_two)
        ImageView addPictureTwo;
        @BindView(R.id.add_picture_three)
        ImageView addPictureThree;
        @BindView(R.id.add_picture_four)
        ImageView addPictureFour;

        public PhotoItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int i, FeedDetailBean.FeedbackListBean feedbackListBean) {

            if (!TextUtils.isEmpty(String.valueOf(feedbackListBean.getType()))) {
                // Type 0 selects the 'custom' group and any other value selects the 'mine' group.
                // In both cases exactly one of the two groups is visible afterward.
                if (feedbackListBean.getType() == 0) {
                    mineRel.setVisibility(View.GONE);
                    customRel.setVisibility(View.VISIBLE);
                    // Empty content or an empty date leaves whatever text the recycled row already
                    // had.
                    if (!TextUtils.isEmpty(feedbackListBean.getContent())) {
                        contentCustom.setText(feedbackListBean.getContent());
                    }
                    if (!TextUtils.isEmpty(feedbackListBean.getDate())) {
                        timeCustom.setText(feedbackListBean.getDate());
                    }

                    // The avatar comes from the shared detail object, so every type-0 row shows
                    // the same image.
                    Glide.with(context).load(feedDetail.getCustomerHeadImg()).into(imageviewCustom);
                } else {
                    mineRel.setVisibility(View.VISIBLE);
                    customRel.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(feedbackListBean.getContent())) {
                        contentMine.setText(feedbackListBean.getContent());
                    }
                    if (!TextUtils.isEmpty(feedbackListBean.getDate())) {
                        timeMine.setText(feedbackListBean.getDate());
                    }

                    Glide.with(context).load(feedDetail.getUserHeadImg()).into(imageviewMine);

                    // All four slots are hidden first, so a recycled row that showed four pictures
                    // shows none unless this message has images of its own.
                    addPicture.setVisibility(View.GONE);
                    addPictureTwo.setVisibility(View.GONE);
                    addPictureThree.setVisibility(View.GONE);
                    addPictureFour.setVisibility(View.GONE);
                    // comma-separated list of up to four image urls
                    String fdImg = feedbackListBean.getImg();
                    Log.e("imgUrl", "imgUrl:   " + fdImg);
                    if (!TextUtils.isEmpty(fdImg)) {
                        // When the string contains a comma, its parts go to the slots by position.
                        // Without a comma, the whole string is loaded as a single URL into the
                        // first slot.
                        if (fdImg.indexOf(",") != -1) {
                            String[] imgArray = StringUtils.splitParts(",", fdImg);
                            // Nmc gates only the third and fourth slots: the third is tried only
                            // when Nmc exceeds 2 and the fourth only when it exceeds 3. Positions
                            // 0 and 1 are read without any check, so any comma-containing value
                            // must yield at least two parts.
                            int Nmc = StringUtils.countParts(",", fdImg);
                            if (!TextUtils.isEmpty(imgArray[0])) {
                                addPicture.setVisibility(View.VISIBLE);
                                Glide.with(context).load(imgArray[0]).into(addPicture);
                            }
                            if (!TextUtils.isEmpty(imgArray[1])) {
                                addPictureTwo.setVisibility(View.VISIBLE);
                                Glide.with(context).load(imgArray[1]).into(addPictureTwo);
                            }
                            if (Nmc > 2) {
                                if (!TextUtils.isEmpty(imgArray[2])) {
                                    addPictureThree.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(imgArray[2]).into(addPictureThree);
                                }
                            }
                            if (Nmc > 3) {
                                if (!TextUtils.isEmpty(imgArray[3])) {
                                    addPictureFour.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(imgArray[3]).into(addPictureFour);
                                }
                            }
                        } else {
                            addPicture.setVisibility(View.VISIBLE);
                            Glide.with(context).load(fdImg).into(addPicture);
                        }
                    }
                }
            }
            // The listener is attached on every bind, whatever the message type. It passes the
            // tapped view and an empty array, so the receiver learns nothing about which message
            // was tapped.
            imageviewMine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked at click time, so one set after the rows were bound
                    // still takes effect.
                    if (clickListener != null) {
                        clickListener.setStringValues(v, new String[]{});
                    }
                }
            });
        }
    }
}
