/*
 * Which version of a widget's mini app is shown: its release, an experience preview or a version
 * under development (the debug page decides it from the link's type).
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk

enum class GodzillaSyneRelVersionType {
    VERSION_RELEASE,
    VERSION_PREVIEW,
    VERSION_DEVELOP
}
