/*
 * Holds the switches and log directory read by ThingCrash.init. Builder's defaults turn on Java,
 * native and ANR capture and leave debug, logOn and appendLogcat off with an empty logDir. build
 * copies the builder's current values into a new config, so later builder calls do not change it.
 * The fields stay mutable, and ThingCrash.init may clear openAnrCaught.
 */
package com.calverex.smart.crashcaught

import androidx.annotation.Keep

@Keep
class ThingCrashConfig private constructor(
    var debug: Boolean,
    var logOn: Boolean,
    var openJavaCrashCaught: Boolean,
    var openNativeCrashCaught: Boolean,
    var openAnrCaught: Boolean,
    var appendLogcat: Boolean,
    var logDir: String
) {
    @Keep
    companion object {
        /**
         * One config built from an untouched Builder, shared by every init call that omits config.
         */
        @JvmStatic
        val default = ThingCrashConfig(Builder())
    }
    private constructor(builder: Builder): this(
        builder.debug,
        builder.logOn,
        builder.openJavaCrashCaught,
        builder.openNativeCrashCaught,
        builder.openAnrCaught,
        builder.appendLogcat,
        builder.logDir
    )

    @Keep
    class Builder {
        // Setters are private, so values change only through the chained methods below; internal
        // visibility limits reading them to this module.
        internal var debug = false
            private set
        // Empty makes ThingCrash.init choose its own directory.
        internal var logDir = ""
            private set
        internal var logOn = false
            private set
        internal var openJavaCrashCaught = true
            private set
        internal var openNativeCrashCaught = true
            private set
        internal var openAnrCaught = true
            private set
        internal var appendLogcat = false
            private set

        fun appendLogcat(logcat: Boolean): Builder {
            appendLogcat = logcat
            return this
        }

        fun build(): ThingCrashConfig {
            return ThingCrashConfig(this)
        }

        fun debug(debug: Boolean): Builder {
            this.debug = debug
            return this
        }

        fun logDir(dir: String): Builder {
            logDir = dir
            return this
        }

        fun logOn(logOn: Boolean): Builder {
            this.logOn = logOn
            return this
        }

        fun openAnrCaught(open: Boolean): Builder {
            openAnrCaught = open
            return this
        }

        fun openJavaCrashCaught(open: Boolean): Builder {
            openJavaCrashCaught = open
            return this
        }

        fun openNativeCrashCaught(open: Boolean): Builder {
            openNativeCrashCaught = open
            return this
        }

    }
}
