/*
 * Sends requests through RequestSender and hands decrypted, typed results to a single HttpCallback
 * on the thread that created the Handler. Each request stores its key under the current requestId
 * and the response class under that key, then increments requestId. On a reply, onSuccess uses the
 * code it receives to find the key and class, decrypts the "data" field, and posts a message that
 * the handler turns into a listener call and a progress-HUD update. setListener must run before
 * any reply arrives, since the handler calls the listener directly.
 */
package com.kf.ttjsq.okhttpnet;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kf.ttjsq.R;
import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.net.CipherUtil;
import com.kf.ttjsq.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequester implements RequestSender.ResponseCallback {

	private RequestSender httpClient;
	private Map<Integer, String> requestUrls;
	private Map<String, Class> responseTypes;
	private int requestId = 0;
	private GsonHelper gsonHelper;
	private HttpCallback listener;
	public Context appContext = TtjsqApplication.getAppContext();
	private KProgressHUD progressHud;
	public final static MediaType JSON_MEDIA_TYPE = MediaType
			.parse("application/json; charset=utf-8");
	private Context context;

	public HttpRequester(Context context, KProgressHUD progressHud) {
		this.context = context;
		this.progressHud = progressHud;
		httpClient = new RequestSender(this, context);
		gsonHelper = new GsonHelper();
		requestUrls = new HashMap<>();
		responseTypes = new HashMap<>();
	}


	/**
	 * params.toString() of a HashMap is never empty (an empty map prints "{}"), so info is always
	 * added. The listener later receives resquestKey, not url, for this call.
	 */
	public void request(String url, HashMap<String,Object> params, final String opt, Class responseBodyType, String resquestKey) {
		if (progressHud != null) {
			// The HUD is shown through handler message 2, which swallows any exception from
			// show(); upload instead calls show() directly.
			handler.sendEmptyMessage(2);
		}
		requestUrls.put(requestId, resquestKey);
		responseTypes.put(resquestKey, responseBodyType);
		Gson gson = new Gson();
		HashMap<String, String> hashMap = new HashMap<>();
		if (!TextUtils.isEmpty(params.toString())) {
			String info;
			info = gson.toJson(params);

			hashMap.put("info", info);

		}
		hashMap.put("opt", opt);
		hashMap.put("auth", AppHelper.buildDeviceJson(appContext));

		String fullUrl = url;
		httpClient.execute(1, fullUrl, requestId, 0, hashMap);
		requestId++;
	}
	/**
	 * Keyed by url instead of a request key, so two pending calls to the same url share one
	 * response type. No opt or auth fields are added here.
	 */
	public void requestJson(String url, HashMap<String,Object> params, Class responseBodyType) {
		if (progressHud != null) {
			handler.sendEmptyMessage(2);
		}
		requestUrls.put(requestId, url);
		responseTypes.put(url, responseBodyType);
		HashMap<String, String> hashMap = new HashMap<>();
		Gson gson = new Gson();
		String valueMap = gson.toJson(params);
		String info;
		info = gson.toJson(params);

		hashMap.put("info", info);
		String fullUrl = url;
		httpClient.execute(1, fullUrl, requestId, 0, hashMap);
		requestId++;
	}


	public void upload(List<File> files, String url, HashMap<String, Object> params, Class responseBodyType) {
		if (progressHud != null) {
			progressHud.show();
		}
		// The file list is set on the shared sender before execute, so it applies to this upload.
		httpClient.setFiles(files);
		requestUrls.put(requestId, url);
		responseTypes.put(url, responseBodyType);
		HashMap<String, String> hashMap = new HashMap<>();
		Gson gson = new Gson();
		String valueMap = gson.toJson(params);
		hashMap.put("info", valueMap);

		httpClient.execute(4, url, requestId, 0, hashMap);
		requestId++;
	}

	public void setProgressHud(KProgressHUD progressHud) {
		this.progressHud = progressHud;
	}

	@Override
	public synchronized void onSuccess(Object response, int responseCode) {
		String encrypted = null;
		try {
			JSONObject object = new JSONObject(response.toString());
			encrypted = CipherUtil.getInstance().decrypt(object.getString("data"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message message = new Message();
		// When no response type is registered for the code, the raw response object is passed on
		// instead of a parsed one.
		if (isValidJson(encrypted)) {
			if (responseTypes.get(requestUrls.get(responseCode)) != null) {
				response = gsonHelper.fromJson2(encrypted, responseTypes.get(requestUrls.get(responseCode)),1);
			}
			message.what = 0;
			message.arg1 = responseCode;
			message.obj = response;
			handler.sendMessage(message);
		} else {
			message.what = 1;
			message.obj = context.getString(R.string.request_error);
			handler.sendMessage(message);
		}
	}

	@Override
	public void onProgress(long total, long current, int requestCode) {

	}

	@Override
	public void onError(String error) {
		Message message = new Message();
		message.what = 1;
		message.obj = error;
		handler.sendMessage(message);

	}



	/**
	 * Message codes: 0 is success, with arg1 holding the request id; 1 is failure, with the toast
	 * text in obj; 2 shows the HUD. Returning false lets the Handler continue its own handling.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					listener.onSuccess(msg.obj, requestUrls.get(msg.arg1));
					if (progressHud != null && progressHud.isShowing()) {
						try {
							progressHud.dismiss();
						} catch (Exception e) {
						}
					}

					break;
				case 1:
					listener.onFailed();
					ToastUtils.showToast((String) msg.obj, context);
					if (progressHud != null && progressHud.isShowing()) {
						progressHud.dismiss();
					}
					break;
				case 2:
					try {
						progressHud.show();
					} catch (Exception e) {
					}
					break;

			}
			return false;
		}
	});

	private boolean isValidJson(String json) {
		try {
			// Only text that starts with "{", ends with "}" and parses counts as valid. An array
			// such as [1] fails the brace check, and null or "" throws and is also treated as
			// invalid.
			if (json.substring(0, 1).equals("{") && json.substring(json.length() - 1, json.length()).equals("}")) {
				JsonParser parser = new JsonParser();
				parser.parse(json);
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public interface HttpCallback {
		void onSuccess(Object object, String requestUrl);

		void onFailed();
	}

	public void setListener(HttpCallback listener) {
		this.listener = listener;
	}
}
