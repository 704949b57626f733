/*
 * Builds and shows one alert dialog with an optional title, message, confirm button, cancel button
 * and numeric input row. build() inflates the layout and fills the view fields, so it must run
 * before any setter or show(). The setters record which parts were given, and show() makes those
 * parts visible just before displaying. A text watcher limits the input to four decimals and
 * twelve characters, and the confirm button will not close the dialog while a visible input is
 * empty. Back presses and outside touches do not cancel the dialog, so only the buttons or
 * dismiss() close it.
 */
package com.kf.ttjsq.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kf.ttjsq.R;

/**
 * @descprtion UI对话框文本工具
 */

public class DialogBuilder {

	private static final String TAG = "AlertDialog";
	private static final int DEFAULT_PADDING = 4;
	//单例对象
	public static DialogBuilder instance;

	private LinearLayout contentLayout;
	private TextView titleView;
	private TextView messageView;
	private TextView positiveButton;
	private View negativeDivider;
	private TextView negativeButton;
	private Context context;
	private Display display;

	private LinearLayout editLayout;
	private EditText editText;
	private TextView errorView;
	private TextView editUnitView;
	
	/**
	 * Set true by the matching setter and read by applyVisibility during show(); build() sets
	 * them back to false.
	 */
	private boolean titleSet = false;
	private boolean messageSet = false;
	private boolean buttonSet = false;

	private Dialog dialog;

	/**
	 * Instantiate a new DialogBuilder
	 * 
	 * @param context
	 */
	public DialogBuilder(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Kept so build() can size the dialog to a fraction of the screen width.
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * 
	 * @Title: getInstance
	 * @Description: 单例模式
	 * @param context 上下文对象
	 * @return DialogBuilder 文本框对象
	 */
	public static DialogBuilder getInstance(Context context) {
		// Double-checked: the outer test skips locking once an instance exists, and the inner test
		// stops two threads that both saw null from each creating one.
		if (instance == null) {
			synchronized (DialogBuilder.class) {
				if (instance == null) {
					instance = new DialogBuilder(context);
				}
			}
		}
		instance.context = context;
		return instance;
	}
/*
	*初始化构造提示框
     */
	public DialogBuilder build() {

		// Each call inflates a fresh view and creates a fresh Dialog, replacing the ones held in
		// the fields.
		View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
		titleSet = false;
		messageSet = false;
		buttonSet = false;

		editLayout = (LinearLayout) view.findViewById(R.id.et_ll);
		errorView = (TextView) view.findViewById(R.id.show_err_tv);
		editText = (EditText) view.findViewById(R.id.et);
		//弹出框的文本编辑框
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty or spaces-only input shows the prompt and skips the other checks.
				if (s == null || "".equals(s.toString().trim())) {
					errorView.setVisibility(View.VISIBLE);
					errorView.setText("提示:请输入数量");
					return;
				}
				errorView.setVisibility(View.GONE);
				if (s.toString().contains(".")) {
					// Counts the characters after the point. For example, "1.23456" has length 7
					// with the point at 1, giving 5 > 4, so it is cut to subSequence(0, 6) =
					// "1.2345".
					if (s.length() - 1 - s.toString().indexOf(".") > DEFAULT_PADDING) {
						CharSequence subCharSequence = s.toString().subSequence(0, s.toString().indexOf(".") + DEFAULT_PADDING + 1);
						// setText fires this watcher again with the shortened text, which then
						// passes. The cursor is moved to the end because setText resets it.
						editText.setText(subCharSequence);
						editText.setSelection(subCharSequence.length());
						errorView.setVisibility(View.VISIBLE);
						errorView.setText("提示:小数点后最多保留四位有效数字");
						return;
					}
				}
				// Reached only when the decimal rule made no cut; a 13-character entry keeps its
				// first 12.
				if (s.length() > 12) {
					String lastString = s.toString().substring(0, 12);
					editText.setText(lastString);
					editText.setSelection(lastString.length());
					errorView.setVisibility(View.VISIBLE);
					errorView.setText("提示:输入长度最多12位");
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		editUnitView = (TextView) view.findViewById(R.id.edit_unit_tv);
		contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		titleView = (TextView) view.findViewById(R.id.txt_title);
		titleView.setVisibility(View.GONE);
		messageView = (TextView) view.findViewById(R.id.txt_msg);
		messageView.setVisibility(View.GONE);
		positiveButton = (TextView) view.findViewById(R.id.btn_pos);
		positiveButton.setVisibility(View.GONE);
		negativeButton = (TextView) view.findViewById(R.id.btn_cancel);
		negativeDivider = (View) view.findViewById(R.id.btn_cancel_line);

		// Set dialog
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				//设置软键盘唤起
				if (editLayout.getVisibility() == View.VISIBLE) {
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});
		dialog.setContentView(view);
		// Together with the next line, back presses and outside touches leave the dialog open.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		// 调整dialog背景大小
		contentLayout
				.setLayoutParams(new FrameLayout.LayoutParams(
						(int) (display.getWidth() * 0.85),
						FrameLayout.LayoutParams.WRAP_CONTENT));
		return this;
	}
/*
	*构造弹出框提示文本内容
     */
	public DialogBuilder setTitle(String title) {
		titleSet = true;
		// An empty string falls back to a default label; null goes straight to setText.
		if ("".equals(title)) {
			titleView.setText("标题");
		} else {
			titleView.setText(title);
		}
		return this;
	}

	public DialogBuilder setMessage(String msg) {
		messageSet = true;
		if ("".equals(msg)) {
			messageView.setText("内容");
		} else {
			messageView.setText(msg);
		}
		return this;
	}

	public DialogBuilder dismiss(boolean dismiss) {
		dialog.dismiss();
		return this;
	}

	public DialogBuilder setPositiveButton(String text,
			final View.OnClickListener listener) {
		buttonSet = true;
		if ("".equals(text)) {
			positiveButton.setText("确定");
		} else {
			positiveButton.setText(text);
		}
		positiveButton.setTextSize(17f);
		positiveButton.setTextColor(context.getResources().getColor(R.color.green));
		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While the input row is shown, an empty entry makes the click do nothing and
				// keeps the dialog open.
				if (editLayout.getVisibility() == View.VISIBLE) {
					if (editText.getText() == null || "".equals(editText.getText().toString().trim())) {
						return;
					}
				}
				if (listener != null) {
					// The listener receives the EditText, not the clicked button, so the caller
					// can read the entered amount from it.
					listener.onClick(editText);
				}
				dialog.dismiss();
			}
		});
		
		return this;
	}

	public DialogBuilder setNegativeButton(String text) {
		negativeButton.setVisibility(View.VISIBLE);
		negativeDivider.setVisibility(View.VISIBLE);
		if ("".equals(text)) {
			negativeButton.setText("取消");
		} else {
			negativeButton.setText(text);
		}

		// Adding a cancel button also sets the message text size to 15.
		messageView.setTextSize(15f);
		negativeButton.setTextSize(17f);
		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return this;
	}
