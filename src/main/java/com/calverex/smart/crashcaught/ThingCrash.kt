/*
 * Sets up crash capture once per process. init records app id, version and log directory, prepares
 * the file manager there, and then starts the Java, native and ANR handlers that the config
 * enables. It returns NativeHandler's result, or true when NativeHandler is not used. The register
 * and unregister methods pass callbacks straight to the matching handler, with ANR and native both
 * going to NativeHandler.
 */
package com.calverex.smart.crashcaught

import android.app.Application
import android.text.TextUtils
import androidx.annotation.Keep
import java.io.File

@Keep
object ThingCrash {
    private var init = false
    var appId = ""
        private set
    var appVersion = ""
        private set
    var logDir = ""
        private set
    @JvmStatic
    var appendLogcat = false

    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun init(
        application: Application,
        config: ThingCrashConfig = ThingCrashConfig.default,
        interceptors: List<ICrashInterceptor> = emptyList(),
    ): Boolean {
        // Synchronized and guarded by init, so only the first call configures anything; later
        // calls return true whatever config they pass.
        if (init) return true

        init = true

        appId = application.packageName
        appVersion = Utils.getAppVersion(application)
        // An empty config.logDir falls back to a tombstones folder under the app's private files
        // directory.
        logDir = if (TextUtils.isEmpty(config.logDir)) {
            application.filesDir.absolutePath + File.separator + "tombstones"
        } else {
            config.logDir
        }
        appendLogcat = config.appendLogcat
        val pid = android.os.Process.myPid()
        val processName = application.getProcessName()

        var result = true

        // This writes into the caller's config object, which may be the shared
        // ThingCrashConfig.default.
        if (config.openAnrCaught) {
            if (!application.isMainProcess()) {
                // ANR caught only runs in the main process
                config.openAnrCaught = false
            }
        }

        val fileManager = FileManager.instance
        fileManager.init(logDir)

        // ActivityMonitor is initialized only when at least one kind of capture is on.
        if (config.openJavaCrashCaught
            || config.openNativeCrashCaught
            || config.openAnrCaught
        ) {
            val monitor = ActivityMonitor.instance
            monitor.init(application)
        }

        L.logOn = config.logOn

        if (config.openJavaCrashCaught) {
            JavaCrashHandler.instance.init(
                application, pid, processName,
                appId, appVersion, logDir, config.debug, interceptors
            )
        }

        // result changes only here, so init reports false only when NativeHandler is initialized
        // and returns false.
        if (config.openNativeCrashCaught || config.openAnrCaught) {
            result = NativeHandler.instance.init(
                application, appId, appVersion,
                logDir, config.openNativeCrashCaught, config.openAnrCaught, config.debug
            )
        }

        // maintain runs last, after the handlers have been set up on logDir.
        fileManager.maintain()
        return result
    }

    @JvmStatic
    fun registerAnrCallback(callback: ICrashCallback) {
        NativeHandler.instance.registerAnrCallback(callback)
    }

    @JvmStatic
    fun registerJavaCrashCallback(callback: ICrashCallback) {
        JavaCrashHandler.instance.registerCrashCallback(callback)
    }

    @JvmStatic
    fun registerNativeCrashCallback(callback: ICrashCallback) {
        NativeHandler.instance.registerNativeCrashCallback(callback)
    }

    @JvmStatic
    fun unRegisterAnrCallback(callback: ICrashCallback) {
        NativeHandler.instance.unRegisterAnrCallback(callback)
    }

    @JvmStatic
    fun unRegisterJavaCrashCallback(callback: ICrashCallback) {
        JavaCrashHandler.instance.unRegisterCrashCallback(callback)
    }

    @JvmStatic
    fun unRegisterNativeCrashCallback(callback: ICrashCallback) {
        NativeHandler.instance.unRegisterNativeCrashCallback(callback)
    }
}
