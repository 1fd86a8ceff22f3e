/*
 * A scene recommendation dialog that is ready: show puts it on screen.
 */
package com.tuya.smart.scene.business.interfaces

interface IShowDialog {
    fun show()
}
