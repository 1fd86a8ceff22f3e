/*
 * Robolectric tests that drive the family screens from the "family_manage" route against
 * CloudServer's store, then check both the views and the stored records. createFamily opens the
 * route, creates this test's family through the create page and returns the manage page, and most
 * tests continue from there into family settings, members, rooms and roles. A page started by a
 * click is taken from the starting activity's shadow and built with Robolectric, and every answer
 * from the cloud is awaited with until rather than asserted at once. The @After step removes each
 * home named after this test's family or "Beach House", together with its rooms, members and
 * roles, because the store is shared by other test classes.
 */
package com.calverex.smart.family;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.activity.AddMemberActivity;
import com.calverex.smart.family.main.view.activity.FamilyCreateActivity;
import com.calverex.smart.family.main.view.activity.FamilyManageActivity;
import com.calverex.smart.family.main.view.activity.FamilyPermissionManageActivity;
import com.calverex.smart.family.main.view.activity.FamilyPermissionSettingActivity;
import com.calverex.smart.family.main.view.activity.FamilyPmsSetDevOrSceneActivity;
import com.calverex.smart.family.main.view.activity.FamilySettingActivity;
import com.calverex.smart.family.main.view.activity.RoomManageActivity;
import com.calverex.smart.family.main.view.activity.RoomNameActivity;
import com.calverex.smart.family.room.RoomSettingActivity;
import com.calverex.smart.family.view.CustomAdaptiveItemView;
import com.calverex.stencil.base.activity.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.cloud.CloudServer;

