/*
 * A push notification for Android devices, the kind of UPushNotification that NotificationModel names.
 */
package com.solvivik.smart.upush.tester;

public class AndroidNotification extends UPushNotification {
}
