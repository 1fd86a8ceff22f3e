/*
 * Turns YUV video frames from a local or remote source into hand landmark results and fans them
 * out to registered listeners, through one shared detector instance. init looks up
 * HandLandmarkerService through MicroContext and loads the model in live-stream mode.
 * detectLiveStream then gives each frame a unique, increasing timestamp, records it as pending and
 * passes it to the service together with internalListener. The service answers later through
 * onResults, onEmpty or onError, and each of these removes a pending frame to recover its source
 * before notifying listeners. init and destroy are reference counted so several pages can share
 * one loaded model.
 */
package com.calverex.smart.camera.panelimpl.screen.handdetect;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.handlandmarker.api.HandLandmarkerService;
import com.calverex.smart.handlandmarker.api.bean.HandConfig;
import com.calverex.smart.handlandmarker.api.bean.HandLandmarkerModelInfo;
import com.calverex.smart.handlandmarker.api.bean.HandResult;
import com.calverex.smart.handlandmarker.api.bean.ThingHandBufferBuilder;
import com.calverex.smart.handlandmarker.api.bean.ThingHandCategory;
import com.calverex.smart.handlandmarker.api.bean.ThingHandLandmarkerListener;
import com.calverex.smart.handlandmarker.api.bean.ThingHandLandmarkerResult;
import com.calverex.smart.handlandmarker.api.bean.ThingHandNormalizedLandmark;
import com.calverex.smart.handlandmarker.api.bean.ThingHandRunningMode;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Facade for hand landmark detection using the SDK's HandLandmarkerService.
 * Delegates directly to {@link HandLandmarkerService} from the SDK module.
 */
public final class HandLandmarkDetector {

    private static final String TAG = "HandDetector";

    /**
     * Process-wide counter seeded with wall-clock millis. Each submitted frame takes
     * incrementAndGet, so timestamps are strictly increasing and unique even when two frames
     * arrive in the same millisecond, and they work as keys for matching asynchronous results back
     * to frames.
     */
    private static final AtomicLong GLOBAL_MEDIA_PIPE_TIMESTAMP_MS = new AtomicLong(System.currentTimeMillis());

    /**
     * Makes the in-flight check, the pending-map insert and the send to the service one step, so
     * two threads can't both pass the per-source check or submit frames out of timestamp order.
     */
    private static final Object GLOBAL_PIPELINE_SEND_LOCK = new Object();

    /**
     * volatile is what lets the unsynchronized first check in getInstance see a fully built
     * instance.
     */
    private static volatile HandLandmarkDetector sInstance;

    private HandLandmarkerService service;
    /**
     * Frames sent but not yet answered, keyed by pipeline timestamp; pendingFrameOrder holds the
     * same keys in send order, so callbacks without a usable timestamp can fall back to the oldest
     * frame.
     */
    private final ConcurrentHashMap<Long, FrameMeta> pendingFramesByTimestamp = new ConcurrentHashMap<>();
    private final ConcurrentLinkedQueue<Long> pendingFrameOrder = new ConcurrentLinkedQueue<>();
    /**
     * Set true only after service.init succeeds and cleared by the final destroy; detectLiveStream
     * drops every frame while it is false.
     */
    private volatile boolean ready = false;
    private volatile boolean gestureClassificationEnabled = true;

    /**
     * Reference count for multi-page support.
     * Each init() increments, each destroy() decrements.
     * Only actual cleanup happens when count reaches 0.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);

    /**
     * Copy-on-write lets callbacks iterate on the service's thread while pages add or remove
     * listeners, with no locking.
     */
    private final CopyOnWriteArrayList<IHandLandmarkResultListener> listeners = new CopyOnWriteArrayList<>();

    // ---- Diagnostics ----
    private final AtomicLong frameCount = new AtomicLong(0);
    private final AtomicLong resultCount = new AtomicLong(0);
    private final AtomicLong errorCount = new AtomicLong(0);
    private final AtomicLong emptyCount = new AtomicLong(0);
    /**
     * Last pipeline timestamp handed out, shown by dumpStatus and reset to 0 by the final destroy.
     */
    private final AtomicLong lastFrameTs = new AtomicLong(0);

