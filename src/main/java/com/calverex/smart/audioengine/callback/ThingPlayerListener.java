package com.calverex.smart.audioengine.callback;

/** Hears the voice detector's playback (called by the native engine). */
public interface ThingPlayerListener {
}
