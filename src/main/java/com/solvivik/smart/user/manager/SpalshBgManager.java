/*
 * Keeps the splash screen record in memory. loadSplashBg first restores the last saved copy from
 * shared preferences as JSON, then asks the server for a fresh list; when the list's first entry
 * has a URL, it replaces the in-memory copy and rewrites the saved JSON. getSplashBean returns
 * whatever is held when it is called: the cached copy, the fresh one, or null if nothing has
 * loaded yet.
 */
package com.solvivik.smart.user.manager;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.user.bean.SplashBean;
import com.solvivik.smart.user.service.UserApiService;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.util.List;

public class SpalshBgManager {
    public String tag = SpalshBgManager.class.getSimpleName();
    public static SpalshBgManager instance;
    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static SpalshBgManager getInstance(){
        if (instance == null){
            instance = new SpalshBgManager();
        }
        return instance;
    }
    public String cacheKey = "sharepreference_splash_bean";
    public SplashBean splashBean = null;

    public SplashBean getSplashBean() {
        return splashBean;
    }


    // Restores the cached splash first, then refreshes it from the server
    public void loadSplashBg(){
        // An empty string means nothing is cached, so parsing is skipped and splashBean keeps its
        // current value.
        String srt = SharedPreferenceUtil.getInstance().get(cacheKey, "");
        if (!TextUtils.isEmpty(srt)){
            try {
                splashBean = new Gson().fromJson(srt, SplashBean.class);
            }catch (JsonSyntaxException e){
                e.printStackTrace();
            }
        }
        UserApiService userApiService = RetrofitUtil.createService(UserApiService.class);

        userApiService.getSplash().enqueue(new BaseRequestListener<List<SplashBean>>() {

            @Override
            public void onError(String s, String s1) {
                Log.e(tag, "getSpalshBg onError:" + s + " msg:" + s1);
            }

            @Override
            public void onResult(List<SplashBean> listspalshBg) {
                Log.d(tag, "getSpalshBg onResult size:" + (listspalshBg == null ? 0 : listspalshBg.size()));
                // Only the first entry is considered, and an entry with a null or empty URL
                // changes nothing, so an empty reply never erases the last saved splash.
                if (listspalshBg != null && listspalshBg.size() > 0){
                    SplashBean splashBean1 = listspalshBg.get(0);
                    if (splashBean1 != null && !TextUtils.isEmpty(splashBean1.getUrl())){
                        splashBean = splashBean1;
                        SharedPreferenceUtil.getInstance().put(cacheKey,new Gson().toJson(splashBean));
                    }
                }
            }
        });
    }
}
