/*
 * Drives the account screen: each public method starts an asynchronous Tuya SDK or Retrofit
 * request and reports the outcome through one of the MutableLiveData fields, which the UI reads
 * via the matching getters. Failures show a toast and usually publish null, false or -1 into the
 * same LiveData, so observers can tell failure from success. Profile edits chain three steps:
 * submit the change with checkStatus 0, re-fetch the user record by Tuya uid, then save it locally
 * and refresh Tuya user info through saveCustomProfile. Account cancellation enters at
 * cancelAccount2, which reaches the server-side unregister only after Tuya succeeds.
 */
package com.solvivik.smart.user.accout.viewmodel;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.example.base.utils.LogUtils;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.enums.TempUnitEnum;
import com.solvivik.module.user.R;
import com.solvivik.smart.apibean.AppUserinfoUpdateVo;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.example.setting.bean.CountryBean;
import com.solvivik.smart.bean.TimeZoneBean;
import com.solvivik.smart.bean.UserBean;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.dao.DaoStore;
import com.solvivik.smart.manager.UserInfoManager;
import com.solvivik.smart.tuya.api.SocketBusiness;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.example.setting.bean.SocialBean;
import com.solvivik.smart.user.service.UserApiService;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.EvteriaRetrofitUtil;
import com.solvivik.smart.utils.LocationUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.SystemUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人中心 viewmodel
 */
public class AccountViewModel extends BaseViewModel {
    private String TAG = "AccountViewModel";
    /**
     * Holds the display text of the user's timezone, or the raw timezone id when the fetched list
     * is empty or missing.
     */
    private MutableLiveData<String> timeZoneLiveData = new MutableLiveData<>();
    private MutableLiveData<String> nickNameLiveData = new MutableLiveData<>(); //昵称
    private MutableLiveData<String> avatarLiveData = new MutableLiveData<>(); //头像
    /**
     * Receives the chosen TempUnitEnum's getType() after a successful switch, or -1 when the SDK
     * reports an error.
     */
    private MutableLiveData<Integer> tempUnitLiveData = new MutableLiveData<>(); //温度单位
    /**
     * True only when the server answered with code "200"; false for any Tuya, HTTP or server
     * failure.
     */
    private MutableLiveData<Boolean> unregisterLiveData = new MutableLiveData<>(); //注销

    /**
     * Holds only the first entry of the social-account list; an empty list leaves it unchanged.
     */
    private MutableLiveData<SocialBean> socialLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> bindResultLiveData = new MutableLiveData<>();
    /**
     * Result of the Tuya updateUserInfo call that ends every successful saveCustomProfile.
     */
    private MutableLiveData<Boolean> updateResultLiveData = new MutableLiveData<>();
    private MutableLiveData<List<CountryBean>> countryListLiveData;

