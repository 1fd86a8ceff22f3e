/*
 * Declares a class that holds no fields and no methods.
 */
package com.solvivik.smart.upush.tester;

public class UPushNotification {



}
