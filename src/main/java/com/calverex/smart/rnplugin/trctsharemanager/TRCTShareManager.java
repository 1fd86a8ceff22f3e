/*
 * Shares a panel's text through the app's share service (AbsShareManager): by WeChat ("wx"), SMS,
 * e-mail, the clipboard ("copy") or the system's chooser ("more"), from the panel page; whether the
 * platform is known and a page is open goes back to JavaScript.
 */
package com.calverex.smart.rnplugin.trctsharemanager;

import android.app.Activity;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.sharemanager.api.AbsShareManager;
import com.calverex.smart.sharemanager.constant.ShareType;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.Locale;

public class TRCTShareManager extends ReactContextBaseJavaModule {

    public TRCTShareManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTShareManager";
    }

    @ReactMethod
    public void share(String type, String content, Promise promise) {
        Activity page = getCurrentActivity();
        AbsShareManager shareManager = MicroContext.findServiceByInterface(AbsShareManager.class.getName());
        ShareType shareType;
        try {
            shareType = ShareType.valueOf("TYPE_" + String.valueOf(type).toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            promise.reject("-1", "No share platform " + type);
            return;
        }
        if (page == null || shareManager == null) {
            promise.reject("-1", "No page to share from");
            return;
        }
        shareManager.launchSharePlatform(page, shareType, content == null ? "" : content);
        promise.resolve(true);
    }
}
