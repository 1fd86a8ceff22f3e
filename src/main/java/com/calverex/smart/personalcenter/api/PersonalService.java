/*
 * The personal center's service (@ThingService): PersonalServiceImpl. Written from its
 * implementation, with the members it overrides.
 */
package com.calverex.smart.personalcenter.api;

import android.app.Activity;
import android.content.Context;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.api.service.MicroService;

import java.util.Map;

import org.json.JSONObject;

/**
 * Callers hold this type and get the implementation at run time; as every member is abstract, a
 * new call must be added here and in PersonalServiceImpl.
 */
public abstract class PersonalService extends MicroService {
    public abstract void cancel();

    public abstract void getMenuList();

    public abstract boolean isDiyHomeAcivityUser();

    public abstract String getIfTTT(String lang);

    public abstract String getPrivate();

    public abstract String getEchoUrl(String lang);

    public abstract void checkGuideScore(Context context);

    public abstract void addEnterAppMessage();

    public abstract String getGoogleUrl(String lang);

    public abstract boolean isHomeDeviceManageGray();

    public abstract Map<String, String> getHomeDeviceLimit();

    public abstract int getWholeHomeCardLimit();

    public abstract JSONObject getWholeHomeSupportCardStyle();

    /**
     * The five deprecated members cover the gesture password and push settings; GestureService
     * declares the same two gesture calls.
     */
    @Deprecated
    public abstract boolean isSetGesturePassword();

    @Deprecated
    public abstract void checkGesturePassword(Context context, int requestCode);

    @Deprecated
    public abstract boolean getPushSettingStatus();

    /**
     * Push status comes back through the listener, whereas getPushSettingStatus answers
     * synchronously.
     */
    @Deprecated
    public abstract void getPushStatusAsync(Business.ResultListener<Integer> listener);

    @Deprecated
    public abstract void switchPushStatus(int noticeMode, Business.ResultListener<Boolean> listener);

    public abstract void gotoPhoneService(Activity activity, String phoneServiceUrl);
}
