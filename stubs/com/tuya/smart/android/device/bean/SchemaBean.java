/* Stand-in for the device SDK's data point description (id, code, name, mode, value type): the newer SDK's. */
package com.tuya.smart.android.device.bean;

public class SchemaBean extends com.calverex.smart.android.device.bean.SchemaBean {
}
