/*
 * The message center's model: the messages of a day (a page at a time, by their codes and AI tags), the days of a month
 * with messages, the camera's message classes and AI tags, the list's selection mode (editing or not, all or none of the
 * messages selected) and the messages picked for deleting.
 */
package com.calverex.smart.ipc.messagecenter.model;

import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.calverex.smart.ipc.messagecenter.bean.NmcClassifyTypeBean;

import java.util.List;
import java.util.Map;

public interface ICameraMessageCenterModel {
    enum SelectModeEnum {
        EDIT(1), UN_EDIT(0), SELECT_ALL(2), SELECT_NONE(3);

        private final int state;

        SelectModeEnum(int state) {
            this.state = state;
        }

        /** 0 while the list is not being edited. */
        public int getState() {
            return state;
        }
    }

    boolean isInitCamera();

    void setRequestCount(int count);

    void setSelectMode(SelectModeEnum mode);

    SelectModeEnum getSelectMode();

    void queryMessageClassifyTypes(String devId);

    List<CameraMessageClassifyBean> getMessageClassifyList();

    List<NmcClassifyTypeBean> getNmcClassifyTypeList();

    void queryOtherDayMessageList(int startTime, int endTime, String[] msgCodes, String[] aiTags);

    boolean queryCameraMessageList(int startTime, int endTime, String[] msgCodes, String[] aiTags);

    List<CameraMessageBean> getCameraMessageList();

    void queryDatesByMonth(int year, int month);

    Map<String, List<String>> getCacheDateMap();

    void queryAITags(String devId, boolean isNeedExpand);

    boolean getSupportOSDByDevice();

    boolean disableClickSeeMore();

    void showMessageDetails(CameraMessageBean messageBean);

    void switchDeleteMessageToList(CameraMessageBean messageBean);

    void addAllDeleteMessageList();

    void clearDeleteMessageList();

    int getWaitingDeleteMessageCount();

    void deleteChooseMessages();

    void onDestroy();
}
