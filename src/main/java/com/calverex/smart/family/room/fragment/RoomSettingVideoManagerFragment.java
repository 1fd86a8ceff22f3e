/*
 * The camera of a room's video view, opened from the video row of its settings: the room's
 * cameras (its devices that the camera service takes for cameras, blacklisted ones left out), the
 * one the view plays checked; a tap chooses another, Save keeps it for the room (the room's video
 * devices, which the family's room service reads) and goes back to the settings, on
 * RoomSettingPresenter and the page's RoomSettingViewModel.
 */
package com.calverex.smart.family.room.fragment;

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
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.room.adpter.RoomVideoDeviceChooseAdapter;
import com.calverex.smart.family.room.bean.RoomVideoDevBean;
import com.calverex.smart.family.room.iview.IRoomSettingFragment;
import com.calverex.smart.family.room.presenter.RoomSettingPresenter;
import com.calverex.smart.family.room.viewmodel.RoomSettingViewModel;
import com.calverex.smart.home.sdk.bean.RoomInfoBean;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements IRoomSettingFragment so it can reuse RoomSettingPresenter. The name and tag callbacks
 * are empty because this page has neither row.
 */
public class RoomSettingVideoManagerFragment extends Fragment implements IRoomSettingFragment {
    private long homeId;
    private long roomId;
    private RoomSettingPresenter presenter;
    /**
     * Kept so that Save can write the chosen camera to the shared view model.
     */
    private RoomSettingViewModel viewModel;
    /**
     * Made with the fragment, so its rows survive a view rebuild until updateData replaces them.
     */
    private final RoomVideoDeviceChooseAdapter adapter = new RoomVideoDeviceChooseAdapter();

    /**
     * Uses the same argument keys as the settings page.
     */
    public static RoomSettingVideoManagerFragment newInstance(long homeId, long roomId) {
        Bundle args = new Bundle();
        args.putLong(RoomSettingFragment.EXTRA_HOME_ID, homeId);
        args.putLong(RoomSettingFragment.EXTRA_ROOM_ID, roomId);
        RoomSettingVideoManagerFragment fragment = new RoomSettingVideoManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.family_fragment_room_video_manager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        homeId = requireArguments().getLong(RoomSettingFragment.EXTRA_HOME_ID);
        roomId = requireArguments().getLong(RoomSettingFragment.EXTRA_ROOM_ID);
        Toolbar toolbar = view.findViewById(R.id.room_video_toolbar);
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new RoomSettingVideoManagerClickListener(this, 0));
        toolbar.inflateMenu(R.menu.family_menu_save);
        View.OnClickListener save = new RoomSettingVideoManagerClickListener(this, 1);
        toolbar.setOnMenuItemClickListener(item -> {
            save.onClick(toolbar);
            return true;
        });
        RecyclerView list = view.findViewById(R.id.rcv_room_video);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        // The activity-scoped instance that the settings page also reads.
        viewModel = new ViewModelProvider(requireActivity()).get(RoomSettingViewModel.class);
        presenter = new RoomSettingPresenter(this, this, viewModel);
        // The reply reaches updateData, which builds the camera rows.
        presenter.getRoomInfo(homeId, roomId);
    }

    static void onNavigationClick(RoomSettingVideoManagerFragment fragment, View view) {
        fragment.getParentFragmentManager().popBackStack();
    }

    /**
     * With no row chosen, nothing is written and the page still closes.
     */
    static void onActionClick(RoomSettingVideoManagerFragment fragment, View view) {
        RoomVideoDevBean chosen = fragment.adapter.getSelected();
        if (chosen != null) {
            fragment.viewModel.setRoomVideoBindDev(fragment.roomId, chosen.getDevId());
        }
        fragment.closePage();
    }

    /** The room's devices, in their order, that the camera service takes for cameras. */
    @Override
    public void updateData(@NonNull RoomInfoBean roomInfo) {
        // The ids the room's view plays now. Each row is checked when its id is in this list.
        List<String> current = presenter.getVideoDeviceList(roomId, roomInfo);
        // Copied so that sorting does not reorder the list held by roomInfo. A null list gives no
        // rows.
        List<RoomInfoBean.DeviceOrGroupInRoom> entries = roomInfo.getDeviceSortList() == null
                ? new ArrayList<>() : new ArrayList<>(roomInfo.getDeviceSortList());
        // Orders 3, 1, 2 become 1, 2, 3. Collections.sort is stable, so equal orders keep their
        // old sequence.
        Collections.sort(entries, Comparator.comparingInt(RoomInfoBean.DeviceOrGroupInRoom::getDisplayOrder));
        AbsCameraBizService cameras = presenter.getIpcService();
        List<RoomVideoDevBean> devices = new ArrayList<>();
        // An entry is kept only when it is a device, a camera service is present, the device is
        // not blacklisted, and the service reports it as a camera device or as having camera
        // capacity. With no service, every entry is skipped.
        for (RoomInfoBean.DeviceOrGroupInRoom entry : entries) {
            String devId = entry.getBizId();
            // bizType 6: a device
            if (entry.getBizType() != 6 || cameras == null || cameras.isIpcCameraBlacklisted(devId)
                    || !(cameras.isIpcDevice(devId) || cameras.hasIpcCapacity(devId))) {
                continue;
            }
            // The name comes from the presenter, and the checked state from the current list.
            devices.add(new RoomVideoDevBean(devId, presenter.getDeviceName(devId), current.contains(devId)));
        }
        adapter.setData(devices);
    }

    /**
     * Left empty because this page shows no name, tag or tag row.
     */
    @Override
    public void updateRoomName(String name) {
    }

    @Override
    public void updateRoomTagName(String tagName) {
    }

    @Override
    public void showRoomTagItem(boolean show) {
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
        getParentFragmentManager().popBackStack();
    }
}
