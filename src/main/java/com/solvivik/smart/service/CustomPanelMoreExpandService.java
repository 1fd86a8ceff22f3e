/*
 * Adds custom entries to the panel's "more" menu for devices and for groups. The panel calls each
 * insert method with a listName slot identifier. The method returns an IMenuBean for the
 * recognised slots and null for every other slot, which leaves that slot empty. The tag passed as
 * the last IMenuBean argument is the value CustomPanelMoreItemClickService matches when the entry
 * is tapped. The async variants do nothing.
 */
package com.solvivik.smart.service;

import android.content.Context;

import androidx.annotation.Nullable;

import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean;
import com.tuya.smart.panel.usecase.panelmore.service.IMenuItemCallback;
import com.tuya.smart.panel.usecase.panelmore.service.PanelMoreMenuService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.solvivik.smart.nfc.NfcManager;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.tuya.R;

import java.util.Map;

public class CustomPanelMoreExpandService extends PanelMoreMenuService {

    //拓展设备详情
    @Override
    public IMenuBean insertDevMenuItem(@Nullable Context context, @Nullable String listName, boolean isShare, @Nullable DeviceBean deviceBean, float index) {

        LgUtil.logDebug("insertDevMenuItem>>" + listName + "____" + index);
        {
            LgUtil.logDebug("c_insert_feedback".equals(listName));
            // The label is looked up by resource name at run time. getIdentifier returns 0 when no
            // such string exists, and getString would then throw. The lookup runs before the slot
            // check, so it happens for every slot.
            int feedbackId = context.getResources().getIdentifier("user_frag_iconfeedback_str", "string", context.getPackageName());

            if (listName.equals("c_insert_feedback")) {
                // The resource id, in string form, is the fourth argument, and index is passed
                // through unchanged so the entry keeps the slot's position.
                return new IMenuBean(context.getString(feedbackId)
                        , ""
                        , "1"
                        , String.valueOf(feedbackId)
                        , index
                        , "c_insert_feedback");
            }
        }

        {
            if (listName.equals("c_insert_device_cloud")) {
                // The cloud-connection entry appears only when all of these hold: the device is
                // Bluetooth, its product also has Wi-Fi, its meta map has wifiEnable false, and
                // NfcManager provides a Wi-Fi configuration service. In every other case the
                // method returns null.
                if (deviceBean.isBluetooth() && deviceBean.getProductBean().hasWifi()) {
                    @Nullable Map<String, Object> meta = deviceBean.getMeta();
                    if (meta != null && Boolean.FALSE.equals(meta.get("wifiEnable"))){
                        if (NfcManager.getInstance().getMiffyWifiConfigService()==null){
                            return null;
                        }
                        int wifiId = context.getResources().getIdentifier("device_cloud_connection", "string", context.getPackageName());
                        return new IMenuBean(context.getString(wifiId), "", "1", String.valueOf(wifiId), index, "c_insert_device_cloud");
                    }
                }
            }
        }

        return null;
    }


    //拓展群组
    @Override
    public IMenuBean insertGroupMenuItem(Context context, String listName, boolean isShare, GroupBean groupBean, float index) {

        LgUtil.logDebug("insertGroupMenuItem>>" + listName);

        {
            int feedbackId = context.getResources().getIdentifier("user_frag_iconfeedback_str", "string", context.getPackageName());
            // Groups get only the feedback entry; every other slot name returns null.
            if (listName.equals("c_insert_feedback")) {
                return new IMenuBean(context.getString(feedbackId)
                        , ""
                        , "1"
                        , String.valueOf(R.string.feedback)
                        , index, "c_insert_feedback");
            }
        }
        return null;
    }


    @Override
    public void insertDevMenuItemAsync(@Nullable Context context, @Nullable String s, boolean b, @Nullable DeviceBean deviceBean, float v, @Nullable IMenuItemCallback iMenuItemCallback) {

    }

    @Override
    public void insertGroupMenuItemAsync(@Nullable Context context, @Nullable String s, boolean b, @Nullable GroupBean groupBean, float v, @Nullable IMenuItemCallback iMenuItemCallback) {

    }
}
