/*
 * The notification settings page's rows: the push switches, the alarm ways, and the
 * do-not-disturb and more-settings rows; the switch they flip.
 */
package com.calverex.smart.message.base.model.nodisturb;

import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

public interface INodisturbSwitchModel {
    void init();

    void getAllDNDList();

    List<MenuBean> getSystemSwitchList();

    List<MenuBean> getNotifySwitchList();

    List<MenuBean> getDndSwitchList();

    void switchPushStatusByType(PushType type, boolean open);

    void onDestroy();
}
