/*
 * Checks the family service that MicroContext finds by interface name, against a home added to the
 * CloudServer store. The test registers a shift observer and a detail observer, switches the
 * current family to the new home, and expects the shift observer to have been called before
 * shiftCurrentFamily returns, while the detail observer is awaited. Both observers are removed
 * before a join with a null invitation code is tried and its error code checked, and the home is
 * removed last.
 */
package com.calverex.smart.family;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;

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

import standin.cloud.CloudServer;

/** The family service of the module table: the current family, switching it, joining by code. */
@RunWith(RobolectricTestRunner.class)
public class FamilyServiceTest {
    @Test
    public void switchingTellsTheObserversAndJoiningByCodeFails() {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Cabin"));
        // The store assigns id; it is copied to homeId, the key the test shifts to and removes the
        // home by at the end.
        home.put("homeId", home.get("id"));
        AbsFamilyService service = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // Before any shift the service reports 0 as the current home id.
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
        // Details arrive later than the shift callback, so the test waits until exactly one
        // HomeBean has been delivered.
        until(() -> details.size() == 1);
        assertEquals("Cabin", details.get(0).getName());
        // The service outlives the test: its observers leave with it.
        service.unRegisterFamilyShiftObserver(shift);
        service.unregisterFamilyDetailObserver(detail);

        // A one-slot array lets the anonymous callback record its outcome; it stays null until
        // either method runs.
        String[] failure = new String[1];
        // No code joins no home, not even one that has no invitation code.
        service.joinHomeByInviteCode(null, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                failure[0] = code;
            }

            @Override
            public void onSuccess() {
                failure[0] = "joined";
            }
        });
        // Either callback ends the wait; onSuccess writes "joined", which would fail the check
        // that follows.
        until(() -> failure[0] != null);
        assertEquals("INVITATION_CODE_INVALID_OR_NOT_EXIST", failure[0]);
        CloudServer.store().remove("home", "homeId", home.get("homeId"));
    }
}
