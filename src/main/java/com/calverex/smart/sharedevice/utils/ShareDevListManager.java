/* The room tabs of the devices to share: a pager with its tab strip, whose pages ShareRoomAdapter makes. */
package com.calverex.smart.sharedevice.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.sharedevice.adapter.ShareRoomAdapter;

public class ShareDevListManager {
    private final ViewPager mViewPager;

    public ShareDevListManager(Context context) {
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        mViewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        PagerTabStrip tabs = new PagerTabStrip(context);
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        params.gravity = Gravity.TOP;
        mViewPager.addView(tabs, params);
    }

    public View getContentView() {
        return mViewPager;
    }

    public void setRoomViewPagerAdapter(ShareRoomAdapter adapter) {
        mViewPager.setAdapter(adapter);
    }

    /** Keeps every room's page made, so that a device picked shows on each page that holds it. */
    public void notifyRoomDataChanged() {
        mViewPager.setOffscreenPageLimit(Math.max(1, mViewPager.getAdapter().getCount()));
    }

    public void onDestroy() {
        mViewPager.setAdapter(null);
    }
}
