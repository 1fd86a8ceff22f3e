/*
 * The kind of media a message carries, as the message list reports a tap on it.
 */
package com.calverex.smart.video.bean;

public enum MediaType {
    NA,
    PIC,
    VIDEO
}
