/*
 * Drives the home-switch popup, looked up as a service and shown over a FamilyManageActivity. Each
 * test makes the first home the current family, builds the host, shows the popup anchored to the
 * host's toolbar, finds rows by their exact text and taps them. It then checks the family
 * service's current home and whether the popup's list is gone. Invited homes carry homeStatus 1
 * and are listed with an " (invitation waiting)" suffix; answer() wraps tapping such a row and
 * pressing a dialog button. Homes made by home() and invited() are removed after each test.
 */
package com.calverex.smart.familylist;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;

/**
 * The home-switch popup through the family list service: the account's families with the current
 * one checked, a tap switching the current family, and the manager row opening family management;
 * a family the account is invited to, marked as such, whose tap offers to join it or decline it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSwitchPopupTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private JSONObject first;
    private JSONObject second;
    /**
     * Built in each test after the current family is set; the popup is shown over it, and its
     * views are searched for the popup's list.
     */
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

    /** A family another account invites this one to (the cloud's pending row). */
    private JSONObject invited(String name) {
        // homeStatus 1 is what these tests use to make a home pending, and the row then carries
        // the invitation suffix.
        JSONObject home = home(name).fluentPut("homeStatus", 1);
        invitations.add(home);
        return home;
    }

    /**
     * JUnit builds a new instance for each test, so the list holds only the invitations of the
     * running test.
     */
    private final java.util.List<JSONObject> invitations = new java.util.ArrayList<>();

    @After
    public void removeInvitations() {
        for (JSONObject home : invitations) CloudServer.store().remove("home", "homeId", home.get("homeId"));
    }

    /** Taps the family's row in the popup and answers the invitation dialog it opens. */
    private void answer(AbsFamilyListService popup, String row, int button) {
        popup.show(host, host.getToolBar());
        // The row is looked up by its suffixed label, which an invited home shows until it is
        // joined.
        until(() -> row(row + " (invitation waiting)") != null);
        row(row + " (invitation waiting)").performClick();
        // The tap opens the dialog; it is taken as the latest dialog and must be showing before a
        // button is pressed.
        AlertDialog invitation = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(invitation.isShowing());
        invitation.getButton(button).performClick();
        // Idling lets the answer's work run on the main looper before the caller checks its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONObject home(String name) {
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", name));
        home.put("homeId", home.get("id"));
        return home;
    }

    /** The popup's row of the family (these test's homes are listed last), or null. */
    private CheckedTextView row(String name) {
        RecyclerView list = host.findViewById(R.id.rv_func);
        // Null means the popup is not shown or not yet filled, so callers can poll this method.
        if (list == null || list.getAdapter() == null) return null;
        // Scrolling to the last item brings this test's homes into the laid-out children, which
        // are all that getChildCount covers.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckedTextView row = list.getChildAt(i).findViewById(R.id.ctv_family_name);
            // Matching is exact, so "Invited Loft" finds the joined row but not the pending
            // "Invited Loft (invitation waiting)".
            if (name.equals(row.getText().toString())) return row;
        }
        return null;
    }

    @Test
    public void aFamilyIsChosenAndTheManagerRowOpensFamilyManagement() {
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // The test starts with Popup Home as current, so its row is the one checked.
        family.shiftCurrentFamily(first.getLongValue("homeId"), "Popup Home");
        host = Robolectric.buildActivity(FamilyManageActivity.class).setup().get();
        AbsFamilyListService popup = MicroContext.findServiceByInterface(AbsFamilyListService.class.getName());
        View anchor = host.getToolBar();

        popup.show(host, anchor);
        // The wait covers both the list loading and the check marks: Home checked, Cabin not.
        until(() -> row("Popup Cabin") != null && row("Popup Home").isChecked() && !row("Popup Cabin").isChecked());
        row("Popup Cabin").performClick();
        // The switch takes effect at once: the service's current id and name are already Cabin's
        // when read.
        assertEquals(second.getLongValue("homeId"), family.getCurrentHomeId());
        assertEquals("Popup Cabin", family.getCurrentHomeName());
        // rv_func is gone, so choosing a family closes the popup.
        assertNull(host.findViewById(R.id.rv_func));

        popup.show(host, anchor);
        until(() -> row("Popup Cabin") != null && row("Popup Cabin").isChecked());
        // The manager row opens family management and also closes the popup; the started intent is
        // taken from the host.
        host.findViewById(R.id.rl_family_manager).performClick();
        Intent manage = shadowOf(host).getNextStartedActivity();
        assertEquals(FamilyManageActivity.class.getName(), manage.getComponent().getClassName());
        assertNull(host.findViewById(R.id.rv_func));
    }

    @Test
    public void anInvitedFamilyIsJoinedAndAnotherDeclined() {
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        family.shiftCurrentFamily(first.getLongValue("homeId"), "Popup Home");
        JSONObject loft = invited("Invited Loft");
        JSONObject barn = invited("Invited Barn");
        host = Robolectric.buildActivity(FamilyManageActivity.class).setup().get();
        AbsFamilyListService popup = MicroContext.findServiceByInterface(AbsFamilyListService.class.getName());

        // Accepting the Loft invitation makes it the current family, but not at once, hence the
        // wait.
        answer(popup, "Invited Loft", DialogInterface.BUTTON_POSITIVE);
        until(() -> family.getCurrentHomeId() == loft.getLongValue("homeId"));
        assertEquals("Invited Loft", family.getCurrentHomeName());
        popup.show(host, host.getToolBar());
        // Shown again, the joined Loft row has lost the invitation suffix and is checked.
        until(() -> row("Invited Loft") != null && row("Invited Loft").isChecked());
        // Tapping the manager row closes the popup, so answer() can show it afresh for Barn.
        host.findViewById(R.id.rl_family_manager).performClick();

        answer(popup, "Invited Barn", DialogInterface.BUTTON_NEGATIVE);
        // Declining removes Barn from the store, and the current family stays Loft.
        until(() -> CloudServer.store().find("home", "homeId", barn.get("homeId")) == null);
        assertEquals(loft.getLongValue("homeId"), family.getCurrentHomeId());
    }

    @Test
    public void anInvitationWithdrawnMeanwhileIsNotJoined() {
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        family.shiftCurrentFamily(first.getLongValue("homeId"), "Popup Home");
        JSONObject loft = invited("Withdrawn Loft");
        host = Robolectric.buildActivity(FamilyManageActivity.class).setup().get();
        AbsFamilyListService popup = MicroContext.findServiceByInterface(AbsFamilyListService.class.getName());

        popup.show(host, host.getToolBar());
        until(() -> row("Withdrawn Loft (invitation waiting)") != null);
        row("Withdrawn Loft (invitation waiting)").performClick();
        AlertDialog invitation = (AlertDialog) ShadowDialog.getLatestDialog();
        // The status leaves 1 while the dialog is open, so the accept that follows is expected to
        // be refused with the cloud's message, leaving Popup Home as the current family.
        loft.put("homeStatus", 2);
        invitation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> "no invitation to this home".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(first.getLongValue("homeId"), family.getCurrentHomeId());
    }
}
