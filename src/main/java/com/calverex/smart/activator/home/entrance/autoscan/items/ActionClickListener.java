package com.calverex.smart.activator.home.entrance.autoscan.items;

import android.view.View;

import com.calverex.smart.activator.home.entrance.autoscan.itemview.AutoScanSearchResultItemView;
import com.calverex.smart.activator.panel.search.sub.help.SubDeviceConfigHelpListActivity;
import com.calverex.smart.activator.search.result.ui.fragment.SearchLoadingFragment;
import com.calverex.smart.activator.ui.kit.dialog.ActivatorFindBlueDialog;
import com.calverex.smart.device.net.ui.activity.StandbyNetActivity;
import com.calverex.smart.device.sharedevice.matter.activity.MatterDeviceShareActivity;
import com.calverex.smart.device.sharedevice.matter.view.ShowMatterCodesDialog;

/**
 * Shared click listener; {@code action} selects which owner's handler receives the click.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks both the handler and the type that target must have. The two must be paired when the
     * listener is built, or onClick throws ClassCastException.
     */
    public final int action;
    /**
     * Stored as Object so one listener class can serve many owners. Its runtime type must match
     * the cast used for the chosen action. A null target passes every cast unchanged.
     */
    public final Object target;

    /**
     * Nothing here checks that target fits action, so a mismatch only shows up on the first click.
     */
    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Every case casts target without a check, so a wrong pairing fails at click time, not at
        // construction.
        switch (this.action) {
            case 0:
                BleSearchFailureViewHolder.onRetryClick((BleSearchFailureViewHolder) this.target, view);
                break;
            case 1:
                AutoScanSearchResultItemView.onAddDeviceClicked((AutoScanSearchResultItemView) this.target, view);
                break;
            // Actions 2 to 6 belonged to the device list, category search, hotspot list, manual
            // Wi-Fi input and Matter guide pages, actions 8 and 9 to the search result's list adapter
            // and the com/tuya edit dialog, 12 to the gateway dialog, 13 and 15 to the network
            // info and restart timer pages, 18 to 28 and the default to device detail cells: their
            // hosts are in no file, or in this build take those clicks in their own listeners, and
            // nothing builds this listener with them (README).
            case 7:
                SubDeviceConfigHelpListActivity.onViewClick((SubDeviceConfigHelpListActivity)
                        this.target, view);
                break;
            case 10:
                SearchLoadingFragment.onViewClick((SearchLoadingFragment)
                        this.target, view);
                break;
            // Action 11 casts target to the dialog, but the handler is declared on its Builder.
            case 11:
                ActivatorFindBlueDialog.Builder.onDialogClick((ActivatorFindBlueDialog)
                        this.target, view);
                break;
            case 14:
                StandbyNetActivity.handleSaveClick((StandbyNetActivity)
                        this.target, view);
                break;
            case 16:
                MatterDeviceShareActivity.dispatchHelpClick((MatterDeviceShareActivity)
                        this.target, view);
                break;
            case 17:
                ShowMatterCodesDialog.onDialogClick((ShowMatterCodesDialog)
                        this.target, view);
                break;
        }
    }
}
