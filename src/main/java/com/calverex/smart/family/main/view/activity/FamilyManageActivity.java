/*
 * The family management screen that the "family_manage" route opens (the home-switch popup's
 * manager row and the Me tab's family cell ask for it): the user's families (homeStatus 2: not the
 * invitations still waiting, which the home-switch popup offers), each opening its settings, and
 * "Add Family".
 */
package com.calverex.smart.family.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.databinding.FamilyActivityFamilyManageBinding;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class FamilyManageActivity extends BaseActivity {
    /**
     * Intent key for a family's id, used by every screen here. Readers fall back to 0 when it is
     * absent.
     */
    public static final String EXTRA_HOME_ID = "homeId";

    /**
     * Holds only the families shown. The adapter reads it directly, so each change must be
     * followed by a notify.
     */
    private final List<HomeBean> homes = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // simple_list_item_1's root is a TextView, which is why onBindViewHolder casts
            // itemView to TextView.
            View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // No header row, so a position is the index into homes.
            HomeBean home = homes.get(position);
            ((TextView) holder.itemView).setText(home.getName());
            // The home's id is captured at bind time and passed to the settings page.
            holder.itemView.setOnClickListener(v -> openSetting(home.getHomeId()));
        }

        @Override
        public int getItemCount() {
            return homes.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FamilyActivityFamilyManageBinding binding = FamilyActivityFamilyManageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();
        setTitle(getString(R.string.family_manage_title));
        setDisplayHomeAsUpEnabled(androidx.appcompat.R.drawable.abc_ic_ab_back_material, null);
        binding.srvFamilyList.setLayoutManager(new LinearLayoutManager(this));
        binding.srvFamilyList.setAdapter(adapter);
        // The list is not updated here. onResume lists the families again when the user comes back
        // from creating one.
        binding.tvAddFamily.setOnClickListener(v -> startActivity(new Intent(this, FamilyCreateActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listed again each time the screen shows, so a family added or renamed meanwhile appears.
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                // Cleared only once the new list arrives, so the old rows stay on screen until
                // then, and stay as they were after an error.
                homes.clear();
                for (HomeBean home : homeBeans) {
                    // Any status other than 2 is left out. Of three homes where only one has
                    // status 2, one row shows.
                    if (home.getHomeStatus() == 2) homes.add(home);
                }
                // The whole list is rebound, since rows may have been added, removed or renamed.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String error) {
                Toast.makeText(FamilyManageActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openSetting(long homeId) {
        // The settings page reads the id back with EXTRA_HOME_ID.
        startActivity(new Intent(this, FamilySettingActivity.class).putExtra(EXTRA_HOME_ID, homeId));
    }
}
