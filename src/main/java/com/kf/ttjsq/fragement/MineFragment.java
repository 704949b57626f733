/*
 * User-center screen. After the host activity is created, it finds its views in the activity and
 * paints them from the login state held in AppHelper. It then wires each icon and row to a click
 * report plus an activity launch, a dialog or a network call. onResume calls refreshUserInfo,
 * which asks the server for the user's record, passes it to AppHelper.handleLoginResult and
 * repaints the views with the same three-way branch on the login type code that bindViews uses.
 * State is shared through static fields: AppHelper.currentUser, the login type code and
 * AppConstants.rechargePackages.
 */
package com.kf.ttjsq.fragement;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kf.ttjsq.R;
import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.activity.ChangeRecordActivity;
import com.kf.ttjsq.activity.FeedBackActivity;
import com.kf.ttjsq.activity.MessageActvivity;
import com.kf.ttjsq.activity.MyLoginActivity;
import com.kf.ttjsq.activity.RechargeActvivity;
import com.kf.ttjsq.activity.SettingActivity;
import com.kf.ttjsq.activity.WTBKActivity;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.bean.PayInfoBean;
import com.kf.ttjsq.net.utils.ApiPrefs;
import com.kf.ttjsq.net.utils.HttpClient;
import com.kf.ttjsq.utils.TimeUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 用户中心界面
 */
public class MineFragment extends Fragment {
    public ImageView vipBadgeImg, vipImg;//用户界面状态的图标
    public TextView vipText1Tv, vipText2Tv;//用户vip描述 vipText1显示vip 到期的显示不显示的时候显示vip标语然后vipText2不显示，显示vip的时候Text2的内容是vip到期文字，Text2就显示
    public TextView tipTv;//登录提示
    public ImageView avatarImg;//用户头像（默认登录提示头像图片）
    public TextView nicknameTv;//用户账号
    public ImageView logoutImg;//退出登录图标
    private LinearLayout orderLayout, infoLayout, feedbackLayout, wtbkLayout, settingLayout;//用户记录，用户消息，反馈地址，账号保护中心，设置
    private ImageView infoIconImg, feedbackIconImg, wtbkIconImg;//消息提示图标，账号保护中心提示标志，反馈提示标志
    private LinearLayout redeemLayout;//兑换码
    /**
     * Application context taken at construction, so it does not depend on an attached activity. It
     * is used for the reportClickWithCode calls.
     */
    private Context appContext;


