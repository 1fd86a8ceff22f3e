/*
 * Adding a member to a family, opened by "Add Member" of the family's settings: the member's
 * account and the name shown in the family, and the role (a tap on the role row switches between
 * common member and administrator). Save adds the member and goes back to the settings.
 */
package com.calverex.smart.family.main.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.databinding.FamilyActivityAddMemberBinding;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.stencil.base.activity.BaseActivity;

public class AddMemberActivity extends BaseActivity {
    private FamilyActivityAddMemberBinding binding;
    /**
     * This is the role the member is added with: false (common member) at start, flipped by each
     * tap on the role row.
     */
    private boolean admin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FamilyActivityAddMemberBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();
        setTitle(getString(R.string.family_add_member));
        setDisplayHomeAsUpEnabled(androidx.appcompat.R.drawable.abc_ic_ab_back_material, null);
        setMenu(R.menu.family_menu_save, item -> {
            save();
            return true;
        });
        // The layout's room, scene and country rows are hidden, since this screen uses only the
        // account, the name and the role.
        binding.rlPickRoom.setVisibility(View.GONE);
        binding.rlPickScene.setVisibility(View.GONE);
        binding.tvCountryName.setVisibility(View.GONE);
        binding.tvCountryNameTip.setVisibility(View.GONE);
        // Shown once before any tap, so the row starts with the common member text.
        showRole();
        binding.rlPickRole.setOnClickListener(v -> {
            admin = !admin;
            showRole();
        });
    }

    private void showRole() {
        binding.tvAddfamilySetRole.setText(admin ? R.string.family_member_admin : R.string.family_member_common);
    }

    private void save() {
        // The account is trimmed, so an input of only spaces counts as empty and is refused with a
        // toast before any request.
        String account = String.valueOf(binding.etAccount.getText()).trim();
        if (account.isEmpty()) {
            Toast.makeText(this, R.string.family_member_account_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // A missing extra gives home id 0.
        long homeId = getIntent().getLongExtra(FamilyManageActivity.EXTRA_HOME_ID, 0);
        showLoading();
        // The name is trimmed like the account and may be empty; admin carries the role last shown
        // on the row.
        ThingHomeSdk.getMemberInstance().addMember(homeId, "", account, String.valueOf(binding.etMemberName.getText()).trim(),
                admin, new IThingDataCallback<MemberBean>() {
                    @Override
                    public void onSuccess(MemberBean result) {
                        // The loading view stays up for the whole request and is hidden on either
                        // answer; on success nothing more is shown before finish.
                        hideLoading();
                        finish();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        hideLoading();
                        // A failure keeps the screen and its input and shows the cloud's message,
                        // so the user can correct the input and save again.
                        Toast.makeText(AddMemberActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
