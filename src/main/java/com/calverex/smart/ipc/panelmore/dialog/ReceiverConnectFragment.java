/*
 * The indoor receiver's pairing sheet over the receiver settings page: once the user confirms the
 * receiver is ready to pair (the tip checked), Connect asks the page to send the pairing to the
 * camera; Cancel, or Connect, hides the sheet.
 */
package com.calverex.smart.ipc.panelmore.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.camera.ui.databinding.CameraFragmentReceiverConnectBinding;
import com.calverex.smart.ipc.panelmore.activity.CameraIndoorReceiverSetActivity;

public class ReceiverConnectFragment extends Fragment {

    public static ReceiverConnectFragment getInstance(String devId) {
        ReceiverConnectFragment fragment = new ReceiverConnectFragment();
        Bundle args = new Bundle();
        args.putString("extra_camera_uuid", devId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CameraFragmentReceiverConnectBinding binding = CameraFragmentReceiverConnectBinding.inflate(inflater, container, false);
        binding.tvReceiverTitle.setText(R.string.ipc_receiver_connect);
        binding.tvReceiverContent.setText(R.string.ipc_receiver_connect_content);
        binding.tvReceiverTip.setText(R.string.ipc_receiver_connect_tip);
        binding.btnConfirm.setText(R.string.Confirm);
        binding.btnCancel.setText(R.string.cancel);
        binding.btnConfirm.setEnabled(false);
        binding.cbReceiverTip.setOnCheckedChangeListener((button, checked) -> binding.btnConfirm.setEnabled(checked));
        CameraIndoorReceiverSetActivity page = (CameraIndoorReceiverSetActivity) requireActivity();
        binding.btnConfirm.setOnClickListener(v -> {
            page.sendDingDongPair();
            page.hideConnectReceiverDialog();
        });
        binding.btnCancel.setOnClickListener(v -> page.hideConnectReceiverDialog());
        return binding.getRoot();
    }
}
