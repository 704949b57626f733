/*
 * A ResponseHandler that decodes the body bytes with a chosen charset, UTF-8 by default, and
 * passes the text to onText.
 */
package com.chuanglan.shanyan_sdk.http;

import java.io.UnsupportedEncodingException;

public abstract class HttpCallback extends ResponseHandler {

	private String charset = null;

    public HttpCallback(){
		this("utf-8");
	}

	public HttpCallback(String charset){
		this.charset = charset;
	}

    @Override
    public void onSuccess(byte[] data){
        try {
            onText(new String(data,charset));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name is reported through onFailure, and onText is not called.
            onFailure(e.toString());
        }
    }
     
    public abstract void onText(String text);
 
}
