/*
 * The screen of a conversation's page: its messages, as its presenter fills it.
 */
package com.calverex.smart.feedback.base.model;

import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;

import java.util.ArrayList;

public interface IFeedbackListView {
    void updateData(ArrayList<FeedbackMsgBean> data);
}
