/*
 * A new room of a family, with the usual room names to pick from; Save adds the room and goes back
 * to the rooms (a room is renamed in its settings, RoomSettingActivity).
 */
package com.calverex.smart.family.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.databinding.FamilyActivityUpdateNameBinding;
import com.calverex.smart.family.main.view.databinding.FamilyRecycleItemRoomNameBinding;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * Adds one room to the home whose id came in the intent; the list under the name field only fills
 * that field, and nothing is sent until Save is pressed.
 */
public class RoomNameActivity extends BaseActivity {
    private FamilyActivityUpdateNameBinding binding;

    /**
     * Builds the launch intent; the homeId stored here under FamilyManageActivity.EXTRA_HOME_ID is
     * what save() reads back, falling back to 0 when the extra is absent.
     */
    public static Intent intent(Context context, long homeId) {
        return new Intent(context, RoomNameActivity.class).putExtra(FamilyManageActivity.EXTRA_HOME_ID, homeId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FamilyActivityUpdateNameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();
        setTitle(getString(R.string.family_add_room));
        setDisplayHomeAsUpEnabled(androidx.appcompat.R.drawable.abc_ic_ab_back_material, null);
        setMenu(R.menu.family_menu_save, item -> {
            save();
            return true;
        });
        // The recommended names come from the family_default_rooms string array, and the adapter
        // below uses this same array for both the row text and the row count.
        String[] recommended = getResources().getStringArray(R.array.family_default_rooms);
        binding.rvRoomList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvRoomList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(FamilyRecycleItemRoomNameBinding.inflate(getLayoutInflater(), parent, false).getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                FamilyRecycleItemRoomNameBinding.bind(holder.itemView).tvDesc.setText(recommended[position]);
                // A tap copies that row's name into etRoomName, replacing whatever was typed; the
                // user can still edit it before saving.
                holder.itemView.setOnClickListener(v -> binding.etRoomName.setText(recommended[position]));
            }

            @Override
            public int getItemCount() {
                return recommended.length;
            }
        });
    }

    private void save() {
        // Surrounding spaces are dropped, so "  Kitchen " is sent as "Kitchen", while a name of
        // only spaces becomes empty and is stopped below with a toast before any request is made.
        String name = String.valueOf(binding.etRoomName.getText()).trim();
        if (name.isEmpty()) {
            Toast.makeText(this, R.string.family_room_name_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading indicator is shown before the asynchronous addRoom call and is hidden again
        // in done() on success or in failed() on error.
        showLoading();
        ThingHomeSdk.newHomeInstance(getIntent().getLongExtra(FamilyManageActivity.EXTRA_HOME_ID, 0))
                .addRoom(name, new IThingResultCallback<RoomBean>() {
                    @Override
                    public void onSuccess(RoomBean result) {
                        // The returned RoomBean is not used; closing the page is the only effect
                        // of a successful add.
                        done();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        failed(errorMessage);
                    }
                });
    }

    private void done() {
        hideLoading();
        finish();
    }

    /**
     * On error the page stays open with the typed name intact, so the user can correct it and
     * press Save again; the SDK's error message is shown as it is.
     */
    private void failed(String message) {
        hideLoading();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
