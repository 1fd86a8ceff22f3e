/*
 * Checks the rows that PanelMoreUseCaseManager builds for a device's "more" menu by flattening
 * each row list to one string and comparing it. homeLoaded seeds a home in the CloudServer store
 * and waits until that home is current with the given role, then builds the manager. Each callback
 * result is turned into text by into, queued in answers and taken one at a time by next. The admin
 * case checks that rows depending on the cloud arrive in later answers in their place, and that a
 * switch update answers with the state it was given. The member case checks which rows a role and
 * a shared device leave out.
 */
package com.calverex.smart.panel.usecase.panelmore;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.panel.usecase.panelmore.bean.ShareInfoBean;
import com.calverex.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;
import com.calverex.smart.panel.usecase.panelmore.manager.PanelMoreUseCaseManager;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.plug.empty.EmptyBean;
import com.calverex.smart.uispec.list.plug.text.TextBean;
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean;
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.CloudServer;

/** The panel "more" page's rows (PanelMoreUseCaseManager on the local source) for the user's role and the device's data. */
@RunWith(RobolectricTestRunner.class)
public class PanelMoreUseCaseTest {
    /**
     * The nanoTime suffix keeps device ids apart from other tests' rows in the one shared store,
     * so the offlineWarn and deviceShare rows keyed by devId match only this test's devices.
     */
    private final String lamp = "lamp-" + System.nanoTime();
    private final String gift = "gift-" + System.nanoTime();
    /**
     * Callback answers in arrival order; next removes from the front, so each assertion consumes
     * exactly one answer.
     */
    private final List<String> answers = new ArrayList<>();

    /** A home in which the user has the role, with the lamp (multi-control) and a device shared with the user. */
    private PanelMoreUseCaseManager homeLoaded(int role) {
        CloudServer.startOnce();
        // add returns the stored row with the id the store assigned; that id is copied into homeId
        // on the home and on each device so they are found together.
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Flat").fluentPut("role", role));
        long homeId = home.getLongValue("id");
        // The lamp carries the device_multi_control meta flag and the gift is marked isShare; the
        // admin menu below shows Multi-control for the lamp, and the gift's menu shows only its
        // sharer.
        home.fluentPut("homeId", homeId).fluentPut("deviceList", new JSONArray()
                .fluentAdd(new JSONObject().fluentPut("devId", lamp).fluentPut("name", "Lamp").fluentPut("homeId", homeId)
                        .fluentPut("meta", new JSONObject().fluentPut("device_multi_control", true)))
                .fluentAdd(new JSONObject().fluentPut("devId", gift).fluentPut("name", "Gift").fluentPut("homeId", homeId).fluentPut("isShare", true)));
        Await.homeLoaded(homeId);
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        family.shiftCurrentFamily(homeId, "Flat");
        // Shifting the home completes later, so this waits for both the current home id and the
        // role to match; otherwise getMenuList could read the role of a home left current by an
        // earlier test.
        Await.until("the current home", () -> family.getCurrentHomeId() == homeId && family.getRoleManager().getRole() == role);
        return new PanelMoreUseCaseManager(RuntimeEnvironment.getApplication());
    }

    /**
     * Adapts a function from result to text into a callback; an error becomes "error <code>", so a
     * failure arrives as a readable answer rather than leaving next waiting.
     */
    private <T> IThingResultCallback<T> into(java.util.function.Function<T, String> text) {
        return new IThingResultCallback<T>() {
            @Override public void onSuccess(T result) { answers.add(text.apply(result)); }
            @Override public void onError(String errorCode, String errorMessage) { answers.add("error " + errorCode); }
        };
    }

