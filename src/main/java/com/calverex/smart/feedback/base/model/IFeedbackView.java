/*
 * The screen of the feedback home: the user's conversations, as its presenter fills it.
 */
package com.calverex.smart.feedback.base.model;

import com.calverex.smart.feedback.base.bean.FeedbackTalkBean;

import java.util.ArrayList;

public interface IFeedbackView {
    void updateData(ArrayList<FeedbackTalkBean> data);
}
