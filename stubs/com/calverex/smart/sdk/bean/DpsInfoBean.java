/* Stand-in for the device SDK's data point report: the data points a device reported. */
package com.calverex.smart.sdk.bean;

import java.util.Map;

public class DpsInfoBean {
    private Map<String, Object> dps;

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }
}
