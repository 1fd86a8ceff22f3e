/*
 * Outline helper left by the shrinker under this name: logs a message with its value on the camera
 * log, and hands a camera event's result to a handler (the message code given, with 0 when the
 * event's status is the success status, else with the event's error message).
 */
package logging;

import android.os.Handler;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.stencil.utils.MessageUtil;

public final class ErrorLog {
    private ErrorLog() {
    }

    public static void logValue(String message, Object value, String tag) {
        L.i(tag, message + value);
    }

    public static void logWithValue(String message, String value, String tag) {
        logValue(message, value, tag);
    }

    public static void logBoolean(String message, String tag, boolean value) {
        logValue(message, value, tag);
    }

    public static void dispatchSessionResult(CameraNotifyModel model, int what, int successStatus, Handler handler) {
        if (model.getStatus() == successStatus) {
            handler.sendMessage(MessageUtil.getMessage(what, 0));
        } else {
            handler.sendMessage(MessageUtil.getMessage(what, model.getErrorMsg()));
        }
    }
}
