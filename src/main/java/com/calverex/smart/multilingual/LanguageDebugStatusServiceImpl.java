/*
 * Resolves the app's display locale for the dynamic-string layer and reports whether debug
 * features are on. getAppLocale picks a locale from the stored auto flag, the stored locale string
 * or the system configuration, then caches it in the shared static field so later calls skip every
 * lookup. The two debug checks read the same stored switch, and that switch only counts for
 * developers.
 */
package com.calverex.smart.multilingual;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugService;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService;
import com.calverex.smart.dynamic.string.api.IDebugToolOpenService;
import com.calverex.smart.multilingual.utils.Constant;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.utils.MMKVUtil;

import java.util.Locale;

/**
 * @description:  动态多语言调试模式状态服务 接口实现
 */
@ThingService("com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService")
public class LanguageDebugStatusServiceImpl extends AbsLanguageDebugStatusService {

    /**
     * Shared cache that getAppLocale reads first. Once it is non-null it is returned as is, so
     * changes to the stored preferences only take effect after something resets it.
     */
    public static Locale currentLocale;

    @Override
    public Locale getAppLocale(Context context) {
        if (currentLocale != null) return currentLocale;
        // Auto mode defaults to true when nothing is stored and follows the system's first locale.
        // A debug service that refuses the system language forces English instead.
        if (MMKVUtil.getBoolean("saved_language_is_auto", true)) {
            Configuration sysConfiguration = Resources.getSystem().getConfiguration();

            Locale locale = sysConfiguration.locale;
            if (sysConfiguration.getLocales() != null && !sysConfiguration.getLocales().isEmpty()) {
                locale = sysConfiguration.getLocales().get(0);
            }
            AbsLanguageDebugService service = Constant.getDebugService();
            if (service != null && !service.supportSystemLanguage()) {
                currentLocale = Locale.ENGLISH;
                return currentLocale;
            }
            currentLocale = locale;
            return locale;
        }
        String savedLocale = MMKVUtil.getString("saved_language_locale", "");
        if (!TextUtils.isEmpty(savedLocale)) {
            // The stored value is split on "&&" and needs at least three parts: part 1 is the
            // language and part 2 the country. For "x&&zh&&auto" the result is zh_CN. For
            // "x&&fr&&auto" the country is blank, giving plain fr.
            String[] locales = savedLocale.split("&&");
            if (locales.length > 2) {
                if ("zh".equalsIgnoreCase(locales[1]) && "auto".equalsIgnoreCase(locales[2])) {
                    locales[2] = "CN";
                }
                currentLocale = new Locale(locales[1], "auto".equals(locales[2]) ? "" : locales[2]);
                return currentLocale;
            }
        }
        // Reached when auto mode is off but the stored string is empty or has fewer than three
        // parts.
        Configuration sysConfiguration = Resources.getSystem().getConfiguration();
        Locale locale = sysConfiguration.locale;
        if (sysConfiguration.getLocales() != null && !sysConfiguration.getLocales().isEmpty()) {
            locale = sysConfiguration.getLocales().get(0);
        }
        currentLocale = locale;
        return currentLocale;
    }

    @Override
    public boolean isDebugMode() {
        // A registered debug-tool service has the final say. Otherwise the stored switch counts
        // only for developers, and it defaults to the developer flag.
        IDebugToolOpenService service = (IDebugToolOpenService) MicroContext.findServiceByInterface(IDebugToolOpenService.class.getName());
        if (service != null) {
            return service.openDebugTool();
        }
        return Constant.isDeveloper() && MMKVUtil.getBoolean("debug_key_is_open", Constant.isDeveloper());
    }

    @Override
    public boolean showStringEntryName() {
        // Same as the fallback in isDebugMode, but it never consults the debug-tool service.
        return Constant.isDeveloper() && MMKVUtil.getBoolean("debug_key_is_open", Constant.isDeveloper());
    }


}
