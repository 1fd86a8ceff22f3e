/* The device list's name of a list item's comparison: the home cards' HomeCardDataDiff. */
package com.calverex.smart.device.list.api.bean

import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff

typealias Diff = HomeCardDataDiff
