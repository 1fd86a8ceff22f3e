/*
 * The in-app language switch, written from its callers: ChangeLanguageManager loads it by name,
 * and the settings screen stores "zh" or "en" under "language" and then attaches the
 * application. With a stored choice, the app's resources (and each attached context's) take
 * that locale; with none, they stay as they are.
 */
package com.solvivik.smart.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.solvivik.smart.api.ChangeLanguageApi;
import com.solvivik.smart.utils.LanguageUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.util.Locale;

public class ChangeLanguage implements ChangeLanguageApi {

    /** The stored choice, or null when none is stored (or the preferences can't be read yet). */
    private Locale chosenLocale() {
        String language;
        try {
            language = SharedPreferenceUtil.getInstance().get("language", "");
        } catch (RuntimeException notReadyYet) {
            return null;
        }
        if (TextUtils.isEmpty(language)) {
            return null;
        }
        return "zh".equals(language) ? Locale.CHINA : Locale.ENGLISH;
    }

    @Override
    public void attachContext(Context context) {
        Locale locale = chosenLocale();
        if (context == null || locale == null) {
            return;
        }
        LanguageUtil.changeAppLanguage(context, locale);
        if (context.getApplicationContext() != null && context.getApplicationContext() != context) {
            LanguageUtil.changeAppLanguage(context.getApplicationContext(), locale);
        }
    }

    @Override
    public Resources wrapResources(Resources resources) {
        Locale locale = chosenLocale();
        Configuration configuration = resources.getConfiguration();
        if (locale != null && !locale.equals(configuration.getLocales().get(0))) {
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /** The settings offer the app's languages (Chinese and English), chosen one or not. */
    @Override
    public boolean isLanguageEnabled() {
        return true;
    }
}
