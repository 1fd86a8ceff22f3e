package com.calverex.smart.camera.base.utils;

/** The media a camera message carries: a video (or audio), a picture, or none. */
public enum MediaType {
    VIDEO,
    PIC,
    NA
}