    /**
     * Receives the service's asynchronous answers; every callback removes at most one pending
     * frame, so the pending map drains as answers arrive.
     */
    private final ThingHandLandmarkerListener internalListener = new ThingHandLandmarkerListener() {
        @Override
        public void onResults(HandResult result) {
            long resultSeq = resultCount.incrementAndGet();
            ThingHandLandmarkerResult tr = result.getResult();

            // Without a result object there is no timestamp to match, so the oldest pending frame
            // is taken as the one answered.
            if (tr == null) {
                FrameMeta frameMeta = pollOldestPendingFrame();
                HandLandmarkResult.Source src = (frameMeta != null) ? frameMeta.source : HandLandmarkResult.Source.UNKNOWN;

                L.w(TAG, "[RESULT #" + resultSeq + "] HandResult.getResult() is null, treating as empty");
                dispatchEmpty(src, result.getInferenceTime());
                return;
            }

            // Matches by the timestamp the frame was sent with, falling back to the oldest pending
            // frame when no entry has that key.
            FrameMeta frameMeta = takePendingFrame(tr.timestampMs());
            HandLandmarkResult.Source src;
            if (frameMeta != null) {
                src = frameMeta.source;
            } else {
                src = HandLandmarkResult.Source.UNKNOWN;
                L.w(TAG, "[RESULT #" + resultSeq + "] no pending frame matched ts=" + tr.timestampMs() + ", fallback source=UNKNOWN");
            }

            // The detection start uptime, not the pipeline key, becomes the result's timestamp.
            HandLandmarkResult domainResult = HandLandmarkDetector.convertResult(
                            tr,
                            src,
                            result.getDetectStartUptimeMs(),
                            result.getInferenceTime(),
                            result.getInputImageWidth(),
                            result.getInputImageHeight()
                    );

            // Classification runs only when enabled and at least one hand was found; otherwise
            // gestures stays null and getPrimaryGestureCode returns -1.
            if (gestureClassificationEnabled && domainResult.getHandCount() > 0) {
                GestureResult[] gestures = GestureClassifier.classifyAll(domainResult);
                domainResult.setGestures(gestures);
            }

            L.i(TAG, "[RESULT #" + resultSeq
                    + "] " + domainResult);

            // Each listener is wrapped in its own try/catch so one that throws doesn't keep the
            // others from being called.
            for (IHandLandmarkResultListener l : listeners) {
                try {
                    l.onHandLandmarkResult(domainResult);
                } catch (Exception e) {
                    L.e(TAG, "Listener dispatch error", e);
                }
            }
        }

        @Override
        public void onEmpty(long timestampMs) {
            long emptySeq = emptyCount.incrementAndGet();
            // The count starts at 1, so this logs on the 1st, 101st, 201st and later empty
            // callbacks.
            if (emptySeq % 100 == 1) { // log every 100th to avoid spam
                L.d(TAG, "[EMPTY #" + emptySeq + "] no hands detected (logged every 100)");
            }
            // The callback's timestamp is not used for matching; the oldest pending frame is
            // released instead.
            FrameMeta frameMeta = pollOldestPendingFrame();
            HandLandmarkResult.Source src = (frameMeta != null) ? frameMeta.source : HandLandmarkResult.Source.UNKNOWN;

            dispatchEmpty(src, 0L);
        }

        @Override
        public void onError(String message, int code) {
            long errSeq = errorCount.incrementAndGet();
            L.e(TAG, "[ERROR #" + errSeq + "] code=" + code + ", msg=" + message);
            // The failed frame is dropped from the pending set so its source can submit again; its
            // metadata is discarded.
            pollOldestPendingFrame();

            for (IHandLandmarkResultListener l : listeners) {
                try {
                    l.onHandLandmarkError(code, message);
                } catch (Exception e) {
                    L.e(TAG, "Listener error dispatch error", e);
                }
            }
        }
    };

