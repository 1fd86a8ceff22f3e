package com.meizu.cloud.pushsdk.handler;

/** Stand-in for the Meizu push SDK's notification message: handed on unread. */
public class MzPushMessage {
}
