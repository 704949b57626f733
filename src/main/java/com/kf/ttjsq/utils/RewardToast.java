/*
 * Builds centred short toasts from the toast_item layout with the given text; the success variant
 * also sets the layout's image to the success icon. Each call inflates its own view and toast, and
 * no state is shared.
 */
package com.kf.ttjsq.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.kf.ttjsq.R;

public class RewardToast {
	
	public static void showTextToast(Context con, String str){
		
		View v = View.inflate(con, R.layout.toast_item, null);
		((TextView) v.findViewById(R.id.toast_text)).setText(str);
		
		// A custom view replaces the default toast text, so setGravity centres the whole inflated
		// layout on screen.
		Toast toast = new Toast(con);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(v);
		toast.show();
	}
	
	
	public static void showSuccessToast(Context con, String str){
		View v = View.inflate(con, R.layout.toast_item, null);
		((ImageView) v.findViewById(R.id.toast_iv)).setBackgroundResource(R.mipmap.person_success);
		((TextView) v.findViewById(R.id.toast_text)).setText(str);

		Toast toast = new Toast(con);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(v);
		toast.show();
	}
	
	
}
