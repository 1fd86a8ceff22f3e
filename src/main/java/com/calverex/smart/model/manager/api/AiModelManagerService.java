/*
 * The AI model manager service, found by this class's name: fetches an agent key's model files.
 */
package com.calverex.smart.model.manager.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.model.manager.api.bean.ModelInfoCallback;

public abstract class AiModelManagerService extends MicroService {
    public abstract void fetchModelInfo(String agentKey, String traceId, ModelInfoCallback callback);

    /** A model of a kind (the smart image quality's), with a trace id of the service's own. */
    public abstract void fetchModelInfo(String modelType, ModelInfoCallback callback);

    public abstract String generateTraceId();
}
