/*
 * Log levels for the native core, ordered from DISABLED at zero up to VERBOSE at five; the IntDef
 * lets lint flag any other integer.
 */
package gzl.core

import androidx.annotation.IntDef

@IntDef(
    LogLevel.DISABLED,
    LogLevel.ERROR,
    LogLevel.WARN,
    LogLevel.INFO,
    LogLevel.DEBUG,
    LogLevel.VERBOSE
)
@Retention(AnnotationRetention.RUNTIME)
annotation class LogLevel {
    companion object {
        const val DISABLED = 0
        const val ERROR = 1
        const val WARN = 2
        const val INFO = 3
        const val DEBUG = 4
        const val VERBOSE = 5
    }
}
