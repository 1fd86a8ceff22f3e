/*
 * Tags a launch report with where the package came from; the value string is what the reporter
 * sends.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender

enum class SelfRenderPackageSource(val value: String) {
    DOWNLOAD("download"),
    TEST("test");

    companion object {
        @JvmStatic
        fun from(isLocalTest: Boolean): SelfRenderPackageSource {
            return if (isLocalTest) TEST else DOWNLOAD
        }
    }
}
