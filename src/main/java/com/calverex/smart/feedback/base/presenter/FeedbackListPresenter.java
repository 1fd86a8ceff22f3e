/*
 * A conversation's presenter: lists its messages from the cloud, and opens the page that writes
 * another (for a result: when it was sent, the list is loaded again).
 */
package com.calverex.smart.feedback.base.presenter;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.feedback.base.activity.AddFeedbackActivity;
import com.calverex.smart.feedback.base.business.FeedbackBusiness;
import com.calverex.smart.feedback.base.model.IFeedbackListView;
import com.calverex.smart.utils.ToastUtil;

public class FeedbackListPresenter extends BasePresenter {
    public static final int REQUEST_ADD_FEEDBACK = 1;

    private final Activity mActivity;
    private final IFeedbackListView mView;
    private final FeedbackBusiness mBusiness = new FeedbackBusiness();

    public FeedbackListPresenter(Activity activity, IFeedbackListView view) {
        super(activity);
        mActivity = activity;
        mView = view;
    }

    public void loadData() {
        Intent intent = mActivity.getIntent();
        mBusiness.getFeedbackMsgList(intent.getStringExtra(FeedbackExtras.HD_ID),
                intent.getIntExtra(FeedbackExtras.HD_TYPE, 0), Business.answer(messages -> {
                    if (messages != null) mView.updateData(messages);
                }, (code, message) -> ToastUtil.shortToast(mActivity, message)));
    }

    public void gotoEditFeedback() {
        Intent intent = FeedbackExtras.copy(mActivity.getIntent(), new Intent(mActivity, AddFeedbackActivity.class));
        mActivity.startActivityForResult(intent, REQUEST_ADD_FEEDBACK);
    }

    public void dealWithResultData(Intent data, int requestCode) {
        if (requestCode == REQUEST_ADD_FEEDBACK) loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBusiness.onDestroy();
    }
}
