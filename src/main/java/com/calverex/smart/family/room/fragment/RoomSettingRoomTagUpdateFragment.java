/*
 * The tag of a room, opened from its settings: the family's tags (and "No Tag"), a tap choosing
 * one; Save files the room under the chosen tag, or under a new one when a name is typed, on
 * RoomsettingRoomtagPresenter and the page's RoomSettingViewModel, and goes back to the settings.
 */
package com.calverex.smart.family.room.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.bean.RoomGroupBean;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.room.iview.IRoomSettingRoomTagFragment;
import com.calverex.smart.family.room.presenter.RoomsettingRoomtagPresenter;
import com.calverex.smart.family.room.viewmodel.RoomSettingViewModel;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the choice in choiceTagId and lets the presenter do the saving. An inline adapter draws
 * the tags as single-choice rows.
 */
public class RoomSettingRoomTagUpdateFragment extends Fragment implements IRoomSettingRoomTagFragment {
    private static final String EXTRA_TAG_ID = "tagId";

    private long roomId;
    /**
     * The room's tag when the page opens. Both save paths send it to the presenter with the new
     * choice.
     */
    private long currentTagId;
    /**
     * Starts equal to currentTagId and changes on each row tap.
     */
    private long choiceTagId;
    private RoomsettingRoomtagPresenter presenter;
    private EditText newTagName;
    private final List<RoomGroupBean> tags = new ArrayList<>();
    /**
     * An inline class, so it reads tags and choiceTagId straight from this fragment.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(android.R.layout.simple_list_item_single_choice, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RoomGroupBean tag = tags.get(position);
            CheckedTextView text = (CheckedTextView) holder.itemView;
            // Id 0 is the entry without a tag, so its row shows the "no tag" text instead of its
            // name.
            text.setText(tag.getRoomGroupId() == 0 ? getString(R.string.family_room_tag_none) : tag.getName());
            // Only the row whose id equals choiceTagId is checked, and a tap rebinds all rows to
            // move the check.
            text.setChecked(tag.getRoomGroupId() == choiceTagId);
            holder.itemView.setOnClickListener(v -> {
                choiceTagId = tag.getRoomGroupId();
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }
    };

    /**
     * The room id uses the settings page's key, and the tag id is stored under this page's own
     * key.
     */
    public static RoomSettingRoomTagUpdateFragment newInstance(long roomId, long tagId) {
        Bundle args = new Bundle();
        args.putLong(RoomSettingFragment.EXTRA_ROOM_ID, roomId);
        args.putLong(EXTRA_TAG_ID, tagId);
        RoomSettingRoomTagUpdateFragment fragment = new RoomSettingRoomTagUpdateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.family_fragment_room_tag_update, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Read here rather than in onCreate, so they are read each time the view is made.
        roomId = requireArguments().getLong(RoomSettingFragment.EXTRA_ROOM_ID);
        currentTagId = requireArguments().getLong(EXTRA_TAG_ID);
        // Resets the choice to the room's tag whenever the view is remade.
        choiceTagId = currentTagId;
        Toolbar toolbar = view.findViewById(R.id.room_tag_toolbar);
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new RoomSettingRoomTagUpdateClickListener(this, 0));
        toolbar.inflateMenu(R.menu.family_menu_save);
        // The Save menu item runs the same listener a click would, passing the toolbar as its
        // view.
        View.OnClickListener save = new RoomSettingRoomTagUpdateClickListener(this, 1);
        toolbar.setOnMenuItemClickListener(item -> {
            save.onClick(toolbar);
            return true;
        });
        newTagName = view.findViewById(R.id.et_room_tag_name);
        RecyclerView list = view.findViewById(R.id.rcv_room_tag);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        // Built on the activity-scoped view model, so it shares the ids the settings page stored.
        presenter = new RoomsettingRoomtagPresenter(this, this,
                new ViewModelProvider(requireActivity()).get(RoomSettingViewModel.class));
        presenter.getRoomList();
    }

    static void onNavigationClick(RoomSettingRoomTagUpdateFragment fragment, View view) {
        fragment.getParentFragmentManager().popBackStack();
    }

    /**
     * A typed name wins over the list. With "Upstairs" typed, a new tag is made and choiceTagId is
     * ignored. Text of only spaces trims to empty and saves the chosen tag.
     */
    static void onActionClick(RoomSettingRoomTagUpdateFragment fragment, View view) {
        String name = fragment.newTagName.getText().toString().trim();
        if (!name.isEmpty()) {
            fragment.presenter.addRoomToNewRoomTag(fragment.roomId, fragment.currentTagId, name);
        } else {
            fragment.presenter.saveRoomList(fragment.roomId, fragment.currentTagId, fragment.choiceTagId);
        }
    }

    @Override
    public void updateData(@NonNull ArrayList<RoomGroupBean> roomGroups) {
        // Replaces the rows outright, so a reload cannot leave duplicates.
        tags.clear();
        tags.addAll(roomGroups);
        adapter.notifyDataSetChanged();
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
        // Pops the entry that onTagClick put on the back stack, which returns to the settings.
        getParentFragmentManager().popBackStack();
    }

    /** Shows the keyboard for a name field of this page (RoomNameInputRunnable). */
    static void showKeyboard(Context context, EditText editText) {
        RoomSettingFragment.showKeyboard(context, editText);
    }
}
