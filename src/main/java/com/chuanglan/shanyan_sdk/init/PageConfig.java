/*
 * Collects login-page appearance settings through a fluent Builder and turns them into a
 * PageConfig plus a ready-made AuthThemeConfig.Builder. Callers chain the Builder setters, may
 * register extra views with addView, then call build(). The private constructor copies every
 * scalar and string from the Builder, feeds them all into a new AuthThemeConfig.Builder, and keeps
 * the Builder's view list by reference. Values never set keep the Builder's field initializers, so
 * those initializers are the page defaults. The getters only read what the constructor stored.
 */
package com.chuanglan.shanyan_sdk.init;

import android.text.TextUtils;
import android.view.View;

import com.chuanglan.shanyan_sdk.callback.ContextViewCallback;
import com.chuanglan.shanyan_sdk.view.ConfigView;
import com.cmic.sso.sdk.AuthThemeConfig;

import java.util.ArrayList;

/**
 * Instances exist only through Builder.build(), since the constructor is private. There are no
 * setters, so stored values change only through the shared views list.
 */
public class PageConfig {
	
	/**
	 * The -1 and null initializers on these fields never reach callers, because the constructor
	 * overwrites every one of them from the Builder.
	 */
	private int navColor = -1;
	private String navText;
	private int navTextColor = -1;
	private String navReturnImgPath;
	private int logoWidthDip = -1;
	private int logoHeightDip = -1;
	private int logoOffsetY = -1;
	private boolean logoHidden;
	private int numberColor = -1;
	private int numFieldOffsetY = -1;
	private String logBtnText;
	private int logBtnOffsetY = -1;
	private int logBtnTextColor = -1;
	private String logBtnImgPath;
	private String logoImgPath;
	private int privacyOffsetY = -1;
	private String clauseOneName = null;
	private String clauseOneUrl = null;
	private int clauseColor;
	private int clauseHighlightColor = -1;
	private String clauseTwoName = null;
	private String clauseTwoUrl = null;
	private int sloganOffsetY = -1;
	private int sloganTextColor = -1;
	/**
	 * Filled by the constructor from every setting above, plus setSwitchAccHidden and
	 * setPrivacyState fixed to true. It is handed out unbuilt, so callers can chain further
	 * setters on it before building.
	 */
	private AuthThemeConfig.Builder authThemeBuilder;
	/**
	 * This is the same list object the Builder held at build time, not a copy. It is null when
	 * addView never received a non-null view.
	 */
	private ArrayList<ConfigView> views = null;
	public int getNavColor() {
		return navColor;
	}
	public String getNavText() {
		return navText;
	}
	public int getNavTextColor() {
		return navTextColor;
	}
	public String getNavReturnImgPath() {
		return navReturnImgPath;
	}
	public int getLogoWidthDip() {
		return logoWidthDip;
	}
	public int getLogoHeightDip() {
		return logoHeightDip;
	}
	public int getLogoOffsetY() {
		return logoOffsetY;
	}
	public boolean getLogoHidden() {
		return logoHidden;
	}
	public int getNumberColor() {
		return numberColor;
	}
	public int getNumFieldOffsetY() {
		return numFieldOffsetY;
	}
	public String getLogBtnText() {
		return logBtnText;
	}
	public int getLogBtnOffsetY() {
		return logBtnOffsetY;
	}
	public int getLogBtnTextColor() {
		return logBtnTextColor;
	}
	public String getLogBtnImgPath() {
		return logBtnImgPath;
	}
	public String getLogoImgPath() {
		return logoImgPath;
	}
	public int getPrivacyOffsetY() {
		return privacyOffsetY;
	}
	public String getClauseOneName() {
		return clauseOneName;
	}
	public String getClauseOneUrl() {
		return clauseOneUrl;
	}
	public int getClauseColor() {
		return clauseColor;
	}
	public int getClauseHighlightColor() {
		return clauseHighlightColor;
	}
	public String getClauseTwoName() {
		return clauseTwoName;
	}
	public String getClauseTwoUrl() {
		return clauseTwoUrl;
	}
	public int getSloganOffsetY() {
		return sloganOffsetY;
	}
	public int getSloganTextColor() {
		return sloganTextColor;
	}
	public AuthThemeConfig.Builder getAuthThemeBuilder() {
		return authThemeBuilder;
	}
	
