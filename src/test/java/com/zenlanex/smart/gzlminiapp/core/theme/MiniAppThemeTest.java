/*
 * Checks theme handling for mini apps under Robolectric. setUp installs a config with the theme,
 * env and MMKV adapters, sets the app UI mode to 2 and loads the app theme config, so every test
 * starts from the same theme variables. The open helper builds a mini app config from a darkmode
 * string and registers its theme under an id, which the UI config service found through
 * MicroContext then reads back. Other tests parse colour strings and page configs through
 * GZLColorUtil and MiniAppPageConfig. They also apply a page config to a navigation bar and a
 * capsule view, including an animated colour change that runs when the main looper is idled.
 */
package com.zenlanex.smart.gzlminiapp.core.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.theme.ThingTheme;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig;
import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.TimingFunc;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLCapsuleView;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppUIConfigService;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.ThemeAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.AlphaType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The mini apps' theme: the host's theme adapter gives the app's theme variables, a mini app's
 * config picks dark, light or the app's mode (the UI config service of the module table tells it
 * to host modules), page colours resolve against that theme, and a page's config and script style
 * its navigation bar.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppThemeTest {

    @Before
    public void setUp() {
        // Runs before each test, so a mode change made by one test (the first test switches to
        // mode 1) is undone before the next; the config is installed before initConfig is called.
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setThemeAdapter(new ThemeAdapter())
                .setIEnvAdapter(new EnvSettingAdapter()).setMMKVAdapter(new MMKVAdapter()).build());
        ThingTheme.INSTANCE.setAppUiMode(2);
        AppThemeUtil.initConfig();
    }

    /**
     * Parses a one-key JSON config such as {"darkmode":"dark"}, splicing the darkmode string in
     * unescaped, so it must not contain quotes; the third argument of initMiniAppTheme is passed
     * as null.
     */
    private static void open(String appId, String darkmode) {
        MiniAppInfo info = new MiniAppInfo();
        info.setMiniProgramId(appId);
        GZLMiniAppConfig config = JSON.parseObject("{\"darkmode\":\"" + darkmode + "\"}", GZLMiniAppConfig.class);
        AppThemeUtil.initMiniAppTheme(info, config, null);
    }

    @Test
    public void aMiniAppsConfigChoosesItsThemeAndHostModulesReadIt() {
        open("darkApp", "dark");
        open("plainApp", "auto");
        // The service is looked up by the interface's class name, and the ids passed to it are the
        // ones registered by open above.
        AbsMiniAppUIConfigService service = MicroContext.findServiceByInterface(AbsMiniAppUIConfigService.class.getName());

        assertEquals(1, service.getMiniAppThemeType("darkApp"));
        assertTrue(service.isMiniAppCurrentDark("darkApp"));
        // plainApp, opened with "auto", reads type 3 and its darkness follows the app UI mode:
        // false under the mode 2 set in setUp, true after the switch to 1, with no reopening in
        // between.
        assertEquals(3, service.getMiniAppThemeType("plainApp"));
        assertFalse(service.isMiniAppCurrentDark("plainApp"));
        ThingTheme.INSTANCE.setAppUiMode(1);
        assertTrue(service.isMiniAppCurrentDark("plainApp"));
    }

    @Test
    public void pageColoursResolveAgainstTheAppsThemeVariables() {
        // Worked example: B1 renders as #F3F4F6, whose bytes 0xF3, 0xF4 and 0xF6 are 243, 244 and
        // 246, the rgba values expected in the CSS string below with alpha 1.0.
        String b1 = GZLColorUtil.toHexColor(ThingTheme.INSTANCE.getB1());
        assertEquals("#F3F4F6", b1);
        // A var(--app-B1) reference resolves to the same hex as the theme's B1 variable, so page
        // colours follow the app theme.
        assertEquals(b1, GZLColorUtil.parseColor("app", "var(--app-B1)"));
        assertTrue(AppThemeUtil.INSTANCE.getConfigCSSString().contains("--app-B1:rgba(243,244,246,1.0);"));

        // The page config sets only the text style, so its background colour falls back to B1, and
        // a text style given as #ffffff is reported as the keyword white.
        MiniAppPageConfig page = JSON.parseObject("{\"navigationBarTextStyle\":\"#ffffff\"}", MiniAppPageConfig.class);
        assertEquals(b1, page.getBackgroundColor("app"));
        assertEquals("white", page.getNavigationBarTextStyle("app"));
        // The theme adapter returns an rgba string for a colour and an AlphaType; here opaque
        // white in gives black channels with the asserted alpha.
        assertEquals("rgba(0,0,0,0.9019608)",
                new ThemeAdapter().getAlphaValueForConfigColorForRGBA(AlphaType.N1, 0xFFFFFFFF));
    }

    @Test
    public void aPagesConfigStylesItsNavigationBar() {
        // The bar is built on a set-up Robolectric activity so it has a context for its child
        // views, such as the title looked up below.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GZLNavigationBar bar = new GZLNavigationBar(activity);
        MiniAppPageConfig page = JSON.parseObject("{\"navigationBarTitleText\":\"Home\",\"navigationBarTextStyle\":"
                + "\"white\",\"navigationBarBackgroundColor\":\"#123456\"}", MiniAppPageConfig.class);

        // With a null first argument and true last, the bar shows the page's title in white on its
        // #123456 background; a colour without alpha comes out opaque, as 0xFF123456.
        MiniAppThemeUtil.INSTANCE.setNavigationBarStyle(null, page, bar, true);
        TextView title = bar.findViewById(R.id.gzl_navigationbar_tv_title);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Home", title.getText().toString());
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        assertEquals(0xFF123456, ((ColorDrawable) bar.getBackground()).getColor());

        // A page's script turns the bar red over 300 ms; a bad colour fails.
        List<Integer> colours = new ArrayList<>();
        List<String> answers = new ArrayList<>();
        // Animates from black to red over 300 ms with a linear curve; the lambda receives each
        // intermediate colour and the callback records the outcome in answers.
        bar.setNavigationBarColorAnim("#000000", "#ff0000", new AnimPropObject(TimingFunc.linear, 300.0), answer(answers), c -> {
            colours.add(c);
            return Unit.INSTANCE;
        });
        // Idling 400 ms, past the 300 ms duration, lets the animation finish, so the last colour
        // handed to the lambda and the bar's background are both pure red.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(Color.RED, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(Integer.valueOf(Color.RED), colours.get(colours.size() - 1));
        // An unparseable colour is answered through the callback's fail instead of an exception,
        // giving the second entry in answers.
        bar.setNavigationBarColor("not a colour", null, null, answer(answers));
        assertEquals(Arrays.asList("success", "fail"), answers);

        // The capsule takes only the front colour: a light one gives its light style.
        GZLCapsuleView capsule = new GZLCapsuleView(activity);
        // The second call passes no background colour, so the state rests on the first alone:
        // #ffffff sets selected and #000000 clears it.
        capsule.setNavigationBarColor("#ffffff", "#000000", null, null);
        assertTrue(capsule.isSelected());
        capsule.setNavigationBarColor("#000000", null, null, null);
        assertFalse(capsule.isSelected());

        // Switching the same config to a custom style and reapplying it hides the bar (GONE),
        // though its title and colours are unchanged.
        page.setNavigationStyle("custom");
        MiniAppThemeUtil.INSTANCE.setNavigationBarStyle(null, page, bar, true);
        assertEquals(View.GONE, bar.getVisibility());
    }

    /**
     * Records each outcome in call order, so a test can check the exact sequence of success and
     * fail answers.
     */
    private static VoidCallBack answer(List<String> answers) {
        return new VoidCallBack() {
            @Override
            public void success() {
                answers.add("success");
            }

            @Override
            public void fail() {
                answers.add("fail");
            }
        };
    }

    @Test
    public void colourTextsOfMiniAppsBecomeAndroidColours() {
        // A CSS-style #RRGGBBAA string is reordered to Android's #AARRGGBB, so #ff000080 becomes
        // #80FF0000; three-digit #abc doubles each digit to #AABBCC.
        assertEquals("#80FF0000", GZLColorUtil.parseColor("app", "#ff000080"));
        assertEquals("#AABBCC", GZLColorUtil.parseColor("app", "#abc"));
        // Alpha 0.5 scales to 127.5 and lands on 127, which is 0x7F, giving #7F0000FF; a named
        // colour such as red yields #FF0000.
        assertEquals("#7F0000FF", GZLColorUtil.parseColor("app", "rgba(0, 0, 255, 0.5)"));
        assertEquals("#FF0000", GZLColorUtil.parseColor("app", "red"));
        // The three-argument form returns its fallback when the text can't be resolved: an
        // undefined variable gives the null fallback, and garbage gives #123456.
        assertNull(GZLColorUtil.parseColor("app", "var(--app-none)", null));
        assertEquals("#123456", GZLColorUtil.parseColor("app", "not a colour", "#123456"));
    }
}
