/*
 * Sends a signed error report for a trade type, code and message on an executor the caller
 * supplies. A caller gets the shared instance, calls init to store the Context and executor, then
 * calls reportError. Each report runs as one background task that gathers device and operator
 * details, reads the app id and key from stored preferences, signs the fields and posts them to
 * the error-report endpoint. Results are only logged, and an exception inside the task is printed
 * and dropped.
 */
package com.chuanglan.shanyan_sdk.init;

import android.content.Context;

import com.chuanglan.shanyan_sdk.ApiUrls;
import com.chuanglan.shanyan_sdk.http.HttpCallback;
import com.chuanglan.shanyan_sdk.http.HttpClient;
import com.chuanglan.shanyan_sdk.http.ParamBuilder;
import com.chuanglan.shanyan_sdk.utils.CodeUtils;
import com.chuanglan.shanyan_sdk.utils.LogUtils;
import com.chuanglan.shanyan_sdk.utils.PhoneUtils;
import com.chuanglan.shanyan_sdk.utils.SignUtils;
import com.chuanglan.shanyan_sdk.utils.SpUtils;
import com.chuanglan.shanyan_sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 错误上报管理模块
 */
public class ErrorReporter {
    private ExecutorService executor;
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ErrorReporter instance;
    private Context context;
    public static ErrorReporter getInstance(){
        if(instance == null){
            synchronized (ErrorReporter.class) {
                if(instance == null){
                    instance = new ErrorReporter();
                }
            }
        }
        return instance;
    }
    
    
    /**
     * Only the Context and executor are kept; the credentials a report uses are read from
     * preferences each time the report runs.
     */
    public void init(Context context, String appId, String appKey, ExecutorService executor){
        this.context = context;
        this.executor = executor;
    }

    
    public void reportError(final String tradeType, final String code, final String msg){

            // init must have run first, since the executor is set only there.
            executor.execute(new Runnable() {
                public void run() {
                    try {

                    //请求参数
                    String randoms = CodeUtils.getRandoms();
                    String timestamp = CodeUtils.getTimestamp();
                    // The sequence number is the random string followed by the timestamp, joined
                    // as text.
                    String sequenceNum = randoms + timestamp;
                    String device = PhoneUtils.getDeviceModel();
                    String telecom = PhoneUtils.getOperatorType(context);
                    String mobile = PhoneUtils.getMobileNumber(context);
                    String osVersion = PhoneUtils.getOsVersion();
                    String errorTime = CodeUtils.getTimestamp();
                    // With the empty-string default, a missing stored value fails the emptiness
                    // check below and nothing is sent.
                    String appId  = (String) SpUtils.get(context, "clientAppId", new String());
                    String appKey  = (String) SpUtils.get(context, "clientAppkey", new String());


                            Map<String, Object> mapSign = new HashMap<String, Object>();
                            mapSign.put("appId", appId);
                            mapSign.put("randoms", randoms);
                            mapSign.put("timestamp", timestamp);
                            mapSign.put("sequenceNum", sequenceNum);
                            mapSign.put("device", device);
                            mapSign.put("osVersion", osVersion);
                            mapSign.put("tradeType", tradeType);
                            mapSign.put("telecom", telecom);
                            mapSign.put("mobile", mobile);
                            mapSign.put("code", code);
                            mapSign.put("msg", msg);
                            mapSign.put("errorTime", errorTime);
                            // The signature covers all twelve fields in mapSign and is keyed by
                            // appKey, so the request built below must carry the same values.
                            String sign = SignUtils.sign(mapSign,appKey );

                            // Sending needs appId, appKey, randoms, timestamp and the operator
                            // type to be non-empty; device, mobile and the message may be empty.
                            if(!StringUtils.isEmpty(appId)&&!StringUtils.isEmpty(appKey)&&!StringUtils.isEmpty(randoms)&&!StringUtils.isEmpty(timestamp)&&!StringUtils.isEmpty(telecom)){
                                Map<String, String> mapParams = ParamBuilder.getInstance().buildTradeReportParams(appId,randoms,timestamp,sequenceNum, device,osVersion,tradeType,telecom,mobile,code,msg,errorTime,sign);
                                new HttpClient(ApiUrls.errorReport).post(mapParams,new HttpCallback() {
                                    @Override
                                    public void onFailure(String failStr) {
                                        LogUtils.print("setLoginStatuslistener","错误上报失败------->"+failStr.toString());
                                    }
                                    @Override
                                    public void onText(String successStr) {
                                        LogUtils.print("setLoginStatuslistener","错误上报成功------->"+successStr);
                                    }
                                });
                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }
}