	/**
	 * May return null, so callers must check before iterating. Entries appear in the order addView
	 * was called.
	 */
	public ArrayList<ConfigView> getViews() {
		return views;
	}
	
	/**
	 * Copies field by field, so Builder setter calls made after build() do not change this
	 * instance's scalars or strings.
	 */
	private PageConfig(Builder builder) {
		navColor = builder.navColor;
		navText = builder.navText;
		navTextColor = builder.navTextColor;
		navReturnImgPath = builder.navReturnImgPath;
		logoWidthDip = builder.logoWidthDip;
		logoHeightDip = builder.logoHeightDip;
		logoOffsetY = builder.logoOffsetY;
		logoHidden = builder.logoHidden;
		numberColor = builder.numberColor;
		numFieldOffsetY = builder.numFieldOffsetY;
		logBtnText = builder.logBtnText;
		logBtnOffsetY = builder.logBtnOffsetY;
		logBtnTextColor = builder.logBtnTextColor;
		logBtnImgPath = builder.logBtnImgPath;
		logoImgPath = builder.logoImgPath;
		privacyOffsetY = builder.privacyOffsetY;
		clauseOneName = builder.clauseOneName;
		clauseOneUrl = builder.clauseOneUrl;
		clauseColor = builder.clauseColor;
		clauseHighlightColor = builder.clauseHighlightColor;
		clauseTwoName = builder.clauseTwoName;
		clauseTwoUrl = builder.clauseTwoUrl;
		sloganOffsetY = builder.sloganOffsetY;
		sloganTextColor = builder.sloganTextColor;
		// Every copied value goes to the theme builder as set. Setters never called arrive as
		// their defaults, so unset clauses arrive as null while cleared clauses arrive as empty
		// strings. The Builder has no setter for the two values fixed to true here.
		authThemeBuilder = new AuthThemeConfig.Builder()
				.setNavColor(navColor)
				.setNavText(navText)
				.setNavTextColor(navTextColor)
				.setNavReturnImgPath(navReturnImgPath)
				.setLogoImgPath(logoImgPath)
				.setLogoWidthDip(logoWidthDip)
				.setLogoHeightDip(logoHeightDip)
				.setLogoOffsetY(logoOffsetY)
				.setLogoHidden(logoHidden)
				.setNumberColor(numberColor)
				.setSwitchAccHidden(true)
				.setNumFieldOffsetY(numFieldOffsetY)
				.setLogBtnText(logBtnText)
				.setLogBtnOffsetY(logBtnOffsetY)
				.setLogBtnTextColor(logBtnTextColor)
				.setLogBtnImgPath(logBtnImgPath)
				.setPrivacyOffsetY(privacyOffsetY)
				.setPrivacyState(true)
				.setClauseColor(clauseColor, clauseHighlightColor)
				.setClauseOne(clauseOneName, clauseOneUrl)
				.setClauseTwo(clauseTwoName, clauseTwoUrl)
				.setSloganOffsetY(sloganOffsetY)
				.setSloganTextColor(sloganTextColor);
		// Assigned by reference. If the list already existed at build time, later addView calls on
		// the same Builder also change this config's list.
		views = builder.views;
	}
	
	/**
	 * Each setter stores its arguments and returns this. build() can be called repeatedly; each
	 * call makes an independent PageConfig and theme builder, but all of them share the views
	 * list.
	 */
	public static class Builder {
		
		/**
		 * navColor is the only Builder default left at -1, and it is passed to the theme builder
		 * unchanged when setNavColor2 is never called.
		 */
		private int navColor = -1;

		private String navText = "免密登录";

		/**
		 * Written as a decimal int while the other colors use hex literals. Both forms are plain
		 * int values forwarded unchanged.
		 */
		private int navTextColor = -16250872;

		/**
		 * String defaults are forwarded unchanged. Nothing in this class checks that a name
		 * resolves to an image.
		 */
		private String navReturnImgPath = "sy_sdk_left";

		/**
		 * Sizes and offsets are plain ints with no range checks. Zero or negative values pass
		 * through to the theme builder as given.
		 */
		private int logoWidthDip = 70;

		private int logoHeightDip = 70;

		private int logoOffsetY = 100;

		private boolean logoHidden = false;

		private int numberColor = 0xff000000;

		private int numFieldOffsetY = 140;

		private String logBtnText = "本机号码一键登录";

		private int logBtnOffsetY = 220;

		private int logBtnTextColor = 0xffffffff;

