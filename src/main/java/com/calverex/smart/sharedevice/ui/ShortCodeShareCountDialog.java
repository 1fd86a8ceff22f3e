/*
 * Asks how many people the share code may be used by (1 to the most the device can still be
 * shared with), then hands the count to the page's callback with "Copy".
 */
package com.calverex.smart.sharedevice.ui;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.calverex.smart.sharedevice.R;

public class ShortCodeShareCountDialog {
    public interface onDialogClickCallback {
        void onCopyButtonClicked(int selectShareCount);
    }

    private final AlertDialog mDialog;
    private final NumberPicker mPicker;
    private onDialogClickCallback mCallback;

    public ShortCodeShareCountDialog(Context context, View root, long maxCount) {
        mPicker = new NumberPicker(context);
        mPicker.setMinValue(1);
        mPicker.setMaxValue((int) Math.max(1, maxCount));
        mDialog = new AlertDialog.Builder(context).setTitle(R.string.device_share_count_title).setView(mPicker)
                .setPositiveButton(R.string.device_share_with_copy, (dialog, which) -> {
                    if (mCallback != null) mCallback.onCopyButtonClicked(mPicker.getValue());
                })
                .setNegativeButton(android.R.string.cancel, null).create();
    }

    public void setCopyButtonOnClickListener(onDialogClickCallback callback) {
        mCallback = callback;
    }

    public void show() {
        mDialog.show();
    }
}
