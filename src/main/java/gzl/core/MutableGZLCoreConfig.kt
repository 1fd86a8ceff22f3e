/*
 * Settable config with defaults: logging off, no memory detector, V8 loaded; GZLCore.Builder
 * extends it.
 */
package gzl.core

import gzl.core.util.MemoryDetector

abstract class MutableGZLCoreConfig : GZLCoreConfig {
    @LogLevel override var logLevel: Int = LogLevel.DISABLED
    override var memoryDetector: MemoryDetector? = null
    override var initV8Platform: Boolean = true
}
