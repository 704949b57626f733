/*
 * A feedback form screen: the user picks one of three categories, types up to 200 characters of
 * content plus a contact, and can attach up to four pictures from the gallery or the camera.
 * Pictures fill four numbered slots in order. Each slot pairs a bitmap field with a server path
 * field, and a slot counts as filled once both are set. A chosen image is decoded into the first
 * slot with no bitmap and uploaded. Upload success stores the returned path and sends message 1-4
 * to imageHandler to show it, while failure clears the pending bitmap; deleting a slot shifts
 * later slots down.
 */
package com.kf.ttjsq.fragement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.kf.ttjsq.R;
import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.activity.CallCenterActivity;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.base.BaseFragment;
import com.kf.ttjsq.bean.DeleteBean;
import com.kf.ttjsq.bean.FeedCommitBean;
import com.kf.ttjsq.bean.PostImgBean;
import com.kf.ttjsq.listener.ResultListener;
import com.kf.ttjsq.net.utils.HttpClient;
import com.kf.ttjsq.utils.ImageUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Implements ResultListener so that ImageUtils.upload, which receives this fragment as its
 * listener, can report back: onResponse2 handles a server reply and onText handles a failed
 * upload.
 */
public class FeedBackFragement extends BaseFragment implements ResultListener {

    /**
     * Application context, not the activity, so it stays valid for toasts, the FileProvider lookup
     * and HttpClient even while the fragment is detached.
     */
    private Context context = TtjsqApplication.getAppContext();

    /**
     * Static handle to the most recently constructed instance; the constructor sets it and
     * onDestroy clears it only if it still points at the instance being destroyed.
     */
    public static FeedBackFragement instance = null;
    //设置请求码
    private static final int REQUEST_PICK = 1;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult;
     * REQUEST_CROP is only issued by cropImage.
     */
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_CROP = 3;

    /**
     * Message codes 5-8 ask imageHandler to remove slot 1-4 after a server delete succeeds; they
     * are kept apart from the plain codes 1-4, which mean that slot N finished uploading.
     */
    private static final int MSG_REFRESH_ONE = 5;
    private static final int MSG_REFRESH_TWO = 6;
    private static final int MSG_REFRESH_THREE = 7;
    private static final int MSG_REFRESH_FOUR = 8;

    // UI Buttons
    @BindView(R.id.experienced_button)
    Button experiencedButton;
    @BindView(R.id.other_button)
    Button otherButton;
    @BindView(R.id.product_button)
    Button productButton;

    /**
     * Character limit enforced by the content watcher; the counter text in afterTextChanged writes
     * the literal 200, so both values have to change together.
     */
    int maxContentLength = 200;
    @BindView(R.id.ask_reason)
    EditText content;
    @BindView(R.id.contact)
    EditText contact;

    /**
     * Shows how many characters have been typed out of 200, refreshed on every content change.
     */
    @BindView(R.id.question_number)
    TextView hasnum;

    @BindView(R.id.commit_button)
    Button commitButton;

    /**
     * Category flags behave like a radio group: after any category click exactly one is true, and
     * all start false. submitFeedback maps them to type 1 (product), 2 (experienced) or 3 (other).
     */
    private boolean productSelected;
    private boolean experiencedSelected;
    private boolean otherSelected = false;
    /**
     * Gallery URI from the last pick; uploadSelectedImage reads it again to find the file to send.
     */
    private Uri imageUri;
    // 调用照相机返回图片文件
    private File tempFile;
    /**
     * Fetched lazily by hideKeyboard on first use and reused after that.
     */
    protected InputMethodManager inputMethodManager;
    //表示 请求方式 0表示 相册  1表示相机
    private int pickSource = -1;

    /**
     * Four add views with a delete icon each. Add view N+1 becomes visible only once slot N shows
     * an uploaded picture, so the visible add views always run from slot 1 without gaps.
     */
    @BindView(R.id.add_picture)
    ImageView addPicture;
    @BindView(R.id.delete_one)
    ImageView deleteOne;
    @BindView(R.id.add_picture_two)
    ImageView addPictureTwo;
    @BindView(R.id.delete_two)
    ImageView deleteTwo;
    @BindView(R.id.delete_three)
    ImageView deleteThree;
    @BindView(R.id.add_picture_three)
    ImageView addPictureThree;
    @BindView(R.id.add_picture_four)
    ImageView addPictureFour;
    @BindView(R.id.delete_four)
    ImageView deleteFour;
    @BindView(R.id.contact_tv)
    TextView contactTv;
    @BindView(R.id.contact_rel)
    RelativeLayout contactRel;

    /**
     * Name of the camera output file in the external Download folder; it is also the file name
     * sent with every upload.
     */
    private static final String TEMP_FILE_NAME = "temp_photo.jpg";

    /**
     * Server paths per slot, taken from the upload reply; null or empty means the slot has no
     * uploaded image. imgUrl is rebuilt on each submit as the comma-joined list.
     */
    String pictureUrl, pictureTwoUrl, pictureThreeUrl, pictureFourUrl, imgUrl;

    /**
     * Decoded pictures per slot; a bitmap is set before its upload finishes, so a bitmap with an
     * empty path marks an upload still in flight.
     */
    Bitmap bitmap, bitmapTwo, bitmapThree, bitmapFour;

    String uploadUrl = AppConstants.UPLOAD_IMAGE_URL;

    int pendingPictureIndex, pendingUploadIndex;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound views
     * are null outside that window.
     */
    Unbinder unbinder;

