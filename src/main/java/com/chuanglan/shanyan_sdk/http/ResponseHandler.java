/*
 * Reads the response of a connection that HttpRequest.execute has already sent. A 2xx status leads
 * to onResponseInfo with the content type and length, then onSuccess with the full body. Any other
 * status, or an IOException, leads to onFailure. onFinish always runs last, after the connection
 * is closed.
 */
package com.chuanglan.shanyan_sdk.http;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public abstract class ResponseHandler {
	public abstract void    onSuccess(byte[] responseBody);
	public abstract void    onFailure(String errorMsg); 

	public void onStart(){
		
	}
	
	public void onResponseInfo(ResponseInfo info){
		
	}

	public void handleResponse(HttpURLConnection conn){
		try {

			// Only status codes 200 to 299 count as success; a 3xx or 4xx goes to onFailure with a
			// fixed message.
			if (conn.getResponseCode() >= 200 && conn.getResponseCode() < 300) { 
				String mime = conn.getContentType();
				int contentLen = conn.getContentLength();
				 
				onResponseInfo(new ResponseInfo(mime, contentLen));
				
				InputStream in = new BufferedInputStream(conn.getInputStream()); 
				onSuccess(readStream(in));
			} else {
				onFailure("Bad Response Code");
				 
			}
		} catch (IOException e) {  
			onFailure(e.toString());
		}finally {
			// Runs on success and on failure alike, so onFinish is always the last callback.
			conn.disconnect();
			
			onFinish();
		}
	}
	
	public void onFinish(){
		
	}
	
	/**
	 * Copies the stream into memory in 2 KB chunks until read returns -1, so the whole body is
	 * held at once.
	 */
	protected byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
        byte[] b = new byte[2*1024]; 
        int size = -1; 
        while((size = in.read(b, 0, b.length)) != -1) {  
            baos.write(b, 0, size); 
        } 
        baos.flush();
        baos.close(); 
        return baos.toByteArray(); 
    } 
}
