/*
 * Gathers device, system and app details, an emulator check result, three status flags and a
 * session index into one formatted string, and hands it to native code through SetSessionPrefix.
 * Callers set the flags and index first, because buildSessionPrefix reads them only at the moment
 * it runs.
 */
package com.aliyun.security.yunceng.android.sdk.umid;

import android.annotation.SuppressLint;
import android.content.Context;

import com.aliyun.security.yunceng.android.sdk.YunCengUtil;

/**
 * 
 * 生成会话前缀并交给native层
 *
 */
public class SessionPrefix {
	/**
	 * Without a context, buildSessionPrefix returns at once and nothing reaches native code.
	 */
	private Context context = null;
	/**
	 * Each flag is 0 or 1 and is sent as an integer in the prefix.
	 */
	private int rootFlag = 0;
	private int debugFlag = 0;
	private int hookFlag = 0;
	private int sessionIndex = 0;
	
	public SessionPrefix(Context context){
		this.context = context;
	}
	
	/**
	 * A flag can only go from 0 to 1. Passing false leaves an earlier true in place, so once set,
	 * a flag stays 1 for this object's life.
	 */
	@SuppressLint("DefaultLocale")
	public void setRootFlag(boolean flag){
		if (flag){
			this.rootFlag = 1;
		}
	}

	@SuppressLint("DefaultLocale")
	public void setDebugFlag(boolean flag){
		if (flag){
			this.debugFlag = 1;
		}
	}

	@SuppressLint("DefaultLocale")
	public void setHookFlag(boolean flag){
		if (flag){
			this.hookFlag = 1;
		}
	}
	public void setSessionIndex(int index){
		this.sessionIndex = index;
	}
	
	@SuppressLint("DefaultLocale")
	public void buildSessionPrefix(){
		if (context == null){
			return;
		}

		DeviceInfo deviceInfo = new DeviceInfo(context);
		SystemInfo systemInfo = new SystemInfo(context);
		AppInfo appInfo = new AppInfo(context);
		
		// Default sent when emulator checking is off; otherwise it is replaced by whatever
		// CheckEmulator.check() returns.
		int emulateValue = 10;
		YunCengUtil sdk = new YunCengUtil();
		if (sdk.isEmulatorCheckEnabled()){
			CheckEmulator emulate = new CheckEmulator();
			emulateValue = emulate.check();
		}
		
		// Arguments go in a fixed order: device fields, package name, system fields, app version,
		// emulator value, then the root, debug and hook flags and the session index.
		SetSessionPrefix(String.format("", deviceInfo.getDeviceId(), deviceInfo.getDeviceModel(), deviceInfo.getDeviceBrand(),
				appInfo.getPackageName(), systemInfo.getKernelVersion(), systemInfo.getBuildId(),
				systemInfo.getOsVersion(), systemInfo.getSdkInt(), systemInfo.getCpuAbi(), appInfo.getVersionName(), appInfo.getVersionCode(), emulateValue,
				this.rootFlag, this.debugFlag, this.hookFlag, this.sessionIndex));
	}
	
	private native void SetSessionPrefix(String data);
}
