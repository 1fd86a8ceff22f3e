/*
 * The do-not-disturb period page (NoDisturbSettingActivity) as its presenter sees it.
 */
package com.calverex.smart.message.base.view;

import java.util.Set;

public interface INoDisturbSettingView {
    void setSelectedDevice(Set<String> selectedDevice);

    void setRepeateTime(String repeateTime);

    void showLoading(boolean isShow);

    void saveAlarmSuccess();
}
