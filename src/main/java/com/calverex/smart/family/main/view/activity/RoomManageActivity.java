/*
 * A family's rooms, opened from the family's settings with its homeId: each room opens its settings
 * (the room_setting route), and "Add Room" a new room.
 */
package com.calverex.smart.family.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.databinding.FamilyActivityRoomManageBinding;
import com.calverex.smart.family.main.view.databinding.FamilyRecycleItemRoomNameBinding;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RoomManageActivity extends BaseActivity {
    private long homeId;
    private final List<RoomBean> rooms = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(FamilyRecycleItemRoomNameBinding.inflate(getLayoutInflater(), parent, false).getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RoomBean room = rooms.get(position);
            FamilyRecycleItemRoomNameBinding.bind(holder.itemView).tvDesc.setText(room.getName());
            holder.itemView.setOnClickListener(v -> {
                Bundle params = new Bundle();
                params.putLong("homeId", homeId);
                params.putLong("roomId", room.getRoomId());
                UrlRouter.execute(UrlRouter.makeBuilder(RoomManageActivity.this, "room_setting", params));
            });
        }

        @Override
        public int getItemCount() {
            return rooms.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeId = getIntent().getLongExtra(FamilyManageActivity.EXTRA_HOME_ID, 0);
        FamilyActivityRoomManageBinding binding = FamilyActivityRoomManageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();
        setTitle(getString(R.string.family_room_manage));
        setDisplayHomeAsUpEnabled(androidx.appcompat.R.drawable.abc_ic_ab_back_material, null);
        binding.srvRoomList.setLayoutManager(new LinearLayoutManager(this));
        binding.srvRoomList.setAdapter(adapter);
        binding.tvAddRoom.setOnClickListener(v -> startActivity(RoomNameActivity.intent(this, homeId)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean home) {
                rooms.clear();
                rooms.addAll(home.getRooms());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                Toast.makeText(RoomManageActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
