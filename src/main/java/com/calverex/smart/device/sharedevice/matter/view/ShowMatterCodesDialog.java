/*
 * Shows the QR code another Matter app scans to add the device; the close icon dismisses it.
 */
package com.calverex.smart.device.sharedevice.matter.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.WriterException;

import com.calverex.smart.activator.ui.kit.utils.QrCodeUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.device.sharedevice.matter.R;

public class ShowMatterCodesDialog extends Dialog {
    private static final String TAG = "ShowMatterCodesDialog";
    private static final int QR_SIZE = 600;

    public ShowMatterCodesDialog(Context context, String qrCode) {
        super(context);
        setContentView(R.layout.dialog_matter_show_code);
        // No code has come yet (or it can't be drawn): the image stays empty.
        try {
            if (!TextUtils.isEmpty(qrCode)) {
                ((ImageView) findViewById(R.id.iv_mt_via_qr_code)).setImageBitmap(QrCodeUtils.INSTANCE.createQRCode(qrCode, QR_SIZE));
            }
        } catch (WriterException e) {
            L.e(TAG, "qr code: " + e.getMessage());
        }
        findViewById(R.id.iv_close).setOnClickListener(view -> onDialogClick(this, view));
    }

    public void showDialog() {
        show();
    }

    public static void onDialogClick(ShowMatterCodesDialog dialog, View view) {
        if (view.getId() == R.id.iv_close) {
            dialog.dismiss();
        }
    }
}
