/*
 * Hosts the H5 home view holder directly in the window's content frame and lets it drive the
 * ActionBar: the holder reports whether the navigation bar should hide, and activity results are
 * passed on to it.
 */
package com.briteto.main.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.briteto.main.interfaces.MainAppBarLayoutListener;
import com.briteto.main.views.MyPinkFamilyViewHolder;

/**
 * 粉红家族 H5 页面，ActionBar 为 navigationbar
 */
public class MyPinkFamilyActivity extends Activity implements MainAppBarLayoutListener {

    MyPinkFamilyViewHolder mViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set; the holder's constructor inflates its own view and runs init before
        // the listener is attached.
        mViewHolder = new MyPinkFamilyViewHolder(this, findViewById(android.R.id.content));
        mViewHolder.setAppBarLayoutListener(this);
        mViewHolder.addToParent();
        mViewHolder.loadData();
    }

    @Override
    public void onOffsetChanged(boolean hide) {
        ActionBar actionBar = getActionBar();
        if (hide) {
            actionBar.hide();
        } else {
            actionBar.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the holder's web file chooser receive the picked file, as the chooser
        // test checks.
        mViewHolder.onActivityResult(requestCode, resultCode, data);
    }
}
