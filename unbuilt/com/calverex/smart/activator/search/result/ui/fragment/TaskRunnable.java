/*
 * Holds one target object and a numeric type. When run, it casts the target to the class that type
 * expects and passes it to a handler, so one Runnable class can be posted for many unrelated
 * owners. Types 0 to 28 each map to a fixed class, and any other value falls to the default. Most
 * cases call a static handler, while case 17 and the default call an instance method on the
 * target.
 */
package com.calverex.smart.activator.search.result.ui.fragment;

import android.app.Application;

import com.calverex.smart.activator.ui.kit.viewutil.VideoPlayView;
import com.calverex.smart.android.common.connecthelper.WifiConnectHelper;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.middleware.p2p.ThingSmartCameraP2P;
import com.calverex.smart.config.optimized.ThingApForTlsPresenter;
import com.calverex.smart.device.list.api.CrossFadeDrawable;
import com.calverex.smart.device.list.impl.DataToDeviceCardConvertImpl;
import com.calverex.smart.device.list.service.DeviceListService;
import com.calverex.smart.device.list.widget.DevicesFragment;
import com.calverex.smart.device.remove.manager.DeviceRemoveManager;
import com.calverex.smart.device.remove.manager.DeviceRemoveManager$unBindDevice$1;
import com.calverex.smart.device.sharedevice.matter.activity.MatterDeviceShareActivity;
import com.calverex.smart.device_detail.DeviceDetailActivity;
import com.calverex.smart.device_detail.cell.ThirdPartControlArcherCell;
import com.calverex.smart.family.widget.SwipeItemDebouncedClickListener;
import com.calverex.smart.floatingx.view.helper.FxViewTouchHelper;
import com.calverex.smart.location.ui.ThingLocationRequireManager;
import com.calverex.smart.mediaplayer.api.ThingConvertInterface;
import com.calverex.smart.message.base.activity.line.LineNotifyActivity;
import com.calverex.smart.message.base.activity.message.alarmmessage.NewSecurityMessageFilterHeadLayout;
import com.calverex.smart.messagepush.controller.AudioController;
import com.calverex.smart.messagepush.notification.HealthNotifyService;
import com.calverex.smart.optimus.sdk.OptimusLifecycle;
import com.calverex.smart.ota.ui.kit.view.OTADialog;
import com.calverex.smart.panel.common.api.addon.AddOnStartFlow;
import com.calverex.smart.paneltab.ui.ThingPanelTabEntranceFragment;
import com.calverex.smart.personal.account.info.plug.cell.avatar.PersonalInfoAvatarPresenter;
import com.calverex.smart.personal.account.info.plug.cell.avatar.PersonalInfoAvatarPresenter$saveBitmap$1;
import com.calverex.smart.personal.account.security.plug.cell.third.ThirdAccountPresenter;
import com.calverex.smart.personal.cloud.project.presenter.CloudProjectPresenter;
import com.calverex.smart.personal.cloud.project.presenter.CloudProjectPresenter$callback$1;
import com.calverex.smart.personal.setting.plug.cell.CacheCell;
import com.calverex.smart.plugin.tuniphonenetworkmanager.NetworkStateMonitor;
import com.calverex.smart.sdk.api.IThingDataCallback;

/* Dispatches a posted task to the owner selected by type. */
public final class TaskRunnable implements Runnable {
    /**
     * Must be an instance of the class the chosen case casts to. A wrong class surfaces as
     * ClassCastException only when run executes, and a null target reaching case 17 or the default
     * throws NullPointerException.
     */
    public final Object target;
    /**
     * Selects the case in run; values outside 0 to 28, including negatives, all take the default
     * branch.
     */
    public final int type;

