/* Outline helper left by the shrinker under this name: a camera event that failed, handed to the page's handler. */
package util;

import android.os.Handler;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.stencil.utils.MessageUtil;

public final class ErrorLog {
    private ErrorLog() {
    }

    /** Sends the message `what` with arg1 and the event's error code. */
    public static void sendEvent(CameraNotifyModel model, int what, int arg1, Handler handler) {
        handler.sendMessage(MessageUtil.getMessage(what, arg1, model.getErrorCode()));
    }
}
