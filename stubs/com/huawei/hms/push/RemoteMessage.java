package com.huawei.hms.push;

/** Stand-in for the Huawei push SDK's RemoteMessage: a message handed on unread. */
public class RemoteMessage {
}