/*
	* 设置弹出框可视状态
     */
	private void applyVisibility() {
		// Only parts whose setter ran are made visible; build() hid all three.
		if (titleSet) {
			titleView.setVisibility(View.VISIBLE);
		}
		if (messageSet) {
			messageView.setVisibility(View.VISIBLE);
		}

		if (buttonSet) {
			positiveButton.setVisibility(View.VISIBLE);
		}

	}
/*
	* 设置输入框属性
     */
	public void showEditText(String amount, String unit) {
		editLayout.setVisibility(View.VISIBLE);
		editText.setText(amount);
		// amount must not be null. Setting it runs the watcher, so a value with more than four
		// decimals or twelve characters is cut before the dialog shows.
		editText.setSelection(amount.length());
		editUnitView.setText(unit);
	}
/*
	* show方法
     */
	public void show() {
		// Visibility is applied just before showing, from the flags the setters left.
		applyVisibility();
		dialog.show();
	}
/*
	* 设置标题文本风格
     */
	public void setTitleTextStyle(int size, int color) {
		titleView.setTextSize(size);
		// color is a color resource id resolved through the context's resources; setTextSize takes
		// the size in scaled pixels.
		titleView.setTextColor(context.getResources().getColor(color));
	}
	/*
	* 设置弹出的子提示文本风格
    */
	public void setMessageTextStyle(int size, int color) {
		messageView.setTextSize(size);
		messageView.setTextColor(context.getResources().getColor(color));
	}

}
