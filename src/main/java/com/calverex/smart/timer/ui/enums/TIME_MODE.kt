/* The clock the timer pickers show: 12 hours with AM/PM, or 24 hours. */
package com.calverex.smart.timer.ui.enums

enum class TIME_MODE {
    MODE_12,
    MODE_24
}
