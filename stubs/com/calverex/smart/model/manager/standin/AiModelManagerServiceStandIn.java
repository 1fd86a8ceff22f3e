/*
 * Stand-in for the AI model manager SDK (the maker's model delivery, not served): the model of an agent
 * key or of a model type is the cloud stand-in's row of "aiModel" (agentKey or modelType, version,
 * encrypt; model: the link of its main file; files: {name: link} of the files beside it). Its files are
 * downloaded from their links off the caller's thread; a key with no row, or a link that fails, is an error.
 */
package com.calverex.smart.model.manager.standin;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.model.manager.api.AiModelManagerService;
import com.calverex.smart.model.manager.api.bean.ModelInfoCallback;
import com.calverex.smart.model.manager.api.bean.ModelResponseBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import standin.cloud.CloudServer;

public class AiModelManagerServiceStandIn extends AiModelManagerService {
    @Override
    public void fetchModelInfo(String agentKey, String traceId, ModelInfoCallback callback) {
        fetch("agentKey", agentKey, callback);
    }

    @Override
    public void fetchModelInfo(String modelType, ModelInfoCallback callback) {
        fetch("modelType", modelType, callback);
    }

    @Override
    public String generateTraceId() {
        return UUID.randomUUID().toString();
    }

    private static void fetch(String field, String key, ModelInfoCallback callback) {
        new Thread(() -> {
            JSONObject row = CloudServer.store().find("aiModel", field, key);
            if (row == null) {
                callback.onError("MODEL_NOT_FOUND", "no model for " + key);
                return;
            }
            ModelResponseBean model = new ModelResponseBean();
            model.setAgentKey(row.getString("agentKey"));
            model.setVersion(row.getString("version"));
            model.setEncrypt(row.getIntValue("encrypt"));
            try {
                if (row.getString("model") != null) model.setModel(download(row.getString("model")));
                JSONObject files = row.getJSONObject("files");
                if (files != null) {
                    Map<String, ByteBuffer> list = new LinkedHashMap<>();
                    for (String name : files.keySet()) list.put(name, download(files.getString(name)));
                    model.setFileList(list);
                }
            } catch (IOException e) {
                callback.onError("DOWNLOAD_FAILED", String.valueOf(e.getMessage()));
                return;
            }
            callback.onProgress(key, 100);
            callback.onSuccess(model);
        }, "ai-model-" + key).start();
    }

    private static ByteBuffer download(String link) throws IOException {
        try (InputStream in = new URL(link).openStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            return ByteBuffer.wrap(bytes.toByteArray());
        }
    }
}
