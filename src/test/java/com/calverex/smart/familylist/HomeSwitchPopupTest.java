package com.calverex.smart.familylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.main.view.activity.FamilyManageActivity;
import com.calverex.smart.familylist.api.AbsFamilyListService;
import com.calverex.smart.familylist.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import standin.cloud.CloudServer;

/**
 * The home-switch popup through the family list service: the account's families with the current
 * one checked, a tap switching the current family, and the manager row opening family management.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSwitchPopupTest {
    private JSONObject first;
    private JSONObject second;
    private FamilyManageActivity host;

    @Before
    public void addHomes() {
        CloudServer.startOnce();
        first = home("Popup Home");
        second = home("Popup Cabin");
    }

    @After
    public void removeHomes() {
        CloudServer.store().remove("home", "homeId", first.get("homeId"));
        CloudServer.store().remove("home", "homeId", second.get("homeId"));
    }

    private static JSONObject home(String name) {
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", name));
        home.put("homeId", home.get("id"));
        return home;
    }

    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** The popup's row of the family (these test's homes are listed last), or null. */
    private CheckedTextView row(String name) {
        RecyclerView list = host.findViewById(R.id.rv_func);
        if (list == null || list.getAdapter() == null) return null;
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckedTextView row = list.getChildAt(i).findViewById(R.id.ctv_family_name);
            if (name.equals(row.getText().toString())) return row;
        }
        return null;
    }

    @Test
    public void aFamilyIsChosenAndTheManagerRowOpensFamilyManagement() {
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        family.shiftCurrentFamily(first.getLongValue("homeId"), "Popup Home");
        host = Robolectric.buildActivity(FamilyManageActivity.class).setup().get();
        AbsFamilyListService popup = MicroContext.findServiceByInterface(AbsFamilyListService.class.getName());
        View anchor = host.getToolBar();

        popup.show(host, anchor);
        await(() -> row("Popup Cabin") != null && row("Popup Home").isChecked() && !row("Popup Cabin").isChecked());
        row("Popup Cabin").performClick();
        assertEquals(second.getLongValue("homeId"), family.getCurrentHomeId());
        assertEquals("Popup Cabin", family.getCurrentHomeName());
        assertNull(host.findViewById(R.id.rv_func));

        popup.show(host, anchor);
        await(() -> row("Popup Cabin") != null && row("Popup Cabin").isChecked());
        host.findViewById(R.id.rl_family_manager).performClick();
        Intent manage = shadowOf(host).getNextStartedActivity();
        assertEquals(FamilyManageActivity.class.getName(), manage.getComponent().getClassName());
        assertNull(host.findViewById(R.id.rv_func));
    }
}
