/*
 * Posts a signed record of one request (URL, timings, response code, network state, device and
 * package identity) to a full-data endpoint, rate-limited by values kept in shared preferences.
 * After getInstance and init supply the Context, app credentials and executor, report builds a
 * task that assembles the record as JSON, signs it with appKey and posts it. report then uses the
 * "reportFlag" and "reportTimestart" preferences to decide whether to run the task now. A separate
 * single-thread executor serves writeLog, which appends lines to a daily log file and prunes old
 * files.
 */
package com.chuanglan.shanyan_sdk.init;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.chuanglan.shanyan_sdk.ApiUrls;
import com.chuanglan.shanyan_sdk.http.HttpCallback;
import com.chuanglan.shanyan_sdk.http.HttpClient;
import com.chuanglan.shanyan_sdk.http.ParamBuilder;
import com.chuanglan.shanyan_sdk.utils.LogUtils;
import com.chuanglan.shanyan_sdk.utils.SignUtils;
import com.chuanglan.shanyan_sdk.utils.SpUtils;
import com.chuanglan.shanyan_sdk.utils.StringUtils;
import com.chuanglan.shanyan_sdk.utils.CodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 全量上报管理模块
 */
public class FullReporter {
    private ExecutorService executor;
    /**
     * Each init call creates a new one. Its single thread keeps appends to the daily file in order
     * and keeps the non-thread-safe SimpleDateFormat on one thread.
     */
    private ExecutorService logExecutor;
    private DateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd");
    private String appId;
    private String appKey;
    private static volatile FullReporter instance;

    private Context context;

    public static FullReporter getInstance() {
        if (instance == null) {
            // Double-checked locking: the volatile field lets the unlocked first check see a fully
            // built instance, and the second check under the lock stops two threads from each
            // creating one.
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new FullReporter();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String appId, String appKey, ExecutorService executor) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.executor = executor;
        logExecutor = Executors.newSingleThreadExecutor();
    }

