/*
 * WorkManager job that rebuilds a doorbell call start intent from its input Data and passes it to
 * DoorBellCallHandler on the main thread. It copies six string fields into a params bundle, adds
 * doorbell_start_time, puts the url on the intent, and reports success as soon as the hand-off is
 * queued.
 */
package com.calverex.smart.camera.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;

public class DoorbellWorker extends Worker {
    private static final String TAG = "DoorbellWorker";

    public DoorbellWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public ListenableWorker.Result doWork() {
        L.i(TAG, "DoorbellWorker doWork");
        Data data = getInputData();
        Bundle bundle = new Bundle();
        bundle.putString("devId", data.getString("devId"));
        bundle.putString("extra_camera_uuid", data.getString("extra_camera_uuid"));
        bundle.putString("extra_camera_type", data.getString("extra_camera_type"));
        bundle.putString("msgid", data.getString("msgid"));
        bundle.putString("title", data.getString("title"));
        bundle.putString("content", data.getString("content"));

        Object obj = data.getKeyValueMap().get("doorbell_start_time");
        // Defaults to 0 when the key is missing or stored as a non-Long; for example, an Integer
        // value of 5 becomes 0.
        long doorbell_start_time = (obj instanceof Long) ? ((Long) obj).longValue() : 0L;
        bundle.putLong("doorbell_start_time", doorbell_start_time);

        // Same shape as the intent DoorBellRegister builds, so DoorBellCallService reads "params"
        // and "url" the same way.
        Intent intent = new Intent(AppUtils.getContext(), DoorBellCallService.class);
        intent.setAction("com.calverex.smart.action.router");
        intent.putExtra("url", data.getString("url"));
        intent.putExtra("params", bundle);

        // forward the start command to the call handler on the main thread
        new Handler(Looper.getMainLooper()).post(() -> DoorBellCallHandler.getSharedInstance().onStartCommand(intent));
        // Success is returned right after posting, so a failure inside the handler does not change
        // the work result.
        return new ListenableWorker.Result.Success();
    }
}
