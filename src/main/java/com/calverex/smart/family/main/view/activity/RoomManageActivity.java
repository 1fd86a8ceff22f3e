/*
 * A family's rooms, opened from the family's settings with its homeId: the room list page
 * (RoomsListManagementFragment) and a tag's page over it share the page's RoomManagerViewModel.
 */
package com.calverex.smart.family.main.view.activity;

import android.os.Bundle;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.databinding.ActivityHomeRoomtagManageBinding;
import com.calverex.smart.family.roomwithtag.fragement.RoomsListManagementFragment;
import com.calverex.stencil.base.activity.BaseActivity;

public class RoomManageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityHomeRoomtagManageBinding.inflate(getLayoutInflater()).getRoot());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_room_manage, RoomsListManagementFragment.newInstance(
                            getIntent().getLongExtra(FamilyManageActivity.EXTRA_HOME_ID, 0)))
                    .commit();
        }
    }
}
