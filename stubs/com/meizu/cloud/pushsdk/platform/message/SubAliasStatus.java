package com.meizu.cloud.pushsdk.platform.message;

/** Stand-in for the Meizu push SDK's SubAliasStatus: handed on unread. */
public class SubAliasStatus {
}
