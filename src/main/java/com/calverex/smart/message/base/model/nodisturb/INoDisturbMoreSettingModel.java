package com.calverex.smart.message.base.model.nodisturb;

import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

/** The more-notification-settings page's rows and the push switch they flip. */
public interface INoDisturbMoreSettingModel {
    List<MenuBean> getNoDisturbMoreSettingList();

    void switchPushStatusByType(PushType type, boolean open);

    void onDestroy();
}
