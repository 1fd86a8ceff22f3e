/*
 * The feedback type page's presenter: lists the kinds of feedback from the cloud; a tap opens the
 * page that writes one of that kind and closes this one.
 */
package com.calverex.smart.feedback.base.presenter;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.feedback.base.activity.AddFeedbackActivity;
import com.calverex.smart.feedback.base.bean.FeedbackTypeViewBean;
import com.calverex.smart.feedback.base.business.FeedbackBusiness;
import com.calverex.smart.feedback.base.model.IChooseFeedbackTypeView;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;

public class ChooseFeedbackTypePresenter extends BasePresenter {
    private final Activity mActivity;
    private final IChooseFeedbackTypeView mView;
    private final FeedbackBusiness mBusiness = new FeedbackBusiness();
    private ArrayList<FeedbackTypeViewBean> mTypes = new ArrayList<>();

    public ChooseFeedbackTypePresenter(Activity activity, IChooseFeedbackTypeView view) {
        super(activity);
        mActivity = activity;
        mView = view;
    }

    public void getFeedbackType() {
        mBusiness.getFeedbackTypeList(Business.answer(types -> {
            mTypes = types == null ? new ArrayList<>() : types;
            mView.updateData(mTypes);
        }, (code, message) -> ToastUtil.shortToast(mActivity, message)));
    }

    public void onClick(int position) {
        if (position < 0 || position >= mTypes.size()) return;
        FeedbackTypeViewBean type = mTypes.get(position);
        mActivity.startActivity(FeedbackExtras.put(new Intent(mActivity, AddFeedbackActivity.class),
                type.getHdId(), type.getHdType(), type.getTitle()));
        mActivity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBusiness.onDestroy();
    }
}
