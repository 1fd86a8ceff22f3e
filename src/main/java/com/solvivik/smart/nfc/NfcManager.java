/*
 * Lazily creates and caches the NFC search, NFC connect and Wi-Fi config services. Each class is
 * loaded by name through the application's class loader, so this class has no compile-time link to
 * the implementations. Callers take the singleton from getInstance and then ask for a service. A
 * null return means loading or instantiating failed, which is only logged, and a later call tries
 * again.
 */
package com.solvivik.smart.nfc;

import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.service.MiffyNfcService;
import com.solvivik.smart.service.MiffyWifiConfigService;
import com.solvivik.smart.utils.LgUtil;

/**
 * nfc相关功能设置管理
 */
public class NfcManager {

    private static NfcManager instance;
    private MiffyNfcService miffyNfcSearchService;
    private MiffyNfcService miffyNfcService;
    private MiffyWifiConfigService miffyWifiConfigService;

    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static NfcManager getInstance(){
        if (instance == null){
            instance = new NfcManager();
        }
        return instance;
    }

    public MiffyNfcService getMiffyNfcSearchService() {

        if (miffyNfcSearchService != null){
            return miffyNfcSearchService;
        }

        try {
            ClassLoader classLoader = BaseApplication.getInstance().getClassLoader();
            // Because the class is loaded by name, renaming or moving it only shows up at run time
            // as a null return. newInstance needs a public no-arg constructor, and the cast needs
            // the class to implement MiffyNfcService.
            Class<?> cls = classLoader.loadClass("com.solvivik.smart.nfc.NfcSearchDeviceConnectManager");
            miffyNfcSearchService = (MiffyNfcService) cls.newInstance();
            return miffyNfcSearchService;
        }catch (Exception e){
            LgUtil.logDebug(e.getMessage());
            return null;
        }
    }

    public MiffyNfcService getMiffyNfcService() {

        if (miffyNfcService != null){
            return miffyNfcService;
        }

        try {
            ClassLoader classLoader = BaseApplication.getInstance().getClassLoader();
            // This follows the same pattern as the search service, but the result is cached in its
            // own field even though both share one interface.
            Class<?> cls = classLoader.loadClass("com.solvivik.smart.nfc.NfcConnectManager");
            miffyNfcService = (MiffyNfcService) cls.newInstance();
            return miffyNfcService;
        }catch (Exception e){
            LgUtil.logDebug(e.getMessage());
            return null;
        }
    }



    public MiffyWifiConfigService getMiffyWifiConfigService() {

        if (miffyWifiConfigService != null){
            return miffyWifiConfigService;
        }

        try {
            ClassLoader classLoader = BaseApplication.getInstance().getClassLoader();
            // WifiConnectManager implements MiffyWifiConfigService and has an implicit no-arg
            // constructor, so this succeeds whenever the class is present.
            Class<?> cls = classLoader.loadClass("com.solvivik.smart.nfc.WifiConnectManager");
            miffyWifiConfigService = (MiffyWifiConfigService) cls.newInstance();
            return miffyWifiConfigService;
        }catch (Exception e){
            LgUtil.logDebug(e.getMessage());
            return null;
        }
    }
}
