/*
 * The family's room list (RoomManageActivity, from the family's settings), on
 * RoomListManagementPresenter and the page's RoomManagerViewModel: the rooms by tag; a room opens
 * its settings (room_setting) or is removed, a tag opens its page (RoomTagManagementFragment) or
 * takes a new room, rooms dragged to other tags are kept with Save, and "Add Room" adds one.
 */
package com.calverex.smart.family.roomwithtag.fragement;

import android.content.Context;
import android.widget.EditText;
import com.calverex.smart.family.room.fragment.RoomSettingFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.smart.family.bean.RoomBean;
import com.calverex.smart.family.bean.RoomGroupBean;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.activity.RoomNameActivity;
import com.calverex.smart.family.main.view.databinding.FamilyActivityRoomManageBinding;
import com.calverex.smart.family.roomwithtag.adapter.RoomListManagementAdapter;
import com.calverex.smart.family.roomwithtag.iview.IRoomsListManagementFragment;
import com.calverex.smart.family.roomwithtag.presenter.RoomListManagementPresenter;
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;

public class RoomsListManagementFragment extends Fragment implements IRoomsListManagementFragment, RoomListManagementAdapter.RoomListListener {
    private static final String EXTRA_HOME_ID = "homeId";

    private RoomManagerViewModel viewModel;
    private RoomListManagementPresenter presenter;
    private RoomListManagementAdapter adapter;

    public static RoomsListManagementFragment newInstance(long homeId) {
        Bundle args = new Bundle();
        args.putLong(EXTRA_HOME_ID, homeId);
        RoomsListManagementFragment fragment = new RoomsListManagementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the tag page opened from here sees the same view model. The
        // home id is set before the presenter is built on it.
        viewModel = new ViewModelProvider(requireActivity()).get(RoomManagerViewModel.class);
        viewModel.setHomeId(requireArguments().getLong(EXTRA_HOME_ID));
        presenter = new RoomListManagementPresenter(this, this, viewModel);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FamilyActivityRoomManageBinding binding = FamilyActivityRoomManageBinding.inflate(inflater, container, false);
        Toolbar toolbar = (Toolbar) binding.actionBarLayout;
        toolbar.setTitle(R.string.family_room_manage);
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        // Back closes the whole activity, because this list is the first page of the room
        // management flow.
        toolbar.setNavigationOnClickListener(v -> requireActivity().finish());
        adapter = new RoomListManagementAdapter(requireContext(), binding.srvRoomList, this);
        binding.srvRoomList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.srvRoomList.setAdapter(adapter);
        // moveItem refuses moves of tag rows and moves above the first tag. Its answer tells the
        // recycler whether the drag step took place.
        binding.srvRoomList.setOnItemMoveListener((from, target) -> adapter.moveItem(from.getAdapterPosition(), target.getAdapterPosition()));
        // The bottom button does the same thing as the header's "Add Room".
        binding.tvAddRoom.setOnClickListener(v -> onHeaderClick());
        return binding.getRoot();
    }

    /** The rooms are read again each time the page shows (a room may have been added or changed). */
    @Override
    public void onResume() {
        super.onResume();
        // This runs again after returning from the tag page or a room's settings, and it reloads
        // through the shared view model.
        viewModel.getRoomList();
    }

    @Override
    public void onDestroy() {
        // Released in onDestroy, matching onCreate where the presenter was built, so it outlives a
        // recreated view.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void updateData(@NonNull ArrayList<RoomGroupBean> data) {
        adapter.notifyDataChange(data);
    }

    @Override
    public void deleteRoomUpdate(long roomId) {
        // Only confirms the removal to the user. The roomId is not used here.
        Toast.makeText(requireContext(), R.string.family_room_removed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingDialog() {
        ((BaseActivity) requireActivity()).showLoading();
    }

    @Override
    public void hideLoadingDialog() {
        ((BaseActivity) requireActivity()).hideLoading();
    }

    @Override
    public void showErrorMsg(@NonNull String msg) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void closePage() {
        requireActivity().finish();
    }

    /** "Add Room": a room without a tag, named on its own page. */
    @Override
    public void onHeaderClick() {
        startActivity(RoomNameActivity.intent(requireContext(), viewModel.getHomeId()));
    }

    @Override
    public void onFooterClick() {
        // Saves the adapter's current order: tags() leaves out tag 0, while data() still lists the
        // rooms without a tag under "0".
        presenter.updateSortRoomListWithTag(adapter.tags(), adapter.data());
    }

    @Override
    public void onTagClick(@NonNull RoomGroupBean group) {
        // The rooms without a tag (group 0) have no tag page to open.
        if (group.getRoomGroupId() == 0) return;
        // The tag page replaces this fragment in the same container and goes on the back stack.
        // Its closePage pops back here, and onResume reloads the list.
        getParentFragmentManager().beginTransaction()
                .replace(getId(), RoomTagManagementFragment.newInstance(group.getRoomGroupId()))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onAddRoomInTag(@NonNull RoomGroupBean group) {
        FamilyDialogUtils.showInputDialog(requireContext(), getString(R.string.family_add_room), null,
                getString(R.string.family_room_name_hint), "", text -> {
                    if (text.trim().isEmpty()) return false;
                    // In group 0 the new room is added without a tag. In any other group it is
                    // filed under that group's id.
                    if (group.getRoomGroupId() == 0) {
                        presenter.addRoom(text.trim());
                    } else {
                        presenter.addRoom(group.getRoomGroupId(), text.trim());
                    }
                    return true;
                });
    }

    @Override
    public void onRoomClick(@NonNull RoomBean room) {
        presenter.goToRoomSetting(requireContext(), room.getRoomId());
    }

    @Override
    public void onDeleteRoom(@NonNull RoomBean room) {
        // Removal asks first, naming the room. Nothing happens on cancel.
        FamilyDialogUtils.showConfirmAndCancelDialog(requireContext(), null,
                getString(R.string.family_room_remove_confirm_list, room.getRoomName()), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        presenter.deleteRoom(room.getRoomId());
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    /** Shows the keyboard for a name field of this page (RoomNameInputRunnable). */
    public static void showKeyboard(Context context, EditText editText) {
        RoomSettingFragment.showKeyboard(context, editText);
    }
}
