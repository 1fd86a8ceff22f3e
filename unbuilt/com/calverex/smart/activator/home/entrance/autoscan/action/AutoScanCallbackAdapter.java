/*
 * Implements many unrelated callback interfaces in one class, so that a single object can be
 * registered with different listeners. Each interface method casts the stored owner to one
 * specific class and passes its arguments to a static handler on that class. Only listenerBind,
 * the no-argument onClick, onDragItemStop and onResult read kind to pick among several owner
 * classes. Every other method ignores kind, so the owner must already be of the class that the
 * invoked method casts to.
 */
package com.calverex.smart.activator.home.entrance.autoscan.action;

import android.app.Activity;
import android.content.IntentSender;
import android.net.Network;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.device.tiny.business.plug.api.callback.UpdateViewCallback;
import com.calverex.smart.activator.home.entrance.autoscan.fragment.AutoScanFragment;
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanBleSearchErrorUIDelegate;
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanDevListUIDelegate;
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanDevResultViewHolder;
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanFailureUIDelegate;
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanFailureViewHolder;
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanGuestUserUIDelegate;
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanSearchingTitleUIDelegate;
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanTwoLineTitleUIDelegate;
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanTwoLineTitleViewHolder;
import com.calverex.smart.activator.home.entrance.autoscan.items.BleSearchFailureViewHolder;
import com.calverex.smart.activator.home.entrance.autoscan.items.GuestUserTitleViewHolder;
import com.calverex.smart.activator.home.entrance.autoscan.items.SearchingTitleViewHolder;
import com.calverex.smart.activator.matter.ui.ui.MatterDeviceGuideActivity;
import com.calverex.smart.activator.matter.ui.ui.MatterDeviceGuideActivity$showPermissionView$1;
import com.calverex.smart.activator.matter.ui.viewmodel.MatterGuideViewModel;
import com.calverex.smart.activator.search.result.ui.fragment.BlueScanNotFindTipFragment;
import com.calverex.smart.activator.search.result.ui.fragment.DeviceNotFoundFragment;
import com.calverex.smart.activator.search.result.ui.fragment.SearchFailureFragment;
import com.calverex.smart.activator.ui.kit.adapter.ChooseConfigGatewayAdatper;
import com.calverex.smart.activator.ui.kit.dialog.ConfigGatewayDialog;
import com.calverex.smart.activator.ui.kit.inter.IUrlResponse;
import com.calverex.smart.activator.ui.kit.utils.VideoDownLoadManager;
import com.calverex.smart.activator.ui.kit.viewutil.VideoPlayView;
import com.calverex.smart.activator.ui.kit.widgets.DialogBleTip;
import com.calverex.smart.android.common.connecthelper.WiFiBroadcastReceiver;
import com.calverex.smart.android.common.connecthelper.WifiConnectHelper;
import com.calverex.smart.android.common.scanhelper.IWifiScanResult;
import com.calverex.smart.android.common.scanhelper.SmartWifiScanManager;
import com.calverex.smart.android.common.scanhelper.WifiScanManager;
import com.calverex.smart.android.device.ThingNetworkBinder;
import com.calverex.smart.android.hardware.service.DevTransferService;
import com.calverex.smart.asynclib.rx.Observer;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnCameraGestureListener;
import com.calverex.smart.camera.ipccamerasdk.monitor.MonitorClickCallback;
import com.calverex.smart.device.list.manager.DeviceListRecommendViewExposureManager;
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback;
import com.calverex.smart.device_detail.DeviceDetailActivity;
import com.calverex.smart.device_detail.cell.ConnectCloudActivationArcherCell;
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel;
import com.calverex.smart.family.familymember.activity.BaseRightSettingActivity;
import com.calverex.smart.family.main.listener.DragItemSateChangeListener;
import com.calverex.smart.family.room.RoomSceneManagentActivity;
import com.calverex.smart.family.roomwithtag.fragement.RoomTagRoomManageFragment;
import com.calverex.smart.familylist.ui.HomeFuncManager;
import com.calverex.smart.familylist.ui.widget.OnPopDismissListener;
import com.calverex.smart.homepage.exposure.api.OnExposeCallback;
import com.calverex.smart.jsbridge.utils.ImagePicker;
import com.calverex.smart.sdk.api.IThingMatterSupportIntent;
import com.calverex.smart.sdk.api.IThingMatterSupportIntentCallback;
import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.calverex.smart.uispec.list.plug.text.TextBean;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog;

