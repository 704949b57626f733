/*
 * Static helpers shared by the app. They build the device-description JSON that requests carry and
 * read device identifiers and build properties. They save a login response into UserInfoPrefs and
 * ApiPrefs and, on success, start the Unicorn customer-service SDK. They answer login and
 * membership questions from stored preferences, launch activities, and post numbered click or
 * event reports through HttpClient. State is shared through the static currentUser and appContext
 * fields and the preference stores: handleLoginResult fills them, logoutWithMessage resets them,
 * and every check rereads the preferences, so a value written by one method is seen at once by the
 * next.
 */
package com.kf.ttjsq.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.kf.ttjsq.MainGameActivity;
import com.kf.ttjsq.NewMainActivity;
import com.kf.ttjsq.R;
import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.activity.MyLoginActivity;
import com.kf.ttjsq.activity.OtherLoginBindPhone;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.bean.UserBean;
import com.kf.ttjsq.net.utils.ApiPrefs;
import com.kf.ttjsq.net.utils.HttpClient;
import com.kf.ttjsq.utils.TimeUtils;
import com.kf.ttjsq.utils.UnicornInitCallback;
import com.qiyukf.unicorn.api.OnBotEventListener;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.xutils.image.ImageOptions;

public class AppHelper {

    private static Context context;
    /**
     * Captured once, when the class is first loaded, so TtjsqApplication must already hold its
     * context before any AppHelper member is first touched. The preference reads and writes and
     * the Unicorn init all use this context instead of an Activity.
     */
    private static Context appContext = TtjsqApplication.getAppContext();
    /**
     * handleLoginResult replaces this on every call and fills it only on a success response;
     * logoutWithMessage sets it to null, which makes requestUserInfo fall back to the id in
     * ApiPrefs.
     */
    public static UserBean currentUser = null;

    /**
     * Sends platform, "brand#model#release", app version, the adjusted timestamp, user id, derived
     * device UUID, token, channel and IMEI as a JSON string. A missing user id or token goes out
     * as "-1" and a null channel as "". Any exception is printed, and the keys added before it are
     * still returned, so a caller can receive a partial object.
     */
    public static String buildDeviceJson(final Context context) {
        JSONObject obj = new JSONObject();
        try {
            String user_id = ApiPrefs.getUserId();
            if (ApiPrefs.getUserId() == null || TextUtils.isEmpty(ApiPrefs.getUserId())) {
                user_id = "-1";
            }
            // This writes back into the shared AppConstants.extraParam, so later readers see "-1"
            // instead of null or empty, even though the value is not put into this JSON.
            if (AppConstants.extraParam == null || AppConstants.extraParam.length() == 0) {
                AppConstants.extraParam = "-1";
            }
            obj.put("", "Android");
            // Three fields joined with '#', e.g. brand "BrandX", model "ModelY" and release "10"
            // give "BrandX#ModelY#10".
            obj.put("osVersion", getDeviceBrand() + "#" + getDeviceModel() + "#" + getOsVersion());
            obj.put("appVersion", getAppVersion(context));
            obj.put("timeStamp", getTimeStamp());
            obj.put("uid", user_id);
            obj.put("identificationNumber", buildDeviceId());
            // A stored token equal to "-1" is handled the same as no token, and both are sent as
            // "-1".
            if (!TextUtils.isEmpty(ApiPrefs.getToken()) && !ApiPrefs.getToken().equals("-1")) {
                obj.put("token", ApiPrefs.getToken());
            } else {
                obj.put("token", "-1");
            }
            if (AppConstants.channel != null) {
                obj.put("channel", AppConstants.channel);
            } else {
                obj.put("channel", "");
            }
            // The IMEI is read once for the JSON and again to store it in AppConstants.imei. Each
            // read queries TelephonyManager, and when no id comes back each read shows the
            // permission toast.
            obj.put("imei", getImei(context));
            AppConstants.imei = getImei(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * Returns the TelephonyManager device id, or "" for a null context or a null or empty id. In
     * the empty case it also shows a long toast, so it has to run on a thread that can show
     * toasts. The lint suppression only hides the warning: without the phone-state permission at
     * runtime, getDeviceId throws SecurityException to the caller.
     */
    @SuppressLint("MissingPermission")
    public static String getImei(final Context context) {
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm.getDeviceId() != null && tm.getDeviceId().length() != 0) {
                return tm.getDeviceId();   //获取IMEI号
            } else {
                Toast.makeText(context, "需要读取手机的设备权限哦", Toast.LENGTH_LONG).show();
                return "";
            }
        }
        return "";
    }

    /**
     * Logs the subscriber id at error level with an empty tag, then returns it as given, which can
     * be null. A null context gives "". Like getImei, it needs the phone-state permission at
     * runtime.
     */
    @SuppressLint("MissingPermission")
    public static String getSubscriberId(final Context context) {
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Log.e("", "" + telephonyManager.getSubscriberId());

            return telephonyManager.getSubscriberId(); //获取手机的IMSI号
        }
        return "";
    }


