/* Part of the device SDK stand-in (com.tuya, not served): the name and icon of a device being paired, as the newer SDK's bean holds them. */
package com.tuya.smart.home.sdk.bean;

public class ConfigProductInfoBean extends com.calverex.smart.home.sdk.bean.ConfigProductInfoBean {
}
