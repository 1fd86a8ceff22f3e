/*
 * Checks the home weather card, its empty variant and the comfortable-space card: each wrapper
 * gets its native delegate, and setters land in the card's views. The comfortable-space wrapper
 * switches to a registered template while the force-template preference is true, and the finally
 * block restores the preference. shownResource reads back which drawable resource an ImageView was
 * given, so picture checks compare resource ids rather than pixels.
 */
package com.calverex.smart.uibizcomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.native_uibizcomponents.R;
import com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService;
import com.calverex.smart.uibizcomponents.home.weather.ThingComfortableSpaceEmpty;
import com.calverex.smart.uibizcomponents.home.weather.ThingComfortableSpaceEmptyNative;
import com.calverex.smart.uibizcomponents.home.weather.ThingHomeWeatherEmptyNative;
import com.calverex.smart.uibizcomponents.home.weather.ThingHomeWeatherNative;
import com.calverex.smart.uibizcomponents.home.weather.wrapper.ThingComfortableSpaceEmptyWrapper;
import com.calverex.smart.uibizcomponents.home.weather.wrapper.ThingHomeWeatherEmptyWrapper;
import com.calverex.smart.uibizcomponents.home.weather.wrapper.ThingHomeWeatherWrapper;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home page's weather cards: each public view asks the ui-biz service (module table) for its
 * implementation and, with no template configured, shows its native card; a registered template
 * is taken when the template switch is on.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherCardTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private static int shownResource(ImageView view) {
        // Robolectric's shadow drawable remembers the resource id it was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theWeatherCardShowsTheTemperatureTextAndPicture() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThingHomeWeatherWrapper card = new ThingHomeWeatherWrapper(activity);
        assertTrue(card.getDelegate() instanceof ThingHomeWeatherNative);
        // The temperature is shown exactly as passed, degree sign included.
        card.getDelegate().setTemperature("21°C");
        card.getDelegate().setWeatherText("Sunny");
        // The icon is named by its drawable resource name, and that name is looked up among the
        // app's drawables.
        card.getDelegate().setWeatherIcon("thing_ui_biz_weather_sunny_s1");
        View view = card.getDelegate().getView();
        assertEquals("21°C", ((TextView) view.findViewById(R.id.tv_temperature)).getText().toString());
        assertEquals("Sunny", ((TextView) view.findViewById(R.id.tv_weather)).getText().toString());
        ImageView picture = view.findViewById(R.id.im_weather);
        assertEquals(R.drawable.thing_ui_biz_weather_sunny_s1, shownResource(picture));
        // A picture name the app has none for shows the "no weather" picture.
        card.getDelegate().setWeatherIcon("thing_ui_biz_weather_rainy_s2");
        assertEquals(R.drawable.thing_ui_biz_weather_none_s3, shownResource(picture));
    }

    @Test
    public void theWeatherCardIsItsCardHeightWhereItsWrapperShowsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThingHomeWeatherWrapper card = new ThingHomeWeatherWrapper(activity);
        View view = card.getDelegate().getView();
        // With setDelegateView applied to the card's own view, the layout height becomes 148 dp;
        // the expected value goes through ThingThemeUtil.dp2px so it follows the screen density.
        card.setDelegateView(view);
        assertEquals(ThingThemeUtil.dp2px(activity, 148f), view.getLayoutParams().height);
    }

    @Test
    public void theEmptyWeatherCardWelcomesAndItsMenuAnswersATap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThingHomeWeatherEmptyWrapper card = new ThingHomeWeatherEmptyWrapper(activity);
        assertTrue(card.getDelegate() instanceof ThingHomeWeatherEmptyNative);
        card.getDelegate().setWelcomeText("Good morning");
        card.getDelegate().setHomeLocationHint("Set the home's location to see its weather");
        AtomicInteger taps = new AtomicInteger();
        card.getDelegate().setOnMenuClickListener(v -> taps.incrementAndGet());
        View view = card.getDelegate().getView();
        assertEquals("Good morning", ((TextView) view.findViewById(R.id.tv_welcome)).getText().toString());
        assertEquals("Set the home's location to see its weather",
                ((TextView) view.findViewById(R.id.location_hint)).getText().toString());
        // A tap on the menu icon im_menu reaches the listener set above.
        view.findViewById(R.id.im_menu).performClick();
        assertEquals(1, taps.get());
    }

    @Test
    public void theComfortableSpaceCardIsNativeUnlessATemplateIsRegisteredAndOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThingComfortableSpaceEmptyWrapper card = new ThingComfortableSpaceEmptyWrapper(activity);
        assertTrue(card.getDelegate() instanceof ThingComfortableSpaceEmptyNative);
        card.getDelegate().setTitle("Comfort");
        card.getDelegate().setContent("Add a sensor");
        View view = card.getDelegate().getView();
        assertEquals("Comfort", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        // The new tag starts GONE, and setNewTagVisible(true) makes it VISIBLE.
        assertEquals(View.GONE, view.findViewById(R.id.im_new_tag).getVisibility());
        card.getDelegate().setNewTagVisible(true);
        assertEquals(View.VISIBLE, view.findViewById(R.id.im_new_tag).getVisibility());

        // Registration and the force-template preference are both in place before the wrapper is
        // built, the two conditions the test's name gives for the template.
        MicroContext.<AbsUiBizCmpService>findServiceByInterface(AbsUiBizCmpService.class.getName())
                .registerUiBizComponent(ThingComfortableSpaceEmpty.COMPONENT_NAME, ThingComfortableSpaceEmpty.class);
        ThingSecurityPreferenceGlobalUtil.set("ui_config_debug_force_template", true);
        try {
            // A freshly built wrapper is checked, so its delegate is chosen with both conditions
            // already set.
            ThingComfortableSpaceEmptyWrapper template = new ThingComfortableSpaceEmptyWrapper(activity);
            assertTrue(template.getDelegate() instanceof ThingComfortableSpaceEmpty);
            template.getDelegate().setTitle("Comfort");
            // The template delegate keeps the title and returns it as a CharSequence.
            assertEquals("Comfort", template.getDelegate().getTitle().toString());
        } finally {
            // Switches templates off again so that other tests get native delegates.
            ThingSecurityPreferenceGlobalUtil.set("ui_config_debug_force_template", false);
        }
    }
}
