/*
 * One click listener class shared by many screens, dialogs, adapters and cells. Each instance
 * stores an untyped target and an integer action. onClick uses the action to cast the target to
 * the matching type and call a static handler with the target and the clicked view. Actions 0 to
 * 28 each have their own branch, and every other value reaches OtaCheckArcherCell. The creator
 * must pair each action with a target of the type its branch expects, because a mismatch throws
 * ClassCastException when the click arrives, not at construction.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items;

import android.view.View;
import android.widget.TextView;

import com.calverex.smart.activator.home.entrance.autoscan.itemview.AutoScanSearchResultItemView;
import com.calverex.smart.activator.home.entrance.devicelist.ui.fragment.ActivatorDeviceListFragment;
import com.calverex.smart.activator.home.entrance.search.ui.CategorySearchFragment;
import com.calverex.smart.activator.input.wifi.fragment.ApHotSpotListFragment;
import com.calverex.smart.activator.input.wifi.fragment.WifiManualInputFragment;
import com.calverex.smart.activator.matter.ui.ui.MatterDeviceGuideActivity;
import com.calverex.smart.activator.panel.search.sub.help.SubDeviceConfigHelpListActivity;
import com.calverex.smart.activator.search.result.databinding.ActivatorEditDeviceInfoDialogViewBinding;
import com.calverex.smart.activator.search.result.ui.adapter.SearchDeviceListAdapter;
import com.calverex.smart.activator.search.result.ui.control.SearchDeviceListPresenter;
import com.calverex.smart.activator.search.result.ui.fragment.SearchLoadingFragment;
import com.calverex.smart.activator.ui.kit.dialog.ActivatorFindBlueDialog;
import com.calverex.smart.activator.ui.kit.dialog.ConfigGatewayDialog;
import com.calverex.smart.device.net.ui.activity.DeviceNetInfoActivity;
import com.calverex.smart.device.net.ui.activity.StandbyNetActivity;
import com.calverex.smart.device.restart.TimerOptionActivity;
import com.calverex.smart.device.sharedevice.matter.activity.MatterDeviceShareActivity;
import com.calverex.smart.device.sharedevice.matter.view.ShowMatterCodesDialog;
import com.calverex.smart.device_detail.cell.AccessoriesManagerArcherCell;
import com.calverex.smart.device_detail.cell.AddIconToHomeScreenArcherCell;
import com.calverex.smart.device_detail.cell.ConnectCloudActivationArcherCell;
import com.calverex.smart.device_detail.cell.FooterArcherCell;
import com.calverex.smart.device_detail.cell.GroupCreateArcherCell;
import com.calverex.smart.device_detail.cell.InfraredSubDeviceArcherCell;
import com.calverex.smart.device_detail.cell.LinkDeviceArcherCell;
import com.calverex.smart.device_detail.cell.LocationManageArcherCell;
import com.calverex.smart.device_detail.cell.MatterBridgeServiceCell;
import com.calverex.smart.device_detail.cell.MatterServiceCell;
import com.calverex.smart.device_detail.cell.MultiControlArcherCell;
import com.calverex.smart.device_detail.cell.OtaCheckArcherCell;
import com.calverex.smart.uispecs.component.dialog.CustomDialog;

/**
 * Shared click listener; {@code action} selects which owner's handler receives the click.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and stays fixed for the listener's lifetime.
     */
    public final int action;
    /**
     * Typed as Object so one class can serve every owner. Its real type is checked only by the
     * cast in the chosen branch, and a null target passes the cast and reaches the handler as
     * null.
     */
    public final Object target;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Branches group by owner kind: 0 and 1 are auto-scan list items; 2 to 4 and 10 are
        // fragments; 6, 7 and 14 to 16 are activities; 8 is an adapter; 11, 12 and 17 are dialogs;
        // 18 onward are device detail cells.
        switch (this.action) {
            case 0:
                // For example, new ActionClickListener(holder, 0) sends each click to
                // BleSearchFailureViewHolder.onRetryClick with that holder.
                BleSearchFailureViewHolder.onRetryClick((BleSearchFailureViewHolder) this.target, view);
                break;
            case 1:
                AutoScanSearchResultItemView.onAddDeviceClicked((AutoScanSearchResultItemView) this.target, view);
                break;
            case 2:
                ActivatorDeviceListFragment.onViewClick((ActivatorDeviceListFragment)
                        this.target, view);
                break;
            case 3:
                CategorySearchFragment.onViewClick((CategorySearchFragment)
                        this.target, view);
                break;
            case 4:
                ApHotSpotListFragment.onViewClick((ApHotSpotListFragment)
                        this.target, view);
                break;
            case 5:
                // Unlike most branches, the target here must be a TextView, not an instance of the
                // class whose handler runs.
                WifiManualInputFragment.onTextViewClick((TextView)
                        this.target, view);
                break;
            case 6:
                MatterDeviceGuideActivity.onViewClick((MatterDeviceGuideActivity)
                        this.target, view);
                break;
            case 7:
                SubDeviceConfigHelpListActivity.onViewClick((SubDeviceConfigHelpListActivity)
                        this.target, view);
                break;
            case 8:
                SearchDeviceListAdapter.onViewClick((SearchDeviceListAdapter)
                        this.target, view);
                break;
            case 9:
                // The target must be an ActivatorEditDeviceInfoDialogViewBinding, so the
                // presenter's static handler receives a binding rather than a presenter instance.
                SearchDeviceListPresenter.onEditDialogViewClick((ActivatorEditDeviceInfoDialogViewBinding)
                        this.target, view);
                break;
            case 10:
                SearchLoadingFragment.onViewClick((SearchLoadingFragment)
                        this.target, view);
                break;
            case 11:
                // The handler is declared on the nested Builder class but takes the
                // ActivatorFindBlueDialog itself as its first argument.
                ActivatorFindBlueDialog.Builder.onDialogClick((ActivatorFindBlueDialog)
                        this.target, view);
                break;
            case 12:
                ConfigGatewayDialog.onDialogClick((ConfigGatewayDialog)
                        this.target, view);
                break;
            case 13:
                // The target is a CustomDialog handed to a static method of DeviceNetInfoActivity,
                // so this branch needs no activity instance.
                DeviceNetInfoActivity.dismissDialog((CustomDialog)
                        this.target, view);
                break;
            case 14:
                StandbyNetActivity.handleSaveClick((StandbyNetActivity)
                        this.target, view);
                break;
            case 15:
                TimerOptionActivity.onBackClicked((TimerOptionActivity)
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
            case 18:
                // Actions 18 to 28 and the default all target device detail cells, each through
                // its own class's static onCellClick.
                AccessoriesManagerArcherCell.onCellClick((AccessoriesManagerArcherCell)
                        this.target, view);
                break;
            case 19:
                AddIconToHomeScreenArcherCell.onCellClick((AddIconToHomeScreenArcherCell)
                        this.target, view);
                break;
            case 20:
                ConnectCloudActivationArcherCell.onCellClick((ConnectCloudActivationArcherCell)
                        this.target, view);
                break;
            case 21:
                FooterArcherCell.onCellClick((FooterArcherCell)
                        this.target, view);
                break;
            case 22:
                GroupCreateArcherCell.onCellClick((GroupCreateArcherCell)
                        this.target, view);
                break;
            case 23:
                InfraredSubDeviceArcherCell.onCellClick((InfraredSubDeviceArcherCell)
                        this.target, view);
                break;
            case 24:
                LinkDeviceArcherCell.onCellClick((LinkDeviceArcherCell)
                        this.target, view);
                break;
            case 25:
                LocationManageArcherCell.onCellClick((LocationManageArcherCell)
                        this.target, view);
                break;
            case 26:
                MatterBridgeServiceCell.onCellClick((MatterBridgeServiceCell)
                        this.target, view);
                break;
            case 27:
                MatterServiceCell.onCellClick((MatterServiceCell)
                        this.target, view);
                break;
            case 28:
                MultiControlArcherCell.onCellClick((MultiControlArcherCell)
                        this.target, view);
                break;
            default:
                // Every action outside 0 to 28, such as 29 or -1, lands here, so the target must
                // then be an OtaCheckArcherCell.
                OtaCheckArcherCell.onCellClick((OtaCheckArcherCell) this.target, view);
                break;
        }
    }
}
