/*
 * Builds and runs one HTTP call over HttpURLConnection: setters, addParam and addHeader fill
 * fields and return this for chaining, then get, post, put or delete stores any body and calls
 * execute. execute appends params as a query string, applies headers, writes the body, and routes
 * the reply by status: 2xx goes to the response handler, anything else to the error handler or,
 * without one, to an HttpRequestError carrying the error text. Network and URL failures become
 * HttpRequestError with code 1 for a timeout and 2 otherwise.
 */
package com.kf.ttjsq.net.network;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import com.kf.ttjsq.net.util.StreamUtils;
import com.kf.ttjsq.utils.StringUtils;

public class HttpRequest<T> {

	private HttpMethod method;

	/**
	 * Query parameters; buildUrl puts them in the query string for every method, POST included.
	 */
	private Map<String, String> params = new HashMap<>();
	/**
	 * execute adds Content-type here from the body when absent, so that value stays on this object
	 * after the first call.
	 */
	private Map<String, String> headers = new HashMap<>();
	private RequestBody body;
	private String url;
	private ResponseHandler<T> responseHandler;
	private ErrorHandler<T> errorHandler;

	public HttpRequest(String url) {
		this.url = url;
	}
	
	/**
	 * An empty type is ignored, so an existing Content-type is left in place.
	 */
	public HttpRequest<T> setContentType(String type){
		if(StringUtils.isNotEmpty(type))
			headers.put("Content-type", type);
		return this ;
	}

	public HttpRequest<T> setParams(Map<String, String> params) {
		this.params = params;
		return this;
	}

	public HttpRequest<T> addParam(String name, int value) {
		return addParam(name, "" + value);
	}

	public HttpRequest<T> addParam(String name, long value) {
		return addParam(name, "" + value);
	}

	/**
	 * Recreates the map if setParams was given null, so adding after that still works.
	 */
	public HttpRequest<T> addParam(String name, String value) {
		if(params==null){
			params = new HashMap<>();
		}
		params.put(name, value);
		return this;
	}

	public HttpRequest<T> addHeader(String name, String value) {
		headers.put(name, value);
		return this;
	}

	public HttpRequest<T> setResponseHandler(ResponseHandler<T> handler) {
		this.responseHandler = handler;
		return this;
	}

	public HttpRequest<T> setErrorHandler(ErrorHandler<T> responseHandler2) {
		this.errorHandler = responseHandler2;
		return this;
	}

	public T get() throws HttpRequestError,ResponseHandleException{
		return execute(HttpMethod.GET);
	}

	public T post(RequestBody body) throws HttpRequestError,ResponseHandleException{
		this.body = body;
		return execute(HttpMethod.POST);
	}
	
	
	public T put(RequestBody body) throws HttpRequestError,ResponseHandleException{
		this.body = body;
		return execute(HttpMethod.PUT);
	}

	public T delete() throws HttpRequestError,ResponseHandleException{
		return execute(HttpMethod.DELETE);
	}

	private T execute(HttpMethod method) throws HttpRequestError,ResponseHandleException {
		HttpURLConnection connection = null;
		String urlstr = buildUrl();
		try {
			URL targetUrl = new URL(urlstr);
			connection = (HttpURLConnection) targetUrl.openConnection();
			connection.setDoInput(true);
			if (needsBody())
				connection.setDoOutput(true);
			// Connect and read both time out after 60,000 ms; a timeout is reported as
			// HttpRequestError code 1.
			connection.setConnectTimeout(60 * 1000);
			connection.setReadTimeout(60 * 1000);
			connection.setRequestProperty("Charset", "UTF-8");
			// The key lookup is case-sensitive, so only a header added as exactly "Content-type"
			// stops the body's type from being used.
			if(!headers.containsKey("Content-type") && body!=null){
				setContentType(body.contentType());
			}
			if (headers != null) {
				for (Map.Entry<String, String> item : headers.entrySet()) {
					// Null header values are skipped rather than sent.
					if (item.getValue() != null) {
						System.out.println("set header " + item.getKey() + "->" + item.getValue());
						connection.setRequestProperty(item.getKey(), item.getValue());
					}
				}
			}
			connection.setRequestMethod(method.name());
			// Headers and method are set before connect because the connection rejects them
			// afterwards; the body is written after it.
			connection.connect();

			if (needsBody()) {
				DataOutputStream outStream = new DataOutputStream(connection.getOutputStream());
				body.writeTo(outStream);
				System.out.println("request body: [start]" + body.toString()+"[end]");
				outStream.flush();
				outStream.close();
			}

			int status = connection.getResponseCode();
			
			// Example: 204 goes to the response handler, while 304 or 404 takes this branch.
			if (status < 200 || status >= 300) {
				if(errorHandler == null){
					// Without an error handler the error body text goes into the exception message
					// with code 2.
					String msg = StreamUtils.readString(connection.getErrorStream());
					throw new HttpRequestError("Error with response code: " + status + "\n " + msg, 2);
				}else{
					InputStream err = null;
					try{
					err = connection.getErrorStream();
					return errorHandler.handle(status, err);
					}finally{
						// The stream is closed even if the handler throws.
						StreamUtils.close(err);
					}
				}
			}

			if (responseHandler != null) {
				InputStream input = null;
				try {
					input = connection.getInputStream();
					return responseHandler.handle(status, input);
				} finally {
					StreamUtils.close(input);
				}
			}
			// A 2xx reply with no response handler yields null without reading the body.
			return null;
		} catch (java.net.SocketTimeoutException timeout) {
			throw new HttpRequestError(1, timeout);
		} catch (ConnectException e) {
			throw new HttpRequestError(2, e);
		} catch (MalformedURLException e2) {
			throw new HttpRequestError("MalformedURLException: " + urlstr, 2);
		} catch (ProtocolException e) {
			throw new HttpRequestError("Unsupport request method: " + method.name(), 2);
		} catch (IOException e) {
			throw new HttpRequestError(2, e);
		}finally{
			// disconnect runs after every outcome, so handlers must finish reading their stream
			// before returning.
			if(connection!=null){
				connection.disconnect();
			}
		}
	}

	private boolean needsBody() {
		return !((method == HttpMethod.GET || method == HttpMethod.DELETE) || body == null);
	}

	private String buildUrl() {
		String paramString = UrlParams.encode(params);
		if (StringUtils.isNotEmpty(paramString)) {
			return url + "?" + paramString;
		} else {
			return url;
		}
	}
}
