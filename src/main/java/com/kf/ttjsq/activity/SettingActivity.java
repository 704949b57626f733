/*
 * Settings screen that toggles an open-game preference, clears the app cache folder, opens the
 * about page, redeems a CDK code with a server, points the user to system notification settings,
 * and logs out. onCreate binds the annotated views, then finds the other views by id, attaches
 * listeners and adjusts the title bar. This order matters, because initListeners and initTitle use
 * fields that the two binding steps fill. The open-game flag is a string kept in ApiPrefs; it is
 * read both to draw the icon and to toggle it. Logout clears the static login state and the stored
 * user data, then opens a home screen and finishes this one.
 */
package com.kf.ttjsq.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.MainGameActivity;
import com.kf.ttjsq.NewMainActivity;
import com.kf.ttjsq.R;
import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.bean.EventBean;
import com.kf.ttjsq.net.utils.ApiPrefs;
import com.kf.ttjsq.net.utils.HttpClient;
import com.kf.ttjsq.utils.FileDeleteUtils;
import com.kf.ttjsq.utils.RewardToast;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SettingActivity extends Activity {

    private LinearLayout openLayout, clearLayout, aboutLayout, loginOutLayout;
    private ImageView wifeImg, openGameImg;
    /**
     * Application-wide context, read when the activity object is constructed. It is used for the
     * toasts, the reporting calls and the intents in openHomeActivity and the CDK flow, in place
     * of the activity itself.
     */
    private Context context = TtjsqApplication.getAppContext();
    /**
     * Toggle state for the wife icon. It lives only in this field, so it starts false each time
     * the screen is created.
     */
    boolean wifeChecked = false;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.bind_text)
    TextView bindText;
    @BindView(R.id.bind_img)
    ImageView bindImg;
    @BindView(R.id.bind_lin)
    LinearLayout bindLin;
    @BindView(R.id.broadcast)
    LinearLayout broadcast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        // Must run after setContentView so the bound ids exist, and before initTitle, which uses
        // rightImg and titleText.
        ButterKnife.bind(this);
        initViews();
        initListeners();
        initTitle();
        Log.e("", "topRel 启动了SettingActivity");
    }

    private void initTitle() {
        rightImg.setVisibility(View.GONE);
        titleText.setText("");
    }

    private void initViews() {
        wifeImg = (ImageView) findViewById(R.id.wife);
        openLayout = (LinearLayout) findViewById(R.id.open);
        clearLayout = (LinearLayout) findViewById(R.id.clear);
        openGameImg = (ImageView) findViewById(R.id.open_game);
        aboutLayout = (LinearLayout) findViewById(R.id.about);
        loginOutLayout = (LinearLayout) findViewById(R.id.loginout);
        // The logout row is only checked here at creation. When signed out it is INVISIBLE, not
        // GONE, so it keeps its space in the layout.
        if (AppHelper.isLoggedIn()) {
            loginOutLayout.setVisibility(View.VISIBLE);
        } else {
            loginOutLayout.setVisibility(View.INVISIBLE);
        }
        // Draws the starting icon from the stored flag so it matches what the first tap will
        // toggle.
        updateOpenGameIcon();
    }

    private void initListeners() {
        openLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both an unset flag ("-1") and an enabled one ("1") become "2" with the no icon.
                // Any other value, "2" included, becomes "1" with the yes icon. Example: the first
                // tap on a fresh install reads "-1" and stores "2".
                if ("-1".equals(ApiPrefs.getOpenGameFlag())) {
                    openGameImg.setImageResource(R.drawable.no);
                    ApiPrefs.setOpenGameFlag("2");
                } else if ("1".equals(ApiPrefs.getOpenGameFlag())) {
                    openGameImg.setImageResource(R.drawable.no);
                    ApiPrefs.setOpenGameFlag("2");
                } else {
                    openGameImg.setImageResource(R.drawable.yes);
                    ApiPrefs.setOpenGameFlag("1");
                }
            }
        });
        wifeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the icon and the field change; no preference is written.
                if (!wifeChecked) {
                    wifeImg.setImageResource(R.drawable.yes);
                    wifeChecked = true;
                } else {
                    wifeImg.setImageResource(R.drawable.no);
                    wifeChecked = false;
                }
            }
        });

        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });

        // 清理缓存
        clearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Joining with an empty string turns the File from getCacheDir into its path
                // string.
                String path = getCacheDir() + "";
                // fileExists also returns false when checking the path throws, which leads to the
                // toast saying no cache was found.
                if (fileExists(path)) {
                    FileDeleteUtils.clearDirectory(SettingActivity.this, path);
                    Toast.makeText(SettingActivity.this, "缓存清理成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(SettingActivity.this, "暂未检测到有缓存文件哦", Toast.LENGTH_LONG).show();
                }
            }
        });

        // 退出登录
        loginOutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type-10 event is posted before logout clears the user state and finishes
                // this screen.
                EventBean bean = new EventBean();
                bean.setType(10);
                EventBus.getDefault().post(bean);
                logout();

            }
        });

    }

    private void logout() {
        // Reports first, before any state below is cleared. Then it resets the static login
        // fields, overwrites the stored user info with empty strings, marks the saved login flag
        // "-1", clears the Unicorn session, and replaces this screen with the home screen.
        AppHelper.reportEvent64(context);
        AppConstants.loginStatus = "-1";
        AppConstants.loginTimestamp = 0;
        AppHelper.currentUser = null;
        ApiPrefs.saveUserInfo("", "", "", "", "", "", "", true);
        UserInfoPrefs.setIslogin(context, "-1");
        AppHelper.clearUnicornSession();
        openHomeActivity();
        finish();
    }

    private void openHomeActivity() {
        // AppHelper.useNewMainActivity picks which of the two home activities opens. Both are
        // started through the application context.
        if (AppHelper.useNewMainActivity()) {
            startActivity(new Intent(context, NewMainActivity.class));
        } else {
            startActivity(new Intent(context, MainGameActivity.class));
        }
    }

    // "-1" (not set yet) and "1" both count as enabled
    private void updateOpenGameIcon() {
        if ("-1".equals(ApiPrefs.getOpenGameFlag())) {
            openGameImg.setImageResource(R.drawable.yes);
        } else if ("1".equals(ApiPrefs.getOpenGameFlag())) {
            openGameImg.setImageResource(R.drawable.yes);
        } else {
            openGameImg.setImageResource(R.drawable.no);
        }
    }

    /**
     * Returns true only when File.exists runs without error and reports true. Any exception thrown
     * while building or checking the File gives false.
     */
    public boolean fileExists(String path) {
        try {
            boolean result = new File(path).exists();
            if (!result) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * The binding class calls this for each listed id. The three bind ids do nothing here; only
     * back, CDK and broadcast have an action.
     */
    @OnClick({R.id.back_img, R.id.cdk, R.id.bind_lin, R.id.bind_img, R.id.bind_text, R.id.broadcast})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.bind_text:
                break;
            case R.id.bind_img:
                break;
            case R.id.bind_lin:
                break;
            case R.id.cdk:
                showCdkDialog();
                break;
            case R.id.broadcast:
                openNotificationSettings();
                break;
        }
    }

    void showCdkDialog() {
        AppHelper.reportEvent55(context);
        // Signed-in users get the redemption dialog. Everyone else is reported with code "12",
        // sent to MyLoginActivity, and shown a reminder toast.
        if (AppHelper.isLoggedIn()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.cdk_layout, null);
            builder.setView(dialogView);
            final Dialog dialog = builder.create();
            dialog.show();
            // Declared final so the anonymous listeners below can capture them.
            final EditText codeEdit = (EditText) dialogView.findViewById(R.id.code);
            ImageView delete_img = (ImageView) dialogView.findViewById(R.id.delete_img);
            LinearLayout sure = (LinearLayout) dialogView.findViewById(R.id.sure);
            LinearLayout cancle = (LinearLayout) dialogView.findViewById(R.id.cancle);

            delete_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    codeEdit.setText("");
                }
            });

            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimmed, so input of only spaces counts as empty and sends no request.
                    String cdkcode = codeEdit.getText().toString().trim();
                    if (cdkcode.length() > 0) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("cdKey", cdkcode);
                            // The reply string is parsed as JSON for "error" and "msg". An error
                            // of "0" counts as success: it reports click 19 and closes the dialog.
                            // Any other value reports click 20 and leaves the dialog open for
                            // another try. The msg is shown in both cases. Example:
                            // {"error":"0","msg":"ok"} dismisses and toasts "ok".
                            String re = HttpClient.getInstance().request(context, AppConstants.cdkExchangeUrl,
                                    jsonObject.toString());
                            if ("0".equals(new JSONObject(re).getString("error"))) {
                                AppHelper.reportClick19(context);
                                dialog.dismiss();
                            } else {
                                AppHelper.reportClick20(context);
                            }
                            Toast.makeText(context, new JSONObject(re).getString("msg"), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, "", Toast.LENGTH_LONG).show();
                    }
                }
            });

        } else {
            AppHelper.reportClickWithCode(context, "12");
            Intent intent = new Intent();
            intent.setClass(context, MyLoginActivity.class);
            startActivity(intent);
            Toast.makeText(context, "请尽快去登录哦", Toast.LENGTH_LONG).show();
        }
    }

    private void openNotificationSettings() {
        NotificationManagerCompat ns = NotificationManagerCompat.from(this);
        // The dialog appears only when notifications are off. Otherwise a toast confirms they are
        // already on.
        if (!ns.areNotificationsEnabled()) {
            AlertDialog mDailog = new AlertDialog.Builder(this).setTitle("")
                    .setMessage("请在“通知”中打开通知权限")
                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                        }
                    })
                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Intent intent = new Intent();
                            // The intent depends on the OS level. Oreo and later open the app
                            // notification settings with EXTRA_APP_PACKAGE. Lollipop up to Oreo
                            // use the same action with the app_package and app_uid extras. KitKat
                            // opens the app details page. Levels from ICS MR1 below that open app
                            // details in a new task.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                intent.putExtra("app_package", getPackageName());
                                intent.putExtra("app_uid", getApplicationInfo().uid);
                            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                            }
                            startActivity(intent);

                        }
                    }).create();
            mDailog.show();
            // Colors are set after show, because getButton returns the buttons only once the
            // dialog has been shown and built its views.
            mDailog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            mDailog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        } else {
            RewardToast.showTextToast(context, "已经打开通知权限");
        }
    }
}
