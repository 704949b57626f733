/*
 * Stores and reads app and user settings as key-value pairs in the private SharedPreferences file
 * "userInfo", mostly through paired static setters and getters that open the file from the Context
 * they are given and save with a synchronous commit. Getters fall back to "", 0, false or true
 * when a key is absent, and getFunctionColCount and getThemeColor substitute their own defaults.
 * Alongside sit date helpers built on SimpleDateFormat and Calendar in the default time zone,
 * version lookups through PackageManager, and a minute-resolution clock check. isTimeChanged fills
 * the static prefs and editor fields and then calls saveCurrentTime, which writes through that
 * shared editor, so saveCurrentTime needs editor to have been assigned first.
 */
package com.kf.ttjsq.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.Time;
import android.util.Log;

import com.kf.ttjsq.TtjsqApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserInfoPrefs {

	/**
	 * Editor on the "userInfo" file, reassigned by isTimeChanged on each call and written through
	 * by saveCurrentTime; being static, it is one editor shared by all callers in the process.
	 */
	static SharedPreferences.Editor editor;
	/**
	 * Handle to the "userInfo" file that isTimeChanged fetches again from the application context
	 * on each call before reading the saved clock fields.
	 */
	static SharedPreferences prefs;
	private Context context = TtjsqApplication.getAppContext();

	/*应用开启引导图*/
	public static void setGuideImg(Context context, String guideImg) {
		// Context.getSharedPreferences returns the same cached instance for a given name within
		// the process, so reopening "userInfo" in each method is cheap and every method here sees
		// the values committed by the others.
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = baseData.edit();
		editor.putString("guideImg", guideImg);
		// commit writes to disk on the calling thread and returns whether it succeeded; that
		// result is ignored here and in the other setters.
		editor.commit();
	}

	/*应用开启引导图*/
	public static String getGuideImg(Context context) {
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		// An absent key yields "", so callers cannot tell a never-stored value from one explicitly
		// stored as the empty string; most String getters below share this behaviour.
		String guideImg = baseData.getString("guideImg", "");
		return guideImg;
	}
	
	public static void setIsFirstIntergral(Context context, String isFirstIntergral) {
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = baseData.edit();
		editor.putString("isFirstIntergral", isFirstIntergral);
		editor.commit();
	}

	public static String getIsFirstIntergral(Context context) {
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String isFirstIntergral = baseData.getString("isFirstIntergral", "");
		return isFirstIntergral;
	}

	/*是否第一天加速*/
	public static void setIsFirst(Context context, String isFirst) {
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = baseData.edit();
		// The key "isFirst" is also written as a boolean by setIsFirstFlag; SharedPreferences
		// keeps the type of the last write and getString on a key last written as a boolean throws
		// ClassCastException, so the two pairs must not be mixed on one install.
		editor.putString("isFirst", isFirst);
		editor.commit();
	}

	/*是否第一天加速*/
	public static String getIsFirst(Context context) {
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String isFirst = baseData.getString("isFirst", "");
		return isFirst;
	}

	/*加速中的toast*/
	public static void setIsFirstToast(Context context, String isFirstToast) {
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = baseData.edit();
		editor.putString("isFirstToast", isFirstToast);
		editor.commit();
	}

	/*加速中的toast*/
	public static String getIsFirstToast(Context context) {
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String isFirstToast = baseData.getString("isFirstToast", "");
		return isFirstToast;
	}

	/*加速结束后时间点*/
	public static void setAccelerateTime(Context context, String accelerateTime) {
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = baseData.edit();
		editor.putString("accelerateTime", accelerateTime);
		editor.commit();
	}

	/*加速结束后时间点*/
	public static String getAccelerateTime(Context context) {
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String accelerateTime = baseData.getString("accelerateTime", "");
		return accelerateTime;
	}

	/*用来判断是否开屏显示广告*/
	public static void setIsShowAd(Context context, String isShowAd) {
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = baseData.edit();
		editor.putString("isShowAd", isShowAd);
		editor.commit();
	}

	/*用来判断是否开屏显示广告*/
	public static String getIsShowAd(Context context) {
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String isShowAd = baseData.getString("isShowAd", "");
		return isShowAd;
	}

	/**
	 * 是否在升级
	 */
	public static void setUpdate(Context context, boolean status) {
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = baseData.edit();
		// Stored as a boolean, unlike most flags here, which are strings, so it must be read back
		// with isUpdate rather than a String getter.
		editor.putBoolean("isUpdate", status);
		editor.commit();
	}

	/**
	 * 是否在升级
	 */
	public static boolean isUpdate(Context context) {
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		// Returns false when setUpdate has never been called.
		return baseData.getBoolean("isUpdate", false);
	}

	/**
	 * 测速端口
	 */
	public static void setSpeedPort(Context context, String speedPort) {
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = baseData.edit();
		editor.putString("speedPort", speedPort);
		editor.commit();
	}

	/**
	 * 测速端口
	 */
	public static String getSpeedPort(Context context) {
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		return baseData.getString("speedPort", "");
	}

	/**
	 * 测速ip
	 */
	public static void setSpeedIp(Context context, String speedIp) {
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = baseData.edit();
		editor.putString("speedIp", speedIp);
		editor.commit();
	}

	/**
	 * 测速ip
	 */
	public static String getSpeedIp(Context context) {
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		return baseData.getString("speedIp", "");
	}

	/**
	 * 测速时间
	 */
	public static void setSpeedTime(Context context, String speedTime) {
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = baseData.edit();
		editor.putString("speedTime", speedTime);
		editor.commit();
	}

	/**
	 * 测速时间
	 */
	public static String getSpeedTime(Context context) {
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		return baseData.getString("speedTime", "");
	}

	/**
	 * 测速Id
	 */
	public static void setSpeedId(Context context, String speedId) {
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = baseData.edit();
		editor.putString("speedId", speedId);
		editor.commit();
	}

	/**
	 * 测速Id
	 */
	public static String getSpeedId(Context context) {
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		return baseData.getString("speedId", "");
	}

	/**
	 * 上个断网提示界面状态
	 */
	public static void setNetState(Context context, String netState) {
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = baseData.edit();
		editor.putString("netState", netState);
		editor.commit();
	}

	/**
	 * 上个断网提示界面状态
	 */
	public static String getNetState(Context context) {
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		return baseData.getString("netState", "");
	}

	/**
	 * 是否已经登录过
	 */
	public static void setIslogin(Context context, String islogin) {
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = baseData.edit();
		editor.putString("islogin", islogin);
		editor.commit();
	}

	/**
	 * 是否已经登录过
	 */
	public static String getIslogin(Context context) {
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		return baseData.getString("islogin", "");
	}

	/**
	 * 闪验初始化结果
	 */
	public static void setShanyanInitCode(Context context, int shanyanInitCode) {
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = baseData.edit();
		// Stored with putInt, so it must be read with getInt as getShanyanInitCode does.
		editor.putInt("shanyanInitCode", shanyanInitCode);
		editor.commit();
	}

	/**
	 * 闪验初始化结果
	 */
	public static int getShanyanInitCode(Context context) {
		SharedPreferences baseData = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		// An absent key reads as 0, the same as a stored 0, so callers cannot tell whether a code
		// was ever saved.
		return baseData.getInt("shanyanInitCode", 0);
	}


	/**
	 * 手机号码
	 */
	public static void setMobile(Context context, String mobile) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("mobile", mobile);
		editor.commit();
	}

	/*手机号码*/
	public static String getMobile(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String mobile = share.getString("mobile", "");
		return mobile;
	}

	/**
	 * 应用授权
	 */
	public static void setAuthorize(Context context, String isAuthorize) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		// The key begins with a space, " authorize"; setAuthorize and getAuthorize agree on it,
		// and any other reader of "userInfo" must use exactly the same string.
		editor.putString(" authorize", isAuthorize);
		editor.commit();
	}

	/**
	 * 应用授权
	 */
	public static String getAuthorize(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String isAuthorize = share.getString(" authorize", "");
		return isAuthorize;
	}

	/**
	 * 支付开关
	 */
	public static void setPaySwitch(Context context, String paySwitch) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("paySwitch", paySwitch);
		editor.commit();
	}

	public static String getPaySwitch(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String paySwitch = share.getString("paySwitch", "");
		return paySwitch;
	}

	/**
	 * 免费时间
	 */
	public static void setTimeFree(Context context, String timeFree) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("timeFree", timeFree);
		editor.commit();
	}

	public static String getTimeFree(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String timeFree = share.getString("timeFree", "");
		return timeFree;
	}

	/**
	 * 获取是否是第一次显示
	 */
	public static void setIsFirstShow(Context context, String isFirstShow) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("isFirstShow", isFirstShow);
		editor.commit();
	}

	public static String getIsFirstShow(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String isFirstShow = share.getString("isFirstShow", "");
		return isFirstShow;
	}

	/**
	 * 弹窗图片
	 */
	public static void setDialogImg(Context context, String dialogImg) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("dialogImg", dialogImg);
		editor.commit();
	}

	/**
	 * 弹窗图片
	 */
	public static String getDialogImg(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String dialogImg = share.getString("dialogImg", "");
		return dialogImg;
	}

	/**
	 * dynamicurl
	 */
	public static void setDynamicUrl(Context context, String dynamicurl) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("dynamicurl", dynamicurl);
		editor.commit();
	}

	public static String getDynamicUrl(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String dynamicurl = share.getString("dynamicurl", "");
		return dynamicurl;
	}

	/**
	 * urltype
	 */
	public static void setUrlType(Context context, String urltype) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("urltype", urltype);
		editor.commit();
	}

	public static String getUrlType(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String urltype = share.getString("urltype", "");
		return urltype;
	}

	/**
	 * 是否显示
	 */
	public static void setDialogCheck(Context context, String dialogCheck) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("dialogCheck", dialogCheck);
		editor.commit();
	}

	public static String getDialogCheck(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String dialogCheck = share.getString("dialogCheck", "");
		return dialogCheck;
	}

	/**
	 * 是否今天不再提示
	 */
	public static void setIsToday(Context context, String isToday) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("isToday", isToday);
		editor.commit();
	}

	public static String getIsToday(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String isToday = share.getString("isToday", "");
		return isToday;
	}

	/**
	 * 开屏广告开关
	 */
	public static void setSplashAd(Context context, int splashAD) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putInt("splashAD", splashAD);
		editor.commit();
	}

	public static int getSplashAd(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		// Returns 0 when setSplashAd has never run; getAdType below follows the same rule for its
		// own key.
		int splashAD = share.getInt("splashAD", 0);
		return splashAD;
	}

	/**
	 * 广告类型
	 */
	public static void setAdType(Context context, int adType) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putInt("adType", adType);
		editor.commit();
	}

	public static int getAdType(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		int adType = share.getInt("adType", 0);
		return adType;
	}

	public static void setDownFalse(Context context, String downfalse) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("downfalse", downfalse);
		editor.commit();
	}

	public static String getDownFalse(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String downfalse = share.getString("downfalse", "");
		return downfalse;
	}

	/**
	 * 用户是否会员
	 */
	public static void setIsVip(Context context, String isVip) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("isVip", isVip);
		editor.commit();
	}

	public static String getIsVip(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String isVip = share.getString("isVip", "");
		return isVip;
	}

	/**
	 * 获取nickName
	 */
	public static void setNickName(Context context, String nickName) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("nickName", nickName);
		editor.commit();
	}

	public static String getNickName(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String nickName = share.getString("nickName", "");
		return nickName;
	}

	/**
	 * 获取头像headImgUrl
	 */
	public static void setHeadImgUrl(Context context, String headImgUrl) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("headImgUrl", headImgUrl);
		editor.commit();
	}

	public static String getHeadImgUrl(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String headImgUrl = share.getString("headImgUrl", "");
		return headImgUrl;
	}

	/**
	 * 获取smsToken
	 */
	public static void setSmsToken(Context context, String smsToken) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("smsToken", smsToken);
		editor.commit();
	}

	public static String getSmsToken(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String smsToken = share.getString("smsToken", "");
		return smsToken;
	}

	/**
	 * 获取userAgreementUrl
	 */
	public static void setUserAgreementUrl(Context context, String userAgreementUrl) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("userAgreementUrl", userAgreementUrl);
		editor.commit();
	}

	public static String getUserAgreementUrl(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String userAgreementUrl = share.getString("userAgreementUrl", "");
		return userAgreementUrl;
	}

	/**
	 * 获取privacyAgreementUrl
	 */
	public static void setPrivacyAgreementUrl(Context context, String privacyAgreementUrl) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("privacyAgreementUrl", privacyAgreementUrl);
		editor.commit();
	}

	public static String getPrivacyAgreementUrl(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String privacyAgreementUrl = share.getString("privacyAgreementUrl", "");
		return privacyAgreementUrl;
	}

	/**
	 * updateType
	 */
	public static void setUpdateType(Context context, String updateType) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("updateType", updateType);
		editor.commit();
	}

	public static String getUpdateType(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String updateType = share.getString("updateType", "");
		return updateType;
	}

	/**
	 * description
	 */
	public static void setDescription(Context context, String description) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("description", description);
		editor.commit();
	}

	public static String getDescription(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String description = share.getString("description", "");
		return description;
	}

	/**
	 * updateUrl
	 */
	public static void setUpdateUrl(Context context, String updateUrl) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("updateUrl", updateUrl);
		editor.commit();
	}

	public static String getUpdateUrl(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String updateUrl = share.getString("updateUrl", "");
		return updateUrl;
	}

	/**
	 * gameId
	 */
	public static void setGameId(Context context, String gameId) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("gameId", gameId);
		editor.commit();
	}

	public static String getGameId(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String gameId = share.getString("gameId", "");
		return gameId;
	}

	/**
	 * gamelogo
	 */
	public static void setGameLogo(Context context, String gamelogo) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("gamelogo", gamelogo);
		editor.commit();
	}

	public static String getGameLogo(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String gamelogo = share.getString("gamelogo", "");
		return gamelogo;
	}

	/**
	 * gamename
	 */
	public static void setGameName(Context context, String gamename) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("gamename", gamename);
		editor.commit();
	}

	public static String getGameName(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String gamename = share.getString("gamename", "");
		return gamename;
	}

	/**
	 * gamepackage
	 */
	public static void setGamePackage(Context context, String gamepackage) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("gamepackage", gamepackage);
		editor.commit();
	}

	public static String getGamePackage(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String gamepackage = share.getString("gamepackage", "");
		return gamepackage;
	}

	/**
	 * isFirst
	 */
	public static void setIsFirstFlag(Context context, boolean isFirst) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		// Writes a boolean under "isFirst", the key setIsFirst fills with a string; whichever
		// wrote last decides which getter can read it.
		editor.putBoolean("isFirst", isFirst);
		editor.commit();
	}

	public static boolean getIsFirstFlag(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		// Defaults to true, so this reads as a first run until setIsFirstFlag stores false.
		boolean isFirst = share.getBoolean("isFirst", true);
		return isFirst;
	}

	/**
	 * 密码
	 *
	 * @param content
	 */
	public static void setPsw(Context context, String content) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("psw", content);
		editor.commit();
	}

	public static String getPsw(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String psw = share.getString("psw", "");
		return psw;
	}

	/**
	 * 用户名称
	 */
	public static void setUserName(Context context, String userName) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("userName", userName);
		editor.commit();
	}

	public static String getUserName(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String userName = share.getString("userName", "");
		return userName;
	}

	/**
	 * organizationId
	 */
	public static void setOrganizationId(Context context, String organizationId) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		// The key is spelled "organizationID"; SharedPreferences keys are case-sensitive, so any
		// other reader must match that spelling exactly.
		editor.putString("organizationID", organizationId);
		editor.commit();
	}

	public static String getOrganizationId(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String organizationId = share.getString("organizationID", "");
		return organizationId;
	}

	/**
	 * organizationName
	 */
	public static void setOrganizationName(Context context, String organizationName) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		// This key and the three after it ("InterFaceMode", "FunctionColCount", "ThemeColor")
		// start with a capital letter, unlike most keys here; the same exact spelling is needed to
		// read them.
		editor.putString("OrganizationName", organizationName);
		editor.commit();
	}

	public static String getOrganizationName(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String organizationName = share.getString("OrganizationName", "");
		return organizationName;
	}

	/**
	 * interfaceMode
	 */
	public static void setInterFaceMode(Context context, String interFaceMode) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("InterFaceMode", interFaceMode);
		editor.commit();
	}

	public static String getInterFaceMode(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String interFaceMode = share.getString("InterFaceMode", "");
		return interFaceMode;
	}

	/**
	 * functionColCount
	 */
	public static void setFunctionColCount(Context context, String functionColCount) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("FunctionColCount", functionColCount);
		editor.commit();
	}

	public static String getFunctionColCount(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		// An absent key and a stored empty string both take the default branch; otherwise the
		// value is read a second time and returned unchanged, with no numeric check. Example:
		// nothing stored gives "4", stored "3" gives "3", stored "abc" gives "abc".
		if (!share.getString("FunctionColCount", "").equals("")) {
			String functionColCount = share.getString("FunctionColCount", "");
			return functionColCount;
		} else {
			// String.valueOf(4) yields the text "4", returned whenever no column count is stored.
			return String.valueOf(4);
		}
	}

	/**
	 * themeColor
	 */
	public static void setThemeColor(Context context, String themeColor) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("ThemeColor", themeColor);
		editor.commit();
	}

	public static String getThemeColor(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		// Same empty-or-absent test as getFunctionColCount, so a stored "" also falls back to the
		// default colour.
		if (!share.getString("ThemeColor", "").equals("")) {
			// A '#' is prefixed to whatever is stored: stored "FF8800" returns "#FF8800", and a
			// value that already starts with '#' gains a second one.
			String themeColor = "#" + share.getString("ThemeColor", "");
			return themeColor;
		} else {
			// Fallback returned when no theme colour is stored; unlike the stored branch, it
			// already carries its '#'.
			return "#479239";
		}
	}

	public static void setUserId(Context context, String userId) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("userId", userId);
		editor.commit();
	}

	public static String getPhotoUrl(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		// The local is named userId but holds the "photoUrl" value written by setPhotoUrl.
		String userId = share.getString("photoUrl", "");
		return userId;
	}

	public static void setPhotoUrl(Context context, String photoUrl) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("photoUrl", photoUrl);
		editor.commit();
	}

	public static String getUserId(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String userId = share.getString("userId", "");
		return userId;
	}

	/*用户头像路径*/
	public static void setUserPhoto(Context context, String userPhoto) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		// Stored under "userPhoto", a key separate from "photoUrl", so setUserPhoto and
		// setPhotoUrl do not overwrite each other.
		editor.putString("userPhoto", userPhoto);
		editor.commit();
	}

	/*获取今日日期*/
	public static String getTodayDate() {
		// 此处应用系统时间赋值
		long systemTime = System.currentTimeMillis();
		// Formats the current time as "yyyy-MM-dd" in the default time zone; a new
		// SimpleDateFormat per call matters because instances of that class are not thread-safe.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		date.setTime(systemTime);
		String dateToday=dateFormat.format(date);
		return dateToday;
	}

	/*获取用户头像路径*/
	public static String getUserPhoto(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String userPhoto = share.getString("userPhoto", "");
		return userPhoto;
	}

	/**
	 * 获得当前日期
	 */
	public static String getCurrentDateTime() {
		// 此处应用系统时间赋值
		long systemTime = System.currentTimeMillis();
		// Same as getTodayDate with " HH:mm:ss" appended, HH being the 0–23 hour; this is the
		// pattern getDayOfWeek and compareWithNow parse.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		date.setTime(systemTime);
		String dateToday=dateFormat.format(date);
		return dateToday;
	}
	/**
	 * 获得当前日期属于本周的哪一天（周一是第一天）
	 */
	public static int getWeekDayIndex() {
		List<String> dateInfoList = new ArrayList<>();
		//获取一个Calendar实例，使用默认时区和区域设置
		Calendar instance = Calendar.getInstance();
		// Calendar numbers the days Sunday=1 through Saturday=7, whatever the locale.
		int weekday = instance.get(Calendar.DAY_OF_WEEK);

		// Shifts to Monday=1 … Sunday=7: Wednesday (4) becomes 3, and Sunday (1) wraps to 7.
		if(weekday>1) {
			weekday = weekday - 1;
		}else {
			weekday=7;
		}
		return weekday;
	}

	/**
	 * 获取某个日期（yyyy-MM-dd HH:mm:ss）是周几
	 */
	public static int getDayOfWeek(String currentTime) throws Exception {
		// The input must match "yyyy-MM-dd HH:mm:ss"; a string that cannot be parsed makes parse
		// throw ParseException, which leaves through the throws clause.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar instance = Calendar.getInstance();
		instance.setTime(format.parse(currentTime));
		int weekday = instance.get(Calendar.DAY_OF_WEEK);
		// Same Monday=1 … Sunday=7 remapping as getWeekDayIndex; testing weekday != 1 here is
		// equivalent to weekday > 1 there for values 1 to 7.
		if(weekday!=1) {
			weekday = weekday - 1;
		}else {
			weekday=7;
		}
		return weekday;
	}

	/**
	 * 获取本周的日期（从周一到周日）
	 */
	public static List<String> getWeekDates() {
		List<String> dateInfoList = new ArrayList<>();
		//获取一个Calendar实例，使用默认时区和区域设置
		Calendar calendar = Calendar.getInstance();
		int weekday = calendar.get(Calendar.DAY_OF_WEEK);
		//判断今天是星期几，如果不是星期一就往前推
		while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
			// Steps back one day per pass until the calendar lands on Monday; from Thursday that
			// is three steps, and on Monday the loop does not run.
			calendar.add(Calendar.DATE, -1);
		}
		Date aDate = calendar.getTime();
		// 时间格式设置
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
		// Monday is added before the loop; entries are "MM-dd" with no year, so a week spanning
		// New Year lists December days followed by January days.
		dateInfoList.add(dateFormat.format(aDate));
		// Six further one-day steps give seven entries, Monday through Sunday; Calendar.add rolls
		// over month and year ends.
		for (int i = 0; i < 6; i++) {
			//将时间推后1天
			calendar.add(Calendar.DATE, 1);
			Date bDate = calendar.getTime();
			dateInfoList.add(dateFormat.format(bDate));
		}

		return dateInfoList;
	}

	/**
	 * 获取本周第一天（周一）的日期
	 */
	public static String getWeekStartDate() {
		Date date = null;
		Calendar calendar = Calendar.getInstance();
		//本周第一天
		int weekday = calendar.get(Calendar.DAY_OF_WEEK);
		// With Sunday=1 … Saturday=7, adding 2 - weekday moves Tuesday to Saturday back to Monday:
		// Friday (6) moves back 4 days. Monday (2) matches no branch and stays put.
		if (weekday > 2) {
			calendar.add(Calendar.DATE, 2 - weekday);
		}else if(weekday == 1){
			// Sunday is treated as the last day of the week, so its Monday is six days earlier.
			calendar.add(Calendar.DATE, -6);
		}
		date = calendar.getTime();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String startDate = dateFormat.format(date);
		return startDate;
	}

	public static String getWeekEndDate() {
		String endDate = "";
		Calendar calendar = Calendar.getInstance();
		//本周最后一天
		int weekday = calendar.get(Calendar.DAY_OF_WEEK);
		// Adds 8 - weekday to reach Sunday: Monday (2) moves forward 6 days, Saturday (7) forward
		// 1. Sunday (1) is already the week's end and stays, matching getWeekStartDate's
		// Monday-first week.
		if(weekday>1){
			calendar.add(Calendar.DATE, 8-weekday);
		}
		Date date = calendar.getTime();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		endDate = dateFormat.format(date);
		return endDate;
	}

	/**
	 * 两个日期的天数之差
	 */
	public static int getDaysBetween(String earlyDate, String laterDate) {
		// Keeps only the first ten characters, so "yyyy-MM-dd HH:mm:ss" input is reduced to its
		// date part and the time of day never affects the count.
		if(earlyDate.length()>10){
			earlyDate=earlyDate.substring(0,10);
		}
		if(laterDate.length()>10){
			laterDate=laterDate.substring(0,10);
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

		Date date1 = null;
		Date date2 = null;
		// A parse failure is only printed; the Date stays null, and the following Calendar.setTime
		// call then throws NullPointerException.
		try {
			date1 = simpleDateFormat.parse(earlyDate);
			date2 = simpleDateFormat.parse(laterDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar c1 = Calendar.getInstance();
		c1.setTime(date1);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(date2);
		int days = 0;
		// Works on day-of-year and year numbers instead of millisecond differences, so
		// daylight-saving shifts cannot yield a fractional or off-by-one day.
		int day1= c1.get(Calendar.DAY_OF_YEAR);
		int day2 = c2.get(Calendar.DAY_OF_YEAR);
		int year1 =c1.get(Calendar.YEAR);
		int year2 = c2.get(Calendar.YEAR);
		if(year1!=year2){ //不同年
			int timeDistance = 0 ;
			// Adds the length of each whole year from year1 up to but not including year2, then
			// corrects by the day-of-year difference. Example: 31 December of a non-leap year (day
			// 365) to 1 January of the next gives 365 + (1 - 365) = 1.
			for(int i = year1 ; i < year2 ; i ++)
			{
				// Gregorian leap-year rule: divisible by 4 but not by 100, or divisible by 400, so
				// a century year is leap only when divisible by 400.
				if(i%4==0 && i%100!=0 || i%400==0)    //闰年
				{
					timeDistance += 366;
				}
				else    //不是闰年
				{
					timeDistance += 365;
				}
			}
			days = timeDistance + (day2-day1) ;
		}else{//同年
			// Within one year the result is negative when laterDate actually comes first, e.g. day
			// 40 to day 10 gives -30.
			days = (day2-day1);
			System.out.println("判断day2 - day1 : " + days);
			}
		return days;
	}

	/**
	 * 通过时间秒毫秒数判断两个时间的间隔
	 */
	public static int compareWithNow(String anotherTime) {
		// Now is formatted in the pattern anotherTime must follow, so both strings reach
		// getDaysBetween in the same form.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long currentTime = System.currentTimeMillis();
		Date date = new Date();
		date.setTime(currentTime);
		//先拿到准确的日期，之后再根据这个日期判断是否已经过期
		String dateToDay= dateFormat.format(date);
		// getDaysBetween compares only the date parts, so day > 0 means anotherTime falls on a
		// later calendar day than today.
		int day = getDaysBetween(dateToDay,anotherTime);
		// Result codes: 2 for a later calendar day, 1 for a later time today, 0 for now or
		// earlier. Example at 10:00: today's 23:00:00 gives 1, and yesterday's 23:00:00 gives 0.
		if(day>0){//日期有变化
			return 2;
		}
		//如果当前时间大于给定时间
		long anotherTimeLong=0;
		try {
			// On a parse failure the exception is printed and anotherTimeLong stays 0, which lies
			// before any current time, so the method then returns 0.
			anotherTimeLong = dateFormat.parse(anotherTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Equal times do not count as later and give 0.
		if(anotherTimeLong>currentTime) {
			return 1;
		}else {
			return 0;
		}
	}

	/**
	 * 获取版本信息
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context)
	{
		// getPackageInfo2 returns null when the lookup throws, and reading versionName from it
		// here then throws NullPointerException.
		return getPackageInfo2(context).versionName;
	}

	/**
	 * 获取版本信息
	 * @param context
	 * @return
	 */
	public static String getVersionCode(Context context)
	{
		// versionCode is an int; appending "" turns it into its decimal text, e.g. 12 becomes
		// "12".
		return getPackageInfo2(context).versionCode+"";
	}

	/**
	 * 获取PackageInfo
	 * @param context
	 * @return
	 */
	private static PackageInfo getPackageInfo2(Context context)
	{
		PackageInfo pi = null;

		try
		{
			PackageManager pm = context.getPackageManager();
			// Looks up this app's own package; GET_CONFIGURATIONS also requests its configuration
			// preferences, though the callers here read only versionName and versionCode.
			pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);

			return pi;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// Reached only after an exception was caught, so the value returned is still null.
		return pi;
	}

	/**
	 * 是否有时间变化
	 *
	 * @return true=有时间变化</br>
	 *         false=没有时间变化
	 */
	public static boolean isTimeChanged() {
		// Refetches prefs and assigns a new editor on every call; saveCurrentTime below writes
		// through this editor.
		prefs = TtjsqApplication.getAppContext().getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
		boolean bflag = false;
		Time time = new Time();
		time.setToNow();
		int year = time.year;
		int month = time.month;
		int date = time.monthDay;
		int minute = time.minute;
		int hour = time.hour;
		// -1 is the default for a missing field and marks the first call; values saved by
		// saveCurrentTime are never negative (month 0–11, monthDay 1–31, hour 0–23, minute 0–59).
		int hourSave = prefs.getInt("hour", -1);
		int minuteSaved = prefs.getInt("minute", -1);
		int yearSave = prefs.getInt("year", -1);
		int monthSave = prefs.getInt("month", -1);
		int dateSave = prefs.getInt("date", -1);
		// Saving happens after the old values were read but before they are compared, so each call
		// compares against the previous call's time and the next call compares against this one.
		saveCurrentTime();

		// Any missing field means no earlier save, which counts as a change; hour is not tested
		// here because saveCurrentTime writes all five fields together.
		if ((minuteSaved == -1) || (yearSave == -1) || (monthSave == -1)
				|| (dateSave == -1)) {
			bflag = true;
		} else {
			logValue("timeM", time.minute);

			// The nested tests amount to: true if any saved field (year, month, day, hour, minute)
			// is smaller than its current value, false otherwise. Example on one day: saved 10:59
			// and now 11:00 gives true at the hour test.
			if (yearSave < year) {
				bflag = true;
				logValue("month", month);
			} else {
				if (monthSave < month) {
					bflag = true;
				} else {
					if (dateSave < date) {
						bflag = true;
					} else if (hourSave < hour) {
						bflag = true;
					} else {
						// Seconds are never stored, so two calls within the same minute, such as
						// 10:15:05 and 10:15:50, return false.
						if (minuteSaved < minute) {
							bflag = true;
						} else {
							bflag = false;
						}
					}
				}
			}
		}

		return bflag;
	}

	/**
	 * 保存当前时间
	 */
	public static void saveCurrentTime() {
		// android.text.format.Time reads the current time in the default time zone, the same
		// source isTimeChanged compares against.
		Time time = new Time();
		time.setToNow();
		int year = time.year;
		int month = time.month;
		int date = time.monthDay;
		int minute = time.minute;
		// Month is stored 0-based as Time gives it (January is 0), which is what isTimeChanged
		// reads back.
		editor.putInt("year", year);
		editor.putInt("month", month);
		editor.putInt("date", date);
		editor.putInt("hour", time.hour);
		editor.putInt("minute", minute);
		// Relies on editor having been assigned beforehand; isTimeChanged does that right before
		// calling here.
		editor.commit();

	}

	/**
	 * 显示日志Log.v
	 *
	 * @param value
	 */
	public static void logValue(String tag, int value) {
		// Prepending "" turns the int into text because Log.v takes a String message, e.g.
		// logValue("timeM", 7) logs "7" under tag timeM at verbose level.
		Log.v(tag, "" + value);
	}

	/**
	 * 无论传入什么都返回""
	 *
	 * @param str
	 * @return
	 */
	public static String toEmptyString(String str) {
		// Both branches return "", so any input, null included, gives the empty string.
		if (str != null) {
			return "";
		}
		return "";
	}
}
