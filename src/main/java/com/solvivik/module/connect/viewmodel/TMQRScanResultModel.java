/*
 * Runs the account-binding flow behind a scanned code. A third-party login by one of two encrypted
 * identifiers returns a login-state access token. authenticateAndBind trades that token for a user
 * open ID and posts it, with the scanned code and client ID, to the bind endpoint. Every request
 * calls showLoading first and hideLoading on each branch that ends the chain, and reports results
 * through LiveData fields the view observes. A separate phone path sends a verification code,
 * drives a one-minute countdown and then looks up the users tied to that number.
 */
package com.solvivik.module.connect.viewmodel;

import android.app.Application;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.solvivik.module.connect.R;
import com.solvivik.module.connect.bean.AuthLoginWithThirdUserInfoBean;
import com.solvivik.module.connect.bean.EcologyOpennessAuthenticateBean;
import com.solvivik.module.connect.bean.EcologyOpennessSendVerificationCodeBean;
import com.solvivik.module.connect.bean.FindUserListToAuthLoginWithPhoneNumberBean;
import com.solvivik.module.connect.bean.ScanCodeBindBean;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TMQRScanResultModel extends BaseViewModel {

    /**
     * Whole seconds left in the resend countdown, posted on each tick of startCountDown and set to
     * 0 when it finishes.
     */
    public final MutableLiveData<Integer> countdownData = new MutableLiveData<>();
    /**
     * Outcome of sendVerificationCode: true only when the reply has success set and a non-null
     * result; every error path posts false.
     */
    public final MutableLiveData<Boolean> sendCodeData = new MutableLiveData<>();
    /**
     * Users found by findUsersByPhone. null is posted both for an empty result and for a network
     * failure, so observers see the same value for either case.
     */
    public final MutableLiveData<List<FindUserListToAuthLoginWithPhoneNumberBean.Result.UserListToAuthLogin>> userListData = new MutableLiveData<>();
    /**
     * Text for the login and bind chain. On error it holds a server, HTTP or exception message; an
     * empty string is posted only when the bind succeeds.
     */
    public final MutableLiveData<String> messageData = new MutableLiveData<>();
    /**
     * Replaced on every startCountDown call; also cancelled in onCleared.
     */
    public CountDownTimer codeCountDownTimer;

    /**
     * Tmall Genie login
     *
     * @param sessionId session ID
     * @param encryptedAligenieUserIdentifier encrypted user identifier
     * @param code code for the bind request
     * @param clientId client ID for the bind request
     */
    public void loginWithAliGenie(String sessionId, String encryptedAligenieUserIdentifier, String code, String clientId) {
        // Loading stays on across the chained calls. It is hidden only on a failure branch here or
        // at the end of authenticateAndBind, which does not show it again.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", sessionId);
        map.put("encryptedAligenieUserIdentifier", encryptedAligenieUserIdentifier);
        RetrofitUtil.getApiService().authLoginWithAliGenieUserInfo(map).enqueue(new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<Object>> call, @NotNull Response<BaseResponse<Object>> response) {
                // A null body gives the HTTP reason phrase from response.message(); a body without
                // data gives the server's msg.
                if (response.body() == null) {
                    hideLoading();
                    messageData.postValue(response.message());
                } else if (response.body().getData() == null) {
                    hideLoading();
                    messageData.postValue(response.body().getMsg());
                } else {
                    // getData() is typed Object, so the payload is written back to JSON and parsed
                    // again to get a typed bean.
                    AuthLoginWithThirdUserInfoBean bean = new Gson().fromJson(new Gson().toJson(response.body().getData()), AuthLoginWithThirdUserInfoBean.class);
                    // On success loading is left on, because authenticateAndBind continues the
                    // chain and hides it when that chain ends.
                    if (bean.getSuccess() && bean.getResult() != null && !TextUtils.isEmpty(bean.getResult().getLoginStateAccessToken())) {
                        authenticateAndBind(bean.getResult().getLoginStateAccessToken(), code, clientId);
                    } else {
                        hideLoading();
                        messageData.postValue(bean.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<Object>> call, @NotNull Throwable t) {
                hideLoading();
                messageData.postValue(t.getMessage());
                LgUtil.logDebug("findUserListToAuthLoginWithPhoneNumber fail --->" + t.getMessage());
            }
        });
    }

    /**
     * Taobao login
     *
     * @param sessionId session ID
     * @param encryptedTaobaoUserIdentifier encrypted user identifier
     * @param code code for the bind request
     * @param clientId client ID for the bind request
     */
    public void loginWithTaoBao(String sessionId, String encryptedTaobaoUserIdentifier, String code, String clientId) {
        // Follows the same steps as loginWithAliGenie. Only the endpoint and the identifier key in
        // the request map differ.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", sessionId);
        map.put("encryptedTaobaoUserIdentifier", encryptedTaobaoUserIdentifier);
        RetrofitUtil.getApiService().authLoginWithTaoBaoUserInfo(map).enqueue(new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<Object>> call, @NotNull Response<BaseResponse<Object>> response) {
                if (response.body() == null) {
                    hideLoading();
                    messageData.postValue(response.message());
                } else if (response.body().getData() == null) {
                    hideLoading();
                    messageData.postValue(response.body().getMsg());
                } else {
                    // Re-serialises the untyped data into the bean, as in the other login method.
                    AuthLoginWithThirdUserInfoBean bean = new Gson().fromJson(new Gson().toJson(response.body().getData()), AuthLoginWithThirdUserInfoBean.class);
                    if (bean.getSuccess() && bean.getResult() != null && !TextUtils.isEmpty(bean.getResult().getLoginStateAccessToken())) {
                        authenticateAndBind(bean.getResult().getLoginStateAccessToken(), code, clientId);
                    } else {
                        hideLoading();
                        messageData.postValue(bean.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<Object>> call, @NotNull Throwable t) {
                hideLoading();
                messageData.postValue(t.getMessage());
                LgUtil.logDebug("findUserListToAuthLoginWithPhoneNumber fail --->" + t.getMessage());
            }
        });
    }

    public void startCountDown() {
        // Cancels any running timer first, so two timers never post into countdownData together.
        if (codeCountDownTimer != null) {
            codeCountDownTimer.cancel();
            codeCountDownTimer = null;
        }
        // Counts down one minute in one-second ticks. The first tick comes just under the full
        // minute, and integer division drops the remainder, so 59998 ms shows as 59.
        codeCountDownTimer = new CountDownTimer(DateUtils.MINUTE_IN_MILLIS, DateUtils.SECOND_IN_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownData.postValue((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Posts 0 explicitly, because the last onTick can stop above zero.
                countdownData.postValue(0);
            }
        }.start();
    }

    /**
     * Find phone number association user list authorized login interface
     * @param sessionId session ID
     * @param phoneNumber phone number
     * @param code code
     */
    public void findUsersByPhone(String sessionId, String phoneNumber, String code) {
        // Errors in this flow are shown as toasts rather than through messageData, and the list
        // result goes to userListData.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", sessionId);
        map.put("phoneNumber", phoneNumber);
        // Sends the region as a fixed value, the same one sendVerificationCode uses.
        map.put("region", "+86");
        // The code is the verification code the user entered after sendVerificationCode succeeded.
        map.put("code", code);
        RetrofitUtil.getApiService().findUserListToAuthLoginWithPhoneNumber(map).enqueue(new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<Object>> call, @NotNull Response<BaseResponse<Object>> response) {
                if (response.body() == null) {
                    hideLoading();
                    ToastUtil.showMessageToast(getApplication(), response.message());
                } else if (response.body().getData() == null) {
                    hideLoading();
                    ToastUtil.showMessageToast(getApplication(), response.body().getMsg());
                } else {
                    // Loading is hidden before parsing, since this call ends its own flow.
                    hideLoading();
                    FindUserListToAuthLoginWithPhoneNumberBean bean = new Gson().fromJson(new Gson().toJson(response.body().getData()), FindUserListToAuthLoginWithPhoneNumberBean.class);
                    // Posts only a non-empty list. An unsuccessful reply, a null result or an
                    // empty list all become null.
                    if (bean.getSuccess() && bean.getResult() != null && bean.getResult().getUserListToAuthLogin() != null && bean.getResult().getUserListToAuthLogin().size() > 0) {
                        userListData.postValue(bean.getResult().getUserListToAuthLogin());
                    } else {
                        userListData.postValue(null);
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<Object>> call, @NotNull Throwable t) {
                hideLoading();
                LgUtil.logDebug("findUserListToAuthLoginWithPhoneNumber fail --->" + t.getMessage());
                // A network failure is logged and then posts null, so the observer still gets a
                // callback.
                userListData.postValue(null);
            }
        });
    }

    /**
     * Authenticates the user and binds the scanned code
     *
     * @param loginStateAccessToken login state access token
     * @param code code for the bind request
     * @param clientId client ID for the bind request
     */
    public void authenticateAndBind(String loginStateAccessToken, String code, String clientId) {
        // Never calls showLoading itself; it expects the loading state that a login method already
        // showed.
        Map<String, Object> map = new HashMap<>();
        map.put("loginStateAccessToken", loginStateAccessToken);
        // The same encodeType and encodeKey pair is sent again inside the bind request's userInfo.
        map.put("encodeType", "PROJECT_ID");
        map.put("encodeKey", "YOUR_PROJECT_ID");
        RetrofitUtil.getApiService().ecologyOpennessAuthenticate(map).enqueue(new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<Object>> call, @NotNull Response<BaseResponse<Object>> response) {
                if (response.body() == null) {
                    hideLoading();
                    messageData.postValue(response.message());
                } else if (response.body().getData() == null) {
                    hideLoading();
                    messageData.postValue(response.body().getMsg());
                } else {
                    // Reads the authenticate reply, whose result must carry a non-empty user open
                    // ID before the bind request can go out.
                    EcologyOpennessAuthenticateBean bean = new Gson().fromJson(new Gson().toJson(response.body().getData()), EcologyOpennessAuthenticateBean.class);
                    if (bean.getSuccess() && bean.getResult() != null && !TextUtils.isEmpty(bean.getResult().getUserOpenId())) {
                        // Builds a nested body. userInfo holds the encode pair, idType OPEN_ID and
                        // the open ID; bindReq holds the scanned code and client ID.
                        Map<String, Object> map1 = new HashMap<>();
                        Map<String, Object> nameMap = new HashMap<>();
                        nameMap.put("encodeType", "PROJECT_ID");
                        nameMap.put("encodeKey", "YOUR_PROJECT_ID");
                        nameMap.put("idType", "OPEN_ID");
                        nameMap.put("id", bean.getResult().getUserOpenId());
                        map1.put("userInfo", nameMap);
                        Map<String, Object> nameMap1 = new HashMap<>();
                        nameMap1.put("code", code);
                        nameMap1.put("clientId", clientId);
                        map1.put("bindReq", nameMap1);
                        RetrofitUtil.getApiService().scanCodeBind(map1).enqueue(new Callback<BaseResponse<Object>>() {
                            @Override
                            public void onResponse(@NotNull Call<BaseResponse<Object>> call, @NotNull Response<BaseResponse<Object>> response) {
                                if (response.body() == null) {
                                    hideLoading();
                                    messageData.postValue(response.message());
                                } else if (response.body().getData() == null) {
                                    hideLoading();
                                    messageData.postValue(response.body().getMsg());
                                } else {
                                    hideLoading();
                                    // Shadows the outer bean; from here on, bean is the bind
                                    // result.
                                    ScanCodeBindBean bean = new Gson().fromJson(new Gson().toJson(response.body().getData()), ScanCodeBindBean.class);
                                    // Success needs both the user and device open IDs to be
                                    // non-empty; the success flag is not checked here.
                                    if (bean.getResult() != null && !TextUtils.isEmpty(bean.getResult().getUserOpenId()) && !TextUtils.isEmpty(bean.getResult().getDeviceOpenId())) {
                                        // An empty string tells the observer the bind worked,
                                        // alongside the success toast.
                                        messageData.postValue("");
                                        ToastUtil.showToastResource(getApplication(), R.string.ty_bind_email_success);
                                    } else {
                                        // On a failed bind it posts the wrapper's msg, not a
                                        // message from the bind bean.
                                        messageData.postValue(response.body().getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(@NotNull Call<BaseResponse<Object>> call, @NotNull Throwable t) {
                                hideLoading();
                                messageData.postValue(t.getMessage());
                                LgUtil.logDebug("scanCodeBind fail --->" + t.getMessage());
                            }
                        });
                    } else {
                        hideLoading();
                        // When authentication gives no open ID, the wrapper's msg is posted and
                        // the bind request is never sent.
                        messageData.postValue(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<Object>> call, @NotNull Throwable t) {
                hideLoading();
                messageData.postValue(t.getMessage());
                LgUtil.logDebug("ecologyOpennessAuthenticate fail --->" + t.getMessage());
            }
        });
    }

    public MutableLiveData<String> getMessageData() {
        return messageData;
    }

    public MutableLiveData<Boolean> getSendCodeData() {
        return sendCodeData;
    }

    public MutableLiveData<List<FindUserListToAuthLoginWithPhoneNumberBean.Result.UserListToAuthLogin>> getUserListData() {
        return userListData;
    }

    public MutableLiveData<Integer> getCountdownData() {
        return countdownData;
    }

    public TMQRScanResultModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCleared() {
        if (codeCountDownTimer != null) {
            codeCountDownTimer.cancel();
            codeCountDownTimer = null;
        }
        super.onCleared();
    }

    /**
     * Send verification code
     *
     * @param sessionId session ID
     * @param phoneNumber phone number
     */
    public void sendVerificationCode(String sessionId, String phoneNumber) {
        // Errors are shown as toasts directly. On success the caller is expected to call
        // startCountDown, which this method does not do.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", sessionId);
        map.put("phoneNumber", phoneNumber);
        // Uses the same fixed region as findUsersByPhone, so the code is sent and checked under
        // one region.
        map.put("region", "+86");
        RetrofitUtil.getApiService().ecologyOpennessSendVerificationCode(map).enqueue(new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<Object>> call, @NotNull Response<BaseResponse<Object>> response) {
                if (response.body() == null) {
                    hideLoading();
                    ToastUtil.showMessageToast(getApplication(), response.message());
                    sendCodeData.postValue(false);
                } else if (response.body().getData() == null) {
                    hideLoading();
                    ToastUtil.showMessageToast(getApplication(), response.body().getMsg());
                    sendCodeData.postValue(false);
                } else {
                    hideLoading();
                    EcologyOpennessSendVerificationCodeBean bean = new Gson().fromJson(new Gson().toJson(response.body().getData()), EcologyOpennessSendVerificationCodeBean.class);
                    // Success needs the success flag and a non-null result; nothing inside the
                    // result is read.
                    if (bean.getSuccess() && bean.getResult() != null) {
                        sendCodeData.postValue(true);
                    } else {
                        sendCodeData.postValue(false);
                        // The bean's own message explains the failure to the user next to the
                        // false result.
                        ToastUtil.showMessageToast(getApplication(), bean.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<Object>> call, @NotNull Throwable t) {
                hideLoading();
                ToastUtil.showMessageToast(getApplication(), t.getMessage());
                LgUtil.logDebug("sendVerificationCode fail --->" + t.getMessage());
                // Posts false after the toast, so the view can restore its send button.
                sendCodeData.postValue(false);
            }
        });
    }
}
