/*
 * Asks the launcher to pin a common shortcut and reports the outcome through the use case
 * callback. executeUseCase registers a receiver on an action derived from the shortcut id, then
 * passes an intent with that action to the biz model's createPinShortcut. It reports an error if
 * the request is not submitted, while the receiver reports success when the matching broadcast
 * arrives. For an AppCompatActivity owner the use case observes the activity lifecycle through a
 * main-thread wrapper. On stop it removes that observer and unregisters the receiver, so a
 * confirmation arriving after the host stops is not reported.
 */
package com.calverex.smart.commonbiz.shortcut.common.domain.usecase;

import logging.ShortcutLog;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.arch.clean.UseCase;
import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.calverex.smart.commonbiz.shortcut.common.domain.business.CreateCommonShortcutBizModel;

import java.util.Objects;

public class PinCommonShortcut extends UseCase<PinCommonShortcut.RequestValues, PinCommonShortcut.ResponseValue> implements
        LifecycleObserver {

    public final static class RequestValues implements UseCase.RequestValues {

        private final IShortcutPlugin.Params mModel;

        @SuppressLint("RestrictedApi")
        public RequestValues(IShortcutPlugin.Params model) {
            Objects.requireNonNull(model, "model cannot be null!");
            mModel = model;
        }

        public IShortcutPlugin.Params getModel() {
            return mModel;
        }
    }


    /**
     * Only true is created here, from the receiver; failures go through onError instead.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {

        private final boolean isSuccessful;

        public ResponseValue(boolean isSuccessful) {
            this.isSuccessful = isSuccessful;
        }

        public boolean isSuccessful() {
            return isSuccessful;
        }
    }

    /**
     * Removes the lifecycle observer before unregistering the receiver; if unregistering throws,
     * the error is logged and mReceiver stays set.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        L.d(TAG, "onStop, release all object.");
        IShortcutPlugin.Params model = getRequestValues().getModel();
        if (null == model) {
            return;
        }
        Context context = model.getOwnerContext();
        // Only AppCompatActivity owners had an observer added in executeUseCase.
        if (context instanceof AppCompatActivity && null != mLifecycle) {
            mLifecycle.removeObserver(this);
        }
        mLifecycle = null;
        if (null == context || null == mReceiver) {
            return;
        }
        try {
            context.unregisterReceiver(mReceiver);
            mReceiver = null;
        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Ignores the intent contents: any broadcast on the registered action counts as a successful
     * pin.
     */
    public static class ShortcutCreateReceiver extends BroadcastReceiver {

        private static final String TAG = "ShortcutCreateReceiver";

        private final UseCase mUseCase;

        public ShortcutCreateReceiver(UseCase useCase) {
            mUseCase = useCase;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            L.i(TAG, "onReceive: shortcut pinned!!!");
            if (null != mUseCase) {
                mUseCase.getUseCaseCallback().onSuccess(new ResponseValue(true));
                if (mUseCase instanceof PinCommonShortcut) {
                    ((PinCommonShortcut) mUseCase).onStop();
                }
            }
        }

        /**
         * On API 26 and later the receiver is registered as not exported; older versions use the
         * context's registerReceiver directly.
         */
        public void registerAction(Context context, String action) {
            IntentFilter filter = new IntentFilter(action);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.registerReceiver(context, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, filter);
            }
        }
    }

    private static final String TAG = "PinCommonShortcut";

    /**
     * Combined with the shortcut id, for example "common_shortcut_42", this forms a distinct
     * action per shortcut, so pins of different shortcuts do not trigger each other's receivers.
     */
    private static final String RESULT_ACTION_PREFIX = "com.calverex.smart.commonbiz.shortcut.common.";

    /**
     * 接收快捷方式固定成功的通知，在宿主 onStop 时注销。
     */
    private ShortcutCreateReceiver mReceiver;
    /**
     * 生命周期包装器。
     */
    private Lifecycle mLifecycle;

    private final CreateCommonShortcutBizModel mBizModel = new CreateCommonShortcutBizModel();

    @Override
    public void executeUseCase(RequestValues requestValues) {
        if (null != mReceiver || null != mLifecycle) {
            onStop();
        }
        IShortcutPlugin.Params model = requestValues.getModel();
        Context context = model.getOwnerContext();
        // Only an AppCompatActivity owner gets lifecycle-driven cleanup; with any other context
        // the receiver is released when the result arrives or the request fails.
        if (context instanceof AppCompatActivity) {
            mLifecycle = new MainThreadInvokeLifecycleWrapper(((AppCompatActivity) context).getLifecycle());
            mLifecycle.addObserver(this);
            L.d(TAG, "addObserver success.");
        }
        // With a null owner context nothing is registered or requested and no callback fires.
        if (null != context) {
            String receiverAction = RESULT_ACTION_PREFIX.concat(model.shortcutId());
            L.d(TAG, "ShortcutCreateReceiver action: " + receiverAction);
            // The receiver is registered before the request is sent, so a confirmation that
            // arrives immediately is still caught.
            mReceiver = new ShortcutCreateReceiver(this);
            mReceiver.registerAction(context, receiverAction);

            // The action matches the receiver's filter, which is what routes the launcher's
            // confirmation back to this use case.
            Intent pinnedShortcutCallbackIntent = new Intent(receiverAction);
            boolean isSubmitted = mBizModel.createPinShortcut(model, pinnedShortcutCallbackIntent);
            ShortcutLog.log("createPinnedShortcuts -> ", TAG, isSubmitted);
            // After a failed submit the receiver is released at once.
            if (!isSubmitted) {
                onStop();
                getUseCaseCallback().onError(new Throwable("request pin common shortcut failed."));
            }
        }
    }


    /**
     * 将 addObserver/removeObserver 切换到主线程执行的 Lifecycle 包装器。
     */
    public static class MainThreadInvokeLifecycleWrapper extends Lifecycle {


        /**
         * The UI scheduler receives add and remove calls made off the main thread.
         */
        private final Scheduler mUIScheduler;
        private final Lifecycle mActual;

        /**
         * The scheduler is obtained before the null check, so a null lifecycle still throws before
         * any observer is added.
         */
        public MainThreadInvokeLifecycleWrapper(Lifecycle actual) {
            mUIScheduler = ThreadEnv.ui();
            if (null == actual) {
                throw new IllegalArgumentException("LifecycleRegister not allow null value.");
            }
            mActual = actual;
        }

        private boolean isMainThread() {
            return Looper.getMainLooper().getThread() == Thread.currentThread();
        }

        /**
         * Off the main thread the add is posted, so it takes effect later, after this method
         * returns; this keeps the wrapped lifecycle's observer list touched only from the main
         * thread.
         */
        @Override
        public void addObserver(@NonNull LifecycleObserver observer) {
            if (isMainThread()) {
                mActual.addObserver(observer);
            } else {
                mUIScheduler.execute(new Runnable() {
                    @Override
                    public void run() {
                        mActual.addObserver(observer);
                    }
                });
            }
        }

        /**
         * Reads the state directly on the calling thread without switching.
         */
        @NonNull
        @Override
        public State getCurrentState() {
            return mActual.getCurrentState();
        }

        /**
         * ON_STOP is delivered on the main thread, so the call from onStop normally runs directly.
         */
        @Override
        public void removeObserver(@NonNull LifecycleObserver observer) {
            if (isMainThread()) {
                mActual.removeObserver(observer);
            } else {
                mUIScheduler.execute(new Runnable() {
                    @Override
                    public void run() {
                        mActual.removeObserver(observer);
                    }
                });
            }
        }
    }

}
