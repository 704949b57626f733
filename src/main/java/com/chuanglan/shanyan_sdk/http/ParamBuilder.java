/*
 * Builds the parameter maps that HttpRequest.post sends as form fields, one method per kind of
 * report or request. Each call returns a new HashMap, so callers may change it freely, and the
 * field order in the sent body follows HashMap iteration, not insertion. The sign is passed in
 * already computed and stored as given. Each value must be non-null, because buildPostBody
 * URL-encodes every value.
 */
package com.chuanglan.shanyan_sdk.http;

import java.util.HashMap;
import java.util.Map;

public class ParamBuilder {
	/**
	 * Created eagerly when the class loads; the instance holds no state, so every call is
	 * independent.
	 */
	private static ParamBuilder instance = new ParamBuilder();
	
	private ParamBuilder(){
		
	}
	
	public static ParamBuilder getInstance(){
		return instance;
	}
	
	public Map<String, String> buildFlashDataParams(String version, String wsAppId, String randoms, String timestamp, String content, String sign){
		Map<String, String> params = new HashMap<String, String>();
		// The action is fixed here, while the other builders take it as an argument.
		params.put("action", "flash_fullData_report");
		params.put("version", version);
		params.put("wsAppId", wsAppId);
		params.put("randoms", randoms);
		params.put("timestamp", timestamp);
		params.put("content", content);
		params.put("sign", sign);
		return params;
	}
	
	/**
	 * The vendors argument is stored under the key "type", not under its own name.
	 */
	public Map<String, String> buildDeviceParams(String appId, String telecom, String vendors, String action, 
			String randoms, String timestamp, String device, String sign){
		Map<String, String> params = new HashMap<String, String>();
		params.put("device", device);
		params.put("appId", appId);
		params.put("action", action);
		params.put("telecom", telecom);
		params.put("type", vendors);
		params.put("randoms", randoms);
		params.put("timestamp", timestamp);
		params.put("sign", sign);
		return params;
	}
	
	/**
	 * Several arguments are stored under other keys: appId1 as "bundleld", clientType as "client",
	 * appPackage as "packageName" and randomStr as "randoms".
	 */
	public Map<String, String> buildPackageParams(String packagesign, String version, String appId, String timestamp, 
			String randomStr, String clientType, String appPackage, String appId1, String sign){
		Map<String, String> params = new HashMap<String, String>();
		params.put("packageSign", packagesign);
		params.put("appId", appId);
		params.put("client", clientType);
		params.put("bundleld", appId1);
		params.put("packageName", appPackage);
		params.put("randoms", randomStr);
		params.put("timestamp", timestamp);
		params.put("version", version);
		params.put("sign", sign);
		return params;
	}
	
	/**
	 * mobile is sent as "mobileNumber" and imei as "IMEI"; the other arguments keep their own
	 * names as keys.
	 */
	public Map<String, String> buildMobileParams(String appId, String mobile, String client, String ip, String imei, 
			String action, String randoms, String timestamp, String device, String sign){
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", appId);
		params.put("device", device);
		params.put("mobileNumber", mobile);
		params.put("client",client);
		params.put("ip",ip);
		params.put("IMEI",imei);
		params.put("action",action);
		params.put("randoms",randoms);
		params.put("timestamp",timestamp);
		params.put("sign",sign);
		return params;
	}

	/**
	 * Each of the thirteen arguments is stored under a key equal to its own name.
	 */
	public Map<String, String> buildTradeReportParams(String appId, String randoms, String timestamp, String sequenceNum,
													  String device, String osVersion, String tradeType, String telecom, String mobile,
													  String code, String msg, String errorTime, String sign) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", appId);
		params.put("randoms",randoms);
		params.put("timestamp",timestamp);
		params.put("sequenceNum",sequenceNum);
		params.put("device",device);
		params.put("osVersion", osVersion);
		params.put("tradeType", tradeType);
		params.put("telecom", telecom);
		params.put("mobile", mobile);
		params.put("code", code);
		params.put("msg", msg);
		params.put("errorTime", errorTime);
		params.put("sign",sign);
		return params;
	}
}
