/*
 * Guards against fast repeated clicks in two ways. clickView with a View turns its clicks into an
 * RxJava stream and keeps only the first click in each 1000 ms window. clickView with a callback
 * compares the time with a single static timestamp instead. That timestamp is shared by every
 * caller, so a click anywhere can block one elsewhere.
 */
package com.calverex.smart.camera.utils;

import android.view.View;

import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.concurrent.TimeUnit;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class RXClickUtils {

    private RXClickUtils() {
    }

    /**
     * Time of the last accepted callback click. It is shared by all callers and is not
     * thread-safe. It starts at 0, so the first click always passes.
     */
    private static long lastClickTime;
    private final static int CLICK_TIME_INTERVAL = 1000;

    private static <T> void checkNotNull(T paras) {
        if (paras == null) {
            throw new NullPointerException(
                    "generic value here is null");
        }
    }

    public interface IRxCallback {
        void rxOnClick(View v);
    }

    public interface IViewClick {
        void onClick();
    }

    /**
     * Subscribing installs a new OnClickListener that replaces any listener the view already had.
     * throttleFirst passes a click and then drops all clicks for the next 1000 ms. After the
     * returned Disposable is disposed, the listener stays set but no longer emits.
     */
    public static Disposable clickView(View view, final IRxCallback rxCallBack) {
        checkNotNull(view);
        ViewClickOnSubcribe clickOnSubcribe = new ViewClickOnSubcribe(view, rxCallBack);
        return new ObservableCreate<>(clickOnSubcribe).throttleFirst(CLICK_TIME_INTERVAL, TimeUnit.MILLISECONDS).subscribe(new Consumer<View>() {
            @Override
            public void accept(View v) {
                rxCallBack.rxOnClick(v);
            }
        });
    }

    public static void clickView(IViewClick callback) {
        long currentTime = System.currentTimeMillis();
        // The gap must be strictly greater than 1000 ms. After an accepted click at 5000, clicks
        // at 5800 and at exactly 6000 are ignored and one at 6001 runs. Ignored clicks do not move
        // lastClickTime.
        if (currentTime - lastClickTime > CLICK_TIME_INTERVAL) {
            callback.onClick();
            lastClickTime = currentTime;
        }
    }

    public static class ViewClickOnSubcribe implements ObservableOnSubscribe<View> {

        private View mView;
        private IRxCallback callback;

        public ViewClickOnSubcribe(View view, IRxCallback rxCallBack) {
            mView = view;
            callback = rxCallBack;
        }

        @Override
        public void subscribe(final ObservableEmitter<View> emitter) {
            final View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is checked here only as a gate. Delivery to rxOnClick happens
                    // in the Consumer subscribed in clickView.
                    if (!emitter.isDisposed() && callback != null) {
                        emitter.onNext(v);
                    }
                }
            };
            mView.setOnClickListener(listener);
        }
    }

}
