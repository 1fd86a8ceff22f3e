/*
 * Part of the cloud stand-in: a device's encrypted file storage (the mini app's image encrypt
 * upload). A device's storage is its "tcConfig" row (prefix, credentials, skill.maxFs,
 * level), else a new one of 10 MiB files at level 3; a file's signature is a "tcUpload" row and the address it is PUT
 * to (/tc/upload/{name}, which then serves the bytes back); a file whose bytes arrived is recorded
 * as a "tcFile" row, answered with its picId; one that did not is refused.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import fi.iki.elonen.NanoHTTPD;

final class TcUploadApis {
    private TcUploadApis() {
    }

    static void register() {
        CloudServer.api("m.tc.config.get", (store, request) -> {
            JSONObject config = store.find("tcConfig", "devId", request.get("devId"));
            if (config != null) return config;
            return new JSONObject().fluentPut("prefix", request.get("devId") + "-" + System.nanoTime())
                    .fluentPut("credentials", new JSONObject().fluentPut("bucket", "tc").fluentPut("path", "tc/" + request.get("devId")))
                    .fluentPut("skill", new JSONObject().fluentPut("maxFs", 10 * 1024 * 1024)).fluentPut("level", 3);
        });
        CloudServer.api("m.tc.upload.url.sign", (store, request) -> {
            store.add("tcUpload", new JSONObject().fluentPut("fileName", request.get("fileName")));
            return new JSONObject().fluentPut("url", CloudServer.url() + "/tc/upload/" + request.get("fileName"))
                    .fluentPut("headers", new JSONObject().fluentPut("Content-Type", request.get("contentType")));
        });
        CloudServer.rest("PUT", "/tc/upload/{name}", (store, request) -> {
            JSONObject upload = store.find("tcUpload", "fileName", request.get("name"));
            if (upload == null) throw new CloudServer.CloudError("403", "the upload is not signed");
            try {
                upload.put("bytes", request.getString("content") == null ? new byte[0] : Files.readAllBytes(Paths.get(request.getString("content"))));
            } catch (IOException e) {
                throw new CloudServer.CloudError("400", e.getMessage());
            }
            return true;
        });
        CloudServer.rest("GET", "/tc/upload/{name}", (store, request) -> {
            JSONObject upload = store.find("tcUpload", "fileName", request.get("name"));
            if (upload == null || upload.get("bytes") == null) throw new CloudServer.CloudError("404", "no file " + request.get("name"));
            byte[] bytes = (byte[]) upload.get("bytes");
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/octet-stream", new ByteArrayInputStream(bytes), bytes.length);
        });
        CloudServer.api("m.tc.upload.file.save", (store, request) -> {
            JSONObject upload = store.find("tcUpload", "fileName", request.get("name"));
            if (upload == null || upload.get("bytes") == null) throw new CloudServer.CloudError("FILE_NOT_UPLOADED", "no file " + request.get("name"));
            JSONObject file = store.add("tcFile", new JSONObject(request));
            return new JSONObject().fluentPut("picId", file.get("id"));
        });
    }
}
