/* Part of the device SDK stand-in (com.tuya, not served): what a Zigbee gateway answered: the devices it failed, with their error codes. */
package com.tuya.smart.sdk.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZigbeeGroupCreateResultBean {
    public List<String> failure = new ArrayList<>();
    public Map<String, Integer> errorCode = new HashMap<>();
}
