package com.calverex.smart.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.calverex.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.api.IResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.cloud.CloudServer;

/** The family service of the module table: the current family, switching it, joining by code. */
@RunWith(RobolectricTestRunner.class)
public class FamilyServiceTest {
    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void switchingTellsTheObserversAndJoiningByCodeFails() {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Cabin"));
        home.put("homeId", home.get("id"));
        AbsFamilyService service = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        assertEquals(0, service.getCurrentHomeId());

        List<String> shifts = new ArrayList<>();
        List<HomeBean> details = new ArrayList<>();
        OnFamilyChangeObserver shift = (id, name) -> shifts.add(id + " " + name);
        OnFamilyDetailObserver detail = details::add;
        service.registerFamilyShiftObserver(shift);
        service.registerFamilyDetailObserver(detail);
        service.shiftCurrentFamily(home.getLongValue("homeId"), "Cabin");
        assertEquals(List.of(home.get("homeId") + " Cabin"), shifts);
        assertEquals(home.getLongValue("homeId"), service.getCurrentHomeId());
        assertEquals("Cabin", service.getCurrentHomeName());
        await(() -> details.size() == 1);
        assertEquals("Cabin", details.get(0).getName());
        // The service outlives the test: its observers leave with it.
        service.unRegisterFamilyShiftObserver(shift);
        service.unregisterFamilyDetailObserver(detail);

        String[] failure = new String[1];
        service.joinHomeByInviteCode("NOPE", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                failure[0] = code;
            }

            @Override
            public void onSuccess() {
                failure[0] = "joined";
            }
        });
        await(() -> failure[0] != null);
        assertEquals("INVALID_INVITE_CODE", failure[0]);
        CloudServer.store().remove("home", "homeId", home.get("homeId"));
    }
}
