/*
 * Supplies the location-access settings screen with its two options and reads the stored choice
 * for a device. getSelectedMode returns the same 0 or 1 used as the options' switch modes. It
 * reads the same preference key that PluginLocationManagerService writes.
 */
package com.calverex.smart.location.presenter;

import android.content.Context;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.location.ui.ILocationAccessView;
import com.calverex.smart.location.ui.R;
import com.calverex.stencil.bean.MenuBean;

import logging.JoinedLog;

import java.util.ArrayList;

public class LocationAccessPresenter extends BasePresenter {
    private static final String TAG = "LocationAccessPresenter";
    private Context mCxt;
    private ILocationAccessView mView;

    public LocationAccessPresenter(Context context, ILocationAccessView iLocationAccessView) {
        this(context);
        this.mView = iLocationAccessView;
    }

    private MenuBean getCheckBoxBean(String str, String str2, int i) {
        MenuBean menuBean = new MenuBean();
        menuBean.setTitle(str);
        menuBean.setTag(str2);
        menuBean.setSwitchMode(i);
        return menuBean;
    }

    private ArrayList<MenuBean> getSettingsModeList() {
        ArrayList<MenuBean> arrayList = new ArrayList<>();
        MenuBean checkBoxBean = getCheckBoxBean(this.mCxt.getString(R.string.thing_location_auth_apply_allowed), "location_access_allowed", 1);
        // The allowed bean is built first but added second, so the list order is "not allowed"
        // (mode 0) and then "allowed" (mode 1).
        arrayList.add(getCheckBoxBean(this.mCxt.getString(R.string.thing_location_auth_apply_not_allowed), "location_access_not_allowed", 0));
        arrayList.add(checkBoxBean);
        return arrayList;
    }

    public int getSelectedMode(String str) {
        String str2 = "location-dimensionKey-".concat(str);
        String string = PreferencesUtil.getString(str2);
        if (!string.isEmpty()) {
            // Only the exact text "true" maps to 1. Any other non-empty value, such as "false",
            // maps to 0.
            return "true".equals(string) ? 1 : 0;
        }
        JoinedLog.log("dimensionKey: ", str2, " is empty. unbelievable, it should be given value when require precise location.", "LocationAccessPresenter");
        // -1 marks that nothing was stored for the device.
        return -1;
    }

    public void updateListView() {
        // Needs the two-argument constructor, because the one-argument constructor leaves mView
        // null.
        this.mView.updateView(getSettingsModeList());
    }

    public LocationAccessPresenter(Context context) {
        super(context);
        this.mCxt = context;
    }
}
