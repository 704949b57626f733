/*
 * Shows the signed-in user's profile (avatar, nickname, masked mobile) and lets the user replace
 * the avatar. refreshUserInfo fills the views from UserInfoPrefs each time the screen starts.
 * Tapping the photo row opens a popup, which starts the camera or the gallery. onActivityResult
 * hands the chosen image to processPickedImage, which uploads it via ImageUtils with this activity
 * as listener. A successful onResponse2 sends the returned path through updateHeadImage. Its reply
 * arrives in onDataLoaded, which reloads the user record via fetchUserInfo.
 */
package com.kf.ttjsq.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.google.gson.Gson;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.R;
import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.base.BaseActivity;
import com.kf.ttjsq.base.RequestTags;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.bean.ModifyHeadBean;
import com.kf.ttjsq.bean.PostImgBean;
import com.kf.ttjsq.listener.ResultListener;
import com.kf.ttjsq.net.utils.ApiPrefs;
import com.kf.ttjsq.net.utils.HttpClient;
import com.kf.ttjsq.okhttpnet.NetworkUtils;
import com.kf.ttjsq.utils.ImageUtils;
import com.kf.ttjsq.utils.ToastUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONObject;

public class MyInfoActivity extends BaseActivity implements ResultListener {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_img_2)
    ImageView rightImg2;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.photo_img)
    AvatarImageView photoImg;
    @BindView(R.id.photo_lin)
    LinearLayout photoLin;
    @BindView(R.id.nick_text)
    TextView nickText;
    @BindView(R.id.nick_lin)
    LinearLayout nickLin;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.phone_lin)
    LinearLayout phoneLin;
    @BindView(R.id.change_lin)
    LinearLayout changeLin;
    @BindView(R.id.dot_img)
    ImageView dotImg;
    @BindView(R.id.info_dot_img)
    ImageView infoDotImg;


    /**
     * Application context, used for prefs, toasts, Picasso and intents so none of them holds this
     * activity.
     */
    private Context context = TtjsqApplication.getAppContext();

    private static final int PICK_REQUEST_CODE = 1;
    private static final int CAMERA_REQUEST_CODE = 2;

    private static final String PHOTO_FILE_NAME = "user_photo.jpg";
    /**
     * Target file for camera captures, set only by openCamera when storage is mounted; later
     * reused by processPickedImage as the place to save any decoded image, including gallery
     * picks.
     */
    private File photoFile;
    private Uri selectedUri;
    /**
     * Set in onActivityResult before processPickedImage runs, and read by uploadImage to choose
     * its branch.
     */
    int photoSource;// 0 gallery  1 camera

    /**
     * Decoded image kept from processPickedImage until onResponse2 shows it in the avatar after
     * the upload succeeds.
     */
    Bitmap croppedBitmap = null;

    @Override
    public void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so values written to the prefs while another
        // screen was on top are shown when this one comes back.
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        rightImg2.setVisibility(View.VISIBLE);
        dotImg.setVisibility(View.GONE);
        titleText.setText("个人信息");

        try {
            // A stored mobile is masked to its first three and its last four of eleven characters,
            // e.g. 13812345678 becomes 138****5678. A value shorter than 11 characters makes
            // substring throw, and the empty catch then skips the avatar and nickname steps below.
            if (UserInfoPrefs.getMobile(context) != null && UserInfoPrefs.getMobile(context).length() != 0 && !UserInfoPrefs.getMobile(context).equals("")) {
                String mobile = UserInfoPrefs.getMobile(context);
                String mobile2 = mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
                phoneText.setText(mobile2);
                infoDotImg.setVisibility(View.GONE);
            } else {
                // With no mobile stored, this placeholder text is what onViewClicked compares
                // against to choose between binding and changing the phone.
                phoneText.setText("绑定手机号");
                infoDotImg.setVisibility(View.VISIBLE);
            }

            if (UserInfoPrefs.getHeadImgUrl(context) != null && !TextUtils.isEmpty(UserInfoPrefs.getHeadImgUrl(context))) {
                Picasso.with(context).load(UserInfoPrefs.getHeadImgUrl(context)).into(photoImg);
            }

            if (UserInfoPrefs.getNickName(context) != null && !TextUtils.isEmpty(UserInfoPrefs.getNickName(context))) {
                nickText.setText(UserInfoPrefs.getNickName(context));
            }
            Log.e("setUserBean", UserInfoPrefs.getHeadImgUrl(context) + "   " + UserInfoPrefs.getNickName(context));
        } catch (Exception e) {

        }
    }

    private void updateHeadImage(String headImg) {
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", "2");
            map.put("headImg", headImg);
            // The reply is delivered to onDataLoaded under the MODIFY_HEAD tag, which is how it is
            // told apart from other requests of this listener.
            httpRequester.request(AppConstants.baseUrl, map, AppConstants.BIND_PHONE_URL, ModifyHeadBean.class, RequestTags.MODIFY_HEAD);
        } else {
            ToastUtils.showToastRes(R.string.network_not_connected, context);
        }
    }

    @Override
    public void onDataLoaded(Object obj, String tag) {
        // Only the avatar-update reply is handled; a null bean gives no toast and no reload.
        if (tag.equals(RequestTags.MODIFY_HEAD)) {
            ModifyHeadBean bean = (ModifyHeadBean) obj;
            if (bean != null) {
                Toast.makeText(context, bean.getMsg(), Toast.LENGTH_LONG).show();
                fetchUserInfo(this.context);
            }
        }
    }

    /**
     * Picks the in-memory current user's id if present, else the one stored in ApiPrefs, posts it
     * as JSON and passes the parsed reply to AppHelper.handleLoginResult. Any failure, including a
     * reply that is not JSON, ends in the timeout toast.
     */
    public void fetchUserInfo(Context context) {
        try {
            String userId;
            if (AppHelper.currentUser != null) {
                userId = AppHelper.currentUser.getId();
            } else {
                userId = ApiPrefs.getUserId();
            }

            JSONObject obj = new JSONObject();
            obj.put("userId", userId);
            String resp = HttpClient.getInstance().request(context, AppConstants.userInfoUrl, obj.toString());
            JSONObject resObj = new JSONObject(resp);
            AppHelper.handleLoginResult(resObj);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "连接超时,请重试", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick({R.id.back_img, R.id.title_text, R.id.right_img_2, R.id.right_img, R.id.photo_img, R.id.photo_lin, R.id.nick_text, R.id.nick_lin, R.id.phone_text, R.id.phone_lin, R.id.change_lin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:

                finish();
                break;
            case R.id.right_img_2:
                // 客服
                startActivity(new Intent(context, CallCenterActivity.class));
                break;
            case R.id.right_img:

                AppHelper.reportEvent57(context);

                // 设置
                startActivity(new Intent(context, SettingActivity.class));
                break;
            case R.id.photo_img:
                // 头像

                break;
            case R.id.photo_lin:
                AppHelper.reportEvent58(context);
                showPhotoPopup();
                break;
            case R.id.nick_text:

                break;
            case R.id.nick_lin:
                AppHelper.reportEvent59(context);
                startActivity(new Intent(context, NickNameActivity.class));
                break;
            case R.id.phone_text:

                break;
            case R.id.phone_lin:
                // The displayed text decides the action: the placeholder means no phone is bound
                // yet, so the bind flow starts; anything else opens the change-phone screen.
                if (phoneText.getText().toString().equals("绑定手机号")) {
                    AppHelper.startOtherLoginBind(this, "账户绑定手机号");
                } else {
                    AppHelper.reportEvent60(context);
                    startActivity(new Intent(context, ChangePhoneActivity.class));
                }
                break;
            case R.id.change_lin:
                AppHelper.reportEvent61(context);
                startActivity(new Intent(context, TradeRecordActivity.class));
                break;
        }
    }

    private void showPhotoPopup() {
        // First child of the activity's content frame, used only as the anchor window token for
        // showAtLocation.
        final View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);

        View popView = View.inflate(this, R.layout.camera_pop_menu, null);

        TextView bt_camera_pop_camera = (TextView) popView.findViewById(R.id.btn_camera_pop_camera);
        TextView bt_camera_pop_album = (TextView) popView.findViewById(R.id.btn_camera_pop_album);
        TextView bt_camera_pop_cancle = (TextView) popView.findViewById(R.id.btn_camera_pop_cancel);

        // Full-screen and focusable, so with the translucent background set below it dims the
        // whole screen and takes all touches until dismissed.
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setFocusable(true);

        popupWindow.setOutsideTouchable(true);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failure to start the camera or gallery is caught and shown as a toast; the
                // popup is dismissed below in every case.
                try {
                    switch (view.getId()) {

                        case R.id.btn_camera_pop_camera:
                            openCamera();
                            break;
                        case R.id.btn_camera_pop_album:
                            openGallery();
                            break;
                        case R.id.btn_camera_pop_cancel:
                            popupWindow.dismiss();
                            break;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast("打开失败，请稍后重试", context);
                }
                popupWindow.dismiss();
            }
        };
        bt_camera_pop_camera.setOnClickListener(listener);
        bt_camera_pop_album.setOnClickListener(listener);
        bt_camera_pop_cancle.setOnClickListener(listener);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));


        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 从相册选取图片
     */
    public void openGallery() {
        Intent intent = new Intent(
                Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_REQUEST_CODE);
    }

    public void openCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断存储卡是否可以用，可用进行存储
            if (isStorageMounted()) {
                photoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download", PHOTO_FILE_NAME);
                Uri photoURI = FileProvider.getUriForFile(context, "com.kf.ttjsq.fileprovider", photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            }

            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断存储卡是否可以用，可用进行存储
            if (isStorageMounted()) {
                photoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download", PHOTO_FILE_NAME);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            }

            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        }
    }

    private boolean isStorageMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The gallery branch does not test resultCode; a cancelled pick normally returns null
        // data, which is skipped here.
        if (requestCode == PICK_REQUEST_CODE) {
            photoSource = 0;
            if (data != null) {
                selectedUri = data.getData();
                try {
                    if (selectedUri != null) {
                        processPickedImage(selectedUri);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            // The photo was written straight to photoFile through EXTRA_OUTPUT, so it is read back
            // from that file rather than from the returned intent.
            photoSource = 1;
            if (isStorageMounted()) {
                try {
                    Uri photoFileUri = Uri.fromFile(photoFile);
                    if (photoFileUri != null) {
                        processPickedImage(Uri.fromFile(photoFile));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //扫描至相册中
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(photoFile);
                mediaScanIntent.setData(contentUri);
                this.sendBroadcast(mediaScanIntent);
            } else {
                Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void processPickedImage(Uri sourceUri) throws IOException {
        // Decodes the image, overwrites photoFile with it when that file is set, then starts the
        // upload; uploadImage decodes the source URI again rather than reusing croppedBitmap.
        croppedBitmap = ImageUtils.getBitmap(this, sourceUri);
        ImageUtils.getInstance();
        if (photoFile != null) ImageUtils.saveBitmap(croppedBitmap, photoFile);

        uploadImage(sourceUri);
    }

    private void uploadImage(Uri selectedUri) {
        Log.e("NetUrl", "从剪切图片返回的数据");
        // Both branches make the same upload call and differ only in their log line; any
        // photoSource other than 0 or 1 uploads nothing.
        if (photoSource == 0) {
            Log.e("NetUrl", "获取用户相册选中图片路径   " + selectedUri);
            ImageUtils.getInstance().upload(AppConstants.UPLOAD_IMAGE_URL, ImageUtils.getBitmap(context, selectedUri),
                    PHOTO_FILE_NAME, "file", this);
        } else if (photoSource == 1) {
            Log.e("NetUrl", "获取相机路径然后上传图片至服务器  " + selectedUri);

            ImageUtils.getInstance().upload(AppConstants.UPLOAD_IMAGE_URL, ImageUtils.getBitmap(context, selectedUri),
                    PHOTO_FILE_NAME, "file", this);
        }
    }

    /**
     * Built with the no-argument constructor, it delivers to the looper of the thread that creates
     * the activity, so the failure toast is shown there whichever thread sends message 0.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ToastUtils.showToast("图片上传失败，请稍后从试", context);
            }
        }
    };

    @Override
    public void onResponse2(okhttp3.Response response) {
        try {
            // Upload reply handler: the body is parsed as PostImgBean, and only when its error
            // field equals the success code is the avatar updated. A parse or read failure posts
            // message 0 for the failure toast.
            String string = response.body().string();
            Gson gson = new Gson();
            PostImgBean postImgBean = gson.fromJson(string, PostImgBean.class);
            if (postImgBean != null && postImgBean.getError().equals(AppConstants.successCode)) {
                Log.e("NetUrl", "头像路径:   " + postImgBean.getPath());
                // An empty path still shows the new bitmap locally but sends no avatar update to
                // the server.
                if (!TextUtils.isEmpty(postImgBean.getPath())) {
                    updateHeadImage(postImgBean.getPath());
                }
                photoImg.setImageBitmap(croppedBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onText(String result) {
        Log.e("NetUrl", "回调失败:   " + result);
        handler.sendEmptyMessage(0);
    }
}
