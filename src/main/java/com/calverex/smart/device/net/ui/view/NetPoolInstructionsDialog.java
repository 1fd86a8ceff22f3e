/*
 * The network pool's instructions, from the bottom: what the backup networks are for and how the
 * device uses them; the close button dismisses it.
 */
package com.calverex.smart.device.net.ui.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.device.net.ui.R;

public class NetPoolInstructionsDialog extends BaseBottomDialog {
    public NetPoolInstructionsDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.net_pool_dialog_instruction);
        findViewById(R.ViewId.iv_close).setOnClickListener(v -> dismiss());
    }
}