    public void report(final String reqUrl, final String reqTime, final String resTime,
            final String resCode, final String resDesc, final String status,final String accessToken,final String processName) {
        try{
            // The task is only built here and runs only if the rate check below submits it; its
            // device and network fields are read when it runs on the executor.
            Runnable reportTask = new Runnable() {
                @Override
                public void run() {

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("osVersion", Build.VERSION.RELEASE);
                        jsonObject.put("device", "Android" + " " + Build.BRAND+" "+Build.MODEL);
                        jsonObject.put("sdkVersion", "2.1.3");
                        jsonObject.put("sdkMode", "0");
                        jsonObject.put("processName", processName);
                        jsonObject.put("accessToken", accessToken);
                        jsonObject.put("netState", DeviceInfo.getInstance().getNetState());
                        jsonObject.put("reqUrl", reqUrl);
                        jsonObject.put("reqTime", reqTime);
                        jsonObject.put("resTime", resTime);
                        jsonObject.put("resCode", resCode);
                        jsonObject.put("resDesc", resDesc);
                        jsonObject.put("status", status);
                        jsonObject.put("OperatorSection", DeviceInfo.getInstance().getOperator());
                        jsonObject.put("deviceID",DeviceInfo.getInstance().getDeviceId());
                        jsonObject.put("packageName", DeviceUtils.getPackageName(context));
                        jsonObject.put("packageSign", DeviceUtils.getPackageSign(context));
                        jsonObject.put("appPlatform ", "2");
                    } catch (Exception e) {
                        // A failure while filling the JSON is printed, and the record is still
                        // sent with the fields added before it.
                        e.printStackTrace();
                    }

                    //请求参数
                    String wsAppId = appId;
                    String randoms = CodeUtils.getRandoms();
                    String timestamp = CodeUtils.getTimestamp();
                    String content = jsonObject.toString();
                    Map<String, Object> mapSign = new HashMap<String, Object>();
                    mapSign.put("action", "flash_fullData_report");
                    mapSign.put("version", "2.1.3");
                    mapSign.put("wsAppId", wsAppId);
                    mapSign.put("randoms", randoms);
                    mapSign.put("timestamp", timestamp);
                    mapSign.put("content", content);
                    // The signature covers action, version, wsAppId, randoms, timestamp and the
                    // JSON content, keyed by appKey; the request built below carries the same
                    // values.
                    String sign = SignUtils.sign(mapSign, appKey);
                    LogUtils.print("fullReport", "request: " + randoms);
                    if(!StringUtils.isEmpty(appId)&&!StringUtils.isEmpty(appKey)&&!StringUtils.isEmpty(randoms)&&!StringUtils.isEmpty(timestamp)){
                        Map<String, String> mapParams = ParamBuilder.getInstance().buildFlashDataParams("2.1.3",wsAppId,randoms,timestamp,content,sign);
                        new HttpClient(ApiUrls.fullReport).post(mapParams,new HttpCallback() {
                            @Override
                            public void onFailure(String failStr) {
                                LogUtils.print("fullReport", "onFailure");
                            }
                            @Override
                            public void onText(String strSuccess) {
                                LogUtils.print("fullReport", "onSuccess");
                            }
                        });
                    }



                }
            };
            // reportFlag sets the policy: -1 turns reporting off, 0 reports on every call, and any
            // other value is the minimum number of seconds between reports, so the default of 1
            // allows one per second. The cast needs the stored value to be a Long.
            Long reportFlag = (Long)SpUtils.get(context,"reportFlag",1L);
            if(reportFlag==-1){
                //关闭上报操作
                return;
            }
            if (reportFlag==0){
                //每次都上报
                executor.execute(reportTask);
            } else {
                //获取开始计时时间点
                if((Long)SpUtils.get(context,"reportTimestart",1L)==1){
                    // A stored start of 1, the default, means no interval has begun yet, so the
                    // current time is recorded and this report goes out.
                    Long reportTimestart = System.currentTimeMillis();
                    SpUtils.put(context,"reportTimestart",reportTimestart);
                    executor.execute(reportTask);
                } else {
                    Long reportTimestart = (Long)SpUtils.get(context,"reportTimestart",1L);
                    Long reportTimeend = System.currentTimeMillis();
                    Long sub = (reportTimeend-reportTimestart)/1000;
                    // Elapsed time is in whole seconds. For example, with reportFlag 60, a start
                    // of 1,000,000 ms and a current time of 1,075,000 ms give 75, so the start
                    // resets and the report is sent; calls before then are dropped.
                    if(sub>=reportFlag){
                        SpUtils.put(context,"reportTimestart",System.currentTimeMillis());
                        executor.execute(reportTask);
                    }
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }


    //日志目录
    public String getLogDir() {
        // Resolves to the app's internal files directory plus "Log" and a trailing separator, so a
        // file name can be appended directly.
        return context.getFilesDir() + File.separator + "Log" + File.separator;
    }

    //记录日志
    private void writeLog(final String info, final String tag) {
        logExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // One file per calendar day; later writes on the same day append to it.
                    String fileName = "crash_" + dateFormat.format(new Date()) + ".log";
                    // Nothing is written unless external storage reports MEDIA_MOUNTED.
                    if (isSdCardMounted()) {
                        String logDir = getLogDir();
                        File storageDirectory = new File(logDir);
                        if (!storageDirectory.exists()) {
                            storageDirectory.mkdirs();
                        }

                        File[] tempFiles = storageDirectory.listFiles();
                        int fileNum = tempFiles.length;
                        //保留15个文件
                        final int FILE_MAX = 15;
                        if (fileNum > FILE_MAX) {
                            Arrays.sort(tempFiles, new FileTimeComparator());
                            //按修改时间从旧到新排序
                            for (int i = 0; i < tempFiles.length; i++) {
                                // After sorting oldest first, indices 0 through fileNum - 15 are
                                // deleted. For example, with 17 files the three oldest go and 14
                                // remain before today's line is written.
                                if (i <= fileNum - FILE_MAX) {
                                    tempFiles[i].delete();
                                }
                            }
                        }

                        //文件大小
                        if (getAvailableSize() < 5) {
                            // Less than 5 MB free is only logged; the write below still goes
                            // ahead.
                            LogUtils.print("SY_SDK", "SD卡空间不足");
                        }

                        // The true flag opens the file in append mode, so earlier lines in the
                        // day's file are kept.
                        FileOutputStream fos = new FileOutputStream(logDir +
                                fileName, true);
                        fos.write((tag + info + "\n").getBytes());
                        fos.flush();
                        fos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.print("FullReportTool", "异常:" + e);
                }
            }
        });

    }

    //判断sd卡
    private boolean isSdCardMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    //sd卡可用空间
    public long getAvailableSize() {
        //取得sdcard文件路径
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        //获取block的SIZE
        long blocSize = statFs.getBlockSize();
        //可使用的Block的数量
        long availaBlock = statFs.getAvailableBlocks();
        //转换M
        return (availaBlock * blocSize / 1024) / 1024;
    }

    public long getTotalSize() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blocSize = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();
        // Block size times block count, divided by 1024 twice, gives whole megabytes, e.g.
        // 1,310,720 blocks of 4096 bytes give 5120.
        return (blocSize * totalBlocks / 1024) / 1024;
    }


    static class FileTimeComparator implements Comparator {
        public int compareModifiedTime(File file1, File file2) {
            // Returning the sign of the long difference avoids the overflow that casting it to int
            // could cause, and sorts files oldest first.
            long diff = file1.lastModified() - file2.lastModified();
            if (diff > 0) {
                return 1;
            } else if (diff == 0) {
                return 0;
            } else {
                return -1;
            }
        }

        @Override
        public int compare(Object o1, Object o2) {
            // The raw Comparator casts both arguments to File, so it suits only arrays of File.
            return compareModifiedTime((File) o1, (File) o2);
        }
    }
}
