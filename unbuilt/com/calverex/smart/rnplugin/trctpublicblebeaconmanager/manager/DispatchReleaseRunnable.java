/*
 * Bundles many small deferred actions into one Runnable type. The constructor stores a target
 * object and an integer kind, and run switches on kind, casts the target to the matching type and
 * performs that type's action. Only the caller ties a kind to its target, so a target of the wrong
 * type for its kind throws ClassCastException when run. Kinds 0 through 20 each have their own
 * case, and any other value goes to the MiddlewareHandler action.
 */
package com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager;

import android.net.ConnectivityManager;
import android.widget.Toast;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.calverex.sdk.device.cache.SmartCacheEntityManager;
import com.calverex.sdk.home.cache.HomeCache;
import com.calverex.smart.android.network.cache.RequestCacheManager;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.middleware.PtzLocationManager;
import com.calverex.smart.camera.middleware.MiddlewareHandler;
import com.calverex.smart.homepage.block.OneShotBlock;
import com.calverex.smart.personal.about.model.ApkUpdateModel;
import com.calverex.smart.plugin.tunihomedatamanager.throttle.ThrottleValve;
import com.calverex.smart.scene.business.service.LifecycleOneShotRNCallback;
import com.calverex.smart.space.container.slideLock.SlideLockView;
import com.calverex.smart.space.container.view.LoadMoreRecyclerView;
import com.calverex.smart.uibizcomponents.shoppingmalldetail.ThingShoppingMallDetailNative;
import com.calverex.smart.uicomponents.thirdparty.ThingThirdPartyView;
import com.calverex.smart.widget.ThingBadge;

import dev.fluttercommunity.plus.connectivity.Connectivity;
import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver;
import dev.renravex.mobile_scanner.DeviceOrientationListener;
import dev.renravex.mobile_scanner.MobileScanner;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.platform.PlatformViewsController;
import io.github.ponnamkarthik.toast.fluttertoast.MethodCallHandlerImpl;

/**
 * Runs one of several posted actions, selected by {@code kind}, on {@code target}.
 */
public final class DispatchReleaseRunnable implements Runnable {

    /**
     * Selects the case in run; it is final, so a given instance performs the same action every
     * time it runs.
     */
    public final int kind;

    /**
     * Held as Object and cast per case, so this one field serves every action.
     */
    public final Object target;

    /**
     * Argument order is target first, kind second, the reverse of the field order above.
     */
    public DispatchReleaseRunnable(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Each case returns directly, so no case falls through into the next.
        switch (this.kind) {
            case 0:
                BeaconFenceManager.runFenceTask((BeaconFenceManager) this.target);
                return;
            case 1:
                LifecycleOneShotRNCallback.runCallback((LifecycleOneShotRNCallback) this.target);
                return;
            case 2:
                SlideLockView.runSlideTask((SlideLockView) this.target);
                return;
            case 3:
                LoadMoreRecyclerView.runLoadMoreTask((LoadMoreRecyclerView) this.target);
                return;
            case 4:
                ThingThirdPartyView.runViewTask((ThingThirdPartyView) this.target);
                return;
            case 5:
                ThingBadge.runBadgeTask((ThingBadge) this.target);
                return;
            case 6:
                // Reads the receiver's sink and connectivity holder, passes the active network's
                // capabilities to Connectivity.a and sends its result to the sink with success.
                ConnectivityBroadcastReceiver connectivityBroadcastReceiver = (ConnectivityBroadcastReceiver) this.target;
                EventChannel.EventSink eventSink = connectivityBroadcastReceiver.f;
                Connectivity connectivity = connectivityBroadcastReceiver.e;
                ConnectivityManager connectivityManager = connectivity.a;
                eventSink.success(Connectivity.a(connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())));
                return;
            case 7:
                ((DeviceOrientationListener) this.target).a();
                return;
            case 8:
                ((MobileScanner) this.target).n = false;
                return;
            case 9:
                ((SmartCacheEntityManager) this.target).runCacheTask();
                return;
            case 10:
                ThrottleValve.runValveTask((ThrottleValve) this.target);
                return;
            case 11:
                // Shows the stored toast only when one exists; with a null toast this kind does
                // nothing.
                Toast toast = ((MethodCallHandlerImpl) this.target).f;
                if (toast != null) {
                    toast.show();
                    return;
                }
                return;
            case 12:
                HomeCache.CacheTasks.runCacheItemTask((HomeCache.CacheItem) this.target);
                return;
            case 13:
                PlatformViewsController.b((PlatformViewsController) this.target);
                return;
            case 14:
                // When a completer is pending, calls b with null on it and then clears the field,
                // so a second run of this kind finds null and does nothing.
                Camera2CameraControl camera2CameraControl = (Camera2CameraControl) this.target;
                CallbackToFutureAdapter.Completer completer = camera2CameraControl.g;
                if (completer != null) {
                    completer.b(null);
                    camera2CameraControl.g = null;
                    return;
                }
                return;
            case 15:
                OneShotBlock.runBlockTask((OneShotBlock) this.target);
                return;
            case 16:
                ThingShoppingMallDetailNative.runDetailTask((ThingShoppingMallDetailNative) this.target);
                return;
            case 17:
                RequestCacheManager.runCacheTask((RequestCacheManager) this.target);
                return;
            case 18:
                UrlRouter.runRouteTask((UrlBuilder) this.target);
                return;
            case 19:
                ApkUpdateModel.runUpdateTask((ApkUpdateModel) this.target);
                return;
            case 20:
                PtzLocationManager.runLocationTask((PtzLocationManager) this.target);
                return;
            // Catches every kind outside 0–20, e.g. 21 or −1, so any such kind must be paired with
            // a MiddlewareHandler target.
            default:
                MiddlewareHandler.runHandlerTask((MiddlewareHandler) this.target);
                return;
        }
    }
}
