/*
 * Shows a membership recharge screen with four plans, lets the user pick one and a payment
 * channel, then creates an order on the server and hands payment to WeChat, Alipay or a web page.
 * onCreate builds the plan cards from AppConstants.rechargePackages (indexes 0 to 3) and sets the
 * header from the login type code; onResume and a successful Alipay result both call
 * refreshUserInfo, which reloads the user from the server and redraws the same views. The selected
 * plan id, its days and fee, and the chosen payType are kept in fields that the pay button, the
 * pay dialog and the order request read in turn.
 */
package com.kf.ttjsq.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.R;
import com.kf.ttjsq.base.AppHelper;
import de.hdodenhof.circleimageview.CircleImageView;
import com.kf.ttjsq.net.utils.ApiPrefs;
import com.kf.ttjsq.net.utils.HttpClient;
import com.kf.ttjsq.utils.TimeUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The activity keeps its state in fields shared by the click listeners, so the selected plan,
 * payment channel and dialog survive between clicks while the screen stays open.
 */
public class RechargeActvivity extends Activity {

	public CircleImageView avatarImage;
	public TextView nicknameText;
	public LinearLayout userInfoLayout, vipStatusLayout, loginHintLayout, closeButton, topBgLayout;
	private LinearLayout payViewLayout;
	public TextView expireText, yearDays, monthDays, quarterDays, halfYearDays, agreementText;
	private TextView priceText;
	public TextView yearMemoDigits, monthMemoDigits, quarterMemoDigits, halfYearMemoDigits;
	public TextView yearFeeUnit, monthFeeUnit, quarterFeeUnit, halfYearFeeUnit;
	public TextView yearFeeAmount, monthFeeAmount, quarterFeeAmount, halfYearFeeAmount;
	public LinearLayout monthOption, quarterOption, halfYearOption, yearOption;
	public TextView monthMemoText, quarterMemoText, halfYearMemoText, yearMemoText;
	public TextView monthDayLabel, quarterDayLabel, halfYearDayLabel, yearDayLabel;
	/**
	 * Payment channel code sent with the order: "1" for WeChat, "2" for Alipay, "3" for the union
	 * channel; findPayView resets it to "1" each time the dialog opens.
	 */
	public String payType;
	/**
	 * selectedPlan holds the plan id returned by AppConstants.getPlanId and is compared as a
	 * string against each package id when paying.
	 */
	public String selectedPlan, extraValue;
	private String cachedValue;
	/**
	 * Filled by the pay button's loop from the package whose id matches selectedPlan; with no
	 * match they keep their previous values, which are null before the first match.
	 */
	public String selectedDays, selectedFee;
	public Button payButton;
	/**
	 * The dialog created by showPayDialog; the close icon and the order callback both dismiss it
	 * through this field.
	 */
	private Dialog payDialog;
	/**
	 * Set to the most recently constructed instance, and passed to AppHelper.getNetworkType from
	 * the pay button.
	 */
	public static RechargeActvivity instance;

	/**
	 * Assigning instance in the constructor makes it available before onCreate runs.
	 */
	public RechargeActvivity() {
		instance = this;

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every findViewById there looks up views
		// inside recharge_activity.
		setContentView(R.layout.recharge_activity);

		initViews();


		setListeners();


	}

