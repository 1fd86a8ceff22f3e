/*
 * Asks the server to change the user's password and reports the result. On success it shows a
 * localized success toast and posts true to passwordChanged. On error it only toasts the server's
 * message, so observers never receive false.
 */
package com.solvivik.smart.user.user.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.module.user.R;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.base.BaseStringResponseCallback;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.utils.RetrofitUtil;

/**
 * 用户修改密码viewModel
  */

public class ModifyPasswordViewModel extends BaseViewModel {


    public MutableLiveData<Boolean> passwordChanged = new MutableLiveData<>();


    public ModifyPasswordViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * updatePwd receives oldPass first and newPass second, which is the reverse of this method's
     * own parameter order, so callers must pass the new password first.
     */
    public void updatePassword(String newPass,String oldPass) {
        RetrofitUtil.getApiService().updatePwd(oldPass, newPass).enqueue(new BaseStringResponseCallback<>(new RequestListener<String>() {
            @Override
            public void onSuccess(String response) {
                showToast(getString(R.string.success));
                passwordChanged.setValue(true);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                showToast(errorMsg);
            }


        }));
    }


    public MutableLiveData<Boolean> getPasswordChanged() {
        return passwordChanged;
    }

}
