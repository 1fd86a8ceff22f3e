package com.hihonor.push.sdk;

/** Stand-in for the Honor push SDK's data message: its type. */
public class HonorPushDataMsg {
    private final int type;

    public HonorPushDataMsg(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
