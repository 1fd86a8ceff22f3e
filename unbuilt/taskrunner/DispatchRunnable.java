/*
 * Holds a deferred call as a Runnable. The mode picks one of nine actions, target is the object
 * acted on and arg is its single input, and both are cast to that action's types only when run
 * executes. Modes 0 and 1 forward a recorder error or state to a Flutter event sink, and modes 2
 * to 7 pass target and arg to a static helper. Any mode outside 0 to 7 runs the cache-clearing
 * action, and a wrong type for the chosen mode throws ClassCastException.
 */
package taskrunner;

import android.content.Context;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import com.llfbandit.record.record.RecordState;
import com.llfbandit.record.record.stream.RecorderStateStreamHandler;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.cache.RequestCacheManager;
import com.calverex.smart.camera.middleware.CameraLayoutHelper;
import com.calverex.smart.camera.middleware.BaseLayoutManager;
import com.calverex.smart.camera.middleware.multicameraV2.UiConfig;
import com.calverex.smart.camera.middleware.PtzLocationManager;
import com.calverex.smart.camera.middleware.widget.CameraPTZLocationView;
import com.calverex.smart.personal.about.model.ApkUpdateModel;
import com.calverex.smart.personal.clearcache.ClearCacheServiceImpl;
import com.calverex.smart.upgrade.sqlite.model.UpdateDOWrapper;

import io.flutter.plugin.common.EventChannel;

public final class DispatchRunnable implements Runnable
{
    public final int mode;
    public final Object target;
    public final Object arg;
    public DispatchRunnable(int mode, Object target, Object arg)
    {

        this.mode = mode;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run()
    {
        switch (this.mode)
        {
            case 0:
                EventChannel.EventSink errorSink = ((RecorderStateStreamHandler) this.target).eventSink;

                // When no sink is set, the event is dropped and not kept for later.
                if (errorSink != null)
                {
                    // arg must be an Exception because of this cast. It is sent with code "-1",
                    // its message as the error message, and the exception itself as the details.
                    Throwable error = (Exception) this.arg;
                    String code = "-1";
                    errorSink.error(code, error.getMessage(), error);
                }

                return;
            case 1:
                EventChannel.EventSink stateSink = ((RecorderStateStreamHandler) this.target).eventSink;

                if (stateSink != null)
                {
                    RecordState state = (RecordState) this.arg;
                    // The state is sent as its integer id, not as the object, so the listener
                    // receives a plain number.
                    stateSink.success(Integer.valueOf(state.getId()));
                }

                return;
            case 2:
                RequestCacheManager.cacheRequest((RequestCacheManager) this.target, (ThingApiParams) this.arg);
                return;
            case 3:
                ApkUpdateModel.handleUpdate((ApkUpdateModel) this.target, (UpdateDOWrapper) this.arg);
                return;
            case 4:
                CameraLayoutHelper.applyLayoutParams((CameraLayoutHelper) this.target, (RelativeLayout.LayoutParams) this.arg);
                return;
            case 5:
                CameraLayoutHelper.applyBounds((CameraLayoutHelper) this.target, (RectF) this.arg);
                return;
            case 6:
                BaseLayoutManager.applyUiConfig((BaseLayoutManager) this.target, (UiConfig) this.arg);
                return;
            case 7:
                PtzLocationManager.applyToView((CameraPTZLocationView) this.target, (PtzLocationManager) this.arg);
                return;
            default:
                // Default branch, reached for mode 8 or any other unmatched value.
                ClearCacheServiceImpl.clearCache((ClearCacheServiceImpl) this.target, (Context) this.arg);
        }
    }
}
