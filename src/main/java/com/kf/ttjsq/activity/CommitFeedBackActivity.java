/*
 * Collects a feedback message, an optional contact and up to four screenshots, then posts them as
 * JSON to the feedback endpoint. Pictures come from the gallery or the camera (or a crop result)
 * and fill the first empty of four slots, each a bitmap plus the server path returned by the
 * upload. loadPicture fills a slot's bitmap and starts the upload. A successful upload stores the
 * path and sends a message to uiHandler, which shows the picture and reveals the next slot.
 * Deleting a slot first asks the server to delete the image; only on success does uiHandler shift
 * the later slots down. The submit button stays disabled until the required text fields are
 * non-empty.
 */
package com.kf.ttjsq.activity;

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
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.R;
import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.base.BaseActivity;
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

/*
 *反馈截图最多选四张图
 */

public class CommitFeedBackActivity extends BaseActivity implements ResultListener{
    @BindView(R.id.close)
    LinearLayout close;
    @BindView(R.id.commit_button)
    Button commitButton;
    /**
     * Shows how many characters the feedback text has, as "n/200", updated in afterTextChanged.
     */
    @BindView(R.id.question_number)
    TextView hasnum;
    @BindView(R.id.ask_reason)
    EditText content;
    /**
     * The four picture views are the four slots. uiHandler shows the next view only after the
     * previous slot's upload succeeds, and hides views again when slots are deleted.
     */
    @BindView(R.id.add_picture)
    ImageView addPicture;
    @BindView(R.id.add_picture_two)
    ImageView addPictureTwo;
    @BindView(R.id.add_picture_three)
    ImageView addPictureThree;
    @BindView(R.id.add_picture_four)
    ImageView addPictureFour;
    /**
     * The contact field is shown and required only when the intent extra type is 0.
     */
    @BindView(R.id.contact)
    EditText contact;
    @BindView(R.id.contact_tv)
    TextView contactTv;
    @BindView(R.id.contact_rel)
    RelativeLayout contactRel;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; cropPicture
     * uses REQUEST_CROP_IMAGE.
     */
    private static final int REQUEST_PICK_IMAGE = 1; // 相册选图标记
    private static final int REQUEST_TAKE_PHOTO = 2; // 拍照标记
    private static final int REQUEST_CROP_IMAGE = 3; // 结果标记
    /**
     * Used as the camera output file name and also as the file name passed to every
     * ImageUtils.upload call.
     */
    private static final String TEMP_PHOTO_NAME = "temp_photo.jpg"; // 临时存储照片名

    /**
     * Limit for the feedback text; afterTextChanged trims input beyond it.
     */
    int maxContentLength = 200;
    /**
     * Application context, used for toasts, the FileProvider URI, the feedback request and path
     * lookups in uploadPicture.
     */
    private Context context = TtjsqApplication.getAppContext();

    /**
     * Each slot is a URL/bitmap pair, and a slot counts as filled only when both are set. The
     * bitmap is set first, in loadPicture or the crop branch; the URL is set later, in
     * onResponse2, when the upload succeeds.
     */
    String pictureUrl;//第一张图片上传成功后的返回路径
    String pictureTwoUrl;
    String pictureThreeUrl;
    String pictureFourUrl;
    Bitmap bitmapOne;
    Bitmap bitmapTwo;
    Bitmap bitmapThree;
    Bitmap bitmapFour;
    /**
     * Read from the intent. Value 0 makes contact visible and required and sends fid "0"; any
     * other value hides contact and sends the fid extra.
     */
    int type ;

    /**
     * Camera output file. loadPicture and the crop branch also save each loaded bitmap into it
     * before uploading.
     */
    private File tempFile;
    private Uri pickedUri;
    /**
     * Records where the pending picture came from: 0 gallery, 1 camera, -1 nothing yet.
     * uploadPicture and uploadSelectedPicture branch on it.
     */
    private int imageSource = -1;
    /**
     * Comma-joined list of uploaded picture paths, rebuilt on every submit.
     */
    String imgUrl;
    /**
     * Sent as the feedback's fid when type is not 0.
     */
    int fid;

    /**
     * Endpoint every picture upload goes to; the server's answer arrives in onResponse2 or onText.
     */
    String uploadUrl = AppConstants.UPLOAD_IMAGE_URL;//上传图片地址


