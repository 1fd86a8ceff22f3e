/*
 * The devices of a room (the room_setting_dev route that the room settings' devices row opens:
 * homeId, roomId, roomName): the names of the home's devices placed in the room, or the empty view
 * when it has none.
 */
package com.calverex.smart.family.room;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.main.view.databinding.FamilyActivityRoomDevSettingBinding;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the devices of one room by name, read from the home detail once when the page is created;
 * the page has no edit actions.
 */
public class RoomDevSettingActivity extends BaseActivity {
    /**
     * This is the backing list of the adapter below, and only the home-detail callback changes it;
     * each change must be followed by notifyDataSetChanged because the adapter reads the list
     * directly.
     */
    private final List<DeviceBean> devices = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The root of simple_list_item_1 is a single TextView, which is why binding casts
            // itemView to TextView.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(devices.get(position).getName());
        }

        @Override
        public int getItemCount() {
            return devices.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras read as 0, and the filter below compares each device against this roomId.
        long homeId = getIntent().getLongExtra("homeId", 0);
        long roomId = getIntent().getLongExtra("roomId", 0);
        FamilyActivityRoomDevSettingBinding binding = FamilyActivityRoomDevSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();
        setTitle(getIntent().getStringExtra("roomName"));
        setDisplayHomeAsUpEnabled(androidx.appcompat.R.drawable.abc_ic_ab_back_material, null);
        binding.rcvRoomSetting.setLayoutManager(new LinearLayoutManager(this));
        binding.rcvRoomSetting.setAdapter(adapter);
        // The home detail is fetched asynchronously, so the results arrive in the callback after
        // onCreate returns.
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean home) {
                // The list is cleared first so that a repeated success replaces the rows rather
                // than appending to them.
                devices.clear();
                // For example, with roomId 12 and devices A in room 12 and B in room 7, only A is
                // kept.
                for (DeviceBean device : home.getDeviceList()) {
                    if (device.getRoomId() == roomId) devices.add(device);
                }
                adapter.notifyDataSetChanged();
                // The empty view shows when no device of the home is in this room and is hidden
                // otherwise.
                binding.rlEmptyView.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // On error only a toast is shown; the list and the empty view keep their previous
                // state.
                Toast.makeText(RoomDevSettingActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
