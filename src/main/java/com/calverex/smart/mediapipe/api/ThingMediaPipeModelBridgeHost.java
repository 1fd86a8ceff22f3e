/*
 * Connects the model bridge's fetch requests to the host's AiModelManagerService. install
 * registers one shared listener under LOCK. Each request then looks the service up again, and
 * FetchCallbackHandler turns the service's callbacks into deliverProgress, deliverFile and
 * deliverResult calls keyed by the request id. Failures found on this side end the request with a
 * deliverResult flagged false and a reason string. A success ends it with the returned key,
 * version and encrypt value. uninstall undoes install, and the next install probes for the service
 * again.
 */
package com.calverex.smart.mediapipe.api;

import android.util.Log;

import com.calverex.model.bridge.ThingModelBridge;
import com.calverex.model.bridge.ThingModelBridgeListener;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.model.manager.api.AiModelManagerService;
import com.calverex.smart.model.manager.api.bean.ModelInfoCallback;
import com.calverex.smart.model.manager.api.bean.ModelResponseBean;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Bridges the MediaPipe SDK's {@code agent_key} model requests to the host
 * app's {@link AiModelManagerService}, looked up via {@link MicroContext}, and
 * hands the resulting files back through {@link ThingModelBridge}.
 *
 * <p>The bridge is process-wide, so {@link #install()} is idempotent.
 */
public final class ThingMediaPipeModelBridgeHost {

    private static final String TAG = "ThingMPModelBridge";

    /**
     * LOCK guards sInstalled; install, isInstalled and uninstall read and write the flag only
     * while holding it.
     */
    private static final Object LOCK = new Object();
    private static boolean sInstalled;

    /**
     * One static listener instance is registered, so every install and uninstall cycle hands the
     * bridge the same object.
     */
    private static final ThingModelBridgeListener LISTENER = new ThingModelBridgeListener() {

        @Override
        public void onModelFetchSender(String requestId, String agentKey, String traceId) {
            ThingModelBridge bridge = ThingModelBridge.getInstance();
            // The service is looked up on every request rather than cached at install, so a
            // request made after the service disappears fails with "no_service".
            final AiModelManagerService manager = findHostService();
            if (manager == null) {
                bridge.deliverResult(requestId, false, agentKey, null, 0,
                        9, "no_service",
                        AiModelManagerService.class.getName() + " is unavailable");
                return;
            }
            Log.i(TAG, "fetchModelInfo agentKey=" + agentKey
                    + " traceId=" + traceId + " requestId=" + requestId);
            // Exceptions thrown synchronously by fetchModelInfo become a failed result with reason
            // "invoke_failed" and the error text, so the request still gets an answer.
            try {
                ModelInfoCallback handler =
                        new FetchCallbackHandler(requestId, agentKey, bridge);
                manager.fetchModelInfo(agentKey, traceId, handler);
            } catch (Throwable error) {
                Log.e(TAG, "fetchModelInfo threw: " + error);
                bridge.deliverResult(requestId, false, agentKey, null, 0,
                    9, "invoke_failed", String.valueOf(error));
            }
        }
    };

    private ThingMediaPipeModelBridgeHost() {
    }

    /**
     * Any Throwable from the lookup, including a failed cast, is logged and reported as null,
     * which every caller treats as no service.
     */
    private static AiModelManagerService findHostService() {
        try {
            return (AiModelManagerService) MicroContext.findServiceByInterface(
                    AiModelManagerService.class.getName());
        } catch (Throwable error) {
            Log.w(TAG, "findHostService failed: " + error.getMessage());
            return null;
        }
    }

    /**
     * Registers the model-manager bridge for {@code agent_key} models.
     *
     * <p>Subsequent calls return {@code true} without re-checking for the
     * service; call {@link #uninstall()} first to re-run the probe. A missing
     * implementation is logged and reported as {@code false}; an already-
     * installed listener is not replaced.
     *
     * @return {@code true} if the bridge is registered
     */
    public static boolean install() {
        // The check, the probe, the registration and the flag update all run under one lock, so
        // two concurrent install calls register the listener only once.
        synchronized (LOCK) {
            if (sInstalled) {
                return true;
            }
            AiModelManagerService manager = findHostService();
            if (manager == null) {
                Log.e(TAG, "install failed: " + AiModelManagerService.class.getName()
                        + " not found. The host app must integrate "
                        + "thingsmart-model-manager for agent_key model delivery.");
                return false;
            }
            // Registration happens only after a service was found and before sInstalled is set; a
            // failed probe leaves the flag false, so the next install call tries again.
            ThingModelBridge.getInstance().initModelBridge(LISTENER);
            sInstalled = true;
            Log.i(TAG, "installed, model manager sdk version="
                    + ThingModelBridge.getInstance().getVersion());
            return true;
        }
    }

    /** Whether the host model-manager implementation is discoverable right now. */
    public static boolean isHostModelManagerAvailable() {
        // Takes neither LOCK nor sInstalled and only repeats the lookup, so its answer can differ
        // from isInstalled.
        return findHostService() != null;
    }

    /** Whether the bridge is currently registered. */
    public static boolean isInstalled() {
        synchronized (LOCK) {
            return sInstalled;
        }
    }

    /** Removes the bridge. */
    public static void uninstall() {
        synchronized (LOCK) {
            // Deinit runs only when installed, so calling uninstall twice, or before install, does
            // nothing.
            if (sInstalled) {
                ThingModelBridge.getInstance().deinitModelBridge();
                sInstalled = false;
            }
        }
    }

    /**
     * Forwards a model-manager response to the model bridge.
     */
    public static final class FetchCallbackHandler implements ModelInfoCallback {

        private final String requestId;

        private final String agentKey;

        private final ThingModelBridge bridge;

        /**
         * Each instance serves one fetch. requestId keys every progress, file and result delivery,
         * and agentKey is the requested key, used in failures and as the fallback on success.
         */
        public FetchCallbackHandler(String requestId, String agentKey, ThingModelBridge bridge) {
            this.requestId = requestId;
            this.agentKey = agentKey;
            this.bridge = bridge;
        }

        @Override
        public void onError(String code, String message) {
            Log.w(TAG, "fetchModelInfo failed: " + code + " / " + message);
            bridge.deliverResult(requestId, false, agentKey, null, 0,
                    9, code, message);
        }

        @Override
        public void onProgress(String agentKey, int progress) {
            // The agentKey argument is ignored; progress is routed by the request id captured at
            // construction.
            bridge.deliverProgress(requestId, progress);
        }

        @Override
        public void onSuccess(ModelResponseBean result) {
            if (result == null) {
                // A null response becomes a failure with reason "null_result", and nothing else is
                // delivered.
                bridge.deliverResult(requestId, false, agentKey, null, 0,
                        9, "null_result", "model result is null");
                return;
            }

            // delivered tracks only the primary model; extra files never set it.
            boolean delivered = false;
            ByteBuffer model = result.getModel();
            // A null or empty primary buffer is skipped rather than sent as a zero-length file.
            // The length is remaining(), so position 16 with limit 1040 sends 1024 bytes, and the
            // trailing true marks this as the primary file while extras pass false.
            if (model != null && model.remaining() > 0) {
                // The primary model is delivered under a fixed file name.
                bridge.deliverFile(requestId, "model.tflite", model, model.remaining(), true);
                delivered = true;
            }

            Map<String, ByteBuffer> extras = result.getFileList();
            if (extras != null) {
                for (Map.Entry<String, ByteBuffer> entry : extras.entrySet()) {
                    // The instanceof test skips entries whose value is null; a null key would be
                    // sent as the text "null" through String.valueOf.
                    if (!(entry.getValue() instanceof ByteBuffer)) {
                        continue;
                    }
                    ByteBuffer buffer = entry.getValue();
                    bridge.deliverFile(requestId, String.valueOf(entry.getKey()),
                            buffer, buffer.remaining(), false);
                }
            }

            // A missing primary model is only logged; the request is still reported as a success
            // below.
            if (!delivered) {
                Log.w(TAG, "agentKey=" + agentKey + " returned no primary model data;"
                        + " the graph will report its own error");
            }

            // The key reported back prefers the one in the response and falls back to the
            // requested agentKey when that is null.
            String returnedKey = result.getAgentKey();
            bridge.deliverResult(requestId, true, returnedKey != null ? returnedKey : agentKey,
                    result.getVersion(), result.getEncrypt(), 0, null, null);
        }
    }
}
