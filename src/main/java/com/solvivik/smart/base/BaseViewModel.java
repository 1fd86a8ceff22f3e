/*
 * Base AndroidViewModel that screens extend for shared helpers. It offers empty lifecycle hooks
 * for subclasses and a string-valued LiveData that signals loading and data states to the
 * observing view. It also gives access to the Tuya user and current home, custom user data saved
 * in shared preferences, and several fire-and-forget Retrofit calls. Context-based helpers use the
 * application's base context captured in the constructor, which onCleared drops. Network results
 * go to a passed callback, to a dialog, or only to the log.
 */
package com.solvivik.smart.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.ShowPopBean;
import com.solvivik.smart.bean.UserBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.tuya.R;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 基础 ViewModel
 **/
public class BaseViewModel extends AndroidViewModel {
    private Context mContext;
    /**
     * Carries plain status strings such as "show loading" or "empty data"; observers must compare
     * the exact text, including spaces and underscores.
     */
    private MutableLiveData<String> actonLiveData = new MutableLiveData<>();
    private String devId;

    public BaseViewModel(@NonNull Application application) {
        super(application);
        mContext = application.getBaseContext();
        // Lets ARouter fill any fields a subclass marks for injection as soon as the ViewModel is
        // built.
        ARouter.getInstance().inject(this);
    }

    public void onCreate(Context context) {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onDestroy() {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public long getHomeId() {
        return TuyaApiManager.getInstance().getCurrentHomeId();
    }

    public MutableLiveData<String> getActonLiveData() {
        return actonLiveData;
    }

    public void showLoading() {
        // postValue may be called from any thread; if several posts arrive before the main thread
        // runs, LiveData delivers only the last one.
        actonLiveData.postValue("show loading");
    }

    public void hideLoading() {
        // Hops to the main thread because loadingSuccess uses setValue, which LiveData allows only
        // there, so this method may be called from a network thread.
        AppExecutors.getInstance().getMainThread().execute(() -> loadingSuccess());

    }

    private void loadingSuccess() {
        actonLiveData.setValue("loading success");
    }

    public void loadingFailed() {
        actonLiveData.postValue(" loading_failed");
    }

    public void emptyData() {
        actonLiveData.postValue("empty data");
    }

    public void hasData() {
        actonLiveData.postValue("has_data");
    }

    public void showToast(String text) {
        // After onCleared the context is null and the toast is silently skipped.
        if (mContext == null) return;
        ToastUtil.showMessageToast(mContext, text);
    }

    public String getString(@StringRes int StringRec) {
        return mContext.getString(StringRec);
    }

    public int getColor(@ColorRes int colorRes) {
        return mContext.getResources().getColor(colorRes);
    }

    public boolean hasLocationPermission(Context context) {
        return EasyPermissions.hasPermissions(context, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);

    }

    public String getCountry() {
        return AppUtil.getCountry(getApplication());
    }

    public int getDisplayType() {
        // Falls back to 0 when no display type has been saved.
        return SharedPreferenceUtil.getInstance().get("display_type", 0).intValue();
    }


    public UserBean getCustomUser() {
        return AppUtil.getSavedUser();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Drops the context reference once the ViewModel is finished.
        mContext = null;
    }

    public void saveCustomUser(UserBean user) {
        // Writes under the same key the login callback uses, so it overwrites the user stored at
        // login.
        SharedPreferenceUtil.getInstance().put(Constant.userBeanKey, JSON.toJSONString(user));
    }

    public User getTuyaUser() {
        return TuyaHomeSdk.getUserInstance().getUser();
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }


    public void showPermissionTip(Activity activity) {
        // Shows a confirm dialog with fixed tip texts and no click handler.
        DialogUtil.showConfirmDialog(activity, activity.getResources().getString(R.string.tip), activity.getResources().getString(R.string.scene_cannot_operate_title), null);
    }

    public boolean hasPermission() {
        HomeBean bean = TuyaApiManager.getInstance().getCurrentHome();
        // User type 8 is allowed regardless of home. Otherwise the user must be admin of the
        // current home, and no current home means false.
        if (getTuyaUser() != null && getTuyaUser().getUserType() == 8) {
            return true;
        }
        return bean != null && bean.isAdmin();

    }

    public void getMsgPopupInfo(Context context, int type) {
        RetrofitUtil.getApiService().getMsgPopupInfo(type).enqueue(new Callback<BaseResponse<ShowPopBean>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<ShowPopBean>> call, @NonNull Response<BaseResponse<ShowPopBean>> response) {
                LgUtil.logDebug("getMsgPopupInfo=>>>" + String.valueOf(response.body()));
                // The popup is shown only when both the body and its data are present; failures
                // and empty replies are just logged.
                if (null != response.body()) {
                    if (null != response.body().getData()) {
                        showAdPop(context, response.body().getData());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<ShowPopBean>> call, @NonNull Throwable t) {
                LgUtil.logDebug(t.getMessage());
            }
        });
    }

    public void showAdPop(Context context, ShowPopBean url) {
        DialogUtil.showHomeAdPop(context, url);
    }

    public void bbsInteraction(String commentId, int interactionType, int relationType, String toUuid, String bbsArticleId, BaseStringResponseCallback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        // The value "-1" means no comment, so commentId is left out of the request; commentId must
        // not be null because equals is called on it.
        if (!commentId.equals("-1")) {
            map.put("commentId", commentId);
        }
        map.put("interactionType", interactionType);
        map.put("relationType", relationType);
        map.put("topicId", bbsArticleId);
        map.put("toUuid", toUuid);
        RetrofitUtil.getApiService().bbsInteraction(map).enqueue(callback);
    }

    /**
     * Reports playTime to the server and only logs the outcome. A missing body, missing data or a
     * transport failure each log and stop, and nothing is returned to the caller.
     */
    public void getIntegral(String playTime) {
        RetrofitUtil.getApiService().getIntegral(playTime).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<String>> call, @NotNull Response<BaseResponse<String>> response) {
                if (response.body() == null) {
                    LogUtils.d("onResponseException" + response.message());

                    return;
                }
                if (response.body().getData() == null) {
                    LogUtils.d("onResponseException" + response.body().getMsg());
                    return;
                }
                LogUtils.d("商城用户获得积分：", response.body().getData());
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<String>> call, @NotNull Throwable t) {
                LogUtils.d("onResponseException" + t.getMessage());
            }
        });

    }

    public void changeDynamic() {
        // Fire-and-forget update; the response is only logged and no caller is told of the result.
        RetrofitUtil.getApiService().updateDynamicEntity().enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                LgUtil.logVerbose(response);
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                LgUtil.logDebug(t.getMessage());
            }
        });
    }
}
