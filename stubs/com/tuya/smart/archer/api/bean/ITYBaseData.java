/*
 * Stand-in for the business bundles' archer row data (com.tuya, not served): the calverex
 * archer row data under the com.tuya name.
 */
package com.tuya.smart.archer.api.bean;

public interface ITYBaseData extends com.calverex.smart.archer.api.bean.IThingBaseData {
}
