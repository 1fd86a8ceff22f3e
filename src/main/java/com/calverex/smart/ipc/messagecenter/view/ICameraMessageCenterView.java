package com.calverex.smart.ipc.messagecenter.view;

import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.List;
import java.util.Map;

/** The message center list: its messages, the days with messages, the message classes and AI tags, a delete's end. */
public interface ICameraMessageCenterView {
    void showLoading();

    void hideLoading();

    void updateMessageList(List<CameraMessageBean> list);

    void updateCalendarData(Map<String, List<String>> resultMap);

    void updateClassifyData(List<CameraMessageClassifyBean> list);

    void updateAITags(List<AITagBean> list, boolean isNeedExpand);

    void deleteCallback(boolean success);
}
