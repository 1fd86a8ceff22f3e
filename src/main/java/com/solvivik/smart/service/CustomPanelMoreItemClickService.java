/*
 * Handles taps on the custom "more" menu entries. A device tap is first forwarded to the optional
 * listener given to the constructor. After that, the "c_insert_feedback" tag opens the help center
 * with the device id. A group tap only handles the feedback tag, and it opens the help center
 * without an id.
 */
package com.solvivik.smart.service;

import android.content.Context;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tuya.smart.panel.usecase.panelmore.service.PanelMoreItemClickService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispec.list.plug.text.TextBean;
import com.solvivik.smart.listener.OnDeviceDetailItemListener;
import com.solvivik.smart.utils.LgUtil;

//设备详情进入拓展项点击
public class CustomPanelMoreItemClickService extends PanelMoreItemClickService {

    /**
     * This field is public and may be null. When it is null, a device tap goes straight to the tag
     * check.
     */
    public OnDeviceDetailItemListener detailItemListener;

    public CustomPanelMoreItemClickService(OnDeviceDetailItemListener detailItemListener) {
        this.detailItemListener = detailItemListener;
    }

    @Override
    public void groupClickItem(@Nullable Context context, final int sectionIndex, TextBean textBean, @Nullable GroupBean groupBean, boolean isShare) {
        LgUtil.logDebug("groupClickItem" + sectionIndex);

        if (textBean.getTag().equals("c_insert_feedback")) {
            ARouter.getInstance().build("/feedback/HelpCenter")
                    .navigation();
            return;
        }
    }


    @Override
    public void devClickItem(@Nullable Context context, final int sectionIndex, TextBean textBean, @Nullable DeviceBean deviceBean, boolean isShare) {
        LgUtil.logDebug("devClickItem" + sectionIndex);
        // The listener is told about every device tap, feedback taps included, before any
        // navigation.
        if (detailItemListener != null) {
            detailItemListener.onDetailItemClick(context, deviceBean, textBean);
        }
        // These tags are the ones CustomPanelMoreExpandService assigns when it builds the menu
        // items.
        if (textBean.getTag().equals("c_insert_feedback")) {
            ARouter.getInstance().build("/feedback/HelpCenter")
                    .withString("device_id", deviceBean.getDevId())
                    .navigation();
            return;
        }
    }


}