    /**
     * A spacer row becomes "|" and every other row is cast to TextBean for its text; a subtitle
     * row adds "=subtitle" and a switch row adds " on" or " off"; each row ends with ';'. For
     * example, an open switch row titled "Show on the home page" gives "Show on the home page
     * on;".
     */
    private static String rows(List<IUIItemBean> rows) {
        StringBuilder text = new StringBuilder();
        for (IUIItemBean row : rows) {
            if (row instanceof EmptyBean) text.append("|");
            else text.append(((TextBean) row).getText());
            if (row instanceof SubTitleClickableBean) text.append('=').append(((SubTitleClickableBean) row).getSubTitle());
            if (row instanceof SwitchTextBean) text.append(((SwitchTextBean) row).isOpen() ? " on" : " off");
            text.append(';');
        }
        return text.toString();
    }

    /**
     * Waits until any callback has answered, then consumes the oldest answer.
     */
    private String next() {
        Await.until("the answer", () -> !answers.isEmpty());
        return answers.remove(0);
    }

    @Test
    public void anAdminsDeviceMenuGetsItsOfflineReminderAndMigrationRowsWhenTheCloudAnswers() {
        PanelMoreUseCaseManager useCase = homeLoaded(2);
        CloudServer.store().add("offlineWarnSupport", new JSONObject().fluentPut("devId", lamp).fluentPut("isSupport", true));
        CloudServer.store().add("offlineWarn", new JSONObject().fluentPut("devId", lamp).fluentPut("warn", true));
        CloudServer.store().add("gatewayMigration", new JSONObject().fluentPut("devId", lamp).fluentPut("support", true));
        useCase.getMenuList(lamp, "Lamp", null, 1, into(PanelMoreUseCaseTest::rows));
        String head = "Lamp;Multi-control;Share device;Device update=Update available;Device information;Scenes and automations;"
                + "Feedback;Add to home screen;Check the device network;";
        String tail = "Device network information;Show on the home page on;Other;|;Remove device;";
        // The first answer comes without the Offline notification and Gateway migration rows, even
        // though their cloud rows are already seeded.
        assertEquals(head + tail, next());
        // each answer of the cloud adds its row in its place
        Await.untilEquals(head + "Offline notification on;Gateway migration;" + tail, () -> answers.isEmpty() ? answers : answers.get(answers.size() - 1));
        // Cleared so that the next() below reads the switch update's answer and not a leftover
        // menu answer.
        answers.clear();

        useCase.updateSwitchState(lamp, false, PanelMoreUseCaseManager.SwitchType.OFFLINE_REMIND, into((UpdateOffLineBean bean) -> "reminder " + bean.isStatus()));
        // The answer's status is the false that was sent for the lamp.
        assertEquals("reminder false", next());
    }

    @Test
    public void aMemberSeesNoAdminRowsAndASharedDeviceOnlyItsSharer() {
        PanelMoreUseCaseManager useCase = homeLoaded(0);
        useCase.getMenuList(lamp, "Lamp", null, 0, into(PanelMoreUseCaseTest::rows));
        // Against the admin menu, the member's lacks the Multi-control, Share device, Device
        // update, Offline notification and Gateway migration rows.
        assertEquals("Lamp;Device information;Scenes and automations;Feedback;Add to home screen;Check the device network;"
                + "Device network information;Show on the home page on;Other;|;Remove device;", next());

        CloudServer.store().add("deviceShare", new JSONObject().fluentPut("devId", gift).fluentPut("ownerName", "ann@example.com"));
        useCase.getMenuList(gift, "Ann", null, 0, into(PanelMoreUseCaseTest::rows));
        // The shared device's menu is only its sharer row, Other, a spacer and Remove device; the
        // subtitle is the name passed to getMenuList, not the owner account in the store.
        assertEquals("Shared by=Ann;Other;|;Remove device;", next());
        useCase.getShareDevFromInfo(gift, into((ShareInfoBean bean) -> bean.shareAccount));
        assertEquals("ann@example.com", next());
        useCase.getShareDevFromInfo(lamp, into((ShareInfoBean bean) -> bean.shareAccount));
        // The lamp has no deviceShare row, so the lookup answers through onError with NOT_FOUND.
        assertEquals("error NOT_FOUND", next());
    }
}
