/*
 * Holds a shared UI layout flag, hideCapsule, in one lazily created instance that callers reach
 * through instance().
 */
package com.zenlanex.smart.gzlminiapp.core.uiconfig

/**
 * UI layout configuration manager.
 */
class GZLUIConfigManager private constructor() {

    /**
     * Whether to hide the capsule
     */
    var hideCapsule: Boolean = false

    companion object {

        private const val TAG = "GZLUIConfigManager"

        @Volatile
        private var mInstance: GZLUIConfigManager? = null

        fun instance(): GZLUIConfigManager {
            // The volatile read skips the lock once set, and the recheck inside the lock stops two
            // threads each creating an instance.
            return mInstance ?: synchronized(this) {
                mInstance ?: GZLUIConfigManager().also { mInstance = it }
            }
        }
    }
}
