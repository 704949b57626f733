/*
 * Callback interface that receives a Context and a View together.
 */
package com.chuanglan.shanyan_sdk.callback;

import android.content.Context;
import android.view.View;

public interface ContextViewCallback {
	public void onContextView(Context context,View view);
}
