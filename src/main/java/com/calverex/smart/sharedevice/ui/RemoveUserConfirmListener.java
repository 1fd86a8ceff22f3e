/* The share detail page's question before a share is removed: confirming removes it. */
package com.calverex.smart.sharedevice.ui;

import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

public class RemoveUserConfirmListener implements FamilyDialogUtils.ConfirmAndCancelListener {
    private final DevShareDetailActivity mActivity;

    public RemoveUserConfirmListener(DevShareDetailActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onCancelClick() {
    }

    @Override
    public void onConfirmClick() {
        mActivity.getMPresenter().removeShare();
    }
}
