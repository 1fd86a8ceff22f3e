/*
 * Adapts Tuya's IRegisterCallback: success hides loading and publishes the user, while failure
 * hides loading and shows the message as a toast on activity without touching userLiveData. Both
 * public fields must be set before the callback runs.
 */
package com.solvivik.smart.user.user.viewmodel;

import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.bean.User;
import com.solvivik.smart.user.FlashActivity;
import com.solvivik.smart.utils.ToastUtil;

public class RegisterCallback implements IRegisterCallback {

    public FlashActivity activity;
    public LoginViewModel viewModel;


    @Override
    public void onSuccess(User user) {
        viewModel.hideLoading();
        viewModel.getUserLiveData().setValue(user);
    }

    @Override
    public void onError(String code, String error) {
        viewModel.hideLoading();
        ToastUtil.showMessageToast(activity,error);
    }
}
