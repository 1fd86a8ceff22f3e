/*
 * Opens the evaluation flow for one device. The constructor takes the shared evaluation manager.
 * If the foreground activity is an AppCompatActivity, it also registers, on the main thread, an
 * observer that calls the manager's onDestroy when that activity is destroyed.
 * openEvaluationDialog shows a full-page loading view, resolves the signed-in user's uid and asks
 * for that user's last evaluation of the device. The reply decides which activity starts, and the
 * loading view is hidden after the start. The context must be an Activity, because the callbacks
 * cast it for ActivityUtils.startActivity.
 */
package com.calverex.evaluation.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calverex.evaluation.activity.EvaluationDeviceActivity;
import com.calverex.evaluation.activity.LastEvaluationActivity;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.evaluation.IDeviceEvaluationManager;
import com.calverex.smart.device.evaluation.bean.UserEvaluationBean;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * EvaluationManager
    调用入口：

    Java：
    EvaluationManager manager = new EvaluationManager(context, deviceId);
    manager.openEvaluationDialog();

    注意：上面的deviceId 是 devId
 */
public class EvaluationManager {
    //context
    private Context context;
    //devid
    private String deviceId;
    //IDeviceEvaluationManager
    @SuppressLint("ThingCheckDestroy")
    private IDeviceEvaluationManager deviceEvaluationManager;

    /**
     * it have a IDeviceEvaluationManager
     * @param context context
     * @param deviceId devId
     */
    public EvaluationManager(Context context, String deviceId) {
        this.context = context;

        this.deviceId = deviceId;

        deviceEvaluationManager = DeviceBusinessDataManager.getInstance().getDeviceEvaluationManager();

        // The observer is tied to whichever activity is in front at construction time, which may
        // not be the context passed in; a non-AppCompat activity gets no observer, so onDestroy is
        // then never called from here.
        final Activity activity = ActivityStackUtil.getForeActivity();
        if (activity != null && activity instanceof AppCompatActivity) {
            // Observers are added from the main looper, which androidx LifecycleRegistry requires;
            // the post also delays registration until after the constructor has returned.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AppCompatActivity activity1 = (AppCompatActivity) activity;

                    // release the evaluation manager when the foreground activity is destroyed
                    activity1.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                        // Only onDestroy does any work; the other lifecycle overrides are empty.
                        @Override
                        public void onCreate(@NonNull LifecycleOwner owner) {

                        }

                        @Override
                        public void onStart(@NonNull LifecycleOwner owner) {

                        }

                        @Override
                        public void onResume(@NonNull LifecycleOwner owner) {

                        }

                        @Override
                        public void onPause(@NonNull LifecycleOwner owner) {

                        }

                        @Override
                        public void onStop(@NonNull LifecycleOwner owner) {

                        }

                        @Override
                        public void onDestroy(@NonNull LifecycleOwner owner) {
                            if (deviceEvaluationManager != null) {
                                deviceEvaluationManager.onDestroy();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * open action
     */
    public void openEvaluationDialog() {
        ProgressUtils.showLoadingViewFullPage(context);

        // A request is sent only when both the device id and the uid are non-empty; a missing user
        // plugin or user leaves uid null.
        if (!TextUtils.isEmpty(deviceId)) {
            IThingUserPlugin thingUserPlugin = PluginManager.service(IThingUserPlugin.class);
            User user = null;
            if (thingUserPlugin != null) {
                user = thingUserPlugin.getUserInstance().getUser();
            }
            String uid = null;
            if (user != null) {
                uid = user.getUid();
            }
            if (!TextUtils.isEmpty(uid)) {
                deviceEvaluationManager.getLastEvaluation(uid, deviceId, new Business.ResultListener<UserEvaluationBean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, UserEvaluationBean userEvaluationBean, String s) {
                        // A failed lookup is handled like having no earlier evaluation, so the
                        // user goes straight to the new-evaluation screen.
                        Intent intent = new Intent(context, EvaluationDeviceActivity.class);
                        intent.putExtra("deviceId", deviceId);
                        ActivityUtils.startActivity((Activity) context, intent, 3, false);
                        ProgressUtils.hideLoadingViewFullPage();
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, UserEvaluationBean userEvaluationBean, String s) {
                        // A null bean on success also means no earlier evaluation. Otherwise the
                        // bean is passed on as the lastEvaluation extra.
                        if (userEvaluationBean == null) {
                            Intent intent = new Intent(context, EvaluationDeviceActivity.class);
                            intent.putExtra("deviceId", deviceId);
                            ActivityUtils.startActivity((Activity) context, intent, 3, false);
                        } else {
                            Intent intent = new Intent(context, LastEvaluationActivity.class);
                            intent.putExtra("deviceId", deviceId);
                            intent.putExtra("lastEvaluation", userEvaluationBean);
                            ActivityUtils.startActivity((Activity) context, intent, 3, false);
                        }

                        // Hidden only after startActivity, so the loading view covers the gap
                        // until the next screen opens.
                        ProgressUtils.hideLoadingViewFullPage();
                    }
                });
                return;
            }
        }
        ProgressUtils.hideLoadingViewFullPage();
    }
}
