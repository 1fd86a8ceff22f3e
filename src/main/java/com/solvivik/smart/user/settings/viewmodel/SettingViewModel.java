/*
 * Backs the settings screen with three jobs: the country list, the user's time-zone label and
 * logout. Countries come from a remote API only when the localized `default_country` string equals
 * "中国"; otherwise, or when that call errors, the bundled list from `AppUtil` is posted. The time
 * zone is looked up from a list fetched for the default location, showing the matching entry's
 * display text or falling back to the raw id. Logout is a confirm dialog, then a server logout
 * call, then `AppManager.logout2`, with a loading indicator shown across the chain.
 */
package com.solvivik.smart.user.settings.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.solvivik.module.user.R;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.example.setting.bean.CountryBean;
import com.solvivik.smart.bean.TimeZoneBean;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.tuya.api.SocketBusiness;
import com.solvivik.smart.tuya.utils.LoadingUtil;
import com.solvivik.smart.user.service.UserApiService;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.EvteriaRetrofitUtil;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.LocationUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingViewModel extends BaseViewModel {
    /**
     * Holds the display text of the user's time zone, or the raw timezone id when no list was
     * returned.
     */
    public MutableLiveData<String> timeZoneLiveData = new MutableLiveData<>();

    /**
     * Holds either the remotely parsed list or the bundled one.
     */
    public MutableLiveData<List<CountryBean>> countriesLiveData = new MutableLiveData<>();

    public SettingViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadCountries(Context context) {
        // The choice depends on the localized resource value, so it follows the device language
        // rather than any user setting.
        if (context.getString(R.string.default_country).equals("中国")) {
            TuyaHomeSdk.getRequestInstance().requestWithApiNameWithoutSession("tuya.m.country.list", "1.0", null, String.class, new ITuyaDataCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        // An empty array posts nothing, and observers keep any earlier value. A
                        // parse exception also posts nothing, unlike `onError`, which posts the
                        // fallback list.
                        if (jsonArray.length() > 0) {
                            List<CountryBean> countryBeanList = new ArrayList<>();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject itemObject = jsonArray.getJSONObject(i);
                                CountryBean countryBean = new CountryBean();
                                // Keys "a", "n" and "c" are required: `getString` throws when one
                                // is missing, which aborts the whole list. "p" is optional.
                                countryBean.setCountryCode(itemObject.getString("a"));
                                countryBean.setCountryName(itemObject.getString("n"));
                                countryBean.setPhoneCode(itemObject.getString("c"));
                                if (itemObject.has("p")) {
                                    countryBean.setMatchingStr(itemObject.getString("p"));
                                }
                                countryBeanList.add(countryBean);
                            }

                            countriesLiveData.postValue(countryBeanList);
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    // A request error falls back to the bundled country list.
                    countriesLiveData.postValue(AppUtil.getCountryList(getApplication()));
                }
            });
        } else {
            countriesLiveData.postValue(AppUtil.getCountryList(getApplication()));
        }
    }

    public MutableLiveData<List<CountryBean>> getCountriesLiveData() {
        return countriesLiveData;
    }

    public void loadTimeZone(User user) {
        SocketBusiness business = new SocketBusiness();
        // Longitude and latitude of the default location select which time-zone list the server
        // returns.
        Location location = LocationUtil.getInstance().getDefaultLocation();
        business.getTimezoneList(location.getLongitude(), location.getLatitude(),new Business.ResultListener<Object>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                if (businessResponse != null) {
                    String result = businessResponse.getResult();
                    if (result != null) {
                        List<TimeZoneBean> timeZoneBeanList = JSON.parseArray(result, TimeZoneBean.class);
                        if (timeZoneBeanList != null && timeZoneBeanList.size() > 0) {
                            // The first entry whose id equals the user's id wins. If none matches,
                            // nothing is set and the previous value stays.
                            for (TimeZoneBean timeZoneBean : timeZoneBeanList) {
                                if (timeZoneBean.getTimezoneId().equals(user.getTimezoneId())) {
                                    // `setValue`, unlike the `postValue` used elsewhere, must run
                                    // on the main thread, so these calls rely on the listener
                                    // being invoked there.
                                    timeZoneLiveData.setValue(timeZoneBean.getDisplay());
                                    break;
                                }
                            }
                        }
                        else {
                            // A null or empty parsed list falls back to showing the user's raw
                            // timezone id.
                            timeZoneLiveData.setValue(user.getTimezoneId());
                        }
                    }
                    else {
                        timeZoneLiveData.setValue(user.getTimezoneId());
                    }
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Object o, String s) {

            }
        });
    }

    public MutableLiveData<String> getTimeZoneLiveData() {
        return timeZoneLiveData;
    }

    /**
     * The loading indicator shown here is hidden from the `logout2` callbacks or on a transport
     * failure. `logout2` runs for any HTTP response, since `onResponse` does not inspect the
     * status, while a transport failure hides the indicator and shows its message.
     */
    public void logout3(Activity context) {
        LoadingUtil.showLoading(context);
        EvteriaRetrofitUtil.createService(UserApiService.class).logout().enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                LgUtil.logDebug("logout evteria failure");
                LoadingUtil.hideLoading();
                showToast(t.getMessage());
            }

            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                LgUtil.logVerbose("logout evteria success");
                // Both outcomes hide the loading indicator; an error also shows its message as a
                // toast.
                ILogoutCallback callback = new ILogoutCallback() {
                    @Override
                    public void onError(String code, String error) {
                        showToast(error);
                        LoadingUtil.hideLoading();
                    }

                    @Override
                    public void onSuccess() {
                        LoadingUtil.hideLoading();
                    }
                };
                AppManager.getInstance().logout2(callback);
            }
        });
    }

    /**
     * Only the confirm action starts `logout3`; cancelling does nothing.
     */
    public void confirmLogout(AppCompatActivity activity) {

        DialogUtil.showConfirmDialogWithBoolean(activity, activity.getString(R.string.tip), activity.getString(R.string.log_out_tip),true, new DialogOnListener() {
            @Override
            public void onConfirm() {
                logout3(activity);
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