	/**
	 * Binds every view, marks the month card as selected by default, fills the header from the
	 * login type code and writes days, memo and fee for packages 0 to 3 into the month, quarter,
	 * half-year and year cards, so rechargePackages needs at least four entries or get throws.
	 */
	public void initViews() {
		monthDays = (TextView) findViewById(R.id.months); // 初始化 TextView 用来显示 一个月的 天数
		monthMemoText = (TextView) findViewById(R.id.monthsmemo); // 初始化 TextView 用来显示一个月的 备注文字
		monthFeeAmount = (TextView) findViewById(R.id.monthsfee); // 初始化 TextView 用来显示一个月的 费用
		monthMemoDigits = (TextView) findViewById(R.id.monthfee); // 初始化 TextView 用来显示一个月的 数字
		monthDayLabel = (TextView) findViewById(R.id.monthsday); // 初始化 TextView 用来显示一个月的 天
		monthFeeUnit = (TextView) findViewById(R.id.monthsfeeyuan); // 初始化 TextView 用来显示一个月的费用 元单位

		quarterDays = (TextView) findViewById(R.id.quarters);
		quarterMemoText = (TextView) findViewById(R.id.quartersmemo);
		quarterFeeAmount = (TextView) findViewById(R.id.quartersfee);
		quarterMemoDigits = (TextView) findViewById(R.id.quarterfee);
		quarterDayLabel = (TextView) findViewById(R.id.quartersday);
		quarterFeeUnit = (TextView) findViewById(R.id.quartersfeeyuan);

		halfYearDays = (TextView) findViewById(R.id.halfyears);
		halfYearMemoText = (TextView) findViewById(R.id.halfyearsmemo);
		halfYearFeeAmount = (TextView) findViewById(R.id.halfyearsfee);
		halfYearMemoDigits = (TextView) findViewById(R.id.halfyearfee);
		halfYearDayLabel = (TextView) findViewById(R.id.halfyearsday);
		halfYearFeeUnit = (TextView) findViewById(R.id.halfyearsfeeyuan);

		yearDays = (TextView) findViewById(R.id.years);
		yearMemoText = (TextView) findViewById(R.id.yearsmemo);
		yearFeeAmount = (TextView) findViewById(R.id.yearsfee);
		yearMemoDigits = (TextView) findViewById(R.id.yearfee);
		yearDayLabel = (TextView) findViewById(R.id.yearsday);
		yearFeeUnit = (TextView) findViewById(R.id.yearsfeeyuan);

		payButton = (Button) findViewById(R.id.paybtns);
		monthOption = (LinearLayout) findViewById(R.id.month);
		this.quarterOption = (LinearLayout) findViewById(R.id.quarter);
		this.halfYearOption = (LinearLayout) findViewById(R.id.halfyear);
		this.yearOption = (LinearLayout) findViewById(R.id.year);
		closeButton = (LinearLayout) findViewById(R.id.close);
		// The month card starts selected: its background and white text match what its own click
		// listener sets, and selectedPlan is set to the month id so paying without any tap uses
		// that plan.
		monthOption.setBackgroundResource(R.drawable.recharge_bg);
		selectedPlan = AppConstants.getPlanId("month");

		monthDays.setTextColor(getResources().getColor(R.color.white));
		monthMemoDigits.setTextColor(getResources().getColor(R.color.white));
		monthMemoText.setTextColor(getResources().getColor(R.color.white));
		monthDayLabel.setTextColor(getResources().getColor(R.color.white));
		monthFeeAmount.setTextColor(getResources().getColor(R.color.white));
		monthFeeUnit.setTextColor(getResources().getColor(R.color.white));

		vipStatusLayout = (LinearLayout) findViewById(R.id.isuser_vip);
		expireText = (TextView) findViewById(R.id.overtime);
		nicknameText = (TextView) findViewById(R.id.nickname);
		priceText = (TextView) findViewById(R.id.price);
		payViewLayout = (LinearLayout) findViewById(R.id.payview);
		agreementText = (TextView) findViewById(R.id.user_agree);
		topBgLayout = (LinearLayout) findViewById(R.id.recharge_top_bg);
		userInfoLayout = (LinearLayout) findViewById(R.id.userInfo);
		loginHintLayout = (LinearLayout) findViewById(R.id.no_login);
		// The price line starts at the month package's fee, in step with the default selection
		// above.
		priceText.setText(AppConstants.rechargePackages.get(0).getFee());
		Log.e("判断当前用户是否登录", "判断当前用户是否登录" + AppHelper.getLoginTypeCode());
		// Login type "1" shows the member header with an expiry line, "0" shows the name with the
		// VIP row hidden and a not-a-member message, and any other value, including null, shows
		// the login prompt instead.
		if ("1".equals(AppHelper.getLoginTypeCode())) {
			userInfoLayout.setVisibility(0);
			loginHintLayout.setVisibility(View.GONE);
			topBgLayout.setBackgroundResource(R.drawable.recharge_top_bg);
			nicknameText.setText(AppHelper.currentUser.getName());
			// Only a result of 3 from compareDateTime is treated as still valid; every other
			// result shows the expired text.
			int type = TimeUtils.compareDateTime(TimeUtils.getNow(), AppHelper.currentUser.getAccelerateTime());
			Log.e("dataTime", "type" + type);
			if (type == 3) {
				// Keeps the part of the accelerate time before the first space, so a value holding
				// a date and a time shows only the date followed by the expiry suffix.
				String str[] = AppHelper.currentUser.getAccelerateTime().split(" ");
				expireText.setText(str[0] + "到期");
			} else {
				expireText.setText("已到期");
			}

		} else if ("0".equals(AppHelper.getLoginTypeCode())) {
			expireText.setText("您还不是会员哦");
			nicknameText.setText(AppHelper.currentUser.getName());
			userInfoLayout.setVisibility(0);
			vipStatusLayout.setVisibility(View.GONE);
			loginHintLayout.setVisibility(View.GONE);

		} else {
			// Not logged in: the user card is hidden and the login prompt becomes the tappable
			// area that opens the login screen.
			topBgLayout.setBackgroundResource(R.drawable.loginout_bg);
			userInfoLayout.setVisibility(View.GONE);
			loginHintLayout.setVisibility(View.VISIBLE);
		}

		// Each memo is split into its first digit run and its first non-digit run; a memo of
		// "30天加速" gives "30" for the digits view and "天加速" for the text view.
		monthDays.setText(String.valueOf(AppConstants.rechargePackages.get(0).getDay())); // 第一个套餐的天数
		monthMemoDigits.setText(extractFirstNumber(AppConstants.rechargePackages.get(0).getMemo())); // 第一个套餐备注中的第一段数字
		monthMemoText.setText(extractFirstNonDigits(AppConstants.rechargePackages.get(0).getMemo())); // 第一个套餐备注中的第一段非数字文字
		monthFeeAmount.setText(String.valueOf(AppConstants.rechargePackages.get(0).getFee())); // 第一个套餐的费用
		quarterDays.setText(String.valueOf(AppConstants.rechargePackages.get(1).getDay())); // 第二个套餐的天数
		this.quarterMemoDigits.setText(extractFirstNumber(AppConstants.rechargePackages.get(1).getMemo())); // 第二个套餐备注中的第一段数字
		this.quarterMemoText.setText(extractFirstNonDigits(AppConstants.rechargePackages.get(1).getMemo())); // 第二个套餐备注中的第一段非数字文字
		this.quarterFeeAmount.setText(String.valueOf(AppConstants.rechargePackages.get(1).getFee())); // 第二个套餐的费用
		halfYearDays.setText(String.valueOf(AppConstants.rechargePackages.get(2).getDay())); // 第三个套餐的天数
		this.halfYearMemoText.setText(extractFirstNonDigits(AppConstants.rechargePackages.get(2).getMemo())); // 第三个套餐备注中的第一段非数字文字
		this.halfYearFeeAmount.setText(String.valueOf(AppConstants.rechargePackages.get(2).getFee())); // 第三个套餐的费用
		this.halfYearMemoDigits.setText(extractFirstNumber(AppConstants.rechargePackages.get(2).getMemo())); // 第三个套餐备注中的第一段数字
		yearDays.setText(String.valueOf(AppConstants.rechargePackages.get(3).getDay())); // 第四个套餐的天数
		yearMemoText.setText(extractFirstNonDigits(AppConstants.rechargePackages.get(3).getMemo())); // 第四个套餐备注中的第一段非数字文字
		yearFeeAmount.setText(String.valueOf(AppConstants.rechargePackages.get(3).getFee())); // 第四个套餐的费用
		yearMemoDigits.setText(extractFirstNumber(AppConstants.rechargePackages.get(3).getMemo())); // 第四个套餐备注中的第一段数字
	}

