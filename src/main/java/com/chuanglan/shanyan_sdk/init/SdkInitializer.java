/*
 * Initializes a one-tap login service by getting per-carrier credentials and handing them to a
 * listener. A caller calls configure, then setCallback, then startInit. startInit runs initSDK on
 * the given executor. initSDK reuses credentials cached through SpUtils when they are complete,
 * belong to the same client app and are younger than the stored initFlag seconds. Otherwise
 * requestInit signs the request parameters and postAccountInit posts them to the account-init URL.
 * A successful response stores flags, credentials and a timestamp, then runs SDKManager.init. Both
 * paths end in checkSwitchAndFinish, which reports through onDispatch; errors go through onResult.
 * All state lives in fields of one shared instance.
 */
package com.chuanglan.shanyan_sdk.init;

import android.content.Context;

import com.chuanglan.shanyan_sdk.ApiUrls;
import com.chuanglan.shanyan_sdk.http.HttpCallback;
import com.chuanglan.shanyan_sdk.http.HttpClient;
import com.chuanglan.shanyan_sdk.http.ParamBuilder;
import com.chuanglan.shanyan_sdk.utils.CodeUtils;
import com.chuanglan.shanyan_sdk.utils.NetworkUtils;
import com.chuanglan.shanyan_sdk.utils.PhoneUtils;
import com.chuanglan.shanyan_sdk.utils.SignUtils;
import com.chuanglan.shanyan_sdk.utils.SpUtils;
import com.chuanglan.shanyan_sdk.utils.StringUtils;
import com.sdk.base.module.manager.SDKManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪验SDK初始化入口
 */
public class SdkInitializer {
    //本模块需要使用到的全局变量
    private String clientAppId;
    /**
     * Set only by configure; initSDK stops with 1016 or 1017 when either client value is empty.
     */
    private String clientAppKey;
    /**
     * The six carrier values are read from storage in initSDK and overwritten in memory by a
     * successful account-init response before they are validated.
     */
    private String cmccAppId;
    private String cmccAppKey;
    private String ctccAppId;
    private String ctccAppKey;
    private String cuccAppId;
    private String cuccAppKey;
    /**
     * Server-issued pair, cached under "appId" and "appKey" and passed to onDispatch in its last
     * two arguments.
     */
    private String appId;
    private String appKey;
    /**
     * Set by configure and used for every SpUtils, device and network call, so configure must run
     * before startInit.
     */
    private Context context;
    private InitListener callback;
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile SdkInitializer instance;

    //初始化返回的通道运营商类型信息
    public final static String CARRIER_CMCC = "CMCC";
    /**
     * Compared with PhoneUtils.getOperatorType in checkSwitchAndFinish to decide which carrier
     * switch applies to this device.
     */
    public final static String CARRIER_CTCC = "CTCC";
    public final static String CARRIER_CUCC = "CUCC";
    public final static String CARRIER_UNKNOWN = "Unknown_Operator";

    /**
     * Receives onStart first, then exactly one onResult or onDispatch for each run that reaches
     * initSDK.
     */
    public interface InitListener {
        /**
         * 接口调用事件通知
         *
         * @param code      状态码
         * @param requestId 请求id
         * @param msg       消息
         * @param api       请求接口，无则为"-1"
         */
        void onResult(int code, int requestId, String msg, String api);

        /**
         * 接口调用分发事件通知
         *
         * @param code        状态码
         * @param requestId   请求id
         * @param msg         消息
         * @param cmccAppid   移动appid
         * @param cmccAppkey  移动AppKEY
         * @param cuccAppid   联通appid
         * @param cuccAppkey  联通AppKEY
         * @param ctccAppid   电信appid
         * @param ctccAppkey  电信AppKEY
         * @param clientAppid 闪验appid
         * @param clientAppkey 闪验AppKEY
         */
        void onDispatch(int code, int requestId, String msg, String cmccAppid, String cmccAppkey, String cuccAppid, String cuccAppkey, String ctccAppid, String ctccAppkey, String clientAppid, String clientAppkey);