import java.io.File;
import java.util.List;

public final class AutoScanCallbackAdapter implements IUrlResponse, OnTextItemClickListener, IOperator, ActivityResultCallback, DialogBleTip.OnPermissionItemClick, IThingMatterSupportIntent, DeviceNotFoundFragment.DeviceStateClick, DialogBleTip.OnBlueScanPermissionListener, ChooseConfigGatewayAdatper.OnItemClickListener, VideoDownLoadManager.VideoCallBackListener, WiFiBroadcastReceiver.INetConnectResultCallback, IWifiScanResult, ThingNetworkBinder.INetworkProvider, MonitorClickCallback, OnExposeCallback, FamilyDialogUtils.ConfirmListener, UpdateViewCallback, RemoveHandlerMessageCallback, IThingCommonDialog.OnClickListener, DragItemSateChangeListener.DragItemStopListener, HomeFuncManager.OnFuncChooseListener, OnPopDismissListener, Observer {
    /**
     * Selects the target class in the branching methods. listenerBind uses 2 to 6, with any other
     * value as a fallback. The no-argument onClick uses 11, onDragItemStop uses 25 and onResult
     * uses 16. In each of these methods every other value falls to the default branch.
     */
    public final int kind;
    /**
     * Held as Object because its type depends on which interface method is called. Each method
     * casts it at call time.
     */
    public final Object owner;