	/**
	 * 为各个视图添加监听器。
	 */
	public void setListeners() {
		agreementText.setOnClickListener(new View.OnClickListener() { // 设置用户协议文本的点击监听器
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("h5_title", "用户隐私协议");
				intent.putExtra("h5_url", AppConstants.privacyAgreementUrl);
				intent.setClass(RechargeActvivity.this, H5Webview.class);
				RechargeActvivity.this.startActivity(intent);
			}
		});

		closeButton.setOnClickListener(new View.OnClickListener() { // 设置关闭按钮的点击监听器
			@Override
			public void onClick(View v) {
				RechargeActvivity.this.finish();
			}
		});

		loginHintLayout.setOnClickListener(new View.OnClickListener() { // 设置登录提示布局的点击监听器
			@Override
			public void onClick(View v) {
				// Reports click code "13" before opening the login screen, the same code the pay
				// button reports when it redirects to login.
				AppHelper.reportClickWithCode(RechargeActvivity.this, "13");
				Intent intent = new Intent();
				intent.setClass(RechargeActvivity.this, MyLoginActivity.class);
				RechargeActvivity.this.startActivity(intent);
			}
		});

		payButton.setOnClickListener(new View.OnClickListener() { // 设置支付按钮的点击监听器
			@Override
			public void onClick(View v) {

				// Resolves the chosen plan's days and fee by scanning every package for an id
				// equal to selectedPlan; the loop does not stop on a match, so with duplicate ids
				// the last one wins.
				for (int i = 0; i < AppConstants.rechargePackages.size(); i++) {
					if (selectedPlan.equals(String.valueOf(AppConstants.rechargePackages.get(i).getId()))) {
						selectedDays = String.valueOf(AppConstants.rechargePackages.get(i).getDay());
						selectedFee = String.valueOf(AppConstants.rechargePackages.get(i).getFee());
					}
				}
				// The network check comes first, so with no connection neither the dialog nor the
				// login screen opens, only the toast.
				if (-1 == AppHelper.getNetworkType(RechargeActvivity.instance)) {
					Toast.makeText(RechargeActvivity.this, "连接失败，请重试", Toast.LENGTH_LONG).show();
				} else if (!"-1".equals(ApiPrefs.getLoginState())) {
					showPayDialog();
				} else {
					AppHelper.reportClickWithCode(RechargeActvivity.this, "13");
					Intent intent = new Intent();
					intent.setClass(RechargeActvivity.this, MyLoginActivity.class);
					RechargeActvivity.this.startActivity(intent);
					Toast.makeText(RechargeActvivity.this, "您尚未登录哦", Toast.LENGTH_LONG).show();
				}

			}
		});

