/*
 * The marketing tracking data that a push message carries; PushBean only keeps it.
 */
package com.calverex.smart.api.bean;

public class PushMarketingTrackBean {
}
