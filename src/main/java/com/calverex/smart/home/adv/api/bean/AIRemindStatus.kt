/*
 * Lists AI reminder stages, each paired with an integer status from 0 to 3.
 */
package com.calverex.smart.home.adv.api.bean

enum class AIRemindStatus(val status: Int) {
    NOT_STARTED(0),
    IN_PROGRESS(1),
    COMPLETED(2),
    EXPIRED(3)
}
