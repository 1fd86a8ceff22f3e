package com.vivo.push.model;

/** Stand-in for the vivo push SDK's notification message: handed on unread. */
public class UPSNotificationMessage {
}
