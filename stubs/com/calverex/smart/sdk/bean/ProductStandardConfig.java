/*
 * Stand-in for the device SDK's product standard config: per function, the data points it relates
 * to (code to data point id) and its strategy text.
 */
package com.calverex.smart.sdk.bean;

import java.util.HashMap;

public class ProductStandardConfig {
    public String productId;

    public static class FunctionSchemaBean {
        public HashMap<String, Object> relationDpIdMaps;
        public String strategyValue;
    }
}
