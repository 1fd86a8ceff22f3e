package com.calverex.smart.personal.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.personal.center.plug.PersonalCenterFragment;
import com.calverex.smart.personal.center.plug.R;
import com.evteria.smart.NativeFlutterRouteActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The personal center tab: its list comes from the bundled cell list and the config the cloud gave,
 * and a row's click follows the link that config sets.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTabTest {

    private static RecyclerView openTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonalCenterFragment tab = new PersonalCenterFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // The list's group rebinds its rows when their number changes; lay them out again.
        shadowOf(Looper.getMainLooper()).idle();
        root.layout(0, 0, 1080, 1920);
        return tab.requireView().findViewById(R.id.recycler_view);
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(R.id.content);
            rows.add(row.getTag(R.id.thing_archer_view_cell_type) + (text == null ? "" : " " + text.getText()));
        }
        return rows;
    }

    @Test
    public void cloudConfigSetsTheMenuAndItsLinks() {
        ThingSecurityPreferenceGlobalUtil.set("PersonalConfig", "[{\"components\":["
                + "{\"name\":\"common\",\"items\":[{\"cellType\":\"webapp\"}]},"
                + "{\"name\":\"personal_center_menu_list_group\",\"items\":["
                + "{\"cellType\":\"personal_center_webapp\",\"title\":\"Web app\",\"link\":\"thingSmart://flutter_route?flutter_path=/webapp\"},"
                + "{\"cellType\":\"my_service\",\"title\":\"My service\",\"link\":\"thingSmart://flutter_route?flutter_path=/service\"}]}]}]");
        RecyclerView list = openTab();

        // The welfare entry the merger adds and the cells not in this build are left out.
        assertEquals(List.of("personal_center_webapp Web app", "my_service My service", "personal_center_skin_footer"), rows(list));

        list.getChildAt(0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(NativeFlutterRouteActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("/webapp", opened.getStringExtra("flutter_path"));
        list.getChildAt(1).performClick();
        assertEquals("/service", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("flutter_path"));
    }

    @Test
    public void withoutConfigTheBundledMenuShows() {
        // The web app row shows only when a config or the local flag asks for it.
        assertEquals(List.of("personal_center_protect_setting Security modes", "personal_center_skin_footer"), rows(openTab()));
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void aPadInLandscapeHidesTheSecurityModesRow() {
        assertEquals(List.of("personal_center_skin_footer"), rows(openTab()));
    }
}
