/*
 * The search result screen that the "activator-search-result" route opens (SearchResultApp): one
 * row per device of the display list it is handed (display_device_list), with its name, its room
 * and where its adding stands.
 */
package com.calverex.smart.activator.search.result.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean;
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultActivity extends AppCompatActivity {
    static final String EXTRA_DISPLAY_DEVICE_LIST = "display_device_list";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_activity_search_result);
        ListView list = findViewById(R.id.lv_devices);
        list.setAdapter(new SimpleAdapter(this, rows(displayList()), android.R.layout.simple_list_item_2,
                new String[]{"name", "state"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @SuppressWarnings("unchecked")
    List<ThingDisplayActiveBean> displayList() {
        Object list = getIntent().getSerializableExtra(EXTRA_DISPLAY_DEVICE_LIST);
        return list instanceof List ? (List<ThingDisplayActiveBean>) list : new ArrayList<>();
    }

    private List<Map<String, String>> rows(List<ThingDisplayActiveBean> devices) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (ThingDisplayActiveBean device : devices) {
            Map<String, String> row = new HashMap<>();
            row.put("name", device.getDeviceName());
            String room = device.getDeviceRoomName() == null ? "" : device.getDeviceRoomName() + " · ";
            row.put("state", room + getString(stateText(device.getDeviceState())));
            rows.add(row);
        }
        return rows;
    }

    private static int stateText(ThingDeviceStateEnum state) {
        switch (state) {
            case DEVICE_COMPLETE_STATE:
                return R.string.activator_state_added;
            case DEVICE_FAIL_STATE:
            case DEVICE_RETRY_STATE:
            case DEVICE_WIFI_RETRY_STATE:
                return R.string.activator_state_failed;
            case DEVICE_LOADING_STATE:
            case DEVICE_PROCESS_STATE:
            case DEVICE_PROCESSING_STATE:
                return R.string.activator_state_adding;
            default:
                return R.string.activator_state_to_add;
        }
    }
}
