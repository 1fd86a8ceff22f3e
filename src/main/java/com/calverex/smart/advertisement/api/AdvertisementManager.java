/*
 * Gives callers static entry points into the advertisement service: every method looks up
 * AbsAdvertisementService in MicroServiceManager by class name and forwards the call. When no
 * implementation is registered, the view getters return null and the lifecycle calls do nothing.
 * No state is kept, so the lookup repeats on every call.
 */
package com.calverex.smart.advertisement.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.calverex.smart.activitypush.api.PushTargetEnum;
import com.calverex.smart.advertisement.api.view.IAdSplashView;
import com.calverex.smart.api.service.MicroServiceManager;

/**
 * 广告入口统一
 */
public class AdvertisementManager {

    public static View getADBannerView(Context context, PushTargetEnum pushTargetEnum) {
        // Only HOME and USER_CENTER map to a page code; any other target, null included, leaves
        // adPos null and returns before the service lookup.
        String adPos = null;
        if (pushTargetEnum == PushTargetEnum.HOME) {
            adPos = ADConstants.ADTEMPLATECONFIGE_SHOWPAGE_HOMEPAGE;
        }else if (pushTargetEnum == PushTargetEnum.USER_CENTER) {
            //个人中心
            adPos = ADConstants.ADTEMPLATECONFIGE_SHOWPAGEE_MAINPAGE;
        }
        if(adPos == null){
            return null;
        }
        // The lookup yields null when no ad module is registered, so callers must treat a null
        // view as no banner.
        AbsAdvertisementService adService = (AbsAdvertisementService) MicroServiceManager.getInstance().findServiceByInterface(AbsAdvertisementService.class.getName());
        if (adService != null) {
            return adService.getADBannerView(context, adPos);
        } else {
            return null;
        }
    }

    public static IAdSplashView getAdSplashView(Activity activity) {
        AbsAdvertisementService adService = (AbsAdvertisementService) MicroServiceManager.getInstance().findServiceByInterface(AbsAdvertisementService.class.getName());
        if (adService != null) {
            return adService.getAdSplashView(activity);
        } else {
            return null;
        }
    }

    public static void initData() {
        AbsAdvertisementService adService = (AbsAdvertisementService) MicroServiceManager.getInstance().findServiceByInterface(AbsAdvertisementService.class.getName());
        if (adService != null) {
            adService.initData();
        }
    }

    public static void unInit() {
        AbsAdvertisementService adService = (AbsAdvertisementService) MicroServiceManager.getInstance().findServiceByInterface(AbsAdvertisementService.class.getName());
        if (adService != null) {
            adService.unInit();
        }
    }

}
