/*
 * What the device list's config gives for a card's data point controls: the controller of its
 * taps, the custom content of its dialogs, the dialog's parts and the maker that shows them.
 */
package com.calverex.smart.device.list.api.dp.ui

import android.content.Context
import com.calverex.smart.device.list.api.ui.IDpController

interface IDpControllerProvider {
    fun provideDpController(context: Context): IDpController

    fun customContentProvider(): IDpCustomContentProvider?

    fun provideDpDialogFactory(): IDpDialogFactory

    fun providerDialogMaker(): IDpDialogMaker
}
