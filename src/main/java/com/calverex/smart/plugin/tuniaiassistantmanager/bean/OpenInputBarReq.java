/*
 * A request or result bean of ITUNIAIAssistantManagerSpec (no file reads or sets a field of it).
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

public class OpenInputBarReq {
}