		private String logBtnImgPath = "onekeybackground";

		private String logoImgPath = "preoperaicon";

		private int privacyOffsetY = 30;

		/**
		 * Null until setClauseOne2 is called. After that call the pair is either both set or both
		 * empty strings, never null.
		 */
		private String clauseOneName = null;

		private String clauseOneUrl = null;

		private int clauseColor = 0xff000000;

		private int clauseHighlightColor = 0xff2076F6;

		/**
		 * Follows the same null-until-set rule as the first clause, through setClauseTwo2.
		 */
		private String clauseTwoName = null;

		private String clauseTwoUrl = null;

		private int sloganOffsetY = 195;

		private int sloganTextColor = 0xff999999;
		/**
		 * Created lazily by the first addView call that has a non-null view.
		 */
		private ArrayList<ConfigView> views = null;

		
		/**
		 * 设置导航栏背景色
		 *
		 * @param navColor
		 *            颜色值
		 * @return this
		 */
		public Builder setNavColor2(int navColor) {
			this.navColor = navColor;
			return this;
		}

		/**
		 * 设置导航栏标题文字
		 *
		 * @param title 标题文字
		 * @return this
		 */
		public Builder setNavText2(String title) {
			this.navText = title;
			return this;
		}

		/**
		 * 设置导航栏标题文字颜色
		 *
		 * @param navTextColor 颜色值
		 * @return this
		 */
		public Builder setNavTextColor2(int navTextColor) {
			this.navTextColor = navTextColor;
			return this;
		}
		/**
		 * 设置导航栏返回图标
		 *
		 * @param navReturnImgPath 图片名称
		 * @return this
		 */
		public Builder setNavReturnImgPath2(String navReturnImgPath) {
			this.navReturnImgPath = navReturnImgPath;
			return this;
		}

		/**
		 * 设置logo宽度
		 *
		 * @param logoWidthDip 宽度
		 * @return this
		 */
		public Builder setLogoWidthDip2(int logoWidthDip) {
			this.logoWidthDip = logoWidthDip;
			return this;
		}
		/**
		 * 设置logo图标
		 *
		 * @param logoImgPath 图片名称
		 * @return this
		 */
		public Builder setLogoImgPath2(String logoImgPath) {
			this.logoImgPath = logoImgPath;
			return this;
		}
		/**
		 * 设置logo高度
		 *
		 * @param logoHeightDip 高度
		 * @return this
		 */
		public Builder setLogoHeightDip2(int logoHeightDip) {
			this.logoHeightDip = logoHeightDip;
			return this;
		}
		/**
		 * 设置界面Logo标识的y偏移量
		 *
		 * @param logoOffsetY y偏移量
		 * @return this
		 */
		public Builder setLogoOffsetY2(int logoOffsetY) {
			this.logoOffsetY = logoOffsetY;
			return this;
		}

		/**
		 * 隐藏logo标识
		 *
		 * @param logoHidden 是否隐藏
		 * @return this
		 */
		public Builder setLogoHidden2(boolean logoHidden) {
			this.logoHidden = logoHidden;
			return this;
		}

		/**
		 * 设置手机号码字体颜色
		 *
		 * @param numberColor
		 *            颜色值
		 * @return this
		 */
		public Builder setNumberColor2(int numberColor) {
			this.numberColor = numberColor;
			return this;
		}

		/**
		 * 设置登录按钮文字
		 *
		 * @param logBtnText 按钮文字
		 * @return this
		 */
		public Builder setLogBtnText2(String logBtnText) {
			this.logBtnText = logBtnText;
			return this;
		}
		/**
		 * 设置登录按钮图标
		 *
		 * @param logBtnImgPath 图片名称
		 * @return this
		 */
		public Builder setLogBtnImgPath2(String logBtnImgPath) {
			this.logBtnImgPath = logBtnImgPath;
			return this;
		}

