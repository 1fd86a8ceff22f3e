/*
 * The video edit's conversion dialog: a round progress bar in percent and a close button that
 * hands the tap to the listener given (the page stops the edit).
 */
package com.calverex.smart.ipc.camera.panel.ui.videoedit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.calverex.smart.ipc.camera.panel.ui.databinding.VideoEditDialogProgressLayoutBinding;

public class ProgressDialog extends Dialog {
    private final VideoEditDialogProgressLayoutBinding binding;

    public ProgressDialog(Context context, View.OnClickListener onCloseListener) {
        super(context);
        binding = VideoEditDialogProgressLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.progressbar.setMax(100);
        binding.ivClose.setOnClickListener(onCloseListener);
    }

    public void updateProgress(int percent) {
        binding.progressbar.setProgress(percent);
    }
}
