/*
 * Shows one of two help fragments in a tabbed screen. The intent's "position" extra picks the
 * first one, and the two tab rows switch between them after that. Both fragments are created once
 * in onCreate. switchFragment adds each one to the container the first time and afterwards only
 * shows or hides it, so each keeps its state while the other is displayed. currentFragment tracks
 * which one is visible, and the underline images mark the active tab.
 */
package com.kf.ttjsq.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kf.ttjsq.R;
import com.kf.ttjsq.fragement.CjwtFragement;
import com.kf.ttjsq.fragement.TtbkFragement;

import java.util.ArrayList;
import java.util.List;

public class HelpActvivty extends Activity {

    private LinearLayout ttbkTab;
    private LinearLayout cjwtTab;
    private ImageView ttbkLine;
    private ImageView cjwtLine;
    private LinearLayout closeButton;
    private Fragment currentFragment;
    private List<Fragment> fragments=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);
        // position must be "0" or "1". A missing or non-numeric extra makes Integer.valueOf throw
        // NumberFormatException, and any other number makes fragments.get throw
        // IndexOutOfBoundsException.
        String position=getIntent().getStringExtra("position");
        fragments.add(new TtbkFragement());
        fragments.add(new CjwtFragement());
        // initViews must run before updateTabIcons, which uses the line images it finds.
        initViews();
        setListeners();
        switchFragment(fragments.get(Integer.valueOf(position)));
        updateTabIcons(Integer.valueOf(position));
    }

    private void initViews() {
        ttbkTab = (LinearLayout) findViewById(R.id.ttbk);
        cjwtTab = (LinearLayout) findViewById(R.id.cjwt);
        ttbkLine=(ImageView) findViewById(R.id.ttbkline);
        cjwtLine = (ImageView) findViewById(R.id.cjwtline);
        closeButton = (LinearLayout) findViewById(R.id.close);
        ttbkLine.setVisibility(View.VISIBLE);
        cjwtLine.setVisibility(View.INVISIBLE);
    }

    private void updateTabIcons(int position) {
        // Any non-zero position underlines the second tab.
        if (position == 0) {
            ttbkLine.setVisibility(View.VISIBLE);
            cjwtLine.setVisibility(View.INVISIBLE);
        } else {
            ttbkLine.setVisibility(View.INVISIBLE);
            cjwtLine.setVisibility(View.VISIBLE);
        }
    }

    private void setListeners() {
        ttbkTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchFragment(fragments.get(0));
                ttbkLine.setVisibility(View.VISIBLE);
                cjwtLine.setVisibility(View.INVISIBLE);
            }
        });

        cjwtTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchFragment(fragments.get(1));
                ttbkLine.setVisibility(View.INVISIBLE);
                cjwtLine.setVisibility(View.VISIBLE);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpActvivty.this.finish();
            }
        });
    }

    private void switchFragment(Fragment fragment) {
        // Clicking the tab that is already active returns here without starting a transaction.
        if (currentFragment == fragment) {
            return;
        }
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Fragments are tagged with their class name, so each of the two classes is added at most
        // once per fragment manager.
        Fragment findFragment = manager.findFragmentByTag(fragment.getClass().getName());

        if (findFragment == null) {
            transaction.add(R.id.contents, fragment, fragment.getClass().getName());
            transaction.show(fragment);
        } else {
            fragments.set(fragments.indexOf(fragment), findFragment);
            fragment = findFragment;
            transaction.show(fragment);
        }

        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        // commitAllowingStateLoss does not throw after the activity has saved its state, but the
        // change can then be lost on restore.
        transaction.commitAllowingStateLoss();

        currentFragment = fragment;
    }
}
