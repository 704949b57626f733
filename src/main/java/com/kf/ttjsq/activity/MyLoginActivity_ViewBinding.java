/*
 * Binds the login screen's widgets to MyLoginActivity's fields and routes clicks on eight of them
 * to the activity's single onViewClicked method. The constructor looks up each view by resource id
 * under one root view and casts it to the type the field expects. For each clickable view it also
 * keeps its own reference and attaches a debouncing listener that forwards the click. unbind
 * reverses this work. It first detaches the activity, then nulls every bound field, then removes
 * the listeners through the kept references, so it can succeed only once per binding.
 */
package com.kf.ttjsq.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kf.ttjsq.R;
import com.kf.ttjsq.view.VerificationCodeInput;
import com.tuo.customview.VerificationCodeView;

/**
 * Holds the activity only between construction and unbind, which sets the target field to null.
 */
public class MyLoginActivity_ViewBinding implements Unbinder {
    private MyLoginActivity target;
    /**
     * These eight fields keep the clickable views so unbind can still reach them to remove
     * listeners after the activity's own fields have been set to null.
     */
    private View viewVerificationCodeInput;
    private View viewUseOtherMethodToLogin;
    private View viewCbAgree;
    private View viewPrivacyPolicy;
    private View viewSoftwareAgreement;
    private View viewDelPhone;
    private View viewVerificationCode;
    private View viewSanyanLin;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set, or the required lookups below will not find their ids.
     */
    @UiThread
    public MyLoginActivity_ViewBinding(MyLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required: a missing id or a view of the wrong class throws
     * IllegalStateException, and the quoted description string is used in that exception's
     * message.
     */
    @UiThread
    public MyLoginActivity_ViewBinding(final MyLoginActivity target, View source) {
        this.target = target;

        // Reused scratch variable for each clickable view, so it can be cast for the field, stored
        // for unbind and given its listener in turn.
        View view;
        target.welcomeToTtjsTv = Utils.findRequiredViewAsType(source, R.id.welcome_to_ttjs_tv, "field 'welcomeToTtjsTv'", TextView.class);
        target.phoneIv = Utils.findRequiredViewAsType(source, R.id.phone_iv, "field 'phoneIv'", ImageView.class);
        target.phoneIconRel = Utils.findRequiredViewAsType(source, R.id.phone_icon_rel, "field 'phoneIconRel'", LinearLayout.class);
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
        target.phoneInputRel = Utils.findRequiredViewAsType(source, R.id.phone_input_rel, "field 'phoneInputRel'", RelativeLayout.class);
        target.smsCodeHadToTv = Utils.findRequiredViewAsType(source, R.id.sms_code_had_to_tv, "field 'smsCodeHadToTv'", TextView.class);
        target.smHadSendRel = Utils.findRequiredViewAsType(source, R.id.sm_had_send_rel, "field 'smHadSendRel'", RelativeLayout.class);
        // Clickable views take two steps: an untyped lookup first, then castView, so the same View
        // instance can also be stored below and receive the listener.
        view = Utils.findRequiredView(source, R.id.verification_code_input, "field 'verificationCodeInput' and method 'onViewClicked'");
        target.verificationCodeInput = Utils.castView(view, R.id.verification_code_input, "field 'verificationCodeInput'", VerificationCodeView.class);
        // Must be stored before the activity field can be cleared, because unbind removes the
        // listener only through this reference.
        viewVerificationCodeInput = view;
        // The debouncing base class filters a second tap that arrives before the first click is
        // done, so onViewClicked is not run twice for one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All eight listeners call the same method with the tapped view, so onViewClicked
                // has to tell them apart by the view's id.
                target.onViewClicked(v);
            }
        });
        target.smCodeInputRel = Utils.findRequiredViewAsType(source, R.id.sm_code_input_rel, "field 'smCodeInputRel'", RelativeLayout.class);
        target.afterSecondsTryAgainTv = Utils.findRequiredViewAsType(source, R.id.after_seconds_try_again_tv, "field 'afterSecondsTryAgainTv'", TextView.class);
        target.tryAgainRel = Utils.findRequiredViewAsType(source, R.id.try_again_rel, "field 'tryAgainRel'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.use_other_method_to_login_tv, "field 'useOtherMethodToLoginTv' and method 'onViewClicked'");
        target.useOtherMethodToLoginTv = Utils.castView(view, R.id.use_other_method_to_login_tv, "field 'useOtherMethodToLoginTv'", TextView.class);
        viewUseOtherMethodToLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_agree, "field 'cbAgree' and method 'onViewClicked'");
        target.cbAgree = Utils.castView(view, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
        viewCbAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iHadReadAgreeTv = Utils.findRequiredViewAsType(source, R.id.i_had_read_agree_tv, "field 'iHadReadAgreeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.privacy_policy_tv, "field 'privacyPolicyTv' and method 'onViewClicked'");
        target.privacyPolicyTv = Utils.castView(view, R.id.privacy_policy_tv, "field 'privacyPolicyTv'", TextView.class);
        viewPrivacyPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.andTv = Utils.findRequiredViewAsType(source, R.id.and_tv, "field 'andTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.software_agreement_tv, "field 'softwareAgreementTv' and method 'onViewClicked'");
        target.softwareAgreementTv = Utils.castView(view, R.id.software_agreement_tv, "field 'softwareAgreementTv'", TextView.class);
        viewSoftwareAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field keeps its underscore name as written; the description string must match it, or
        // error messages would name the wrong field.
        view = Utils.findRequiredView(source, R.id.del_phone, "field 'del_phone' and method 'onViewClicked'");
        target.del_phone = Utils.castView(view, R.id.del_phone, "field 'del_phone'", ImageView.class);
        viewDelPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
        // Bound with no type cast, so this field is a plain View and any widget class at that id
        // is accepted.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.getcodeText = Utils.findRequiredViewAsType(source, R.id.getcode_text, "field 'getcodeText'", TextView.class);
        // This field uses VerificationCodeInput, which is a different class from the
        // VerificationCodeView bound to verificationCodeInput above; changing either layout tag
        // means changing the matching class here.
        view = Utils.findRequiredView(source, R.id.verification_code, "field 'verificationCode' and method 'onViewClicked'");
        target.verificationCode = Utils.castView(view, R.id.verification_code, "field 'verificationCode'", VerificationCodeInput.class);
        viewVerificationCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.weixinIv = Utils.findRequiredViewAsType(source, R.id.weixin_iv, "field 'weixinIv'", ImageView.class);
        target.weixinTv = Utils.findRequiredViewAsType(source, R.id.weixin_tv, "field 'weixinTv'", TextView.class);
        target.qqIv = Utils.findRequiredViewAsType(source, R.id.qq_iv, "field 'qqIv'", ImageView.class);
        target.qqTv = Utils.findRequiredViewAsType(source, R.id.qq_tv, "field 'qqTv'", TextView.class);
        target.zhifubaoIv = Utils.findRequiredViewAsType(source, R.id.zhifubao_iv, "field 'zhifubaoIv'", ImageView.class);
        target.zhifubaoTv = Utils.findRequiredViewAsType(source, R.id.zhifubao_tv, "field 'zhifubaoTv'", TextView.class);
        target.typesRel = Utils.findRequiredViewAsType(source, R.id.types_rel, "field 'typesRel'", LinearLayout.class);
        // Last clickable binding; codeLin after it is bound for access only and gets no listener.
        view = Utils.findRequiredView(source, R.id.sanyan_lin, "field 'sanyanLin' and method 'onViewClicked'");
        target.sanyanLin = Utils.castView(view, R.id.sanyan_lin, "field 'sanyanLin'", LinearLayout.class);
        viewSanyanLin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.codeLin = Utils.findRequiredViewAsType(source, R.id.code_lin, "field 'codeLin'", LinearLayout.class);
    }

    /**
     * CallSuper requires any subclass that overrides unbind to call this version, so the fields
     * and listeners are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local variable so the field can be cleared at once while the
        // fields below are still reachable.
        MyLoginActivity target = this.target;
        // A second call finds the field already null and fails fast instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field before any other work means an exception later in this method still
        // leaves the binding marked as unbound.
        this.target = null;

        // Setting each field to null stops the activity from holding views after unbind, so a
        // stale reference shows up as a NullPointerException instead of silently acting on a
        // detached view.
        target.welcomeToTtjsTv = null;
        target.phoneIv = null;
        target.phoneIconRel = null;
        target.phoneEt = null;
        target.phoneInputRel = null;
        target.smsCodeHadToTv = null;
        target.smHadSendRel = null;
        target.verificationCodeInput = null;
        target.smCodeInputRel = null;
        target.afterSecondsTryAgainTv = null;
        target.tryAgainRel = null;
        target.useOtherMethodToLoginTv = null;
        target.cbAgree = null;
        target.iHadReadAgreeTv = null;
        target.privacyPolicyTv = null;
        target.andTv = null;
        target.softwareAgreementTv = null;
        target.del_phone = null;
        target.backImg = null;
        target.view = null;
        target.getcodeText = null;
        target.verificationCode = null;
        target.weixinIv = null;
        target.weixinTv = null;
        target.qqIv = null;
        target.qqTv = null;
        target.zhifubaoIv = null;
        target.zhifubaoTv = null;
        target.typesRel = null;
        target.sanyanLin = null;
        target.codeLin = null;

        // Each listener captures the activity, so setting it to null here stops the views from
        // keeping the activity reachable. Each kept reference is then nulled so this binding holds
        // no views either.
        viewVerificationCodeInput.setOnClickListener(null);
        viewVerificationCodeInput = null;
        viewUseOtherMethodToLogin.setOnClickListener(null);
        viewUseOtherMethodToLogin = null;
        viewCbAgree.setOnClickListener(null);
        viewCbAgree = null;
        viewPrivacyPolicy.setOnClickListener(null);
        viewPrivacyPolicy = null;
        viewSoftwareAgreement.setOnClickListener(null);
        viewSoftwareAgreement = null;
        viewDelPhone.setOnClickListener(null);
        viewDelPhone = null;
        viewVerificationCode.setOnClickListener(null);
        viewVerificationCode = null;
        // Last of the eight pairs; a new clickable binding needs its own field, its listener setup
        // in the constructor and a matching pair here.
        viewSanyanLin.setOnClickListener(null);
        viewSanyanLin = null;
    }
}
