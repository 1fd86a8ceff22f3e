/* The recording timing page's contract: the page as its presenter sees it (nothing asked of it beyond the callbacks it hands in). */
package com.calverex.smart.ipc.panelmore.contract;

public interface CameraRecordModeTimingSettingContract {
    interface View {
    }
}
