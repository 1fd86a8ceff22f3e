/*
 * Stand-in for the Bluetooth mesh SDK's table of vendor commands by data point and category
 * (ParseMeshUtils): the vendor id is the category's, and no data point has a known command, so a
 * Bluetooth mesh device is asked for none.
 */
package com.calverex.smart.plugin.tunimeshmanager;

import com.calverex.smart.android.blemesh.bean.DpsParseBean;

import java.util.Set;

final class ParseMeshUtils {
    private ParseMeshUtils() {
    }

    static String getVenderIdFromDp(Set<String> dps, String category) {
        return category;
    }

    static DpsParseBean getThingMeshParse(String venderId, String dpId) {
        return null;
    }
}
