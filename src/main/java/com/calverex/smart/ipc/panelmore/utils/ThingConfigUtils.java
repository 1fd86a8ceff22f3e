/*
 * Decides whether the featured-service entry is shown, either from the personcenter:config
 * configuration group or from the app region plus a packaged flag.
 */
package com.calverex.smart.ipc.panelmore.utils;

import com.calverex.smart.android.tangram.api.ThingConfig;
import com.calverex.smart.android.tangram.api.TypeWrapper;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.personal.core.bean.LinkBean;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.utilscore.config.ThingAppConfig;
import com.calverex.utilscore.config.ThingRegionEnum;

public class ThingConfigUtils {

    public static final String SCHEME = UrlRouter.getScheme();
    public static final String HOST = SCHEME + "://";
    public static final String GROUP = "personcenter:config";
    public static final String MORE_SERVICE = "more_service";

    public static boolean isSupportFeaturedServiceByConfigureCenter() {
        LinkBean linkBean = new LinkBean();
        // The default bean points to the more_service link under the router scheme, with show set
        // to true. It is passed to ThingConfig as the default value, so its show flag applies
        // unless the config supplies another bean.
        String link = new StringBuilder().append(HOST).append(MORE_SERVICE).toString();
        linkBean.setLink(link);
        linkBean.setShow(true);
        LinkBean actual = ThingConfig.path(GROUP).value(MORE_SERVICE, linkBean, new TypeWrapper<LinkBean>() { });
        return actual.isShow();
    }

    public static boolean isSupportFeaturedServiceByNG() {
        boolean isSupport = false;
        ThingRegionEnum regionEnum = ThingAppConfig.getRegionType();
        // Only the international region checks a flag: PackConfig's is_recommend_service_support,
        // falling back to the bundled boolean resource. Every other region returns true.
        if (ThingRegionEnum.INTERNATION == regionEnum) {
            isSupport = PackConfig.getBoolean("is_recommend_service_support",MicroContext.getApplication().getResources().getBoolean(R.bool.is_recommend_service_support));
        } else {
            isSupport = true;
        }
        return isSupport;
    }
}
