/* Stand-in for the camera P2P SDK's reply of the days of a month that hold recordings. */
package com.calverex.smart.camera.ipccamerasdk.bean;

import java.util.List;

public class MonthDays {
    private List<String> dataDays;

    public List<String> getDataDays() {
        return dataDays;
    }

    public void setDataDays(List<String> dataDays) {
        this.dataDays = dataDays;
    }
}
