/*
 * Reads the comma-separated "outdoors_product_codes" pack setting and returns its entries as a
 * list, or an empty list when the setting is empty.
 */
package com.calverex.smart.device.list.filter

import com.calverex.smart.thingpackconfig.PackConfig

internal object CategoryFilterCodes : () -> List<String> {
    override fun invoke(): List<String> {
        val outdoorCodes = PackConfig.getString("outdoors_product_codes", "")
        return if(outdoorCodes.isEmpty()){
            ArrayList()
        }else{
            outdoorCodes.split(",")
        }
    }
}
