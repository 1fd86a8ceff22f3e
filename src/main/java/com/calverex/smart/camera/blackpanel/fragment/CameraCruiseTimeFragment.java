/*
 * The PTZ fragment's cruise time sheet (camera_fragment_cruise_time): all day, or a span picked
 * with the time picker, as the camera holds it (cruise_time_mode, cruise_time); confirm sends the
 * choice to the camera.
 */
package com.calverex.smart.camera.blackpanel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.camera.blackpanel.bean.CameraCruiseTimeBean;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.MemoryTimeCruiseMode;
import com.calverex.smart.camera.uiview.view.SETimerPicker;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * Offers all-day cruising or a custom span and publishes the choice through an
 * MqttIPCCameraDeviceManager for the device id in the arguments. onCreateView seeds the time
 * picker from the cruise_time JSON and the check marks from cruise_time_mode, each falling back to
 * a default when the value is absent or unreadable. On confirm a custom choice sends the picked
 * span before the mode; an all-day choice sends only the mode and leaves the stored span as it is.
 */
public class CameraCruiseTimeFragment extends DialogFragment {
    private static final String BUNDLE_KEY_DEVICEID = "deviceId";
    private int width;
    private MemoryTimeCruiseMode chosen;
    private View allSelect;
    private View customSelect;
    private SETimerPicker timePicker;

    public static CameraCruiseTimeFragment getInstance(String deviceId) {
        CameraCruiseTimeFragment fragment = new CameraCruiseTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_DEVICEID, deviceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_fragment_cruise_time, container, false);
        MqttIPCCameraDeviceManager camera = new MqttIPCCameraDeviceManager(requireArguments().getString(BUNDLE_KEY_DEVICEID), this);
        allSelect = view.findViewById(R.id.cruise_model_all_select);
        customSelect = view.findViewById(R.id.cruise_model_pre_select);
        timePicker = view.findViewById(R.id.timepicker);
        // Stays null when the camera holds no span or its JSON cannot be parsed, so the picker
        // falls back to the whole day.
        CameraCruiseTimeBean span = null;
        String spanJson = camera.queryValueByDPCode("cruise_time", String.class);
        if (spanJson != null) {
            try {
                span = JSON.parseObject(spanJson, CameraCruiseTimeBean.class);
            } catch (RuntimeException ignored) {
                // a span the camera holds in another form: the picker starts on its defaults
            }
        }
        // The first argument is true when the device is not in 24-hour mode; with no span the
        // picker shows 00:00 to 23:59.
        timePicker.setStartEndTime(!CameraTimeUtil.is24hoursModel(), span == null ? "00:00" : span.getTimeStart(),
                span == null ? "23:59" : span.getTimeEnd());
        MemoryTimeCruiseMode mode = MemoryTimeCruiseMode.of(camera.queryValueByDPCode("cruise_time_mode", String.class));
        // A stored mode that of cannot map starts the sheet on all day.
        choose(mode == null ? MemoryTimeCruiseMode.ALL_DAY : mode);
        view.findViewById(R.id.cruise_model_all).setOnClickListener(v -> choose(MemoryTimeCruiseMode.ALL_DAY));
        view.findViewById(R.id.cruise_model_pre).setOnClickListener(v -> choose(MemoryTimeCruiseMode.CUSTOM));
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.confirm).setOnClickListener(v -> {
            // For a picked 08:00 to 18:00 the camera gets cruise_time as a JSON object with
            // timeStart "08:00" and timeEnd "18:00", published before cruise_time_mode; neither
            // publish has a callback.
            if (chosen == MemoryTimeCruiseMode.CUSTOM) {
                CameraCruiseTimeBean picked = new CameraCruiseTimeBean();
                picked.setTimeStart(timePicker.getStartTime());
                picked.setTimeEnd(timePicker.getEndTime());
                camera.publishDP("cruise_time", JSON.toJSONString(picked), null);
            }
            camera.publishDP("cruise_time_mode", chosen.getDpValue(), null);
            dismiss();
        });
        return view;
    }

    private void choose(MemoryTimeCruiseMode mode) {
        chosen = mode;
        allSelect.setVisibility(mode == MemoryTimeCruiseMode.ALL_DAY ? View.VISIBLE : View.INVISIBLE);
        customSelect.setVisibility(mode == MemoryTimeCruiseMode.CUSTOM ? View.VISIBLE : View.INVISIBLE);
        // Only the custom choice shows the picker; GONE removes its space under all day, while the
        // check marks use INVISIBLE to keep theirs.
        timePicker.setVisibility(mode == MemoryTimeCruiseMode.CUSTOM ? View.VISIBLE : View.GONE);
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