		monthOption.setOnClickListener(new View.OnClickListener() { // 设置月套餐选项的点击监听器
			@Override
			public void onClick(View v) {
				// Each plan listener follows the same pattern: set selectedPlan, give only its own
				// card the selected background and white text, reset the other three to the plain
				// look, and show that plan's fee in the price line.
				selectedPlan = AppConstants.getPlanId("month");
				monthOption.setBackgroundResource(R.drawable.recharge_bg);
				quarterOption.setBackgroundResource(R.drawable.bg_round_corner);
				halfYearOption.setBackgroundResource(R.drawable.bg_round_corner);
				yearOption.setBackgroundResource(R.drawable.bg_round_corner);

				monthDays.setTextColor(getResources().getColor(R.color.white));
				monthMemoDigits.setTextColor(getResources().getColor(R.color.white));
				monthMemoText.setTextColor(getResources().getColor(R.color.white));
				monthDayLabel.setTextColor(getResources().getColor(R.color.white));
				monthFeeAmount.setTextColor(getResources().getColor(R.color.white));
				monthFeeUnit.setTextColor(getResources().getColor(R.color.white));

				quarterDays.setTextColor(getResources().getColor(R.color.text));
				quarterMemoText.setTextColor(getResources().getColor(R.color.text));
				quarterFeeAmount.setTextColor(getResources().getColor(R.color.text));
				quarterMemoDigits.setTextColor(getResources().getColor(R.color.text));
				quarterDayLabel.setTextColor(getResources().getColor(R.color.text));
				quarterFeeUnit.setTextColor(getResources().getColor(R.color.text));

				halfYearDays.setTextColor(getResources().getColor(R.color.text));
				halfYearMemoText.setTextColor(getResources().getColor(R.color.text));
				halfYearFeeAmount.setTextColor(getResources().getColor(R.color.text));
				halfYearMemoDigits.setTextColor(getResources().getColor(R.color.text));
				halfYearDayLabel.setTextColor(getResources().getColor(R.color.text));
				halfYearFeeUnit.setTextColor(getResources().getColor(R.color.text));

				yearDays.setTextColor(getResources().getColor(R.color.text));
				yearMemoText.setTextColor(getResources().getColor(R.color.text));
				yearFeeAmount.setTextColor(getResources().getColor(R.color.text));
				yearMemoDigits.setTextColor(getResources().getColor(R.color.text));
				yearDayLabel.setTextColor(getResources().getColor(R.color.text));
				yearFeeUnit.setTextColor(getResources().getColor(R.color.text));
				// The month card maps to package index 0; quarter, half-year and year use 1, 2 and
				// 3, the same order initViews used to fill the cards.
				priceText.setText(AppConstants.rechargePackages.get(0).getFee());
			}
		});

