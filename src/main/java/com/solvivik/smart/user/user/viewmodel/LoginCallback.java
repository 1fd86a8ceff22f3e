/*
 * Adapts Tuya's ILoginCallback to the view model: it hides loading first, then publishes the user,
 * or on error publishes null and shows a toast with the code and message. viewModel must be
 * assigned before the callback runs, because this class never sets it.
 */
package com.solvivik.smart.user.user.viewmodel;

import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.solvivik.smart.utils.LgUtil;

public class LoginCallback implements ILoginCallback {
    
    public LoginViewModel viewModel;
    
    @Override
    public void onError(String code, String error) {
        viewModel.hideLoading();
        LgUtil.logDebug("onResponseException" + error);
        viewModel.showToast("code:" + code + "   error:" + error);
        
        viewModel.getUserLiveData().setValue(null);
    }

    @Override
    public void onSuccess(User user) {
        viewModel.hideLoading();
        viewModel.getUserLiveData().setValue(user);
    }
}
