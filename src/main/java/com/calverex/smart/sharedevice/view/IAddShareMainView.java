/* The sharing page as its presenter sees it. */
package com.calverex.smart.sharedevice.view;

public interface IAddShareMainView {
    /** How many times a share link may be used, as the page last chose it. */
    String getSharedNum();

    void sharedDeviceSuccess();

    void sharedDeviceFailed(String errorCode, String errorMessage);

    void refreshShareCount(int size);

    void setDeviceCanSharedCount(Long result);
}
