/*
 * Adds nothing to AndroidNotification and serves as a separately named subtype.
 */
package com.solvivik.smart.upush.tester;

public class NotificationModel extends AndroidNotification{}
