/*
 * The request method for HttpRequest.execute; any value other than GET is sent as POST.
 */
package com.chuanglan.shanyan_sdk.http;

public enum HttpMethod {
	GET,
	POST,
}
