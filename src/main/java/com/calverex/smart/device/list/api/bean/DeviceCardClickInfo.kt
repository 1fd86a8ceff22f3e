/*
 * Holds the card view that was clicked, the item bean bound to that card, and an icon view that
 * may be null.
 */
package com.calverex.smart.device.list.api.bean

import android.view.View
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

class DeviceCardClickInfo (val view: View,
                           val bean: HomeItemUIBean,
                           @Suppress("unused") val iconView: View? = null)
