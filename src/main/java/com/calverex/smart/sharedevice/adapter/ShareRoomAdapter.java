/*
 * The pages of the devices to share, one a room (RoomUIBean): each page lists its room's devices
 * with their picked state; a device clicked is handed to the page (ISelectDevsToShareView), which
 * flips it. New device data redraws the pages shown at once.
 */
package com.calverex.smart.sharedevice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.calverex.smart.sharedevice.bean.ShareDeviceUIBean;
import com.calverex.smart.sharedevice.view.ISelectDevsToShareView;
import com.calverex.stencil.bean.RoomUIBean;

import java.util.ArrayList;
import java.util.List;

public class ShareRoomAdapter extends PagerAdapter {
    private final Context mContext;
    /**
     * Both lists start empty, so getCount and bind work before any data arrives.
     */
    private List<RoomUIBean> mRooms = new ArrayList<>();
    private List<ShareDeviceUIBean> mDevices = new ArrayList<>();
    /**
     * These are the pages now alive: instantiateItem adds each one and destroyItem removes it, so
     * new device data redraws only the pages the pager holds.
     */
    private final List<LinearLayout> mPages = new ArrayList<>();

    public ShareRoomAdapter(Context context) {
        mContext = context;
    }

    /** Answers whether the rooms are new, so that the pages are to be made again. */
    public boolean updateRoomUIData(List<RoomUIBean> rooms) {
        // This compares references, not contents. Passing the same list object again, even after
        // its rooms were edited, answers false; only a different list object answers true.
        boolean changed = mRooms != rooms;
        mRooms = rooms;
        return changed;
    }

    public void updateHomeUIBeanData(List<ShareDeviceUIBean> devices) {
        mDevices = devices;
        for (LinearLayout page : mPages) bind(page);
    }

    /**
     * Each bind empties the page and rebuilds it. The room comes from the page's tag, and each
     * device whose id is in that room's devIds becomes a row, in mDevices' order.
     */
    private void bind(LinearLayout page) {
        page.removeAllViews();
        RoomUIBean room = (RoomUIBean) page.getTag();
        for (ShareDeviceUIBean device : mDevices) {
            if (!room.getDevIds().contains(device.getDevId())) continue;
            CheckedTextView row = new CheckedTextView(mContext);
            row.setPadding(48, 32, 48, 32);
            row.setText(device.getName());
            row.setChecked(device.hasChecked());
            row.setCheckMarkDrawable(device.hasChecked() ? android.R.drawable.checkbox_on_background
                    : android.R.drawable.checkbox_off_background);
            // The context must implement ISelectDevsToShareView, or the cast fails on click. The
            // row itself is not changed here; its check mark moves only when new device data
            // rebinds the page.
            row.setOnClickListener(v -> ((ISelectDevsToShareView) mContext).updateDeviceShareStatus(device));
            page.addView(row);
        }
    }

    @Override
    public int getCount() {
        return mRooms.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mRooms.get(position).getName();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ScrollView scroll = new ScrollView(mContext);
        LinearLayout page = new LinearLayout(mContext);
        page.setOrientation(LinearLayout.VERTICAL);
        // The tag is how bind later finds this page's room.
        page.setTag(mRooms.get(position));
        scroll.addView(page);
        mPages.add(page);
        bind(page);
        container.addView(scroll);
        return scroll;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page is the ScrollView's only child, so getChildAt(0) is the same LinearLayout that
        // instantiateItem added to mPages.
        mPages.remove(((ScrollView) object).getChildAt(0));
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Answering POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, so
        // a new room list is always redrawn.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void onDestroy() {
        // After this, updateHomeUIBeanData has no pages left to redraw.
        mPages.clear();
    }
}
