/* The SD card playback page as its presenter drives it. */
package com.calverex.smart.ipc.panel.api.playback.contract;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseView;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each method is a call the presenter makes into the page. Only isActivityFinishing and
 * onDeleteDataResult return a value to the presenter; every other call here returns nothing.
 */
public interface IPlayBackView extends IBaseView {
    void hasBuycloudStorage(boolean isBuy);

    void showLoading();

    void hideLoading();

    void isAOVRecord(boolean isAOV);

    boolean isActivityFinishing();

    void noShareControl();

    /**
     * The banner failure and success callbacks take the same CameraCloudBannerBean type, so a
     * failure hands the page a bean rather than an error code.
     */
    void onBannerInfoFail(CameraCloudBannerBean cameraCloudBannerBean);

    void onBannerInfoSuccess(CameraCloudBannerBean cameraCloudBannerBean);

    /** Returns the day to play next, or null. */
    String onDeleteDataResult(boolean isSuccess);

    void onDevSleepStatus(boolean isOnWakeUp);

    void onDeviceOnlineStatus(CameraDevOnlineStatus onlineStatus);

    void onDownLoadResult(PlayBackDownLoadStatus downloadStatus);

    void onHasControlPermission(boolean hasControlPermission);

    void onHasWatchPermission(boolean hasWatchPermission);

    void onMaxScaleFactor(float scaleFactor);

    void onMuteStatus(boolean status, boolean isMute);

    /**
     * Calendar data arrives as a map from a string key to a list of strings, while
     * onPlayBackDateList below delivers PlayBackDateBean objects through a separate callback.
     */
    void onPlayBackCalendarDataFromMonth(Map<String, List<String>> dateList);

    void onPlayBackDateList(List<PlayBackDateBean> dateList);

    void onPlayBackSpeed(PlayVideoSpeed playVideoSpeed);

    void onPlayVideoStatus(VideoPlayStatus videoPlayStatus);

    void onRecVideoFirstFrame();

    void onRecVideoFrameInfo(boolean hasVideo, long timestamp);

    void onRecordStatus(PlayBackRecordStatus recordStatus);

    /**
     * An SD card format reports through two calls: this one with a success flag and error text,
     * and onSdcardFormatPercent with a success flag and an int percent.
     */
    void onSdcardFormat(boolean success, String errorMsg);

    void onSdcardFormatPercent(boolean success, int percent);

    void onShowEmptyPage();

    void onSnapShootResult(boolean isSuccess, String srcPhoto);

    /**
     * The event list is typed ArrayList rather than List, so the presenter must pass an ArrayList
     * of PlayBackSupportEventBean along with the isEventRecord flag.
     */
    void onSupportEventInfo(boolean isEventRecord, ArrayList<PlayBackSupportEventBean> eventList);

    void onWakeUpDev(boolean isSuccess);
}
