/*
 * Stand-in for the one-click sign-in SDK's entry point (public API), written from its callers
 * (MyLoginActivity; the app's init). init hands on to the SDK's own init.SdkInitializer, whose
 * account-init server address is the setting ApiUrls.ACCOUNT_INIT_URL; its result (1022 = ready)
 * goes to the InitListener on the init worker thread.
 *
 * The carrier gateway that takes the phone number over mobile data can't be reached here, and no
 * sign-in page is shown: openLoginAuth completes the sign-in at once, on the main thread, with
 * code 1000 and the JSON {appId, accessToken, telecom, timestamp, randoms, version, device, sign}:
 * appId is the app id given to init, accessToken the SIM's line number (without "+86") as URL-safe
 * Base64 without padding (the app's server decodes it to the number), telecom the SIM's carrier
 * ("CMCC", "CUCC", "CTCC" or "Unknown_Operator"), version "2.1.3", device the model, and sign the
 * SDK's SignUtils.sign of the other seven fields under the app key given to init. It answers
 * 1003 before a successful init, and 1023 when the line number is unknown (no SIM number, or
 * READ_PHONE_STATE not granted).
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.chuanglan.shanyan_sdk.init.SdkInitializer;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.chuanglan.shanyan_sdk.utils.CodeUtils;
import com.chuanglan.shanyan_sdk.utils.PhoneUtils;
import com.chuanglan.shanyan_sdk.utils.SignUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class OneKeyLoginManager {

    private static volatile OneKeyLoginManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final AtomicInteger requestId = new AtomicInteger();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Context context;
    private String appId;
    private String appKey;
    private volatile boolean initialized;
    private ShanYanUIConfig authThemeConfig;
    private boolean loadingVisible;

    public static OneKeyLoginManager getInstance() {
        if (instance == null) {
            synchronized (OneKeyLoginManager.class) {
                if (instance == null) {
                    instance = new OneKeyLoginManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String appId, String appKey, final InitListener listener) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appKey = appKey;
        SdkInitializer initializer = SdkInitializer.getInstance();
        initializer.configure(this.context, appId, appKey);
        initializer.setCallback(new SdkInitializer.InitListener() {
            @Override
            public void onResult(int code, int requestId, String msg, String api) {
                listener.getInitStatus(code, msg);
            }

            @Override
            public void onDispatch(int code, int requestId, String msg, String cmccAppid, String cmccAppkey,
                                   String cuccAppid, String cuccAppkey, String ctccAppid, String ctccAppkey,
                                   String clientAppid, String clientAppkey) {
                initialized = code == 1022;
                listener.getInitStatus(code, msg);
            }

            @Override
            public void onStart() {
            }
        });
        initializer.startInit(executor, requestId.incrementAndGet());
    }

    /**
     * The look of the sign-in page.
     */
    public void setAuthThemeConfig(ShanYanUIConfig config) {
        this.authThemeConfig = config;
    }

    /**
     * Whether the sign-in page shows its loading indicator after the sign-in button is tapped.
     */
    public void setLoadingVisibility(boolean visible) {
        this.loadingVisible = visible;
    }

    /**
     * Signs in with the device's number; the answer goes to listener on the main thread.
     */
    public void openLoginAuth(int timeOut, final OneKeyLoginListener listener) {
        final int code;
        String result;
        String number = context == null ? "" : PhoneUtils.getMobileNumber(context);
        if (!initialized) {
            code = 1003;
            result = "SDK未初始化成功";
        } else if (number.isEmpty()) {
            code = 1023;
            result = "未获取到本机号码";
        } else {
            code = 1000;
            result = loginResult(number);
        }
        final String answer = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.getOneKeyLoginStatus(code, answer);
            }
        });
    }

    private String loginResult(String number) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("appId", appId);
        fields.put("accessToken", Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
        fields.put("telecom", PhoneUtils.getOperatorType(context));
        fields.put("timestamp", CodeUtils.getTimestamp());
        fields.put("randoms", CodeUtils.getRandoms());
        fields.put("version", "2.1.3");
        fields.put("device", PhoneUtils.getDeviceModel());
        String sign = SignUtils.sign(fields, appKey);
        try {
            JSONObject json = new JSONObject(fields);
            json.put("sign", sign);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
