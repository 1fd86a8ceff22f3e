/* Where the health data center takes the list of categories whose devices' data it handles. */
package com.calverex.smart.health.bean;

public enum HealthDataCenterTypeEnum {
    HEALTH_DATA_CENTER_TYPE_FROM_CLOUD
}
