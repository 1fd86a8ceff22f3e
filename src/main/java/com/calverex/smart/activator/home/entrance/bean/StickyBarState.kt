/*
 * Whether the add-device home's sticky search bar is pinned open or collapsed into the top bar.
 */
package com.calverex.smart.activator.home.entrance.bean

enum class StickyBarState {
    Expanded,
    Collapsed
}