    /**
     * The pair is set here and never changed, so an instance runs the same handler every time it
     * runs.
     */
    public TaskRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Only the matching case runs and each returns at once, so no case falls through into the
        // next.
        switch (this.type) {
            case 0:
                SearchFailureFragment.runPostedTask((SearchFailureFragment) this.target);
                return;
            case 1:
                VideoPlayView.runPostedTask((VideoPlayView) this.target);
                return;
            case 2:
                WifiConnectHelper.runPostedTask((WifiConnectHelper) this.target);
                return;
            case 3:
                // RequestTask is nested in Business, so the target must be that nested task
                // object, not a Business.
                Business.RequestTask.runPostedTask((Business.RequestTask) this.target);
                return;
            case 4:
                ThingSmartCameraP2P.runPostedTask((ThingSmartCameraP2P) this.target);
                return;
            case 5:
                // Here the target is cast to the IThingDataCallback interface rather than to the
                // presenter class, so any implementation of that interface is accepted.
                ThingApForTlsPresenter.runPostedTask((IThingDataCallback) this.target);
                return;
            case 6:
                // The handler is on DataToDeviceCardConvertImpl, but the target it receives must
                // be a CrossFadeDrawable.
                DataToDeviceCardConvertImpl.runPostedTask((CrossFadeDrawable) this.target);
                return;
            case 7:
                DeviceListService.runPostedTask((DeviceListService) this.target);
                return;
            case 8:
                DevicesFragment.runPostedTask((DevicesFragment) this.target);
                return;
            case 9:
                // The static handler belongs to the class named
                // DeviceRemoveManager$unBindDevice$1, yet the target is cast to
                // DeviceRemoveManager itself. Cases 24 and 26 follow the same pattern with their
                // own classes.
                DeviceRemoveManager$unBindDevice$1.runPostedTask((DeviceRemoveManager) this.target);
                return;
            case 10:
                MatterDeviceShareActivity.runPostedTask((MatterDeviceShareActivity) this.target);
                return;
            case 11:
                DeviceDetailActivity.runPostedTask((DeviceDetailActivity) this.target);
                return;
            case 12:
                ThirdPartControlArcherCell.runPostedTask((ThirdPartControlArcherCell) this.target);
                return;
            case 13:
                SwipeItemDebouncedClickListener.runPostedTask((SwipeItemDebouncedClickListener) this.target);
                return;
            case 14:
                FxViewTouchHelper.runPostedTask((FxViewTouchHelper) this.target);
                return;
            case 15:
                ThingLocationRequireManager.runPostedTask((ThingLocationRequireManager) this.target);
                return;
            case 16:
                LineNotifyActivity.runPostedTask((LineNotifyActivity) this.target);
                return;
            // Unlike the numbered cases around it, this calls an instance method directly on the
            // target instead of a static handler.
            case 17:
                ((NewSecurityMessageFilterHeadLayout) this.target).removeSnapshotAndResetState();
                return;
            case 18:
                AudioController.runPostedTask((AudioController) this.target);
                return;
            case 19:
                HealthNotifyService.runPostedTask((HealthNotifyService) this.target);
                return;
            case 20:
                // The target here must be the Application, which is passed on unchanged.
                OptimusLifecycle.runPostedTask((Application) this.target);
                return;
            case 21:
                OTADialog.runPostedTask((OTADialog) this.target);
                return;
            case 22:
                AddOnStartFlow.runPostedTask((AddOnStartFlow) this.target);
                return;
            case 23:
                ThingPanelTabEntranceFragment.runPostedTask((ThingPanelTabEntranceFragment) this.target);
                return;
            case 24:
                PersonalInfoAvatarPresenter$saveBitmap$1.runPostedTask((PersonalInfoAvatarPresenter) this.target);
                return;
            case 25:
                ThirdAccountPresenter.runPostedTask((ThirdAccountPresenter) this.target);
                return;
            case 26:
                CloudProjectPresenter$callback$1.runPostedTask((CloudProjectPresenter) this.target);
                return;
            case 27:
                CacheCell.runPostedTask((CacheCell) this.target);
                return;
            case 28:
                NetworkStateMonitor.runPostedTask((NetworkStateMonitor) this.target);
                return;
            // Reached by every type not matched above, for example 29 or -1, and releases the
            // target through ThingConvertInterface.
            default:
                ((ThingConvertInterface) this.target).release();
                return;
        }
    }
}
