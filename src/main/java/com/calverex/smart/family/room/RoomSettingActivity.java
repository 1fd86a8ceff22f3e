/*
 * The page of a room's settings (the room_setting route: homeId, roomId): its fragments (the
 * settings, then the room's tag) share the page's RoomSettingViewModel.
 */
package com.calverex.smart.family.room;

import android.os.Bundle;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.databinding.ActivityHomeRoomSettingBinding;
import com.calverex.smart.family.room.fragment.RoomSettingFragment;
import com.calverex.stencil.base.activity.BaseActivity;

public class RoomSettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityHomeRoomSettingBinding.inflate(getLayoutInflater()).getRoot());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_room_setting, RoomSettingFragment.newInstance(
                            getIntent().getLongExtra(RoomSettingFragment.EXTRA_HOME_ID, 0),
                            getIntent().getLongExtra(RoomSettingFragment.EXTRA_ROOM_ID, 0)))
                    .commit();
        }
    }
}
