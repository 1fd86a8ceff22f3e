/*
 * What the Wi-Fi reset pages know of the category being paired (ActivatorContext's target): the
 * link modes it pairs with. A category that pairs over Wi-Fi alone (EZ, AP) asks for the network
 * before its reset guide; one that pairs both ways offers the choice of EZ and AP.
 */
package com.calverex.smart.activator.ui.kit.utils.fileprovider

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext

class NetworkResetDataProvider {
    private val linkModes: List<Int>
        get() = ActivatorContext.targetActivatorCategory?.linkModeTypes.orEmpty()

    fun onlySupportWifi(): Boolean =
        linkModes.isNotEmpty() && linkModes.all { it == ConfigModeEnum.EZ.type || it == ConfigModeEnum.AP.type }

    fun containsEzAndAp(): Boolean =
        linkModes.contains(ConfigModeEnum.EZ.type) && linkModes.contains(ConfigModeEnum.AP.type)

    /** Whether the category pairs in the mode, so the Wi-Fi reset pages have its reset steps. */
    fun isHasStepReset(mode: Int): Boolean = linkModes.contains(mode)

    /** The older web page of the mode's reset: no category data of this build names one (empty). */
    fun getOldH5Url(mode: Int): String = ""
}
