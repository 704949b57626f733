package com.kf.ttjsq.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.kf.ttjsq.okhttpnet.HttpRequester;

/**
 * Base of the app's screens. It owns the HttpRequester the screen sends its requests through and
 * hands every parsed reply to onDataLoaded(data, tag). Subclasses set their content view and bind
 * their views themselves in onCreate; initData runs at the end of this onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private KProgressHUD loadingHud;
    protected HttpRequester httpRequester;
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingHud = KProgressHUD.create(this);
        httpRequester = new HttpRequester(this, loadingHud);
        httpRequester.setListener(new HttpRequester.HttpCallback() {
            @Override
            public void onSuccess(Object object, String requestUrl) {
                onDataLoaded(object, requestUrl);
            }

            @Override
            public void onFailed() {
            }
        });
        initData();
    }

    protected abstract int getLayoutId();

    public abstract void initData();

    /** A parsed reply of httpRequester, with the tag its request was sent under. */
    public abstract void onDataLoaded(Object data, String tag);

    public void dismissLoading() {
        if (loadingHud != null && loadingHud.isShowing()) {
            loadingHud.dismiss();
        }
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (view != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
