/*
 * Builds a consent sentence naming up to three agreements and turns each 《…》 part of it into a
 * colored, clickable link. It also pins a companion view to the bottom of its parent with
 * RelativeLayout rules. setPrivacyText does the building and attaches one PrivacyClickSpan per
 * bracketed name. Each span remembers only where its opening bracket sits; on tap it re-reads the
 * name from the TextView and opens CTCCPrivacyProtocolActivity with the matching url and title.
 */
package com.chuanglan.shanyan_sdk.init;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.utils.PhoneUtils;
import com.chuanglan.shanyan_sdk.utils.StringUtils;
import com.chuanglan.shanyan_sdk.view.CTCCPrivacyProtocolActivity;

public class PrivacyClickSpan extends ClickableSpan{

	private Context context;
	/**
	 * Offset of this span's 《 in the displayed text. onClick depends on the TextView still showing
	 * that same text.
	 */
	private int start;
	private String nameOne;
	private String nameTwo;
	private String nameThree;
	private String urlOne;
	private String urlTwo;
	private String urlThree;
	private int color;

	/**
	 * 创建自定义点击事件
	 * @param context 上下文
	 * @param start 协议名字在字符串中开始的位置
	 * @param nameOne 协议1名字
	 * @param nameTwo 协议2名字
	 * @param nameThree 协议3名字
	 * @param urlOne 协议1地址
	 * @param urlTwo 协议2地址
	 * @param urlThree 协议3地址
	 * @param color 协议文字颜色
	 */
	public PrivacyClickSpan(Context context, int start, String nameOne, String nameTwo, String nameThree,
			String urlOne, String urlTwo, String urlThree, int color) {
		this.context = context;
		this.start = start;
		this.nameOne = nameOne;
		this.nameTwo = nameTwo;
		this.nameThree = nameThree;
		this.urlOne = urlOne;
		this.urlTwo = urlTwo;
		this.urlThree = urlThree;
		this.color = color;
	}

	/**
	 * Rounds to the nearest pixel. At density 2.75, 55 dp gives 55*2.75+0.5 = 151.75, which casts
	 * to 151.
	 */
	private static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	/**
	 * Keeps the view's current width and height but replaces all margins: top 0, bottom from dp,
	 * and left and right 55 dp each. v must already have layout params.
	 */
	private static void setBottomMargin(Context context, View v, float dp) {
		ViewGroup.MarginLayoutParams oldParams = new ViewGroup.MarginLayoutParams(v.getLayoutParams());
		oldParams.setMargins(0, 0, 0, dpToPx(context, dp));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(oldParams);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.leftMargin = dpToPx(context,55);
		lp.rightMargin = dpToPx(context,55);
		v.setLayoutParams(lp);
	}

	public static void setPrivacyText(Context context, TextView privacy, String name1, String name2,String name3, String url1, String url2,String url3, int color,int color1,View bottonDes,int bottomMargin) {
		String operator = PhoneUtils.getOperatorName(context);
		// name1 is always included; name3 is added only when name2 is also present. Example: A, B
		// and an empty third name give 同意《A》和《B》并授权, then the operator name, then 获取本机号码.
		String privacyText = "同意《"+ name1 +"》";
		if (StringUtils.isNotEmpty(name2)) {
			privacyText = privacyText + "和《"+ name2 +"》";
		}
		if (StringUtils.isNotEmpty(name2) && StringUtils.isNotEmpty(name3)) {
			privacyText = privacyText + "、《"+ name3 +"》";
		}
		privacyText = privacyText + "并授权"+ operator +"获取本机号码";

		if (!privacyText.contains("《")) {
			privacy.setText(privacyText);
			return;
		}
		
		SpannableStringBuilder ssb = new SpannableStringBuilder(privacyText);
		int index = 0;
		while (privacyText.indexOf("《", index) != -1) {
			int start = privacyText.indexOf("《", index);
			// end is one past the closing bracket. For 同意《A》 the span runs from 2 to 5 and covers
			// 《A》 with its brackets, and the search resumes after it.
			int end = privacyText.indexOf("》", start) + 1;
			index = end;
			if (end < start) {
				continue;
			}
			// Every span gets the same names, urls and link color; only start differs.
			ssb.setSpan(new PrivacyClickSpan(context, start, name1, name2, name3, url1,url2,url3, color), start, end,
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		setBottomMargin(context,bottonDes,bottomMargin);
		// The movement method lets taps on the spans reach onClick. color1 colors the non-link
		// text, and a highlight color of 0 suppresses the tap highlight.
		privacy.setMovementMethod(LinkMovementMethod.getInstance());
		privacy.setTextColor(color1);
		privacy.setHighlightColor(0);
		privacy.setGravity(Gravity.CENTER);
		privacy.setText(ssb);
	}
	@Override
	public void onClick(View widget) {
		if (widget instanceof TextView) {
			TextView tv = (TextView)widget;
			String content = tv.getText().toString();
			int index = content.indexOf("》", start);
			// The name is matched against the three names in order. If two names are equal the
			// first url wins, and a name matching none does nothing.
			String name = content.substring(start + 1, index);
			if (name.equals(nameOne)) {
				Intent intent = new Intent(context,CTCCPrivacyProtocolActivity.class);
				intent.putExtra("url",urlOne);
				intent.putExtra("title",nameOne);
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if (name.equals(nameTwo)) {
				Intent intent = new Intent(context,CTCCPrivacyProtocolActivity.class);
				intent.putExtra("url",urlTwo);
				intent.putExtra("title",nameTwo);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if (name.equals(nameThree)) {
				Intent intent = new Intent(context,CTCCPrivacyProtocolActivity.class);
				intent.putExtra("url",urlThree);
				intent.putExtra("title",nameThree);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}
	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		// Replaces the default link look with the link color, no underline and no shadow.
		ds.setColor(color);
		ds.setUnderlineText(false);
		ds.clearShadowLayer();
	}
	
}
