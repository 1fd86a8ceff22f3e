/*
 * Holds no target, only a selector, and sends each click to one of five static handlers with the
 * clicked view. 0 goes to MiniAppDToolsActivity, and 1 to 3 go to the Wi-Fi dialog, image preview
 * and guide handlers. Any other value goes to the message tab handler.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools;

import android.view.View;

import com.calverex.smart.device.net.ui.view.AddWifiDialog;
import com.calverex.smart.gallery.preview.adapter.ImagePreviewAdapter;
import com.calverex.smart.home.GuideContainerLayout;
import com.calverex.smart.message.base.activity.message.MessageTabFragment;

public final class DToolsStaticClickListener implements View.OnClickListener {
    public final int selector;

    public DToolsStaticClickListener(int selector) {
        this.selector = selector;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                MiniAppDToolsActivity.onCreate$lambda$7$lambda$5(view);
                return;
            case 1:
                AddWifiDialog.onDialogClick(view);
                return;
            case 2:
                ImagePreviewAdapter.onPreviewClick(view);
                return;
            case 3:
                GuideContainerLayout.onGuideClick(view);
                return;
            default:
                MessageTabFragment.onTabClick(view);
                return;
        }
    }
}
