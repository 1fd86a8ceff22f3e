/*
 * The PTZ fragment's cruise mode sheet (camera_fragment_cruise_model): across the panorama or along
 * the collection points, the camera's present mode (cruise_mode) checked; confirm sends the chosen
 * one to the camera, a cruise along points only with two points or more.
 */
package com.calverex.smart.camera.blackpanel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.MemoryCruiseMode;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * Offers the two cruise modes, panorama or along the collection points, with the camera's present
 * cruise_mode checked, and on confirm publishes the chosen one through an
 * MqttIPCCameraDeviceManager built for the device id in the arguments. The point count given to
 * getInstance gates the points mode: below two, confirm toasts a limit message and the sheet stays
 * open. choose keeps the chosen field and the two check marks in step.
 */
public class CameraCruiseModelFragment extends DialogFragment {
    private static final String BUNDLE_KEY_DEVICEID = "deviceId";
    private static final String BUNDLE_KEY_POINT_COUNT = "pointCount";
    private int width;
    /**
     * Set only through choose, which onCreateView calls before any click can happen, so confirm
     * never sees it null.
     */
    private MemoryCruiseMode chosen;
    private View allSelect;
    private View preSelect;

    /**
     * The point count is fixed when the sheet is created and is not refreshed while it is open.
     */
    public static CameraCruiseModelFragment getInstance(String deviceId, int pointCount) {
        CameraCruiseModelFragment fragment = new CameraCruiseModelFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_DEVICEID, deviceId);
        bundle.putInt(BUNDLE_KEY_POINT_COUNT, pointCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_fragment_cruise_model, container, false);
        MqttIPCCameraDeviceManager camera = new MqttIPCCameraDeviceManager(requireArguments().getString(BUNDLE_KEY_DEVICEID), this);
        allSelect = view.findViewById(R.id.cruise_model_all_select);
        preSelect = view.findViewById(R.id.cruise_model_pre_select);
        // When of yields null for the stored value, the sheet starts on the panorama choice.
        MemoryCruiseMode mode = MemoryCruiseMode.of(camera.queryValueByDPCode("cruise_mode", String.class));
        choose(mode == null ? MemoryCruiseMode.FULL_CURISE : mode);
        view.findViewById(R.id.cruise_model_all).setOnClickListener(v -> choose(MemoryCruiseMode.FULL_CURISE));
        view.findViewById(R.id.cruise_model_pre).setOnClickListener(v -> choose(MemoryCruiseMode.MEMORY_CURISE));
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.confirm).setOnClickListener(v -> {
            // With a count of 1 and the points mode chosen, the toast shows and the return keeps
            // the sheet open; a count of 2 passes.
            if (chosen == MemoryCruiseMode.MEMORY_CURISE && requireArguments().getInt(BUNDLE_KEY_POINT_COUNT) < 2) {
                CameraToastUtil.showToast(getActivity(), R.string.ipc_errmsg_cruise_memorypint_limit);
                return;
            }
            // No callback is given: a failed publish goes unreported here, and the sheet closes at
            // once.
            camera.publishDP("cruise_mode", chosen.getDpValue(), null);
            dismiss();
        });
        return view;
    }

    /**
     * INVISIBLE rather than GONE keeps the unchecked mark's space, so both rows keep their layout.
     */
    private void choose(MemoryCruiseMode mode) {
        chosen = mode;
        allSelect.setVisibility(mode == MemoryCruiseMode.FULL_CURISE ? View.VISIBLE : View.INVISIBLE);
        preSelect.setVisibility(mode == MemoryCruiseMode.MEMORY_CURISE ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied after the dialog is created; a width of zero keeps the default size.
        if (width > 0 && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
