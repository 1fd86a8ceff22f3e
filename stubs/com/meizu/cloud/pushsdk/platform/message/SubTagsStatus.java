package com.meizu.cloud.pushsdk.platform.message;

/** Stand-in for the Meizu push SDK's SubTagsStatus: handed on unread. */
public class SubTagsStatus {
}
