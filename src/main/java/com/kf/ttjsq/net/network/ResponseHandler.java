package com.kf.ttjsq.net.network;

import java.io.InputStream;

/**
 * Implements this interface to specify how to read the response
 */
public interface ResponseHandler<T> {
	/**
	 * @param status Http status code
	 */
	T handle(int status, InputStream in) throws ResponseHandleException;
}
