/*
 * Edits which scenes belong to one room: a presenter, built with this activity as its view and a
 * RoomSceneManagentViewModel, loads the room's scenes and the other scenes and hands both lists to
 * updateData, which fills the adapter. The adapter reports changes through showEmpty, and Save
 * sends the adapter's room scenes back through the presenter with the homeId and roomId read at
 * start. closePage ends the page with RESULT_OK, and showErrorMsg shows errors as toasts.
 */
package com.calverex.smart.family.room;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.databinding.ActivityRoomSettingSceneManagerBinding;
import com.calverex.smart.family.room.adpter.RoomSceneManagentAdapter;
import com.calverex.smart.family.room.iview.IRoomSceneManagentView;
import com.calverex.smart.family.room.presenter.RoomSceneManagentPresenter;
import com.calverex.smart.family.room.viewmodel.RoomSceneManagentViewModel;
import com.calverex.smart.home.sdk.bean.RoomInfoBean;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.List;

/**
 * The scenes a room shows (the room_setting_scene route: homeId, roomId, roomName): the room's
 * scenes, then the home's other manual scenes; a row moves between the two, Save keeps the room's.
 */
public class RoomSceneManagentActivity extends BaseActivity implements IRoomSceneManagentView {
    private long homeId;
    private long roomId;
    private ActivityRoomSettingSceneManagerBinding binding;
    private RoomSceneManagentPresenter presenter;
    private final RoomSceneManagentAdapter adapter = new RoomSceneManagentAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeId = getIntent().getLongExtra("homeId", 0);
        roomId = getIntent().getLongExtra("roomId", 0);
        binding = ActivityRoomSettingSceneManagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();
        setTitle(getIntent().getStringExtra("roomName"));
        // The back arrow and Save are both handed to RoomSceneManagementClickListener, told apart
        // by the codes 0 and 1.
        setDisplayHomeAsUpEnabled(androidx.appcompat.R.drawable.abc_ic_ab_back_material, new RoomSceneManagementClickListener(this, 0));
        View.OnClickListener save = new RoomSceneManagementClickListener(this, 1);
        setMenu(R.menu.family_menu_save, item -> {
            // The menu item passes the toolbar as the clicked view because the listener expects a
            // View.
            save.onClick(binding.toolbar);
            return true;
        });
        // The listener is registered before any data arrives, so each change the adapter reports
        // checks the empty view against the current item count.
        adapter.setOnChanged(this::showEmpty);
        binding.rcvRoomScene.setLayoutManager(new LinearLayoutManager(this));
        binding.rcvRoomScene.setAdapter(adapter);
        presenter = new RoomSceneManagentPresenter(this, this, new ViewModelProvider(this).get(RoomSceneManagentViewModel.class));
        presenter.getRoomSceneList(homeId, roomId);
    }

    static void onNavigationClick(RoomSceneManagentActivity activity, View view) {
        activity.finish();
    }

    /**
     * Saves the adapter's current room scenes, including rows the user moved, for the homeId and
     * roomId read from the intent.
     */
    static void onActionClick(RoomSceneManagentActivity activity, View view) {
        activity.presenter.saveRoomSceneList(activity.homeId, activity.roomId, activity.adapter.getRoomScenes());
    }

    private void showEmpty() {
        binding.rlEmptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void hideLoadingDialog() {
        hideLoading();
    }

    @Override
    public void updateData(List<? extends RoomInfoBean.SceneInRoom> roomSceneList, List<? extends RoomInfoBean.SceneInRoom> otherSceneList) {
        adapter.setData(roomSceneList, otherSceneList);
    }

    @Override
    public void closePage() {
        // RESULT_OK tells the opening page that this page ended through closePage rather than
        // through onNavigationClick, which finishes without a result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showErrorMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
