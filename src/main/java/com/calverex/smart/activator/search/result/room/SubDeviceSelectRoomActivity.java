/*
 * The screen the "activator-search-result" route opens instead of the plain result when the added
 * sub-devices may be put in rooms (is_sub_devices_support_room): the devices added, with Done
 * (primary) and Skip (secondary), both of which close it. Choosing the rooms themselves is the
 * family part's room list.
 */
package com.calverex.smart.activator.search.result.room;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean;

import java.util.ArrayList;
import java.util.List;

public class SubDeviceSelectRoomActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_activity_sub_device_select_room);
        List<String> names = new ArrayList<>();
        Object list = getIntent().getSerializableExtra("display_device_list");
        if (list instanceof List) {
            for (ThingDisplayActiveBean device : (List<ThingDisplayActiveBean>) list) names.add(device.getDeviceName());
        }
        ((ListView) findViewById(R.id.lv_devices)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        findViewById(R.id.btn_done).setOnClickListener(new SubDeviceSelectRoomClickListener(this, 0));
        findViewById(R.id.btn_skip).setOnClickListener(new SubDeviceSelectRoomClickListener(this, 1));
    }

    /** Done: the devices stay where they were added. */
    static void onPrimaryClick(SubDeviceSelectRoomActivity activity, View view) {
        activity.finish();
    }

    /** Skip. */
    static void onSecondaryClick(SubDeviceSelectRoomActivity activity, View view) {
        activity.finish();
    }
}
