/* Which of a sensor's stored series: temperature or humidity. */
package com.tuya.sensor.dataCenter.core;

public enum TYSensorTemHumDBType {
    TEM,
    HUM
}
