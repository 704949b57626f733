/*
 * Offers one-call HTTP helpers that each build a fresh HttpRequest, attach two anonymous handlers
 * and run it with GET or POST. The response handler reads the whole 2xx body as text or bytes and
 * turns a read failure into ResponseHandleException. The error handler reads the error body the
 * same way, but it prints a read failure and returns null. Because every helper sets an error
 * handler, a non-2xx reply comes back as an ordinary return value, so callers cannot tell a server
 * error from success by the result alone. Failures to connect, send or read the status surface as
 * HttpRequestError from HttpRequest.
 */
package com.kf.ttjsq.net.network;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.json.JSONObject;

import com.kf.ttjsq.net.util.StreamUtils;

/**
 * 部分已经封装好了的常用 Http 请求。
 */
public class HttpCalls {
	/**
	 * 请求文本资源。
	 * @param url 资源连接
	 * @return 文本
	 */
	public static String getText(String url) throws HttpRequestError,ResponseHandleException {
		// GETs the URL with no query parameters and returns the body text whether the status is
		// 2xx or not.
		return new HttpRequest<String>(url)
				.setResponseHandler(new ResponseHandler<String>() {
					@Override
					public String handle(int status, InputStream in) throws ResponseHandleException {
						return readText(status, in);
					}

					// The status is ignored, and StreamUtils.readString consumes the whole stream
					// into one String.
					public String readText(int status, InputStream in) throws ResponseHandleException {
						String json = null;
						try {
							json = StreamUtils.readString(in);
						} catch (IOException e) {
							// Wrapping the IOException lets it leave through handle, whose
							// signature allows only ResponseHandleException.
							throw new ResponseHandleException(e);
						}
						return json;
					}
				})
				.setErrorHandler(new ErrorHandler<String>() {
					@Override
					public String handle(int status, InputStream in) {
						return readText(status,in);
					}
					
					// Unlike the success path this cannot throw, so a failed read of the error
					// body makes null the helper's result.
					public String readText(int status, InputStream in){
						String json = null;
						try {
							json = StreamUtils.readString(in);
						} catch (IOException e) {
							e.printStackTrace();
						}
						return json;
					}
				})
				.get();
	}

	/**
	 * Post Json 格式的文本
	 */
	public static String postJson(String url, JSONObject json) throws HttpRequestError, ResponseHandleException{
		// Sends the JSONObject's toString text as an application/json POST body and returns the
		// reply text, including error replies.
		return new HttpRequest<String>(url)
				.setResponseHandler(new ResponseHandler<String>() {
					@Override
					public String handle(int status, InputStream in) throws ResponseHandleException {
						return readText(status, in);
					}
					
					public String readText(int status, InputStream in) throws ResponseHandleException {
						String json = null;
						try {
							json = StreamUtils.readString(in);
						} catch (IOException e) {
							throw new ResponseHandleException(e);
						}
						return json;
					}
				})
				.setErrorHandler(new ErrorHandler<String>() {
					@Override
					public String handle(int status, InputStream in) {
						return readText(status,in);
					}
					
					public String readText(int status, InputStream in){
						String json = null;
						try {
							json = StreamUtils.readString(in);
						} catch (IOException e) {
							e.printStackTrace();
						}
						return json;
					}
				})
				.post(new JsonBody(json));
	}
	
	/**
	 * Post Json 请求，获得 返回的 Bytes 数据。
	 */
	public static byte[] postJsonForBytes(String url, JSONObject json) throws HttpRequestError, ResponseHandleException{
		// Same flow as postJson, but both handlers return raw bytes, so binary replies are not
		// decoded as text; a failed read of an error body returns null.
		return new HttpRequest<byte[]>(url)
				.setResponseHandler(new ResponseHandler<byte[]>() {
					@Override
					public byte[] handle(int status, InputStream in) throws ResponseHandleException {
						return readBytes(status, in);
					}
					
					public byte[] readBytes(int status, InputStream in) throws ResponseHandleException {
						byte[] data = null;
						try {
							data = StreamUtils.readBytes(in);
						} catch (IOException e) {
							throw new ResponseHandleException(e);
						}
						return data;
					}
				})
				.setErrorHandler( new ErrorHandler<byte[]>() {
					@Override
					public byte[] handle(int status, InputStream in) {
						return readBytes(status,in);
					}
					
					public byte[] readBytes(int status, InputStream in){
						byte[] bytes = null;
						try {
							bytes = StreamUtils.readBytes(in);
						} catch (IOException e) {
							e.printStackTrace();
						}
						return bytes;
					}
				})
				.post(new JsonBody(json));
	}

