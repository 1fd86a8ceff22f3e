/*
 * Default IDpControllerProvider that hands out the DP controller, custom content provider, dialog
 * factory and dialog maker for the device list. Every call builds a new instance, so callers never
 * share one, and the context passed to provideDpController is ignored.
 */
package com.calverex.smart.device.list.dp

import android.content.Context
import com.calverex.smart.device.list.api.dp.ui.IDpControllerProvider
import com.calverex.smart.device.list.api.dp.ui.IDpCustomContentProvider
import com.calverex.smart.device.list.api.dp.ui.IDpDialogFactory
import com.calverex.smart.device.list.api.dp.ui.IDpDialogMaker
import com.calverex.smart.device.list.api.ui.IDpController
import com.calverex.smart.device.list.dp.ui.DpCustomContentProvider

class DpControllerProvider : IDpControllerProvider {

    override fun provideDpController(context: Context): IDpController {
        return DpController()
    }

    override fun customContentProvider(): IDpCustomContentProvider {
        return DpCustomContentProvider()
    }

    override fun provideDpDialogFactory(): IDpDialogFactory {
        return DpDialogFactory()
    }

    override fun providerDialogMaker(): IDpDialogMaker {
        return DpDialogMaker()
    }
}