    public MineFragment() {
        appContext = TtjsqApplication.getAppContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_center, container, false);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        setListeners();
        // Starts each activity creation with an empty package list. openRecharge replaces it with
        // the server's membership list when that request succeeds.
        AppConstants.rechargePackages = new ArrayList<>();
    }

    public void bindViews() {
        // Every lookup goes through the host activity's hierarchy, so these ids must be present
        // there by the time onActivityCreated runs. bindViews must finish before setListeners and
        // refreshUserInfo, because both dereference these fields without null checks.
        vipBadgeImg = (ImageView) getActivity().findViewById(R.id.isvip);
        vipText1Tv = (TextView) getActivity().findViewById(R.id.viptext1);
        vipText2Tv = (TextView) getActivity().findViewById(R.id.viptext2);
        vipImg = (ImageView) getActivity().findViewById(R.id.vip);
        tipTv = (TextView) getActivity().findViewById(R.id.tip);
        avatarImg = (ImageView) getActivity().findViewById(R.id.touxiang);


        nicknameTv = (TextView) getActivity().findViewById(R.id.nickname);
        logoutImg = (ImageView) getActivity().findViewById(R.id.loginout);

        orderLayout = (LinearLayout) getActivity().findViewById(R.id.order);
        infoLayout = (LinearLayout) getActivity().findViewById(R.id.info);
        feedbackLayout = (LinearLayout) getActivity().findViewById(R.id.wtfk);
        wtbkLayout = (LinearLayout) getActivity().findViewById(R.id.wtbk);
        settingLayout = (LinearLayout) getActivity().findViewById(R.id.setting);

        infoIconImg = (ImageView) getActivity().findViewById(R.id.infotxicon);
        wtbkIconImg = (ImageView) getActivity().findViewById(R.id.wtbkicon);
        feedbackIconImg = (ImageView) getActivity().findViewById(R.id.wtfkicon);

        redeemLayout = (LinearLayout) getActivity().findViewById(R.id.dh_code);

        /**
         * 判断登录状态
         */
        if ("1".equals(AppHelper.getLoginTypeCode())) {

            Glide.with(getActivity())
                    .load(AppHelper.currentUser.getHeadImgUrl())
                    .into(avatarImg);
            nicknameTv.setText(AppHelper.currentUser.getName());
            tipTv.setText(""); //登录状态不显示提示信息
            vipText2Tv.setVisibility(View.VISIBLE);
            Log.e("dataTime", "AppTools" + AppHelper.currentUser.getAccelerateTime());
            Log.e("dataTime", "TimeUtil" + TimeUtils.getNow());
            if (!TextUtils.isEmpty(AppHelper.currentUser.getAccelerateTime())) {
                // Only comparison result 3 shows the date. Every other result blanks both texts,
                // and an empty accelerate time shows a fixed placeholder instead.
                int type = TimeUtils.compareDateTime(TimeUtils.getNow(), AppHelper.currentUser.getAccelerateTime());
                Log.e("dataTime", "type" + type);
                if (type == 3) {
                    // split(" ")[0] keeps the text before the first space, so a value like "D T"
                    // displays as "D"; a value with no space is shown whole.
                    vipText1Tv.setText(AppHelper.currentUser.getAccelerateTime().split(" ")[0] + "");
                    vipText2Tv.setText("");
                } else {
                    vipText1Tv.setText("");
                    vipText2Tv.setText("");
                }
            } else {
                vipText1Tv.setText("暂无确定时间，");
                vipText2Tv.setText("");
            }

            vipBadgeImg.setImageResource(R.drawable.isvip);

        } else if ("0".equals(AppHelper.getLoginTypeCode())) {

            Glide.with(getActivity())
                    .load(AppHelper.currentUser.getHeadImgUrl())
                    .into(avatarImg);
            nicknameTv.setText(AppHelper.currentUser.getName());
            tipTv.setText(""); //登录状态不显示提示信息
            vipText1Tv.setText("加入天天会员，尊享五大特权");
            vipText2Tv.setVisibility(View.GONE);
            vipBadgeImg.setImageResource(R.drawable.is_open_vip);
        } else {
            avatarImg.setImageResource(R.drawable.touxiang);
            nicknameTv.setText("");
            tipTv.setText(""); //登录状态不显示提示信息
            vipText1Tv.setText("加入天天会员，尊享五大特权");
            vipText2Tv.setVisibility(View.GONE);
            vipBadgeImg.setImageResource(R.drawable.is_open_vip);
        }
        // The three dot icons are set only for a logged-in user. Otherwise they keep whatever
        // visibility the layout gave them.
        if (AppHelper.isLoggedIn()) {
            if (AppHelper.currentUser.isMessageState()) {
                infoIconImg.setVisibility(View.VISIBLE);
            } else {
                infoIconImg.setVisibility(View.INVISIBLE);
            }


            if (AppHelper.currentUser.isNewsState()) {
                wtbkIconImg.setVisibility(View.VISIBLE);
            } else {
                wtbkIconImg.setVisibility(View.INVISIBLE);

            }
            if (AppHelper.currentUser.isFeedbackState()) {
                feedbackIconImg.setVisibility(View.VISIBLE);
            } else {
                feedbackIconImg.setVisibility(View.INVISIBLE);

            }
        }
    }

    public void setListeners() {
        // 跳转到购买界面
        vipBadgeImg.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                openRecharge();


            }

        });
        redeemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before the login check, so it is counted whether or not
                // the dialog opens.
                AppHelper.reportClick18(getActivity());
                if (AppHelper.isLoggedIn()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_layout, null);
                    builder.setView(view);
                    final Dialog dialog = builder.create();
                    dialog.show();
                    EditText text = (EditText) view.findViewById(R.id.code);
                    LinearLayout sure = (LinearLayout) view.findViewById(R.id.sure);
                    LinearLayout cancle = (LinearLayout) view.findViewById(R.id.cancle);
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Input is trimmed, so a code made only of spaces counts as empty and
                            // only shows a toast, with no request sent.
                            String code = text.getText().toString().trim();
                            if (code.length() > 0) {
                                try {
                                    JSONObject json = new JSONObject();
                                    json.put("cdKey", code);

                                    HttpClient httpClient =
                                            new HttpClient();

                                    // request returns the response body as a string that is parsed
                                    // right away in this handler, so everything below runs after
                                    // the call returns.
                                    String response =
                                            httpClient.request(getActivity(),
                                                    AppConstants.cdkExchangeUrl, json.toString());


                                    // Error "0" is treated as success: it reports click 19 and
                                    // closes the dialog. Any other error reports click 20 and
                                    // leaves the dialog open for another try. A response without
                                    // an "error" key throws and lands in the catch below.
                                    if ("0".equals(new JSONObject(response).getString("error"))) {
                                        AppHelper.reportClick19(getActivity());
                                        dialog.dismiss();
                                    } else {
                                        AppHelper.reportClick20(getActivity());

                                    }
                                    // Runs for both outcomes, so the user info and badges are
                                    // refreshed even after a rejected code. The server's "msg" is
                                    // then shown either way.
                                    refreshUserInfo(getActivity());
                                    Toast.makeText(getActivity(),
                                            new JSONObject(response).getString("msg"), Toast.LENGTH_LONG).show();


                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(getActivity(),
                                            "", Toast.LENGTH_LONG).show();
                                }

                            } else {
                                Toast.makeText(getActivity(),
                                        "", Toast.LENGTH_LONG).show();

                            }


                        }


                    });


                } else {
                    // Not logged in: it reports code "12", opens the login screen and shows a
                    // reminder, and no dialog is built.
                    AppHelper.reportClickWithCode(appContext, "12");
                    Intent intent = new Intent();
                    intent.setClass(MineFragment.this.getActivity(), MyLoginActivity.class);
                    MineFragment.this.getActivity().startActivity(intent);
                    Toast.makeText(getActivity(),
                            "请尽快去登录哦", Toast.LENGTH_LONG).show();


                }


            }
        });

        // 退出登录的时候回到登录界面
        logoutImg.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                logout();

            }

        });


        // 跳转到使用记录界面
        orderLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Each row reports its own click before launching its screen. The
                // account-protection row below launches without a report.
                AppHelper.reportClick25(getActivity());
                Intent intent = new Intent();
                intent.setClass(getActivity(), ChangeRecordActivity.class);
                startActivity(intent);


            }

        });

        // 跳转到消息箱
        infoLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                AppHelper.reportClick26(getActivity());


                Intent intent = new Intent();
                intent.setClass(getActivity(), MessageActvivity.class);
                startActivity(intent);


            }

        });

        // 跳转到反馈界面
        feedbackLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                AppHelper.reportClick23(getActivity());

                Intent intent = new Intent();
                intent.setClass(getActivity(), FeedBackActivity.class);
                startActivity(intent);


            }

        });

        // 跳转到账号保护界面
        wtbkLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {


                Intent intent = new Intent();
                intent.setClass(getActivity(), WTBKActivity.class);
                startActivity(intent);


            }

        });

        // 跳转到设置界面
        settingLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                AppHelper.reportClick24(getActivity());
                Intent intent = new Intent();
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);


            }

        });

        // 点击头像的时候跳转至登录界面
        avatarImg.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // The avatar and nickname share this logic: a logged-in user only gets a toast,
                // anyone else reports code "16" and goes to the login screen.
                if (AppHelper.isLoggedIn()) {
                    Toast.makeText(getActivity(),
                            "您已经登录,尽情的享受加速吧", Toast.LENGTH_LONG).show();
                } else {
                    AppHelper.reportClickWithCode(appContext, "16");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MyLoginActivity.class);
                    getActivity().startActivity(intent);
                }
            }

        });

        // 点击用户名的时候跳转至登录界面
        nicknameTv.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                if (AppHelper.isLoggedIn()) {
                    Toast.makeText(getActivity(),
                            "您已经登录,尽情的享受加速吧", Toast.LENGTH_LONG).show();
                } else {
                    AppHelper.reportClickWithCode(appContext, "16");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MyLoginActivity.class);
                    getActivity().startActivity(intent);
                }

            }

        });
        //整个vip描述文字的触发
        vipText2Tv.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                openRecharge();


            }

        });
    }

    /**
     * 退出登录.
     */
    private void logout() {


        // The login screen is started first. The in-memory user and the stored account details are
        // cleared after that.
        Intent intent = new Intent();
        intent.setClass(getActivity(), MyLoginActivity.class);
        startActivity(intent);


        // With currentUser null, code that dereferences it without a check, such as the repaint
        // branches in refreshUserInfo, depends on AppHelper's login state no longer reporting a
        // user.
        AppHelper.currentUser = null;
        ApiPrefs.saveUserInfo(
                "", "", "", "", "", "", "", true);//把存在本地的帐号密码清除
    }


    private void openRecharge() {


        // Fetches the pay info with an empty body and parses it with Gson into PayInfoBean. Any
        // exception from the request, the parsing or the bean's getters lands in the catch, which
        // shows a timeout toast.
        try {
            HttpClient httpClient =
                    new HttpClient();

            String response =
                    httpClient.request(getActivity(),
                            AppConstants.payInfoUrl, "");

            PayInfoBean payInfoBean = new Gson().fromJson(response, PayInfoBean.class);

            // On the success code the membership list is stored in AppConstants.rechargePackages.
            // A non-empty list then reports click 17 and opens the recharge screen, while an empty
            // list shows a maintenance notice.
            if (AppConstants.successCode.equals(payInfoBean.getError())) {
                AppConstants.rechargePackages = payInfoBean.getMembershipList();
                if (AppConstants.rechargePackages.size() != 0) {
                    AppHelper.reportClick17(getActivity());
                    Intent intent = new Intent();
                    // The list is passed as the text of its toString(), under the key "payList".
                    // The list itself stays available in AppConstants.rechargePackages.
                    intent.putExtra("payList", payInfoBean.getMembershipList().toString());
                    intent.setClass(getActivity(), RechargeActvivity.class);
                    startActivity(intent);

                } else {
                    Toast.makeText(getActivity(),
                            "支付系统维护中", Toast.LENGTH_LONG).show();

                }

            } else {

                // Any other error code shows a toast and leaves rechargePackages unchanged.
                Toast.makeText(getActivity(),
                        "", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "连接超时，请重试", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, which follows onActivityCreated. Returning
        // from login, recharge or settings therefore repaints the screen from fresh server data.
        refreshUserInfo(getActivity());
    }


    /**
     * 刷新用户信息
     *
     * @param context
     */
    public void refreshUserInfo(Context context) {


        // Not logged in: it paints the logged-out look and returns without a request. The dot
        // icons are left as they were.
        if (!AppHelper.isLoggedIn()) {
            avatarImg.setImageResource(R.drawable.touxiang);
            nicknameTv.setText("");
            tipTv.setText(""); //登录状态不显示提示信息
            vipText1Tv.setText("加入天天会员，尊享五大特权");
            vipText2Tv.setVisibility(View.GONE);
            vipBadgeImg.setImageResource(R.drawable.is_open_vip);
            return;
        }
        try {
            String response;
            String userId;
            // The in-memory user is preferred. If it is null, the id stored in ApiPrefs is used
            // instead.
            if (AppHelper.currentUser != null) {
                userId = AppHelper.currentUser.getId();
            } else {
                userId = ApiPrefs.getUserId();
            }
            JSONObject js = new JSONObject();
            js.put("userId", userId);
            HttpClient httpClient =
                    new HttpClient();

            response =
                    httpClient.request(context,
                            AppConstants.userInfoUrl, js.toString());


            // Error "-1" passes the server's message to AppHelper.logoutWithMessage, shows it, and
            // returns before the repaint.
            if ("-1".equals(new JSONObject(response).getString("error"))) {
                Log.e("用户是否登录", "用户是否登录" + new JSONObject(response).getString("error"));
                AppHelper.logoutWithMessage(new JSONObject(response).getString("msg"));
                Toast.makeText(getActivity(), new JSONObject(response).getString("msg"), Toast.LENGTH_LONG).show();
                return;
            }

            // Any other response is handed to AppHelper.handleLoginResult. The repaint below then
            // reads AppHelper.currentUser and the login type code.
            AppHelper.handleLoginResult(
                    new JSONObject(response));


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(),
                    "连接超时，请重试", Toast.LENGTH_LONG).show();
            // After a failure the screen is repainted from the user already in memory. With no
            // user, it stops here, because every branch below reads currentUser.
            if (AppHelper.currentUser == null) {
                return;
            }
        }

        // Same three-way branch as in bindViews, so a change to one must be mirrored in the other.
        if ("1".equals(AppHelper.getLoginTypeCode())) {

            Glide.with(getActivity())
                    .load(AppHelper.currentUser.getHeadImgUrl())
                    .into(avatarImg);
            nicknameTv.setText(AppHelper.currentUser.getName());
            tipTv.setText(""); //登录状态不显示提示信息
            vipText2Tv.setVisibility(View.VISIBLE);
            Log.e("dataTime", "AppTools" + AppHelper.currentUser.getAccelerateTime());
            Log.e("dataTime", "TimeUtil" + TimeUtils.getNow());
            if (!TextUtils.isEmpty(AppHelper.currentUser.getAccelerateTime())) {
                int type = TimeUtils.compareDateTime(TimeUtils.getNow(), AppHelper.currentUser.getAccelerateTime());
                Log.e("dataTime", "type" + type);
                if (type == 3) {
                    vipText1Tv.setText(AppHelper.currentUser.getAccelerateTime().split(" ")[0] + "");
                    vipText2Tv.setText("");
                } else {
                    vipText1Tv.setText("");
                    vipText2Tv.setText("");
                }
            } else {
                vipText1Tv.setText("暂无确定时间，");
                vipText2Tv.setText("");
            }

            vipBadgeImg.setImageResource(R.drawable.isvip);

        } else if ("0".equals(AppHelper.getLoginTypeCode())) {

            Glide.with(getActivity())
                    .load(AppHelper.currentUser.getHeadImgUrl())
                    .into(avatarImg);
            nicknameTv.setText(AppHelper.currentUser.getName());

            tipTv.setText(""); //登录状态不显示提示信息
            vipText1Tv.setText("加入天天会员，尊享五大特权");
            vipText2Tv.setVisibility(View.GONE);
            vipBadgeImg.setImageResource(R.drawable.is_open_vip);
        } else {
            avatarImg.setImageResource(R.drawable.touxiang);
            nicknameTv.setText("");
            tipTv.setText(""); //登录状态不显示提示信息
            vipText1Tv.setText("加入天天会员，尊享五大特权");
            vipText2Tv.setVisibility(View.GONE);
            vipBadgeImg.setImageResource(R.drawable.is_open_vip);
        }
        // The dot icons are updated unconditionally here, since reaching this point requires a
        // logged-in state.
        if (AppHelper.currentUser.isMessageState()) {
            infoIconImg.setVisibility(View.VISIBLE);
        } else {
            infoIconImg.setVisibility(View.INVISIBLE);
        }


        if (AppHelper.currentUser.isNewsState()) {
            wtbkIconImg.setVisibility(View.VISIBLE);
        } else {
            wtbkIconImg.setVisibility(View.INVISIBLE);

        }
        if (AppHelper.currentUser.isFeedbackState()) {
            feedbackIconImg.setVisibility(View.VISIBLE);
        } else {
            feedbackIconImg.setVisibility(View.INVISIBLE);

        }


    }

}
