package com.zenlanex.smart.gzlminiapp.core.view

/**
 * Types for route navigation animations.
 *
 * @property key The string identifier of the animation type
 */
enum class AnimType(val key: String) {
    openMiniApp("openMiniApp"),
    navigatorTo("navigatorTo"),
    halfOpenFromBottom("halfOpenFromBottom"),
    halfOpenFromRight("halfOpenFromRight"),
    reLaunch("reLaunch"),
    /**
     * The key differs from the constant name, so fromKey needs "navigateFromBottom".
     */
    slideInBottom("navigateFromBottom"),
    none("none");

    companion object {
        /**
         * Returns null for a null or unrecognised key.
         */
        fun fromKey(key: String?): AnimType? {
            return values().find { it.key == key }
        }
    }

    fun isCustomAnim(): Boolean {
        return this == slideInBottom
    }
}