    /**
     * Records this object in the static instance as soon as it is constructed.
     */
    public FeedBackFragement() {
        instance = this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout id that getLayoutId returns.
        View rootView = inflater.inflate(R.layout.activity_commitback, container, false);
        // Binds the @BindView fields and the @OnClick handler to this view tree; no view field may
        // be touched before this call.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Run from initViews; the commit button starts disabled until the watchers or a category click
     * enable it.
     */
    private void setupView() {
        readIntentExtras();
        addTextListeners();
        disableCommitButton();
    }

    private void readIntentExtras() {
        getActivity().getIntent().getExtras();
    }


    /**
     * Disabling changes both the enabled state and the background so the button also looks
     * inactive.
     */
    private void disableCommitButton() {
        commitButton.setEnabled(false);
        commitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.unclick_feedback));
    }

    private void enableCommitButton() {
        commitButton.setEnabled(true);
        commitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.click_feedback));
    }

    /**
     * Adds two watchers: the content watcher enforces the limit, updates the counter and applies
     * the category rule, while the contact watcher applies a content-plus-contact rule.
     */
    private void addTextListeners() {
        content.addTextChangedListener(new TextWatcher() {
            // Per-watcher state: sequence holds the latest text from onTextChanged so
            // afterTextChanged can measure it, and the selection fields keep the cursor range for
            // trimming.
            private CharSequence sequence;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sequence = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // number is the remaining allowance, so 200 - number equals the current length;
                // for example, 37 characters gives number 163 and the label "37/200".
                int number = maxContentLength - s.length();
                hasnum.setText(200 - number + "/200");

                //记录光标位置
                selectionStart = content.getSelectionStart();
                selectionEnd = content.getSelectionEnd();

                //检测输入的字数
                if (sequence.length() > maxContentLength) {
                    // Over the limit, the text from one before the selection start through the
                    // selection end is deleted, which removes the last typed character when
                    // nothing is selected. The text is then written back and the cursor restored
                    // to the saved end; setText fires this watcher again with the shortened text.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    content.setText(s);
                    content.setSelection(tempSelection);
                }

                //更新按钮的状态
                updateCommitButton();

            }
        });
        // Unlike updateCommitButton, this rule ignores the category and requires a non-empty
        // contact, so whichever watcher fired last decides the button state; the commit click
        // still checks the category itself.
        contact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(content.getText().toString()) && !TextUtils.isEmpty(contact.getText().toString())) {
                    enableCommitButton();
                } else {
                    disableCommitButton();
                }
            }
        });

    }

    /**
     * Enables submit when content is non-empty and any category is selected; the contact is not
     * part of this check.
     */
    void updateCommitButton() {
        if (!TextUtils.isEmpty(content.getText().toString()) &&
                (productSelected || experiencedSelected || otherSelected)) {
            enableCommitButton();
        } else {
            disableCommitButton();
        }
    }

    /**
     * ButterKnife routes clicks from every listed view id into this one method, which dispatches
     * on the clicked view's id.
     */
    @OnClick({R.id.delete_four, R.id.add_picture_four, R.id.delete_three,
            R.id.add_picture_three, R.id.delete_two, R.id.add_picture_two, R.id.commit_button,
            R.id.experienced_button, R.id.other_button, R.id.product_button, R.id.add_picture,
            R.id.delete_one, 2131296489, 2131296490, 2131297065})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clicking the already selected category changes nothing, so a category can be
            // switched but never cleared once chosen.
            case R.id.experienced_button:

                // 选择第一次点击按钮 进行监听
                if (!experiencedSelected) {// 先判断这个是否被选择
                    experiencedButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.click_feedback));
                    productButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.change_record));
                    productSelected = false;
                    otherButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.change_record));
                    otherSelected = false;
                    experiencedSelected = true;
                }
                updateCommitButton();
                break;
            // Same radio behaviour as above, with "other" as the selected category.
            case R.id.other_button:

                // 选择第一次点击按钮 进行监听
                if (!otherSelected) {// 先判断这个是否被选择
                    otherButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.click_feedback));
                    productButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.change_record));
                    productSelected = false;
                    experiencedButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.change_record));
                    experiencedSelected = false;
                    otherSelected = true;
                }
                updateCommitButton();
                break;
            // Same radio behaviour as above, with "product" as the selected category.
            case R.id.product_button:

                // 选择第一次点击按钮 进行监听
                if (!productSelected) {// 先判断这个是否被选择
                    productButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.click_feedback));
                    experiencedButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.change_record));
                    experiencedSelected = false;
                    otherButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.change_record));
                    otherSelected = false;
                    productSelected = true;
                }
                updateCommitButton();
                break;
            // A filled slot opens a full-screen preview; an empty one opens the camera/album menu.
            // The new picture then goes into the first slot with no bitmap, not necessarily the
            // slot that was tapped.
            case R.id.add_picture://选择图片
                hideKeyboard();
                if (!TextUtils.isEmpty(pictureUrl) && bitmap != null) {
                    // 显示图片
                    showPicturePreview(1);
                } else {
                    showPhotoMenu();
                }

                break;
            case R.id.add_picture_two://选择图片
                hideKeyboard();
                if (!TextUtils.isEmpty(pictureTwoUrl) && bitmapTwo != null) {
                    // 显示图片
                    showPicturePreview(2);
                } else {
                    showPhotoMenu();
                }

                break;
            case R.id.add_picture_three://选择图片
                hideKeyboard();
                if (!TextUtils.isEmpty(pictureThreeUrl) && bitmapThree != null) {
                    // 显示图片
                    showPicturePreview(3);
                } else {
                    showPhotoMenu();
                }
                break;
            case R.id.add_picture_four://选择图片
                hideKeyboard();
                if (!TextUtils.isEmpty(pictureFourUrl) && bitmapFour != null) {
                    // 显示图片
                    showPicturePreview(4);
                } else {
                    showPhotoMenu();
                }
                break;

            // Repeats the category-and-content check, so a disabled button is not the only guard;
            // an empty contact is sent as an empty string.
            case R.id.commit_button://提交
                if (!TextUtils.isEmpty(content.getText().toString()) && (productSelected
                        || experiencedSelected || otherSelected)) {
                    // 提交反馈信息
                    submitFeedback(content.getText().toString(), contact.getText().toString());
                }
                break;

            // Each delete icon passes its own slot's server path and number to deletePicture.
            case R.id.delete_one:
                deleteFirstPicture();
                break;
            case R.id.delete_two:
                deleteSecondPicture();
                break;
            case R.id.delete_three:
                deleteThirdPicture();
                break;
            case R.id.delete_four:
                deleteFourthPicture();
                break;
        }
    }

    /**
     * x is a slot number from 1 to 4; any other value, or a slot without a bitmap, shows the popup
     * with an empty image.
     */
    private void showPicturePreview(int x) {
        // The first child of the activity's content frame serves as the anchor view for
        // showAtLocation.
        ViewGroup vg = (ViewGroup) getActivity().findViewById(android.R.id.content);
        View layoutView = vg.getChildAt(0);

        View contentView = View.inflate(getActivity(), R.layout.picture_pop, null);
        ImageView pictureView = (ImageView) contentView.findViewById(R.id.image_pop);
        RelativeLayout relativeLayout = (RelativeLayout) contentView.findViewById(R.id.relative);

        if (x == 1 && bitmap != null) {
            pictureView.setImageBitmap(bitmap);
        } else if (x == 2 && bitmapTwo != null) {
            pictureView.setImageBitmap(bitmapTwo);
        } else if (x == 3 && bitmapThree != null) {
            pictureView.setImageBitmap(bitmapThree);
        } else if (x == 4 && bitmapFour != null) {
            pictureView.setImageBitmap(bitmapFour);
        }

        // A full-screen focusable popup; tapping the layout with id relative dismisses it through
        // the listener below.
        final PopupWindow popcontent = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popcontent.setFocusable(true);
        popcontent.setOutsideTouchable(true);


        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popcontent.dismiss();
            }
        };
        relativeLayout.setOnClickListener(clickListener);


        // A translucent dark background dims the screen behind the popup.
        popcontent.setBackgroundDrawable(new ColorDrawable(0x30000000));
        popcontent.showAtLocation(layoutView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


    }

    /**
     * Safe to call while nothing has focus: the keyboard is hidden only when there is a focused
     * view whose window token can be used.
     */
    public void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (inputMethodManager == null) {
            inputMethodManager =
                    (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (view != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Runs synchronously within the click handler. It builds a JSON body with type, content,
     * contact and img, sends it through HttpClient.request, and parses the reply as
     * FeedCommitBean. Any exception on the way, from JSON, the request, parsing or a null error
     * field, ends in the generic failure toast.
     */
    private void submitFeedback(String content, String contact) {
        try {

            JSONObject jsonObject = new JSONObject();
            // Starts at 0, but the only caller requires a selected category, so the value sent is
            // 1, 2 or 3.
            int type = 0;
            if (productSelected) {
                type = 1;
            } else if (experiencedSelected) {
                type = 2;
            } else if (otherSelected) {
                type = 3;
            }
            jsonObject.put("type", type);
            jsonObject.put("content", content);
            jsonObject.put("contact", contact);

            // 以 , 分开
            imgUrl = null;
            // Paths are joined in slot order with commas; for example, slots 1 and 2 holding a and
            // b give "a,b".
            if (!TextUtils.isEmpty(pictureUrl)) {

                imgUrl = pictureUrl;
                Log.e("NetUrl", "imgUrl + PictureUrl: " + content + contact + imgUrl);
            }
            if (!TextUtils.isEmpty(pictureTwoUrl)) {
                imgUrl = imgUrl + ',' + pictureTwoUrl;
                Log.e("NetUrl", "imgUrl + PictureTwoUrl: " + content + contact + imgUrl);
            }
            if (!TextUtils.isEmpty(pictureThreeUrl)) {
                imgUrl = imgUrl + ',' + pictureThreeUrl;
                Log.e("NetUrl", "imgUrl + PictureThreeUrl:  " + content + contact + imgUrl);
            }
            if (!TextUtils.isEmpty(pictureFourUrl)) {
                imgUrl = imgUrl + ',' + pictureFourUrl;
                Log.e("NetUrl", "imgUrl + PictureFourUrl:  " + content + contact + imgUrl);
            }

            // With no pictures imgUrl is null, and org.json's put with a null value removes the
            // key, so "img" is left out of the body.
            jsonObject.put("img", imgUrl);
            Log.e("NetUrl", "JSONObject: content:  " + content + "type:  " + type + "imgUrl:  " + imgUrl);

            //调用网络请求

            String result = new HttpClient().request(context, AppConstants.FEEDBACK_URL, jsonObject.toString());
            //解析
            Gson gson = new Gson();
            FeedCommitBean feedCommitBean = gson.fromJson(result, FeedCommitBean.class);
            // Both outcomes toast the server's message; only the success code also closes the
            // activity referenced by CallCenterActivity.instance.
            if (feedCommitBean.getError().equals(AppConstants.successCode)) {
                Toast.makeText(context, feedCommitBean.getMsg(), Toast.LENGTH_LONG).show();
                CallCenterActivity.instance.finish();
            } else {
                Toast.makeText(context, feedCommitBean.getMsg(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Shown for any failure thrown inside the try block, including a response that cannot
            // be parsed.
            Toast.makeText(context, "连接失败，请重试", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 拍照/相册 选择菜单
     */
    private void showPhotoMenu() {
        //获取区域Layout实例
        ViewGroup vg = (ViewGroup) getActivity().findViewById(android.R.id.content);
        // The activity content root's first child anchors the bottom-aligned popup, the same
        // approach as in showPicturePreview.
        View layoutView = vg.getChildAt(0);

        // The menu layout supplies three text buttons: camera, album and cancel.
        View contentView = View.inflate(getActivity(), R.layout.camera_pop_menu, null);
        TextView camera_btn = (TextView) contentView.findViewById(R.id.btn_camera_pop_camera);
        TextView photo_btn = (TextView) contentView.findViewById(R.id.btn_camera_pop_album);
        TextView cancel_btn = (TextView) contentView.findViewById(R.id.btn_camera_pop_cancel);
        final PopupWindow popcontent = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popcontent.setFocusable(true);
        popcontent.setOutsideTouchable(true);


        // One listener serves all three buttons. Camera and album launch failures, for example no
        // app able to handle the intent, become a toast instead of a crash, and the popup is
        // dismissed after every click.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_camera_pop_camera://相机
                        try {
                            openCamera();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "打开失败，请重试", Toast.LENGTH_LONG).show();
                        }
                        break;

                    case R.id.btn_camera_pop_album://相册
                        try {
                            openAlbum();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "打开失败，请重试", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case R.id.btn_camera_pop_cancel://取消
                        popcontent.dismiss();
                        break;
                }
                popcontent.dismiss();
            }
        };
        camera_btn.setOnClickListener(clickListener);
        photo_btn.setOnClickListener(clickListener);
        cancel_btn.setOnClickListener(clickListener);

        popcontent.setBackgroundDrawable(new ColorDrawable(0x30000000));
        popcontent.showAtLocation(layoutView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }


    /**
     * 从相册获取图片
     */
    public void openAlbum() {
        //定义意图
        Intent intent = new Intent(Intent.ACTION_PICK);
        //设置数据和类型
        intent.setType("image/*");
        // The chosen image comes back in onActivityResult as the URI in data.getData().
        startActivityForResult(intent, REQUEST_PICK);
        //startActivityForResult:主要是得到结果
    }

    /**
     * 拍照获取图片 存储在 Download 目录下
     */
    public void openCamera() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断存储卡是否可以用，可用进行存储
            if (isSdCardMounted()) {
                // The same file is reused for every capture, so each new photo overwrites the
                // previous one; loadImage also saves decoded bitmaps into this file. When storage
                // is not mounted, tempFile keeps its earlier value and no output location is
                // passed.
                tempFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download", TEMP_FILE_NAME);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context,
                        "com.kf.ttjsq.fileprovider", tempFile));
            }
            startActivityForResult(intent, REQUEST_CAMERA);

        } else {
            // Before Android N, a plain file URI can be handed to the camera app directly.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断存储卡是否可以用，可用进行存储
            if (isSdCardMounted()) {
                tempFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download", TEMP_FILE_NAME);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            }
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }


    /**
     * 检查SD卡是否正常挂载
     */
    private boolean isSdCardMounted() {
        // True only for MEDIA_MOUNTED; a read-only or missing volume returns false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else return false;
    }


    /**
     * Dispatches on the request code: gallery results and camera results both feed loadImage, and
     * crop results feed a slot directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //相册返回结果
        if (requestCode == REQUEST_PICK) {

            // The gallery branch does not check resultCode; it relies on a cancelled pick
            // returning no data.
            if (data != null) {
                // 得到图片的全路径
                pickSource = 0;
                // Kept in a field because uploadSelectedImage reads it later, outside this call.
                imageUri = data.getData();
                Log.e("ImageUrl", imageUri + "");
                try {
                    if (imageUri != null) {
                        loadImage(imageUri);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.e("ImageUrl", "uncrop: uri = " + imageUri + "data =  " + data);
            }

        }//相机返回的结果  将保存在的文件转化为图片
        else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            // Marks the camera as the source so the upload methods choose the camera branch.
            pickSource = 1;
            // The photo file exists only if storage was mounted when the camera opened, so the
            // check is repeated before reading tempFile.
            if (isSdCardMounted()) {
                try {
                    if (Uri.fromFile(tempFile) != null) {
                        loadImage(Uri.fromFile(tempFile));
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.e("ImageUrl", "uncrop: Uri.fromFile(tempFile) = " + Uri.fromFile(tempFile) + "data =  " + data);
                Log.e("ImageUrl", Uri.fromFile(tempFile) + "");
                // Asks the media scanner to index the saved photo so it appears in the device
                // gallery.
                Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri1 = Uri.fromFile(tempFile);
                intent1.setData(uri1);
                getActivity().sendBroadcast(intent1);
            }
        } else if (requestCode == REQUEST_CROP) {//裁切时返回
            // A cancelled crop leaves every slot unchanged.
            if (resultCode != Activity.RESULT_OK) {
                return;
            } else {
                if (data != null) {
                    // return-data puts the cropped bitmap in the "data" extra; it fills the first
                    // slot with no bitmap, and if all four are set the result is dropped.
                    if (bitmap == null) {
                        bitmap = data.getParcelableExtra("data");
                        // Posting to the view's queue delays the save and upload until this
                        // callback has returned; the save and upload then run on the UI thread.
                        addPicture.post(new Runnable() {
                            @Override
                            public void run() {
                                ImageUtils.getInstance();
                                ImageUtils.saveBitmap(bitmap, tempFile);

                                uploadSelectedImage();
                            }
                        });
                    } else if (bitmapTwo == null) {
                        bitmapTwo = data.getParcelableExtra("data");
                        addPictureTwo.post(new Runnable() {
                            @Override
                            public void run() {
                                ImageUtils.getInstance();
                                ImageUtils.saveBitmap(bitmapTwo, tempFile);

                                uploadSelectedImage();
                            }
                        });
                    } else if (bitmapThree == null) {
                        bitmapThree = data.getParcelableExtra("data");
                        addPictureThree.post(new Runnable() {
                            @Override
                            public void run() {
                                ImageUtils.getInstance();
                                ImageUtils.saveBitmap(bitmapThree, tempFile);

                                uploadSelectedImage();
                            }
                        });
                    } else if (bitmapFour == null) {
                        bitmapFour = data.getParcelableExtra("data");
                        addPictureFour.post(new Runnable() {
                            @Override
                            public void run() {
                                ImageUtils.getInstance();
                                ImageUtils.saveBitmap(bitmapFour, tempFile);

                                uploadSelectedImage();
                            }
                        });
                    }

                }
            }
        }
        // Forwards every result to the base class after this fragment's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /*
    * 处理 图片   界面传递图片过来
    * */
    private void loadImage(Uri uri) throws IOException {
        // Fills the first slot whose bitmap is null; for example, with slots 1 and 2 set, the
        // image goes into bitmapThree and its upload later triggers message 3. With all four set
        // nothing happens. Decoding runs immediately, while saving to tempFile and uploading are
        // posted to run later on the UI thread.
        if (bitmap == null) {
            bitmap = ImageUtils.getBitmap(getActivity(), uri);
            addPicture.post(new Runnable() {
                @Override
                public void run() {
                    Log.e("NetUrl", "uncrop " + bitmap);
                    ImageUtils.getInstance();
                    ImageUtils.saveBitmap(bitmap, tempFile);
                    uploadPicture(uri);
                }
            });
        } else if (bitmapTwo == null) {
            bitmapTwo = ImageUtils.getBitmap(getActivity(), uri);
            addPictureTwo.post(new Runnable() {
                @Override
                public void run() {
                    ImageUtils.getInstance();
                    ImageUtils.saveBitmap(bitmapTwo, tempFile);
                    uploadPicture(uri);
                }
            });
        } else if (bitmapThree == null) {
            bitmapThree = ImageUtils.getBitmap(getActivity(), uri);
            addPictureThree.post(new Runnable() {
                @Override
                public void run() {
                    ImageUtils.getInstance();
                    ImageUtils.saveBitmap(bitmapThree, tempFile);
                    uploadPicture(uri);
                }
            });
        } else if (bitmapFour == null) {
            bitmapFour = ImageUtils.getBitmap(getActivity(), uri);
            addPictureFour.post(new Runnable() {
                @Override
                public void run() {
                    ImageUtils.getInstance();
                    ImageUtils.saveBitmap(bitmapFour, tempFile);
                    uploadPicture(uri);
                }
            });
        }
    }

    /*
    *
    * 上传图片
    * */
    private void uploadPicture(Uri uri) {

        Log.e("NetUrl", "从剪切图片返回的数据");
        // With pickSource 0 the gallery URI is resolved to a file path; with 1 the URI of tempFile
        // is resolved the same way. With -1 nothing is uploaded, and both branches report back
        // through onResponse2 or onText.
        if (pickSource == 0) {
            Log.e("NetUrl", "获取用户相册选中图片路径" + ImageUtils.getPathFromUri(getActivity(), uri));
            // 0表示来自相册
            //调用网络上传图片
            ImageUtils.getInstance()
                    .upload(uploadUrl, ImageUtils.getPathFromUri(context, uri), TEMP_FILE_NAME, "file", this);
        } else if (pickSource == 1) {
            // The log line reads tempFile directly, so it must be set whenever pickSource is 1.
            Log.e("NetUrl", "获取相机路径然后上传图片至服务器" + tempFile.getAbsolutePath());
            //1表示来自相机
            //调用网络上传图片
            ImageUtils.getInstance()
                    .upload(uploadUrl, ImageUtils.getPathFromUri(context, uri), TEMP_FILE_NAME, "file", this);
        }
    }

    /**
     * Upload path used after a crop: gallery picks resolve the stored imageUri, while camera shots
     * send the tempFile path without any URI lookup.
     */
    private void uploadSelectedImage() {

        Log.e("NetUrl", "从剪切图片返回的数据");
        if (pickSource == 0) {
            Log.e("NetUrl", "获取用户相册选中图片路径" + ImageUtils.getPathFromUri(getActivity(), imageUri));
            // 0表示来自相册
            ImageUtils.getInstance()
                    .upload(uploadUrl, ImageUtils.getPathFromUri(getActivity(), imageUri), TEMP_FILE_NAME, "file", this);
        } else if (pickSource == 1) {
            Log.e("NetUrl", "获取相机路径然后上传图片至服务器" + tempFile.getAbsolutePath());
            //1表示来自相机
            //调用网络上传图片
            ImageUtils.getInstance()
                    .upload(uploadUrl, tempFile.getAbsolutePath(), TEMP_FILE_NAME, "file", this);
        }
    }


    /**
     * 裁切圖片
     */
    private void cropImage(Uri uri) {

        // Starts the system crop activity on the given image and returns its result under
        // REQUEST_CROP.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Requests a 1:1 crop scaled to 250x250, returned inline as a bitmap (return-data) rather
        // than written to a file.
        intent.putExtra("crop", "true");
        //aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);

        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);//取消人脸识别功能
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }


    /**
     * Does nothing on this screen.
     */
    @Override
    public void onPageShown() {

    }

    /**
     * Does nothing here; upload results arrive through onResponse2 and onText instead.
     */
    @Override
    public void onDataResult(Object tag, String value) {

    }


    /**
     * Resets an add view to the add_picture placeholder, decoding the resource again on each call.
     */
    void setDefaultPicture(ImageView x) {
        Bitmap picture = null;
        picture = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.add_picture);
        x.setImageBitmap(picture);

    }


    /**
     * These four wrappers bind each slot's current path to its slot number for deletePicture.
     */
    void deleteFirstPicture() {
        deletePicture(pictureUrl, 1);
    }

    void deleteSecondPicture() {
        deletePicture(pictureTwoUrl, 2);
    }

    void deleteThirdPicture() {
        deletePicture(pictureThreeUrl, 3);
    }

    void deleteFourthPicture() {
        deletePicture(pictureFourUrl, 4);
    }

    /**
     * x must be a non-null server path that contains "userUpload/"; otherwise the substring calls
     * throw. On success the slot number i selects message 5-8 for imageHandler.
     */
    private void deletePicture(String x, final int i) {
        // 截取 userUpload/ 之后的文件名
        String imgName = x.substring(x.indexOf("userUpload/"));
        // Skips the 11 characters of "userUpload/"; for example, ".../userUpload/abc.jpg" gives
        // "abc.jpg", which is appended to DELETE_IMAGE_URL.
        String imgUrl = imgName.substring(11);
        String delUrl = AppConstants.DELETE_IMAGE_URL + imgUrl;

        // The call is enqueued, so the callbacks run on an OkHttp background thread and every view
        // change is sent through imageHandler.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(delUrl)
                .build();
        //执行请求
        client.newCall(request).enqueue(new Callback() {
            // A failed request is only logged; the slot keeps its picture and path.
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("TAG", "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into a string and parsed as DeleteBean; any error code
                // other than the success code leaves the slots untouched.
                String htmlStr = response.body().string();
                Log.e("TAG", "htmlStr ==" + htmlStr);
                Gson gson = new Gson();
                DeleteBean deleteBean = gson.fromJson(htmlStr, DeleteBean.class);
                String deleteError = deleteBean.getError();
                if (deleteError.equals(AppConstants.successCode)) {
                    if (i == 1) {
                        Log.e("deleteUrl", "bitmap删除成功");
                        imageHandler.sendEmptyMessage(MSG_REFRESH_ONE);

                    } else if (i == 2) {
                        imageHandler.sendEmptyMessage(MSG_REFRESH_TWO);
                        Log.e("deleteUrl", "bitmapTwo删除成功");
                    } else if (i == 3) {
                        imageHandler.sendEmptyMessage(MSG_REFRESH_THREE);
                        Log.e("deleteUrl", "bitmapThree删除成功");
                    } else if (i == 4) {
                        imageHandler.sendEmptyMessage(MSG_REFRESH_FOUR);
                        Log.e("deleteUrl", "bitmapFour删除成功");
                    }
                }
            }
        });

    }


    // 网络请求回调
    @Override
    public void onResponse2(Response response) {
        // Called by ImageUtils with the upload reply; a body that cannot be read is only logged.
        try {
            String result = response.body().string();
            PostImgBean postImgBean = new Gson().fromJson(result, PostImgBean.class);
            // Gson returns null for an empty body, which is treated as no result.
            if (postImgBean == null) {
                return;
            }

            // The returned path goes into the first slot whose path is empty, and the message
            // number matches that slot. For example, with pictureUrl set and pictureTwoUrl empty,
            // the path fills slot 2 and message 2 is sent.
            if (postImgBean.getError().equals(AppConstants.successCode)) {
                if (TextUtils.isEmpty(pictureUrl)) {
                    pictureUrl = postImgBean.getPath();
                    // The slot is shown only when its bitmap is also present; otherwise only the
                    // path is recorded and a log line is written.
                    if (!TextUtils.isEmpty(pictureUrl) && bitmap != null) {

                        imageHandler.sendEmptyMessage(1);
                        Log.e("NetUrl", "bitmap上传成功：PictureUrl = " + pictureUrl);
                    } else {
                        Log.e("NetUrl", "bitmap上传图片失败= " + pictureUrl);
                    }
                } else if (TextUtils.isEmpty(pictureTwoUrl)) {
                    pictureTwoUrl = postImgBean.getPath();
                    if (!TextUtils.isEmpty(pictureTwoUrl) && bitmapTwo != null) {
                        imageHandler.sendEmptyMessage(2);
                        Log.e("NetUrl", "bitmapTwo上传成功:PictureTwoUrl = " + pictureTwoUrl);
                    } else {
                        Log.e("NetUrl", "bitmapTwo上传图片失败= " + pictureTwoUrl);
                    }
                } else if (TextUtils.isEmpty(pictureThreeUrl)) {
                    pictureThreeUrl = postImgBean.getPath();
                    if (!TextUtils.isEmpty(pictureThreeUrl) && bitmapThree != null) {
                        imageHandler.sendEmptyMessage(3);
                        Log.e("NetUrl", "bitmapThree上传成功：PictureThreeUrl = " + pictureThreeUrl);
                    } else {
                        Log.e("NetUrl", "bitmapThree上传图片失败= " + pictureThreeUrl);
                    }
                } else if (TextUtils.isEmpty(pictureFourUrl)) {
                    pictureFourUrl = postImgBean.getPath();
                    if (!TextUtils.isEmpty(pictureFourUrl) && bitmapFour != null) {
                        imageHandler.sendEmptyMessage(4);
                        Log.e("NetUrl", "bitmapFour上传成功:PictureFourUrl = " + pictureFourUrl);
                    } else {
                        Log.e("NetUrl", "bitmapFour上传图片失败= " + pictureFourUrl);
                    }
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs all slot view updates on the thread the fragment was created on. Codes 1-4 show an
     * uploaded slot, reveal its delete icon and the next add view. Codes 5-8 remove a slot and
     * move later slots down by one. It always returns false.
     */
    public Handler imageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // ButterKnife's unbind nulls the bound views, so messages that arrive after
            // onDestroyView are ignored.
            if (addPicture == null) {
                return false;
            }
            switch (msg.what) {
                case 1:
                    addPicture.setImageBitmap(bitmap);
                    deleteOne.setVisibility(View.VISIBLE);
                    addPictureTwo.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    addPictureTwo.setImageBitmap(bitmapTwo);
                    deleteTwo.setVisibility(View.VISIBLE);
                    addPictureThree.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    addPictureThree.setImageBitmap(bitmapThree);
                    deleteThree.setVisibility(View.VISIBLE);
                    addPictureFour.setVisibility(View.VISIBLE);
                    break;
                // Slot 4 is the last, so it has no next add view to reveal.
                case 4:
                    addPictureFour.setImageBitmap(bitmapFour);
                    deleteFour.setVisibility(View.VISIBLE);
                    break;

                // Removes slot 1 in one of four cases, checked from the longest chain down.
                // Example: with a, b and c in slots 1-3, the third branch leaves b and c in slots
                // 1-2, resets view three to the placeholder and hides add view four.
                case MSG_REFRESH_ONE:
                    // 删除第一张图片
                    if ((TextUtils.isEmpty(pictureTwoUrl) && bitmapTwo == null)) {
                        // Slot 1 was the only picture: clear it, restore the placeholder and hide
                        // add view two.
                        pictureUrl = null;
                        bitmap=null;

                        // Clearing the image first and then setting the placeholder leaves the add
                        // icon visible.
                        addPicture.setImageBitmap(bitmap);
                        setDefaultPicture(addPicture);
                        deleteOne.setVisibility(View.GONE);
                        addPictureTwo.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(pictureFourUrl) && bitmapFour != null && !TextUtils.isEmpty(pictureThreeUrl) && bitmapThree != null && !TextUtils.isEmpty(pictureTwoUrl) && bitmapTwo != null) {
                        pictureUrl = null;
                        bitmap=null;
                        //删除第一张 后 显示第二张 依次显示
                        pictureUrl = pictureTwoUrl;
                        bitmap = bitmapTwo;

                        pictureTwoUrl = null;
                        bitmapTwo = null;
                        pictureTwoUrl = pictureThreeUrl;
                        bitmapTwo = bitmapThree;

                        pictureThreeUrl = null;
                        bitmapThree = null;
                        pictureThreeUrl = pictureFourUrl;
                        bitmapThree = bitmapFour;

                        pictureFourUrl = null;
                        bitmapFour = null;

                        addPicture.setImageBitmap(bitmap);
                        addPictureTwo.setImageBitmap(bitmapTwo);
                        addPictureThree.setImageBitmap(bitmapThree);
                        addPictureFour.setImageBitmap(bitmapFour);
                        setDefaultPicture(addPictureFour);
                        deleteFour.setVisibility(View.GONE);

                    } else if (!TextUtils.isEmpty(pictureThreeUrl) && bitmapThree != null && !TextUtils.isEmpty(pictureTwoUrl) && bitmapTwo != null) {
                        // Three slots are filled: slots 2 and 3 move down, view three reverts to
                        // the placeholder, and view four with its delete icon is hidden.
                        pictureUrl = null;
                        bitmap=null;
                        //删除第一张 后 显示第二张 依次显示
                        pictureUrl = pictureTwoUrl;
                        bitmap = bitmapTwo;
                        pictureTwoUrl = null;
                        bitmapTwo = null;
                        pictureTwoUrl = pictureThreeUrl;
                        bitmapTwo = bitmapThree;
                        pictureThreeUrl = null;
                        bitmapThree = null;

                        addPicture.setImageBitmap(bitmap);
                        addPictureTwo.setImageBitmap(bitmapTwo);
                        addPictureThree.setImageBitmap(bitmapThree);
                        setDefaultPicture(addPictureThree);
                        addPictureFour.setVisibility(View.GONE);
                        deleteFour.setVisibility(View.GONE);
                        deleteThree.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(pictureTwoUrl) && bitmapTwo != null) {
                        // Two slots are filled: slot 2 moves into slot 1, and view two reverts to
                        // the placeholder with its delete icon hidden.
                        pictureUrl = null;
                        bitmap=null;
                        //删除第一张 后 显示第二张 依次显示
                        pictureUrl = pictureTwoUrl;
                        bitmap = bitmapTwo;
                        pictureTwoUrl = null;
                        bitmapTwo = null;

                        addPicture.setImageBitmap(bitmap);
                        addPictureTwo.setImageBitmap(bitmapTwo);
                        setDefaultPicture(addPictureTwo);
                        addPictureThree.setVisibility(View.GONE);
                        addPictureFour.setVisibility(View.GONE);
                        deleteTwo.setVisibility(View.GONE);
                    }

                    break;

                // Removes slot 2. Either it was the last filled slot and is simply cleared, or
                // slots 3 and, if present, 4 shift down one place.
                case MSG_REFRESH_TWO:
                    // Slot 3 is empty: clear slot 2, restore its placeholder and hide add view
                    // three.
                    if ((TextUtils.isEmpty(pictureThreeUrl) && bitmapThree == null)) {
                        pictureTwoUrl = null;
                        bitmapTwo=null;

                        addPictureTwo.setImageBitmap(bitmapTwo);
                        setDefaultPicture(addPictureTwo);
                        addPictureThree.setVisibility(View.GONE);
                        deleteTwo.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(pictureFourUrl) && bitmapFour != null && !TextUtils.isEmpty(pictureThreeUrl) && bitmapThree != null) {
                        // Slots 2-4 are filled: 3 and 4 move down, and view four stays visible as
                        // an empty add view.
                        pictureTwoUrl = null;
                        bitmapTwo=null;
                        //删除第二张 后 显示第三张 依次显示
                        pictureTwoUrl = pictureThreeUrl;
                        bitmapTwo = bitmapThree;
                        pictureThreeUrl = null;
                        bitmapThree = null;

                        pictureThreeUrl = pictureFourUrl;
                        bitmapThree = bitmapFour;
                        pictureFourUrl = null;
                        bitmapFour = null;

                        addPictureTwo.setImageBitmap(bitmapTwo);
                        addPictureThree.setImageBitmap(bitmapThree);
                        addPictureFour.setImageBitmap(bitmapFour);
                        // View four stays visible so another picture can still be added after the
                        // shift.
                        addPictureFour.setVisibility(View.VISIBLE);
                        setDefaultPicture(addPictureFour);
                        deleteFour.setVisibility(View.GONE);

                    } else if (!TextUtils.isEmpty(pictureThreeUrl) && bitmapThree != null) {
                        // Slots 2-3 are filled: 3 moves into 2, and view three becomes the empty
                        // add view while view four is hidden.
                        pictureTwoUrl = null;
                        bitmapTwo = null;
                        //删除第二张 后 显示第三张 依次显示
                        pictureTwoUrl = pictureThreeUrl;
                        bitmapTwo = bitmapThree;
                        pictureThreeUrl = null;
                        bitmapThree = null;

                        addPictureTwo.setImageBitmap(bitmapTwo);
                        addPictureThree.setImageBitmap(bitmapThree);
                        addPictureThree.setVisibility(View.VISIBLE);
                        addPictureFour.setVisibility(View.GONE);
                        setDefaultPicture(addPictureThree);
                        deleteThree.setVisibility(View.GONE);
                    }
                    break;
                // Removes slot 3. If slot 4 has a path or a bitmap it moves down; otherwise slot 3
                // is cleared and add view four is hidden.
                case MSG_REFRESH_THREE:
                    // Either field alone is enough to trigger the move here, while the other
                    // removal cases require both.
                    if ((!TextUtils.isEmpty(pictureFourUrl) || bitmapFour != null)) {
                        pictureThreeUrl = null;
                        bitmapThree=null;
                        //删除第三张 后 显示第四张
                        pictureThreeUrl = pictureFourUrl;
                        bitmapThree = bitmapFour;
                        pictureFourUrl = null;
                        bitmapFour = null;

                        addPictureThree.setImageBitmap(bitmapThree);
                        deleteFour.setVisibility(View.GONE);
                        setDefaultPicture(addPictureFour);
                    } else if (!TextUtils.isEmpty(pictureThreeUrl) && bitmapThree != null) {
                        // Slot 3 was the last filled slot: clear it and restore its placeholder.
                        pictureThreeUrl=null;
                        bitmapThree=null;
                        addPictureThree.setImageBitmap(bitmapThree);
                        setDefaultPicture(addPictureThree);
                        addPictureFour.setVisibility(View.GONE);
                        deleteThree.setVisibility(View.GONE);
                    }
                    break;
                // Removes slot 4, which has nothing after it; it only needs clearing when both its
                // path and bitmap are set.
                case MSG_REFRESH_FOUR:
                    if ((!TextUtils.isEmpty(pictureFourUrl) && bitmapFour != null)) {
                        pictureFourUrl = null;
                        bitmapFour=null;
                        addPictureFour.setImageBitmap(bitmapFour);
                        setDefaultPicture(addPictureFour);
                        deleteFour.setVisibility(View.GONE);
                    }
                    break;
            }
            // Returning false lets any default Handler message handling run after this callback.
            return false;
        }
    });


    /**
     * Upload failure callback; the message string is not used. It clears the bitmap of the first
     * slot that has a bitmap but no path, which is the upload just attempted, so that slot can be
     * filled again.
     */
    @Override
    public void onText(String s) {
        Log.e("NetUrl", "上传失败");
        // For example, with slot 1 uploaded and bitmapTwo set but pictureTwoUrl empty, only
        // bitmapTwo is cleared.
        if (bitmap != null && TextUtils.isEmpty(pictureUrl)) {
            bitmap = null;
        } else if (bitmapTwo != null && TextUtils.isEmpty(pictureTwoUrl)) {
            bitmapTwo = null;
        } else if (bitmapThree != null && TextUtils.isEmpty(pictureThreeUrl)) {
            bitmapThree = null;
        } else if (bitmapFour != null && TextUtils.isEmpty(pictureFourUrl)) {
            bitmapFour = null;
        }
    }

    /**
     * Called by the base fragment to set up the views; it wires the watchers and disables the
     * commit button.
     */
    @Override
    protected void initViews() {
        setupView();
    }

    /**
     * Must name the same layout that onCreateView inflates.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_commitback;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Unbinding nulls the bound views; imageHandler checks for this before touching them.
        unbinder.unbind();
        // Recycling frees the pixel memory of each slot bitmap; these bitmaps must not be drawn
        // again after this point.
        if (bitmap != null) {
            bitmap.recycle();
        }
        if (bitmapTwo != null) {
            bitmapTwo.recycle();
        }
        if (bitmapThree != null) {
            bitmapThree.recycle();
        }
        if (bitmapFour != null) {
            bitmapFour.recycle();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static handle only if it still refers to this object, so destroying an older
        // instance does not wipe out a newer one.
        if (instance == this) {
            instance = null;
        }
    }

}
