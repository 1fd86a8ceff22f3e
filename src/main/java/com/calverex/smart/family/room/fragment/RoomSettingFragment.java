/*
 * A room's settings (the room_setting route: homeId, roomId): its name (a tap renames it), its tag,
 * the video view of its camera, its devices and scenes (each opening its page) and its removal, on
 * RoomSettingPresenter and the page's RoomSettingViewModel.
 */
package com.calverex.smart.family.room.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.room.iview.IRoomSettingFragment;
import com.calverex.smart.family.room.presenter.RoomSettingPresenter;
import com.calverex.smart.family.room.viewmodel.RoomSettingViewModel;
import com.calverex.smart.family.view.CustomAdaptiveItemView;
import com.calverex.smart.home.sdk.bean.RoomInfoBean;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.List;

/**
 * Implements IRoomSettingFragment so RoomSettingPresenter can push back the room's name, tag,
 * counts and video row, and ask for loading, error toasts or closing.
 */
public class RoomSettingFragment extends Fragment implements IRoomSettingFragment {
    public static final String EXTRA_HOME_ID = "homeId";
    public static final String EXTRA_ROOM_ID = "roomId";

    /**
     * Read from the arguments in onCreate, then copied into the shared view model before the
     * presenter is made.
     */
    private long homeId;
    private long roomId;
    /**
     * Set only by updateRoomName. It prefills the rename dialog and is passed to the device and
     * scene pages. Until it is set, String.valueOf passes the text "null".
     */
    private String roomName;
    private RoomSettingPresenter presenter;
    private CustomAdaptiveItemView name;
    private CustomAdaptiveItemView tag;
    private CustomAdaptiveItemView devices;
    private CustomAdaptiveItemView scenes;
    private View video;
    private SwitchCompat videoSwitch;

    /**
     * The ids travel in the arguments, so a fragment recreated by the system gets them back.
     */
    public static RoomSettingFragment newInstance(long homeId, long roomId) {
        Bundle args = new Bundle();
        args.putLong(EXTRA_HOME_ID, homeId);
        args.putLong(EXTRA_ROOM_ID, roomId);
        RoomSettingFragment fragment = new RoomSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when the fragment was made without newInstance.
        homeId = requireArguments().getLong(EXTRA_HOME_ID);
        roomId = requireArguments().getLong(EXTRA_ROOM_ID);
        // Scoped to the activity, so the tag and video fragments of this page get the same
        // instance with these ids.
        RoomSettingViewModel viewModel = new ViewModelProvider(requireActivity()).get(RoomSettingViewModel.class);
        viewModel.setHomeId(homeId);
        viewModel.setRoomId(roomId);
        presenter = new RoomSettingPresenter(this, this, viewModel);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.family_fragment_room_setting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.room_setting_toolbar);
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        // Each row gets its own RoomSettingClickListener with a kind number; the back arrow uses
        // -1.
        toolbar.setNavigationOnClickListener(new RoomSettingClickListener(this, -1));
        name = view.findViewById(R.id.aiv_room_name);
        tag = view.findViewById(R.id.aiv_room_tag);
        video = view.findViewById(R.id.ll_room_video);
        videoSwitch = view.findViewById(R.id.sw_room_video);
        devices = view.findViewById(R.id.aiv_room_devices);
        scenes = view.findViewById(R.id.aiv_room_scenes);
        name.setOnClickListener(new RoomSettingClickListener(this, 0));
        tag.setOnClickListener(new RoomSettingClickListener(this, 2));
        videoSwitch.setOnClickListener(new RoomSettingClickListener(this, 3));
        devices.setOnClickListener(new RoomSettingClickListener(this, 4));
        scenes.setOnClickListener(new RoomSettingClickListener(this, 5));
        view.findViewById(R.id.tv_room_remove).setOnClickListener(new RoomSettingClickListener(this, 6));

