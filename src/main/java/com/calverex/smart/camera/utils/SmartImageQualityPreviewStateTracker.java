/*
 * Broadcasts preview start and stop events, each tagged with a device id and scene, to listeners
 * that are held only weakly, and delivers them on the main thread. onPreviewStateChanged records
 * the latest state and posts a dispatch. register adds a listener once and, if a preview is
 * currently started, replays that start to it. Listeners whose references have been cleared are
 * pruned during register, dispatch and unregister.
 */
package com.calverex.smart.camera.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.SafeHandler;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SmartImageQualityPreviewStateTracker {

    private static final String TAG = "SIQPreviewTracker";

    /**
     * Every callback, live or replayed, is posted here, so listeners always run on the main
     * looper.
     */
    private static final Handler MAIN_HANDLER = new SafeHandler(Looper.getMainLooper());

    public interface Listener {
        void onPreviewStateChanged(String devId, String scene, boolean isStart);
    }

    /**
     * Weak references let a registered listener still be garbage-collected. Its copy-on-write
     * iterators work on a snapshot, so removing entries while iterating is allowed.
     */
    private static final CopyOnWriteArrayList<WeakReference<Listener>> LISTENERS = new CopyOnWriteArrayList<>();

    // Last reported state, replayed to listeners that register while a preview is running.
    private static volatile String stickyDevId;
    private static volatile String stickyScene;
    /**
     * Together with the two fields above, this holds the last accepted event; it is set only when
     * devId is non-empty.
     */
    private static volatile boolean stickyIsStart;

    private SmartImageQualityPreviewStateTracker() {
    }

    /**
     * Drops cleared references before register checks for duplicates; any exception is printed and
     * otherwise ignored.
     */
    private static void cleanup() {
        try {
            Iterator<WeakReference<Listener>> iterator = LISTENERS.iterator();
            while (iterator.hasNext()) {
                WeakReference<Listener> ref = iterator.next();
                if (ref.get() == null) {
                    LISTENERS.remove(ref);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread and prunes cleared references as it goes, so dead entries cost no
     * callback.
     */
    private static void dispatchToListeners(String devId, String scene, boolean isStart) {
        Iterator<WeakReference<Listener>> iterator = LISTENERS.iterator();
        while (iterator.hasNext()) {
            WeakReference<Listener> ref = iterator.next();
            Listener listener = ref.get();
            if (listener == null) {
                LISTENERS.remove(ref);
                continue;
            }
            listener.onPreviewStateChanged(devId, scene, isStart);
        }
    }

    /**
     * A replay always reports isStart as true, because register only replays a started state.
     */
    private static void notifyListener(Listener listener, String devId, String scene) {
        listener.onPreviewStateChanged(devId, scene, true);
    }

    /**
     * An empty devId is rejected before the sticky state is touched. The lambda captures this
     * call's arguments, so a later event cannot change what this dispatch delivers.
     */
    public static void onPreviewStateChanged(String devId, String scene, boolean isStart) {
        if (TextUtils.isEmpty(devId)) {
            L.w(TAG, "onPreviewStateChanged skipped, devId empty");
            return;
        }

        stickyDevId = devId;
        stickyScene = scene;
        stickyIsStart = isStart;

        L.i(TAG, "onPreviewStateChanged devId=" + devId + " scene=" + scene + " isStart=" + isStart
                + " listenerSize=" + LISTENERS.size());

        MAIN_HANDLER.post(() -> dispatchToListeners(devId, scene, isStart));
    }

    /**
     * Duplicates are detected by identity, and a listener that is already registered returns early
     * without a replay.
     */
    public static void register(Listener listener) {
        cleanup();
        for (WeakReference<Listener> ref : LISTENERS) {
            if (ref.get() == listener) {
                return;
            }
        }
        LISTENERS.add(new WeakReference<>(listener));
        L.i(TAG, "register listener=" + listener + " size=" + LISTENERS.size());

        // For example, after a start for "d1" a new listener gets a start for "d1"; after a later
        // stop for "d1" it gets nothing.
        if (stickyDevId != null && stickyIsStart) {
            String devId = stickyDevId;
            String scene = stickyScene;
            MAIN_HANDLER.post(() -> notifyListener(listener, devId, scene));
        }
    }

    /**
     * Also removes any cleared references it meets; a listener that was never registered only
     * causes the log line.
     */
    public static void unregister(Listener listener) {
        Iterator<WeakReference<Listener>> iterator = LISTENERS.iterator();
        while (iterator.hasNext()) {
            WeakReference<Listener> ref = iterator.next();
            Listener l = ref.get();
            if (l == null || l == listener) {
                LISTENERS.remove(ref);
            }
        }
        L.i(TAG, "unregister listener=" + listener + " size=" + LISTENERS.size());
    }
}
