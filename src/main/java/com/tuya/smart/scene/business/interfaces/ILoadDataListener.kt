/*
 * The older bundle's listener of a device's loaded recommendations (the scene business's
 * ILoadDataListener): canShow hands it the dialog that may be shown.
 */
package com.tuya.smart.scene.business.interfaces

interface ILoadDataListener : com.calverex.smart.scene.business.interfaces.ILoadDataListener {
    fun canShow(showDialog: IShowDialog)
}
