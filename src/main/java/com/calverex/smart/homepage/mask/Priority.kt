/*
 * Defines guide priorities whose order values sort pages ascending, so ENERGY(0) shows first and
 * IOT_PREVIEW(4) last. Each constant returns its own order through OrderGetter.
 */
package com.calverex.smart.homepage.mask

/**
 * The priority enumerate of guide mask view showing, from 0 to 4,
 * the showing order is energy firstly, then security, ipc, add device or scene and iot preview.
 * The lower order shows firstly.
 */
enum class Priority(val order: Int): OrderGetter {
    IOT_PREVIEW(4) {
        override fun order() = order
    },

    ADD_DEVICE_OR_SCENE(3) {
        override fun order() = order
    },

    IPC(2) {
        override fun order() = order
    },

    SECURITY(1) {
        override fun order() = order
    },

    ENERGY(0) {
        override fun order() = order
    },

}
