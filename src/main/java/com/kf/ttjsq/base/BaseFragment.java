package com.kf.ttjsq.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.kf.ttjsq.okhttpnet.HttpRequester;

/**
 * Base of the app's fragments. Subclasses inflate and bind their layout in onCreateView; initViews
 * runs once the view exists (onViewCreated), onPageShown each time the page comes to the front
 * (onResume). The fragment's HttpRequester exists from onAttach on and hands every parsed reply to
 * onDataResult(data, tag).
 */
public abstract class BaseFragment extends Fragment {

    private KProgressHUD loadingHud;
    protected HttpRequester httpRequester;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        loadingHud = KProgressHUD.create(context);
        httpRequester = new HttpRequester(context, loadingHud);
        httpRequester.setListener(new HttpRequester.HttpCallback() {
            @Override
            public void onSuccess(Object object, String requestUrl) {
                onDataResult(object, requestUrl);
            }

            @Override
            public void onFailed() {
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageShown();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    public abstract void onPageShown();

    /** A parsed reply of httpRequester, with the tag its request was sent under. */
    public abstract void onDataResult(Object data, String tag);
}
