/*
 * Stand-in for the camera SDK's doorbell feature (IThingIPCDoorbell) and its call manager: a call of a doorbell
 * push (generateCallModel) is kept by its message id and its observers are told that the doorbell calls (with the
 * device of the home data); a call answered here is marked answered by this phone, one refused or hung up is
 * dropped. Calls come from pushes alone: the stand-in has no link to devices, so no call is answered elsewhere.
 */
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.android.camera.sdk.callback.ThingSmartDoorBellObserver;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInIPCDoorbell implements IThingIPCDoorbell, IThingIPCDoorbell.IThingIPCDoorBellManager {
    public static final StandInIPCDoorbell INSTANCE = new StandInIPCDoorbell();

    private final Map<String, ThingDoorBellCallModel> calls = new ConcurrentHashMap<>();
    private final List<ThingSmartDoorBellObserver> observers = new CopyOnWriteArrayList<>();

    private StandInIPCDoorbell() {
    }

    @Override
    public IThingIPCDoorBellManager getIPCDoorBellManagerInstance() {
        return this;
    }

    @Override
    public List<?> getAllObservers() {
        return observers;
    }

    @Override
    public void addObserver(ThingSmartDoorBellObserver observer) {
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    @Override
    public void removeAllObservers() {
        observers.clear();
    }

    @Override
    public void removeObserver(ThingSmartDoorBellObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void setConfigDataSource(ConfigDataSource source) {
        // the stand-in times no call out: the app's pages and pushes count the ring-out time themselves
    }

    @Override
    public void refuseDoorBellCall(String messageId) {
        if (messageId != null) calls.remove(messageId);
    }

    @Override
    public void answerDoorBellCall(String messageId) {
        ThingDoorBellCallModel call = messageId == null ? null : calls.get(messageId);
        if (call != null) call.setAnsweredBySelf(true);
    }

    @Override
    public void hangupDoorBellCall(String messageId) {
        if (messageId != null) calls.remove(messageId);
    }

    @Override
    public ThingDoorBellCallModel getCallModelByMessageId(String messageId) {
        return messageId == null ? null : calls.get(messageId);
    }

    @Override
    public void generateCallModel(String devId, String messageType, String messageId, long startTime, String cid) {
        if (messageId == null || calls.containsKey(messageId)) return;
        ThingDoorBellCallModel call = new ThingDoorBellCallModel();
        call.setDevId(devId);
        call.setType(messageType);
        call.setMessageId(messageId);
        call.setTime(startTime);
        calls.put(messageId, call);
        for (ThingSmartDoorBellObserver observer : observers) {
            observer.doorBellCallDidReceivedFromDevice(call, ThingHomeSdk.getDataInstance().getDeviceBean(devId));
        }
    }
}
