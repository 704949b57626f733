/*
 * Shows the user's invited friends, lets them claim a reward per friend, and shares an invite link
 * to WeChat, QQ or Qzone. `onCreate` binds the views, builds the list and Tencent client, then
 * fires the invite-list and share-info requests. Both replies arrive asynchronously in
 * `onDataLoaded`, which branches on the request tag. A row's button comes back through
 * `setIntValues`, sends the reward request, and a successful reply shows an animated popup and
 * refreshes the list and user info. Each share path waits for `shareUrl`, which is only set after
 * share info has loaded.
 */
package com.kf.ttjsq.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.R;
import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.adapter.InviteAdapter;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.base.BaseActivity;
import com.kf.ttjsq.base.RequestTags;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.bean.FeedCommitBean;
import com.kf.ttjsq.bean.InviteFirendListBean;
import com.kf.ttjsq.bean.ShareBean;
import com.kf.ttjsq.listener.ViewArrayListener;
import com.kf.ttjsq.okhttpnet.NetworkUtils;
import com.kf.ttjsq.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteFriendActivity extends BaseActivity implements ViewArrayListener {

    /**
     * Application context, used for the adapter, layout inflation and toasts, so none of them hold
     * a reference to this activity.
     */
    private Context context = TtjsqApplication.getAppContext();
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_img_2)
    ImageView rightImg2;
    @BindView(R.id.dot_img)
    ImageView dotImg;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.task_text)
    TextView taskText;
    @BindView(R.id.integralView)
    RecyclerView integralView;
    private InviteAdapter adapter;

    @BindView(R.id.invite_button)
    Button inviteButton;

    /**
     * Replaced only when the server returns a successful, non-empty list; `setIntValues` indexes
     * into it by row position.
     */
    private List<InviteFirendListBean.WpUserInviteListBean> inviteList = new ArrayList<>();
    /**
     * Created in `onCreate`; the QQ and Qzone share methods assume it is non-null.
     */
    public Tencent tencentApi;
    private IWXAPI wxApi;
    /**
     * Cached across success popups and reset to null by the popup's timer once its animation is
     * cancelled.
     */
    ScaleAnimation scaleAnimation;
    /**
     * All null until a successful share-info reply; `shareUrl` alone serves as the "share data
     * ready" check.
     */
    private String shareTitle, shareContent, shareImageUrl, shareUrl;
    private Bundle qzoneShareBundle, qqShareBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        // Must follow `setContentView`; the init methods below use the bound views.
        ButterKnife.bind(this);

        initTitle();
        initRecyclerView();

        tencentApi = Tencent.createInstance(AppConstants.QQ_APP_ID, getApplicationContext());

        // The two requests run independently and may complete in either order, each routed by its
        // tag.
        requestInviteList();
        requestShareInfo();
    }

    private void initTitle() {
        rightImg.setVisibility(View.GONE);
        titleText.setText(R.string.invite_firend);
    }

    private void initRecyclerView() {
        adapter = new InviteAdapter(context);
        integralView.setLayoutManager(new LinearLayoutManager(context));
        integralView.setAdapter(adapter);
        // Row button clicks come back through `setIntValues` on this activity.
        adapter.setClickListener(this);
    }

    private void requestInviteList() {
        // When offline, only a toast is shown; nothing retries later.
        if (NetworkUtils.isNetworkAvailable(context)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("Uid", UserInfoPrefs.getUserId(context));
            // The reply arrives in `onDataLoaded` with tag `INVITE_LIST`, deserialized as
            // `InviteFirendListBean`.
            httpRequester.request(AppConstants.baseUrl, params, AppConstants.inviteListApi, InviteFirendListBean.class, RequestTags.INVITE_LIST);
        } else {
            ToastUtils.showToastRes(R.string.network_not_connected, context);
        }
    }

    private void requestShareInfo() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            HashMap<String, Object> params = new HashMap<>();
            // Share info is requested with the user's nickname as the `name` parameter.
            params.put("name", UserInfoPrefs.getNickName(context));
            httpRequester.request(AppConstants.baseUrl, params, AppConstants.shareInfoUrl, ShareBean.class, RequestTags.SHARE_INFO);
        } else {
            ToastUtils.showToastRes(R.string.network_not_connected, context);
        }
    }

    @Override
    public void onDataLoaded(Object object, String tag) {
        if (tag.equals(RequestTags.INVITE_LIST)) {//邀请好友列表
            InviteFirendListBean inviteFirendListBean = (InviteFirendListBean) object;
            if (inviteFirendListBean != null) {
                if (inviteFirendListBean.getError() != null && inviteFirendListBean.getError().equals(AppConstants.successCode)) {
                    // An empty or missing list leaves the previous rows and header unchanged. With
                    // three friends, for example, the header becomes "已邀请的好友(3)".
                    if (inviteFirendListBean.getWpUserInviteList() != null && inviteFirendListBean.getWpUserInviteList().size() > 0) {
                        inviteList.clear();
                        inviteList.addAll(inviteFirendListBean.getWpUserInviteList());
                        taskText.setText("已邀请的好友(" + inviteList.size() + ")");
                        adapter.setItems(inviteList);
                    }
                } else
                    Toast.makeText(context, inviteFirendListBean.getMsg(), Toast.LENGTH_LONG).show();
            }
        } else if (tag.equals(RequestTags.INVITE_REWARD)) {
            // Reply to a reward claim made from a row button.
            FeedCommitBean commit = (FeedCommitBean) object;
            if (commit != null) {
                if (commit.getError() != null && commit.getError().equals(AppConstants.successCode)) {
                    // On success, the server message is shown in the popup. Then the invite list
                    // and the cached user info are both re-fetched so the screen reflects the
                    // claim.
                    showSuccessPopup(commit.getMsg());
                    requestInviteList();
                    AppHelper.requestUserInfo(context);
                } else
                    Toast.makeText(context, commit.getMsg(), Toast.LENGTH_LONG).show();
            }
        }else if (tag.equals(RequestTags.SHARE_INFO)) {
            ShareBean shareBean = (ShareBean) object;
            if (shareBean != null) {
                if (shareBean.getError() != null && shareBean.getError().equals(AppConstants.successCode)) {
                    // A failed share-info reply leaves the share fields null, so each later share
                    // attempt triggers another request through `shareInfoReady`.
                    fillShareInfo(shareBean);
                }

            }
        }
    }

    /**
     * Stores the values as received; only `shareUrl` is later checked for null.
     */
    void fillShareInfo(ShareBean shareBean){
        shareTitle = shareBean.getTitle();
        shareUrl = shareBean.getUrl();
        shareImageUrl = shareBean.getImgUrl();
        shareContent = shareBean.getContent();
    }

    /**
     * A full-screen popup shows `data` beside a pulsing icon and closes itself after 1.5 seconds.
     */
    void showSuccessPopup(String data) {
        View menuView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.down_pop, null);
        final PopupWindow popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView icon_money = (ImageView) menuView.findViewById(R.id.icon_money);
        TextView intergal_money = (TextView) menuView.findViewById(R.id.intergal_money);
        intergal_money.setText(data);
        if (scaleAnimation == null) {
            // Scales from 1x to 1.8x around the icon's centre over 750 ms, then reverses,
            // repeating until cancelled.
            scaleAnimation = new ScaleAnimation(1f, 1.8f, 1f, 1.8f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(750);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
        }
        icon_money.setAnimation(scaleAnimation);
        final Animation animation = icon_money.getAnimation();
        icon_money.startAnimation(animation);
        // 1500 ms equals one 750 ms grow plus one 750 ms shrink, so the icon is back to normal
        // size when the popup closes; the 1000 ms tick does nothing.
        new CountDownTimer(1500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                animation.cancel();
                // The cache is cleared only if it still holds this popup's animation, so the next
                // popup starts with a fresh one.
                if (scaleAnimation == animation) scaleAnimation = null;
                popupWindow.dismiss();
            }
        }.start();

        // Focusable lets the popup take key events, so Back dismisses it before the timer does.
        popupWindow.setFocusable(true);
        // 设置背景颜色
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(inviteButton, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Eight ids are bound, but only the back and invite buttons act; clicks on the others hit no
     * case and are ignored.
     */
    @OnClick({R.id.back_img, R.id.title_text, R.id.right_img_2, R.id.dot_img,
            R.id.right_img, R.id.task_text, R.id.integralView, R.id.invite_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.invite_button:
                showSharePopup();
                break;
        }
    }

    @Override
    public void setIntValues(View view, int... position) {
        if (view.getId() == R.id.task_button) {
            requestTaskReward(inviteList.get(position[0]).getNewUserId());
        }
    }

    /**
     * Sends the friend's id along with the current user's id; the reply returns with tag
     * `INVITE_REWARD`.
     */
    private void requestTaskReward(String newUserId) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("newUserId", newUserId);
            params.put("Uid", UserInfoPrefs.getUserId(context));
            httpRequester.request(AppConstants.baseUrl, params, AppConstants.inviteRewardApi, FeedCommitBean.class, RequestTags.INVITE_REWARD);
        } else {
            ToastUtils.showToastRes(R.string.network_not_connected, context);
        }
    }


    /**
     * Builds a new bottom-anchored share sheet on every call; each option shares, then dismisses
     * the sheet.
     */
    private void showSharePopup() {
        View menuView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.share_pop, null);
        final PopupWindow popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout shareWechat = (LinearLayout) menuView.findViewById(R.id.weixinshare);
        LinearLayout shareWechatLine = (LinearLayout) menuView.findViewById(R.id.weilineshare);
        LinearLayout shareQQ = (LinearLayout) menuView.findViewById(R.id.shareqq);
        LinearLayout shareQZone = (LinearLayout) menuView.findViewById(R.id.shareqzone);
        LinearLayout shareWeibo = (LinearLayout) menuView.findViewById(R.id.shareweibo);
        TextView tvCancel = (TextView) menuView.findViewById(R.id.tv_set_cancel);
        LinearLayout popShare = (LinearLayout) menuView.findViewById(R.id.pop_share);

        popupWindow.setFocusable(true);
        // Outside touches dismiss the popup, in addition to the `pop_share` tap handler below.
        popupWindow.setOutsideTouchable(true);
        // 设置背景颜色
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        popupWindow.showAtLocation(inviteButton, Gravity.BOTTOM, 0, 0);
        // 取消图层的点击事件
        popShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // 微信分享
        shareWechat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Type 1 sends to a WeChat chat, type 2 posts to Moments.
                shareToWeChat(1);
                popupWindow.dismiss();
            }
        });
        // 微信朋友圈分享
        shareWechatLine.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareToWeChat(2);
                popupWindow.dismiss();
            }
        });

        // QQ分享
        shareQQ.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareToQQ();
                popupWindow.dismiss();
            }
        });

        shareQZone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareToQzone();
                popupWindow.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    @Override
    public void setStringValues(View view, String... value) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    public void initData() {

    }

    /**
     * Returns without sending if share data isn't loaded. A `type` other than 1 or 2 leaves
     * `req.scene` at its default.
     */
    void shareToWeChat(int type) {
        if (!shareInfoReady()) return;
        int THUMB_SIZE = 120;
        // Shared static state, set before each WeChat request is sent.
        AppConstants.wxShareMode = "1";
        // A fresh WeChat API instance is created and registered on every share.
        wxApi = WXAPIFactory.createWXAPI(this, AppConstants.WX_APP_ID, true);
        wxApi.registerApp(AppConstants.WX_APP_ID);
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = shareTitle;
        msg.description = shareContent;
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.main_logo);
        // The logo is scaled to a 120 x 120 pixel thumbnail.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        // `setThumbImage` must run before `compressBitmap`, because that call recycles `thumbBmp`;
        // `thumbData` is then assigned directly from the PNG bytes.
        msg.setThumbImage(thumbBmp);
        byte[] postArray = compressBitmap(thumbBmp, true);
        msg.thumbData = postArray;

        // The full-size logo is no longer needed once the thumbnail exists.
        bmp.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        if (type == 1) {//微信朋友
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (type == 2) {//朋友圈
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        wxApi.sendReq(req);
    }

    /**
     * Checks only `shareUrl`. When it is missing, the method toasts, starts a new share-info
     * request and returns false, so the user has to tap share again.
     */
    private boolean shareInfoReady() {
        if (shareUrl == null) {
            ToastUtils.showToast("分享信息加载中，请稍后重试", context);
            requestShareInfo();
            return false;
        }
        return true;
    }

    /**
     * Encodes as PNG, which is lossless, so the quality value of 100 has no effect. With
     * `isRecyle` true, the bitmap is recycled and the caller must not use it afterward. Closing a
     * `ByteArrayOutputStream` has no effect, and any exception is only printed.
     */
    public static byte[] compressBitmap(Bitmap bmp, boolean isRecyle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (isRecyle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    //qq分享
    private void shareToQQ() {
        if (!shareInfoReady()) return;
        // A new bundle is built per share from the current share fields; `req_type` is set to 1,
        // the same value the Qzone path uses.
        qqShareBundle = new Bundle();
        qqShareBundle.putInt("req_type", 1);
        qqShareBundle.putString("title", shareTitle);//分享的标题
        qqShareBundle.putString("summary", shareContent);//摘要
        qqShareBundle.putString("targetUrl", shareUrl);//内容地址
        qqShareBundle.putString("imageUrl", shareImageUrl);
        qqShareBundle.putString("cflag", "其它附加功能");
        // A new listener is passed on each share; it only shows a result toast.
        tencentApi.shareToQQ(this, qqShareBundle, new ShareListener());
    }


    //空间
    private void shareToQzone() {
        //分享图文
        if (!shareInfoReady()) return;
        qzoneShareBundle = new Bundle();
        qzoneShareBundle.putInt("req_type", 1);
        qzoneShareBundle.putString("title", shareTitle);//标题
        qzoneShareBundle.putString("summary", shareContent);//摘要
        qzoneShareBundle.putString("targetUrl", shareUrl);//内容地址
        // Qzone takes a list of image URLs; this list holds the single share image, which may be
        // null if the server omitted it.
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(shareImageUrl);
        qzoneShareBundle.putStringArrayList("imageUrl", imageUrls);//图片地址
        tencentApi.shareToQzone(this, qzoneShareBundle, new ShareListener());
    }

    /**
     * Maps the Tencent SDK's cancel, complete and error callbacks to short toasts using the
     * application context.
     */
    private class ShareListener implements IUiListener {
        @Override
        public void onCancel() {
            ToastUtils.showToast("分享取消", context);
        }

        @Override
        public void onComplete(Object obj) {
            ToastUtils.showToast("分享成功", context);
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.showToast("分享失败", context);
        }
    }

}