	/**
	 * POST x-www-form-urlencoded
	 */
	public static String postForm(String url,Map<String,String> params) throws HttpRequestError,ResponseHandleException{
		// Passes the map to MapBody, whose encoding decides the body and its content type; the
		// reply text is returned as in the other helpers.
		return new HttpRequest<String>(url)
				.setResponseHandler(new ResponseHandler<String>() {
					@Override
					public String handle(int status, InputStream in) throws ResponseHandleException {
						return readText(status, in);
					}
					
					public String readText(int status, InputStream in) throws ResponseHandleException {
						String json = null;
						try {
							json = StreamUtils.readString(in);
						} catch (IOException e) {
							throw new ResponseHandleException(e);
						}
						return json;
					}
				})
				.setErrorHandler(new ErrorHandler<String>() {
					@Override
					public String handle(int status, InputStream in) {
						return readText(status,in);
					}
					
					public String readText(int status, InputStream in){
						String json = null;
						try {
							json = StreamUtils.readString(in);
						} catch (IOException e) {
							e.printStackTrace();
						}
						return json;
					}
				})
				.post(new MapBody(params));
	}
	
	/**
	 * POST xml
	 */
	public static String postXml(String url , org.dom4j.Document xml  ) 
			throws HttpRequestError, ResponseHandleException {
		// Sends the dom4j document's asXML text with content type text/xml and returns the reply
		// text.
		return new HttpRequest<String>(url)
				.setResponseHandler(new ResponseHandler<String>() {
					@Override
					public String handle(int status, InputStream in) throws ResponseHandleException {
						return readText(status, in);
					}
					
					public String readText(int status, InputStream in) throws ResponseHandleException {
						String json = null;
						try {
							json = StreamUtils.readString(in);
						} catch (IOException e) {
							throw new ResponseHandleException(e);
						}
						return json;
					}
				})
				.setErrorHandler(new ErrorHandler<String>() {
					@Override
					public String handle(int status, InputStream in) {
						return readText(status,in);
					}
					
					public String readText(int status, InputStream in){
						String json = null;
						try {
							json = StreamUtils.readString(in);
						} catch (IOException e) {
							e.printStackTrace();
						}
						return json;
					}
				})
				.post(new XmlBody(xml));
	}

	/**
	 * 通过 Post 提交文本数据，并返回 String 。
	 */
	public static String postText(String url, String value) throws HttpRequestError, ResponseHandleException{
		// Wraps value in FormBody, so it is sent unchanged as application/x-www-form-urlencoded
		// and must already be encoded by the caller.
		return new HttpRequest<String>(url)
				.setResponseHandler(new ResponseHandler<String>() {
					@Override
					public String handle(int status, InputStream in) throws ResponseHandleException {
						return readText(status, in);
					}
					
					public String readText(int status, InputStream in) throws ResponseHandleException {
						String json = null;
						try {
							json = StreamUtils.readString(in);
						} catch (IOException e) {
							throw new ResponseHandleException(e);
						}
						return json;
					}
				})
				.setErrorHandler(new ErrorHandler<String>() {
					@Override
					public String handle(int status, InputStream in) {
						return readText(status,in);
					}
					
					// Returns null instead of throwing when the error body cannot be read, as
					// every helper here does.
					public String readText(int status, InputStream in){
						String json = null;
						try {
							json = StreamUtils.readString(in);
						} catch (IOException e) {
							e.printStackTrace();
						}
						return json;
					}
				})
				.post(new FormBody(value));	
	}
}
