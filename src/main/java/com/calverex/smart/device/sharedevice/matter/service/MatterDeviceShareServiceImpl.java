/*
 * The Matter sharing service (module table): opens the Matter share code page of a device, and
 * shows the warning (dialog_matter_wran) before an offline Matter device of another maker is
 * shared: "Continue" goes on, "Cancel" stops, the help text opens the Matter help page.
 */
package com.calverex.smart.device.sharedevice.matter.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.device.sharedevice.matter.R;
import com.calverex.smart.device.sharedevice.matter.activity.MatterDeviceShareActivity;
import com.calverex.smart.device.sharedevice.matter.utils.MatterShareDataHelper;
import com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService;
import com.calverex.smart.sharedevice.api.matter.ITripartiteMatterWarnCallback;

public class MatterDeviceShareServiceImpl extends AbsMatterDeviceShareService {
    @Override
    public void gotoMatterShareDevice(Context context, String devId) {
        context.startActivity(new Intent(context, MatterDeviceShareActivity.class).putExtra("devId", devId));
    }

    @Override
    public void showTripartiteMatterWarnDialog(Activity activity, ITripartiteMatterWarnCallback callback) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_matter_wran);
        dialog.findViewById(R.id.thing_continue).setOnClickListener(v -> {
            dialog.dismiss();
            callback.onContinue();
        });
        dialog.findViewById(R.id.thing_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            callback.onCancel();
        });
        dialog.findViewById(R.id.tv_help).setOnClickListener(v -> MatterShareDataHelper.gotoMatterHelpPage(activity));
        dialog.setOnCancelListener(d -> callback.onCancel());
        dialog.show();
    }
}
