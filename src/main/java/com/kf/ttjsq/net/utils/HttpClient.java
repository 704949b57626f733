/*
 * Sends one encrypted request and waits for its answer. request() starts a RequestTask and blocks
 * for up to 15 seconds for its result. The task builds JSON from opt, info and the device auth
 * data, encrypts it, posts it wrapped under "data", then decrypts the "data" field of the reply.
 * An exception inside the task leaves the empty string as the result, while a timeout gives
 * "-15000". The constructor records each new instance in lastInstance, and the task writes the raw
 * reply into the enclosing instance's responseData field.
 */
package com.kf.ttjsq.net.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.net.CipherUtil;
import com.kf.ttjsq.net.network.HttpCalls;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public class HttpClient {

    protected KProgressHUD progressHud;
    public String lastResult = "";
    public String requestOpt = "";
    public String requestInfo = "";

    private static HttpClient instance;
    private String responseData = "";
    private String decryptedData = "";
    private String result = "";
    public static HttpClient lastInstance;

    public HttpClient() {
        super();
        lastInstance = this;
    }

    /**
     * Lazily creates the shared instance on the first call, checking for null again while holding
     * the class lock.
     */
    public static HttpClient getInstance() {
        if (null == instance) {
            synchronized (HttpClient.class) {
                if (null == instance) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    public String request(Context context, String opt, String info) {
        String result = "";
        try {
            // execute() runs doInBackground on a worker thread, and get() blocks this caller for
            // at most 15000 ms; no params are passed, so sendRequest relies only on the fields set
            // in the task's constructor.
            result = new RequestTask(context, opt, info).execute().get(15000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            // A timeout is reported as the string "-15000", which is distinct from the empty
            // string returned on interruption or on an exception in the task.
            return "-15000";
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    public class RequestTask extends AsyncTask<String, String, String> {

        private String opt = "";
        private String info = "";
        private Context context;

        public RequestTask(Context context, String opt, String info) {
            super();
            this.opt = opt;
            this.info = info;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return sendRequest(params);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            reportProgress(values);
        }

        @Override
        protected void onPostExecute(String aString) {
            handlePostResult(aString);
        }

        /**
         * Before encryption the body is {"opt":..., "info":..., "auth": device JSON}, and only the
         * ciphertext is sent, as {"data": cipher}. The reply must be JSON with a "data" string,
         * which is decrypted into the return value; any failure along the way keeps "".
         */
        protected String sendRequest(String... params) {
            String decryptedData = "";
            try {
                JSONObject json = new JSONObject();
                json.put("opt", opt);
                json.put("info", info);
                json.put("auth", AppHelper.buildDeviceJson(context));
                String encrytedBody = CipherUtil.getInstance().encrypt(json.toString());
                JSONObject sendjson = new JSONObject();
                sendjson.put("data", encrytedBody);
                // responseData belongs to the outer HttpClient, so the latest raw reply stays
                // there after the task finishes.
                responseData = HttpCalls.postJson(AppConstants.baseUrl, sendjson);
                JSONObject object = new JSONObject(responseData);
                decryptedData = CipherUtil.getInstance().decrypt(object.getString("data"));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return decryptedData;
        }

        protected void reportProgress(String... values) {
            super.onProgressUpdate(values);
        }

        protected void handlePostResult(String aString) {
            super.onPostExecute(aString);
        }
    }
}
