/*
 * The list page goes through these calls to choose a day and filters, page through that day's
 * messages, fill the calendar and select and delete messages; answers reach the page through its
 * view rather than as return values.
 */
package com.calverex.smart.ipc.messagecenter.presenter;

import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.calverex.smart.ipc.messagecenter.model.ICameraMessageCenterModel;

import java.util.List;
import java.util.Map;

/** The message center list's presenter: the day and filters shown, paging, the calendar, selection and deleting. */
public interface ICameraMessageCenterPresenter {
    boolean checkCameraInit();

    void queryMessageDataList();

    /**
     * selectDate is written as yyyyMMdd.
     */
    void queryMessageDataList(String selectDate, boolean showLoadingView);

    void queryMessageListBySelectedDate(boolean showLoadingView);

    /**
     * This loads the next page of the day already chosen.
     */
    void queryMoreMessageDataList();

    /**
     * Answers come from the cache when it holds the month, and otherwise from a query.
     */
    void queryCalendarData(int year, int month);

    void queryAITags(String devId);

    void setSelectClassify(CameraMessageClassifyBean classify);

    /**
     * In CameraMessageCenterPresenter this only stores the tags, so a query must follow.
     */
    void setSelectAiTags(String[] aiTags);

    Map<String, List<String>> getCacheDateMap();

    List<CameraMessageBean> getCameraMessageList();

    int[] getDeviceCustomResolution();

    boolean getSupportOSDByDevice();

    boolean disableClickSeeMore();

    ICameraMessageCenterModel.SelectModeEnum getSelectMode();

    /**
     * Choosing select-all marks every message; any other mode clears the marks.
     */
    void setSelectMode(ICameraMessageCenterModel.SelectModeEnum selectMode);

    void showMessageDetails(CameraMessageBean messageBean);

    void switchDeleteMessageToList(CameraMessageBean messageBean);

    int getWaitingDeleteMessageCount();

    void deleteChooseMessages();

    void onDestroy();
}
