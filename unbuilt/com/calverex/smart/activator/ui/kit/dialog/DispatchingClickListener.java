/*
 * Sends clicks from many unrelated screens through one listener class: the action code picks a
 * static handler, and the three stored objects are cast to that handler's parameter types and
 * passed in with the clicked view. Callers must pair each code with objects of the matching types,
 * because nothing is checked until a click happens.
 */
package com.calverex.smart.activator.ui.kit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calverex.smart.camera.middleware.MiddlewareClickHost;
import com.calverex.smart.camera.middleware.MiddlewareClickItem;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.device.list.api.ui.IDeviceListController;
import com.calverex.smart.device.list.impl.DataToDeviceCardConvertImpl;
import com.calverex.smart.device_detail.cell.DeviceEvaluationArcherCell;
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean;
import com.calverex.smart.ota.ui.kit.view.list.DevUpgradeListAdapter;
import com.calverex.smart.personal.about.cell.CheckVersionCell;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.space.container.module.SpaceLargeCardController;
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardEmptySpaceLayoutUIModel;
import com.calverex.smart.space.container.room.controller.SpacePageEditSpaceLayoutUIModel;
import com.calverex.smart.space.container.room.controller.SpacePageEditViewHolder;
import com.calverex.smart.space.container.room.controller.SpacePageEmptySpaceLayoutUIModel;
import com.calverex.smart.space.container.room.controller.SpacePageEmptyViewHolder;
import com.calverex.smart.space.container.room.controller.SpacePageEnvBasicSpaceLayoutUIModel;
import com.calverex.smart.space.container.room.controller.SpacePageEnvBasicViewHolder;
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean;

import java.util.List;

public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 8 each select one handler; any other value falls through to the default branch.
     */
    public final int action;
    /**
     * The roles of target, context and extra change from handler to handler; e.g. case 3 passes a
     * bean first and case 7 a TextView first.
     */
    public final Object target;
    public final Object context;
    public final Object extra;

    public DispatchingClickListener(Object obj, int i, Object obj2, Object obj3) {
        this.action = i;
        this.target = obj;
        this.context = obj2;
        this.extra = obj3;
    }

    @Override
    public final void onClick(View view) {
        // A mismatched object fails with ClassCastException at click time, not at construction;
        // null objects pass the casts unchanged.
        switch (this.action) {
            case 0:
                ActivatorFindBlueDialog.onConnectClick((ActivatorFindBlueDialog.GetConnectClickListener) this.target, (Dialog) this.context, (ActivatorFindBlueDialog) this.extra, view);
                return;
            case 1:
                DataToDeviceCardConvertImpl.onDeviceCardClick((IDeviceListController) this.target, (HomeItemUIBean) this.context, (IHomeDeviceCardUIBean) this.extra, view);
                return;
            case 2:
                DeviceEvaluationArcherCell.onEvaluationClick((DeviceEvaluationArcherCell) this.target, (Context) this.context, (DeviceBean) this.extra, view);
                return;
            case 3:
                DevUpgradeListAdapter.UpgradeDevViewHolder.onUpgradeDevClick((UpgradeDevUIBean) this.target, (DevUpgradeListAdapter) this.context, (DevUpgradeListAdapter.UpgradeDevViewHolder) this.extra, view);
                return;
            case 4:
                SpaceLargeCardController.onEmptySpaceLayoutClick((SpaceLargeCardController) this.target, (ConstraintLayout) this.context, (SpaceLargeCardEmptySpaceLayoutUIModel) this.extra, view);
                return;
            case 5:
                SpacePageEditViewHolder.onEditSpaceLayoutClick((SpacePageEditViewHolder) this.target, (TextView) this.context, (SpacePageEditSpaceLayoutUIModel) this.extra, view);
                return;
            case 6:
                SpacePageEmptyViewHolder.onEmptySpaceLayoutClick((SpacePageEmptyViewHolder) this.target, (TextView) this.context, (SpacePageEmptySpaceLayoutUIModel) this.extra, view);
                return;
            case 7:
                SpacePageEnvBasicViewHolder.onEnvBasicSpaceLayoutClick((TextView) this.target, (SpacePageEnvBasicSpaceLayoutUIModel) this.context, (SpacePageEnvBasicViewHolder) this.extra, view);
                return;
            case 8:
                CheckVersionCell.onCheckVersionClick((CheckVersionCell) this.target, (String) this.context, (String) this.extra, view);
                return;
            default:
                // Catches every code not listed above, negatives included; the list is cast as a
                // raw type, so its element type is not checked here.
                MiddlewareClickHost.onItemClick((MiddlewareClickHost) this.target, (List) this.context, (MiddlewareClickItem) this.extra, view);
                return;
        }
    }
}
