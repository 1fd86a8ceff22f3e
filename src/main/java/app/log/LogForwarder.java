/*
 * Implements the log interception callback by passing each level, tag and message, together with
 * the stored Application, to one of two TLogSDK static calls chosen by the kind fixed at
 * construction.
 */
package app.log;

import android.app.Application;

import com.calverex.loguploader.TLogSDK;
import com.calverex.smart.android.common.utils.log.ILogInterception;

// Forwards intercepted log lines to one of two TLogSDK handlers, chosen by kind.
public final class LogForwarder implements ILogInterception {
    public final int kind;
    public final Application application;

    public LogForwarder(Application application, int kind) {
        this.kind = kind;
        this.application = application;
    }

    @Override
    public final void log(int level, String tag, String message) {
        // Only kind 0 reaches a; every other value, negative ones included, falls to the default
        // and reaches b.
        switch (kind) {
            case 0:
                TLogSDK.a(application, level, tag, message);
                return;
            default:
                TLogSDK.b(application, level, tag, message);
                return;
        }
    }
}
