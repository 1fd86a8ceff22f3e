/*
 * Drives a phone-number change screen on top of the login view model. It replaces the SMS resend
 * countdown so that the remaining seconds go to its own LiveData. It sends the new number, the
 * verification code and the current user id through the API service. On success it sets
 * phoneUpdateSuccess and shows the success toast; on error it only toasts the server message.
 * phoneUpdateResult is not written in this class; the listener class in the same package sets it.
 */
package com.solvivik.smart.user.accout.viewmodel;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.module.user.R;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.base.BaseStringResponseCallback;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.RetrofitUtil;

public class ChangeAccountViewModel extends LoginViewModel {
    public MutableLiveData<Boolean> phoneUpdateResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> phoneUpdateSuccess = new MutableLiveData<>();

    public ChangeAccountViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Integer> countdownSeconds = new MutableLiveData<>();

    private CountDownTimer smsCountDownTimer;


    @Override
    public void startSmsCountdown() {
        // Runs for 60 s with a tick each second. Each tick posts the whole seconds left, rounded
        // down, so 59,400 ms posts 59. postValue lets the timer thread update observers safely.
        // The timer is kept in a field so a running one is cancelled before a new one starts.
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
        }
        smsCountDownTimer = new CountDownTimer(60000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownSeconds.postValue((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Posts 0 at the end because the last tick usually reports 1, not 0. Observers use
                // 0 to know the resend button can be enabled again.
                countdownSeconds.postValue(0);
            }
        }.start();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
            smsCountDownTimer = null;
        }
    }

    @Override
    public MutableLiveData<Integer> getCountdownLiveData() {
        return countdownSeconds;
    }

    public void updatePhone2(String newPhone,String code){
        // The user id is read from getCustomUser() when the call is made and sent as a string. The
        // callback uses setValue, so it expects to be delivered on the main thread.
        RetrofitUtil.getApiService().updatePhone(newPhone,code,String.valueOf(getCustomUser().getUserId()))
                .enqueue(new BaseStringResponseCallback<>(new RequestListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        phoneUpdateSuccess.setValue(true);
                        showToast(getString(R.string.success));
                    }

                    @Override
                    public void onError(String errCode, String errorMsg) {
                        showToast(errorMsg);
                    }
                }));
    }

    public MutableLiveData<Boolean> getPhoneUpdateResult() {
        return phoneUpdateResult;
    }

    public MutableLiveData<Boolean> getPhoneUpdateSuccess() {
        return phoneUpdateSuccess;
    }
}