        // Read each time the view is made, also when the page comes back from the room's tag.
        presenter.getRoomList();
        // The reply reaches updateData, which fills the device and scene counts and the video row.
        presenter.getRoomInfo(homeId, roomId);
    }

    /**
     * A name that is blank after trimming shows an error and never reaches the presenter.
     */
    static void onNameClick(RoomSettingFragment fragment, View view) {
        Context context = fragment.requireContext();
        EditText input = new EditText(context);
        input.setId(R.id.room_name_input);
        input.setText(fragment.roomName);
        new AlertDialog.Builder(context)
                .setTitle(R.string.family_room_name)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.family_save, (dialog, which) -> {
                    String text = input.getText().toString().trim();
                    if (text.isEmpty()) {
                        fragment.showErrorMsg(fragment.getString(R.string.family_room_name_empty));
                    } else {
                        fragment.presenter.updateRoomName(fragment.roomId, text);
                    }
                })
                .show();
        // Posted to the field's queue so it runs after the dialog has put the field on screen.
        input.post(new RoomNameInputRunnable(context, input, 0));
    }

    /** The room's icon: no icon picker is in the tree, and the page has no icon row. */
    static void onIconClick(RoomSettingFragment fragment, View view) {
    }

    /**
     * replace plus addToBackStack lets closePage or Back pop this fragment back, and onViewCreated
     * then reloads the name and tag.
     */
    static void onTagClick(RoomSettingFragment fragment, View view) {
        fragment.getParentFragmentManager().beginTransaction()
                .replace(R.id.fl_room_setting, RoomSettingRoomTagUpdateFragment.newInstance(fragment.roomId, fragment.presenter.getCurrentTagId()))
                .addToBackStack(null)
                .commit();
    }

    /**
     * A switch toggles itself before its click listener runs, so isChecked is already the new
     * state.
     */
    static void onVideoClick(RoomSettingFragment fragment, View view) {
        fragment.presenter.saveVideoSwitch(fragment.videoSwitch.isChecked());
    }

    static void onDeviceClick(RoomSettingFragment fragment, View view) {
        fragment.presenter.goToRoomDevPage(fragment.requireContext(), fragment.roomId, String.valueOf(fragment.roomName));
    }

    static void onSceneClick(RoomSettingFragment fragment, View view) {
        fragment.presenter.goToRoomScenePage(fragment.requireContext(), fragment.roomId, String.valueOf(fragment.roomName));
    }

    /**
     * The loading dialog is shown only after the user confirms, just before removeRoom is called.
     */
    static void onDeleteClick(RoomSettingFragment fragment, View view) {
        new AlertDialog.Builder(fragment.requireContext())
                .setMessage(R.string.family_room_remove_confirm)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.family_room_remove, (dialog, which) -> {
                    fragment.showLoadingDialog();
                    fragment.presenter.removeRoom(fragment.roomId);
                })
                .show();
    }

    /**
     * Finishes the whole activity, since this fragment is the first one in its container.
     */
    static void onBackClick(RoomSettingFragment fragment, View view) {
        fragment.requireActivity().finish();
    }

    /** Shows the keyboard for a name field of the room pages. */
    public static void showKeyboard(Context context, EditText editText) {
        editText.requestFocus();
        // The null check skips the keyboard when the service is not returned.
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void updateRoomName(String name) {
        roomName = name;
        this.name.setSubtitle(name);
    }

    @Override
    public void updateRoomTagName(String tagName) {
        tag.setSubtitle(tagName);
    }

    @Override
    public void showRoomTagItem(boolean show) {
        tag.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateData(@NonNull RoomInfoBean roomInfo) {
        // A null list counts as 0 devices. The scene count below does the same with a null list.
        int deviceCount = roomInfo.getDeviceSortList() == null ? 0 : roomInfo.getDeviceSortList().size();
        devices.setSubtitle(String.valueOf(deviceCount));
        scenes.setSubtitle(String.valueOf(roomInfo.getRuleList() == null ? 0 : roomInfo.getRuleList().size()));
        // The video row shows the camera the room's video view plays, when the home has video.
        List<String> cameras = presenter.getVideoDeviceList(roomId, roomInfo);
        video.setVisibility(cameras.isEmpty() ? View.GONE : View.VISIBLE);
        if (!cameras.isEmpty()) {
            // Only the first camera id is named on the switch, and its check comes from the
            // presenter, not from the list.
            videoSwitch.setText(presenter.getDeviceName(cameras.get(0)));
            videoSwitch.setChecked(presenter.isOpenRoomVideoView(roomId));
        }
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
        // RESULT_OK before finish, so an activity that started this page for a result receives
        // RESULT_OK.
        requireActivity().setResult(Activity.RESULT_OK);
        requireActivity().finish();
    }
}
