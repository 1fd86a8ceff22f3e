/* Stand-in for the camera SDK's IThingIPCDoorbell feature; the stand-in IPC plugin serves none (ThingIPCSdk answers null). */
package com.calverex.smart.android.camera.sdk.api;

public interface IThingIPCDoorbell {
    IThingIPCDoorBellManager getIPCDoorBellManagerInstance();

    /** The doorbell calls' manager: the observers of calls, and a call refused. */
    interface IThingIPCDoorBellManager {
        java.util.List<?> getAllObservers();

        void addObserver(com.calverex.smart.android.camera.sdk.callback.ThingSmartDoorBellObserver observer);

        void removeAllObservers();

        void removeObserver(com.calverex.smart.android.camera.sdk.callback.ThingSmartDoorBellObserver observer);

        /** Where the manager asks a doorbell's ring-out time (its default otherwise). */
        void setConfigDataSource(ConfigDataSource source);

        void refuseDoorBellCall(String messageId);
        void answerDoorBellCall(String messageId);
        void hangupDoorBellCall(String messageId);
        /** The call of a message, or null. */
        com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel getCallModelByMessageId(String messageId);

        /** Keeps the call of a doorbell push (its camera, kind, message, start and channel id). */
        void generateCallModel(String devId, String messageType, String messageId, long startTime, String cid);
    }

    interface ConfigDataSource {
        int ringOutTime(String devId, int defaultValue);
    }
}