		this.quarterOption.setOnClickListener(new View.OnClickListener() { // 设置季度选项的点击监听器
			@Override
			public void onClick(View v) {
				selectedPlan = AppConstants.getPlanId("quarter");
				monthOption.setBackgroundResource(R.drawable.bg_round_corner);
				quarterOption.setBackgroundResource(R.drawable.recharge_bg);
				halfYearOption.setBackgroundResource(R.drawable.bg_round_corner);
				yearOption.setBackgroundResource(R.drawable.bg_round_corner);

				monthDays.setTextColor(getResources().getColor(R.color.text));
				monthMemoDigits.setTextColor(getResources().getColor(R.color.text));
				monthMemoText.setTextColor(getResources().getColor(R.color.text));
				monthDayLabel.setTextColor(getResources().getColor(R.color.text));
				monthFeeAmount.setTextColor(getResources().getColor(R.color.text));
				monthFeeUnit.setTextColor(getResources().getColor(R.color.text));

				quarterDays.setTextColor(getResources().getColor(R.color.white));
				quarterMemoText.setTextColor(getResources().getColor(R.color.white));
				quarterFeeAmount.setTextColor(getResources().getColor(R.color.white));
				quarterMemoDigits.setTextColor(getResources().getColor(R.color.white));
				quarterDayLabel.setTextColor(getResources().getColor(R.color.white));
				quarterFeeUnit.setTextColor(getResources().getColor(R.color.white));

				halfYearDays.setTextColor(getResources().getColor(R.color.text));
				halfYearMemoText.setTextColor(getResources().getColor(R.color.text));
				halfYearFeeAmount.setTextColor(getResources().getColor(R.color.text));
				halfYearMemoDigits.setTextColor(getResources().getColor(R.color.text));
				halfYearDayLabel.setTextColor(getResources().getColor(R.color.text));
				halfYearFeeUnit.setTextColor(getResources().getColor(R.color.text));

				yearDays.setTextColor(getResources().getColor(R.color.text));
				yearMemoText.setTextColor(getResources().getColor(R.color.text));
				yearFeeAmount.setTextColor(getResources().getColor(R.color.text));
				yearMemoDigits.setTextColor(getResources().getColor(R.color.text));
				yearDayLabel.setTextColor(getResources().getColor(R.color.text));
				yearFeeUnit.setTextColor(getResources().getColor(R.color.text));
				priceText.setText(AppConstants.rechargePackages.get(1).getFee());
			}
		});
		this.halfYearOption.setOnClickListener(new View.OnClickListener() { // 设置半年选项的点击监听器
			@Override
			public void onClick(View v) {
				selectedPlan = AppConstants.getPlanId("halfyear");
				monthOption.setBackgroundResource(R.drawable.bg_round_corner);
				quarterOption.setBackgroundResource(R.drawable.bg_round_corner);
				halfYearOption.setBackgroundResource(R.drawable.recharge_bg);
				yearOption.setBackgroundResource(R.drawable.bg_round_corner);

				monthDays.setTextColor(getResources().getColor(R.color.text));
				monthMemoDigits.setTextColor(getResources().getColor(R.color.text));
				monthMemoText.setTextColor(getResources().getColor(R.color.text));
				monthDayLabel.setTextColor(getResources().getColor(R.color.text));
				monthFeeAmount.setTextColor(getResources().getColor(R.color.text));
				monthFeeUnit.setTextColor(getResources().getColor(R.color.text));

				quarterDays.setTextColor(getResources().getColor(R.color.text));
				quarterMemoText.setTextColor(getResources().getColor(R.color.text));
				quarterFeeAmount.setTextColor(getResources().getColor(R.color.text));
				quarterMemoDigits.setTextColor(getResources().getColor(R.color.text));
				quarterDayLabel.setTextColor(getResources().getColor(R.color.text));
				quarterFeeUnit.setTextColor(getResources().getColor(R.color.text));

				halfYearDays.setTextColor(getResources().getColor(R.color.white));
				halfYearMemoText.setTextColor(getResources().getColor(R.color.white));
				halfYearFeeAmount.setTextColor(getResources().getColor(R.color.white));
				halfYearMemoDigits.setTextColor(getResources().getColor(R.color.white));
				halfYearDayLabel.setTextColor(getResources().getColor(R.color.white));
				halfYearFeeUnit.setTextColor(getResources().getColor(R.color.white));

				yearDays.setTextColor(getResources().getColor(R.color.text));
				yearMemoText.setTextColor(getResources().getColor(R.color.text));
				yearFeeAmount.setTextColor(getResources().getColor(R.color.text));
				yearMemoDigits.setTextColor(getResources().getColor(R.color.text));
				yearDayLabel.setTextColor(getResources().getColor(R.color.text));
				yearFeeUnit.setTextColor(getResources().getColor(R.color.text));
				priceText.setText(AppConstants.rechargePackages.get(2).getFee());
			}
		});
		this.yearOption.setOnClickListener(new View.OnClickListener() { // 设置年度选项的点击监听器
			@Override
			public void onClick(View v) {
				selectedPlan = AppConstants.getPlanId("year");
				monthOption.setBackgroundResource(R.drawable.bg_round_corner);
				quarterOption.setBackgroundResource(R.drawable.bg_round_corner);
				halfYearOption.setBackgroundResource(R.drawable.bg_round_corner);
				yearOption.setBackgroundResource(R.drawable.recharge_bg);

				monthDays.setTextColor(getResources().getColor(R.color.text));
				monthMemoDigits.setTextColor(getResources().getColor(R.color.text));
				monthMemoText.setTextColor(getResources().getColor(R.color.text));
				monthDayLabel.setTextColor(getResources().getColor(R.color.text));
				monthFeeAmount.setTextColor(getResources().getColor(R.color.text));
				monthFeeUnit.setTextColor(getResources().getColor(R.color.text));

				quarterDays.setTextColor(getResources().getColor(R.color.text));
				quarterMemoText.setTextColor(getResources().getColor(R.color.text));
				quarterFeeAmount.setTextColor(getResources().getColor(R.color.text));
				quarterMemoDigits.setTextColor(getResources().getColor(R.color.text));
				quarterDayLabel.setTextColor(getResources().getColor(R.color.text));
				quarterFeeUnit.setTextColor(getResources().getColor(R.color.text));

				halfYearDays.setTextColor(getResources().getColor(R.color.text));
				halfYearMemoText.setTextColor(getResources().getColor(R.color.text));
				halfYearFeeAmount.setTextColor(getResources().getColor(R.color.text));
				halfYearMemoDigits.setTextColor(getResources().getColor(R.color.text));
				halfYearDayLabel.setTextColor(getResources().getColor(R.color.text));
				halfYearFeeUnit.setTextColor(getResources().getColor(R.color.text));

				yearDays.setTextColor(getResources().getColor(R.color.white));
				yearMemoText.setTextColor(getResources().getColor(R.color.white));
				yearFeeAmount.setTextColor(getResources().getColor(R.color.white));
				yearMemoDigits.setTextColor(getResources().getColor(R.color.white));
				yearDayLabel.setTextColor(getResources().getColor(R.color.white));
				yearFeeUnit.setTextColor(getResources().getColor(R.color.white));
				priceText.setText(AppConstants.rechargePackages.get(3).getFee());
			}
		});
	}

	/**
	 * 显示支付对话框。
	 */
	public void showPayDialog() {
		AppHelper.reportClick8(this); // 报告点击事件

		// A fresh dialog is built on every tap, and payDialog is reassigned, so later dismiss
		// calls act on the newest one.
		payDialog = new Dialog(this, R.style.myDialog);
		payDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = LayoutInflater.from(this).inflate(R.layout.pay_dialog, null);
		payDialog.setContentView(view);

		WindowManager windowManager = this.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		Window dialogWindow = payDialog.getWindow();
		// Anchors the dialog at the bottom of the screen and sets its width to the display width
		// read just above.
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		layoutParams.width = (int) (1 * outMetrics.widthPixels);
		dialogWindow.setAttributes(layoutParams);
		payDialog.show();

		// Wiring runs after show, on the inflated view held here, so the listeners attach to the
		// views the visible dialog uses.
		findPayView(view);
	}

	/**
	 * 初始化支付对话框中的视图和点击事件。
	 */
	public void findPayView(View v) {

		LinearLayout wxPayLayout = (LinearLayout) v.findViewById(R.id.wxpay);
		LinearLayout aliPayLayout = (LinearLayout) v.findViewById(R.id.alipay);
		LinearLayout unionPayLayout = (LinearLayout) v.findViewById(R.id.unionpay);
		ImageView closeIcon = (ImageView) v.findViewById(R.id.close_paydialog);
		ImageView selectWx = (ImageView) v.findViewById(R.id.select_wx);
		ImageView selectAli = (ImageView) v.findViewById(R.id.select_ali);
		ImageView selectUnion = (ImageView) v.findViewById(R.id.select_union);

		TextView titleText = (TextView) v.findViewById(R.id.titles);
		TextView feeText = (TextView) v.findViewById(R.id.fee);
		TextView titleFeeText = (TextView) v.findViewById(R.id.titlefee);

		// The title and the two fee lines read selectedDays and selectedFee, so the pay button's
		// loop must run before this dialog opens.
		titleText.setText("移动端会员-" + selectedDays + "天");
		feeText.setText("￥" + selectedFee);
		titleFeeText.setText("确认支付" + selectedFee + "元");

		LinearLayout payConfirm = (LinearLayout) v.findViewById(R.id.pay);

		// A channel is hidden only when its flag equals "0"; any other value, including null,
		// leaves it visible.
		if ("0".equals(AppConstants.wxPayEnabled)) { // 微信支付
			wxPayLayout.setVisibility(View.GONE);
		}
		if ("0".equals(AppConstants.aliPayEnabled)) { // 支付宝
			aliPayLayout.setVisibility(View.GONE);
		}
		if ("0".equals(AppConstants.unionPayEnabled)) { // 银联
			unionPayLayout.setVisibility(View.GONE);
		}

		closeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payDialog.dismiss();
			}
		});

		wxPayLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				payType = "1";
				selectWx.setImageResource(R.drawable.select_pay);
				selectAli.setImageResource(R.drawable.un_pay);
				selectUnion.setImageResource(R.drawable.un_pay);


			}
		});

		aliPayLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payType = "2";

				selectWx.setImageResource(R.drawable.un_pay);
				selectAli.setImageResource(R.drawable.select_pay);
				selectUnion.setImageResource(R.drawable.un_pay);

			}
		});

		unionPayLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				payType = "3";

				selectWx.setImageResource(R.drawable.un_pay);
				selectAli.setImageResource(R.drawable.un_pay);
				selectUnion.setImageResource(R.drawable.select_pay);

			}
		});

		// Default selection each time the dialog opens: WeChat ticked and payType "1", regardless
		// of which channels were hidden above.
		selectWx.setImageResource(R.drawable.select_pay);
		selectAli.setImageResource(R.drawable.un_pay);
		selectUnion.setImageResource(R.drawable.un_pay);
		payType = "1";
		payConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The order request body carries only the plan id and the channel code, for
					// example {"id": selectedPlan, "payType": "2"}.
					JSONObject json = new JSONObject();

					json.put("id", selectedPlan);

					json.put("payType", payType);
					HttpClient httpClient = new HttpClient();
					// HttpClient.request returns the response body as a string, parsed as JSON on
					// the next line; a failure there or in parsing lands in the catch block below.
					String data = httpClient.request(RechargeActvivity.this, AppConstants.createOrderUrl, json.toString());

					JSONObject resultJSON = new JSONObject(data);
					// Only a response whose "error" equals successCode proceeds; on any other code
					// the dialog stays open and nothing is shown.
					if (AppConstants.successCode.equals(resultJSON.getString("error"))) { // 操作成功

						payDialog.dismiss();
						if ("1".equals(payType)) { // 微信

							// With the WeChat SDK flag "1" the nested "payInfo" string is parsed
							// and passed to startWeChatPay; otherwise the order's "url" is stored
							// in payWebUrl and the web page activity opens it.
							if ("1".equals(AppConstants.wxSdkEnabled)) { // 调起微信支付
								AppHelper.reportClickWithType(RechargeActvivity.this, "4"); // 报告点击事件4
								startWeChatPay(new JSONObject(resultJSON.getString("payInfo")));
							} else {
								AppConstants.payWebUrl = resultJSON.getString("url");
								Intent it = new Intent();
								it.setClass(RechargeActvivity.this, WebView.class);
								RechargeActvivity.this.startActivity(it);
							}
						}
						if ("2".equals(payType)) { // 支付宝
							AppHelper.reportClickWithType(RechargeActvivity.this, "5"); // 报告点击事件5
							// payWebUrl is set before the branch because the Alipay SDK path
							// passes it to PayTask.pay and the web path reads it from the opened
							// activity.
							AppConstants.payWebUrl = resultJSON.getString("url");
							if ("1".equals(AppConstants.alipaySdkEnabled)) { // 支付宝支付
								// PayTask.pay blocks until the Alipay flow ends, so it runs on a
								// new thread and posts its result string to payHandler, which runs
								// on the main thread.
								Runnable payRunnable = new Runnable() {
									@Override
									public void run() {
										PayTask alipay = new PayTask(RechargeActvivity.this);
										String result = alipay.pay(AppConstants.payWebUrl, true);

										Message msg = new Message();
										msg.obj = result;
										payHandler.sendMessage(msg);
									}
								};
								// The thread is started and not joined; the click handler returns
								// at once and the outcome arrives later through payHandler.
								new Thread(payRunnable).start();
							} else {
								Intent it = new Intent();
								it.setClass(RechargeActvivity.this, WebView.class);
								RechargeActvivity.this.startActivity(it);
							}
						}
						// The union channel always goes through the web page, using the "url" from
						// the order response.
						if ("3".equals(payType)) { // 银联支付
							AppHelper.reportClickWithType(RechargeActvivity.this, "6"); // 报告点击事件6
							AppConstants.payWebUrl = resultJSON.getString("url");
							Intent it = new Intent();
							it.setClass(RechargeActvivity.this, WebView.class);
							RechargeActvivity.this.startActivity(it);
						}
					}
				} catch (Exception e) {
					// Any exception from building the request, the network call, JSON parsing or a
					// missing key ends here with a toast; by then the dialog may already be
					// dismissed.
					e.printStackTrace();
					Toast.makeText(RechargeActvivity.this, "连接超时，请重试", Toast.LENGTH_LONG).show();
				}
			}
		});



	}


	/**
	 * Created during construction on the main thread, so the no-argument Handler binds to the main
	 * looper and may touch views and show toasts.
	 */
	private Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			// The result counts as success only if it contains the text "resultStatus={9000}"; on
			// success the user info is reloaded twice, once here and once through
			// AppHelper.requestUserInfo.
			if (result.contains("resultStatus={9000}")) { // 支付成功
				refreshUserInfo(RechargeActvivity.this);
				AppHelper.requestUserInfo(RechargeActvivity.this);
				Toast.makeText(RechargeActvivity.this, "支付成功", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(RechargeActvivity.this, "支付失败", Toast.LENGTH_LONG).show();
			}
		};
	};



	private void startWeChatPay(JSONObject payInfoJSON) {
		try {
			// Builds a WeChat pay request from the server's payInfo and hands it to the WeChat
			// app; the outcome is not returned to this method.
			IWXAPI api = WXAPIFactory.createWXAPI(this, null);
			PayReq payReq = new PayReq();
			// Each field is read by its lowercase server key; a missing key throws JSONException,
			// which is caught below so no request is sent and no message is shown.
			payReq.appId = payInfoJSON.getString("appid");
			payReq.partnerId = payInfoJSON.getString("partnerid");
			payReq.prepayId = payInfoJSON.getString("prepayid");
			payReq.packageValue = payInfoJSON.getString("package");
			payReq.nonceStr = payInfoJSON.getString("noncestr");
			payReq.timeStamp = payInfoJSON.getString("timestamp");
			payReq.sign = payInfoJSON.getString("sign");
			api.sendReq(payReq);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so a logged-in user's header and plan cards are
		// refreshed from the server every time the screen becomes visible.
		if (AppHelper.isLoggedIn()) { // 用户已登录
			refreshUserInfo(this);
		}
	}

	/**
	 * 刷新用户信息。
	 */
	public void refreshUserInfo(Context context) {
		try {
			// Prefers the id of the in-memory user and falls back to the id stored in ApiPrefs
			// when currentUser is null.
			String uid = null;
			if (AppHelper.currentUser != null) { // 当前用户对象存在
				uid = AppHelper.currentUser.getId(); // 获取当前用户Id
			} else {
				uid = ApiPrefs.getUserId(); // 获取用户ID
			}
			JSONObject json = new JSONObject();
			json.put("userId", uid);
			HttpClient httpClient = new HttpClient();
			// The reply is passed to AppHelper.handleLoginResult, which updates the shared login
			// state that the branches below read through getLoginTypeCode and currentUser.
			String data = httpClient.request(context, AppConstants.userInfoUrl, json.toString());
			JSONObject dataJSON = new JSONObject(data);
			AppHelper.handleLoginResult(dataJSON); // 用服务端返回的数据更新用户信息
			// Repeats the header logic of initViews with the updated login type and expiry time.
			if ("1".equals(AppHelper.getLoginTypeCode())) {
				userInfoLayout.setVisibility(0);
				loginHintLayout.setVisibility(View.GONE);
				topBgLayout.setBackgroundResource(R.drawable.recharge_top_bg);
				nicknameText.setText(AppHelper.currentUser.getName());

				int type = TimeUtils.compareDateTime(TimeUtils.getNow(), AppHelper.currentUser.getAccelerateTime());
				Log.e("dataTime", "type" + type);
				if (type == 3) {
					String str[] = AppHelper.currentUser.getAccelerateTime().split(" ");
					expireText.setText(str[0] + "到期");
				} else {
					expireText.setText("已到期");
				}
			} else if ("0".equals(AppHelper.getLoginTypeCode())) {

				expireText.setText("您还不是会员哦");
				nicknameText.setText(AppHelper.currentUser.getName());
				userInfoLayout.setVisibility(0);
				vipStatusLayout.setVisibility(View.GONE);
				loginHintLayout.setVisibility(View.GONE);

			} else {

				topBgLayout.setBackgroundResource(R.drawable.loginout_bg);
				userInfoLayout.setVisibility(View.GONE);
				loginHintLayout.setVisibility(View.VISIBLE);
			}

			// Redraws the plan cards from rechargePackages, again indexing 0 to 3; an exception
			// anywhere in this method is only printed, leaving the views as they were.
			monthDays.setText(String.valueOf(AppConstants.rechargePackages.get(0).getDay()));
			monthMemoDigits.setText(extractFirstNumber(AppConstants.rechargePackages.get(0).getMemo()));
			monthMemoText.setText(extractFirstNonDigits(AppConstants.rechargePackages.get(0).getMemo()));
			monthFeeAmount.setText(String.valueOf(AppConstants.rechargePackages.get(0).getFee()));
			quarterDays.setText(String.valueOf(AppConstants.rechargePackages.get(1).getDay()));
			this.quarterMemoDigits.setText(extractFirstNumber(AppConstants.rechargePackages.get(1).getMemo()));
			this.quarterMemoText.setText(extractFirstNonDigits(AppConstants.rechargePackages.get(1).getMemo()));
			this.quarterFeeAmount.setText(String.valueOf(AppConstants.rechargePackages.get(1).getFee()));
			this.halfYearDays.setText(String.valueOf(AppConstants.rechargePackages.get(2).getDay()));
			this.halfYearMemoText.setText(extractFirstNonDigits(AppConstants.rechargePackages.get(2).getMemo()));
			this.halfYearFeeAmount.setText(String.valueOf(AppConstants.rechargePackages.get(2).getFee()));
			this.halfYearMemoDigits.setText(extractFirstNumber(AppConstants.rechargePackages.get(2).getMemo()));
			yearDays.setText(String.valueOf(AppConstants.rechargePackages.get(3).getDay()));
			yearMemoText.setText(extractFirstNonDigits(AppConstants.rechargePackages.get(3).getMemo()));
			yearFeeAmount.setText(String.valueOf(AppConstants.rechargePackages.get(3).getFee()));
			yearMemoDigits.setText(extractFirstNumber(AppConstants.rechargePackages.get(3).getMemo()));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 从字符串中提取第一段数字。
	 */
	public String extractFirstNumber(String input) {
		// 创建一个正则表达式模式，用于匹配任意数字序列
		Pattern pattern = Pattern.compile("\\d+");
		// find scans for the first run of one or more digits; "送30天" gives "30", and input with no
		// digits, including an empty string, gives "".
		Matcher matcher = pattern.matcher(input);

		// 如果找到了匹配项，返回第一个匹配项
		if (matcher.find()) {
			return matcher.group(0);
		}

		// 如果没有找到匹配项，返回空字符串
		return "";
	}

	/**
	 * 从给定的字符串中提取第一段非数字字符。
	 */
	public String extractFirstNonDigits(String input) {
		// 正则表达式模式，用于匹配任何非数字字符的序列
		Pattern pattern = Pattern.compile("\\D+");
		// Same approach with \D+: "30天加速" gives "天加速", "送30天" gives "送", and input made only of
		// digits, or empty, gives "".
		Matcher matcher = pattern.matcher(input);

		// 如果找到匹配项，则返回该匹配项的字符串表示
		if (matcher.find()) {
			return matcher.group(0);
		}

		// 如果未找到匹配项，则返回空字符串
		return "";
	}

}
