/*
 * Sends one GET or POST to a fixed URL each time execute is called. The connection is opened with
 * the stored connect and read timeouts and every header in the shared map is applied. For POST,
 * the params are written as a form-encoded body. The open connection is then handed to the
 * ResponseHandler, which reads the status and body. IOExceptions raised before that point reach
 * the same handler's onFailure.
 */
package com.chuanglan.shanyan_sdk.http;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

	private String url = null;
	/**
	 * Headers kept across calls and applied to every request until removeHeader drops them.
	 */
	private Map<String, String> map = null;
	private URL u = null;

	private int timeout = 8000;
	/**
	 * Used as the read timeout in milliseconds, set through setReadTimeout and read through
	 * getReadTimeout.
	 */
	private int bufferSize = 8000;

	public HttpRequest(String url) {
		this.url = url;
		this.map = new HashMap<>();
	}

	/**
	 * Runs before the POST branch sets its own properties, so a stored Content-Type or
	 * Content-Length header is replaced for POST.
	 */
	private HttpURLConnection addHeaders(HttpURLConnection conn) {
		for (Map.Entry<String, String> entry : map.entrySet()) {
			conn.setRequestProperty(entry.getKey(), entry.getValue());
		}
		return conn;
	}

	private byte[] buildPostBody(Map<String,String> params) throws UnsupportedEncodingException {
		// A null params map gives an empty body, so Content-Length is 0.
		byte[] postData = new byte[0];
		
		if(params != null){
			StringBuilder sb = new StringBuilder();
			for(Map.Entry<String,String> entry: params.entrySet()){
				sb.append(URLEncoder.encode(entry.getKey(),"utf-8"));
				sb.append("=");
				sb.append(URLEncoder.encode(entry.getValue(),"utf-8"));
				sb.append("&");
			}
			// Drops the trailing "&". For example, {a:"1 2"} becomes "a=1+2", and an empty map
			// gives an empty string. Pair order follows the map's iteration order.
			String postBody = sb.length() > 0 ? sb.substring(0,sb.length()-1): sb.toString();
			postData = postBody.getBytes("utf-8");
		}
		return postData;
	}
	
	public int getConnectTimeout() {
		return timeout;
	}

	public void setConnectTimeout(int millis) {
		this.timeout = millis;
	}

	public void get(ResponseHandler callback) {
		execute(HttpMethod.GET, null, callback);
	}

	public void execute(HttpMethod method, Map<String,String> params ,ResponseHandler callback){
		HttpURLConnection conn = null;
        try {
			// The URL is parsed on every call, so a malformed url surfaces here as an IOException
			// and goes to onFailure.
			u = new URL(url);
			conn = (HttpURLConnection) u.openConnection();

            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(bufferSize);
			conn = addHeaders(conn);

			if(method == HttpMethod.GET){
				conn.setRequestMethod("GET");
			}else{
				conn.setRequestMethod("POST");
				
				// Any method other than GET is sent as POST with a form body.
				byte[] postData = buildPostBody(params);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				conn.setRequestProperty("Content-Length", Integer.toString(postData.length));
				conn.setDoOutput(true);
				// Opening the output stream for a POST starts the request, so every header must be
				// set before this line.
				OutputStream out = conn.getOutputStream();
				out.write(postData);
				out.flush();
				out.close();
			}
            callback.handleResponse(conn);
		} catch (IOException e) {  
			// Covers failures before the response is handled, such as connecting or writing the
			// body. handleResponse catches its own IOExceptions.
			callback.onFailure(e.toString());
		}finally {
			// handleResponse disconnects as well, so on that path this is a second disconnect.
			if(conn != null){
				conn.disconnect();
			}
			
		}
	}

	public void post(Map<String,String> params, ResponseHandler callback){
        execute(HttpMethod.POST, params, callback);
    }

	public void removeHeader(String name){
		map.remove(name);
	}

	public void setHeader(String name, String value){
		map.put(name, value);
	}

	public int getReadTimeout() {
		return bufferSize;
	}
	public void setReadTimeout(int millis) {
		this.bufferSize = millis;
	}

}