        /**
         * 开始进行初始化
         */
        void onStart();
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static SdkInitializer getInstance() {
        // The second null check inside the lock keeps two racing threads from each creating an
        // instance.
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * 设置监听结果
     *
     * @param callback
     * @return
     */
    public SdkInitializer setCallback(InitListener callback) {
        // Replaces any earlier listener. It returns the shared instance so calls can be chained.
        this.callback = callback;
        return instance;
    }

    /**
     * 事件通知
     *
     * @param code
     * @param requestId
     * @param msg
     * @param api
     */
    public void notifyResult(int code, int requestId, String msg, String api) {
        // With no listener set, results are dropped without notice.
        if (callback != null) {
            callback.onResult(code, requestId, msg, api);
        }
    }

    /**
     * 初始化SDK配置
     *
     * @param context  上下文
     * @param appId    前台分配appid
     * @param appKey   前台分配appKey
     */
    public void configure(Context context, String appId, String appKey) {
        // Only stores values; nothing is validated or sent until startInit.
        this.clientAppId = appId;
        this.clientAppKey = appKey;
        this.context = context;
    }


    /**
     * Every listener call from initSDK comes from the executor thread running the runnable, and
     * exceptions there become result 1014.
     */
    public void startInit(ExecutorService eventExecutor, int requestId) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    notifyStart();
                    initSDK(context, requestId);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyResult(1014, requestId, "initstart()" + e.toString(), "-1");
                }
            }
        };
        // When the network check fails, nothing is submitted and no listener method is called at
        // all.
        if (NetworkUtils.check(context, 0)) {
            eventExecutor.execute(r);
        }
    }

    /**
     * 获取PackageName 和  AppSignature并调用上自己AccountInit接口
     *
     * @param requestId
     */
    private void requestInit(int requestId) {
        // Timestamp and randoms are signed here and also sent in the request, so both must be the
        // same values.
        String timestamp = CodeUtils.getTimestamp();
        String randoms = CodeUtils.getRandoms();
        String packageName = DeviceUtils.getPackageName(context);
        String appSignature = DeviceUtils.getPackageSign(context);
        // Every entry here takes part in the signature, so a key or value changed here must also
        // change in the params built in postAccountInit.
        Map<String, Object> signMap = new HashMap<>();// 参与签名参数的Map
        signMap.put("appId", clientAppId);
        signMap.put("client", "2");
        // Signed under the key "bundleld" with an empty value, while postAccountInit gets "" as
        // bundleId.
        signMap.put("bundleld", "");
        signMap.put("packageName", packageName);
        signMap.put("randoms", randoms);
        signMap.put("timestamp", timestamp);
        // Must match the version string passed to buildPackageParams, or the signed and sent
        // values differ.
        signMap.put("version", "2.1.3");
        signMap.put("packageSign", appSignature);
        // Signed with clientAppKey, so an empty key has already been rejected by initSDK.
        String sign = SignUtils.sign(signMap, clientAppKey);

        postAccountInit(clientAppId, appSignature, timestamp, randoms, "2", packageName, "", sign, requestId);
    }

    /**
     * 初始化SO方案SDK
     *
     * @param context  上下文
     * @param requestId 请求id
     */
    private void initSDK(Context context, int requestId) {
        try {
            // Missing keys come back as empty strings, which makes the cache check below fail and
            // forces a network request.
            cmccAppId = (String) SpUtils.get(context, "cmccAppid", new String());
            cmccAppKey = (String) SpUtils.get(context, "cmccAppkey", new String());
            ctccAppId = (String) SpUtils.get(context, "ctccAppid", new String());
            ctccAppKey = (String) SpUtils.get(context, "ctccAppkey", new String());
            cuccAppId = (String) SpUtils.get(context, "cuccAppid", new String());
            cuccAppKey = (String) SpUtils.get(context, "cuccAppkey", new String());
            String initAppid = (String) SpUtils.get(context, "clientAppId", new String());
            String initAppkey = (String) SpUtils.get(context, "clientAppkey", new String());
            appId = (String) SpUtils.get(context, "appId", new String());
            appKey = (String) SpUtils.get(context, "appKey", new String());
            // Checked after loading the cache so the caller sees a configuration error even when
            // cached values exist.
            if (StringUtils.isEmpty(clientAppId)) {
                notifyResult(1016, requestId, "APPID为空，请配置APPID", "-1");
                return;
            }

            if (StringUtils.isEmpty(clientAppKey)) {
                notifyResult(1017, requestId, "AppKey为空，请配置AppKey", "-1");
                return;
            }
            /*判断之前是否有获取过秘钥，如果没有或者秘钥发生变化则重新至账号平台进行获取*/
            if (!StringUtils.isEmpty(cmccAppId) && !StringUtils.isEmpty(cmccAppKey) && !StringUtils.isEmpty(ctccAppId) && !StringUtils.isEmpty(ctccAppKey)
                    && !StringUtils.isEmpty(cuccAppId) && !StringUtils.isEmpty(cuccAppKey) && !StringUtils.isEmpty(appId) && !StringUtils.isEmpty(appKey)
                    && clientAppId.equals(initAppid) && clientAppKey.equals(initAppkey)) {
                // The default of 1 ms makes the interval equal to nearly the whole current epoch
                // in seconds, so a missing timestamp never counts as fresh.
                long initTimeStart = (long) SpUtils.get(context, "initTimestart", 1L);
                // The cache lifetime in seconds, stored from the server's initFlag and defaulting
                // to one hour.
                long flag = (long) SpUtils.get(context, "initFlag", 60 * 60L);
                long nowtime = System.currentTimeMillis();
                // Example: start stored 1,800,000 ms ago gives interval 1800 s, below the default
                // 3600, so the cached credentials are dispatched without a request.
                long interval = (nowtime - initTimeStart) / 1000;
                if (interval < flag) {
                    // Dispatches the cached credentials and skips the network request.
                    checkSwitchAndFinish(requestId);
                    return;
                }
            } else {
                // Records the new client identity so the next run can tell whether the cache
                // belongs to it; stale carrier values stay stored until a successful response
                // replaces them.
                SpUtils.put(context, "clientAppId", clientAppId);
                SpUtils.put(context, "clientAppkey", clientAppKey);
            }
            // Reached when the cache is incomplete, belongs to another client, or has expired.
            requestInit(requestId);
        } catch (Exception e) {
            e.printStackTrace();
            notifyResult(1014, requestId, "initSYSDK()" + e.toString(), "-1");
        }
    }

    /**
     * 请求前台AccountInit接口得到appid和秘钥
     *
     * @param packageSign 应用签名
     * @param client      平台标识
     * @param packageName 包名
     * @param sign        签名
     */
    private void postAccountInit(String appid, String packageSign, String timestamp, String randoms, String client, String packageName, String bundleId, String sign, int requestId) {
        // Client is sent as "2", matching the signed value.
        Map<String, String> params = ParamBuilder.getInstance().buildPackageParams(packageSign, "2.1.3", appid, timestamp, randoms, client, packageName, bundleId, sign);
        new HttpClient(ApiUrls.ACCOUNT_INIT_URL).post(params, new HttpCallback() {

            @Override
            public void onFailure(String result) {
                // Transport failures give 1007 and never touch cached state.
                notifyResult(1007, requestId, result, "flash/v2/accountInit");
            }

            @Override
            public void onText(String result) {
                // Defaults used when the body is empty: code 1002 with the raw body as the
                // message.
                int code = 1002;
                String data = "-1";
                try {
                    if (!StringUtils.isEmpty(result)) {
                        JSONObject obj = new JSONObject(result);
                        // A missing retCode reads as 0 and takes the success path.
                        int retCode = obj.optInt("retCode");
                        if (retCode == 0) {
                            // getJSONObject throws JSONException when "data" is absent, which
                            // lands in the 1014 branch.
                            JSONObject dataObj = obj.getJSONObject("data");
                            if (dataObj != null) {
                                // optString gives "" for absent keys, so missing credentials
                                // become empty and fail the check below.
                                cmccAppId = dataObj.optString("cmccAppid");
                                cmccAppKey = dataObj.optString("cmccAppkey");
                                cuccAppId = dataObj.optString("cuccAppid");
                                cuccAppKey = dataObj.optString("cuccAppkey");
                                ctccAppId = dataObj.optString("ctccAppid");
                                ctccAppKey = dataObj.optString("ctccAppkey");
                                appId = dataObj.optString("appId");
                                appKey = dataObj.optString("appKey");
                                // Flags arrive as strings. Each present one is stored as a long,
                                // and a non-numeric value makes Long.parseLong throw.
                                String reportFlag = dataObj.optString("reportFlag");
                                String cmccPreFlag = dataObj.optString("cmccPreFlag");
                                String cuccPreFlag = dataObj.optString("cuccPreFlag");
                                String ctccPreFlag = dataObj.optString("ctccPreFlag");
                                String initFlag = dataObj.optString("initFlag");
                                String authPageFlag = dataObj.optString("authPageFlag");
                                String preFailFlag = dataObj.optString("preFailFlag");
                                String ispStatus = dataObj.optString("ispStatus");
                                if (!StringUtils.isEmpty(authPageFlag)) {
                                    SpUtils.put(context, "authPageFlag", Long.parseLong(authPageFlag));
                                }
                                if (!StringUtils.isEmpty(reportFlag)) {
                                    SpUtils.put(context, "reportFlag", Long.parseLong(reportFlag));
                                }
                                if (!StringUtils.isEmpty(cmccPreFlag)) {
                                    SpUtils.put(context, "cmccPreFlag", Long.parseLong(cmccPreFlag));
                                }
                                if (!StringUtils.isEmpty(cuccPreFlag)) {
                                    SpUtils.put(context, "cuccPreFlag", Long.parseLong(cuccPreFlag));
                                }
                                if (!StringUtils.isEmpty(ctccPreFlag)) {
                                    SpUtils.put(context, "ctccPreFlag", Long.parseLong(ctccPreFlag));
                                }
                                // An absent or "0" initFlag is stored as 3600, so the cache
                                // lifetime is never zero.
                                if (!StringUtils.isEmpty(initFlag) && !"0".equals(initFlag)) {
                                    SpUtils.put(context, "initFlag", Long.parseLong(initFlag));
                                } else {
                                    SpUtils.put(context, "initFlag", (long) (60 * 60));
                                }
                                if (!StringUtils.isEmpty(preFailFlag)) {
                                    SpUtils.put(context, "preFailFlag", Long.parseLong(preFailFlag));
                                }
                                // One digit per carrier in the order cmcc, cucc, ctcc; for example
                                // "101" stores switches 1, 0, 1. Strings of any other length leave
                                // the earlier switches unchanged.
                                if (StringUtils.isNotEmpty(ispStatus) && ispStatus.length() == 3) {
                                    SpUtils.put(context, "cmccSwitch", Integer.parseInt(String.valueOf(ispStatus.charAt(0))));
                                    SpUtils.put(context, "cuccSwitch", Integer.parseInt(String.valueOf(ispStatus.charAt(1))));
                                    SpUtils.put(context, "ctccSwitch", Integer.parseInt(String.valueOf(ispStatus.charAt(2))));
                                }
                            } else {
                                notifyResult(1002, requestId, result, "flash/v2/accountInit");
                                return;
                            }
                            // Only the six carrier values are required; an empty appId or appKey
                            // still passes and is cached.
                            if (StringUtils.isEmpty(cmccAppId) || StringUtils.isEmpty(cmccAppKey) || StringUtils.isEmpty(ctccAppId) || StringUtils.isEmpty(ctccAppKey)
                                    || StringUtils.isEmpty(cuccAppId) || StringUtils.isEmpty(cuccAppKey)) {
                                notifyResult(1002, requestId, result, "flash/v2/accountInit");
                                return;
                            }
                            SDKManager.setDebug(true);
                            // SDKManager gets the cucc key before the cucc id in its argument
                            // order.
                            SDKManager.init(context, cuccAppKey, cuccAppId);

                            // Timestamp and credentials are stored only after validation passes,
                            // so a rejected response leaves the previous cache in place.
                            SpUtils.put(context, "initTimestart", System.currentTimeMillis());
                            SpUtils.put(context, "cmccAppid", cmccAppId);
                            SpUtils.put(context, "cmccAppkey", cmccAppKey);
                            SpUtils.put(context, "ctccAppid", ctccAppId);
                            SpUtils.put(context, "ctccAppkey", ctccAppKey);
                            SpUtils.put(context, "cuccAppid", cuccAppId);
                            SpUtils.put(context, "cuccAppkey", cuccAppKey);
                            SpUtils.put(context, "appId", appId);
                            SpUtils.put(context, "appKey", appKey);
                            // The same final step as the cache path, so both paths report
                            // identically.
                            checkSwitchAndFinish(requestId);

                            return;
                        } else {
                            // A nonzero retCode gives 1019, with the raw body as the message.
                            code = 1019;
                        }
                        data = result;
                    } else {
                        data = result;
                    }
                    notifyResult(code, requestId, data, "flash/v2/accountInit");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // JSON parse errors give 1014 with the exception text instead of the body.
                    notifyResult(1014, requestId, e.toString(), "flash/v2/accountInit");
                }
            }

        });
    }

    /**
     * 初始化开始后回调对应的说明
     */
    private void notifyStart() {
        // Called before initSDK so the listener hears about the start even if a configuration
        // error follows at once.
        if (callback != null)
            callback.onStart();
    }

    /**
     * 检查当前运营商通道是否开启，并通过onDispatch回调初始化结果
     */
    private void checkSwitchAndFinish(int requestId) {
        // Example: stored ctccSwitch 0 on a device reporting CTCC gives 1001. With every switch
        // unset, each defaults to 1 and the result is 1022.
        int code = 0;
        String data = "-1";
        // Only an explicit 0 closes a channel, and only when the device's operator matches that
        // carrier.
        int ctccSwitch = (int) SpUtils.get(context, "ctccSwitch", 1);
        int cmccSwitch = (int) SpUtils.get(context, "cmccSwitch", 1);
        int cuccSwitch = (int) SpUtils.get(context, "cuccSwitch", 1);
        // Operator checks run in the order ctcc, cmcc, cucc, and only the first closed match is
        // reported.
        if (ctccSwitch == 0 && PhoneUtils.getOperatorType(context).equals(CARRIER_CTCC)) {
            code = 1001;
            data = "电信运营商通道未开启";
        } else if (cmccSwitch == 0 && PhoneUtils.getOperatorType(context).equals(CARRIER_CMCC)) {
            code = 1001;
            data = "移动运营商通道未开启";
        } else if (cuccSwitch == 0 && PhoneUtils.getOperatorType(context).equals(CARRIER_CUCC)) {
            code = 1001;
            data = "联通运营商通道未开启";
        } else {
            // 1022 is the success code and goes out through onDispatch, not onResult.
            code = 1022;
            data = "初始化成功";
        }
        // Credentials are sent even on 1001, taken from the fields set by the cache load or the
        // server response.
        dispatchResult(code, requestId, data, cmccAppId, cmccAppKey, cuccAppId, cuccAppKey, ctccAppId, ctccAppKey, appId, appKey);
    }

    /**
     * 初始化下发结果回调说明
     *
     * @param code
     * @param requestId
     * @param msg
     * @param cmccAppId
     * @param cmccAppKey
     * @param cuccAppId
     * @param cuccAppKey
     * @param ctccAppId
     * @param ctccAppKey
     * @param appId
     * @param appKey
     */
    private void dispatchResult(int code, int requestId, String msg, String cmccAppId, String cmccAppKey, String cuccAppId, String cuccAppKey, String ctccAppId, String ctccAppKey, String appId, String appKey) {
        // Like notifyResult, the dispatch is dropped when no listener has been set.
        if (callback != null) {
            callback.onDispatch(code, requestId, msg, cmccAppId, cmccAppKey, cuccAppId, cuccAppKey, ctccAppId, ctccAppKey, appId, appKey);
        }
    }

}
