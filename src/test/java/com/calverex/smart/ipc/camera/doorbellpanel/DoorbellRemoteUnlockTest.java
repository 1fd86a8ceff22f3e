/*
 * Tests the doorbell's remote unlock page and its lock binding page against locks seeded into the
 * test cloud store. Locks already bound to the doorbell go into the doorbellLock collection, and
 * locks it could bind go into doorbellBindableLock. The pages read both collections and move
 * records between them. Each test opens the pages through the router or a direct intent. It then
 * lays out their lock lists by hand so rows can be read and clicked, and removes this doorbell's
 * locks afterwards.
 */
package com.calverex.smart.ipc.camera.doorbellpanel;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorbellRemoteUnlockActivity;
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorbellRemoteUnlockBindActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.CameraSettingPagesTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;

/** The doorbell's remote unlock page (route ipc_doorbell_remote_unlock) and its lock binding page, on the cloud stand-in's locks. */
@RunWith(RobolectricTestRunner.class)
public class DoorbellRemoteUnlockTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private String doorbell;

    @After
    public void removeLocks() {
        // A test that failed before creating its doorbell has nothing to clean up.
        if (doorbell == null) return;
        // Both collections are cleared by device id, so locks that moved from bindable to bound
        // during a test are removed too.
        CloudServer.store().remove("doorbellLock", "devId", doorbell);
        CloudServer.store().remove("doorbellBindableLock", "devId", doorbell);
    }

    private void lock(String lockId, String name, String customName, boolean bound) {
        // The bound flag picks the collection. customName may be empty or null to test which name
        // the list shows.
        CloudServer.store().add(bound ? "doorbellLock" : "doorbellBindableLock", new JSONObject().fluentPut("devId", doorbell)
                .fluentPut("lockId", lockId).fluentPut("name", name).fluentPut("customName", customName));
    }

    private DoorbellRemoteUnlockActivity open() {
        // A plain activity serves as the router's starting point. The page the router starts is
        // then built from that activity's next started intent.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", doorbell);
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "ipc_doorbell_remote_unlock", extras)));
        return Robolectric.buildActivity(DoorbellRemoteUnlockActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static RecyclerView list(Activity page) {
        RecyclerView list = page.findViewById(R.id.rv_lock);
        // A RecyclerView creates no view holders until it is measured and laid out. The list is
        // laid out at an exact 1000 by 2000, so findViewHolderForAdapterPosition has rows to
        // return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static String name(Activity page, int position) {
        // Re-lays out the list on every call, so it works right after the adapter has changed.
        return ((TextView) list(page).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.door_lock_tv)).getText().toString();
    }

    private static Button button(Activity page) {
        return page.findViewById(R.id.bind_door_lock);
    }

    @Test
    public void aLockChosenOnTheBindPageIsBoundAndListed() {
        doorbell = CameraSettingPagesTest.camera("doorbell_active", true);
        lock("lock1", "Front lock", "", false);
        lock("lock2", "Back lock", "Garden gate", false);
        DoorbellRemoteUnlockActivity page = open();
        // The button turns enabled only once the page has loaded the bound locks, so the checks
        // below see the final state.
        until(() -> button(page).isEnabled());
        assertEquals(View.VISIBLE, page.findViewById(R.id.remote_unlock_ll).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.remote_lock_bind_ll).getVisibility());
        assertEquals(page.getString(R.string.ipc_settings_remote_unlock_bind), button(page).getText().toString());
        assertEquals(page.getString(R.string.ipc_settings_remote_unlock_hint, "Camera"),
                ((TextView) page.findViewById(R.id.remote_unlock_tv)).getText().toString());

        // With no lock bound the button starts the bind page for a result rather than asking a
        // question.
        button(page).performClick(); // no lock bound: the bind page
        Intent bind = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(DoorbellRemoteUnlockBindActivity.class.getName(), bind.getComponent().getClassName());
        DoorbellRemoteUnlockBindActivity bindPage = Robolectric.buildActivity(DoorbellRemoteUnlockBindActivity.class, bind).setup().get();
        // The bind page lists both bindable locks.
        until(() -> list(bindPage).getAdapter().getItemCount() == 2);
        assertEquals("Front lock", name(bindPage, 0));
        // lock1 has an empty customName and shows its name, while lock2 shows its non-empty
        // customName.
        assertEquals("Garden gate", name(bindPage, 1)); // its own name wins
        // Clicking the second row binds lock2, and the bind page finishes with RESULT_OK.
        list(bindPage).findViewHolderForAdapterPosition(1).itemView.performClick();
        until(bindPage::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bindPage).getResultCode());
        // The cloud now holds lock2 as a bound lock, with its custom name kept.
        assertEquals("Garden gate", CloudServer.store().find("doorbellLock", "lockId", "lock2").getString("customName"));

        // Handing the OK result back makes the unlock page reload. It then switches to the bound
        // view, listing the one lock with the unbind label on the button.
        shadowOf(page).receiveResult(bind, Activity.RESULT_OK, null);
        until(() -> page.findViewById(R.id.remote_lock_bind_ll).getVisibility() == View.VISIBLE);
        assertEquals(1, list(page).getAdapter().getItemCount());
        assertEquals("Garden gate", name(page, 0));
        assertEquals(page.getString(R.string.ipc_settings_remote_unlock_unbind), button(page).getText().toString());
    }

    @Test
    public void unbindingAfterTheQuestionFreesEveryBoundLock() {
        doorbell = CameraSettingPagesTest.camera("doorbell_active", true);
        lock("lock3", "Front lock", null, true);
        lock("lock4", "Back lock", null, true);
        DoorbellRemoteUnlockActivity page = open();
        // Two bound locks make the page open in its bound state with the button ready to unbind.
        until(() -> button(page).isEnabled() && list(page).getAdapter().getItemCount() == 2);

        button(page).performClick();
        // With locks bound, the button asks a question first instead of acting at once.
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // kept
        ShadowLooper.idleMainLooper();
        // Both locks are still bound after the negative answer.
        assertEquals(2, CloudServer.store().list("doorbellLock", "devId", doorbell).size());

        button(page).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive answer the page returns to its unbound view. The check below then
        // shows that every bound lock for this doorbell is gone from the cloud.
        until(() -> button(page).isEnabled() && page.findViewById(R.id.remote_unlock_ll).getVisibility() == View.VISIBLE);
        assertTrue(CloudServer.store().list("doorbellLock", "devId", doorbell).isEmpty());
        assertEquals(page.getString(R.string.ipc_settings_remote_unlock_bind), button(page).getText().toString());
    }

    @Test
    public void aLockTheCloudRefusesIsToldAndThePageStays() {
        doorbell = CameraSettingPagesTest.camera("doorbell_active", true);
        lock("lock5", "Front lock", null, false);
        // The bind page is opened directly with only the doorbell id, without going through the
        // unlock page.
        Intent bind = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DoorbellRemoteUnlockBindActivity.class)
                .putExtra("extra_camera_uuid", doorbell);
        DoorbellRemoteUnlockBindActivity bindPage = Robolectric.buildActivity(DoorbellRemoteUnlockBindActivity.class, bind).setup().get();
        until(() -> list(bindPage).getAdapter().getItemCount() == 1);
        // The lock is removed from the cloud after the list has loaded. The click therefore asks
        // to bind a lock the cloud no longer offers.
        CloudServer.store().remove("doorbellBindableLock", "lockId", "lock5"); // gone from the cloud meanwhile
        list(bindPage).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The refusal is told by a toast naming the lock id, and the page does not finish.
        until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("lock5"));
        assertFalse(bindPage.isFinishing());
    }
}