    private HandLandmarkDetector() {}

    /**
     * Converts a soft SDK ThingHandLandmarkerResult to our flattened float[] HandLandmarkResult.
     */
    public static HandLandmarkResult convertResult(ThingHandLandmarkerResult tr,
                                            HandLandmarkResult.Source source,
                                            long timestampMs,
                                            long inferenceTimeMs,
                                            int imageWidth,
                                            int imageHeight) {
        // Hand count comes only from the normalized landmark list. World landmarks and handedness
        // are read for a hand only when their lists reach that index. For example, 2 hands give
        // 2*63=126 floats per landmark array and 2*21=42 visibility and presence slots.
        List<List<ThingHandNormalizedLandmark>> softLandmarks = tr.handLandmarks();
        List<List<ThingHandNormalizedLandmark>> softWorldLandmarks = tr.handWorldLandmarks();
        List<List<ThingHandCategory>> softHandedness = tr.handedness();

        int handCount = (softLandmarks != null) ? softLandmarks.size() : 0;
        float[] landmarks = new float[handCount * HandLandmarkResult.STRIDE_PER_HAND];
        float[] worldLandmarks = new float[handCount * HandLandmarkResult.STRIDE_PER_HAND];
        String[] handedness = new String[handCount];
        float[] handednessScores = new float[handCount];
        float[] visibilities = new float[handCount * HandLandmarkResult.LANDMARKS_PER_HAND];
        float[] presences = new float[handCount * HandLandmarkResult.LANDMARKS_PER_HAND];

        // NaN marks score slots the model didn't fill, either past the end of a short list or
        // where the optional value is empty, while missing coordinates stay 0.
        Arrays.fill(visibilities, Float.NaN);
        Arrays.fill(presences, Float.NaN);

        for (int h = 0; h < handCount; h++) {
            int lmOff = h * HandLandmarkResult.STRIDE_PER_HAND;
            int visOff = h * HandLandmarkResult.LANDMARKS_PER_HAND;

            List<ThingHandNormalizedLandmark> hLm = softLandmarks.get(h);
            // Clamped to 21 so a longer list can't spill into the next hand's segment; a shorter
            // list leaves trailing zeros.
            int lmCount = Math.min(hLm.size(), HandLandmarkResult.LANDMARKS_PER_HAND);
            for (int i = 0; i < lmCount; i++) {
                // Example: hand 1, landmark 4 gives base 63 + 12 = 75, so x, y and z land at 75,
                // 76 and 77.
                int base = lmOff + i * HandLandmarkResult.COORDS_PER_LANDMARK;
                ThingHandNormalizedLandmark soft = hLm.get(i);
                landmarks[base]     = soft.x();
                landmarks[base + 1] = soft.y();
                landmarks[base + 2] = soft.z();

                visibilities[visOff + i] = soft.visibility().orElse(Float.NaN);
                presences[visOff + i]    = soft.presence().orElse(Float.NaN);
            }

            if (softWorldLandmarks != null && h < softWorldLandmarks.size()) {
                List<ThingHandNormalizedLandmark> hWlm = softWorldLandmarks.get(h);
                int wlmCount = Math.min(hWlm.size(), HandLandmarkResult.LANDMARKS_PER_HAND);
                for (int i = 0; i < wlmCount; i++) {
                    // World landmarks use the same offsets as the normalized ones, so one index
                    // works for both arrays.
                    int base = lmOff + i * HandLandmarkResult.COORDS_PER_LANDMARK;
                    ThingHandNormalizedLandmark soft = hWlm.get(i);
                    worldLandmarks[base]     = soft.x();
                    worldLandmarks[base + 1] = soft.y();
                    worldLandmarks[base + 2] = soft.z();
                }
            }

            // Takes the top category at index 0; a missing or empty list gives "Unknown" with
            // score 0.
            if (softHandedness != null && h < softHandedness.size()) {
                List<ThingHandCategory> cats = softHandedness.get(h);
                if (cats != null && !cats.isEmpty()) {
                    handedness[h] = cats.get(0).categoryName();
                    handednessScores[h] = cats.get(0).score();
                } else {
                    handedness[h] = "Unknown";
                    handednessScores[h] = 0f;
                }
            } else {
                handedness[h] = "Unknown";
                handednessScores[h] = 0f;
            }
        }

        return new HandLandmarkResult(source, handCount, timestampMs, inferenceTimeMs,
                imageWidth, imageHeight,
                landmarks, worldLandmarks, handedness, handednessScores,
                visibilities, presences);
    }

