/*
 * Opens ManageAccessoriesActivity with a device id extra over CloudServer "accessory" records and
 * waits for its list to load. The first test deletes the first accessory through the confirmation
 * dialog and checks that both the adapter and the store drop to one entry. The second test shows
 * that a device without records gets the empty view instead of the list, under a title mentioning
 * accessories.
 */
package com.calverex.smart.manage_accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.Await;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;

/** A device's accessories page, opened by its intent: the list from the cloud, and deleting one after the question. */
@RunWith(RobolectricTestRunner.class)
public class ManageAccessoriesTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Builds a map from alternating keys and values: row("name", "Keypad", "mac", "AA:01") gives
     * {name=Keypad, mac=AA:01}. An odd count throws at kv[i + 1], and a key that isn't a String
     * throws ClassCastException.
     */
    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private ManageAccessoriesActivity open(String devId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageAccessoriesActivity.class)
                .putExtra(ManageAccessoriesActivity.INTENT_DEVICE_ID, devId);
        // setup() runs the whole start-up, so the page begins loading its list here.
        return Robolectric.buildActivity(ManageAccessoriesActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheAccessoriesAndDeletesOneAfterTheQuestion() {
        CloudServer.startOnce();
        // A new device id per run keeps records from other runs out of this list.
        String devId = "lock-" + System.nanoTime();
        CloudServer.store().add("accessory", row("devId", devId, "name", "Keypad", "mac", "AA:01", "bizType", 1));
        CloudServer.store().add("accessory", row("devId", devId, "name", "Door sensor", "mac", "AA:02", "bizType", 2));
        ManageAccessoriesActivity page = open(devId);
        RecyclerView list = page.findViewById(R.id.rv_recycler_accessories);
        // The list loads asynchronously, so the test waits on the adapter's count rather than
        // checking at once.
        Await.until("two accessories", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_empty).getVisibility());
        // Both measure specs are 0, which is UNSPECIFIED, and the layout then creates the row
        // views so position 0 has a view holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The first row is the record added first.
        assertEquals("Keypad", ((TextView) first.findViewById(R.id.tv_accessory_name)).getText().toString());

        first.findViewById(R.id.tv_accessory_delete).performClick();
        // The delete click opens a dialog, taken as the latest dialog Robolectric saw and cast to
        // the AppCompat AlertDialog.
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.thing_delete_accessory_content), ((TextView) question.findViewById(android.R.id.message)).getText().toString());
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deleting goes to the cloud and then refreshes the list, so both counts are awaited
        // together.
        Await.until("one accessory left", () -> list.getAdapter().getItemCount() == 1
                && CloudServer.store().list("accessory", "devId", devId).size() == 1);
        // The keypad ("AA:01") was deleted, leaving the sensor.
        assertEquals("AA:02", CloudServer.store().list("accessory", "devId", devId).get(0).get("mac"));
    }

    @Test
    public void aDeviceWithoutAccessoriesShowsTheEmptyView() {
        CloudServer.startOnce();
        // An id with no records in the store.
        ManageAccessoriesActivity page = open("none-" + System.nanoTime());
        Await.until("the empty view", () -> page.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.rv_recycler_accessories).getVisibility());
        // The page's title mentions accessories.
        assertTrue(page.getTitle().toString().contains("accessories"));
    }
}