/** Families, their members and rooms, from the "family_manage" route against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FamilyManagementTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * JUnit builds a new instance for each test method, so the nanoTime suffix gives each test its
     * own family name, and cloudHome(family) finds only that test's home.
     */
    private final String family = "Home " + System.nanoTime();

    @Before
    public void startCloud() {
        CloudServer.startOnce();
    }

    /** The cloud stand-in is shared by the test classes: this test's family leaves with it. */
    @After
    public void removeFamily() {
        // "Beach House" is included because the rename test and the current-family removal test
        // leave or add a home under that name; a name with no stored home is skipped by the null
        // check.
        for (String name : new String[] {family, "Beach House"}) {
            JSONObject home = cloudHome(name);
            if (home == null) continue;
            // Records keyed by homeId go first and the home record goes last, all using the homeId
            // read before any removal.
            CloudServer.store().remove("room", "homeId", home.get("homeId"));
            CloudServer.store().remove("member", "homeId", home.get("homeId"));
            CloudServer.store().remove("homeRole", "homeId", home.get("homeId"));
            CloudServer.store().remove("home", "homeId", home.get("homeId"));
        }
    }

    /** The row of the list that shows the text (scrolled to), or null. */
    private static View row(RecyclerView list, String text) {
        // Each adapter position is scrolled to and the looper is idled so RecyclerView lays out
        // that row; only attached children are searched, so a row far off screen is found only
        // once its position has been scrolled to. The first matching child wins, and a list with
        // no adapter ends the loop at once and gives null.
        for (int position = 0; list.getAdapter() != null && position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (holds(list.getChildAt(i), text)) return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text. For example, a
     * member row that shows "Grandma" and "Administrator" in two child views holds both, which the
     * member test relies on.
     */
    private static boolean holds(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The family's row of the family list, which shows it last (the cloud stand-in may hold other tests' homes). */
    private static View familyRow(FamilyManageActivity manage, String name) {
        RecyclerView list = manage.findViewById(R.id.srv_family_list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // row then walks every position from the first, so the name is matched wherever it sits; a
        // null result is what the removal and invitation tests assert.
        return row(list, name);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each click that starts a page is
     * matched by exactly one call here. The page is then built through the whole lifecycle with
     * setup.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens the page and waits for the answer of the read that its resume asks (its list hears it): an
     * answer that came after a later read's would show the list as it was before the test's change.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent, int list) {
        ActivityController<T> page = Robolectric.buildActivity(type, intent).create();
        // The flag is held in an array because the anonymous observer can only capture an
        // effectively final local.
        boolean[] answered = {false};
        ((RecyclerView) page.get().findViewById(list)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // Only onChanged marks the answer, so an adapter that reported only through item-range
            // notifications would leave the wait below unmet.
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        // These are the steps of setup() split apart so the observer is in place after create and
        // before the resume that asks for the list.
        page.start().postCreate(null).resume().visible();
        until(() -> answered[0]);
        return page;
    }

    private static void save(BaseActivity activity) {
        // performIdentifierAction returns true only when the save item is found in the toolbar
        // menu and performed, so a page without that item fails here.
        assertTrue(activity.getToolBar().getMenu().performIdentifierAction(R.id.family_action_save, 0));
    }

    private static JSONObject cloudHome(String name) {
        // Gives null when no home has the name. After a rename the home is found only under its
        // new name.
        return CloudServer.store().find("home", "name", name);
    }

    /** Opens the route's screen and creates this test's family through "Add Family". */
    private ActivityController<FamilyManageActivity> createFamily() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "family_manage")));
        // The route starts its page from the application, so the intent is taken from the
        // application's shadow rather than from an activity's.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FamilyManageActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<FamilyManageActivity> manage = open(FamilyManageActivity.class, intent, R.id.srv_family_list);

        manage.get().findViewById(R.id.tv_add_family).performClick();
        FamilyCreateActivity create = next(manage.get(), FamilyCreateActivity.class);
        RecyclerView rooms = create.findViewById(R.id.rv_room_list);
        // A family needs a name: nothing is sent without one.
        save(create);
        // The toast is read with no wait: the empty name is refused on the page before anything is
        // sent.
        assertEquals("Please enter a family name", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());

        ((EditText) create.findViewById(R.id.et_home_name)).setText(family);
        // The rooms picked here are what familyIsAddedWithThePickedRoomsAndListed later finds in
        // the stored home: five, led by "Master Bedroom".
        row(rooms, "Living Room").performClick();
        save(create);
        // The page finishes only once the cloud has answered the save, so this waits rather than
        // asserting.
        until(create::isFinishing);

        // Pausing and resuming makes the manage page read its list again. The row is awaited
        // because the answer comes back later.
        manage.pause().resume();
        until(() -> familyRow(manage.get(), family) != null);
        return manage;
    }

    @Test
    public void anInvitationStillWaitingIsNoFamilyToManage() {
        // homeStatus 1 is the state this test's name calls an invitation still waiting; the
        // accepted homes added in openCurrentFamilySetting use 2. Like every home added here, the
        // record's homeId is copied from the id the store gave it.
        JSONObject invited = CloudServer.store().add("home", new JSONObject().fluentPut("name", family + " invited").fluentPut("homeStatus", 1));
        invited.put("homeId", invited.get("id"));
        // The finally block removes the invited home even when the test fails, because
        // removeFamily removes only the family's own name and "Beach House".
        try {
            FamilyManageActivity manage = createFamily().get();
            // createFamily has already waited for the created family's row, so the list has been
            // read and a null here is not just an empty list.
            assertNull(familyRow(manage, family + " invited"));
        } finally {
            CloudServer.store().remove("home", "homeId", invited.get("homeId"));
        }
    }

    @Test
    public void familyIsAddedWithThePickedRoomsAndListed() {
        createFamily();
        List<?> rooms = cloudHome(family).getJSONArray("rooms");
        assertEquals(5, rooms.size());
        assertEquals("Master Bedroom", ((JSONObject) rooms.get(0)).getString("name"));
    }

    @Test
    public void theUserWhoAddsAFamilyManagesItsCustomRoles() {
        FamilyManageActivity manage = createFamily().get();
        AbsFamilyService service = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // The created family is made current before its settings open, and the test then expects
        // the custom-role item to be shown.
        service.shiftCurrentFamily(cloudHome(family).getLongValue("homeId"), family);
        familyRow(manage, family).performClick();
        FamilySettingActivity setting = next(manage, FamilySettingActivity.class);
        CustomAdaptiveItemView name = setting.findViewById(R.id.aiv_family_name);
        // The settings page fills in the family's name asynchronously. Waiting for the name lets
        // the visibility check that follows run without a wait of its own.
        until(() -> family.equals(name.getSubtitle()));
        assertEquals(View.VISIBLE, setting.findViewById(R.id.aiv_family_permission).getVisibility());
    }

    @Test
    public void membersAreAddedFromTheFamilySettings() {
        FamilyManageActivity manage = createFamily().get();
        familyRow(manage, family).performClick();
        // open is used here, not next, so the settings list's first read is answered before the
        // later resume asks again.
        ActivityController<FamilySettingActivity> setting = open(FamilySettingActivity.class,
                shadowOf(manage).getNextStartedActivity(), R.id.rcv_family_setting);
        CustomAdaptiveItemView name = setting.get().findViewById(R.id.aiv_family_name);
        until(() -> family.equals(name.getSubtitle()));
        // "5 rooms" comes from the five rooms stored when the family was created.
        assertEquals("5 rooms", ((CustomAdaptiveItemView) setting.get().findViewById(R.id.aiv_room_manage)).getSubtitle());

        setting.get().findViewById(R.id.tv_add_member).performClick();
        AddMemberActivity add = next(setting.get(), AddMemberActivity.class);
        ((EditText) add.findViewById(R.id.et_account)).setText("grandma@example.com");
        ((EditText) add.findViewById(R.id.et_member_name)).setText("Grandma");
        add.findViewById(R.id.rl_pick_role).performClick();
        // The role text is read right after the tap, with no wait.
        assertEquals("Administrator", ((TextView) add.findViewById(R.id.tv_addfamily_setRole)).getText().toString());
        save(add);
        until(add::isFinishing);

        setting.pause().resume();
        RecyclerView list = setting.get().findViewById(R.id.rcv_family_setting);
        until(() -> row(list, "Grandma") != null);
        // The member row shows both the name and the role, so holds finds "Administrator" in the
        // same row as "Grandma".
        assertTrue(holds(row(list, "Grandma"), "Administrator"));

        // The same account is a member once: the cloud refuses it, and the screen stays with the reason.
        setting.get().findViewById(R.id.tv_add_member).performClick();
        AddMemberActivity again = next(setting.get(), AddMemberActivity.class);
        ((EditText) again.findViewById(R.id.et_account)).setText("grandma@example.com");
        save(again);
        // The refusal comes back from the cloud, so the toast is awaited rather than read at once.
        until(() -> "grandma@example.com is already a member".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void familyIsRenamedThenRemoved() {
        ActivityController<FamilyManageActivity> manage = createFamily();
        familyRow(manage.get(), family).performClick();
        FamilySettingActivity setting = next(manage.get(), FamilySettingActivity.class);
        CustomAdaptiveItemView name = setting.findViewById(R.id.aiv_family_name);
        until(() -> family.equals(name.getSubtitle()));

        name.performClick();
        // The name item opens its dialog on click, so the latest dialog is taken to be the rename
        // dialog.
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.family_name_input)).setText("Beach House");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> "Beach House".equals(name.getSubtitle()));
        // The stored record now carries the new name, which is also how removeFamily finds it
        // afterwards.
        assertEquals("Beach House", cloudHome("Beach House").getString("name"));

        setting.findViewById(R.id.tv_remove_family).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(setting::isFinishing);
        // Removal is checked in the store first; the list on the manage page is checked after it
        // reads again.
        assertNull(cloudHome("Beach House"));
        // The list, last read before the rename, showed the family under its first name until it reads again.
        manage.pause().resume();
        until(() -> familyRow(manage.get(), family) == null);
        // The list is already read by this point, so the absence of the new name is asserted
        // without a wait.
        assertNull(familyRow(manage.get(), "Beach House"));
    }

    @Test
    public void renamingTheCurrentFamilyRenamesTheCurrentFamily() {
        // Role 2 is the same role the custom-role test uses; aCommonMemberSeesNoCustomRoles uses
        // 0.
        FamilySettingActivity setting = openCurrentFamilySetting(2);
        AbsFamilyService service = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        setting.findViewById(R.id.aiv_family_name).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.family_name_input)).setText("Beach House");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The family service holds the current home's name, and the rename reaches it only once
        // the cloud has answered.
        until(() -> "Beach House".equals(service.getCurrentHomeName()));
    }

    @Test
    public void removingTheCurrentFamilyMakesAnotherOneCurrent() {
        // A second accepted home named "Beach House" gives the service another home to make
        // current. Its homeId is read back through the name lookup, and removeFamily removes it
        // afterwards.
        CloudServer.store().add("home", new JSONObject().fluentPut("name", "Beach House").fluentPut("homeStatus", 2))
                .put("homeId", cloudHome("Beach House").get("id"));
        FamilySettingActivity setting = openCurrentFamilySetting(2);
        AbsFamilyService service = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // Captured before the removal, so the wait below ends only when the current home has
        // changed.
        long removed = service.getCurrentHomeId();

        setting.findViewById(R.id.tv_remove_family).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> service.getCurrentHomeId() != removed);
        JSONObject current = CloudServer.store().find("home", "homeId", service.getCurrentHomeId());
        // Whichever home becomes current, its name in the service must match its stored record.
        assertEquals(current.getString("name"), service.getCurrentHomeName());
    }

    @Test
    public void roomsAreAddedAndRenamedInTheirSettings() {
        FamilyManageActivity manage = createFamily().get();
        familyRow(manage, family).performClick();
        FamilySettingActivity setting = next(manage, FamilySettingActivity.class);
        setting.findViewById(R.id.aiv_room_manage).performClick();
        // This page is built with setup directly, and its first read is awaited instead through
        // the "Kitchen" row, one of the rooms stored when the family was created.
        ActivityController<RoomManageActivity> rooms = Robolectric.buildActivity(RoomManageActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup();
        RecyclerView list = rooms.get().findViewById(R.id.srv_room_list);
        until(() -> row(list, "Kitchen") != null);

        // A new room takes a recommended name with a tap.
        rooms.get().findViewById(R.id.tv_add_room).performClick();
        RoomNameActivity add = next(rooms.get(), RoomNameActivity.class);
        save(add);
        // As with the family name, an empty room name is refused on the page, so the toast is read
        // at once.
        assertEquals("Please enter a room name", ShadowToast.getTextOfLatestToast());
        row(add.findViewById(R.id.rv_room_list), "Living Room").performClick();
        // Tapping a recommended name fills the name field with it.
        assertEquals("Living Room", ((EditText) add.findViewById(R.id.et_room_name)).getText().toString());
        save(add);
        until(add::isFinishing);
        rooms.pause().resume();
        until(() -> row(list, "Living Room") != null);

        // A room opens its settings, where its name is changed.
        row(list, "Kitchen").performClick();
        // The room's settings page is started asynchronously after the tap.
        // peekNextStartedActivity leaves the intent in place so that next can take it.
        until(() -> shadowOf(rooms.get()).peekNextStartedActivity() != null);
        RoomSettingActivity roomSetting = next(rooms.get(), RoomSettingActivity.class);
        CustomAdaptiveItemView name = roomSetting.findViewById(R.id.aiv_room_name);
        until(() -> "Kitchen".equals(name.getSubtitle()));
        name.performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.room_name_input)).setText("Pantry");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> "Pantry".equals(name.getSubtitle()));
        // The room settings page is finished before the rooms list is resumed, so that list reads
        // the renamed room.
        roomSetting.finish();
        rooms.pause().resume();
        // Both conditions sit in one wait so the new name and the loss of the old one are seen in
        // the same read.
        until(() -> row(list, "Pantry") != null && row(list, "Kitchen") == null);
        assertNotNull(row(list, "Living Room"));
    }

    /** This test's family, with the user in the role and a lamp, made the current family; its settings opened from the family list. */
    private FamilySettingActivity openCurrentFamilySetting(int role) {
        // A home built straight in the store, skipping the create page, carries the given role and
        // a single device. The device's devId includes the family name so the custom-role test can
        // find it in the saved permission.
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", family).fluentPut("homeStatus", 2)
                .fluentPut("role", role).fluentPut("deviceList", new JSONArray().fluentAdd(
                        new JSONObject().fluentPut("devId", "role-lamp-" + family).fluentPut("name", "Lamp"))));
        home.put("homeId", home.get("id"));
        AbsFamilyService service = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // The home is made current before the route opens, so the manage and settings pages read
        // it as the current family.
        service.shiftCurrentFamily(home.getLongValue("homeId"), family);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "family_manage")));
        // open waits for the family list's first read, so familyRow sees this home.
        FamilyManageActivity manage = open(FamilyManageActivity.class, shadowOf(app).getNextStartedActivity(), R.id.srv_family_list).get();
        familyRow(manage, family).performClick();
        FamilySettingActivity setting = next(manage, FamilySettingActivity.class);
        CustomAdaptiveItemView name = setting.findViewById(R.id.aiv_family_name);
        until(() -> family.equals(name.getSubtitle()));
        return setting;
    }

    @Test
    public void customRolesAreAddedChangedAndRemovedFromTheFamilySettings() {
        FamilySettingActivity setting = openCurrentFamilySetting(2);
        View permission = setting.findViewById(R.id.aiv_family_permission);
        assertEquals(View.VISIBLE, permission.getVisibility());
        permission.performClick();
        ActivityController<FamilyPermissionManageActivity> roles = Robolectric.buildActivity(FamilyPermissionManageActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup();
        RecyclerView roleList = roles.get().findViewById(R.id.rcvFamilyPmsList);
        // The role list is filled asynchronously; its "Add Custom Role" row shows that the read
        // has come back.
        until(() -> row(roleList, "Add Custom Role") != null);

        // A role needs a name: the cloud refuses one without, and the page stays.
        row(roleList, "Add Custom Role").performClick();
        FamilyPermissionSettingActivity role = next(roles.get(), FamilyPermissionSettingActivity.class);
        RecyclerView rows = role.findViewById(R.id.rcvPmsSet);
        assertTrue(role.getToolBar().getMenu().performIdentifierAction(R.id.family_action_save, 0));
        // Unlike the family and room names, a role with no name is sent, and it is the cloud's
        // refusal that gives this toast, so it is awaited.
        until(() -> "The role was not saved. Please check its name.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(role.isFinishing());

        row(rows, "Role Name").performClick();
        AlertDialog askName = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) askName.findViewById(R.id.family_role_name_input)).setText("Guest");
        askName.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> row(rows, "Guest") != null);

        // The role is given the family's lamp.
        row(rows, "Devices").performClick();
        // The intent is kept because the device page's result is handed back for this same
        // request.
        Intent choose = shadowOf(role).getNextStartedActivity();
        FamilyPmsSetDevOrSceneActivity devices = Robolectric.buildActivity(FamilyPmsSetDevOrSceneActivity.class, choose).setup().get();
        RecyclerView devList = devices.findViewById(R.id.rcv);
        until(() -> row(devList, "Lamp") != null);
        row(devList, "Lamp").performClick();
        // One tap on the lamp selects it, and the count reads "1 selected" with no wait.
        assertEquals("1 selected", ((TextView) devices.findViewById(R.id.tvSize)).getText().toString());
        assertTrue(devices.getToolBar().getMenu().performIdentifierAction(R.id.family_action_save, 0));
        // Pages built separately by Robolectric do not pass results to each other, so
        // receiveResult gives the role page the device page's result code and intent as its
        // activity result.
        shadowOf(role).receiveResult(choose, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
        until(() -> row(rows, "1 selected") != null);
        assertTrue(role.getToolBar().getMenu().performIdentifierAction(R.id.family_action_save, 0));
        until(role::isFinishing);
        JSONObject saved = CloudServer.store().find("homeRole", "name", "Guest");
        // The saved permission text holds the lamp's devId, which shows that the device choice
        // reached the cloud.
        assertTrue(saved.getString("permission").contains("role-lamp-" + family));

        roles.pause().resume();
        until(() -> row(roleList, "Guest") != null);

        // The role renamed, then removed.
        row(roleList, "Guest").performClick();
        FamilyPermissionSettingActivity guest = next(roles.get(), FamilyPermissionSettingActivity.class);
        RecyclerView guestRows = guest.findViewById(R.id.rcvPmsSet);
        // The reopened role already shows the lamp chosen earlier, read back from the stored role.
        assertNotNull(row(guestRows, "1 selected"));
        row(guestRows, "Role Name").performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.family_role_name_input)).setText("Nanny");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> row(guestRows, "Nanny") != null);
        // The stored role is looked up by roleId, since its name has changed.
        assertEquals("Nanny", CloudServer.store().find("homeRole", "roleId", saved.get("roleId")).getString("name"));
        row(guestRows, "Remove Role").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(guest::isFinishing);
        assertNull(CloudServer.store().find("homeRole", "roleId", saved.get("roleId")));
        roles.pause().resume();
        // The role list is read again after the removal; the removed role must be gone and the add
        // row still present.
        until(() -> row(roleList, "Nanny") == null && row(roleList, "Add Custom Role") != null);
    }

    @Test
    public void aCommonMemberSeesNoCustomRoles() {
        FamilySettingActivity setting = openCurrentFamilySetting(0);
        // With role 0 the settings page hides the custom-role item, and its visibility is read
        // with no wait.
        assertEquals(View.GONE, setting.findViewById(R.id.aiv_family_permission).getVisibility());
    }
}
