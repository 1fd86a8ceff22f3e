package com.zenlanex.smart.gzlminiapp.core.more;

import androidx.lifecycle.Observer;

import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppSafeDialogCheckTask;
import com.zenlanex.smart.gzlminiapp.core.service.MiniAppNotificationServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil;
import com.zenlanex.smart.gzlminiapp.ide.check.IdeaOpenMiniAppCheck$onCheck$2;
import com.zenlanex.smart.gzlminiapp.ide.dtools.DToolsJSSDKFragment;
import com.zenlanex.smart.gzlminiapp.ide.dtools.DToolsPreChangeFragment;
import com.zenlanex.smart.gzlminiapp.ide.dtools.DToolsSettingFragment;
import com.zenlanex.smart.gzlminiapp.ide.dtools.DToolsUrlRouterFragment;
import com.zenlanex.smart.gzlminiapp.ide.dtools.DToolsViewModel;
import com.zenlanex.smart.gzlminiapp.ide.dtools.MiniAppDToolsActivity;
import com.calverex.device.base.info.cell.DevEditIconCell;
import com.calverex.device.base.info.cell.DevEditNameCell;
import com.calverex.device.base.info.cell.DevEditPositionCell;
import com.calverex.device.base.info.cell.DeviceIconCell;

import kotlin.jvm.functions.Function1;

// Forwards each observed value, together with the callback, to the handler chosen by type.
public final class LiveDataFunctionObserver implements Observer {
   /**
    * Type codes 0 to 28 each select one handler, and any other value, negatives included, falls to
    * the default branch. Callers pass these codes in, so renumbering a case silently reroutes
    * existing observers.
    */
   public final int type;
   /**
    * Handed unchanged to every handler; this class never invokes it itself.
    */
   public final Function1 callback;

   public LiveDataFunctionObserver(int type, Function1 callback) {
      this.type = type;
      this.callback = callback;
   }

   /**
    * The value is forwarded uncast, so each handler decides what type it expects. A null from the
    * LiveData reaches the handler as null.
    */
   public final void onChanged(Object value) {
      switch (this.type) {
         case 0:
            GZLMoreAuthInfoDetailActivity.onAuthInfoChanged(value, this.callback);
            break;
         case 1:
            MiniAppSafeDialogCheckTask.onSafeDialogChanged(value, this.callback);
            break;
         case 2:
            MiniAppNotificationServiceImpl.onNotificationChanged(value, this.callback);
            break;
         case 3:
            GZLLoadingUtil.onLoadingChanged(value, this.callback);
            break;
         // Codes 4 through 9 all go to the same check class, one code per check callback.
         case 4:
            IdeaOpenMiniAppCheck$onCheck$2.onCheckStateChanged(value, this.callback);
            break;
         case 5:
            IdeaOpenMiniAppCheck$onCheck$2.onCheckStarted(value, this.callback);
            break;
         case 6:
            IdeaOpenMiniAppCheck$onCheck$2.onCheckResult(value, this.callback);
            break;
         case 7:
            IdeaOpenMiniAppCheck$onCheck$2.onCheckFailed(value, this.callback);
            break;
         case 8:
            IdeaOpenMiniAppCheck$onCheck$2.onCheckProgress(value, this.callback);
            break;
         case 9:
            IdeaOpenMiniAppCheck$onCheck$2.onCheckFinished(value, this.callback);
            break;
         case 10:
            DToolsJSSDKFragment.onJsSdkListChanged(value, this.callback);
            break;
         case 11:
            DToolsJSSDKFragment.onJsSdkVersionChanged(value, this.callback);
            break;
         case 12:
            DToolsPreChangeFragment.onPreEnvChanged(value, this.callback);
            break;
         case 13:
            DToolsSettingFragment.onDebugModeChanged(value, this.callback);
            break;
         case 14:
            DToolsSettingFragment.onConsoleChanged(value, this.callback);
            break;
         case 15:
            DToolsSettingFragment.onPerformanceChanged(value, this.callback);
            break;
         case 16:
            DToolsSettingFragment.onLogLevelChanged(value, this.callback);
            break;
         case 17:
            DToolsUrlRouterFragment.onRouteListChanged(value, this.callback);
            break;
         case 18:
            DToolsViewModel.onDebugInfoChanged(value, this.callback);
            break;
         case 19:
            DToolsViewModel.onLogInfoChanged(value, this.callback);
            break;
         case 20:
            MiniAppDToolsActivity.onTabsChanged(value, this.callback);
            break;
         case 21:
            MiniAppDToolsActivity.onTitleChanged(value, this.callback);
            break;
         case 22:
            MiniAppDToolsActivity.onPageChanged(value, this.callback);
            break;
         case 23:
            MiniAppDToolsActivity.onVisibilityChanged(value, this.callback);
            break;
         case 24:
            DevEditIconCell.onIconChanged(value, this.callback);
            break;
         case 25:
            DevEditNameCell.onNameChanged(value, this.callback);
            break;
         case 26:
            DevEditPositionCell.onPositionChanged(value, this.callback);
            break;
         case 27:
            DevEditPositionCell.onRoomChanged(value, this.callback);
            break;
         case 28:
            DeviceIconCell.onIconUrlChanged(value, this.callback);
            break;
         // Reached for 29 and for every unlisted code, so a mistyped code shows up as an icon
         // visibility update rather than an error.
         default:
            DeviceIconCell.onIconVisibilityChanged(value, this.callback);
      }

   }
}
