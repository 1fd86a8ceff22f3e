/*
 * Reads and writes user profile beans as JSON strings in shared preferences through a lazily
 * created singleton. saveUserInfo and getUserInfo share one key, so a saved bean reads back from
 * getUserInfo, while getAppUserInfo reads a different key that nothing here writes.
 */
package com.solvivik.smart.manager;

import com.google.gson.Gson;
import com.solvivik.smart.user.bean.AppUserInfoBean;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.utils.SharedPreferenceUtil;

public class UserInfoManager {
    public static UserInfoManager instance;
    public UserInfoManager(){

    }

    public static UserInfoManager getInstance(){
        if (instance == null){
            instance = new UserInfoManager();
        }
        return instance;
    }

    public AppUserInfoBean getAppUserInfo(){
        String userInfoString = SharedPreferenceUtil.getInstance().get("ciot_userInfo","");
        // Gson parses whatever string is stored; malformed JSON makes fromJson throw
        // JsonSyntaxException to the caller.
        AppUserInfoBean infoBean = new Gson().fromJson(userInfoString,AppUserInfoBean.class);
        return infoBean;
    }



    public UserInfoBean getUserInfo(){
        String str = SharedPreferenceUtil.getInstance().get("USER_INFO_BEAN","");
        UserInfoBean infoBean = new Gson().fromJson(str,UserInfoBean.class);
        return infoBean;
    }

    public void saveUserInfo(UserInfoBean userInfoBean){
        // Overwrites any previously stored bean under the same key.
        SharedPreferenceUtil.getInstance().put("USER_INFO_BEAN",new Gson().toJson(userInfoBean));
    }
}
