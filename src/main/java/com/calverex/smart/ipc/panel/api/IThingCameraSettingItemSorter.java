/*
 * Orders the camera settings page's rows: given a device and the rows' type names in their
 * default order, answers them in the order to show.
 */
package com.calverex.smart.ipc.panel.api;

import java.util.List;

public interface IThingCameraSettingItemSorter {
    List<String> process(String devId, List<String> itemTypes);
}
