/* The white camera panel's control board as its presenter drives it: the pages it shows, its tabs and the pages it opens. */
package com.calverex.smart.camera.whitepanel.view;

import android.content.Intent;

public interface IThingControlBoardView {
    void gotoActivity(Intent intent);

    void gotoMonitionMonitorActivity(String devId);

    void gotoPhotosActivity(String devId);

    void lockedPageTab(boolean lock);

    void shift2MoniterMode();

    void shift2PlayBackMode();

    void updatePlayBackUIstatus();

    void updatePreviewUIstatus();
}
