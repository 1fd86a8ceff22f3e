/*
 * Empty type with no fields or methods, so its instances carry no data.
 */
package com.solvivik.smart.user.bean;

public class AppConnectBean {
}
