/*
 * The feedback pages' cloud calls: the user's conversations, the kinds of feedback, a
 * conversation's messages and sending a message.
 */
package com.calverex.smart.feedback.base.business;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;
import com.calverex.smart.feedback.base.bean.FeedbackTalkBean;
import com.calverex.smart.feedback.base.bean.FeedbackTypeViewBean;

import java.util.ArrayList;

public class FeedbackBusiness extends Business {
    public static final String API_TALK_LIST = "thing.m.feedback.talk.list";
    public static final String API_TYPE_LIST = "thing.m.feedback.type.list";
    public static final String API_MSG_LIST = "thing.m.feedback.msg.list";
    public static final String API_ADD = "thing.m.feedback.add";

    public void getFeedbackTalkList(ResultListener<ArrayList<FeedbackTalkBean>> listener) {
        asyncArrayList(params(API_TALK_LIST), FeedbackTalkBean.class, listener);
    }

    public void getFeedbackTypeList(ResultListener<ArrayList<FeedbackTypeViewBean>> listener) {
        asyncArrayList(params(API_TYPE_LIST), FeedbackTypeViewBean.class, listener);
    }

    public void getFeedbackMsgList(String hdId, int hdType, ResultListener<ArrayList<FeedbackMsgBean>> listener) {
        ThingApiParams params = params(API_MSG_LIST);
        params.putPostData("hdId", hdId);
        params.putPostData("hdType", hdType);
        asyncArrayList(params, FeedbackMsgBean.class, listener);
    }

    public void addFeedback(String hdId, int hdType, String title, String content, String contact,
                            ResultListener<Boolean> listener) {
        ThingApiParams params = params(API_ADD);
        params.putPostData("hdId", hdId);
        params.putPostData("hdType", hdType);
        params.putPostData("title", title);
        params.putPostData("content", content);
        params.putPostData("contact", contact);
        asyncRequestBoolean(params, listener);
    }

    private static ThingApiParams params(String api) {
        ThingApiParams params = new ThingApiParams(api, "1.0");
        params.setSessionRequire(true);
        return params;
    }
}
