package com.calverex.smart.ipc.messagecenter.newmessagecenter.view;

import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.NmcClassifyTypeBean;

import java.util.List;
import java.util.Map;

/** The new message center's list: a day's messages and the next page of them, the calendar's days, the classes, a delete's end. */
public interface INewMessageCenterView {
    void showLoading();

    void hideLoading();

    void updateMessageList(List<CameraMessageBean> messageList);

    void addMessageList(List<CameraMessageBean> messageList);

    void onQueryMessageFailed();

    void updateCalendarData(Map<String, List<String>> dateMap);

    void updateClassifyData(List<NmcClassifyTypeBean> classTypeBeans);

    void deleteCallback(boolean isSuccess);
}
