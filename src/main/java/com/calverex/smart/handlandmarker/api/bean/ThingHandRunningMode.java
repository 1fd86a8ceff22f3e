package com.calverex.smart.handlandmarker.api.bean;

/** How the hand landmarker is fed: single images, video frames or a live camera stream. */
public enum ThingHandRunningMode {
    IMAGE,
    VIDEO,
    LIVE_STREAM
}
