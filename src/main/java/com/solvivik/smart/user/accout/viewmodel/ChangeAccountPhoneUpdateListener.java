/*
 * Receives the result of a phone update for its viewModel. Success shows the localized success
 * toast and sets phoneUpdateResult to true. Failure only toasts the message.
 */
package com.solvivik.smart.user.accout.viewmodel;

import com.solvivik.module.user.R;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.base.BaseViewModel;

public class ChangeAccountPhoneUpdateListener implements RequestListener<String> {
    /**
     * Must be assigned before either callback runs; both methods dereference it without a check.
     */
    public ChangeAccountViewModel viewModel;

    @Override
    public void onSuccess(String data) {
        BaseViewModel model = viewModel;
        model.showToast(model.getString(R.string.success));
        viewModel.phoneUpdateResult.setValue(true);
    }

    @Override
    public void onError(String code, String msg) {
        viewModel.showToast(msg);
    }
}
