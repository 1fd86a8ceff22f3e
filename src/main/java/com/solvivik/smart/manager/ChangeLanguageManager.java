/*
 * Delegates language handling to a ChangeLanguageApi implementation loaded by class name at
 * construction. When that class is absent or cannot be instantiated, languageApi stays null and
 * every method falls back. attachContext then does nothing, wrapResources returns its argument
 * unchanged, and isLanguageEnabled reports false.
 */
package com.solvivik.smart.manager;

import android.content.Context;
import android.content.res.Resources;

import com.solvivik.smart.api.ChangeLanguageApi;

public class ChangeLanguageManager {

    public ChangeLanguageApi languageApi;

    public static ChangeLanguageManager instance;

    public ChangeLanguageManager() {
        try {
            Class<?> clazz = Class.forName("com.solvivik.smart.language.ChangeLanguage");
            // newInstance needs an accessible no-argument constructor. Any failure here is printed
            // and swallowed, leaving languageApi null.
            languageApi = (ChangeLanguageApi) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ChangeLanguageManager getInstance() {
        if (instance == null) {
            instance = new ChangeLanguageManager();
        }
        return instance;
    }

    public void attachContext(Context context) {
        if (languageApi != null) {
            languageApi.attachContext(context);
        }
    }

    public Resources wrapResources(Resources resources) {
        if (languageApi == null) {
            return resources;
        }
        return languageApi.wrapResources(resources);
    }

    public boolean isLanguageEnabled() {
        return languageApi != null && languageApi.isLanguageEnabled();
    }

}
