/*
 * Reads the whole response as text, parses it into a JSONObject and passes it with the status to
 * the subclass's parseJson. Read or parse failures are printed and rethrown as
 * ResponseHandleException, and a body holding a JSON array rather than an object fails parsing.
 */
package com.kf.ttjsq.net.network;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import com.kf.ttjsq.net.util.StreamUtils;

/**
 * Reponse handler:JSON
 */
public abstract class JsonResponseHandler<T> implements ResponseHandler<T>{

	@Override
    public T handle(int status,InputStream in) throws ResponseHandleException {
        try {
            String content = StreamUtils.readString(in);
            JSONObject json = new JSONObject(content);
            return parseJson(status,json);
        } catch (IOException e) {
            e.printStackTrace();
            throw new ResponseHandleException(e);
        } catch(JSONException e1){
            e1.printStackTrace();
            throw new ResponseHandleException(e1);
        }
    }
	
	public abstract T parseJson(int status,JSONObject json) throws JSONException;
}
