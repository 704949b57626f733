package com.kf.ttjsq.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/** A small spinner dialog shown while a sign-in request runs. */
public class Loadingdialog extends Dialog {

    private Loadingdialog(Context context) {
        super(context);
    }

    /** Builds the dialog over the activity; the caller shows and dismisses it. */
    public static Loadingdialog showDialog(Activity activity) {
        Loadingdialog dialog = new Loadingdialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