    /**
     * Created without an explicit Looper, so it uses the looper of the thread that constructs the
     * activity. The OkHttp delete callback runs off that thread, which is why it sends messages
     * here instead of touching views.
     */
    public Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Messages 1 to 4 follow a successful upload into that slot: show the bitmap, show its
            // delete button and reveal the next slot. Messages 5 to 8 follow a successful server
            // delete of slot one to four.
            switch (message.what) {
                case 1:
                    addPicture.setImageBitmap(bitmapOne);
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
                case 4:
                    addPictureFour.setImageBitmap(bitmapFour);
                    deleteFour.setVisibility(View.VISIBLE);
                    break;
                case MSG_DELETE_PICTURE_ONE:
                    // Deleting slot one: the first branch whose later slots are all filled
                    // applies. Every filled slot after the first moves down one place, the last
                    // filled slot goes back to the placeholder and its delete button hides.
                    // Example: slots one to three filled, so the second branch runs. Slot one
                    // takes old slot two, slot two takes old slot three, view three shows the
                    // placeholder, view four hides, and delete buttons three and four hide.
                    if (!TextUtils.isEmpty(pictureFourUrl) && bitmapFour !=null
                            && !TextUtils.isEmpty(pictureThreeUrl) && bitmapThree !=null
                            && !TextUtils.isEmpty(pictureTwoUrl) && bitmapTwo !=null){
                        // All four slots filled: the chain shifts two into one, three into two and
                        // four into three, then frees slot four.
                        pictureUrl = null;
                        bitmapOne = null;
                        pictureUrl = pictureTwoUrl;
                        bitmapOne = bitmapTwo;
                        pictureTwoUrl = null;
                        bitmapTwo =null;
                        pictureTwoUrl = pictureThreeUrl;
                        bitmapTwo = bitmapThree;
                        pictureThreeUrl = null;
                        bitmapThree =null;
                        pictureThreeUrl = pictureFourUrl;
                        bitmapThree = bitmapFour;
                        pictureFourUrl = null;
                        bitmapFour =null;
                        addPicture.setImageBitmap(bitmapOne);
                        addPictureTwo.setImageBitmap(bitmapTwo);
                        addPictureThree.setImageBitmap(bitmapThree);
                        addPictureFour.setImageBitmap(bitmapFour);
                        setPlaceholder(addPictureFour);
                        deleteFour.setVisibility(View.GONE);
                    }else if (!TextUtils.isEmpty(pictureThreeUrl) && bitmapThree !=null
                            && !TextUtils.isEmpty(pictureTwoUrl) && bitmapTwo !=null){
                        // Three slots filled: the empty fourth view is hidden because the third
                        // view now serves as the add button.
                        pictureUrl = null;
                        bitmapOne = null;
                        pictureUrl = pictureTwoUrl;
                        bitmapOne = bitmapTwo;
                        pictureTwoUrl = null;
                        bitmapTwo =null;
                        pictureTwoUrl = pictureThreeUrl;
                        bitmapTwo = bitmapThree;
                        pictureThreeUrl = null;
                        bitmapThree =null;
                        addPicture.setImageBitmap(bitmapOne);
                        addPictureTwo.setImageBitmap(bitmapTwo);
                        addPictureThree.setImageBitmap(bitmapThree);
                        setPlaceholder(addPictureThree);
                        addPictureFour.setVisibility(View.GONE);
                        deleteFour.setVisibility(View.GONE);
                        deleteThree.setVisibility(View.GONE);
                    }else if (!TextUtils.isEmpty(pictureTwoUrl) && bitmapTwo !=null){
                        // Two slots filled: the picture moves into slot one and view two becomes
                        // the add button.
                        pictureUrl = null;
                        bitmapOne = null;
                        pictureUrl = pictureTwoUrl;
                        bitmapOne = bitmapTwo;
                        pictureTwoUrl = null;
                        bitmapTwo =null;
                        addPicture.setImageBitmap(bitmapOne);
                        addPictureTwo.setImageBitmap(bitmapTwo);
                        setPlaceholder(addPictureTwo);
                        addPictureThree.setVisibility(View.GONE);
                        addPictureFour.setVisibility(View.GONE);
                        deleteTwo.setVisibility(View.GONE);
                    }else if (TextUtils.isEmpty(pictureTwoUrl) && bitmapTwo ==null){
                        // Reached only when slot two has neither URL nor bitmap. Slot one is
                        // cleared and becomes the add button again, and view two, which had served
                        // as the add button, is hidden.
                        pictureUrl = null;
                        bitmapOne = null;
                        addPicture.setImageBitmap(bitmapOne);
                        setPlaceholder(addPicture);
                        deleteOne.setVisibility(View.GONE);
                        addPictureTwo.setVisibility(View.GONE);
                    }

                    break;
                case MSG_DELETE_PICTURE_TWO:
                    // Deleting slot two follows the same shift rule as slot one, applied to slots
                    // two to four.
                    if (!TextUtils.isEmpty(pictureFourUrl) && bitmapFour !=null
                            && !TextUtils.isEmpty(pictureThreeUrl) && bitmapThree !=null){
                        // Slots three and four filled: both move down one place and view four
                        // stays visible as the add button.
                        pictureTwoUrl = null;
                        bitmapTwo =null;
                        pictureTwoUrl = pictureThreeUrl;
                        bitmapTwo = bitmapThree;
                        pictureThreeUrl = null;
                        bitmapThree =null;
                        pictureThreeUrl = pictureFourUrl;
                        bitmapThree = bitmapFour;
                        pictureFourUrl = null;
                        bitmapFour =null;
                        addPictureTwo.setImageBitmap(bitmapTwo);
                        addPictureThree.setImageBitmap(bitmapThree);
                        addPictureFour.setImageBitmap(bitmapFour);
                        addPictureFour.setVisibility(View.VISIBLE);
                        setPlaceholder(addPictureFour);
                        deleteFour.setVisibility(View.GONE);
                    }else if (!TextUtils.isEmpty(pictureThreeUrl) && bitmapThree !=null){
                        // Only slot three after it: slot three moves into two and view three
                        // becomes the add button.
                        pictureTwoUrl = null;
                        bitmapTwo =null;
                        pictureTwoUrl = pictureThreeUrl;
                        bitmapTwo = bitmapThree;
                        pictureThreeUrl = null;
                        bitmapThree =null;
                        addPictureTwo.setImageBitmap(bitmapTwo);
                        addPictureThree.setImageBitmap(bitmapThree);
                        addPictureThree.setVisibility(View.VISIBLE);
                        addPictureFour.setVisibility(View.GONE);
                        setPlaceholder(addPictureThree);
                        deleteThree.setVisibility(View.GONE);
                    }else if (TextUtils.isEmpty(pictureThreeUrl) && bitmapThree ==null){
                        // Nothing after slot two: it is simply cleared and view three, the old add
                        // button, is hidden.
                        pictureTwoUrl = null;
                        bitmapTwo =null;
                        addPictureTwo.setImageBitmap(bitmapTwo);
                        setPlaceholder(addPictureTwo);
                        deleteTwo.setVisibility(View.GONE);
                        addPictureThree.setVisibility(View.GONE);
                    }
                    break;
                case MSG_DELETE_PICTURE_THREE:
                    // Here slot four counts as present if it has either a URL or a bitmap. If so,
                    // it moves into slot three and view four returns to the placeholder.
                    if (!TextUtils.isEmpty(pictureFourUrl) || bitmapFour !=null){
                        pictureThreeUrl = null;
                        bitmapThree =null;
                        pictureThreeUrl = pictureFourUrl;
                        bitmapThree = bitmapFour;
                        pictureFourUrl = null;
                        bitmapFour =null;
                        addPictureThree.setImageBitmap(bitmapThree);
                        deleteFour.setVisibility(View.GONE);
                        setPlaceholder(addPictureFour);
                    }else if (!TextUtils.isEmpty(pictureThreeUrl) && bitmapThree !=null){
                        // No slot four, so slot three is cleared and becomes the add button, and
                        // view four is hidden.
                        pictureThreeUrl = null;
                        bitmapThree =null;
                        addPictureThree.setImageBitmap(bitmapThree);
                        setPlaceholder(addPictureThree);
                        deleteThree.setVisibility(View.GONE);
                        addPictureFour.setVisibility(View.GONE);
                    }
                    break;
                case MSG_DELETE_PICTURE_FOUR:
                    // Slot four has no later slot, so it is just cleared and reset to the
                    // placeholder; view four stays visible as the add button.
                    if (!TextUtils.isEmpty(pictureFourUrl) && bitmapFour !=null){
                        pictureFourUrl = null;
                        bitmapFour =null;
                        addPictureFour.setImageBitmap(bitmapFour);
                        setPlaceholder(addPictureFour);
                        deleteFour.setVisibility(View.GONE);
                    }
                    break;
            }
            // Returning false lets Handler.handleMessage run as well; Handler's default
            // handleMessage does nothing.
            return false;
        }
    });

    public CommitFeedBackActivity() {
        // Publishes this object through the static instance field as soon as it is constructed;
        // onDestroy clears it only if it still points here.
        instance = this;
    }

    public static CommitFeedBackActivity instance = null;

    @Override
    public void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commitback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commitback);
        // Must run after setContentView so the bound views exist; init then uses them.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Order matters: the extras decide whether contact is shown before any watcher checks it, and
     * the button starts disabled until text is entered.
     */
    private void init() {
        readIntentExtras();
        addTextWatchers();
        disableCommitButton();
    }


    private void readIntentExtras() {
        // Requires the intent to carry extras. getInt returns 0 for a missing key, so without
        // "type" the screen behaves as type 0 and shows the contact field.
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type");
        Log.e("NetUrl", "typeCommit：  " + type);
        fid = bundle.getInt("fid");
        if (!TextUtils.isEmpty(String.valueOf(type))){
            if (type==0){
                contactTv.setVisibility(View.VISIBLE);
                contactRel.setVisibility(View.VISIBLE);
            }else {
                contactTv.setVisibility(View.GONE);
                contactRel.setVisibility(View.GONE);
            }
        }
    }

    private void disableCommitButton() {
        commitButton.setEnabled(false);
        commitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.unclick_feedback));
    }

    private void enableCommitButton() {
        commitButton.setEnabled(true);
        commitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.click_feedback));
    }

    private void addTextWatchers() {
        // The feedback watcher keeps the counter and the length limit up to date and enables or
        // disables the submit button after each edit.
        content.addTextChangedListener(new TextWatcher() {
            private CharSequence previousText;
            private int selectionEnd;
            private int selectionStart;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                previousText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length: for 37 characters, i is 200 - 37 = 163 and
                // the label reads (200 - 163) + "/200" = "37/200".
                int i = maxContentLength - s.length();
                hasnum.setText((200 - i) + "/200");
                selectionStart = content.getSelectionStart();
                selectionEnd = content.getSelectionEnd();
                // When the text passed to onTextChanged is over the limit, the character just
                // before the cursor is removed. The text is then set back and the cursor restored
                // to its old end position.
                if (previousText.length() > maxContentLength) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    content.setText(s);
                    content.setSelection(tempSelection);
                }

                // Type 0 needs both content and contact non-empty; any other type needs only
                // content.
                if (!TextUtils.isEmpty(String.valueOf(type))){
                    if (type==0){
                        if (!TextUtils.isEmpty(content.getText().toString()) && !TextUtils.isEmpty(contact.getText().toString())) {
                            enableCommitButton();
                        } else {
                            disableCommitButton();
                        }
                    }else {
                        if (!TextUtils.isEmpty(content.getText().toString()) ) {
                            enableCommitButton();
                        } else {
                            disableCommitButton();
                        }
                    }
                }

            }
        });
        // The contact watcher enables the button only when both content and contact are non-empty,
        // whatever the type.
        contact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(content.getText().toString()) && !TextUtils.isEmpty(contact.getText().toString()))  {
                    enableCommitButton();
                } else {
                    disableCommitButton();
                }
            }
        });
    }
    
    /**
     * Handles clicks from the views listed in the annotation, switching on the clicked view's id.
     */
    @OnClick({2131296519, 2131296522, 2131296521, 2131296516, 2131296479, 2131296368, 2131297065, 2131296333,
            2131296336, 2131296335, 2131296334, 2131296490, 2131296489})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.commit_button:
                // Checks the same rules as the text watchers again before submitting. For a type
                // other than 0 the hidden contact field's text is still passed, though
                // submitFeedback leaves it out of the JSON.
                if (!TextUtils.isEmpty(String.valueOf(type))){
                    if (type==0){
                        if (!TextUtils.isEmpty(content.getText().toString()) && !TextUtils.isEmpty(contact.getText().toString())) {
                            String question = content.getText().toString();
                            String contactPhone = contact.getText().toString();
                            submitFeedback(question,contactPhone);
                        }
                    }else {
                        if (!TextUtils.isEmpty(content.getText().toString())){
                            String question = content.getText().toString();
                            String contactPhone = contact.getText().toString();
                            submitFeedback(question,contactPhone);
                        }
                    }
                }

                break;
            case R.id.add_picture:
                hideKeyboard();
                // A filled slot opens a full-screen preview of its bitmap. An empty slot opens the
                // camera/album menu, and the new picture goes into the first free slot, not
                // necessarily this one.
                if (!TextUtils.isEmpty(pictureUrl) && bitmapOne !=null){
                    showPreviewPopup(1);
                }else {
                    showPickPopup();
                }
                break;
            case R.id.add_picture_two:
                hideKeyboard();
                if (!TextUtils.isEmpty(pictureTwoUrl) && bitmapTwo !=null){
                    showPreviewPopup(2);
                }else {
                    showPickPopup();
                }
                break;
            case R.id.add_picture_three:
                hideKeyboard();
                if (!TextUtils.isEmpty(pictureThreeUrl) && bitmapThree !=null){
                    showPreviewPopup(3);
                }else {
                    showPickPopup();
                }
                break;
            case R.id.add_picture_four:
                hideKeyboard();
                if (!TextUtils.isEmpty(pictureFourUrl) && bitmapFour !=null){
                    showPreviewPopup(4);
                }else {
                    showPickPopup();
                }
                break;
            // Delete buttons start a server-side delete; the local slot changes only after the
            // server reports success.
            case R.id.delete_one:
                deletePictureOne();
                break;
            case R.id.delete_two:
                deletePictureTwo();
                break;
            case R.id.delete_three:
                deletePictureThree();
                break;
            case R.id.delete_four:
                deletePictureFour();
                break;
        }
    }
    /**
     * Shows the bitmap of slot index (1 to 4) in a full-screen popup. If that slot's bitmap is
     * null, the popup opens with whatever the layout shows by default.
     */
    private void showPreviewPopup(int index) {
        // The first child of the activity's content frame serves as the popup anchor.
        final View releativeLayout = ((ViewGroup) findViewById(android.R.id.content))
                .getChildAt(0);
        View popupWindow = View.inflate(this, R.layout.picture_pop,
                null);
        ImageView imageView=(ImageView)popupWindow.findViewById(R.id.image_pop);
        RelativeLayout relativeLayout = (RelativeLayout)popupWindow.findViewById(R.id.relative);
        if (index==1 && bitmapOne!=null){
            imageView.setImageBitmap(bitmapOne);
        }else if (index==2 && bitmapTwo!=null){
            imageView.setImageBitmap(bitmapTwo);
        }else if (index==3 && bitmapThree!=null){
            imageView.setImageBitmap(bitmapThree);
        }else if (index==4 && bitmapFour!=null){
            imageView.setImageBitmap(bitmapFour);
        }
        final PopupWindow mPopupWindow = new PopupWindow(popupWindow,
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        };

        // Tapping the popup's relative layout closes the preview.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // Gives the popup a translucent dark background and anchors it at the bottom centre,
        // which, at full-screen size, covers the whole window.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        mPopupWindow.showAtLocation(releativeLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    
    /**
     * Fetched lazily on the first hideKeyboard call and reused afterwards.
     */
    protected InputMethodManager inputMethodManager2;

    @Override
    public void hideKeyboard() {
        // 隐藏软键盘
        View view = getCurrentFocus();
        if (inputMethodManager2 == null) {
            inputMethodManager2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // The keyboard can be hidden only through a focused view's window token, so nothing
        // happens when no view has focus.
        if (view != null && inputMethodManager2 != null) {
            inputMethodManager2.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Builds the feedback JSON, sends it through HttpClient and reads the reply as FeedCommitBean.
     * On success it shows the server message and closes the screen; on a server error it shows the
     * message and stays open.
     */
    private void submitFeedback(String question, String contactPhone) {

        try {
            JSONObject jsonObject = new JSONObject();
            // Both branches send type as "0"; they differ only in fid and in whether contact is
            // included.
            if (!TextUtils.isEmpty(String.valueOf(type))){
                if (type==0){
                    jsonObject.put("fid","0");
                    jsonObject.put("type","0");
                    jsonObject.put("content",question);
                    jsonObject.put("contact",contactPhone);
                }else {
                    jsonObject.put("fid",fid);
                    jsonObject.put("type","0");
                    jsonObject.put("content",question);
                }
            }

            // Paths are joined in slot order with commas. Example: slot one "a" and slot two "b"
            // give imgUrl "a,b".
            imgUrl = null;
            if (!TextUtils.isEmpty(pictureUrl)){
                imgUrl = pictureUrl;
                Log.e("NetUrl", "imgUrl + PictureUrl: "+question+contactPhone+imgUrl);
            }
            if (!TextUtils.isEmpty(pictureTwoUrl)){
                imgUrl = imgUrl+ "," + pictureTwoUrl;
                Log.e("NetUrl", "imgUrl + PictureTwoUrl: "+question+contactPhone+imgUrl);
            }
            if (!TextUtils.isEmpty(pictureThreeUrl)){
                imgUrl = imgUrl+ "," + pictureThreeUrl;
                Log.e("NetUrl", "imgUrl + PictureThreeUrl:  "+question+contactPhone+imgUrl);
            }
            if (!TextUtils.isEmpty(pictureFourUrl)){
                imgUrl = imgUrl+ "," + pictureFourUrl;
                Log.e("NetUrl", "imgUrl + PictureFourUrl:  "+question+contactPhone+imgUrl);
            }
            jsonObject.put("img",imgUrl);

            Log.e("NetUrl", "JSONObject: "+"content:  "+question+"contact:  "+contactPhone+"imgUrl:  "+imgUrl);

            HttpClient httpClient = new HttpClient();
            // Sends the JSON as a string and parses the returned string. Any exception in request,
            // parsing or reading getError lands in the catch below.
            String sReturnJsonString = httpClient.request(context, AppConstants.FEEDBACK_URL, jsonObject.toString());
            Gson gson = new Gson();
            FeedCommitBean feedCommitBean = gson.fromJson(sReturnJsonString, FeedCommitBean.class);
            if (feedCommitBean.getError().equals(AppConstants.successCode)) {//返回成功
                Toast.makeText(context, feedCommitBean.getMsg(), Toast.LENGTH_LONG).show();
                finish();
            }else {
                Toast.makeText(context, feedCommitBean.getMsg(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, whether network, parsing or a missing field, shows a generic retry
            // toast and keeps the screen open.
            Toast.makeText(context, "连接失败，请重试", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 弹出选择照片的菜单
     */
    private void showPickPopup() {
        // Builds the bottom menu offering camera, album or cancel. Whichever picker is started
        // later feeds onActivityResult.
        final View releativeLayout = ((ViewGroup) findViewById(android.R.id.content))
                .getChildAt(0);
        View popupWindow = View.inflate(this, R.layout.camera_pop_menu,
                null);
        TextView openCamera = popupWindow.findViewById(R.id.btn_camera_pop_camera);
        TextView openAlbum = popupWindow.findViewById(R.id.btn_camera_pop_album);
        TextView cancel = popupWindow.findViewById(R.id.btn_camera_pop_cancel);
        final PopupWindow mPopupWindow = new PopupWindow(popupWindow,
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        // A failure to start a picker, for example when no app handles the intent, shows a toast
        // instead of crashing.
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = v.getId();
                switch (i) {
                    case R.id.btn_camera_pop_album:
                        try {
                            pickFromGallery();
                        } catch (Exception e) {
                            Toast.makeText(context, "无法打开相册", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.btn_camera_pop_camera:
                        try {
                            takePhoto();
                        } catch (Exception e) {
                            Toast.makeText(context, "无法打开相机", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.btn_camera_pop_cancel:
                        mPopupWindow.dismiss();
                        break;

                }
                // The menu is dismissed after any of its buttons, so cancel dismisses it twice,
                // which is harmless.
                mPopupWindow.dismiss();

            }
        };

        openAlbum.setOnClickListener(listener);
        openCamera.setOnClickListener(listener);
        cancel.setOnClickListener(listener);

        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        mPopupWindow.showAtLocation(releativeLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * 从相册选取图片
     */
    public void pickFromGallery() {
        // ACTION_PICK with an image type lets the user pick from the gallery; the chosen URI comes
        // back in onActivityResult as data.getData().
        Intent photopickerIntent = new Intent(Intent.ACTION_PICK);
        photopickerIntent.setType("image/*");
        startActivityForResult(photopickerIntent, REQUEST_PICK_IMAGE);
    }
    /**
     * 拍照获取图片
     */
    public void takePhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 7.0 拍照
            Intent photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断内存卡是否可用，可用的话就进行储存
            if (isSdCardMounted()) {
                // tempFile is assigned only when external storage is mounted. Otherwise the camera
                // starts with no EXTRA_OUTPUT and tempFile keeps its previous value.
                tempFile = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/Download", TEMP_PHOTO_NAME);
                photo.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(context, "com.kf.ttjsq.fileprovider", tempFile));
            }
            startActivityForResult(photo, REQUEST_TAKE_PHOTO);// 开始act回调
        } else {
            Intent photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断内存卡是否可用，可用的话就进行储存
            if (isSdCardMounted()) {
                tempFile = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/Download", TEMP_PHOTO_NAME);
                photo.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(tempFile));
            }
            startActivityForResult(photo, REQUEST_TAKE_PHOTO);// 开始act回调
        }
    }
    /**
     * 判断存储卡是否可用
     */
    private boolean isSdCardMounted() {
        // True only when external storage reports MEDIA_MOUNTED; read-only and other states count
        // as unavailable.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }
    /**
     * 当选取了图片或者是拍摄了照片以后会回调这里
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The gallery branch does not check resultCode; a cancelled pick normally returns null
        // data and does nothing here.
        if (requestCode == REQUEST_PICK_IMAGE) {// 如果是从相册选择返回
            if (data != null) {
                // Marks the source as gallery before loading, since uploadPicture branches on it.
                imageSource = 0;
                pickedUri = data.getData();
                Log.e("ImageUrl", pickedUri + "");
                try {
                    if (pickedUri != null) {
                        loadPicture(pickedUri);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.e("ImageUrl", "uncrop: uri = "+pickedUri+"data =  "+data);
            }
        } else if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            // The camera branch runs only on RESULT_OK and reads the picture from tempFile rather
            // than from data.
            imageSource = 1;
            if (isSdCardMounted()) {
                try {
                    if (Uri.fromFile(tempFile) != null) {
                        loadPicture(Uri.fromFile(tempFile));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.e("ImageUrl", "uncrop: Uri.fromFile(tempFile) = "+Uri.fromFile(tempFile)+"data =  "+data);
                Log.e("ImageUrl", Uri.fromFile(tempFile)+"");
                // Asks the media scanner to index the new photo so it appears in the gallery.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(tempFile)));
            } else {
                // 存储不存在
                Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (requestCode == REQUEST_CROP_IMAGE) {
            // The crop result carries the bitmap itself under "data" and fills the first empty
            // bitmap slot. That bitmap is saved to tempFile and uploaded via
            // uploadSelectedPicture.
            if (resultCode != RESULT_OK) {
                return;
            }
            if (data != null) {
                if (bitmapOne==null){
                    bitmapOne =  data.getParcelableExtra("data");
                    addPicture.post(new Runnable() {
                        public void run() {
                            ImageUtils.getInstance().saveBitmap(bitmapOne, tempFile);
                            uploadSelectedPicture();
                        }
                    });
                }else if (bitmapTwo==null){
                    bitmapTwo =  data.getParcelableExtra("data");
                    addPictureTwo.post(new Runnable() {
                        public void run() {
                            ImageUtils.getInstance().saveBitmap(bitmapTwo, tempFile);
                            uploadSelectedPicture();
                        }
                    });
                }else if (bitmapThree==null){
                    bitmapThree =  data.getParcelableExtra("data");
                    addPictureThree.post(new Runnable() {
                        public void run() {
                            ImageUtils.getInstance().saveBitmap(bitmapThree, tempFile);
                            uploadSelectedPicture();
                        }
                    });
                }else if (bitmapFour==null){
                    bitmapFour =  data.getParcelableExtra("data");
                    addPictureFour.post(new Runnable() {
                        public void run() {
                            ImageUtils.getInstance().saveBitmap(bitmapFour, tempFile);
                            uploadSelectedPicture();
                        }
                    });
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Decodes the picture into the first slot whose bitmap is null, then queues saving it to
     * tempFile and uploading it. When all four bitmaps are set, the picture is ignored.
     */
    private void loadPicture(final Uri uri) throws IOException {
        if (bitmapOne==null){
            // The bitmap is set right away, so a second load before the upload finishes targets
            // the next slot. onText clears it again if the upload fails.
            bitmapOne = ImageUtils.getBitmap(this, uri);
            // Posting to the view's queue runs the save and the upload after this result callback
            // has returned.
            addPicture.post(new Runnable() {
                public void run() {
                    Log.e("NetUrl", "uncrop "+bitmapOne);
                    ImageUtils.getInstance().saveBitmap(bitmapOne, tempFile);
                    uploadPicture(uri);//上传到服务器中
                }
            });
        }else if (bitmapTwo==null){
            bitmapTwo = ImageUtils.getBitmap(this, uri);
            addPictureTwo.post(new Runnable() {
                public void run() {
                    ImageUtils.getInstance().saveBitmap(bitmapTwo, tempFile);
                    uploadPicture(uri);//上传到服务器中
                }
            });
        }else if (bitmapThree==null){
            bitmapThree = ImageUtils.getBitmap(this, uri);
            addPictureThree.post(new Runnable() {
                public void run() {
                    ImageUtils.getInstance().saveBitmap(bitmapThree, tempFile);
                    uploadPicture(uri);//上传到服务器中
                }
            });
        }else if (bitmapFour==null){
            bitmapFour = ImageUtils.getBitmap(this, uri);
            addPictureFour.post(new Runnable() {
                public void run() {
                    ImageUtils.getInstance().saveBitmap(bitmapFour, tempFile);
                    uploadPicture(uri);//上传到服务器中
                }
            });
        }
    }
    /**
     * Both sources upload the file at the path resolved from uri; the camera branch differs only
     * in what it logs.
     */
    private void uploadPicture(Uri uri) {
        Log.e("NetUrl", "从剪切图片返回的数据");
        if (imageSource == 0) {
            Log.e("NetUrl", "获取用户相册选中图片路径"+ ImageUtils.getPathFromUri(this, uri));
            ImageUtils.getInstance().upload(uploadUrl, ImageUtils.getPathFromUri(context, uri), TEMP_PHOTO_NAME, "file", this);//在这设置上传地址
        } else if (imageSource == 1) {
            Log.e("NetUrl", "获取相机路径然后上传图片至服务器"+ tempFile.getAbsolutePath());
            ImageUtils.getInstance().upload(uploadUrl, ImageUtils.getPathFromUri(context,uri), TEMP_PHOTO_NAME, "file", this);//在这设置上传地址
        }
    }

    /**
     * Used by the crop path: a gallery source uploads the file behind pickedUri, and a camera
     * source uploads tempFile, where the cropped bitmap was just saved.
     */
    private void uploadSelectedPicture() {
        Log.e("NetUrl", "从剪切图片返回的数据");
        if (imageSource == 0) {
            Log.e("NetUrl", "获取用户相册选中图片路径"+ ImageUtils.getPathFromUri(this, pickedUri));
            ImageUtils.getInstance().upload(uploadUrl, ImageUtils.getPathFromUri(this, pickedUri), TEMP_PHOTO_NAME, "file", this);//在这设置上传地址
        } else if (imageSource == 1) {
            Log.e("NetUrl", "获取相机路径然后上传图片至服务器"+ tempFile.getAbsolutePath());
            ImageUtils.getInstance().upload(uploadUrl, tempFile.getAbsolutePath(), TEMP_PHOTO_NAME, "file", this);//在这设置上传地址
        }
    }


    /**
     * 裁剪图片
     *
     * @param uri
     */
    private void cropPicture(Uri uri) {
        // Starts the crop action for uri, asking for a square crop of 250 by 250 pixels.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        // return-data asks for the cropped bitmap in the result extra "data", which the
        // REQUEST_CROP_IMAGE branch reads.
        intent.putExtra("return-data", true);

        startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }
    /**
     * Delete messages start at 5 so they do not clash with the upload-success messages 1 to 4 in
     * uiHandler.
     */
    private static final int MSG_DELETE_PICTURE_ONE = 5;
    private static final int MSG_DELETE_PICTURE_TWO = 6;
    private static final int MSG_DELETE_PICTURE_THREE = 7;
    private static final int MSG_DELETE_PICTURE_FOUR = 8;
    /**
     * Delete buttons for slots one to four, made visible by uiHandler once a slot is filled.
     */
    @BindView(R.id.delete_one)
    ImageView deleteOne;
    @BindView(R.id.delete_two)
    ImageView deleteTwo;
    @BindView(R.id.delete_three)
    ImageView deleteThree;
    @BindView(R.id.delete_four)
    ImageView deleteFour;
    /**
     * 将控件设置为初始状态
     * @param imageView
     */
    void setPlaceholder(ImageView imageView){
        // Decodes the add_picture image on every call and shows it as the empty-slot look.
        Bitmap mBitmap= BitmapFactory.decodeResource(getResources(),R.mipmap.add_picture);
        imageView.setImageBitmap(mBitmap);
    }
    /**
     * Each delete wrapper passes its slot's URL and 1-based index. The index decides which message
     * is sent after the server confirms.
     */
    void deletePictureOne(){
        deleteRemotePicture(pictureUrl,1);
    }
    void deletePictureTwo(){
        deleteRemotePicture(pictureTwoUrl,2);
    }
    void deletePictureThree(){
        deleteRemotePicture(pictureThreeUrl,3);
    }
    void deletePictureFour(){
        deleteRemotePicture(pictureFourUrl,4);
    }
    private void deleteRemotePicture(String respectedUrl,int index){
        // Keeps the part after "userUpload/" and appends it to the delete endpoint. Example:
        // ".../userUpload/abc.jpg" gives DELETE_IMAGE_URL + "abc.jpg". If the marker is missing,
        // indexOf returns -1 and the substring starts at index 10. A null URL throws here.
        String middlePart = respectedUrl.substring(respectedUrl.indexOf("userUpload/") + "userUpload/".length());
        String picturePath = AppConstants.DELETE_IMAGE_URL + middlePart;
        final OkHttpClient client = new OkHttpClient();
        // A builder without a method set sends a GET request.
        Request request = new Request.Builder()
                .url(picturePath)
                .build();
        Call call = client.newCall(request);
        // enqueue runs the request in the background and calls back on an OkHttp thread, so the
        // result is passed to uiHandler as a message.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure only a log entry is written; the slot stays as it was.
                Log.e("TAG", "请求失败");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                String htmlStr = response.body().string();
                Log.e("TAG", "htmlStr ==" + htmlStr);
                DeleteBean deleteBean=gson.fromJson(htmlStr,DeleteBean.class);
                // Only the success code changes local state. Any other code leaves the slot and
                // its picture unchanged.
                if (deleteBean.getError().equals(AppConstants.successCode)){
                    if (index==1){
                        Log.e("deleteUrl", "bitmap删除成功");
                        uiHandler.sendEmptyMessage(MSG_DELETE_PICTURE_ONE);
                    }else if (index==2){
                        uiHandler.sendEmptyMessage(MSG_DELETE_PICTURE_TWO);
                        Log.e("deleteUrl", "bitmapTwo删除成功");
                    }else if (index==3){
                        uiHandler.sendEmptyMessage(MSG_DELETE_PICTURE_THREE);
                        Log.e("deleteUrl", "bitmapThree删除成功");
                    }else if (index==4){
                        uiHandler.sendEmptyMessage(MSG_DELETE_PICTURE_FOUR);
                        Log.e("deleteUrl", "bitmapFour删除成功");
                    }


                }
            }
        });
    }
    /**
     * Receives the upload reply and stores the returned path in the first slot whose URL is empty.
     * That path sits next to the right bitmap only if replies arrive in the order the pictures
     * were loaded.
     */
    @Override
    public void onResponse2(Response response) {
        try {
            String jsonString = response.body().string();
            Gson gson = new Gson();
            PostImgBean postImgBean = gson.fromJson(jsonString, PostImgBean.class);
            // Bodies that are not success codes are ignored, so the bitmap stays set without a
            // URL.
            if (postImgBean!=null){
                if (postImgBean.getError().equals(AppConstants.successCode)){
                    if (TextUtils.isEmpty(pictureUrl)){
                        /*全局变量在这赋值，返回成功再给其他的地址赋值*/
                        pictureUrl = postImgBean.getPath();
                        // The slot is shown only if both the path and the bitmap are present;
                        // otherwise the failure is just logged.
                        if (!TextUtils.isEmpty(pictureUrl) && bitmapOne != null){
                            uiHandler.sendEmptyMessage(1);
                            Log.e("NetUrl", "bitmap上传成功："+"PictureUrl = "+pictureUrl);
                        }else { Log.e("NetUrl", "bitmap上传图片失败= "+pictureUrl); }
                    }
                    else if (TextUtils.isEmpty(pictureTwoUrl)){
                        /*全局变量在这赋值，返回成功再给其他的地址赋值*/
                        pictureTwoUrl = postImgBean.getPath();
                        if (!TextUtils.isEmpty(pictureTwoUrl) && bitmapTwo != null){
                            uiHandler.sendEmptyMessage(2);
                            Log.e("NetUrl", "bitmapTwo上传成功:"+"PictureTwoUrl = "+pictureTwoUrl);
                        }else { Log.e("NetUrl", "bitmapTwo上传图片失败= "+pictureTwoUrl); }
                    }
                    else if (TextUtils.isEmpty(pictureThreeUrl)){
                        /*全局变量在这赋值，返回成功再给其他的地址赋值*/
                        pictureThreeUrl = postImgBean.getPath();
                        if (!TextUtils.isEmpty(pictureThreeUrl) && bitmapThree !=null){
                            uiHandler.sendEmptyMessage(3);
                            Log.e("NetUrl", "bitmapThree上传成功："+"PictureThreeUrl = "+pictureThreeUrl);
                        }else { Log.e("NetUrl", "bitmapThree上传图片失败= "+pictureThreeUrl); }
                    }
                    else if (TextUtils.isEmpty(pictureFourUrl)){
                        /*全局变量在这赋值，返回成功再给其他的地址赋值*/
                        pictureFourUrl = postImgBean.getPath();
                        if (!TextUtils.isEmpty(pictureFourUrl) && bitmapFour !=null){
                            uiHandler.sendEmptyMessage(4);
                            Log.e("NetUrl", "bitmapFour上传成功:"+"PictureFourUrl = "+pictureFourUrl);
                        }else { Log.e("NetUrl", "bitmapFour上传图片失败= "+pictureFourUrl); }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Upload-failure callback: clears the bitmap of the first slot without a URL, which is the
     * slot loadPicture filled, so the next pick can reuse it.
     */
    @Override
    public void onText(String jsonString) {
        Log.e("NetUrl", "上传失败");
        // Runs on uiHandler's thread so the bitmap fields are changed where the handler also reads
        // them.
        uiHandler.post(new Runnable() {
            public void run() {
                if (TextUtils.isEmpty(pictureUrl)) {
                    bitmapOne = null;
                } else if (TextUtils.isEmpty(pictureTwoUrl)) {
                    bitmapTwo = null;
                } else if (TextUtils.isEmpty(pictureThreeUrl)) {
                    bitmapThree = null;
                } else if (TextUtils.isEmpty(pictureFourUrl)) {
                    bitmapFour = null;
                }
            }
        });
    }
    @Override
    public void onDataLoaded(Object t, String json) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if a newer instance has not replaced it.
        if (instance == this) {
            instance = null;
        }
        // Frees the pixel memory of any slot bitmap still held when the screen closes.
        if (bitmapOne != null){
            bitmapOne.recycle();
        }
        if (bitmapTwo != null){
            bitmapTwo.recycle();
        }
        if (bitmapThree != null){
            bitmapThree.recycle();
        }
        if (bitmapFour != null){
            bitmapFour.recycle();
        }
    }
}
