/*
 * The page of one room tag, opened from the room list: the rooms the tag holds (in their order, a
 * room dragged by its handle moving among them) and the family's other rooms, on
 * RoomTagManagementPresenter and RoomTagManagementAdapter. A room's button takes it out
 * of the tag or puts it in; Save files the rooms (the ones taken out go without a tag), Rename
 * names the tag anew and "Remove Tag" removes it; the page then goes back to the list.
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
import com.calverex.smart.family.main.view.databinding.FamilyActivityRoomManageBinding;
import com.calverex.smart.family.roomwithtag.adapter.RoomTagItemClickListener;
import com.calverex.smart.family.roomwithtag.adapter.RoomTagManagementAdapter;
import com.calverex.smart.family.roomwithtag.iview.IRoomTagFragment;
import com.calverex.smart.family.roomwithtag.presenter.RoomTagManagementPresenter;
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoomTagManagementFragment extends Fragment implements IRoomTagFragment, RoomTagItemClickListener {
    /**
     * Argument key for the id of the tag this page shows. It is read again in onCreateView.
     */
    private static final String EXTRA_TAG_ID = "tagId";

    private long tagId;
    /**
     * The tag's current name. It prefills the rename dialog and titles the toolbar, and is never
     * null.
     */
    private String tagName = "";
    private RoomTagManagementPresenter presenter;
    private RoomTagManagementAdapter adapter;
    private Toolbar toolbar;
    /**
     * The page's working state: the rooms being filed under the tag, in their shown order. Save
     * sends a copy of this list.
     */
    private final ArrayList<RoomBean> inRooms = new ArrayList<>();
    /**
     * The family's rooms outside the tag, which the user can add. Rooms taken out of the tag are
     * put at the front of this list.
     */
    private final ArrayList<RoomBean> outRooms = new ArrayList<>();

    public static RoomTagManagementFragment newInstance(long tagId) {
        Bundle args = new Bundle();
        args.putLong(EXTRA_TAG_ID, tagId);
        RoomTagManagementFragment fragment = new RoomTagManagementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        tagId = requireArguments().getLong(EXTRA_TAG_ID);
        FamilyActivityRoomManageBinding binding = FamilyActivityRoomManageBinding.inflate(inflater, container, false);
        toolbar = (Toolbar) binding.actionBarLayout;
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> closePage());
        toolbar.inflateMenu(R.menu.family_menu_room_tag);
        toolbar.setOnMenuItemClickListener(item -> {
            // Save sends a copy, so later edits on the page do not change the list handed to the
            // presenter. Any other menu item opens the rename dialog.
            if (item.getItemId() == R.id.family_action_save) {
                presenter.saveRoomList(new ArrayList<>(inRooms));
            } else {
                FamilyDialogUtils.showInputDialog(requireContext(), getString(R.string.family_room_tag_rename), null,
                        getString(R.string.family_room_tag), tagName, text -> {
                            // A name that is blank after trimming is refused, and the trimmed name
                            // is what gets saved.
                            if (text.trim().isEmpty()) return false;
                            presenter.updateRoomTagName(tagId, text.trim());
                            return true;
                        });
            }
            return true;
        });
        adapter = new RoomTagManagementAdapter(requireContext(), binding.srvRoomList, this);
        binding.srvRoomList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.srvRoomList.setAdapter(adapter);
        binding.srvRoomList.setOnItemMoveListener((from, target) -> {
            // Adapter positions are shifted down by one, so row 0 is not a room and rows 1 to
            // inRooms.size() are the tag's rooms. With 3 rooms, a drag onto position 4 gives
            // toIndex 3, which is refused because it equals the size.
            int fromIndex = from.getAdapterPosition() - 1;
            int toIndex = target.getAdapterPosition() - 1;
            if (fromIndex < 0 || toIndex < 0 || fromIndex >= inRooms.size() || toIndex >= inRooms.size()) return false;
            // inRooms is swapped first, so the order Save sends matches the order on screen.
            Collections.swap(inRooms, fromIndex, toIndex);
            adapter.moveItem(from.getAdapterPosition(), target.getAdapterPosition());
            return true;
        });
        // The page's bottom button here becomes "Remove Tag", asking for confirmation before it
        // calls the presenter.
        binding.tvAddRoom.setText(R.string.family_room_tag_remove);
        binding.tvAddRoom.setOnClickListener(v -> FamilyDialogUtils.showConfirmAndCancelDialog(requireContext(), null,
                getString(R.string.family_room_tag_remove_confirm), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        presenter.removeRoomTag(tagId);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                }));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The presenter shares the activity-scoped RoomManagerViewModel with the room list page.
        // It is created here, before any click listener set above can reach it.
        presenter = new RoomTagManagementPresenter(this, this,
                new ViewModelProvider(requireActivity()).get(RoomManagerViewModel.class));
        presenter.getRoomTag(tagId);
    }

    @Override
    public void onDestroyView() {
        // The presenter is released with the view, the same place it was created for each view.
        presenter.onDestroy();
        super.onDestroyView();
    }

    /** The tag's rooms, and the rooms of the other tags (and without one) outside it. */
    @Override
    public void updateData(@NonNull RoomGroupBean data) {
        // A null tag name is kept as an empty string, both for the title and for the rename
        // dialog.
        tagName = data.getName() == null ? "" : data.getName();
        toolbar.setTitle(tagName);
        inRooms.clear();
        inRooms.addAll(data.getRooms());
        outRooms.clear();
        List<RoomGroupBean> groups = presenter.getAllRoomList();
        // A null list of all rooms is treated as empty, which leaves only the tag's own rooms on
        // the page.
        for (RoomGroupBean group : groups == null ? new ArrayList<RoomGroupBean>() : groups) {
            // Every other group goes to the outside list, including the rooms without a tag (group
            // 0).
            if (group.getRoomGroupId() != tagId) outRooms.addAll(group.getRooms());
        }
        // The tag name is passed only here. The move handlers below redraw with the two lists
        // alone.
        adapter.notifyDataChange(inRooms, outRooms, tagName);
    }

    @Override
    public void onDeleteRoom(@NonNull RoomBean room) {
        inRooms.remove(room);
        // A room taken out of the tag goes to the top of the outside list, where it is easy to
        // find again.
        outRooms.add(0, room);
        adapter.notifyDataChange(inRooms, outRooms);
    }

    @Override
    public void onAddRoomInTag(@NonNull RoomBean room) {
        outRooms.remove(room);
        // An added room goes to the end of the tag's rooms. The user can then drag it into place.
        inRooms.add(room);
        adapter.notifyDataChange(inRooms, outRooms);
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
        // The page leaves only while it is attached and its manager's state is not saved.
        // Otherwise the call does nothing and the page stays open.
        if (isAdded() && !getParentFragmentManager().isStateSaved()) {
            getParentFragmentManager().popBackStack();
        }
    }

    /** Shows the keyboard for a name field of this page (RoomNameInputRunnable). */
    public static void showKeyboard(Context context, EditText editText) {
        RoomSettingFragment.showKeyboard(context, editText);
    }
}
