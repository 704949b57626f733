/*
 * Stand-in for AndPermission 2.0.0-rc's permission request (com.yanzhenjie.permission): start() asks
 * Android for the permissions not yet granted, through a headless fragment added to the activity
 * (so the answer comes back without the activity's help), then calls onGranted with all the
 * permissions when every one is granted, or onDenied with the refused ones.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Request {

    private static final String FRAGMENT_TAG = "com.yanzhenjie.permission.Request";

    private final Activity activity;
    private String[] permissions = new String[0];
    private Action grantedAction;
    private Action deniedAction;

    Request(Activity activity) {
        this.activity = activity;
    }

    public Request permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Request onGranted(Action action) {
        grantedAction = action;
        return this;
    }

    public Request onDenied(Action action) {
        deniedAction = action;
        return this;
    }

    public void start() {
        if (deniedPermissions().isEmpty()) {
            deliver();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private List<String> deniedPermissions() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void deliver() {
        List<String> denied = deniedPermissions();
        if (denied.isEmpty()) {
            if (grantedAction != null) {
                grantedAction.onAction(new ArrayList<>(Arrays.asList(permissions)));
            }
        } else if (deniedAction != null) {
            deniedAction.onAction(denied);
        }
    }

    /** Asks for the permissions when it is created and hands the answer to its request. */
    public static class RequestFragment extends Fragment {

        private Request request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            List<String> denied = request.deniedPermissions();
            requestPermissions(denied.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request != null) {
                request.deliver();
            }
        }
    }
}
