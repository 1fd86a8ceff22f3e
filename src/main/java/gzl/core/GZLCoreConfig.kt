/*
 * Read-only view of the core settings used at startup.
 */
package gzl.core

import gzl.core.util.MemoryDetector

interface GZLCoreConfig {
    @LogLevel val logLevel: Int
    val memoryDetector : MemoryDetector?
    val initV8Platform: Boolean
}
