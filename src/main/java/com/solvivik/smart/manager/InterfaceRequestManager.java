/*
 * Lazily created singleton that supplies server addresses: initBaseUrls writes both API base URLs
 * into static Constant fields, and the share and barbecue getters choose a debug or release web
 * page from BaseApplication's debug flag.
 */
package com.solvivik.smart.manager;

import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.common.Constant;

public class InterfaceRequestManager {
    public static InterfaceRequestManager instance;
    public InterfaceRequestManager(){

    }

    public static InterfaceRequestManager getInstance(){
        if (instance == null){
            instance = new InterfaceRequestManager();
        }
        return instance;
    }

    public void initBaseUrls(){
        // Both regional fields receive the same base address; code reading them gets these values
        // only after this method has run.
        Constant.miffyApiUrl = "https://api.appliance-cloud.example" + "/api/v1/";
        Constant.miffyApiUrlUs = "https://api.appliance-cloud.example" + "/api/v1/";
    }

    public String getTopicsShareUrl() {
        return BaseApplication.getInstance().isDebugMode() ? "https://h5-debug.smart-home.example/#/topics-share" : "https://h5.appliance-cloud.example/#/topics-share";
    }

    public String getBarbecueUrl() {
        return BaseApplication.getInstance().isDebugMode() ? "https://h5-debug.smart-home.example/#/barbecue" : "https://h5.appliance-cloud.example/#/barbecue";
    }
}
