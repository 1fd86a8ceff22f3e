/*
 * Stand-in for the call SDK's call: who calls whom in which session, until when, with the push's
 * extra (category, bizType, channelType, ...), the far side's state and whether this app placed it.
 */
package com.calverex.smart.call.module.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ThingCall implements Parcelable {
    private final String appDeviceId;
    private final ThingCallType callType;
    private final String curId;
    private final String targetId;
    private final String sessionId;
    private final long timeout;
    private final Map<String, Object> extra;
    private ThingTargetState targetState = ThingTargetState.UNKNOWN;
    private boolean outgoing;

    public ThingCall(String appDeviceId, ThingCallType callType, String curId, String targetId, String sessionId,
                     long timeout, Map<String, Object> extra) {
        this.appDeviceId = appDeviceId;
        this.callType = callType;
        this.curId = curId;
        this.targetId = targetId;
        this.sessionId = sessionId;
        this.timeout = timeout;
        this.extra = extra == null ? new HashMap<>() : new HashMap<>(extra);
    }

    public String getAppDeviceId() {
        return appDeviceId;
    }

    public ThingCallType getCallType() {
        return callType;
    }

    public String getCurId() {
        return curId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** The time (ms) by which an unanswered call ends. */
    public long getTimeout() {
        return timeout;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public String getBizType() {
        Object bizType = extra.get("bizType");
        return bizType == null ? null : bizType.toString();
    }

    /** The push's channel: audio alone or audio and video. */
    public Integer getChannelType() {
        Object channel = extra.get("channelType");
        return channel instanceof Number ? ((Number) channel).intValue() : null;
    }

    public ThingTargetState getTargetState() {
        return targetState;
    }

    public void setTargetState(ThingTargetState targetState) {
        this.targetState = targetState;
    }

    public boolean getOutgoing() {
        return outgoing;
    }

    public void setOutgoing(boolean outgoing) {
        this.outgoing = outgoing;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appDeviceId);
        dest.writeString(callType.name());
        dest.writeString(curId);
        dest.writeString(targetId);
        dest.writeString(sessionId);
        dest.writeLong(timeout);
        dest.writeMap(extra);
        dest.writeString(targetState.name());
        dest.writeInt(outgoing ? 1 : 0);
    }

    public static final Creator<ThingCall> CREATOR = new Creator<ThingCall>() {
        @Override
        public ThingCall createFromParcel(Parcel in) {
            String appDeviceId = in.readString();
            ThingCallType callType = ThingCallType.valueOf(in.readString());
            String curId = in.readString();
            String targetId = in.readString();
            String sessionId = in.readString();
            long timeout = in.readLong();
            Map<String, Object> extra = new HashMap<>();
            in.readMap(extra, ThingCall.class.getClassLoader());
            ThingCall call = new ThingCall(appDeviceId, callType, curId, targetId, sessionId, timeout, extra);
            call.targetState = ThingTargetState.valueOf(in.readString());
            call.outgoing = in.readInt() == 1;
            return call;
        }

        @Override
        public ThingCall[] newArray(int size) {
            return new ThingCall[size];
        }
    };
}
