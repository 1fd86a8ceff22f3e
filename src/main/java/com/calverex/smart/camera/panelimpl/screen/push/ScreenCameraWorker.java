/*
 * Runs as a WorkManager job that repacks its input data (camera uuid, title, content and a
 * JSON-encoded ThingCall) into a Bundle. It then hands that Bundle, with the url input, to the
 * shared ScreenCameraCallHandler on the main thread.
 */
package com.calverex.smart.camera.panelimpl.screen.push;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.call.module.api.bean.ThingCall;
import com.calverex.smart.camera.utils.L;

public class ScreenCameraWorker extends Worker {

    private static final String TAG = "ScreenCameraWorker";

    public ScreenCameraWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        L.i(TAG, "ScreenCameraWorker doWork");
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", getInputData().getString("extra_camera_uuid"));
        bundle.putString("title", getInputData().getString("title"));
        bundle.putString("content", getInputData().getString("content"));
        // The thing_call input arrives as a JSON string and is parsed into a ThingCall so it can
        // go into the Bundle as a Parcelable.
        ThingCall thingCall = JSON.parseObject(getInputData().getString("thing_call"), ThingCall.class);
        bundle.putParcelable("thing_call", thingCall);
        // The handler call is only posted to the main looper, so doWork returns success once the
        // post is queued, not when onStartCommand finishes.
        new Handler(Looper.getMainLooper()).post(() -> ScreenCameraCallHandler.getSharedInstance().onStartCommand(bundle, getInputData().getString("url")));
        return new ListenableWorker.Result.Success();
    }
}
