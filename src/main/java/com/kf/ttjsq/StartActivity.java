/*
 * Launch activity that runs start-up work and then opens SplashActicity. onCreate stores a random
 * splash value, starts LoopService, fetches server settings into preferences, requests user info
 * when logged in and clears a download directory on first run. It also reports an event and
 * initialises YunCeng. If the intent carries the customer-service notification extra, the Unicorn
 * chat is opened and the activity finishes. On Android 6.0 and later it asks for five runtime
 * permissions and continues when none is denied, otherwise sending the user to the app's settings
 * page; older versions continue at once.
 */
package com.kf.ttjsq;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.aliyun.security.yunceng.android.sdk.YunCeng;
import com.google.gson.Gson;
import com.kf.ttjsq.activity.SplashActicity;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.base.BaseActivity;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.bean.SetBean;
import com.kf.ttjsq.net.utils.ApiPrefs;
import com.kf.ttjsq.net.utils.HttpClient;
import com.kf.ttjsq.service.LoopService;
import com.kf.ttjsq.utils.FileDeleteUtils;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StartActivity extends BaseActivity {
    /**
     * Application-wide context, read in the constructor and used for preferences, the settings
     * request and its failure toast.
     */
    private Context appContext;

    public StartActivity() {
        this.appContext = TtjsqApplication.getAppContext();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_start);
        this.setFullScreen();
        UserInfoPrefs.setSplashAd(appContext, pickRandomValue());
        startService(new Intent(this, LoopService.class));
        this.initOnLaunch();
        AppHelper.reportEvent30(appContext);
        this.initYunCeng();
        this.handleUnicornIntent();
        // Runtime permissions start at API 23, so below that the flow goes straight on to the next
        // screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.requestRequiredPermissions();
        } else {
            this.checkAgreementState();
        }
    }

    private void checkAgreementState() {
        if (UserInfoPrefs.getSplashAd(appContext) != 1 &&
                UserInfoPrefs.getSplashAd(appContext) != 2 &&
                UserInfoPrefs.getSplashAd(appContext) != 3) {
            UserInfoPrefs.getSplashAd(appContext);
        }
        // Followed by finish, so this activity leaves the back stack once the next screen is
        // started.
        startActivity(new Intent(this, SplashActicity.class));
        finish();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        // The new intent is stored first because handleUnicornIntent reads getIntent, which would
        // otherwise still return the launching intent.
        this.setIntent(intent);
        this.handleUnicornIntent();
    }

    private void handleUnicornIntent() {
        // This extra is present when the activity is opened from a Unicorn customer-service
        // notification.
        if (this.getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
            openServiceChat(this, null, null, null);
            // Replacing the intent with an empty one stops a later call from opening the chat
            // again for the same notification.
            this.setIntent(new Intent());
            this.finish();
        }
    }

    public static void openServiceChat(final Context context, final String url, final String title, final ProductDetail productDetail) {
        // url and title may be null, as the notification path passes them. The product detail, if
        // any, is attached to the consult source.
        final ConsultSource consultSource = new ConsultSource(url, title, null);
        consultSource.productDetail = productDetail;
        Unicorn.openServiceActivity(context, getServiceName(), consultSource);
    }

    private int pickRandomValue() {
        final int[] array = {1, 2, 3, 4, 5};
        final int length = array.length;
        return array[new Random().nextInt(length - 1)];
    }

    private void setFullScreen() {
        final Window window = this.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(67108864, 67108864);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(201326592);
                window.getDecorView().setSystemUiVisibility(1792);
                window.addFlags(Integer.MIN_VALUE);
                window.setStatusBarColor(0);
                window.setNavigationBarColor(0);
            }
        }
    }

    @Override
    public void onDataLoaded(final Object o, final String s) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    public void initOnLaunch() {
        this.fetchSettings();
        if (AppHelper.isLoggedIn()) {
            AppHelper.requestUserInfo(this);
        }
        this.checkFirstLaunch();
    }

    private void initYunCeng() {
        YunCeng.initEx(AppConstants.yunCengAppKey, "default");
    }

    private void checkFirstLaunch() {
        // "-1" marks a first run. Storing "1" before the directory step means that step runs only
        // once, even if it fails.
        if ("-1".equals(ApiPrefs.getFirstRun())) {
            ApiPrefs.setFirstRun("1");
            this.createDownloadDirectory();
        }
    }

    private void createDownloadDirectory() {
        final String root = Environment.getExternalStorageDirectory() + "/";
        final String path = root + "ttjsqdownload";
        final File file = new File(path);
        try {
            // Passes the ttjsqdownload folder under external storage. Any exception from the
            // clearing step is ignored, so start-up continues.
            FileDeleteUtils.clearDirectory(this, file.toString());
        } catch (Exception ex) {
        }
    }

    @Override
    public void initData() {
    }

    private void fetchSettings() {
        try {
            // request returns the response body as a string, so settings are stored before
            // initOnLaunch continues. A network error, an unparsable body or a null result from
            // Gson (for example for an empty body) all end in the catch block below.
            final String response = HttpClient.getInstance().request(appContext, AppConstants.settingsUrl, "");
            final SetBean setBean = new Gson().fromJson(response, SetBean.class);
            // Only a response whose error field equals the success code updates preferences. Any
            // other response leaves the stored values unchanged and shows no toast.
            if (AppConstants.successCode.equals(setBean.getError())) {
                Log.e("getSetOpt", setBean.getUpdateType() + "  ad: " + setBean.getAdvSwitch());
                UserInfoPrefs.setDownFalse(appContext, "1");
                UserInfoPrefs.setUserAgreementUrl(appContext, setBean.getUserAgreementUrl());
                UserInfoPrefs.setPrivacyAgreementUrl(appContext, setBean.getPrivacyAgreementUrl());
                // The agreement URLs are kept both in preferences and in AppConstants' static
                // fields, while the token goes to ApiPrefs.
                AppConstants.userAgreementUrl = setBean.getUserAgreementUrl();
                AppConstants.privacyAgreementUrl = setBean.getPrivacyAgreementUrl();
                ApiPrefs.setToken(setBean.getToken());
                UserInfoPrefs.setUpdateType(appContext, setBean.getUpdateType());
                UserInfoPrefs.setDescription(appContext, setBean.getDescription());
                UserInfoPrefs.setUpdateUrl(appContext, setBean.getDownloadUrl());
                UserInfoPrefs.setIsShowAd(appContext, setBean.getAdvSwitch());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(appContext, "连接失败,请重试", Toast.LENGTH_LONG).show();
        }
    }

    @TargetApi(23)
    private void requestRequiredPermissions() {
        final List<String> list = new ArrayList<String>();
        // checkSelfPermission returns 0 for a granted permission, so only missing permissions are
        // collected.
        if (this.checkSelfPermission("android.permission.READ_PHONE_STATE") != 0) {
            list.add("android.permission.READ_PHONE_STATE");
        }
        if (this.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            list.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
            list.add("android.permission.READ_EXTERNAL_STORAGE");
        }
        if (this.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0) {
            list.add("android.permission.ACCESS_FINE_LOCATION");
        }
        if (this.checkSelfPermission("android.permission.CAMERA") != 0) {
            list.add("android.permission.CAMERA");
        }
        if (list.size() == 0) {
            // Nothing is missing, so no dialog is shown and the flow continues at once.
            this.checkAgreementState();
        } else {
            final String[] array = new String[list.size()];
            list.toArray(array);
            // Request code 1024 is the value onRequestPermissionsResult checks for.
            this.requestPermissions(array, 1024);
        }
    }

    private boolean allPermissionsGranted(final int[] array) {
        for (int length = array.length, i = 0; i < length; ++i) {
            // -1 is the denied result. An empty array has no denials, so it counts as all granted.
            if (array[i] == -1) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(final int n, final String[] array, final int[] grantResults) {
        super.onRequestPermissionsResult(n, array, grantResults);
        // Any other request code, or any denial, sends the user to this app's details page in
        // system settings and closes the activity.
        if (n == 1024 && this.allPermissionsGranted(grantResults)) {
            this.checkAgreementState();
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The package: scheme with this app's package name selects which app's settings page
            // opens.
            intent.setData(Uri.parse("package:" + this.getPackageName()));
            this.startActivity(intent);
            this.finish();
        }
    }

    private static String getServiceName() {
        return "天天客服";
    }
}
