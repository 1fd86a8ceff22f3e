/*
 * Lets one View.OnClickListener class stand in for thirty click handlers spread over many
 * activities, fragments, dialogs, cells and delegates. Each instance keeps a target and a type
 * code. On a click it casts the target to the class that the type selects and calls that class's
 * static handler with the target and the clicked view; type 2 is the one exception. The cast
 * happens only at click time, so a target of the wrong class throws ClassCastException then, not
 * at construction.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.view.View;

import com.zenlanex.smart.gzlminiapp.performance.WebPerformanceWindowService;
import com.calverex.device.base.info.cell.DevEditIconCell;
import com.calverex.device.base.info.cell.DevEditNameCell;
import com.calverex.device.base.info.cell.DeviceIconCell;
import com.calverex.netdiagnosis.ui.BaseToolbarActivity;
import com.calverex.netdiagnosis.ui.NetDiagnosisActivity;
import com.calverex.netdiagnosis.ui.NetDiagnosisUploadActivity;
import com.calverex.smart.activator.activation.ui.fragment.ActivatorFragment;
import com.calverex.smart.activator.device.guide.ui.activity.BaseDeviceConfigActivity;
import com.calverex.smart.activator.device.guide.ui.activity.CheckBoxDetailActivity;
import com.calverex.smart.activator.device.guide.ui.activity.RouterActivateActivity;
import com.calverex.smart.activator.device.guide.ui.activity.WifiAccessoryActivity;
import com.calverex.smart.activator.device.guide.ui.activity.ZigbeeInstallCodeGuideActivity;
import com.calverex.smart.activator.device.guide.ui.dialog.CheckWifiInfoDialog;
import com.calverex.smart.activator.device.guide.ui.dialog.SwitchActivatorWayDialog;
import com.calverex.smart.activator.device.guide.ui.fragment.AssistGuideStepFragment;
import com.calverex.smart.activator.device.guide.ui.fragment.CameraQrCodeRefreshFragment;
import com.calverex.smart.activator.device.guide.ui.fragment.ConfirmProtocolFragment;
import com.calverex.smart.activator.device.guide.ui.fragment.DeviceResetStepFragment;
import com.calverex.smart.activator.device.guide.ui.fragment.router_activate.RouterActivateTypeFragment;
import com.calverex.smart.activator.device.guide.ui.fragment.router_activate.RouterStaticIPInfoFragment;
import com.calverex.smart.activator.home.entrance.autoscan.fragment.AutoScanFragment;
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanDevListUIDelegate;
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanDevResultViewHolder;
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanGuestUserUIDelegate;
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanSearchingTitleUIDelegate;
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanTwoLineTitleUIDelegate;

import kotlin.jvm.functions.Function1;

// Routes a view click to the target's handler chosen by type.
public final class ViewClickDispatcher implements View.OnClickListener {
   /**
    * Codes 0 to 28 each pick a specific case; every other value, negatives included, goes to the
    * default branch.
    */
   public final int type;
   /**
    * Receiver of the click, held as Object so one class serves all cases. Its runtime class must
    * match the type code.
    */
   public final Object target;

   /**
    * Stores the pair only; nothing ties the target to the type until a click arrives.
    */
   public ViewClickDispatcher(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   /**
    * Most cases follow one pattern: cast the target, then pass it with the view to a static method
    * of the matching class. For example, type 8 casts the target to NetDiagnosisActivity and calls
    * NetDiagnosisActivity.onStartClick(target, view).
    */
   public final void onClick(View view) {
      switch (this.type) {
         case 0:
            GZLMoreDialog.onCloseClick((GZLMoreDialog)this.target, view);
            break;
         case 1:
            GZLPermissionChoiceActivity.onBackClick((GZLPermissionChoiceActivity)this.target, view);
            break;
         // Unlike the other cases, type 2 calls onClick on the target itself, after casting it to
         // GZLPersonalDialog, instead of calling a static handler.
         case 2:
            ((GZLPersonalDialog)this.target).onClick(view);
            break;
         case 3:
            WebPerformanceWindowService.onCloseClick((WebPerformanceWindowService)this.target, view);
            break;
         case 4:
            DevEditIconCell.onCellClick((DevEditIconCell)this.target, view);
            break;
         case 5:
            DevEditNameCell.onCellClick((DevEditNameCell)this.target, view);
            break;
         case 6:
            DeviceIconCell.onCellClick((DeviceIconCell)this.target, view);
            break;
         case 7:
            BaseToolbarActivity.onNavigationClick((BaseToolbarActivity)this.target, view);
            break;
         case 8:
            NetDiagnosisActivity.onStartClick((NetDiagnosisActivity)this.target, view);
            break;
         case 9:
            NetDiagnosisUploadActivity.onUploadClick((NetDiagnosisUploadActivity)this.target, view);
            break;
         case 10:
            ActivatorFragment.onRetryClick((ActivatorFragment)this.target, view);
            break;
         case 11:
            BaseDeviceConfigActivity.onBackClick((BaseDeviceConfigActivity)this.target, view);
            break;
         case 12:
            CheckBoxDetailActivity.onConfirmClick((CheckBoxDetailActivity)this.target, view);
            break;
         case 13:
            RouterActivateActivity.onBackClick((RouterActivateActivity)this.target, view);
            break;
         case 14:
            WifiAccessoryActivity.onBackClick((WifiAccessoryActivity)this.target, view);
            break;
         case 15:
            ZigbeeInstallCodeGuideActivity.onBackClick((ZigbeeInstallCodeGuideActivity)this.target, view);
            break;
         case 16:
            CheckWifiInfoDialog.onConfirmClick((CheckWifiInfoDialog)this.target, view);
            break;
         case 17:
            // The handler comes from the nested Builder class, while the target is cast to
            // SwitchActivatorWayDialog itself rather than to the builder.
            SwitchActivatorWayDialog.Builder.onCloseClick((SwitchActivatorWayDialog)this.target, view);
            break;
         case 18:
            AssistGuideStepFragment.onNextClick((AssistGuideStepFragment)this.target, view);
            break;
         case 19:
            CameraQrCodeRefreshFragment.onRefreshClick((CameraQrCodeRefreshFragment)this.target, view);
            break;
         case 20:
            ConfirmProtocolFragment.onConfirmClick((ConfirmProtocolFragment)this.target, view);
            break;
         case 21:
            DeviceResetStepFragment.onNextClick((DeviceResetStepFragment)this.target, view);
            break;
         case 22:
            RouterActivateTypeFragment.onNextClick((RouterActivateTypeFragment)this.target, view);
            break;
         case 23:
            RouterStaticIPInfoFragment.onNextClick((RouterStaticIPInfoFragment)this.target, view);
            break;
         case 24:
            AutoScanFragment.onScanClick((AutoScanFragment)this.target, view);
            break;
         case 25:
            // Here the target is cast to a Kotlin Function1 rather than to the delegate class.
            // Instances with type 25 must therefore be built with a function value as their
            // target.
            AutoScanDevListUIDelegate.onItemClick((Function1)this.target, view);
            break;
         case 26:
            AutoScanDevResultViewHolder.onItemClick((AutoScanDevResultViewHolder)this.target, view);
            break;
         case 27:
            AutoScanGuestUserUIDelegate.onLoginClick((AutoScanGuestUserUIDelegate)this.target, view);
            break;
         case 28:
            AutoScanSearchingTitleUIDelegate.onTitleClick((AutoScanSearchingTitleUIDelegate)this.target, view);
            break;
         // Reached for type 29 and for any code outside 0 to 28. The target is treated as
         // AutoScanTwoLineTitleUIDelegate.
         default:
            AutoScanTwoLineTitleUIDelegate.onTitleClick((AutoScanTwoLineTitleUIDelegate)this.target, view);
      }

   }
}
