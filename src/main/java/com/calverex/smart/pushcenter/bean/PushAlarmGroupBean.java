package com.calverex.smart.pushcenter.bean;

/**
 * The event the push center posts on the SDK's event bus when a further security alarm arrives
 * while the alarm screen is open.
 */
public class PushAlarmGroupBean {
}