    //获取当前的系统版本号
    public static String getOsVersion() {
        // String.valueOf turns a null field into the text "null", so callers that join these
        // values never get a NullPointerException.
        return String.valueOf(Build.VERSION.RELEASE);
    }

    //获取当前设备的型号
    public static String getDeviceModel() {
        // Same null-to-"null" conversion as getOsVersion.
        return String.valueOf(Build.MODEL);
    }

    //获取当前设备的品牌
    public static String getDeviceBrand() {
        return String.valueOf(Build.BRAND);
    }

    //秒级时间戳，末位按区间替换为3、6或9
    public static String getTimeStamp() {
        // Seconds since the epoch. The last digit is then rounded up to the end of its band: 0-2
        // to 3, 3-5 to 6, 6-9 to 9.
        long times = System.currentTimeMillis() / 1000;
        long seat = times % 10;
        String charts = null;
        // Example: times 1700000004 has seat 4, which falls in 3..5, so the result is
        // "1700000006"; seat 9 stays 9.
        if (seat < 3) {
            charts = "3";
        } else if (seat < 6) {
            charts = "6";
        } else if (seat < 10) {
            charts = "9";
        }
        String num = String.valueOf(times);
        // Only the final digit changes, so the result is never earlier than the real time and at
        // most 3 seconds ahead of it.
        return num.substring(0, num.length() - 1) + charts;
    }

