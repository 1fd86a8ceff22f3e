package com.meizu.cloud.pushsdk.platform.message;

/** Stand-in for the Meizu push SDK's PushSwitchStatus: handed on unread. */
public class PushSwitchStatus {
}
