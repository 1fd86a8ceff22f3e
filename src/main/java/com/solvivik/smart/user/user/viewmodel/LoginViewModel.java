/*
 * Drives the account screens: it sends verification codes, registers, logs in, resets passwords,
 * logs out and builds the A–Z country picker, publishing each outcome through the MutableLiveData
 * fields that screens observe. Account actions go through userRequestApi with parameter maps keyed
 * like "AccountName", "CountryCode" and "code", while profile, menu, authorization and log calls
 * go through RetrofitUtil services. Password and code logins are split into chained callback
 * classes: a profile lookup by account, then the login request, then an optional profile upload
 * and reload, each holding this view model to post to userLiveData. fetchCountries must run before
 * filterCountries, because filtering reads the allCountries list that buildCountryIndex fills.
 */
package com.solvivik.smart.user.user.viewmodel;

import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.wrapper.api.TuyaWrapper;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.YzLoginCallback;
import com.solvivik.module.user.R;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.api.UserRequestApi;
import com.solvivik.smart.apibean.UserInfoVo;
import com.solvivik.smart.base.BaseStringResponseCallback;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.AppMenuBean;
import com.solvivik.smart.bean.BaseResponse;
import com.example.setting.bean.CountryBean;
import com.example.setting.bean.CountryHeadHelp;
import com.solvivik.smart.bean.UserBean;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.manager.UserInfoManager;
import com.solvivik.smart.tuya.user.TuyaUserRequestApi;
import com.solvivik.smart.user.service.UserApiService;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.DefaultNameUtils;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.NavigationUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StringUtil;
import com.example.common.utils.SystemUtil;
import com.solvivik.smart.utils.chat.HeartBeat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录、注册及国家选择相关逻辑的 ViewModel。
 */
public class LoginViewModel extends BaseViewModel {

    /**
     * Outcome of the register and login flows: a User on success and null on any failure, so
     * observers must treat null as a failed attempt rather than as a missing value.
     */
    public MutableLiveData<User> userLiveData = new MutableLiveData<>();
    /**
     * Full picker list, posted by buildCountryIndex and posted again by filterCountries when the
     * search text is cleared.
     */
    public MutableLiveData<List<CountryHeadHelp>> countryListLiveData = new MutableLiveData<>();
    /**
     * Search results from filterCountries; it holds only country rows and never letter headers.
     */
    public MutableLiveData<List<CountryHeadHelp>> filteredCountryLiveData = new MutableLiveData<>();
    /**
     * Reused buffer behind filteredCountryLiveData; it is cleared and refilled on each search, so
     * the same list instance is posted every time.
     */
    public List<CountryHeadHelp> filteredCountries = new ArrayList<>();
    /**
     * Maps each letter that has countries to the position of its header row in allCountries, so a
     * side index can jump the list to that letter.
     */
    public Map<String, Integer> letterIndexMap = new HashMap<>();
    public UserRequestApi userRequestApi;
    /**
     * Header rows and country rows interleaved in A–Z order; only buildCountryIndex adds to it.
     */
    public List<CountryHeadHelp> allCountries = new ArrayList<>();
    /**
     * Shared channel for code results: depending on the caller it carries a success payload, an
     * error message or an error code, so an observer must know which request it is waiting on.
     */
    public MutableLiveData<String> codeLiveData = new MutableLiveData<>();
    /**
     * Whole seconds left in the running countdown, ending at 0.
     */
    public MutableLiveData<Integer> countdownLiveData = new MutableLiveData<>();
    private CountDownTimer countDownTimer;
    /**
     * Set to true when registerAccount succeeds and to false when it fails.
     */
    public MutableLiveData<Boolean> busyLiveData = new MutableLiveData<>();
    /**
     * Result of verifyCode: the success string or, on failure, the error code.
     */
    public MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    /**
     * Becomes true once loadAppMenu gets any answer, success or failure, so a waiting screen is
     * always released.
     */
    public MutableLiveData<Boolean> menuLoadedLiveData = new MutableLiveData<>();
    /**
     * Menu entries from loadAppMenu; every failure path posts an empty list rather than null.
     */
    public MutableLiveData<List<AppMenuBean>> menuListLiveData = new MutableLiveData<>();

