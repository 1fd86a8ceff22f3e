/*
 * The older home page's quick switch of a group card: it sends the card's data points to the
 * group's devices and answers 0 when sent, -2 for a group without devices and -3 for a group with
 * none online.
 */
package com.tuya.smart.homepage.model

interface IDpStatusModel {
    fun requestDpGroupOperate(uiId: String?, dps: String?): Int
}