    /**
     * Reads versionName of this app's own package. It returns "" only when the package lookup
     * fails, and versionName itself can be null if none is declared.
     */
    public static String getAppVersion(final Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            String name = packageInfo.versionName;

            return name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    //保存登录的用户信息到本地
    public static String handleLoginResult(JSONObject result) {
        // A new bean is made before parsing, so after a non-success response currentUser is an
        // unfilled bean, not the previous user.
        currentUser = new UserBean();
        String error = "";
        // The profile fields are saved to UserInfoPrefs before the error code is checked, so they
        // are stored even for a failed login. getString throws on a missing key, so a response
        // that lacks an early field stops here, saves nothing after it, and returns "" because
        // error was never read.
        try {
            UserInfoPrefs.setMobile(appContext, result.getString("mobile"));
            UserInfoPrefs.setHeadImgUrl(appContext, result.getString("headImgUrl"));
            UserInfoPrefs.setNickName(appContext, result.getString("name"));
            UserInfoPrefs.setUserId(appContext, result.getString(""));
            UserInfoPrefs.setIsVip(appContext, result.getString("userType"));
            UserInfoPrefs.setAccelerateTime(appContext, result.getString("accelerateTime"));
            // isFirst is overwritten only when non-empty, so an earlier stored value survives a
            // blank one; the key itself must still exist or getString throws.
            if (result.getString("isFirst") != null && !TextUtils.isEmpty(result.getString("isFirst"))) {
                UserInfoPrefs.setIsFirst(appContext, result.getString("isFirst"));
            }
            error = result.getString("error");
            // Only a response whose error equals AppConstants.successCode sets the login flag to
            // "1", which isLoggedIn then counts as logged in, and fills currentUser, ApiPrefs and
            // the Unicorn session.
            if (AppConstants.successCode.equals(result.getString("error"))) {
                UserInfoPrefs.setIslogin(appContext, "1");
                currentUser.setLoginType(result.getString("loginType"));
                currentUser.setMobile(result.getString("mobile"));
                currentUser.setHeadImgUrl(result.getString("headImgUrl"));
                currentUser.setName(result.getString("name"));
                currentUser.setId(result.getString(""));
                currentUser.setUserType(result.getString("userType"));
                currentUser.setAccelerateTime(result.getString("accelerateTime"));

                // The version-limit flag comes from the bean as constructed, because this method
                // never sets it.
                ApiPrefs.saveUserInfo(currentUser.getId(), currentUser.getName(), currentUser.getLoginType(), currentUser.getMobile(), currentUser.getHeadImgUrl(), currentUser.getUserType(), currentUser.getAccelerateTime(), currentUser.isVersionLimit());
                //登录初始化七鱼客服
                Unicorn.init(appContext, TtjsqApplication.buglyAppId, buildUnicornOptions(), new UnicornInitCallback(appContext));
                //打开七鱼推送通知栏提醒
                Unicorn.toggleNotification(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return error;
    }


    //七鱼客服配置
    private static YSFOptions buildUnicornOptions() {
        // Notifications from the SDK use main_logo as their small icon. A URL tapped in a bot
        // message is opened with an ACTION_VIEW intent through the context the SDK passes in.
        YSFOptions options = new YSFOptions();

        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.statusBarNotificationConfig.notificationSmallIconId = R.drawable.main_logo;

        options.onBotEventListener = new OnBotEventListener() {
            @Override
            public boolean onUrlClick(Context context, String url) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        };
        // The same options object is also published to AppGlobals.ysfOptions, and each successful
        // login replaces that shared reference.
        com.kf.ttjsq.utils.AppGlobals.ysfOptions = options;
        return options;
    }

    //登出七鱼客服
    public static void clearUnicornSession() {
        // Undoes what a successful handleLoginResult switches on: notifications off, SDK user info
        // cleared with null, SDK cache dropped. It leaves UserInfoPrefs and ApiPrefs alone, and
        // logoutWithMessage does not call it.
        Unicorn.toggleNotification(false);
        Unicorn.setUserInfo(null);
        Unicorn.clearCache();
    }

    /**
     * Refreshes the profile by posting {"userId": id} to AppConstants.userInfoUrl and passing the
     * reply to handleLoginResult, so saving and Unicorn start-up run again. The request returns
     * its reply as a String that is parsed at once, so the caller waits for the network. A
     * non-JSON reply or any other failure is printed and ignored.
     */
    public static void requestUserInfo(final Context context) {
        // Logged-out users make no request, so this path never calls handleLoginResult for them.
        if (!AppHelper.isLoggedIn()) {
            return;
        }

        try {
            String id = "";
            if (currentUser != null) {
                // After a failed login currentUser can exist with a null id; ApiPrefs is consulted
                // only when the whole bean is null.
                id = currentUser.getId();
            } else {
                id = ApiPrefs.getUserId();
            }
            JSONObject request = new JSONObject();
            request.put("userId", id);
            String response = HttpClient.getInstance().request(context, AppConstants.userInfoUrl, request.toString());
            JSONObject result = new JSONObject(response);
            AppHelper.handleLoginResult(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when TimeUtils.compareDateTime(now, stored accelerate time) returns 3. A null or
     * empty stored time gives false, and the preference is reread on every call.
     */
    public static boolean isMemberLevelThree() {
        if (UserInfoPrefs.getAccelerateTime(appContext) != null && !UserInfoPrefs.getAccelerateTime(appContext).equals("")) {
            if (!TextUtils.isEmpty(UserInfoPrefs.getAccelerateTime(appContext))) {
                if (TimeUtils.compareDateTime(TimeUtils.getNow(), UserInfoPrefs.getAccelerateTime(appContext)) == 3) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    public static boolean hasLevelOneOrTwo() {
        // Same comparison as isMemberLevelThree, but true for the results 1 or 2.
        // TextUtils.isEmpty covers both null and "".
        if (!TextUtils.isEmpty(UserInfoPrefs.getAccelerateTime(appContext))) {
            int level = TimeUtils.compareDateTime(TimeUtils.getNow(), UserInfoPrefs.getAccelerateTime(appContext));
            if (level == 1 || level == 2) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public static boolean isUserTypeMatching() {
        // Compares the stored isToday preference with TimeUtils.getToday() as plain strings, so
        // both must use the same format. True only on exact equality; nothing stored gives false.
        if (!TextUtils.isEmpty(UserInfoPrefs.getIsToday(appContext))) {
            if (TimeUtils.getToday().equals(UserInfoPrefs.getIsToday(appContext))) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * A fresh options object on each call. A failed load shows the touxiang drawable, and
     * CENTER_CROP fills the view and crops the overflow.
     */
    public static ImageOptions buildDefaultAvatarOptions() {
        ImageOptions.Builder o = new ImageOptions.Builder();
        o.setFailureDrawableId(R.drawable.touxiang);
        o.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        return o.build();
    }


    public static ImageOptions buildImageOptions(final ImageView.ScaleType scaleType) {
        // ARGB_8888 keeps full colour and alpha at 4 bytes per pixel; only the scale type is up to
        // the caller.
        return new ImageOptions.Builder().setImageScaleType(scaleType).setConfig(Bitmap.Config.ARGB_8888).build();
    }

    /**
     * Takes a fully qualified class name with an optional query string, e.g.
     * "com.kf.ttjsq.activity.MyLoginActivity?msg=hi&x=1" starts that class with string extras
     * msg="hi" and x="1". Every exception is caught and printed, including an unknown class and a
     * failed start. So, despite the throws clause, nothing reaches the caller and the activity
     * simply does not open.
     */
    public static void startActivityByPath(Context context, String filename) throws ClassNotFoundException {
        try {
            String activity = filename;
            if (filename.contains("?")) {
                activity = filename.split("\\?")[0];
            }
            Intent intent = new Intent(context, loadClassByName(activity));
            if (filename.contains("?")) {
                // Only the text between the first '?' and any second '?' is parsed as parameters.
                String params = filename.split("\\?")[1];
                String[] paramsArray = params.split("&");
                for (String pt : paramsArray) {
                    // Each pair is split on '='. "a=b=c" gives a="b", while "a=" has no second
                    // element, so the index exception aborts the whole launch.
                    intent.putExtra(pt.split("=")[0], pt.split("=")[1]);
                }
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Class.forName uses this class's own loader and throws ClassNotFoundException for an unknown
     * name.
     */
    public static Class loadClassByName(String filename) throws ClassNotFoundException {
        Class aClass = Class.forName(filename);
        return aClass;
    }


    public static boolean isPackageInstalled(final Context context, final String packageName) {
        // Copies every installed package name and then checks membership, so each call costs one
        // pass over all installed packages. A null list means not installed. On newer Android
        // versions, package visibility rules can hide packages from this list, and a hidden
        // package also reads as not installed.
        List<PackageInfo> packageInfoList = context.getPackageManager()
                .getInstalledPackages(0);
        List<String> packages = new ArrayList<String>();
        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                packages.add(packageInfoList.get(i).packageName);
            }
        }
        return packages.contains(packageName);
    }

    public static void startOtherLoginBind(Context context, String pwdHint) {
        // pwdHint travels as a string extra; OtherLoginBindPhone must read it back under the same
        // key.
        Intent intent = new Intent();
        intent.putExtra("", pwdHint);
        intent.setClass(context, OtherLoginBindPhone.class);
        context.startActivity(intent);
    }

    //启动主界面
    public static void startHomeActivity(Context context) {
        // NewMainActivity is chosen only when useNewMainActivity sees the stored flag "1";
        // anything else opens MainGameActivity.
        Intent intent = new Intent();
        if (useNewMainActivity()) {
            intent.setClass(context, NewMainActivity.class);
        } else {
            intent.setClass(context, MainGameActivity.class);
        }
        context.startActivity(intent);
    }


    //判断游戏文件是否存在
    public static boolean fileExists(String filePath) {
        // True for an existing file or directory. File.exists also returns false when the path
        // cannot be checked, and the catch turns a null path, which the File constructor rejects,
        // into false.
        try {
            File file = new File(filePath);
            if (file.exists()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static String getFileStatus(String filePath) {
        // Same existence test as fileExists, encoded as "1" or "2". Unlike fileExists, a null path
        // throws NullPointerException to the caller.
        File file = new File(filePath);
        if (file.exists()) {
            return "1";  //游戏文件存在
        } else {
            return "2";  //游戏文件不存在
        }
    }

    public static void logoutWithMessage(String msg) {
        // Resets the session before the login screen opens: with the login and VIP flags at "-1",
        // isLoggedIn returns false and getLoginTypeCode returns "-1". The Unicorn session is not
        // cleared here.
        AppConstants.loginStatus = "-2";
        AppConstants.loginTimestamp = 0;
        currentUser = null;
        // All string fields blanked; the final true fills the same position as isVersionLimit in
        // handleLoginResult's call.
        ApiPrefs.saveUserInfo("", "", "", "", "", "", "", true);
        UserInfoPrefs.setIslogin(appContext, "-1");
        UserInfoPrefs.setIsVip(appContext, "-1");
        Intent intent = new Intent();
        intent.putExtra("msg", msg);
        // Launches from the static NewMainActivity.instance, which must be non-null when this
        // runs; otherwise the NullPointerException comes after the state above has already been
        // cleared.
        intent.setClass(NewMainActivity.instance, MyLoginActivity.class);
        NewMainActivity.instance.startActivity(intent);
    }


    //判断手机网络类型
    public static int getNetworkType(Context context) {
        // -1 when there is no active network, 0 for mobile data, 1 for Wi-Fi, and -1 for any other
        // type, e.g. Ethernet. Reading the active network needs the network-state permission.
        int netType = -1;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            netType = 0;
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        }
        return netType;
    }

    public static boolean matchesEmptyPattern(String string) {
        // Null or empty input returns false before any matching is tried.
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        String pattern = "";
        return string.matches(pattern);
    }

    //判断用户是否登陆
    public static boolean isLoggedIn() {
        // Any stored value that is present, non-empty and not "-1" counts as logged in.
        // handleLoginResult writes "1" and logoutWithMessage writes "-1".
        if (UserInfoPrefs.getIslogin(appContext) == null || UserInfoPrefs.getIslogin(appContext).length() == 0) {
            return false;
        } else {
            return !UserInfoPrefs.getIslogin(appContext).equals("-1");
        }
    }

    //决定主界面使用 NewMainActivity 还是 MainGameActivity
    public static boolean useNewMainActivity() {
        // Only the exact string "1" in the DownFalse preference selects NewMainActivity; null or
        // any other value does not.
        if (UserInfoPrefs.getDownFalse(appContext) == null) {
            return false;
        } else {
            if (UserInfoPrefs.getDownFalse(appContext).equals("1")) {
                return true;
            } else {
                return false;
            }
        }
    }

    //获取用户的会员状态  0是普通会员  1是尊贵会员  -1是没有登录
    public static String getLoginTypeCode() {
        // Example: stored userType "3" while logged in gives "1", userType "1" gives "0", and no
        // stored value gives "-1" even when logged in.
        if (!isLoggedIn() || (UserInfoPrefs.getIsVip(appContext) == null) || (UserInfoPrefs.getIsVip(appContext).length() == 0)) {
            return "-1";
        } else {
            return (UserInfoPrefs.getIsVip(appContext).equals("2") || UserInfoPrefs.getIsVip(appContext).equals("3")) ? "1" : "0";
        }
    }

    //获取手机的mac地址
    public static String getMacAddress(Context context) {
        String macAddress = null;
        // The WifiInfo is taken before the enable/disable toggle below, so the toggle does not
        // change the value read; toggling needs the change-Wi-Fi-state permission. Since Android 6
        // the platform returns a fixed placeholder address here instead of the real one.
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = (wifiMan == null) ? null : wifiMan.getConnectionInfo();
        if (!wifiMan.isWifiEnabled()) {
            // 如果wifi没打开，先打开wifi，再把它关闭
            wifiMan.setWifiEnabled(true);
            wifiMan.setWifiEnabled(false);
        }
        // With no connection info the method returns null, not "", so callers must handle null.
        if (null != wifiInfo) {
            macAddress = wifiInfo.getMacAddress();
        }
        return macAddress;
    }

    //创建设备的唯一识别码
    public static String buildDeviceId() {
        // "35" followed by the last digit of the length of each of 13 Build fields, giving a
        // 15-character string; e.g. a BOARD 12 characters long adds "2". No random input is used,
        // so the same build properties and serial always give the same id.
        String devIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
        String serialNum = "serial";
        String uuid;
        try {
            // SERIAL is read by reflection. Its hashCode becomes the low 64 bits and devIDShort's
            // hashCode the high 64 bits of the UUID, each a 32-bit int sign-extended to long.
            serialNum = android.os.Build.class.getField("SERIAL").get(null).toString();
            uuid = new UUID(devIDShort.hashCode(), serialNum.hashCode()).toString();
        } catch (Exception e)
        {
            // If reading SERIAL fails, the literal "serial" is hashed instead, so every such
            // device with equal build-field lengths gets the same UUID.
            serialNum = "serial";
            uuid = new UUID(devIDShort.hashCode(), serialNum.hashCode()).toString();
        }
        return uuid;
    }


    //应用统计 type为1
    public static void sendAppReportType1(Context context,String sendAppReportUrl,String appId) {
        // Posts {"appId": appId, "type": "1"} to the caller-supplied URL through a new HttpClient
        // instance. The reply is discarded and any failure is only printed.
        try {
            JSONObject request = new JSONObject();
            request.put("appId", appId);
            request.put("type","1");
            HttpClient client = new HttpClient();
            client.request(context, sendAppReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //应用统计 type为2
    public static void sendAppReportType2(Context context,String sendAppReportUrl,String appId) {
        // Same request as sendAppReportType1 with type "2".
        try {
            JSONObject request = new JSONObject();
            request.put("appId", appId);
            request.put("type","2");
            HttpClient client = new HttpClient();
            client.request(context, sendAppReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //应用统计 type为3
    public static void sendAppReportType3(Context context,String sendAppReportUrl,String appId) {
        // Same request again with type "3"; the three methods differ only in that value.
        try {
            JSONObject request = new JSONObject();
            request.put("appId", appId);
            request.put("type","3");
            HttpClient client = new HttpClient();
            client.request(context, sendAppReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //点击统计接口


    public static void reportClick3(Context context) {
        // Posts {"type": "3", "clickId": "0"} to AppConstants.clickReportUrl on a new HttpClient,
        // ignores the reply and prints any failure. The other reportClick methods below follow
        // this pattern.
        try {
            JSONObject request = new JSONObject();
            request.put("type","3");
            request.put("clickId","0");
            HttpClient client = new HttpClient();
            client.request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static void reportClickWithType(Context context, String type) {
        // The caller picks the type, e.g. "5" sends {"type":"5","clickId":"0"}. JSONObject.put
        // with a null value removes the key, so a null type sends only clickId.
        try {
            JSONObject request = new JSONObject();
            request.put("type",type);
            request.put("clickId","0");
            HttpClient client = new HttpClient();
            client.request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void reportClickWithCode(Context context,String type) {
        // Builds exactly the same request as reportClickWithType, so either can be called with the
        // same type string.
        try {
            JSONObject request = new JSONObject();
            request.put("type",type);
            request.put("clickId","0");
            HttpClient client = new HttpClient();
            client.request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void reportClick17(Context context) {
        // Fixed type "17"; runs on the caller's thread and waits for whatever HttpClient.request
        // does before returning.
        try {
            JSONObject request = new JSONObject();
            request.put("type","17");
            request.put("clickId","0");
            HttpClient client = new HttpClient();
            client.request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    public static void reportClick25(Context context) {
        // Fixed type "25"; clickId is always "0" in these click reports.
        try {
            JSONObject request = new JSONObject();
            request.put("type","25");
            request.put("clickId","0");
            HttpClient client = new HttpClient();
            client.request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static void reportClick18(Context context) {
        // Fixed type "18"; exceptions from building or sending are printed and never reach the
        // caller.
        try {
            JSONObject request = new JSONObject();
            request.put("type","18");
            request.put("clickId","0");
            HttpClient client = new HttpClient();
            client.request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportClick19(Context context) {
        // Fixed type "19"; a new HttpClient is created for each report.
        try {
            JSONObject request = new JSONObject();
            request.put("type","19");
            request.put("clickId","0");
            HttpClient client = new HttpClient();
            client.request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportClick20(Context context) {
        // Fixed type "20", same body shape and endpoint as the other click reports.
        try {
            JSONObject request = new JSONObject();
            request.put("type","20");
            request.put("clickId","0");
            HttpClient client = new HttpClient();
            client.request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void reportClick26(Context context) {
        // Fixed type "26".
        try {
            JSONObject request = new JSONObject();
            request.put("type","26");
            request.put("clickId","0");
            HttpClient client = new HttpClient();
            client.request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportClick21(Context context) {
        // Fixed type "21"; the response string is dropped, so a server-side rejection is not
        // noticed here.
        try {
            JSONObject request = new JSONObject();
            request.put("type","21");
            request.put("clickId","0");
            HttpClient client = new HttpClient();
            client.request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void reportClick22(Context context) {
        // Fixed type "22".
        try {
            JSONObject request = new JSONObject();
            request.put("type","22");
            request.put("clickId","0");
            HttpClient client = new HttpClient();
            client.request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void reportClick23(Context context) {
        // Fixed type "23".
        try {
            JSONObject request = new JSONObject();
            request.put("type","23");
            request.put("clickId","0");
            HttpClient client = new HttpClient();
            client.request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    public static void reportClick24(Context context) {
        // Fixed type "24".
        try {
            JSONObject request = new JSONObject();
            request.put("type","24");
            request.put("clickId","0");
            HttpClient client = new HttpClient();
            client.request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportClick7(Context context) {
        // Fixed type "7"; same clickReportUrl endpoint as the numbered reports around it.
        try {
            JSONObject request = new JSONObject();
            request.put("type","7");
            request.put("clickId","0");
            HttpClient client = new HttpClient();
            client.request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportClick8(Context context) {
        // Fixed type "8".
        try {
            JSONObject request = new JSONObject();
            request.put("type","8");
            request.put("clickId","0");
            HttpClient client = new HttpClient();
            client.request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void reportEvent30(Context context) {
        // The event reports differ from the click reports: the body holds only "type", with no
        // clickId, and they share HttpClient.getInstance() instead of creating a client. They
        // still post to AppConstants.clickReportUrl.
        try {
            JSONObject request = new JSONObject();
            request.put("type","30");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void reportEvent34(Context context) {
        // Event type "34"; failures are printed and swallowed like the others.
        try {
            JSONObject request = new JSONObject();
            request.put("type","34");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static void reportEvent35(Context context) {
        // Event type "35".
        try {
            JSONObject request = new JSONObject();
            request.put("type","35");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void reportEvent36(Context context) {
        // Event type "36".
        try {
            JSONObject request = new JSONObject();
            request.put("type","36");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void reportEvent37(Context context) {
        // Event type "37".
        try {
            JSONObject request = new JSONObject();
            request.put("type","37");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static void reportEvent38(Context context) {
        // Event type "38".
        try {
            JSONObject request = new JSONObject();
            request.put("type","38");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static void reportEvent39(Context context) {
        // Event type "39".
        try {
            JSONObject request = new JSONObject();
            request.put("type","39");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void reportEvent40(Context context) {
        // Event type "40".
        try {
            JSONObject request = new JSONObject();
            request.put("type","40");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static void reportEvent41(Context context) {
        // Event type "41".
        try {
            JSONObject request = new JSONObject();
            request.put("type","41");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static void reportEvent43(Context context) {
        // Event type "43"; no method in this class sends "42".
        try {
            JSONObject request = new JSONObject();
            request.put("type","43");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportEvent44(Context context) {
        // Event type "44".
        try {
            JSONObject request = new JSONObject();
            request.put("type","44");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void reportEvent45(Context context) {
        // Event type "45".
        try {
            JSONObject request = new JSONObject();
            request.put("type","45");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportEvent46(Context context) {
        // Event type "46".
        try {
            JSONObject request = new JSONObject();
            request.put("type","46");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportEvent47(Context context) {
        // Event type "47".
        try {
            JSONObject request = new JSONObject();
            request.put("type","47");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportEvent48(Context context) {
        // Event type "48".
        try {
            JSONObject request = new JSONObject();
            request.put("type","48");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void reportEvent49(Context context) {
        // Event type "49".
        try {
            JSONObject request = new JSONObject();
            request.put("type","49");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void reportEvent50(Context context) {
        // Event type "50".
        try {
            JSONObject request = new JSONObject();
            request.put("type","50");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportEvent51(Context context) {
        // Event type "51".
        try {
            JSONObject request = new JSONObject();
            request.put("type","51");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportEvent52(Context context) {
        // Event type "52".
        try {
            JSONObject request = new JSONObject();
            request.put("type","52");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void reportEvent53(Context context) {
        // Event type "53".
        try {
            JSONObject request = new JSONObject();
            request.put("type","53");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportEvent54(Context context) {
        // Event type "54".
        try {
            JSONObject request = new JSONObject();
            request.put("type","54");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportEvent55(Context context) {
        // Event type "55".
        try {
            JSONObject request = new JSONObject();
            request.put("type","55");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportEvent56(Context context) {
        // Event type "56".
        try {
            JSONObject request = new JSONObject();
            request.put("type","56");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void reportEvent57(Context context) {
        // Event type "57".
        try {
            JSONObject request = new JSONObject();
            request.put("type","57");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void reportEvent58(Context context) {
        // Event type "58".
        try {
            JSONObject request = new JSONObject();
            request.put("type","58");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static void reportEvent59(Context context) {
        // Event type "59".
        try {
            JSONObject request = new JSONObject();
            request.put("type","59");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void reportEvent60(Context context) {
        // Event type "60".
        try {
            JSONObject request = new JSONObject();
            request.put("type","60");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void reportEvent61(Context context) {
        // Event type "61".
        try {
            JSONObject request = new JSONObject();
            request.put("type","61");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void reportEvent62(Context context) {
        // Event type "62".
        try {
            JSONObject request = new JSONObject();
            request.put("type","62");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void reportEvent63(Context context) {
        // Event type "63".
        try {
            JSONObject request = new JSONObject();
            request.put("type","63");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportEvent64(Context context) {
        // Event type "64".
        try {
            JSONObject request = new JSONObject();
            request.put("type","64");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void reportEvent65(Context context) {
        // Event type "65".
        try {
            JSONObject request = new JSONObject();
            request.put("type","65");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void reportEvent66(Context context) {
        // Event type "66", the highest event number sent from this class; the request waits on the
        // shared client like every other event report.
        try {
            JSONObject request = new JSONObject();
            request.put("type","66");
            HttpClient.getInstance().request(context, AppConstants.clickReportUrl, request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




}
