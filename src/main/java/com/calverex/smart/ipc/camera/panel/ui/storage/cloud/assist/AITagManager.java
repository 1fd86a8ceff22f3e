/*
 * The cloud storage's AI event filter panel: a panel as wide as the width given, shown at the
 * bottom of the page, holding the AI event list and its detection settings row. Its confirm button
 * tells the listener to apply the choice, its close button to drop it; either closes the panel.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calverex.smart.ipc.camera.panel.ui.databinding.CameraStorageLayoutAiEventBinding;

public class AITagManager {

    public interface OnAiEventOperateListener {
        void sure();

        void cancel();
    }

    private final Activity activity;
    private final CameraStorageLayoutAiEventBinding binding;
    private final PopupWindow popupWindow;
    private OnAiEventOperateListener listener;

    public AITagManager(Activity activity, int width) {
        this.activity = activity;
        binding = CameraStorageLayoutAiEventBinding.inflate(activity.getLayoutInflater());
        popupWindow = new PopupWindow(binding.getRoot(), width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        binding.tvAiEventSure.setOnClickListener(v -> {
            if (listener != null) {
                listener.sure();
            }
            dismiss();
        });
        binding.ivAiEventClose.setOnClickListener(v -> {
            if (listener != null) {
                listener.cancel();
            }
            dismiss();
        });
    }

    public void setOnAiEventListener(OnAiEventOperateListener listener) {
        this.listener = listener;
    }

    public View getView() {
        return binding.getRoot();
    }

    public void show() {
        if (activity.isFinishing() || popupWindow.isShowing()) {
            return;
        }
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