		/**
		 * 设置登录按钮文字颜色
		 *
		 * @param logBtnTextColor
		 *            颜色值
		 * @return this
		 */
		public Builder setLogBtnTextColor2(int logBtnTextColor) {
			this.logBtnTextColor = logBtnTextColor;
			return this;
		}
		/**
		 * 设置手机号码栏的y偏移量
		 *
		 * @param numFieldOffsetY y偏移量
		 * @return this
		 */
		public Builder setNumFieldOffsetY2(int numFieldOffsetY) {
			this.numFieldOffsetY = numFieldOffsetY;
			return this;
		}
		/**
		 * 设置登录按钮的y偏移量
		 *
		 * @param logBtnOffsetY y偏移量
		 * @return this
		 */
		public Builder setLogBtnOffsetY2(int logBtnOffsetY) {
			this.logBtnOffsetY = logBtnOffsetY;
			return this;
		}
		/**
		 * 设置隐私栏y偏移
		 *
		 * @param privacyOffsetY y偏移量
		 * @return this
		 */
		public Builder setPrivacyOffsetY2(int privacyOffsetY) {
			this.privacyOffsetY = privacyOffsetY;
			return this;
		}
		/**
		 * 设置自定义协议1名字以及url地址，任一为空时两者都置为空字符串
		 *
		 * @param clauseOneName 协议名字
		 * @param clauseOneUrl 协议url地址
		 * @return this
		 */
		public Builder setClauseOne2(String clauseOneName,String clauseOneUrl){
			// TextUtils.isEmpty treats null and "" alike. So setClauseOne2("A", null) clears both
			// fields to "", and even the valid name is dropped.
			if (TextUtils.isEmpty(clauseOneName) || TextUtils.isEmpty(clauseOneUrl)) {
				this.clauseOneUrl = "";
				this.clauseOneName = "";
			}else {
				this.clauseOneName = clauseOneName;
				this.clauseOneUrl = clauseOneUrl;
			}
			return this;
		}
		/**
		 * 设置自定义协议2名字以及url地址，任一为空时两者都置为空字符串
		 *
		 * @param clauseTwoName 协议名字
		 * @param clauseTwoUrl 协议url地址
		 * @return this
		 */
		public Builder setClauseTwo2(String clauseTwoName,String clauseTwoUrl){
			// Follows the same rule as setClauseOne2. Calling it again replaces the earlier pair.
			if (TextUtils.isEmpty(clauseTwoName) || TextUtils.isEmpty(clauseTwoUrl)) {
				this.clauseTwoUrl = "";
				this.clauseTwoName = "";
			}else {
				this.clauseTwoName = clauseTwoName;
				this.clauseTwoUrl = clauseTwoUrl;
			}
			return this;
		}
		/**
		 * 设置协议文字的颜色
		 *
		 * @param clauseColor   协议的固定颜色 颜色值
		 * @param clauseHighlightColor   协议名字的颜色 颜色值
		 * @return this
		 */
		public Builder setClauseColor2(int clauseColor,int clauseHighlightColor){
			// Both colors are stored together and reach the theme builder in one call, in this
			// order.
			this.clauseColor = clauseColor;
			this.clauseHighlightColor = clauseHighlightColor;
			return this;
		}
		/**
		 * 设置slogan文字的y偏移
		 *
		 * @param sloganOffsetY y偏移量
		 * @return this
		 */
		public Builder setSloganOffsetY2(int sloganOffsetY) {
			this.sloganOffsetY = sloganOffsetY;
			return this;
		}
		/**
		 * 设置slogan文字的颜色
		 *
		 * @param sloganTextColor
		 *            颜色值
		 * @return this
		 */
		public Builder setSloganTextColor2(int sloganTextColor) {
			this.sloganTextColor = sloganTextColor;
			return this;
		}

		/**
		 * 添加自定义布局，view为null时不添加
		 * @param view 自定义布局
		 * @param hasTitle 是否具有标题栏
		 * @param isFinish 点击后是否finish
		 * @param callback 回调
		 * @return this
		 */
		public Builder addView(View view, boolean hasTitle, boolean isFinish, ContextViewCallback callback) {
			// A null view is ignored silently, so the list stays null if that was the only call.
			if(view == null) {
				return this;
			}
			if(views == null) {
				views = new ArrayList<>();
			}
			// hasTitle is stored in fullScreen and isFinish in clickable. callback may be null and
			// is stored as given.
			ConfigView temp = new ConfigView();
			temp.fullScreen = hasTitle;
			temp.clickable = isFinish;
			temp.view = view;
			temp.callback = callback;
			// There is no duplicate check, so adding the same view twice gives two entries.
			views.add(temp);
			return this;
		}
		
		/**
		 * 配置整个页面
		 * @return 页面配置
		 */
		public PageConfig build() {
			// Each call makes a new PageConfig from the current values, so one Builder can produce
			// several configs.
			return new PageConfig(this);
		}
	}
}
