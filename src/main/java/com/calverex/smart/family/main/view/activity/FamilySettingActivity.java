/*
 * One family's settings, opened from the family management list with the family's homeId: its
 * name (a tap renames it), location and rooms (opening room management), its custom roles (opening
 * the role list; shown where the role manager lets the user manage the family: the current family,
 * as its administrator whose rights are not restricted), then its members, then "Add Member" and
 * "Remove Family".
 */
package com.calverex.smart.family.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.IRoleManager;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.databinding.FamilyActivityFamilySettingFullBinding;
import com.calverex.smart.family.main.view.databinding.FamilyRecycleItemSettingBottomBinding;
import com.calverex.smart.family.main.view.databinding.FamilyRecycleItemSettingHeadBinding;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class FamilySettingActivity extends BaseActivity {
    /**
     * Position 0 is the head and the last position is the bottom, with members between them.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_MEMBER = 1;
    private static final int TYPE_BOTTOM = 2;

    /**
     * Read from the intent in onCreate. It is 0 if the extra is missing.
     */
    private long homeId;
    /**
     * Null until the detail loads. Rename is ignored until then.
     */
    private HomeBean home;
    /**
     * head and bottom are single bindings whose roots serve as the views of the first and last
     * rows.
     */
    private FamilyRecycleItemSettingHeadBinding head;
    private FamilyRecycleItemSettingBottomBinding bottom;
    private final List<MemberBean> members = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemViewType(int position) {
            // Example with 3 members: 5 rows. 0 is the head, 1 to 3 are members, 4 is the bottom.
            // With no members, 0 is the head and 1 the bottom.
            return position == 0 ? TYPE_HEAD : position == members.size() + 1 ? TYPE_BOTTOM : TYPE_MEMBER;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // simple_list_item_2 provides the text1 and text2 fields set in onBindViewHolder.
            View view = viewType == TYPE_HEAD ? head.getRoot() : viewType == TYPE_BOTTOM ? bottom.getRoot()
                    : getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
            // The head and the bottom are one view each: a holder made anew takes it from the old.
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Head and bottom are set up in onCreate and by load(), so only member rows bind here.
            if (getItemViewType(position) != TYPE_MEMBER) return;
            // Position 1 maps to members[0], past the head.
            MemberBean member = members.get(position - 1);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(member.getName());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(
                    member.isAdmin() ? R.string.family_member_admin : R.string.family_member_common);
        }

        @Override
        public int getItemCount() {
            return members.size() + 2;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeId = getIntent().getLongExtra(FamilyManageActivity.EXTRA_HOME_ID, 0);
        FamilyActivityFamilySettingFullBinding binding = FamilyActivityFamilySettingFullBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();
        setTitle(getString(R.string.family_setting_title));
        setDisplayHomeAsUpEnabled(androidx.appcompat.R.drawable.abc_ic_ab_back_material, null);

        binding.rcvFamilySetting.setLayoutManager(new LinearLayoutManager(this));
        head = FamilyRecycleItemSettingHeadBinding.inflate(getLayoutInflater(), binding.rcvFamilySetting, false);
        // The permission row starts hidden. load() shows it only when the role checks pass.
        head.aivBasicInfo.setVisibility(View.GONE);
        head.aivElectricityPrice.setVisibility(View.GONE);
        head.aivFamilyPermission.setVisibility(View.GONE);
        // Its text is set once here with an empty value.
        head.aivFamilyPermission.setText(getString(R.string.family_role_manage), "");
        head.aivFamilyPermission.setOnClickListener(v -> startActivity(
                new Intent(this, FamilyPermissionManageActivity.class).putExtra(FamilyManageActivity.EXTRA_HOME_ID, homeId)));
        // The location row has no click action, so its arrow is hidden.
        head.aivFamilyLocation.hideArrow();
        head.aivRoomManage.setOnClickListener(v -> startActivity(
                new Intent(this, RoomManageActivity.class).putExtra(FamilyManageActivity.EXTRA_HOME_ID, homeId)));
        bottom = FamilyRecycleItemSettingBottomBinding.inflate(getLayoutInflater(), binding.rcvFamilySetting, false);
        bottom.rlTransferFamily.setVisibility(View.GONE);
        bottom.tvLeaveFamily.setVisibility(View.GONE);
        // Dismissing the family asks for confirmation first.
        bottom.tvRemoveFamily.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.family_remove_confirm)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.family_remove, (dialog, which) -> remove())
                .show());
        head.aivFamilyName.setOnClickListener(v -> rename());
        bottom.tvAddMember.setOnClickListener(v -> startActivity(
                new Intent(this, AddMemberActivity.class).putExtra(FamilyManageActivity.EXTRA_HOME_ID, homeId)));

        // The adapter is set last: getItemCount is at least 2, so the head and bottom rows are
        // created at once and need both bindings to exist.
        binding.rcvFamilySetting.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again each time the screen shows, so rooms and members added meanwhile appear.
        load();
        // Runs alongside load(). The two callbacks update separate parts and do not depend on each
        // other.
        ThingHomeSdk.getMemberInstance().queryMemberList(homeId, new IThingDataCallback<List<MemberBean>>() {
            @Override
            public void onSuccess(List<MemberBean> result) {
                // Replaced only on success. After an error the earlier members stay shown.
                members.clear();
                members.addAll(result);
                // Everything rebinds, since a change in member count also moves the bottom row.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                toast(errorMessage);
            }
        });
    }

    private void load() {
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean home) {
                // Kept for rename(), which reuses its name, coordinates and geo name.
                FamilySettingActivity.this.home = home;
                head.aivFamilyName.setText(getString(R.string.family_name), home.getName());
                head.aivFamilyLocation.setText(getString(R.string.family_location), home.getGeoName());
                head.aivRoomManage.setText(getString(R.string.family_room_manage),
                        getResources().getQuantityString(R.plurals.family_room_count, home.getRooms().size(), home.getRooms().size()));
                // The family service is looked up by its interface's class name.
                AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
                IRoleManager roles = family.getRoleManager();
                // Shown only when this family is the current home, the user is at least admin, and
                // admin is not restricted. The role checks take no homeId, so settings of a family
                // other than the current one hide the row even for its admin.
                head.aivFamilyPermission.setVisibility(family.getCurrentHomeId() == homeId
                        && roles.isAtLeastAdmin() && !roles.isAdminRestricted() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                toast(errorMsg);
            }
        });
    }

    private void rename() {
        // A tap before the detail arrives does nothing.
        if (home == null) return;
        EditText name = new EditText(this);
        name.setId(R.id.family_name_input);
        name.setText(home.getName());
        new AlertDialog.Builder(this)
                .setTitle(R.string.family_name)
                .setView(name)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.family_save, (dialog, which) -> {
                    // Trimmed, so spaces alone count as empty. The dialog has closed by now, so an
                    // empty name means tapping the row again.
                    String text = name.getText().toString().trim();
                    if (text.isEmpty()) {
                        toast(getString(R.string.family_name_empty));
                        return;
                    }
                    // Only the name changes. The stored coordinates and geo name are sent back as
                    // they were.
                    ThingHomeSdk.newHomeInstance(homeId).updateHome(text, home.getLon(), home.getLat(), home.getGeoName(),
                            new IResultCallback() {
                                @Override
                                public void onError(String code, String error) {
                                    toast(error);
                                }

                                @Override
                                public void onSuccess() {
                                    // The detail is read again so the head shows the new name.
                                    load();
                                }
                            });
                })
                .show();
    }

    private void remove() {
        // The loading indicator stays up until one of the two callbacks hides it.
        showLoading();
        ThingHomeSdk.newHomeInstance(homeId).dismissHome(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                hideLoading();
                toast(error);
            }

            @Override
            public void onSuccess() {
                hideLoading();
                // Returns to the management list, which lists the families again on resume.
                finish();
            }
        });
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
