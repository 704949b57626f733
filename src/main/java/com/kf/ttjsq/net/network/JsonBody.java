/*
 * Supplies a JSONObject's toString text as a request body labelled application/json, serialized
 * each time getContent is called.
 */
package com.kf.ttjsq.net.network;

import org.json.JSONObject;

/**
 * Json Body
 */
public class JsonBody extends BaseBody{
	
	private final JSONObject json;
	
	@Override
    protected String getContent(){
		return json.toString();
	}
	public JsonBody(JSONObject json) {
        this.json = json;
    }
	@Override
	public String contentType() {
		return "application/json";
	}
}
