/*
 * Wraps one cloud-storage request as an Rx observable and installs a process-wide Rx error
 * handler. deleteCloudDataByDay builds a versioned API request with post fields and sends it
 * through the inherited asyncRequest. It bridges the result listener to an emitter, so nothing is
 * sent until the returned observable is subscribed. initRxJavaHander writes the global error hook
 * in RxJavaPlugins, so it affects every stream in the process, not just requests made here.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.business;

import io.reactivex.plugins.RxJavaPlugins;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.utils.L;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import io.reactivex.functions.Consumer;

public class CameraCloudBusiness extends Business {
    private static final String API_CLOUD_DATA_DELETE = "thing.m.storage.timerange.delete"; // 删除时段
    private static final String API_CLOUD_DATA_DELETE_DAY = "thing.m.storage.days.delete"; // 删除天数
    /**
     * 基础云服务状况
     */
    private static final String API_CLOUD_STORAGE_SERVICED = "thing.customer.user.instance.served.get";

    private static final String API_GET_STORAGE_TIMELINE = "thing.m.ipc.storage.timeline.get";
    private static final String API_GET_STORAGE_AUTHORITY_GET = "thing.m.ipc.storage.read.authority.get";
    private static final String API_MEDIA_STORAGE_COUNT_INFO = "thing.m.ipc.storage.info.day.count";
    private static final String API_GET_STORAGE_TIMERANG = "thing.m.ipc.storage.event.timerange.query";
    private static final String API_GET_MEDIA_PREFIXS = "thing.m.ipc.storage.prefixs.get";
    private static final String API_MEDIA_SECRET_INFO = "thing.m.ipc.storage.secret.get";
    public static final String ERROR_NO_SERVES = "100001";
    public static final String ERROR_QUERY = "100006";

    /**
     * Deletes the device's cloud data between timeGT and timeLT; emits the server response once.
     */
    public Observable deleteCloudDataByDay(final String devId, final long timeGT, final long timeLT, final String timeZone) {
        // The request is built and sent inside subscribe, so every subscription sends its own
        // delete request, and an observable that is never subscribed never contacts the server.
        ObservableOnSubscribe observableOnSubscribe = new ObservableOnSubscribe() {
            @Override
            public void subscribe(final ObservableEmitter observableEmitter) {
                // Targets the day-range delete endpoint at API version 1.0, not the time-range
                // delete constant declared above.
                ThingApiParams thingApiParams = new ApiParams(API_CLOUD_DATA_DELETE_DAY, "1.0");
                thingApiParams.putPostData("devId",devId);
                // timeGT and timeLT go out as given, with no ordering or range check here, so a
                // reversed or mis-scaled pair reaches the server unchanged.
                thingApiParams.putPostData("timeGT",timeGT);
                thingApiParams.putPostData("timeLT",timeLT);
                thingApiParams.putPostData("appTimeZone",timeZone);
                asyncRequest(thingApiParams, JSONObject.class, new ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, JSONObject responseObject, String s) {
                        // Only the message string is forwarded, wrapped in a plain Throwable; the
                        // response object and the other response fields are not passed to
                        // subscribers.
                        observableEmitter.onError(new Throwable(businessResponse.getErrorMsg()));
                    }
                    @Override
                    public void onSuccess(BusinessResponse businessResponse, JSONObject responseObject, String s) {
                        // Success emits exactly one item, the parsed JSON body, and then
                        // completes.
                        observableEmitter.onNext(responseObject);
                        observableEmitter.onComplete();
                    }
                });
            }
        };
        return new ObservableCreate<>(observableOnSubscribe);
    }

    /**
     * Installs the global Rx error handler: I/O and interruption errors are ignored,
     * other listed exception types go to the current thread's uncaught-exception handler and the
     * rest are logged.
     */
    public void initRxJavaHander(){
        // Assigning the field replaces whatever handler was installed before; calling this again
        // just installs an equivalent handler.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                // Errors that could not reach a subscriber arrive wrapped, and unwrapping lets the
                // checks below classify the real cause; if the cause is null, no check matches and
                // the error is dropped.
                if (e instanceof UndeliverableException) {
                    e = e.getCause();
                }
                // I/O and interruption errors are swallowed with no logging.
                if ((e instanceof IOException) || (e instanceof InterruptedException)) {
                    return;
                }
                if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                    // Hands the error to the current thread's handler; for a live thread this
                    // falls back to the thread group, so the lookup is not null.
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    return;
                }
                // Handled like the branch above; any type not listed here, such as another
                // RuntimeException or the plain Throwable of a failed request, is logged below.
                if (e instanceof IllegalStateException) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    return;
                }
                if (e != null) {
                    L.e("CameraCloudBusiness", "undeliverable Rx error", e);
                }
            }
        });
    }
}
