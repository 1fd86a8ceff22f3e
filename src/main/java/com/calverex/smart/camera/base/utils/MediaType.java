/* What a camera message holds to show: a video, a picture, or nothing to play. */
package com.calverex.smart.camera.base.utils;

public enum MediaType {
    VIDEO, PIC, NA
}
