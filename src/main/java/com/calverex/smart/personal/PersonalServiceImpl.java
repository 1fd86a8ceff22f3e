/*
 * Implementation of PersonalService, registered through @ThingService under that interface name.
 * It keeps no state. Most calls forward to PersonalCore.INSTANCE, GoogleEchoUtils or the
 * guide-score helpers. The deprecated gesture and push methods look up GestureService or
 * MessageService through MicroContext on every call, and return false or do nothing when that
 * service is absent. gotoPhoneService combines app id, locale and current home into a web address
 * and hands it to UrlRouter.
 */
package com.calverex.smart.personal;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.message.api.MessageService;
import com.calverex.smart.personal.config.GoogleEchoUtils;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.personal.service.GuideScoreService;
import com.calverex.smart.personal.util.GuideScoreUtil;
import com.calverex.smart.personal_gesture_password_api.GestureService;
import com.calverex.smart.personalcenter.api.PersonalService;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.stencil.app.Wgine;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

@ThingService("com.calverex.smart.personalcenter.api.PersonalService")
public class PersonalServiceImpl extends PersonalService {


    /**
     * This and getMenuList are empty overrides; calling them has no effect.
     */
    @Override
    public void cancel() {

    }

    @Override
    public void getMenuList() {

    }

    @Override
    public boolean isDiyHomeAcivityUser() {
        return PersonalCore.INSTANCE.isHomeUser();
    }

    /**
     * The three url getters pass the language straight to GoogleEchoUtils, and this class adds no
     * default or check.
     */
    @Override
    public String getIfTTT(String lang) {
        return GoogleEchoUtils.getIftttUrl(lang);
    }

    @Override
    public String getPrivate() {
        // Null and empty stored values both become the empty string, so callers never receive
        // null.
        String privacy = PreferencesUtil.getString("common_config_privacy");
        if (!TextUtils.isEmpty(privacy)) {
            return privacy;
        } else {
            return "";
        }
    }

    @Override
    public String getEchoUrl(String lang) {
        return GoogleEchoUtils.getEchoUrl(lang);
    }

    @Override
    public void checkGuideScore(Context context) {
        GuideScoreService.getInstance().checkGuideScore(context);
    }

    @Override
    public void addEnterAppMessage() {
        GuideScoreUtil.addEnterAppMessage();
    }

    @Override
    public String getGoogleUrl(String lang) {
        return GoogleEchoUtils.getGooogleHomeUrl(lang);
    }

    @Override
    public boolean isHomeDeviceManageGray() {
        return PersonalCore.INSTANCE.isHomeDeviceManageGray();
    }

    /**
     * The home-device and card queries return PersonalCore's values unchanged.
     */
    @Override
    public Map<String, String> getHomeDeviceLimit() {
        return PersonalCore.INSTANCE.getHomeDeviceLimit();
    }

    @Override
    public int getWholeHomeCardLimit() {
        return PersonalCore.INSTANCE.getWholeHomeCardLimit();
    }

    @Override
    public JSONObject getWholeHomeSupportCardStyle() {
        return PersonalCore.INSTANCE.getWholeHomeSupportCardStyle();
    }

    @Deprecated
    @Override
    public boolean isSetGesturePassword() {
        // The service is resolved on each call, so the result depends on a GestureService being
        // registered; otherwise false is returned.
        GestureService service = (GestureService) MicroContext.getServiceManager()
            .findServiceByInterface(GestureService.class.getName());
        if (service != null) {
            return service.isSetGesturePassword();
        }
        return false;
    }

    @Deprecated
    @Override
    public void checkGesturePassword(Context context, int requestCode) {
        GestureService service = (GestureService) MicroContext.getServiceManager()
            .findServiceByInterface(GestureService.class.getName());
        if (service != null) {
            service.checkGesturePassword(context, requestCode);
        }
    }

    @Deprecated
    @Override
    public boolean getPushSettingStatus() {
        // Same lookup-then-delegate pattern as the gesture methods. Without a MessageService the
        // status reads false, and the async and switch calls do nothing, so their listeners are
        // never called.
        MessageService service = (MessageService) MicroContext.findServiceByInterface(MessageService.class.getName());
        if (service != null) {
            return service.getPushSettingStatus();
        }
        return false;
    }

    @Deprecated
    @Override
    public void getPushStatusAsync(Business.ResultListener<Integer> listener) {
        MessageService service = (MessageService) MicroContext.findServiceByInterface(MessageService.class.getName());
        if (service != null) {
            service.getPushStatusAsync(listener);
        }
    }

    @Deprecated
    @Override
    public void switchPushStatus(int noticeMode, Business.ResultListener<Boolean> listener) {
        MessageService service = (MessageService) MicroContext.findServiceByInterface(MessageService.class.getName());
        if (service != null) {
            service.switchPushStatus(noticeMode, listener);
        }
    }

    @Override
    public void gotoPhoneService(Activity activity, String phoneServiceUrl) {
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroContext.getServiceManager()
            .findServiceByInterface(AbsFamilyService.class.getName());

        // 0 is sent as homeId when no family service is registered.
        long homeId = 0;

        if (absFamilyService != null) {
            homeId = absFamilyService.getCurrentHomeId();
        }

        // buildUpon keeps the url's existing query, so "...?a=1" becomes
        // "...?a=1&clientId=<appId>&lang=en&homeId=42" for an English locale and home 42.
        Uri.Builder builder = Uri.parse(phoneServiceUrl).buildUpon();
        builder.appendQueryParameter("clientId", Wgine.appId)
            .appendQueryParameter("lang", Locale.getDefault().getLanguage())
            .appendQueryParameter("homeId", String.valueOf(homeId));
        String uri = builder.build().toString();

        Bundle bundle = new Bundle();
        // The full url is stored under the "Uri" key and routed to the "thingweb" target, with the
        // activity as context.
        bundle.putString("Uri", uri);
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "thingweb", bundle));
    }
}
