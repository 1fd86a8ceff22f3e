/*
 * The native app's application. BaseApplication sets up routing, preferences and logging at
 * start, and the REST clients (the app services and the account service) are built; the device SDK, the business-bundle services and push wait for the user's privacy consent:
 * initConfig and initModules run at start once it was given, or when the privacy popup (modules)
 * and the login screen's agreement box (config) give it. The modules also fetch the splash's image.
 */
package com.evteria.smart.app;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.evteria.smart.packages.KaiduPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.rnpackages.TuyaRnPackage;
import com.solvivik.smart.service.CustomPanelMoreExpandService;
import com.solvivik.smart.service.CustomPanelMoreItemClickService;
import com.solvivik.smart.tuya.service.BizBundleFamilyServiceImpl;
import com.solvivik.smart.tuya.service.CustomFlutterSchemeService;
import com.solvivik.smart.user.manager.SpalshBgManager;
import com.solvivik.sq_home.utils.PushManagerHelper;
import com.solvivik.smart.utils.EvteriaRetrofitUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.tuya.smart.api.service.FlutterSchemeService;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.panel.usecase.panelmore.service.PanelMoreItemClickService;
import com.tuya.smart.panel.usecase.panelmore.service.PanelMoreMenuService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.wrapper.api.TuyaWrapper;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class App extends BaseApplication implements ReactApplication {
    /** React Native's host: the app's native modules (device pairing, BLE, Wi-Fi, routes, logs, requests) that the RN pages reach. */
    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.asList(new TuyaRnPackage(), new KaiduPackage());
        }
    };

    /**
     * The ARouter tables (ARouter's own, whose interceptor service navigation needs, and the app's),
     * handed to LogisticsCenter's plugin-registration entry before BaseApplication starts ARouter.
     */
    static final String[] ROUTE_ROOTS = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$modulesqrecipe",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$modulefeedback",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$modulesqhome",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$modulesqrecipe",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$moduledevice",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$modulenfc",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$modulepost",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$moduleuser",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$modulesetting",
    };

    @Override
    public void onCreate() {
        registerRoutes();
        // The module table (services such as the panel caller, routes) that the business bundles' twins read.
        com.calverex.smart.api.MicroContext.init(this);
        super.onCreate();
        RetrofitUtil.getInstance().configure(null, null);
        EvteriaRetrofitUtil.getInstance().init(null, null);
        if (SharedPreferenceUtil.getInstance().get(Constant.showPrivacyKey, false)) {
            initConfig();
            initModules();
        }
    }

    @Override
    public void initConfig() {
        TuyaHomeSdk.init(this);
    }

    @Override
    public void initModules() {
        TuyaHomeSdk.init(this);
        TuyaWrapper.registerService(AbsBizBundleFamilyService.class, new BizBundleFamilyServiceImpl());
        TuyaWrapper.registerService(FlutterSchemeService.class, new CustomFlutterSchemeService());
        // The device "more" page's added entries and their taps (no file holds a listener for them).
        TuyaWrapper.registerService(PanelMoreMenuService.class, new CustomPanelMoreExpandService());
        TuyaWrapper.registerService(PanelMoreItemClickService.class, new CustomPanelMoreItemClickService(null));
        // Analytics, then (in the main process, off the main thread) push and the user's push alias.
        PushManagerHelper.getInstance().initPush(this);
        // The splash's image: the one kept from the last start now, the cloud's for the next.
        SpalshBgManager.getInstance().loadSplashBg();
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    /** ARouter's build plugin would call LogisticsCenter.register for each root; no dex is scanned. */
    private static void registerRoutes() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String root : ROUTE_ROOTS) {
                register.invoke(null, root);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter route tables", e);
        }
    }
}
