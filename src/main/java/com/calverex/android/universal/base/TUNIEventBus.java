/*
 * Sends TUNIEvent objects through ThingLiveBus on a channel named after a TUNIContext. The
 * sendEvent overloads skip null input and report the push to TUNIReportUtils listeners on the
 * calling thread. They then send directly when already on the main thread, or post the send to a
 * main-looper Handler otherwise. The dispatchOnBus variants take a ready channel name and send at
 * once on whatever thread calls them.
 */
package com.calverex.android.universal.base;

import android.os.Handler;
import android.os.Looper;


import com.calverex.android.eventbus.ThingLiveBus;

public class TUNIEventBus {


    public static void dispatchOnBus(String channelName, TUNIEvent tuniEvent) {
        sendOnBus(channelName, tuniEvent);
    }

    public static void dispatchOnBusLater(String channelName, TUNIEvent tuniEvent) {
        sendOnBusLater(channelName, tuniEvent);
    }

    public static void dispatchOnBusNow(String channelName, TUNIEvent tuniEvent) {
        sendOnBusNow(channelName, tuniEvent);
    }

    /**
     * Gives the same string the sendEvent methods compute, so receivers subscribe with this name.
     * For example, identity hash 12345 becomes "12345". A null context throws here.
     */
    public static String channelName(TUNIContext context) {
        return String.valueOf(context.hashCode());
    }

    /**
     * Compares threads rather than loopers, and is true only on the thread that owns the main
     * Looper.
     */
    private static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Bound to the main Looper once, so posted sends run on the main thread in post order.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static void sendOnBusLater(String channelName, TUNIEvent tuniEvent) {
        ThingLiveBus.with(channelName).send(tuniEvent);
    }

    private static void sendOnBus(String channelName, TUNIEvent tuniEvent) {
        ThingLiveBus.with(channelName).send(tuniEvent);
    }

    private static void sendOnBusNow(String channelName, TUNIEvent tuniEvent) {
        ThingLiveBus.with(channelName).send(tuniEvent);
    }


    /**
     * 发送事件，非主线程时切到主线程发送
     *
     * @param context   container context
     * @param tuniEvent message
     * @param <T>       message data type
     */
    public static <T> void sendEvent(TUNIContext context, TUNIEvent<T> tuniEvent) {
        // The event is forwarded as given, so its eventName and taskId are whatever the caller
        // set. Only a null context or a null event stops it.
        if (context == null) {
            return;
        }
        if (tuniEvent == null) {
            return;
        }
        String channelName = String.valueOf(context.hashCode());
        // Reporting happens before the send and on the caller's thread, so listeners see the push
        // even when delivery is deferred to the main thread.
        TUNIReportUtils.reportTTTEventPush(context, channelName, tuniEvent);
        if (isMainThread()) {
            ThingLiveBus.with(channelName).send(tuniEvent);
        } else {
            mainHandler.post(() -> ThingLiveBus.with(channelName).send(tuniEvent));
        }
    }


    /**
     * 发送事件，非主线程时切到主线程发送
     *
     * @param context container context
     * @param event   event name
     * @param data    data
     * @param <T>     message data type
     */
    public static <T> void sendEvent(TUNIContext context, String event, T data) {
        if (context == null) {
            return;
        }
        // Only data is checked; a null event name still produces and sends an event.
        if (data == null) {
            return;
        }
        String channelName = String.valueOf(context.hashCode());
        TUNIEvent<T> tuniEvent = new TUNIEvent<T>();
        tuniEvent.data = data;
        tuniEvent.eventName = event;
        TUNIReportUtils.reportTTTEventPush(context, channelName, tuniEvent);
        if (isMainThread()) {
            ThingLiveBus.with(channelName).send(tuniEvent);
        } else {
            mainHandler.post(() -> ThingLiveBus.with(channelName).send(tuniEvent));
        }
    }

    /**
     * 发送事件，非主线程时切到主线程发送
     *
     * @param context container context
     * @param event   event name
     * @param taskId  task id
     * @param data    data
     * @param <T>     message data type
     */
    public static <T> void sendEvent(TUNIContext context, String event, String taskId, T data) {
        if (context == null) {
            return;
        }
        if (data == null) {
            return;
        }
        String channelName = String.valueOf(context.hashCode());
        TUNIEvent<T> tuniEvent = new TUNIEvent<T>();
        tuniEvent.data = data;
        tuniEvent.eventName = event;
        // Same as the two-argument overload, except that it also stamps taskId, which may be null.
        tuniEvent.taskId = taskId;
        TUNIReportUtils.reportTTTEventPush(context, channelName, tuniEvent);
        if (isMainThread()) {
            ThingLiveBus.with(channelName).send(tuniEvent);
        } else {
            mainHandler.post(() -> ThingLiveBus.with(channelName).send(tuniEvent));
        }
    }

}
