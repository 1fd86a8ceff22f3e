/*
 * Confirmation dialog that, on confirm, opens a mini-app page for the given device through the app
 * router and then closes, while cancel only closes it. The device id passed to the constructor is
 * kept for that navigation.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.uispecs.component.dialog.CustomDialog;

public class AICloudDialog extends CustomDialog {
    private String mDevId;
    private TextView tvCancel;
    private TextView tvConfirm;

    public AICloudDialog(final Context context, String devId) {
        super(context);
        mDevId = devId;
        setContentView(R.layout.dialog_ai_cloud);
        // Replaces the window's default background with a transparent one so only the inflated
        // layout's own shape is drawn.
        GradientDrawable colorDrawable = new GradientDrawable();
        colorDrawable.setColor(Color.TRANSPARENT);
        getWindow().setBackgroundDrawable(colorDrawable);
        tvCancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_dialog_confirm);
        tvCancel.setOnClickListener(v -> dismiss());
        tvConfirm.setOnClickListener(v -> {
            goAIDetectConfig(context);
            dismiss();
        });
        // Touches outside the dialog do not close it, but the back key still does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    private void goAIDetectConfig(Context context) {
        String uri = "godzilla://ty8vxoo9yhloxmhdmp/pages/cloud-service-setting/index";
        // The route name "miniApp" selects the target; the bundle carries the fixed page address,
        // the device id and the current home id, read at click time.
        Bundle bundle = new Bundle();
        bundle.putString("url", uri);
        bundle.putString("devId", mDevId);
        bundle.putLong("homeId", FamilyManagerUtils.getCurrentHomeId());
        UrlBuilder urlBuilder =
            new UrlBuilder(context, "miniApp").putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }
}
