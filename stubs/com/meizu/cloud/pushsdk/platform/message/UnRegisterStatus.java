package com.meizu.cloud.pushsdk.platform.message;

/** Stand-in for the Meizu push SDK's UnRegisterStatus: handed on unread. */
public class UnRegisterStatus {
}