    public AccountViewModel(@NonNull Application application) {
        super(application);
        countryListLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<Boolean> getUnregisterLiveData() {
        return unregisterLiveData;
    }

    /**
     * 注销
     */
    public void unregisterAccount(Context context) {
        // Success needs all three: HTTP success, a non-null body and code "200". Only then is the
        // local user table emptied, before observers receive true, so no stored user remains when
        // they react.
        EvteriaRetrofitUtil.createService(UserApiService.class).unRegister().enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> body = response.body();
                if (response.isSuccessful() && body != null && "200".equals(body.getCode())) {
                    DaoStore.getInstance().getUserDao().deleteAll();
                    showToast(context.getString(R.string.success));
                    unregisterLiveData.setValue(true);
                } else {
                    showToast(context.getString(R.string.error));
                    unregisterLiveData.setValue(false);
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                // Network or conversion failure; the throwable's message is shown as-is and may be
                // null.
                showToast(t.getMessage());
                unregisterLiveData.setValue(false);
            }
        });
    }

    /**
     * 注销账号
     */
    public void cancelAccount2(Context context) {
        // Tuya cancellation runs first, and unregisterAccount starts only in onSuccess, so a Tuya
        // error stops before any server call or local deletion.
        TuyaHomeSdk.getUserInstance().cancelAccount(new IResultCallback() {
            @Override
            public void onSuccess() {
                unregisterAccount(context);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                showToast(errorMessage);
                unregisterLiveData.setValue(false);
            }
        });
    }

    /**
     * 获取第三方账号数据
     */
    public void loadSocialData() {
        // Only element 0 of the list is published; an HTTP error, null body, null or empty list,
        // or request failure leaves socialLiveData untouched.
        EvteriaRetrofitUtil.createService(UserApiService.class).getSocialList().enqueue(new Callback<BaseResponse<List<SocialBean>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<SocialBean>>> call, Response<BaseResponse<List<SocialBean>>> response) {
                if (response.isSuccessful()) {
                    BaseResponse<List<SocialBean>> body = response.body();
                    if (body != null && body.getData() != null && body.getData().size() > 0) {
                        LogUtils.logDebug(TAG, "getSocialData body:" + body.getData().get(0).toString() + " wechat:" + body.getData().get(0).getNickName());
                        socialLiveData.postValue(body.getData().get(0));
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<SocialBean>>> call, Throwable t) {
                LogUtils.logDebug(TAG, "getSocialData failuer:" + t.getMessage());
            }
        });
    }

    /**
     * 获取国家码
     */
    public void loadCountryList(Context context) {
        // default_country is a localized resource, so only when it equals the literal 中国 is the
        // list fetched from Tuya; every other case posts the bundled list from AppUtil.
        if (context.getString(R.string.default_country).equals("中国")) {
            /**
             * 通过接口获取数据
             */
            TuyaHomeSdk.getRequestInstance().requestWithApiNameWithoutSession("tuya.m.country.list", "1.0", null, String.class, new ITuyaDataCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    try {
                        // A missing a, n or c key makes getString throw; the catch below swallows
                        // it and nothing is posted, unlike onError, which falls back to the local
                        // list.
                        JSONArray jsonArray = new JSONArray(json);
                        // An empty array posts nothing, so observers keep their previous value.
                        if (jsonArray.length() > 0) {
                            List<CountryBean> countryBeanList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                CountryBean countryBean = new CountryBean();
                                countryBean.setCountryCode(jsonObject.getString("a"));  //国家三位简码
                                countryBean.setCountryName(jsonObject.getString("n"));  //国家名称
                                countryBean.setPhoneCode(jsonObject.getString("c"));  //国码
                                // p is optional; objects without it leave the bean's matching
                                // string at its default.
                                if (jsonObject.has("p")) {
                                    countryBean.setMatchingStr(jsonObject.getString("p"));  //用于搜索的字母
                                }
                                countryBeanList.add(countryBean);
                            }
                            countryListLiveData.postValue(countryBeanList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    // An SDK error still yields a list, using the same local source as the
                    // non-remote branch.
                    countryListLiveData.postValue(AppUtil.getCountryList(getApplication()));
                }
            });
        } else {
            /**
             * 通过本地获取数据
             */
            countryListLiveData.postValue(AppUtil.getCountryList(getApplication()));
        }
    }

    public MutableLiveData<List<CountryBean>> getCountryListLiveData() {
        return countryListLiveData;
    }

    public MutableLiveData<SocialBean> getSocialLiveData() {
        return socialLiveData;
    }

    public MutableLiveData<String> getTimeZoneLiveData() {
        return timeZoneLiveData;
    }

    /**
     * 加载时区
     */
    public void loadTimeZone(User user) {
        // The timezone list is requested for the default location's longitude and latitude, in
        // that argument order.
        Location location = LocationUtil.getInstance().getDefaultLocation();
        new SocketBusiness().getTimezoneList(location.getLongitude(), location.getLatitude(), new Business.ResultListener<Object>() {
            // Failures are ignored, leaving timeZoneLiveData at its previous value.
            @Override
            public void onFailure(BusinessResponse businessResponse, Object o, String s) {

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Object result, String s) {
                if (businessResponse != null) {
                    String data = businessResponse.getResult();
                    if (data != null) {
                        // Parsed with fastjson; the loop publishes the display text of the first
                        // bean whose timezoneId equals the user's and stops there. A non-empty
                        // list with no match sets nothing.
                        List<TimeZoneBean> timeZoneBeans = JSON.parseArray(data, TimeZoneBean.class);
                        if (timeZoneBeans != null && timeZoneBeans.size() > 0) {
                            for (TimeZoneBean timeZoneBean : timeZoneBeans) {
                                if (timeZoneBean.getTimezoneId().equals(user.getTimezoneId())) {
                                    timeZoneLiveData.setValue(timeZoneBean.getDisplay());
                                    break;
                                }
                            }
                        } else {
                            // An empty or unparsable-to-empty list falls back to showing the
                            // user's raw timezone id.
                            timeZoneLiveData.setValue(user.getTimezoneId());
                        }
                    } else {
                        timeZoneLiveData.setValue(user.getTimezoneId());
                    }
                }
            }
        });
    }

    public MutableLiveData<Boolean> getBindResultLiveData() {
        return bindResultLiveData;
    }

    public MutableLiveData<String> getNickNameLiveData() {
        return nickNameLiveData;
    }

    public MutableLiveData<String> getAvatarLiveData() {
        return avatarLiveData;
    }

    public MutableLiveData<Integer> getTempUnitLiveData() {
        return tempUnitLiveData;
    }

    /**
     * 修改昵称
     */
    public void updateNickName(String name) {
        // Loading shown here is hidden on each of the five exit paths below; any new branch must
        // also call hideLoading or the indicator stays up.
        showLoading();
        AppUserinfoUpdateVo appUserinfoUpdateVo = new AppUserinfoUpdateVo();
        appUserinfoUpdateVo.setNickName(name);
        Map<String, Object> map = new HashMap<>();
        // This map is the request body; nickName, ipAddress and checkStatus 0 are the fields
        // usersEdit receives for a nickname change.
        map.put("nickName", name);
        map.put("ipAddress", SystemUtil.getIpAddress());
        map.put("checkStatus", 0);
        RetrofitUtil.createService(UserApiService.class).usersEdit(map).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<String>> call, @NotNull Response<BaseResponse<String>> response) {
                // A null body shows the HTTP message and a body with null data shows the server's
                // msg; both publish null so the observer knows the edit failed.
                if (response.body() == null) {
                    showToast(response.message());
                    hideLoading();
                    nickNameLiveData.setValue(null);
                } else if (response.body().getData() == null) {
                    showToast(response.body().getMsg());
                    hideLoading();
                    nickNameLiveData.setValue(null);
                } else {
                    // The edit was accepted, so the current record is re-fetched by the Tuya uid
                    // before anything local changes; only a full success reaches
                    // saveCustomProfile.
                    RetrofitUtil.createService(UserApiService.class).getUserInfoByUserId(getTuyaUser().getUid()).enqueue(new Callback<BaseResponse<UserInfoBean>>() {
                        @Override
                        public void onResponse(@NotNull Call<BaseResponse<UserInfoBean>> call, @NotNull Response<BaseResponse<UserInfoBean>> response) {
                            if (response.body() == null) {
                                showToast(response.message());
                                hideLoading();
                                nickNameLiveData.setValue(null);
                            } else if (response.body().getData() == null) {
                                showToast(response.body().getMsg());
                                hideLoading();
                                nickNameLiveData.setValue(null);
                            } else {
                                hideLoading();
                                ToastUtil.showToastResource(getApplication(), R.string.kd_user_nickname_or_header_img_under_review);
                                // Order: the fetched record is saved, observers get the submitted
                                // name, then saveCustomProfile copies that name and the fetched
                                // avatar into the custom user and refreshes Tuya info.
                                UserInfoManager.getInstance().saveUserInfo(response.body().getData());
                                nickNameLiveData.setValue(name);
                                saveCustomProfile(name, response.body().getData().getAvatar());
                            }
                        }

                        @Override
                        public void onFailure(@NotNull Call<BaseResponse<UserInfoBean>> call, @NotNull Throwable t) {
                            showToast(t.getMessage());
                            hideLoading();
                            nickNameLiveData.setValue(null);
                        }
                    });
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<String>> call, @NotNull Throwable t) {
                showToast(t.getMessage());
                hideLoading();
                nickNameLiveData.setValue(null);
            }
        });

    }

    /**
     * 修改用户头像
     */
    public void uploadAvatar(String avatarPath) {
        // Only an existing file no longer than 10485760 bytes is uploaded; otherwise a size-limit
        // toast appears, no loading is shown and avatarLiveData is not set.
        File file = new File(avatarPath);
        if (file.exists() && file.length() <= 10485760) {
            showLoading();
            TuyaHomeSdk.getUserInstance().uploadUserAvatar(new File(avatarPath), new IBooleanCallback() {
                @Override
                public void onSuccess() {
                    Map<String, Object> map = new HashMap<>();
                    // The avatar sent to the server is whatever getTuyaUser().getHeadPic() returns
                    // after the Tuya upload has succeeded.
                    map.put("avatar", getTuyaUser().getHeadPic());
                    map.put("ipAddress", SystemUtil.getIpAddress());
                    map.put("checkStatus", 0);
                    RetrofitUtil.createService(UserApiService.class).usersEdit(map).enqueue(new Callback<BaseResponse<String>>() {
                        @Override
                        public void onResponse(@NotNull Call<BaseResponse<String>> call, @NotNull Response<BaseResponse<String>> response) {
                            if (response.body() == null) {
                                showToast(response.message());
                                hideLoading();
                                avatarLiveData.setValue(null);
                            } else if (response.body().getData() == null) {
                                showToast(response.body().getMsg());
                                hideLoading();
                                avatarLiveData.setValue(null);
                            } else {
                                RetrofitUtil.createService(UserApiService.class).getUserInfoByUserId(getTuyaUser().getUid()).enqueue(new Callback<BaseResponse<UserInfoBean>>() {
                                    @Override
                                    public void onResponse(@NotNull Call<BaseResponse<UserInfoBean>> call, @NotNull Response<BaseResponse<UserInfoBean>> response) {
                                        if (response.body() == null) {
                                            showToast(response.message());
                                            hideLoading();
                                            avatarLiveData.setValue(null);
                                        } else if (response.body().getData() == null) {
                                            showToast(response.body().getMsg());
                                            hideLoading();
                                            avatarLiveData.setValue(null);
                                        } else {
                                            hideLoading();
                                            ToastUtil.showToastResource(getApplication(), R.string.kd_user_nickname_or_header_img_under_review);
                                            UserInfoManager.getInstance().saveUserInfo(response.body().getData());
                                            // Unlike the nickname path, both the published avatar
                                            // and the saved nickname come from the fetched record,
                                            // not from local input.
                                            avatarLiveData.setValue(response.body().getData().getAvatar());
                                            saveCustomProfile(response.body().getData().getNickname(), response.body().getData().getAvatar());
                                        }
                                    }

                                    @Override
                                    public void onFailure(@NotNull Call<BaseResponse<UserInfoBean>> call, @NotNull Throwable t) {
                                        showToast(t.getMessage());
                                        hideLoading();
                                        avatarLiveData.setValue(null);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(@NotNull Call<BaseResponse<String>> call, @NotNull Throwable t) {
                            showToast(t.getMessage());
                            hideLoading();
                            avatarLiveData.setValue(null);
                        }
                    });
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    showToast(errorMessage);
                    hideLoading();
                    avatarLiveData.setValue(null);
                }
            });
        } else {
            ToastUtil.showToastResource(getApplication(), R.string.kd_common_image_upload_10M_max);
        }
    }

    /**
     * 保存用户数据
     */
    private void saveCustomProfile(String nickName, String avatar) {
        // With no stored custom user this returns silently, skipping both the observer
        // notification and the Tuya refresh.
        UserBean userBean = getCustomUser();
        if (userBean == null) {
            return;
        }
        userBean.setNickName(nickName);
        userBean.setHeadImg(avatar);
        // Saved before notifying, so anything reading the custom user after notifyObservers sees
        // the new name and avatar.
        saveCustomUser(userBean);
        TuyaApiManager.getInstance().notifyObservers();
        // Its result goes to updateResultLiveData, not to the nickname or avatar LiveData.
        updateUserInfo2();
    }

    /**
     * 切换温度单位
     */
    public void setTempUnit2(int unit) {
        showLoading();
        // 0 selects Celsius and any other value Fahrenheit, so 1 or 2 both give Fahrenheit; the
        // same mapping is repeated on success for storage and the LiveData.
        TuyaHomeSdk.getUserInstance().setTempUnit(unit == 0 ? TempUnitEnum.Celsius : TempUnitEnum.Fahrenheit, new IResultCallback() {
            @Override
            public void onSuccess() {
                // Stored under "unit" as the enum's getType(), which is also what observers
                // receive, not the passed-in int.
                SharedPreferenceUtil.getInstance().put("unit", (unit == 0 ? TempUnitEnum.Celsius : TempUnitEnum.Fahrenheit).getType());
                tempUnitLiveData.setValue((unit == 0 ? TempUnitEnum.Celsius : TempUnitEnum.Fahrenheit).getType());
                TuyaApiManager.getInstance().notifyObservers();
                hideLoading();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                showToast(errorMessage);
                // -1 marks failure; observers are notified and loading hidden on both paths.
                tempUnitLiveData.setValue(-1);
                TuyaApiManager.getInstance().notifyObservers();
                hideLoading();
            }
        });
    }

    /**
     * 绑定第三方账号
     */
    public void bindSocial(String socialType) {
        // Sends socialType to the service's unbindSocial endpoint; success (HTTP ok, body, code
        // "200") posts true and reloads social data, while any other outcome posts false.
        EvteriaRetrofitUtil.createService(UserApiService.class).unbindSocial(socialType).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> body = response.body();
                if (response.isSuccessful() && body != null && "200".equals(body.getCode())) {
                    bindResultLiveData.postValue(true);
                    loadSocialData();
                } else {
                    bindResultLiveData.postValue(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                bindResultLiveData.postValue(false);
            }
        });
    }

    public MutableLiveData<Boolean> getUpdateResultLiveData() {
        return updateResultLiveData;
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo2() {
        // Refreshes Tuya user info and posts the outcome, so it can be called from any thread;
        // callers learn the result only via updateResultLiveData.
        TuyaHomeSdk.getUserInstance().updateUserInfo(new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                updateResultLiveData.postValue(false);
            }

            @Override
            public void onSuccess() {
                updateResultLiveData.postValue(true);
            }
        });
    }

    /**
     * 更新用户信息
     */
    public void submitUserEdit(Map<String, Object> map) {
        // Sends a caller-built map with no loading indicator or LiveData; errors appear only as
        // toasts and success is only logged, so callers get no result signal.
        RetrofitUtil.createService(UserApiService.class).usersEdit(map).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<String>> call, @NotNull Response<BaseResponse<String>> response) {
                if (response.body() == null) {
                    showToast(response.message());
                } else if (response.body().getData() == null) {
                    showToast(response.body().getMsg());
                } else {
                    Log.e("tag", "data==" + response.body().getData());
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<String>> call, @NotNull Throwable t) {
                showToast(t.getMessage());
            }
        });
    }
}
