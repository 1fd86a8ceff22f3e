/*
 * The language debug page's model: it answers LanguageDebugPresenter through its handler (6001 the
 * languages the app has resources for, 6006 whether a debug resource file was fetched). Switching
 * the language or the debug tool, or leaving debug mode, forgets the app's cached locale and
 * relaunches the app, whose pages then read the saved choice. Written from LanguageDebugPresenter.
 */
package com.calverex.smart.multilingual.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.multilingual.LanguageDebugStatusServiceImpl;
import com.calverex.smart.multilingual.bean.UploadAppLanguageCallback;
import com.calverex.smart.multilingual.business.MultiLanguageBusiness;
import com.calverex.smart.theme.util.AppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeSet;

public class LanguageDebugMode implements IlanguageDebugMode {
    private final Context context;
    private final Handler handler;

    public LanguageDebugMode(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void getSupportLanguages() {
        TreeSet<String> items = new TreeSet<>();
        for (String tag : context.getAssets().getLocales()) {
            Locale locale = Locale.forLanguageTag(tag);
            if (TextUtils.isEmpty(locale.getLanguage())) continue;
            String country = TextUtils.isEmpty(locale.getCountry()) ? "auto" : locale.getCountry();
            items.add(locale.getDisplayName(locale) + "&&" + locale.getLanguage() + "&&" + country);
        }
        handler.sendMessage(handler.obtainMessage(6001, new Result(new ArrayList<>(items))));
    }

    @Override
    public void launchUserGuideMiniApp() {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "miniApp"));
    }

    @Override
    public void switchAppLanguage() {
        restartApp();
    }

    @Override
    public void switchDebugTool(boolean open) {
        restartApp();
    }

    @Override
    public void exitDebugMode() {
        restartApp();
    }

    @Override
    public void uploadAppLanguage(String locale, UploadAppLanguageCallback callback) {
        new MultiLanguageBusiness().uploadAppLanguage(locale, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                callback.onFinish();
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                callback.onFinish();
            }
        });
    }

    /** Fetches the debug resource file to the app's files ("debug_language"); an empty address fetches nothing. */
    @Override
    public void loadResourceInfo(String url) {
        if (TextUtils.isEmpty(url)) {
            handler.sendMessage(handler.obtainMessage(6006, false));
            return;
        }
        new Thread(() -> {
            boolean fetched;
            try (InputStream in = new URL(url).openStream();
                 OutputStream out = new FileOutputStream(new File(context.getFilesDir(), "debug_language"))) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                fetched = true;
            } catch (Exception e) {
                fetched = false;
            }
            handler.sendMessage(handler.obtainMessage(6006, fetched));
        }).start();
    }

    @Override
    public void restartApp() {
        LanguageDebugStatusServiceImpl.currentLocale = null;
        AppUtil.INSTANCE.relaunchApp(false);
    }
}
