/* Stand-in for the device SDK's unread-message flags (alarm, family, notification): the newer SDK's. */
package com.tuya.smart.home.sdk.bean;

public class MessageHasNew extends com.calverex.smart.home.sdk.bean.MessageHasNew {
}