    public AutoScanCallbackAdapter(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onActivityResult(Object result) {
        // The callback interface is used raw, so the result arrives as Object and is cast to
        // ActivityResult here.
        MatterDeviceGuideActivity.handleActivityResult((MatterDeviceGuideActivity) owner, (ActivityResult) result);
    }

    @Override
    public Network getNetworkByHandle(long handle) {
        // Returns whatever the service lookup yields for the handle, without checking it.
        return DevTransferService.findNetworkByHandle((DevTransferService) owner, handle);
    }

    @Override
    public void handlerMessageStatus(Integer status) {
        DeviceDetailViewModel.handleRemoveMessageStatus((DeviceDetailViewModel) owner, status);
    }

    @Override
    public void intentSenderRequest(IntentSender intentSender, IThingMatterSupportIntentCallback intentCallback) {
        MatterGuideViewModel.requestIntentSender((MatterGuideViewModel) owner, intentSender, intentCallback);
    }

    @Override
    public void listenerBind(RecyclerView.ViewHolder viewHolder) {
        // Mapping: 2 is BLE search error, 3 is device list, 4 is scan failure, 5 is guest-user
        // title and 6 is searching title. Kinds 2 to 4 bind view-holder listeners, while 5 and up
        // attach highlight listeners. The view holder is cast to the type that matches the chosen
        // delegate.
        int type = kind;
        if (type == 2) {
            AutoScanBleSearchErrorUIDelegate.bindViewHolderListener((AutoScanBleSearchErrorUIDelegate) this.owner, (BleSearchFailureViewHolder) viewHolder);
        } else if (type == 3) {
            AutoScanDevListUIDelegate.bindViewHolderListener((AutoScanDevListUIDelegate) this.owner, (AutoScanDevResultViewHolder) viewHolder);
        } else if (type == 4) {
            AutoScanFailureUIDelegate.bindViewHolderListener((AutoScanFailureUIDelegate) this.owner, (AutoScanFailureViewHolder) viewHolder);
        } else if (type == 5) {
            AutoScanGuestUserUIDelegate.attachHighlightListener((AutoScanGuestUserUIDelegate) this.owner, (GuestUserTitleViewHolder) viewHolder);
        } else if (type != 6) {
            AutoScanTwoLineTitleUIDelegate.attachHighlightListener((AutoScanTwoLineTitleUIDelegate) this.owner, (AutoScanTwoLineTitleViewHolder) viewHolder);
        } else {
            AutoScanSearchingTitleUIDelegate.attachHighlightListener((AutoScanSearchingTitleUIDelegate) this.owner, (SearchingTitleViewHolder) viewHolder);
        }
    }

    @Override
    public void onBlueScanPermissionGrantedListener() {
        SearchFailureFragment.onBlueScanPermissionGranted((SearchFailureFragment) this.owner);
    }

    @Override
    public void onClick() {
        // Kind 11 goes to the static fragment handler. Any other kind treats the owner as an
        // OnCameraGestureListener and calls its onActionUp method directly.
        switch (kind) {
            case 11:
                BlueScanNotFindTipFragment.handleClick((BlueScanNotFindTipFragment) owner);
                return;
            default:
                ((OnCameraGestureListener) owner).onActionUp();
                return;
        }
    }

    @Override
    public void onClickBlueToothPermisson() {
        // The owner here is the DialogBleTip itself, not the activity that showed it.
        MatterDeviceGuideActivity$showPermissionView$1.onBluetoothPermissionClick((DialogBleTip) this.owner);
    }

    @Override
    public void onConfirmClick() {
        // Called when the user confirms a family dialog; the owner must be the
        // DeviceDetailActivity that opened it.
        DeviceDetailActivity.handleConfirmClick((DeviceDetailActivity) owner);
    }

    @Override
    public void onConnectSuccess(Network value) {
        // Passes the connected Network object through to the helper unchanged.
        WifiConnectHelper.handleConnectSuccess((WifiConnectHelper) owner, value);
    }

    @Override
    public void onDismiss() {
        // When the popup is dismissed, the presenter held by the HomeFuncManager owner is
        // released.
        HomeFuncManager.releasePresenter((HomeFuncManager) owner);
    }

    @Override
    public void onDragItemStop() {
        // Kind 25 selects the room-scene activity; every other kind is treated as the tag-based
        // room fragment.
        switch (kind) {
            case 25:
                RoomSceneManagentActivity.handleDragItemStop((RoomSceneManagentActivity) owner);
                return;
            default:
                RoomTagRoomManageFragment.handleDragItemStop((RoomTagRoomManageFragment) owner);
                return;
        }
    }

    @Override
    public void onExpose(List list, List otherList) {
        // Both lists are raw and are forwarded without inspection.
        DeviceListRecommendViewExposureManager.handleExpose((DeviceListRecommendViewExposureManager) this.owner, list, otherList);
    }

    @Override
    public void onFamilyManagerClick() {
        // The owner is cast to Activity here, not to HomeFuncManager, because the static handler
        // needs an Activity to open family management from.
        HomeFuncManager.openFamilyManage((Activity) this.owner);
    }

    @Override
    public void onItemClick(int position) {
        // Receives the clicked row position from the gateway chooser and hands it to the dialog.
        ConfigGatewayDialog.handleItemClick((ConfigGatewayDialog) this.owner, position);
    }

    @Override
    public void onResponse(String first, String second, String third) {
        // The three strings are passed on in the order they arrive.
        AutoScanActionDispatcher.handleUrlResponse((AutoScanActionDispatcher) owner, first, second, third);
    }

    @Override
    public void onResult(Object result) {
        // Kind 16 routes to SmartWifiScanManager and any other kind to WifiScanManager. The result
        // is cast to a raw List, so element types are not checked at this point.
        switch (kind) {
            case 16:
                SmartWifiScanManager.handleScanResult((SmartWifiScanManager) owner, (List) result);
                return;
            default:
                WifiScanManager.handleScanResult((WifiScanManager) owner, (List) result);
                return;
        }
    }

    @Override
    public void push(Object value) {
        // Each value pushed by the observable must be a File, or the cast fails.
        ImagePicker.handlePickedFile((ImagePicker) owner, (File) value);
    }

    @Override
    public void setPath(String path, boolean flag) {
        // Forwards the video path and flag reported by the download callback to the owning view.
        VideoPlayView.handleVideoPath((VideoPlayView) owner, path, flag);
    }

    @Override
    public void update(boolean value) {
        // The boolean view-update flag goes to the activation cell.
        ConnectCloudActivationArcherCell.handleUpdate((ConnectCloudActivationArcherCell) owner, value);
    }

    /**
     * Unlike the no-argument onClick, this dialog-button overload ignores kind and always targets
     * BaseRightSettingActivity.
     */
    @Override
    public void onClick(IThingCommonDialog dialog, int which) {
        // The dialog and the pressed button's index are both passed to the activity handler.
        BaseRightSettingActivity.handleDialogClick((BaseRightSettingActivity) this.owner, dialog, which);
    }

    /**
     * Distinguished from the int overload by its parameter type. The item must be a TextBean, and
     * the owner must be an AutoScanFragment.
     */
    @Override
    public void onItemClick(Object item) {
        AutoScanFragment.handleTextItemClick((AutoScanFragment) this.owner, (TextBean) item);
    }
}
