/*
 * Sends HTTP requests through one OkHttp client and reports the results to a ResponseCallback
 * listener. execute picks the method and body shape from its action code and builds each request
 * on the shared Request.Builder. enqueue records the caller's requestType and responseType under
 * the call's hash code, then dispatches the call asynchronously. When the call completes,
 * onResponse looks those values up and either passes the body on as a string or streams it into
 * the first entry of files, reporting progress as it goes. The same object is also the client's
 * cookie jar, backed by CookieStore, and an interceptor that rewrites cache headers on every
 * response.
 */
package com.kf.ttjsq.okhttpnet;

import android.content.Context;

import com.google.gson.Gson;
import com.kf.ttjsq.net.CipherUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSender implements Callback,CookieJar,Interceptor {

    /**
     * Action codes for execute, choosing the HTTP method and how params are encoded.
     */
    public static final int TYPE_GET = 0;
    public static final int TYPE_POST_JSON = 1;
    public static final int TYPE_GET_DEFAULT = 2;
    public static final int TYPE_POST_FORM = 3;
    public static final int TYPE_POST_MULTIPART = 4;

    /**
     * Response modes, stored per call and read back in onResponse.
     */
    public static final int RESPONSE_STRING = 0;
    public static final int RESPONSE_FILE = 1;


    private OkHttpClient client;
    private ResponseCallback listener;
    private Context context;
    private Request.Builder requestBuilder;
    /**
     * Keyed by Call.hashCode(); the stored requestType is handed back to the listener so it can
     * tell replies apart.
     */
    private Map<Integer,Integer> requestTypes;
    private Map<Integer,Integer> responseTypes;
    /**
     * Serves two roles: the uploaded parts for TYPE_POST_MULTIPART, and, through its first entry,
     * the download target for RESPONSE_FILE.
     */
    private List<File> files;

    private CookieStore cookieStore;

    public void setFiles(List<File> files) {
        this.files = files;
    }

    /**
     * The client registers this object as cookie jar and interceptor, and setReadTimeout then
     * rebuilds it with newBuilder, which keeps those registrations and adds a 30-second read
     * timeout.
     */
    public RequestSender(ResponseCallback listener, Context context){
        this.context = context;
        this.cookieStore = new CookieStore(context);
        client = new OkHttpClient().newBuilder()
                .cookieJar(this)
                .addInterceptor(this).build();
        setReadTimeout(30);
        client.connectTimeoutMillis();
        requestBuilder = new Request.Builder();
        requestTypes = new HashMap<>();
        responseTypes = new HashMap<>();
        this.listener = listener;
    }


    /**
     * Synchronized on the class, so callers on any instance take turns using the shared
     * requestBuilder and type maps; TYPE_GET ignores params.
     */
    public void execute(int currentAction,String url, int requestType, int responseType, HashMap<String, String> params) {
        synchronized (RequestSender.class){
             switch (currentAction){
                case TYPE_GET:{
                    Request request = requestBuilder.get().url(url).build();
                    enqueue(request,requestType,responseType);
                    break;
                }
                case TYPE_POST_JSON:
                    // params are turned into JSON by Gson, passed to CipherUtil, and wrapped as
                    // {"data": result}; if encryption throws, the error is printed and the request
                    // is still sent.
                    Gson gson = new Gson();
                    String json = gson.toJson(params);
                    String jiami = null;
                    try {
                        jiami = CipherUtil.getInstance().encrypt(json.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JSONObject object = new JSONObject();
                    try {
                        object.put("data", jiami);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestBody requestBody = RequestBody.create(HttpRequester.JSON_MEDIA_TYPE, object.toString());
                    Request request1 = requestBuilder.url(url).post(requestBody).build();
                    enqueue(request1,requestType,responseType);
                    break;
                // Only the URL is set, so the method is whatever the shared requestBuilder last
                // held (GET for a fresh builder).
                case TYPE_GET_DEFAULT:
                    Request request2 = requestBuilder.url(url).build();
                    enqueue(request2,requestType,responseType);
                    break;
                case TYPE_POST_FORM:
                    FormBody.Builder builder = new FormBody.Builder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // A null value is sent as an empty string.
                        builder.add(entry.getKey().toString(), entry.getValue()==null?"":entry.getValue());
                    }
                    FormBody formBody = builder.build();
                    Request request3 = requestBuilder.post(formBody).url(url).build();
                    enqueue(request3,requestType,responseType);
                    break;

                case TYPE_POST_MULTIPART:
                    MultipartBody.Builder builder1 = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM);//表单类型
                    // Each param becomes a form-data part named by its key, with no content type.
                    for (String key : params.keySet()) {
                        builder1.addPart(
                                Headers.of("Content-Disposition", "form-data; name=\"" + key + "\""),
                                RequestBody.create(null, params.get(key)));
                    }
                    if (files != null) {
                        // Files become parts named file0, file1, and so on, each labelled
                        // image/png with filename file.jpg.
                        for (int i = 0; i < files.size(); i++) {
                            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), files.get(i));//image/png 图片类型
                            builder1.addPart(
                                    Headers.of("Content-Disposition",
                                            "form-data; name=file"+i+";filename=file.jpg"), fileBody);
                        }
                    }
                    MultipartBody  multipartBody = builder1.build();
                    Request request4 = requestBuilder.url(url).post(multipartBody).build();
                    enqueue(request4,requestType,responseType);
                default:
                    break;

            }

        }

    }

    /**
     * The type maps are filled before call.enqueue, so the callback that runs when the call
     * completes finds its entries.
     */
    private void enqueue(Request request,int requestType,int responseType) {
        Call call = client.newCall(request);
        requestTypes.put(call.hashCode(),requestType);
        responseTypes.put(call.hashCode(),responseType);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        synchronized (RequestSender.class) {
            requestTypes.remove(call.hashCode());
            responseTypes.remove(call.hashCode());
        }
        System.out.println("11111111111111111111111"+e.getMessage());
        listener.onError(e.getMessage());
    }



    @Override
    public synchronized void onResponse(Call call, Response response) throws IOException {
        int requestType;
        int responseType;
        synchronized (RequestSender.class) {
            requestType = requestTypes.remove(call.hashCode());
            responseType = responseTypes.remove(call.hashCode());
        }
        switch (responseType){

            case RESPONSE_STRING:{
                // string() reads the whole body into memory at once.
                String result = response.body().string();
                listener.onSuccess(result,requestType);
                break;
            }
            case RESPONSE_FILE:{
                saveResponseToFile(response,requestType);
                break;
            }
            default:
                break;
        }

    }


    /**
     * Copies the body into files.get(0) in reads of up to 1024 bytes, calling onProgress after
     * each read with the running sum. total comes from contentLength and is -1 when the server
     * gives no length. With full reads, a 2500-byte body reports 1024, 2048 and 2500. If files is
     * null or empty, nothing is written and the listener is never called. IO errors are only
     * printed.
     */
    private void saveResponseToFile(Response response,int requestType){
        byte[] buf = new byte[1024];
        int len = 0;
        FileOutputStream fos = null;

        long total = response.body().contentLength();
        InputStream is = response.body().byteStream();
        long sum = 0;
        try {
            if(files!=null&&files.size()>0) {
                fos = new FileOutputStream(files.get(0));
                while ((len = is.read(buf)) != -1) {
                    sum += len;
                    fos.write(buf, 0, len);
                    listener.onProgress(sum,total,requestType);

                }
                fos.flush();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null)
                    fos.close();
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Rebuilds the client from the current one, so earlier settings carry over; only calls created
     * afterwards use the new value.
     */
    public void setConnectTimeout(int timeout){
        if(client == null){
            client = new OkHttpClient();
        }
        client = client.newBuilder().connectTimeout(timeout, TimeUnit.SECONDS).build();

    }

    public void setReadTimeout(int readTimeout){
        if(client == null){
            client = new OkHttpClient();
        }
        client = client.newBuilder().readTimeout(readTimeout, TimeUnit.SECONDS).build();

    }

    /**
     * The third parameter of onProgress receives the requestType passed in from
     * saveResponseToFile.
     */
    public interface ResponseCallback {
        void onSuccess(Object result, int requestType);

        void onError(String error);

        void onProgress(long sum, long total,int onProgress);
    }


    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if(cookies!=null&&cookies.size()>0) {
            for (Cookie cookie : cookies) {
                cookieStore.add(url, cookie);
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.get(url);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        return response.newBuilder()
                .removeHeader("pragma")
                .header("Cache-Control","max-age=0").build();

    }

}