    public LoginViewModel(@NonNull Application application) {
        super(application);
        // Every account request below goes through this Tuya-backed implementation.
        userRequestApi = new TuyaUserRequestApi();
        new MutableLiveData<>();
    }

    public MutableLiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    public String getDefaultCountryCode() {
        // The locale is only logged; the returned code always comes from the string resource,
        // whatever the device language is.
        Locale locale = getApplication().getResources().getConfiguration().locale;
        LgUtil.logDebug(locale.getLanguage());
        return getString(R.string.default_country_code);
    }

    public String getDefaultCountryName(Context context) {
        return context.getResources().getString(R.string.default_country);
    }

    public List<CountryHeadHelp> getAllCountries() {
        return allCountries;
    }

    public MutableLiveData<Integer> getCountdownLiveData() {
        return countdownLiveData;
    }

    public MutableLiveData<String> getCodeLiveData() {
        return codeLiveData;
    }

    public MutableLiveData<Boolean> getBusyLiveData() {
        return this.busyLiveData;
    }

    public String getLetterRange() {
        return "AZ";
    }

    public Map<String, Integer> getLetterIndexMap() {
        return letterIndexMap;
    }

    public String getAppIdentifier() {
        return AppUtil.getPhoneCode(getApplication());
    }

    /**
     * Sends one operation-log record and does not wait for the result: both callbacks are empty,
     * so a failed log never reaches the UI and is not retried. Callers pass business type 1 for
     * register and 0 for login, and they remove the password from param before calling.
     */
    public final void saveLog2(String title, String url, int type, String name, String param, String data) {
        Map<String, Object> map1 = new HashMap<>();
        map1.put("title", title);
        map1.put("businessType", type);
        //请求方式
        map1.put("requestMethod", "POST");
        int osType = 2;
        map1.put("operatorType", osType);
        map1.put("operName", name);
        map1.put("operUrl", url);
        map1.put("operIp", SystemUtil.getIpAddress());
        map1.put("operParam", param);
        map1.put("jsonResult", data);
        RetrofitUtil.getApiService().saveLog(map1).enqueue(new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<Object>> call, @NotNull Response<BaseResponse<Object>> response) {
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<Object>> call, @NotNull Throwable t) {
            }
        });
    }

    /**
     * 当前版本已缓存授权通过，或当前版本无需授权时返回 true。
     */
    public boolean isAuthRequired(Context context) {
        String ver = AppUtil.getVersionName(context);
        // The key is built from the version name, so a new version name reads as unauthorized
        // until checkAppAuth caches a result for it.
        boolean authStatus = SharedPreferenceUtil.getInstance().get("auth_" + ver, false);
        int code = Constants.versionCode;
        // True when the cached flag for this version name is set, or when versionCode is neither 6
        // nor 7. For example, versionCode 5 gives true whatever is cached, and versionCode 7 with
        // no cached flag gives false. checkAppAuth writes the same key.
        return authStatus || (code != 7 && code != 6);
    }

    public MutableLiveData<User> getUserLiveData() {
        return userLiveData;
    }

    public MutableLiveData<List<CountryHeadHelp>> getFilteredCountryLiveData() {
        return filteredCountryLiveData;
    }

    public MutableLiveData<Boolean> getMenuLoadedLiveData() {
        return menuLoadedLiveData;
    }

    /**
     * Starts a 60-second countdown that ticks once a second; sendVerifyCode calls it after a code
     * has been sent.
     */
    public void startSmsCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        CountDownTimer timer = new CountDownTimer(60 * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so a tick with 59,990 ms left posts 59.
                countdownLiveData.postValue((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                countdownLiveData.postValue(0);
            }
        };
        countDownTimer = timer;
        timer.start();
    }

    /**
     * Works like startSmsCountdown, but the caller chooses the length in milliseconds, for example
     * 30000 for a 30-second countdown.
     */
    public void startCountdown(int time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        CountDownTimer timer = new CountDownTimer(time, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownLiveData.postValue((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                countdownLiveData.postValue(0);
            }
        };
        countDownTimer = timer;
        timer.start();
    }

    /**
     * Loads the backend profile of the current user and copies its uuid and user name into the
     * shared Constants fields; nothing is posted to LiveData, and failures are only logged.
     */
    public void fetchUserInfo() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        String userId;
        if (null != user) {
            userId = user.getUid();
        } else {
            // Falls back to the uid stored in preferences when the Tuya SDK holds no user; if
            // neither exists, the request is sent with an empty id.
            userId = SharedPreferenceUtil.getInstance().get(Constant.uidKey, "");
        }
        RetrofitUtil.getApiService().getInfoByUserId(userId).enqueue(new Callback<BaseResponse<UserInfoBean>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<UserInfoBean>> call,
                                   @NotNull Response<BaseResponse<UserInfoBean>> response) {
                if (response.body() == null) {
                    LgUtil.logDebug("onResponseException" + response.message());
                    return;
                }
                if (response.body().getData() == null) {
                    LgUtil.logDebug("onResponseException" + response.body().getMsg());
                    return;
                }
                UserInfoBean infoBean = response.body().getData();
                // The Constants fields are updated only when the profile has an email or a uuid,
                // so an empty profile leaves the earlier values in place; logout clears them.
                if (!TextUtils.isEmpty(infoBean.getEmail()) || !TextUtils.isEmpty(infoBean.getUuid())) {
                    Constants.stringValueTwo = infoBean.getUuid();
                    Constants.stringValueThree = infoBean.getUserName();
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<UserInfoBean>> call, @NotNull Throwable t) {
                LgUtil.logDebug("onResponseException" + t.getMessage());
            }
        });
    }

    public MutableLiveData<List<AppMenuBean>> getMenuListLiveData() {
        return menuListLiveData;
    }

    /**
     * 检查当前版本的授权状态并缓存结果
     */
    public void checkAppAuth(Context context) {
        // Only versionCode 6 and 7 need the server check; every other version returns at once,
        // which matches isAuthRequired.
        if (Constants.versionCode != 7 && Constants.versionCode != 6) {
            return;
        }
        String name = AppUtil.getVersionName(context);
        boolean authStatus = SharedPreferenceUtil.getInstance().get("auth_" + name, false);
        // Once the grant is cached, the server is not asked again for this version name.
        if (authStatus) {
            return;
        }
        RetrofitUtil.getApiService().getAppAuthStatus(Constants.appKey, name).enqueue(new Callback<BaseResponse<Boolean>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<Boolean>> call,
                                   @NonNull Response<BaseResponse<Boolean>> response) {
                boolean status;
                // A missing body or missing data counts as not authorized and is cached as false,
                // so a later call sends the request again.
                if (response.body() == null || response.body().getData() == null) {
                    status = false;
                } else {
                    status = response.body().getData();
                }
                SharedPreferenceUtil.getInstance().put("auth_" + name, status);
            }

            // A network failure caches nothing, so the next call retries.
            @Override
            public void onFailure(@NonNull Call<BaseResponse<Boolean>> call, @NonNull Throwable t) {
            }
        });
    }

    public void loadAppMenu(String pkgId) {
        RetrofitUtil.setRequestConfig(5, 5, 5);
        // Requests the menu list for the country name that AppUtil reports for this device.
        RetrofitUtil.getApiService().getAppMenuList(AppUtil.getCountryName(getApplication().getApplicationContext())).enqueue(new Callback<BaseResponse<List<AppMenuBean>>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<List<AppMenuBean>>> call, @NotNull Response<BaseResponse<List<AppMenuBean>>> response) {
                // The loaded flag is set before the body is checked, so every response path,
                // including empty ones, releases waiters; setValue is allowed here because
                // Retrofit delivers callbacks on the Android main thread.
                menuLoadedLiveData.setValue(true);
                if (response.body() == null) {
                    LgUtil.logDebug("onResponseException" + response.message());
                    menuListLiveData.postValue(new ArrayList<>());
                    return;
                }
                if (response.body().getData() == null) {
                    LgUtil.logDebug("onResponseException" + response.body().getMsg());
                    menuListLiveData.postValue(new ArrayList<>());
                    return;
                }
                menuListLiveData.postValue(response.body().getData());
                // Only a successful list is cached as JSON under menuDataKey; failures leave the
                // menu cached earlier untouched.
                SharedPreferenceUtil.getInstance().put(Constant.menuDataKey, JSON.toJSONString(response.body().getData()));
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<List<AppMenuBean>>> call, @NotNull Throwable t) {
                LgUtil.logDebug("getAppMenuList==" + t.getMessage());
                menuListLiveData.postValue(new ArrayList<>());
                menuLoadedLiveData.setValue(true);
            }
        });
    }

    /**
     * @param account  账号
     * @param dialCode 国家编号
     */
    public void sendVerifyCode(String account, final String dialCode, final int type, String countryRegion) {
        // An empty region is replaced with the device region from AppUtil before the request is
        // sent.
        if (TextUtils.isEmpty(countryRegion)) {
            countryRegion = AppUtil.getRegion(getApplication());
        }
        Map<String, Object> parameters = new HashMap<>(2);
        parameters.put("CountryCode", dialCode);
        parameters.put("AccountName", account);
        parameters.put("ACCOUNT_TYPE", type);
        parameters.put("CountryRegion", countryRegion);
        userRequestApi.requestGet(parameters, new RequestListener<String>() {
            @Override
            public void onSuccess(String result) {
                // On success the result goes to codeLiveData and the 60-second resend countdown
                // starts; on error the message goes to the same LiveData and no countdown runs.
                codeLiveData.postValue(result);

                startSmsCountdown();
            }

            @Override
            public void onError(String code, String error) {
                LgUtil.logDebug("获取验证码：code=" + code + " msg==" + error);
                codeLiveData.postValue(error);
            }
        });
    }

    /**
     * Phone-only variant with no account type, region or countdown; on error it posts the error
     * code instead of the message, unlike sendVerifyCode.
     */
    public void sendPhoneCode(String phone, final String dialCode) {
        Map<String, Object> parameters = new HashMap<>(2);
        parameters.put("CountryCode", dialCode);
        parameters.put("AccountName", phone);
        userRequestApi.requestDownload(parameters, new RequestListener<String>() {
            @Override
            public void onSuccess(String result) {
                codeLiveData.postValue(result);
            }

            @Override
            public void onError(String code, String error) {
                LgUtil.logDebug("手机号获取验证码：code=" + code + " msg==" + error);
                codeLiveData.postValue(code);
            }
        });
    }

    /**
     * Submits the code together with the account type and region. Success only sets busyLiveData
     * to true. Failure posts the error code, sets busy to false, and shows the server message or,
     * when that message is empty, the code_check_tip string.
     */
    public void registerAccount(String account, String countryCode, String verifyCode, String countryRegion, final int ACCOUNT_TYPE) {
        Map<String, Object> parameters = new HashMap<>(2);
        parameters.put("code", verifyCode);
        parameters.put("AccountName", account);
        parameters.put("CountryCode", countryCode);
        parameters.put("ACCOUNT_TYPE", ACCOUNT_TYPE);
        parameters.put("CountryRegion", countryRegion);

        userRequestApi.requestUpload(parameters, new RequestListener<String>() {
            @Override
            public void onSuccess(String tmpResult) {
                busyLiveData.setValue(true);
            }

            @Override
            public void onError(String code, String error) {
                codeLiveData.setValue(code);
                busyLiveData.setValue(false);
                if (TextUtils.isEmpty(error)) {
                    showToast(getString(R.string.code_check_tip));
                } else {
                    LgUtil.logDebug("onResponseException" + error);
                    showToast(error);
                }
            }
        });
    }

    /**
     * Checks a code for an account; the result lands on errorLiveData as the success string or as
     * the error code.
     */
    public void verifyCode(String account, String countryCode, String verifyCode) {
        Map<String, Object> parameters = new HashMap<>(3);
        parameters.put("CountryCode", countryCode);
        parameters.put("AccountName", account);
        parameters.put("code", verifyCode);

        userRequestApi.requestDelete(parameters, new RequestListener<String>() {
            @Override
            public void onSuccess(String s) {
                errorLiveData.setValue(s);
            }

            @Override
            public void onError(String code, String error) {
                LgUtil.logDebug("onResponseException" + error);
                errorLiveData.postValue(code);
            }
        });
    }

    /**
     * 获取用户国家信息列表
     */
    public MutableLiveData<List<CountryHeadHelp>> fetchCountries(Context context) {
        // Only builds whose default_country resource reads "中国" fetch the list from Tuya's country
        // API; all other builds use the bundled list from AppUtil.
        if (context.getResources().getString(R.string.default_country).equals("中国")) {
            TuyaHomeSdk.getRequestInstance().requestWithApiNameWithoutSession("tuya.m.country.list",
                    "1.0", null, String.class, new ITuyaDataCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            try {
                                JSONArray array = new JSONArray(s);
                                // An empty array posts nothing, and a parse exception is caught
                                // and printed, so countryListLiveData stays unset in both cases.
                                if (array.length() > 0) {
                                    List<CountryBean> countryBeanList = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        CountryBean bean = new CountryBean();
                                        // Fields a, n and c fill the country code, name and phone
                                        // code; p is optional and becomes the matching string that
                                        // buildCountryIndex uses to pick the letter.
                                        bean.setCountryCode(object.getString("a"));
                                        bean.setCountryName(object.getString("n"));
                                        bean.setPhoneCode(object.getString("c"));
                                        if (object.has("p")) {
                                            bean.setMatchingStr(object.getString("p"));
                                        }
                                        countryBeanList.add(bean);
                                    }
                                    buildCountryIndex(countryBeanList);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            // A failed request falls back to the bundled list, so a network error
                            // still produces a list.
                            List<CountryBean> countryBeanList = AppUtil.getCountryList(getApplication());
                            buildCountryIndex(countryBeanList);
                        }
                    });
        } else {
            List<CountryBean> countryBeanList = AppUtil.getCountryList(getApplication());
            buildCountryIndex(countryBeanList);
        }
        // Returned at once; on the Tuya path the list arrives later through postValue.
        return countryListLiveData;
    }

    /**
     * Groups countries into 26 letter buckets. Then, for each non-empty letter, it appends a
     * header row followed by that letter's countries to allCountries and records the header
     * position in letterIndexMap. Example: with two A countries and one B country, A's header is
     * at 0, its countries are at 1 and 2, and B's header is at 3.
     */
    public final void buildCountryIndex(List<CountryBean> beans) {
        final Map<String, List<CountryBean>> tempMap = new HashMap<>();
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        for (int i = 0; i < 26; i++) {
            List<CountryBean> list = new ArrayList<>();
            tempMap.put(String.valueOf(letters.charAt(i)), list);
        }
        for (int i = 0; i < beans.size(); i++) {
            CountryBean countryBean = beans.get(i);
            String firstLetter;
            // The matching string decides the letter when it is present; otherwise the country
            // name does.
            if (countryBean.getMatchingStr() == null) {
                firstLetter = countryBean.getCountryName();
            } else {
                firstLetter = countryBean.getMatchingStr();
            }
            // Only the first character, upper-cased, picks the bucket.
            firstLetter = firstLetter.substring(0, 1).toUpperCase(Locale.ROOT);
            try {
                // A first character outside A–Z has no bucket, so get returns null; the resulting
                // exception is swallowed and that country is left out of the list.
                tempMap.get(firstLetter).add(countryBean);
            } catch (Exception e) {
                e.getMessage();
            }

        }
        // index tracks the next row position: it grows once for each country and once more for
        // each header.
        int index = 0;
        allCountries.clear();
        letterIndexMap.clear();
        for (int i = 0; i < 26; i++) {
            List<CountryBean> countryBeans = tempMap.get(String.valueOf(letters.charAt(i)));
            if (countryBeans == null || countryBeans.isEmpty()) {
                continue;
            }
            CountryHeadHelp headHelp = new CountryHeadHelp(true, String.valueOf(letters.charAt(i)));
            allCountries.add(headHelp);
            letterIndexMap.put(String.valueOf(letters.charAt(i)), index);
            for (int j = 0; j < countryBeans.size(); j++) {
                CountryHeadHelp help = new CountryHeadHelp(countryBeans.get(j));
                allCountries.add(help);
                index++;
            }
            // Accounts for this letter's header row.
            index++;
        }
        // postValue lets this run from the Tuya callback thread as well as the main thread.
        countryListLiveData.postValue(allCountries);
    }

    /**
     * Clears the cached identity values, stops the heartbeat, removes the Tuya user, resets the
     * stored home id to -1 and the stored password to empty, and signs out of the wrapper and the
     * Youzan SDK. It then opens the screen chosen by NavigationUtil and finishes every open
     * activity; resetPassword calls it for type 1.
     */
    public void logout(Context context) {
        Constants.stringValueTwo = "";
        Constants.stringValueThree = "";
        HeartBeat.getInstance().stop();
        TuyaHomeSdk.getUserInstance().removeUser();
        SharedPreferenceUtil.getInstance().put("home_id", -1L);
        SharedPreferenceUtil.getInstance().put("AccountPassword", "");
        TuyaWrapper.onLogout(context);
        YouzanSDK.userLogout(context);
        NavigationUtil.navigateToScreenActivity();
        AppManager.getInstance().finishAllActivities();
    }

    /**
     * Confirming routes to /setting/login through ARouter without signing out here; cancelling
     * does nothing.
     */
    public void showExitDialog(AppCompatActivity activity) {
        DialogUtil.showConfirmDialog(activity, activity.getResources().getString(R.string.tip),
                activity.getResources().getString(R.string.account_exit_tip), new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        ARouter.getInstance().build("/setting/login").navigation();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Searches allCountries, so it gives results only after fetchCountries has built the list.
     * Empty text posts the full list again on countryListLiveData instead of using
     * filteredCountryLiveData.
     */
    public void filterCountries(String searchText) {
        if (TextUtils.isEmpty(searchText)) {
            filteredCountries.clear();
            countryListLiveData.postValue(allCountries);
        } else {
            filteredCountries.clear();
            for (int i = 0; i < allCountries.size(); i++) {
                CountryHeadHelp help = allCountries.get(i);
                CountryBean countryBean = allCountries.get(i).getCountryBean();
                // Header rows carry no CountryBean and are skipped, so the results never include
                // letter headers.
                if (null == countryBean) {
                    continue;
                }
                // Names match case-insensitively, while phone codes match as plain substrings; for
                // example, "an" matches any name that contains AN in any case.
                if (help.getCountryBean().getCountryName().toLowerCase().contains(searchText.toLowerCase())
                        || help.getCountryBean().getPhoneCode().contains(searchText)) {
                    filteredCountries.add(allCountries.get(i));
                }
            }
            filteredCountryLiveData.postValue(filteredCountries);
        }
    }

    /**
     * 验证码注册
     */
    public void registerUser(String account, final String countryCode, String verifyCode, String password) {
        // Registers with a code and a password. On success it uploads a profile built from the new
        // user, reloads that profile from the backend, and signs in to Youzan. userLiveData
        // receives the user only at the end of this chain, after both the upload and the reload
        // succeed; a failure in between is only logged.
        final Map<String, Object> parameters = new HashMap<>(4);
        parameters.put("CountryCode", countryCode);
        parameters.put("code", verifyCode);
        parameters.put("AccountPassword", password);
        parameters.put("AccountName", account);
        // The account name is saved before the result is known, so it stays saved even when
        // registration fails.
        SharedPreferenceUtil.getInstance().put("AccountName", account);
        // 操作日志中不记录密码
        final Map<String, Object> logParameters = new HashMap<>(parameters);
        logParameters.remove("AccountPassword");
        userRequestApi.requestPost(parameters, new RequestListener<User>() {
            @Override
            public void onSuccess(final User user) {
                // Log type 1 marks a register attempt; the logged parameters are the copy without
                // the password.
                saveLog2("注册", "register", 1, account, logParameters.toString(), new Gson().toJson(user));

                UserBean userBean = buildUserBean(user, getAppIdentifier());

                UserInfoVo userInfoVo = new UserInfoVo();
                // The mobile loses its first two characters when StringUtil reports a country-code
                // prefix; the resulting name also decides registryType below, which is 0 for email
                // format and 1 otherwise.
                if (StringUtil.hasCountryCodePrefix(userBean.getMobile())) {
                    userInfoVo.setUserName(userBean.getMobile().substring(2));
                } else {
                    userInfoVo.setUserName(userBean.getMobile());
                }
                userInfoVo.setEmail(userBean.getEmail());
                userInfoVo.setGender(userBean.getSex());
                userInfoVo.setBirthday(userBean.getBirthday());
                userInfoVo.setUserId(userBean.getTyUid());
                userInfoVo.setIotPlatform("tuya");
                userInfoVo.setRegionCode(userBean.getRegionCode());
                userInfoVo.setAppVersion(SystemUtil.getAppVersion(getApplication()));
                userInfoVo.setOsVersion(SystemUtil.getOsVersion());
                userInfoVo.setOsName(SystemUtil.getOsName());
                userInfoVo.setTimezoneId(userBean.getTimezoneId());
                userInfoVo.setModel(SystemUtil.getModel());
                userInfoVo.setCountry(AppUtil.getCountryName(getApplication()));
                userInfoVo.setIpAddress(SystemUtil.getIpAddress());
                userInfoVo.setRegistryType(StringUtil.isEmailFormat(userInfoVo.getUserName()) ? 0 : 1);

                RetrofitUtil.createService(UserApiService.class).usersSync(userInfoVo).enqueue(new BaseStringResponseCallback<>(new RequestListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        RetrofitUtil.getApiService().getInfoByUserId(user.getUid()).enqueue(new Callback<BaseResponse<UserInfoBean>>() {
                            @Override
                            public void onResponse(@NotNull Call<BaseResponse<UserInfoBean>> call, @NotNull Response<BaseResponse<UserInfoBean>> response) {
                                if (response.body() == null) {
                                    LgUtil.logDebug("onResponseException" + response.message());
                                    return;
                                }
                                if (response.body().getData() == null) {
                                    LgUtil.logDebug("onResponseException" + response.body().getMsg());
                                    return;
                                }

                                // The guide flag is stored only when a user is present.
                                if (user != null) {
                                    SharedPreferenceUtil.getInstance().put(Constant.guideShowKey, true);
                                }
                                // The user is published only here, after the upload and the reload
                                // have both succeeded.
                                userLiveData.setValue(user);

                                UserInfoBean userInfoBean = response.body().getData();
                                UserInfoManager.getInstance().saveUserInfo(userInfoBean);
                                if (!TextUtils.isEmpty(userInfoBean.getEmail()) || !TextUtils.isEmpty(userInfoBean.getUuid())) {
                                    Constants.stringValueTwo = userInfoBean.getUuid();
                                    Constants.stringValueThree = userInfoBean.getUserName();
                                }

                                LgUtil.logError("有赞登录参数 ---> userId = " + userInfoBean.getUserid() + " ---> avatar = " + userInfoBean.getAvatar()
                                        + " ---> nickName = " + userInfoBean.getNickname());
                                // A null avatar or nickname becomes an empty string before the
                                // Youzan login; on success the open id is stored under
                                // yz_account_id, and a failure is only logged.
                                YouzanSDK.yzlogin(userInfoBean.getUserid(), userInfoBean.getAvatar() == null ? "" : userInfoBean.getAvatar(),
                                        "", userInfoBean.getNickname() == null ? "" : userInfoBean.getNickname(), "", new YzLoginCallback() {
                                            @Override
                                            public void onFail(String msg) {
                                                LgUtil.logDebug("有赞登录失败 ---> " + msg);
                                            }

                                            @Override
                                            public void onSuccess(YouzanToken token) {
                                                LgUtil.logError("有赞登录成功");
                                                SharedPreferenceUtil.getInstance().put("yz_account_id", token.getYzOpenId());
                                            }
                                        });
                            }

                            @Override
                            public void onFailure(@NotNull Call<BaseResponse<UserInfoBean>> call, @NotNull Throwable t) {
                                LgUtil.logDebug("onResponseException" + t.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onError(String failedCode, String failedMsg) {
                        Log.e("用户数据同步：", failedMsg);
                    }
                }));
            }

            @Override
            public void onError(String code, String error) {
                saveLog2("注册", "register", 1, account, logParameters.toString(), error);

                // IS_EXISTS goes to codeLiveData for the screen to handle, and other errors are
                // shown as a toast; userLiveData is set to null in both cases.
                if (code.equals("IS_EXISTS")) {
                    codeLiveData.setValue(code);
                } else {
                    LgUtil.logDebug("onResponseException" + error);
                    showToast(error);
                }
                userLiveData.setValue(null);
            }
        });
    }

    /**
     * Looks up the backend profile by account first. AccountLoginListener then rejects disabled
     * accounts and sends the Tuya login, passing verifyCode on as the code entry.
     */
    public void loginWithPassword(String account, final String countryCode, String password, String verifyCode, String deviceId, Context context) {
        RetrofitUtil.createService(UserApiService.class).getUserInfo2(account)
                .enqueue(new AccountLoginListener(this, account, countryCode, password, verifyCode));
    }

    /**
     * 验证码登录
     */
    public void loginWithCode(String account, final String countryCode, final String verifyCode) {
        // Same two-step flow as loginWithPassword, but with no password; CodeLoginListener handles
        // the profile lookup.
        RetrofitUtil.createService(UserApiService.class).getUserInfo2(account)
                .enqueue(new CodeLoginListener(this, account, countryCode, verifyCode));
    }

    /**
     * 重设密码
     */
    public void resetPassword(String account, final String countryCode, String verifyCode, String password, final String password2, final int type, final Context context) {
        // type is stored under reset_password_type. After a successful reset, type 1 logs out, and
        // any other value logs in again with the new password and no code.
        Map<String, Object> parameters = new HashMap<>(4);
        parameters.put("CountryCode", countryCode);
        parameters.put("code", verifyCode);
        parameters.put("AccountPassword", password);
        parameters.put("AccountName", account);

        userRequestApi.requestForm(parameters, new RequestListener<String>() {
            @Override
            public void onSuccess(String s) {
                LgUtil.logInfo("wwwwwwwwwwww onSuccess");
                SharedPreferenceUtil.getInstance().put("reset_password_type", type);
                if (type == 1) {
                    logout(context);
                } else {
                    loginWithPassword(account, countryCode, password, null, password2, context);
                }
            }

            @Override
            public void onError(String code, String error) {
                codeLiveData.setValue(code);
                LgUtil.logDebug("onResponseException" + error);
                showToast(error);
            }
        });
    }

    /**
     * Maps a Tuya user into a UserBean and persists it as JSON under registerUserBeanKey. A stored
     * nickname takes precedence over the user's own, and DefaultNameUtils supplies a default name.
     * Mobile and email both take AppUtil.getDisplayUsername. A null user yields an empty bean, and
     * nothing is saved.
     */
    public UserBean buildUserBean(final User user, String country) {
        UserBean userBean = new UserBean();

        String userNickName = SharedPreferenceUtil.getInstance().get(Constant.userNickNameKey, "");

        if (user != null) {
            userBean.setSex(0);
            String nicknameTmp;
            if (TextUtils.isEmpty(userNickName)) {
                nicknameTmp = user.getNickName();
            } else {
                nicknameTmp = userNickName;
            }
            userBean.setNickName(DefaultNameUtils.getInstance().getNameOrDefault(nicknameTmp));
            userBean.setBirthday("");
            userBean.setTyUid(user.getUid());
            userBean.setMobile(AppUtil.getDisplayUsername(user));
            userBean.setCountry(country);
            userBean.setRegionCode(user.getPhoneCode());
            userBean.setTimezoneId(user.getTimezoneId());
            userBean.setEmail(AppUtil.getDisplayUsername(user));

            SharedPreferenceUtil.getInstance().put(Constant.registerUserBeanKey, JSON.toJSONString(userBean));
        }
        return userBean;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public class CiotLoginModel {
    }
}
