/*
 * Checks which locale the language service returns: with auto off it parses the saved
 * "name&&language&&country" string, and with auto on it returns the system's first locale. The
 * cached currentLocale is cleared between cases and after the test, so each call reads the saved
 * settings again instead of the previous answer.
 */
package com.calverex.smart.multilingual;

import static org.junit.Assert.assertEquals;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService;
import com.calverex.smart.utils.MMKVUtil;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's language (the language service of the module table): the one the user chose on the
 * language page (kept as "name&&language&&country"), else the system's.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageStatusTest {

    @After
    public void forgetLocale() {
        LanguageDebugStatusServiceImpl.currentLocale = null;
    }

    @Test
    public void theChosenLanguageWinsOverTheSystemOnes() {
        AbsLanguageDebugStatusService language =
                MicroContext.findServiceByInterface(AbsLanguageDebugStatusService.class.getName());
        MMKVUtil.put("saved_language_is_auto", false);
        // Language zh with country auto yields Locale.SIMPLIFIED_CHINESE, that is zh with country
        // CN.
        MMKVUtil.put("saved_language_locale", "简体中文&&zh&&auto");
        assertEquals(Locale.SIMPLIFIED_CHINESE, language.getAppLocale(RuntimeEnvironment.getApplication()));

        LanguageDebugStatusServiceImpl.currentLocale = null;
        MMKVUtil.put("saved_language_locale", "Français&&fr&&auto");
        // For fr the auto country gives a Locale with the language alone and no country.
        assertEquals(new Locale("fr"), language.getAppLocale(RuntimeEnvironment.getApplication()));

        LanguageDebugStatusServiceImpl.currentLocale = null;
        // Auto on ignores the saved string and returns the configuration's first locale.
        MMKVUtil.put("saved_language_is_auto", true);
        assertEquals(RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0),
                language.getAppLocale(RuntimeEnvironment.getApplication()));
    }
}
