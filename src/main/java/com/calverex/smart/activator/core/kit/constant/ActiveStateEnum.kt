/*
 * The stages of a Matter commissioning: signing the device's certificate, commissioning it,
 * activating it in the cloud.
 */
package com.calverex.smart.activator.core.kit.constant

enum class ActiveStateEnum {
    COMMISSION_STATE_NOCSIGNING,
    COMMISSION_STATE_COMMISSION,
    COMMISSION_STATE_ACTIVATING
}
