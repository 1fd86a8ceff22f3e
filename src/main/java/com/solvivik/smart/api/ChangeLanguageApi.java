/*
 * The in-app language switch, when a build holds one (com.solvivik.smart.language.ChangeLanguage).
 */
package com.solvivik.smart.api;

import android.content.Context;
import android.content.res.Resources;

public interface ChangeLanguageApi {
    void attachContext(Context context);

    Resources wrapResources(Resources resources);

    boolean isLanguageEnabled();
}
