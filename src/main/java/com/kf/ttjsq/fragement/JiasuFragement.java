/*
 * Speed screen whose start icon toggles the shared AppConstants.speedState between "1" and "0" and
 * swaps the icon to match. onCreateView inflates the layout. Once the host activity exists,
 * bindViews finds the views and setListeners attaches the toggle. That order matters because the
 * listener dereferences startSpeedImg.
 */
package com.kf.ttjsq.fragement;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.security.yunceng.android.sdk.YunCeng;
import com.kf.ttjsq.R;
import com.kf.ttjsq.AppConstants;

/**
 * 加速界面
 */
public class JiasuFragement extends Fragment {
    public ImageView startSpeedImg;//开始加速图标
    public ImageView gameLogoImg; //游戏图标
    public TextView gameNameTv; //游戏名称

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.speed_fragement, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        setListeners();

    }

    public void bindViews() {
        // Lookups go through the host activity rather than the inflated fragment view, so they
        // find these ids anywhere in the activity's hierarchy.
        gameLogoImg = (ImageView) getActivity().findViewById(R.id.gamelogo);
        gameNameTv = (TextView) getActivity().findViewById(R.id.gamename);
        startSpeedImg = (ImageView) getActivity().findViewById(R.id.startspeed);

    }

    public void setListeners() {
        startSpeedImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Example: state "1" becomes "0" and shows the start icon, while "0" becomes "1"
                // and shows the stop icon. Any other value, null included, leaves both the state
                // and the icon unchanged.
                if ("1".equals(AppConstants.speedState)) {
                    AppConstants.speedState = "0";
                    startSpeedImg.setImageResource(R.drawable.start_speed);
                } else if ("0".equals(AppConstants.speedState)) {
                    AppConstants.speedState = "1";
                    startSpeedImg.setImageResource(R.drawable.stop_speed);
                }


            }
        });

    }

    private void addFlowRoute() {
        String dvcidArray[] = new String[2];

        dvcidArray[0] = "";
        dvcidArray[1] = "";
        YunCeng.addFlowRoute(dvcidArray);
    }

    private void noOp() {}
}
