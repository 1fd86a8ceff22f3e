/* The device list's content of its data point dialogs: the shortcut dialog's list pages. */
package com.calverex.smart.device.list.dp.ui

import com.calverex.smart.device.list.api.dp.ui.IDpCustomContentProvider

class DpCustomContentProvider : IDpCustomContentProvider
