/*
 * The text the cloud gives for the offline reminder.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.mode.bean

class OffLineWarnText {
    var text: String? = null
}
