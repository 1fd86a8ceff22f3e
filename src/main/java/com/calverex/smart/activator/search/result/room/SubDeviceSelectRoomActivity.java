/*
 * The screen the "activator-search-result" route opens instead of the plain result when the added
 * sub-devices may be put in rooms (is_sub_devices_support_room): the devices added and the current
 * home's rooms as tags (BindRoomItemAdapter, one chosen at a time). Done (primary) puts the devices
 * in the room chosen, if any, and closes once they are in (a failure is shown and the screen
 * stays); Skip (secondary) closes, leaving them where they are.
 */
package com.calverex.smart.activator.search.result.room;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean;
import com.calverex.smart.activator.search.result.ui.adapter.BindRoomItemAdapter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.activator.search.result.util.RelationBean;
import com.tuya.smart.activator_skt_api.bean.TyActivatorSubRelationBean;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the device ids and the room tags as fields and hands itself to
 * SubDeviceSelectRoomClickListener for both buttons. That listener calls back into the static
 * click methods with this instance. The room choice is read from each RelationBean's isChoose
 * flag.
 */
public class SubDeviceSelectRoomActivity extends AppCompatActivity {

    /**
     * Only devices with a non-null success id land here, so a device without one is listed by name
     * but never moved.
     */
    private final List<String> devIds = new ArrayList<>();
    /**
     * Filled later by the home detail callback. The adapter is given this same list object, so
     * notifyDataSetChanged after adding is enough to show the rooms.
     */
    private final List<RelationBean> rooms = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_activity_sub_device_select_room);
        List<String> names = new ArrayList<>();
        // Anything other than a List under display_device_list leaves both lists empty. The
        // unchecked cast assumes its elements are ThingDisplayActiveBean.
        Object list = getIntent().getSerializableExtra("display_device_list");
        if (list instanceof List) {
            for (ThingDisplayActiveBean device : (List<ThingDisplayActiveBean>) list) {
                names.add(device.getDeviceName());
                if (device.getSuccessDevId() != null) devIds.add(device.getSuccessDevId());
            }
        }
        ((ListView) findViewById(R.id.lv_devices)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        RecyclerView roomList = findViewById(R.id.rv_rooms);
        roomList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        BindRoomItemAdapter adapter = new BindRoomItemAdapter(this, rooms);
        roomList.setAdapter(adapter);
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // With no family service, or a home id of 0, the room list stays empty, and Done then just
        // closes.
        if (family != null && family.getCurrentHomeId() != 0) {
            ThingHomeSdk.newHomeInstance(family.getCurrentHomeId()).getHomeDetail(new IThingHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean home) {
                    for (RoomBean room : home.getRooms()) {
                        rooms.add(new RelationBean(new TyActivatorSubRelationBean(room.getRoomId(), room.getName()), false));
                    }
                    adapter.notifyDataSetChanged();
                }

                // A failed home lookup is ignored, and the room strip stays empty.
                @Override
                public void onError(String errorCode, String errorMsg) {
                }
            });
        }
        findViewById(R.id.btn_done).setOnClickListener(new SubDeviceSelectRoomClickListener(this, 0));
        findViewById(R.id.btn_skip).setOnClickListener(new SubDeviceSelectRoomClickListener(this, 1));
    }

    /** Done: the devices go into the room chosen, if any. */
    static void onPrimaryClick(SubDeviceSelectRoomActivity activity, View view) {
        // One-element arrays let the anonymous callbacks change the count and the flag, which
        // captured plain locals cannot do.
        final int[] pending = {0};
        final boolean[] failed = {false};
        // Each chosen room adds one pending call per device. With 3 devices and 1 room chosen,
        // pending starts at 3.
        for (RelationBean room : activity.rooms) {
            if (room.isChoose()) pending[0] += activity.devIds.size();
        }
        // There is nothing to move, either because no room is chosen or because there are no
        // device ids, so the screen closes at once.
        if (pending[0] == 0) {
            activity.finish();
            return;
        }
        for (RelationBean room : activity.rooms) {
            if (!room.isChoose()) continue;
            for (String devId : activity.devIds) {
                ThingHomeSdk.newRoomInstance(room.getBean().getId()).addDevice(devId, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        // After any failure the success path no longer finishes, so the screen
                        // stays open with the error toast shown.
                        failed[0] = true;
                        pending[0]--;
                        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess() {
                        // Finishes only on the call that brings pending to 0 with no failure seen.
                        // For 3 devices, the third success closes the screen.
                        if (--pending[0] == 0 && !failed[0]) activity.finish();
                    }
                });
            }
        }
    }

    /** Skip. */
    static void onSecondaryClick(SubDeviceSelectRoomActivity activity, View view) {
        activity.finish();
    }
}