    /**
     * Holds frame source + timestamp for async result matching.
     */
    public static final class FrameMeta {
        /**
         * Equals the key the frame is stored under in pendingFramesByTimestamp.
         */
        final long timestampMs;
        final HandLandmarkResult.Source source;

        public FrameMeta(long timestampMs, HandLandmarkResult.Source source) {
            this.timestampMs = timestampMs;
            this.source = source;
        }
    }

    /**
     * Sends every listener a zero-hand result with empty arrays, so frames without hands reach
     * listeners through the same callback as hits.
     */
    private void dispatchEmpty(HandLandmarkResult.Source src, long ts) {
        HandLandmarkResult emptyResult = new HandLandmarkResult(
                src, 0, System.currentTimeMillis(), ts,
                0, 0,
                new float[0], new float[0],
                new String[0], new float[0],
                new float[0], new float[0]);
        for (IHandLandmarkResultListener l : listeners) {
            try {
                l.onHandLandmarkResult(emptyResult);
            } catch (Exception e) {
                L.e(TAG, "Listener dispatch error on empty", e);
            }
        }
    }

    public static HandLandmarkDetector getInstance() {
        // Double-checked locking: only the first callers race into the lock, and later calls
        // return the instance directly.
        if (sInstance == null) {
            synchronized (HandLandmarkDetector.class) {
                if (sInstance == null) {
                    sInstance = new HandLandmarkDetector();
                }
            }
        }
        return sInstance;
    }

    /** Removes and returns one pending frame for fallback matching. */
    private FrameMeta pollOldestPendingFrame() {
        // Skips queue entries whose map entry was already removed by a timestamp match, and
        // returns null once the queue is empty.
        while (true) {
            Long oldestTs = pendingFrameOrder.poll();
            if (oldestTs == null) {
                return null;
            }
            FrameMeta frame = pendingFramesByTimestamp.remove(oldestTs);
            if (frame != null) {
                return frame;
            }
        }
    }

    /** Returns and removes the FrameMeta matching the given timestamp. Falls back to poll() if no match. */
    private FrameMeta takePendingFrame(long timestampMs) {
        // Keys start at wall-clock millis and only grow, so a non-positive timestamp can't match
        // and goes straight to the fallback.
        if (timestampMs > 0) {
            FrameMeta frame = pendingFramesByTimestamp.remove(timestampMs);
            if (frame != null) {
                // Keeps the order queue in step with the map. The linear remove stays cheap
                // because at most one frame per source is pending.
                pendingFrameOrder.remove(timestampMs);
                return frame;
            }
        }
        return pollOldestPendingFrame();
    }

