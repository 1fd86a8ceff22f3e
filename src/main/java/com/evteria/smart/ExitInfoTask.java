/*
 * Runnable with three modes that share two untyped fields, whose real types depend on the mode.
 * Mode 0 handles a main-thread watchdog ping: it records the response time under the watchdog
 * lock, clears the ping if it is still pending, and either stores or logs a recovery. Mode 1
 * writes exit-info logs and then posts a new instance in the default mode to mainHandler, carrying
 * any exception and the Flutter result. The default mode sends that result back over the
 * MethodChannel, so modes 1 and 2 form a two-step chain that ends on the handler's thread.
 */
package com.evteria.smart;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

import kotlin.text.Regex;

public final class ExitInfoTask implements Runnable {
    public final int mode;
    /**
     * Mode 0 expects an EvteriaApplication here, mode 1 a Context, and any other mode an Exception
     * or null; a mismatched type fails with ClassCastException when run casts it.
     */
    public final Object target;
    /**
     * Mode 0 expects a Ping, and every other mode a MethodChannel.Result.
     */
    public final Object payload;

    public ExitInfoTask(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Object target = this.target;
        Object payload = this.payload;
        switch (i) {
            case 0:
                EvteriaApplication evteriaApplication = (EvteriaApplication) target;
                AndroidMainThreadWatchdog.Ping ping = (AndroidMainThreadWatchdog.Ping) payload;
                AndroidMainThreadWatchdog androidMainThreadWatchdog = AndroidMainThreadWatchdog.INSTANCE;
                // Wall-clock time is taken once, before the lock, and goes into any Recovery built
                // below.
                long currentTimeMillis = System.currentTimeMillis();
                // Time since the ping's sentAtUptime, on the uptime clock; for example, a ping at
                // 10000 handled at 12500 gives 2500 ms.
                long uptimeMillis = SystemClock.uptimeMillis() - ping.sentAtUptime;
                boolean logRecovery;
                // The lock covers pendingPing and the ping's flags, which are shared with the
                // watchdog.
                synchronized (AndroidMainThreadWatchdog.lock) {
                    // Updated for every ping that arrives, whether or not it is the pending one.
                    AndroidMainThreadWatchdog.lastMainThreadResponseUptime = SystemClock.uptimeMillis();
                    AndroidMainThreadWatchdog.Ping ping2 = AndroidMainThreadWatchdog.pendingPing;
                    logRecovery = false;
                    // Only the ping that is still pending gets cleared; a stale ping changes
                    // nothing here except lastMainThreadResponseUptime.
                    if (ping2 == ping) {
                        AndroidMainThreadWatchdog.pendingPing = null;
                        boolean reported = ping.reported;
                        // Not yet dumped: keep the recovery on the ping; already dumped: log it now
                        if (reported && !ping.dumped) {
                            ping.recovery = new AndroidMainThreadWatchdog.Recovery(currentTimeMillis, uptimeMillis);
                        } else {
                            // A ping that was never reported leaves logRecovery false, so nothing
                            // is stored or logged.
                            logRecovery = reported;
                        }
                    }
                }
                // Logging runs after the lock is released and uses a fresh Recovery with the same
                // two times.
                if (logRecovery) {
                    AndroidMainThreadWatchdog.logMainThreadRecovery(evteriaApplication, ping, new AndroidMainThreadWatchdog.Recovery(currentTimeMillis, uptimeMillis));
                }
                break;
            case 1:
                Context context = (Context) target;
                Regex pattern = AndroidExitInfoLogger.pattern;
                Exception exc = null;
                try {
                    // Below API 30 nothing is written and exc stays null, so the caller still gets
                    // success.
                    if (Build.VERSION.SDK_INT >= 30) {
                        AndroidExitInfoLogger.writeExitInfoLogs(context);
                    }
                } catch (Exception e) {
                    exc = e;
                    Log.e("AndroidExitInfoLogger", "Failed to save previous process exits", e);
                }
                MethodChannel.Result result = (MethodChannel.Result) payload;
                // The reply always goes through mainHandler as a default-mode task, and a null
                // exception means success.
                AndroidExitInfoLogger.mainHandler.post(new ExitInfoTask(2, exc, result));
                break;
            default:
                Regex pattern2 = AndroidExitInfoLogger.pattern;
                Exception exc2 = (Exception) target;
                MethodChannel.Result result2 = (MethodChannel.Result) payload;
                if (exc2 == null) {
                    // Replies with a null value on success.
                    result2.success(null);
                } else {
                    // The error details carry only the exception's simple class name, such as
                    // IOException, with no message or stack trace.
                    result2.error("EXIT_INFO_WRITE_FAILED", exc2.getClass().getSimpleName(), null);
                }
                break;
        }
    }
}
