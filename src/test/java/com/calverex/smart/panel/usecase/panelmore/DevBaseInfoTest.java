/*
 * Loads a home into the cloud with a kitchen holding a lamp and a group, a hall, and a plug with
 * neither room nor icon. It then reads DevBaseInfoUseCaseManager's menu rows for a device or a
 * group. Each row is flattened to title, subtitle and data value, so one string shows the icon,
 * name and location rows together with the data flag that follows the call's boolean. A position
 * change sent through AbsDevBaseInfoService updates the location row of the moved device or group.
 */
package com.calverex.smart.panel.usecase.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.device.base.info.api.AbsDevBaseInfoService;
import com.calverex.device.base.info.api.bean.PositionChangedModel;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.panel.usecase.R;
import com.calverex.smart.panel.usecase.panelmore.manager.DevBaseInfoUseCaseManager;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.CloudServer;

/** The panel "more" page's base-info rows (configList.json's devBaseInfo) of a device or group in a loaded home. */
@RunWith(RobolectricTestRunner.class)
public class DevBaseInfoTest {
    /**
     * Ids carry System.nanoTime so rows added by other tests to the same cloud store do not match.
     */
    private final String lamp = "lamp-" + System.nanoTime();
    private final String plug = "plug-" + System.nanoTime();
    private final long groupId = System.nanoTime();

    /** A home with a kitchen (the lamp and the group) and a hall; the plug has no icon. */
    private DevBaseInfoUseCaseManager homeLoaded() {
        CloudServer.startOnce();
        // The store assigns the home's id on add; it is copied to homeId and given to the group
        // and the devices.
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Flat"));
        Object homeId = home.get("id");
        JSONObject group = new JSONObject().fluentPut("id", groupId).fluentPut("name", "Lights").fluentPut("homeId", homeId);
        home.fluentPut("homeId", homeId)
                .fluentPut("rooms", new JSONArray().fluentAdd(new JSONObject().fluentPut("roomId", 11).fluentPut("name", "Kitchen").fluentPut("groupList", new JSONArray().fluentAdd(group)))
                        .fluentAdd(new JSONObject().fluentPut("roomId", 12).fluentPut("name", "Hall")))
                .fluentPut("groupList", new JSONArray().fluentAdd(group))
                .fluentPut("deviceList", new JSONArray()
                        .fluentAdd(new JSONObject().fluentPut("devId", lamp).fluentPut("name", "Lamp").fluentPut("iconUrl", "lamp.png").fluentPut("homeId", homeId).fluentPut("roomId", 11))
                        .fluentAdd(new JSONObject().fluentPut("devId", plug).fluentPut("name", "Plug").fluentPut("homeId", homeId)));
        // Blocks until the home with that id has loaded, so the use case reads it from the loaded
        // home.
        Await.homeLoaded(((Number) homeId).longValue());
        return new DevBaseInfoUseCaseManager(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads the answer right after the call, so the callback must fire before the call returns;
     * errors are dropped, and with no success get(0) throws.
     */
    private static <T> T answer(java.util.function.Consumer<IThingResultCallback<T>> call) {
        List<T> answers = new ArrayList<>();
        call.accept(new IThingResultCallback<T>() {
            @Override public void onSuccess(T result) { answers.add(result); }
            @Override public void onError(String errorCode, String errorMessage) { }
        });
        return answers.get(0);
    }

    /**
     * Each row becomes title=subtitle value; in these tests the data value is 1 when the call
     * passed true and 0 when it passed false.
     */
    private static String rows(List<MenuBean> rows) {
        StringBuilder text = new StringBuilder();
        for (MenuBean row : rows) text.append(row.getTitle()).append('=').append(row.getSubTitle()).append(' ').append(row.getData().getValue()).append(';');
        return text.toString();
    }

    @Test
    public void aDevicesRowsShowItsIconNameAndRoom() {
        DevBaseInfoUseCaseManager useCase = homeLoaded();
        // The lamp has an icon and a room, so it gets all three rows.
        List<MenuBean> rows = answer(callback -> useCase.getDevMenuList(lamp, true, callback));
        assertEquals("Icon=lamp.png 1;Device name=Lamp 1;Device location=Kitchen 1;", rows(rows));
        // Tags are the string form of the action ids for the name and location rows.
        assertEquals(String.valueOf(R.id.action_rename), rows.get(1).getTag());
        assertEquals(String.valueOf(com.calverex.smart.base.R.id.action_dev_position), rows.get(2).getTag());
        assertTrue(answer(useCase::isSupportShowIcon));
    }

    @Test
    public void rowsFollowTheUsersRightsTheDataAndAMove() {
        DevBaseInfoUseCaseManager useCase = homeLoaded();
        // no icon, no room: no icon row, an empty position; a member may not edit
        assertEquals("Device name=Plug 0;Device location= 0;", rows(answer(callback -> useCase.getDevMenuList(plug, false, callback))));
        // A group gets an icon row even with no icon (subtitle null) and takes its room from the
        // room whose groupList holds it.
        assertEquals("Icon=null 1;Group name=Lights 1;Group location=Kitchen 1;", rows(answer(callback -> useCase.getGroupMenuList(groupId, true, callback))));
        // An id with no group answers an empty list, not an error.
        assertEquals(0, answer((IThingResultCallback<List<MenuBean>> callback) -> useCase.getGroupMenuList(groupId + 1, true, callback)).size());

        AbsDevBaseInfoService service = MicroContext.findServiceByInterface(AbsDevBaseInfoService.class.getName());
        // The lamp and the group move to the hall, the group named by groupId with a null device
        // id; the plug's move to Attic does not show in its row.
        service.notifyPositionChanged(new PositionChangedModel(lamp, "Hall", 0));
        service.notifyPositionChanged(new PositionChangedModel(null, "Hall", groupId));
        service.notifyPositionChanged(new PositionChangedModel(plug, "Attic", 0));
        // The regex drops every row before the location row.
        assertEquals("Device location=Hall 1;", rows(answer(callback -> useCase.getDevMenuList(lamp, true, callback))).replaceAll("^.*;(Device location)", "$1"));
        assertEquals("Group location=Hall 1;", rows(answer(callback -> useCase.getGroupMenuList(groupId, true, callback))).replaceAll("^.*;(Group location)", "$1"));
        assertEquals("Device name=Plug 0;Device location= 0;", rows(answer(callback -> useCase.getDevMenuList(plug, false, callback))));
    }
}
