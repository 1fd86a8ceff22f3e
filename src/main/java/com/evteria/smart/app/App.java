/*
 * The native app's application. BaseApplication sets up routing, preferences and logging at
 * start, and the REST clients (the app services and the account service) are built; the device SDK and the business-bundle services wait for the user's privacy consent:
 * initConfig and initModules run at start once it was given, or when the privacy popup (modules)
 * and the login screen's agreement box (config) give it.
 */
package com.evteria.smart.app;

import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.tuya.service.BizBundleFamilyServiceImpl;
import com.solvivik.smart.utils.EvteriaRetrofitUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.wrapper.api.TuyaWrapper;

public class App extends BaseApplication {
    @Override
    public void onCreate() {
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
    }
}
