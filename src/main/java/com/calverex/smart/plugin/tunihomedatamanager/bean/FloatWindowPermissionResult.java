/*
 * A request or result bean of ITUNIHomeDataManagerSpec (no file reads or sets a field of it).
 */
package com.calverex.smart.plugin.tunihomedatamanager.bean;

public class FloatWindowPermissionResult {
}
