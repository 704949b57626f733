package com.kf.ttjsq.net.network;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Interface for http request body
 * 请求数据。在调用 HttpRequest.post 时使用。
 */
public interface RequestBody {
	/**
	 * Write to out stream
	 */
	void writeTo(OutputStream stream) throws IOException;
	
	/**
	 * Content type for the request body
	 * @return String Content type for the request body 
	 */
	String contentType();
}
