/*
 * An HttpRequest subclass whose get and post overrides make the same execute calls its parent
 * already makes, sending GET with no parameters and POST with params.
 */
package com.chuanglan.shanyan_sdk.http;

import java.util.Map;

public class HttpClient extends HttpRequest   {

	public HttpClient(String url) {
		super(url);
	}

	@Override
	public void get(ResponseHandler callback) {
		execute(HttpMethod.GET, null, callback);
	}

	@Override
	public void post(Map<String,String> params,ResponseHandler callback) {
		execute(HttpMethod.POST, params, callback);
	}

}
