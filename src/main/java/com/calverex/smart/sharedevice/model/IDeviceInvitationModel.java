/* The device invitation's data: whether a link is from another region, and a share code's share. */
package com.calverex.smart.sharedevice.model;

import com.calverex.smart.personal.change.service.area.api.ISwitchServiceResultListener;

public interface IDeviceInvitationModel {
    /** Resolves the code; the share comes to the handler as message 18 (the bean), a failure as 19 (its text). */
    void resolveShortLinkInfo(String code);

    void checkIsShowCrossRegionDialog(String currentService, String deploy, ISwitchServiceResultListener<Boolean> listener);

    void onDestroy();
}
