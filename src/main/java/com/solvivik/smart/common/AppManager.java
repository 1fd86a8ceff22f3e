/*
 * The stack of the native app's open activities: each BaseActivity pushes itself when created and
 * leaves when destroyed, so the app can close screens by class, close all of them, or sign out.
 */
package com.solvivik.smart.common;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.user.user.viewmodel.AccountLoginListener;
import com.solvivik.smart.user.user.viewmodel.AccountLoginUserCallback;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.NavigationUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

public class AppManager {
    private static final Stack<AppCompatActivity> activityStack = new Stack<>();
    private static AppManager instance;

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public static Stack<AppCompatActivity> getActivityStack() {
        return activityStack;
    }

    public void pushActivity(AppCompatActivity activity) {
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishActivityOfClass(Class<?> cls) {
        Iterator<AppCompatActivity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass().equals(cls)) {
                it.remove();
                activity.finish();
            }
        }
    }

    public void finishAllActivities() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }

    public void exitApp() {
        finishAllActivities();
    }

    /** Keeps the REST session's token and client id, which every later request carries. */
    public void saveLoginInfo(String accessToken, String clientId) {
        SharedPreferenceUtil.getInstance().put("Authorization", accessToken);
        SharedPreferenceUtil.getInstance().put("clientid", clientId);
    }

    /**
     * Keeps the id of the user who signed in to the device cloud with the user the account screens
     * read (NavigationUtil's, as the user module's sign-ins keep them), and their profile that the Me
     * tab reads: the user service's, or, where it has none, one synced from the account, as a sign-in
     * of the user module does (AccountLoginUserCallback).
     */
    public void onLoginSuccess(User user) {
        if (user == null) return;
        NavigationUtil.saveUserInfo(user);
        RetrofitUtil.getApiService().getInfoByUserId(user.getUid()).enqueue(new BaseRequestListener<UserInfoBean>() {
            @Override
            public void onResult(UserInfoBean profile) {
                profileSynced(user, profile);
            }

            @Override
            public void onError(String code, String message) {
                profileSynced(user, null);
            }
        });
    }

    private static void profileSynced(User user, UserInfoBean profile) {
        LoginViewModel model = new LoginViewModel(BaseApplication.getInstance());
        new AccountLoginUserCallback(new AccountLoginListener(model, user.getUsername(), null, null, null), new HashMap<>(), profile).onSuccess(user);
    }

    /**
     * Signs out of the device cloud, forgets the session's user values and returns to the start
     * screen; the callback, when given, hears the outcome.
     */
    /** Forgets the signed-in user's session values and chosen home on this device. */
    public void clearUserData() {
        Constants.stringValueTwo = "";
        Constants.stringValueThree = "";
        SharedPreferenceUtil.getInstance().put("home_id", -1L);
        SharedPreferenceUtil.getInstance().remove(Constant.uidKey);
    }

    public void logout2(ILogoutCallback callback) {
        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                clearUserData();
                finishAllActivities();
                NavigationUtil.navigateToScreenActivity();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }
}
