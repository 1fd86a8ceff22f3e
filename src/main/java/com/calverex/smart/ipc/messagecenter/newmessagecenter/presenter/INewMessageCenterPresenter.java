/*
 * Defines what the new message center screen needs from its presenter: loading message lists by AI
 * tag, device, date, time or paging offset, loading calendar data, and handling selection and
 * deletion of messages. It also covers opening message details and checking for cloud or
 * multi-fragment video for a single message. Results of the video checks come back through
 * CloudVideoDataCallback, while the other queries return nothing and are left to the
 * implementation to report.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.presenter;

import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.model.ICameraMessageCenterModel;

import java.util.List;
import java.util.Map;

/**
 * New Message Center Presenter Interface
 */
public interface INewMessageCenterPresenter {

    void queryAITags(String addType);

    boolean disableClickSeeMore();

    void queryMessageDataList();

    /**
     * Takes a paging offset id and a flag; the no-argument overload leaves both choices to the
     * implementation.
     */
    void queryMessageDataList(String offsetId, boolean newSearch);

    void queryMessageListBySelectedDate(boolean isRefresh);

    /**
     * Takes both the AI type filter and the device filter in one call.
     */
    void queryMessageDataListByClassify(List<String> selectedAiTypes, List<String> deviceIds);

    void queryMessageDataListByMsgTime(long msgTime);

    void queryMoreMessageDataList();

    int[] getDeviceCustomResolution();

    boolean getSupportOSDByDevice();

    /**
     * msgTime is a boxed Long, so callers may pass null; both lists are also taken as parameters.
     */
    void loadInitialMessages(List<String> aiTags, List<String> deviceIds, Long msgTime);

    /**
     * Returns a map whose values are string lists; what the keys hold is up to the implementation.
     */
    Map<String, List<String>> getCacheDateMap();

    List<CameraMessageBean> getCameraMessageList();

    /**
     * The selected count arrives as a String, not a number, together with a Runnable.
     */
    void getConfirmAndCancelDialog(String selectCount, Runnable runnable);

    void queryCalendarData(int year, int month);

    ICameraMessageCenterModel.SelectModeEnum getSelectMode();

    /**
     * The mode value is the enum defined on ICameraMessageCenterModel, shared with the model
     * layer.
     */
    void setSelectMode(ICameraMessageCenterModel.SelectModeEnum selectMode);

    boolean checkCameraInit();

    void showMessageDetails(CameraMessageBean msg);

    void showMessageDetailsFromPreview(CameraMessageBean msg);

    /**
     * Each call takes one message, and getWaitingDeleteMessageCount returns an int count.
     */
    void switchDeleteMessageToList(CameraMessageBean msg);

    int getWaitingDeleteMessageCount();

    void deleteChooseMessages();

    /**
     * Neither day-step method takes parameters, so the current day is held by the implementation.
     */
    void nextDay();

    void previousDay();

    void onDestroy();

    /**
     * Query message data near specific time (historical message)
     * @param time Timestamp for historical message query
     */
    void queryMessageDataListAround(long time);

    /**
     * Set AI tag filter
     * @param classifyList Selected classification array
     */
    void setSelectAiTags(String[] classifyList);

    /**
     * Query multi-fragment video data for a message
     * @param item Camera message bean containing video fragments
     */
    void fetchMultiFragmentsVideoData(CameraMessageBean item, CloudVideoDataCallback cloudVideoDataCallback);

    /**
     * Callback for cloud video data fetch completion
     */
    interface CloudVideoDataCallback {
        /**
         * Reports one boolean; whether any error occurred is not passed back.
         */
        void onComplete(boolean hasCloudData);
    }

    /**
     * Fetch cloud video data for a message
     * @param item Camera message bean
     * @param cloudVideoDataCallback Callback to notify completion with hasCloudVideoData result
     */
    void fetchCloudVideoDataForMessage(CameraMessageBean item, CloudVideoDataCallback cloudVideoDataCallback);
}
