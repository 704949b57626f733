/*
 * An Android Handler that runs ResponseHandler callbacks on the given Looper's thread, picking the
 * callback from Message.what and casting Message.obj to its argument.
 */
package com.chuanglan.shanyan_sdk.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ResponseMessageHandler extends Handler {

	ResponseHandler handler;
	
	public ResponseMessageHandler(Looper looper,ResponseHandler handler) {
		super(looper);
		this.handler = handler;
	}

	@Override
	public void handleMessage(Message msg) {
		// Codes 0 to 4 select info, start, finish, success and failure; any other code is ignored.
		switch (msg.what) {
		case 0:
			handler.onResponseInfo((ResponseInfo)msg.obj);
			break;
		case 1:
			handler.onStart();
			break;
		case 2:
			handler.onFinish();
			break;
		case 3:
			handler.onSuccess((byte[])msg.obj);
			break;
		case 4:
			handler.onFailure((String)msg.obj);
			break;
		default:
			break;
		}
	}
}
