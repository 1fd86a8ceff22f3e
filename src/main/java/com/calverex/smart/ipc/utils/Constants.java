/*
 * The media controller's states: playing or paused, a seek's start, move and end, and the player
 * upright or full screen.
 */
package com.calverex.smart.ipc.utils;

public final class Constants {
    private Constants() {
    }

    public enum PlayState {PLAY, PAUSE}

    public enum ProgressState {START, PROGRESS, END}

    public enum ViewType {PORTRAIT, LANDSCAPE}
}