    public void addListener(IHandLandmarkResultListener l) {
        // Null and duplicate listeners are ignored, so adding the same listener twice still gives
        // one callback per result.
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
            L.d(TAG, "[LISTENER] added, total=" + listeners.size());
        }
    }

    public void destroy() {
        // Each call decrements; while the count stays positive the model stays loaded. At zero the
        // service is released and listeners and pending frames are cleared, but the diagnostic
        // counters keep their values.
        int rc = refCount.decrementAndGet();
        L.i(TAG, "[DESTROY] refCount=" + rc
                + ", stats: frames=" + frameCount.get()
                + ", results=" + resultCount.get()
                + ", errors=" + errorCount.get()
                + ", empty=" + emptyCount.get());

        if (rc > 0) {
            L.i(TAG, "[DESTROY] other pages still using detector, skip actual destroy");
            return;
        }

        // ready is cleared first so detectLiveStream stops submitting before the service is
        // released.
        ready = false;
        if (service != null) {
            try {
                service.onHandLandmarkerDestroy();
            } catch (Exception e) {
                L.e(TAG, "[DESTROY] exception", e);
            }
            service = null;
        }
        // Clears every listener, including any registered by other pages.
        listeners.clear();
        pendingFramesByTimestamp.clear();
        pendingFrameOrder.clear();
        lastFrameTs.set(0);
    }

    public void removeListener(IHandLandmarkResultListener l) {
        listeners.remove(l);
        L.d(TAG, "[LISTENER] removed, total=" + listeners.size());
    }

    /**
     * Submits a video frame from the remote source for detection.
     */
    public void detectLiveStream(ByteBuffer yPlane, ByteBuffer uPlane, ByteBuffer vPlane,
                                 int width, int height, long timestamp) {
        // This short form always tags frames as REMOTE.
        detectLiveStream(HandLandmarkResult.Source.REMOTE, yPlane, uPlane, vPlane, width, height, timestamp);
    }

    /**
     * Submits a video frame to the hand landmarker for detection.
     */
    public void detectLiveStream(HandLandmarkResult.Source source,
                                 ByteBuffer yPlane, ByteBuffer uPlane, ByteBuffer vPlane,
                                 int width, int height, long timestamp) {
        // Frames before a successful init or after the final destroy are dropped silently.
        if (!ready) {
            return;
        }

        if (source == null || source == HandLandmarkResult.Source.UNKNOWN) {
            L.w(TAG, "detectLiveStream: invalid source " + source);
            return;
        }

        // Counted before the drops below, so the frames statistic counts attempts, not
        // submissions.
        long n = frameCount.incrementAndGet();

        synchronized (GLOBAL_PIPELINE_SEND_LOCK) {
            // At most one frame per source is in flight. If the previous frame from this source is
            // still unanswered, the new one is dropped: with a LOCAL frame pending, the next LOCAL
            // frame returns here while a REMOTE frame still goes through.
            for (FrameMeta pendingFrame : pendingFramesByTimestamp.values()) {
                if (pendingFrame.source == source) {
                    return;
                }
            }

            // The frame is registered before the send so that a callback arriving before
            // service.detectLiveStream returns can still find it.
            long mediaPipeTs = GLOBAL_MEDIA_PIPE_TIMESTAMP_MS.incrementAndGet();
            FrameMeta frameMeta = new FrameMeta(mediaPipeTs, source);
            pendingFramesByTimestamp.put(mediaPipeTs, frameMeta);
            pendingFrameOrder.offer(mediaPipeTs);
            lastFrameTs.set(mediaPipeTs);

            // Logs frames 1, 301, 601 and so on.
            if (n % 300 == 1) {
                L.d(TAG, "[FRAME #" + n + "] " + source + " " + width + "x" + height + " ts=" + mediaPipeTs);
            }

            try {
                ThingHandBufferBuilder context = ThingHandBufferBuilder.fromYUV(
                        yPlane, uPlane, vPlane, width, height, mediaPipeTs);
                service.detectLiveStream(context, internalListener);
            } catch (Exception e) {
                // A failed send withdraws its pending entry; left in place, it would make the
                // check above skip every later frame from this source.
                pendingFramesByTimestamp.remove(mediaPipeTs);
                pendingFrameOrder.remove(mediaPipeTs);
                if (n % 100 == 1) {
                    L.e(TAG, "[FRAME #" + n + "] detectLiveStream exception", e);
                }
            }
        }
    }

    /**
     * Returns a one-line summary of the detector's internal state for diagnostics.
     * Use this in your Activity/Fragment to assist debugging:
     * <pre>L.i("YourTag", handDetector.dumpStatus());</pre>
     */
    public String dumpStatus() {
        // Builds the snapshot from volatile and atomic reads without locking, so its values may
        // come from slightly different moments.
        String s = "[STATUS] ready=" + ready
                + ", service=" + (service != null ? service.getClass().getSimpleName() : "null")
                + ", listeners=" + listeners.size()
                + ", pendingFrames=" + pendingFramesByTimestamp.size()
                + ", frames=" + frameCount.get()
                + ", results=" + resultCount.get()
                + ", errors=" + errorCount.get()
                + ", empty=" + emptyCount.get()
                + ", lastFrameTs=" + lastFrameTs.get();
        L.i(TAG, s);
        return s;
    }

    /**
     * Returns whether gesture classification is currently enabled.
     */
    public boolean isGestureClassificationEnabled() {
        return gestureClassificationEnabled;
    }

    /**
     * Initializes the hand landmarker model with an Asset ByteBuffer.
     * Defaults to numHands=1, delegate=GPU(1).
     * If already initialized (ready=true), returns true immediately
     * and skips re-initialization — this makes multi-page safe.
     */
    public boolean init(ByteBuffer modelBuffer) {
        // Defaults to one hand and delegate 1, which init logs as GPU.
        return init(modelBuffer, 1, 1);
    }

    /**
     * Initializes the hand landmarker model with full configuration.
     * If already initialized (ready=true), returns true immediately
     * and skips re-initialization — this makes multi-page safe.
     */
    public boolean init(ByteBuffer modelBuffer, int maxNumHands, int currentDelegate) {
        L.i(TAG, "[INIT] start — buffer=" + (modelBuffer != null ? modelBuffer.capacity() + "B" : "null")
                + ", maxHands=" + maxNumHands + ", delegate=" + (currentDelegate == 1 ? "GPU" : "CPU"));

        // When already initialized, only the reference count grows; the new model buffer, hand
        // count and delegate are ignored.
        if (ready && service != null) {
            int rc = refCount.incrementAndGet();
            L.i(TAG, "[INIT] already initialized, skipping re-init, refCount=" + rc);
            return true;
        }

        // A null or zero-capacity buffer fails before the service lookup, leaving the state
        // unchanged.
        if (modelBuffer == null || modelBuffer.capacity() == 0) {
            L.e(TAG, "[INIT] FAILED — modelBuffer is null or empty");
            return false;
        }

        // The service is looked up again on every full init, replacing any earlier reference.
        service = (HandLandmarkerService) MicroContext.findServiceByInterface(HandLandmarkerService.class.getName());
        if (service == null) {
            L.e(TAG, "[INIT] FAILED — HandLandmarkerService not found via MicroContext");
            return false;
        }
        L.d(TAG, "[INIT] HandLandmarkerService found: " + service.getClass().getName());

        HandConfig config = new HandConfig();
        HandLandmarkerModelInfo modelInfo = new HandLandmarkerModelInfo();
        modelInfo.modelBuffer = modelBuffer;
        modelInfo.maxNumHands = maxNumHands;
        config.modelInfo = modelInfo;
        // LIVE_STREAM mode reports results asynchronously to the listener passed with each frame.
        config.runningMode = ThingHandRunningMode.LIVE_STREAM;
        config.currentDelegate = currentDelegate;
        L.d(TAG, "[INIT] config=" + config);

        try {
            service.init(MicroContext.getApplication(), config);
            ready = true;
            // Set to 1 rather than incremented, so every full init starts a fresh count.
            refCount.set(1);
            L.i(TAG, "[INIT] SUCCESS — model loaded, ready for detection, refCount=1");
            return true;
        } catch (Exception e) {
            // ready stays false and the count is untouched, so the next init call takes the full
            // path again.
            ready = false;
            L.e(TAG, "[INIT] EXCEPTION during service.init()", e);
            return false;
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Read as volatile in onResults, so the change takes effect from the next result delivered.
     */
    public void setGestureClassificationEnabled(boolean enabled) {
        this.gestureClassificationEnabled = enabled;
        L.d(TAG, "Gesture classification " + (enabled ? "enabled" : "disabled"));
    }
}
