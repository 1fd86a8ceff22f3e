/*
 * The presenter of the page that writes a feedback: checks the message (not blank, at most
 * getInputLimit() characters) and sends it with the contact to the conversation of the page's
 * intent; once the cloud took it, the page closes with RESULT_OK.
 */
package com.calverex.smart.feedback.base.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.feedback.R;
import com.calverex.smart.feedback.base.business.FeedbackBusiness;
import com.calverex.smart.feedback.base.model.IAddFeedbackView;
import com.calverex.smart.utils.ToastUtil;

public class AddFeedbackPresenter extends BasePresenter {
    private static final int INPUT_LIMIT = 500;

    private final Activity mActivity;
    private final IAddFeedbackView mView;
    private final FeedbackBusiness mBusiness = new FeedbackBusiness();
    private boolean mSending;

    public AddFeedbackPresenter(Activity activity, IAddFeedbackView view) {
        super(activity);
        mActivity = activity;
        mView = view;
    }

    public int getInputLimit() {
        return INPUT_LIMIT;
    }

    public void sendFeedbackMessage() {
        String message = mView.getFeedbackMessage().trim();
        if (TextUtils.isEmpty(message)) {
            ToastUtil.shortToast(mActivity, R.string.feedback_input_empty);
            return;
        }
        if (message.length() > INPUT_LIMIT) {
            ToastUtil.shortToast(mActivity, R.string.feedback_input_too_long);
            return;
        }
        if (mSending) return;
        mSending = true;
        final String contact = mView.getFeedbackContact().trim();
        Intent intent = mActivity.getIntent();
        mBusiness.addFeedback(intent.getStringExtra(FeedbackExtras.HD_ID), intent.getIntExtra(FeedbackExtras.HD_TYPE, 0),
                intent.getStringExtra(FeedbackExtras.TITLE), message, contact, Business.answer(sent -> {
                    mSending = false;
                    ToastUtil.shortToast(mActivity, R.string.feedback_send_success);
                    mActivity.setResult(Activity.RESULT_OK, new Intent()
                            .putExtra(FeedbackExtras.CONTENT, message).putExtra(FeedbackExtras.CONTACT, contact));
                    mActivity.finish();
                }, (code, error) -> {
                    mSending = false;
                    ToastUtil.shortToast(mActivity, error);
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBusiness.onDestroy();
    }
}
