package com.calverex.smart.multimedia.qrcode

import com.calverex.smart.multimedia.qrcode.api.ScanType
import com.calverex.smart.multimedia.qrcode.api.bean.ScanActionItem
import com.calverex.smart.sdk.ThingBaseSdk

/**
 * A class represents the options for the usage of the scan tool activity.
 * @property actionItems the top action items to be displayed on the activity
 * @property tips the top tips to be displayed on the activity
 * @property displayActionTitle whether the action name should be displayed
 * @property supportType the support scan type
 * @constructor Creates an option object with settable properties.
 */
data class ScanQRCodeOptions(
    var actionItems: List<ScanActionItem>? = arrayListOf(
        ScanActionItem.Builder.albumItem(), ScanActionItem.Builder.torchItem()
    ),
    var tips: String? = ThingBaseSdk.getApplication().getString(R.string.thingbz_mk_align_qr_code),
    var displayActionTitle: Boolean = true,
    var supportType: ScanType = ScanType.Default
)
