/*
 * Activity that only runs the base onCreate and sets no layout of its own.
 */
package com.kf.ttjsq.activity;

import android.app.Activity;
import android.os.Bundle;

public class WTFKActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
