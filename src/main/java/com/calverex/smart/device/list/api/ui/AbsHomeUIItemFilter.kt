/* The home device list's item filter, to which other modules add their own filters. */
package com.calverex.smart.device.list.api.ui

abstract class AbsHomeUIItemFilter : IHomeUIItemFilter {
    abstract fun addCustomFilter(iHomeUIItemFilter: IHomeUIItemFilter)
}
