/*
 * The feedback home's presenter: lists the user's conversations from the cloud, opens one on a
 * tap (FeedbackListActivity) and starts a new feedback with choosing its type.
 */
package com.calverex.smart.feedback.base.presenter;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.feedback.base.activity.ChooseFeedbackTypeActivity;
import com.calverex.smart.feedback.base.activity.FeedbackListActivity;
import com.calverex.smart.feedback.base.bean.FeedbackTalkBean;
import com.calverex.smart.feedback.base.business.FeedbackBusiness;
import com.calverex.smart.feedback.base.model.IFeedbackView;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;

public class FeedbackPresenter extends BasePresenter {
    private final Activity mActivity;
    private final IFeedbackView mView;
    private final FeedbackBusiness mBusiness = new FeedbackBusiness();
    private ArrayList<FeedbackTalkBean> mTalks = new ArrayList<>();

    public FeedbackPresenter(Activity activity, IFeedbackView view) {
        super(activity);
        mActivity = activity;
        mView = view;
    }

    public void getFeedback() {
        mBusiness.getFeedbackTalkList(Business.answer(talks -> {
            mTalks = talks == null ? new ArrayList<>() : talks;
            mView.updateData(mTalks);
        }, (code, message) -> {
            ToastUtil.shortToast(mActivity, message);
            mView.updateData(mTalks);
        }));
    }

    public void onItemClick(int position) {
        if (position < 0 || position >= mTalks.size()) return;
        FeedbackTalkBean talk = mTalks.get(position);
        mActivity.startActivity(FeedbackExtras.put(new Intent(mActivity, FeedbackListActivity.class),
                talk.getHdId(), talk.getHdType(), talk.getTitle()));
    }

    public void gotoChooseFeedbackType() {
        mActivity.startActivity(new Intent(mActivity, ChooseFeedbackTypeActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBusiness.onDestroy();
    }
}
