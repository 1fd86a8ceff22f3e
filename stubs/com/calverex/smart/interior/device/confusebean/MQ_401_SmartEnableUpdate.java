/*
 * Stand-in for the device SDK's bean of MQTT protocol 401, a scene's change in a home: its
 * smartData (type, such as add-simple, update-simple or delete-simple, and ruleId).
 */
package com.calverex.smart.interior.device.confusebean;

import com.alibaba.fastjson.JSONObject;

public class MQ_401_SmartEnableUpdate {
    private final JSONObject smartData;

    public MQ_401_SmartEnableUpdate(JSONObject smartData) {
        this.smartData = smartData;
    }

    public JSONObject getSmartData() {
        return smartData;
    }
}
