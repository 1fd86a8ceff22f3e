package com.calverex.smart.dynamic.string.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

import java.util.Locale;

/** The app's language: the locale its texts show in, and whether the language debug mode is on. */
public abstract class AbsLanguageDebugStatusService extends MicroService {

    public abstract Locale getAppLocale(Context context);

    public abstract boolean isDebugMode();

    /** Whether texts show their string names (for translators) instead of their values. */
    public abstract boolean showStringEntryName();
}
