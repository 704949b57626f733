/*
 * The activity WeChat's SDK calls back (package name + ".wxapi.WXEntryActivity") with the result
 * of a sign-in or a share started by this app. A granted sign-in is completed through the app's
 * login request (loginType "3", the auth code as openIdWX); on success the user is stored as for
 * every other sign-in and AppConstants.wxLoginResult becomes "success", which tells the sign-in
 * screens to close. A share result ends the share that AppConstants.wxShareMode marks.
 */
package com.kf.ttjsq.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.net.utils.HttpClient;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, AppConstants.WX_APP_ID, false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                loginWithWeixin(((SendAuth.Resp) resp).code);
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            AppConstants.wxShareMode = "0";
        }
        finish();
    }

    private void loginWithWeixin(String code) {
        try {
            JSONObject json = new JSONObject();
            json.put("loginType", "3");
            json.put("mobile", "");
            json.put("captcha", "");
            json.put("openIdQQ", "");
            json.put("openIdWX", code);
            json.put("openIdAL", "");
            json.put("headImgUrl", "");
            json.put("name", "");
            json.put("sex", "");
            json.put("province", "");
            String result = HttpClient.getInstance().request(this, AppConstants.LOGIN_URL, json.toString());
            JSONObject resultJson = new JSONObject(result);
            if (AppConstants.successCode.equals(resultJson.getString("error"))) {
                AppConstants.loginStatus = "";
                AppConstants.loginTimestamp = 0;
                AppHelper.handleLoginResult(resultJson);
                AppConstants.wxLoginResult = "success";
            } else {
                Toast.makeText(this, resultJson.getString("msg"), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "连接超时，请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
