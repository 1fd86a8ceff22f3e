/*
 * The cloud stand-in's file uploads (com.calverex.smart.file.uploader): a storage signature for a
 * file name and bizType is a "fileUpload" row with a new token, answered with the address its file
 * is PUT to (/file/upload/{token}; the stand-in's pictures use /upload/{key}) and the header that
 * signs it. The check of a token whose bytes arrived answers the file's id and its link, which
 * serves the bytes back; a file that did not arrive is refused.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;

import fi.iki.elonen.NanoHTTPD;

final class FileUploadApis {
    private static final String HEADER = "x-upload-token";

    private FileUploadApis() {
    }

    static void register() {
        CloudServer.api("thing.m.storage.upload.sign", (store, request) -> {
            String token = Long.toHexString(new SecureRandom().nextLong());
            store.add("fileUpload", new JSONObject().fluentPut("token", token)
                    .fluentPut("fileName", request.get("fileName")).fluentPut("bizType", request.get("bizType")));
            return new JSONObject().fluentPut("token", token).fluentPut("action", link(token))
                    .fluentPut("headers", new JSONObject().fluentPut(HEADER, token));
        });
        CloudServer.rest("PUT", "/file/upload/{token}", (store, request) -> {
            JSONObject upload = store.find("fileUpload", "token", request.get("token"));
            JSONObject headers = request.getJSONObject("headers");
            if (upload == null || headers == null || !upload.get("token").equals(headers.get(HEADER))) {
                throw new CloudServer.CloudError("403", "the upload is not signed");
            }
            try {
                upload.put("bytes", request.getString("content") == null ? new byte[0] : Files.readAllBytes(Paths.get(request.getString("content"))));
            } catch (IOException e) {
                throw new CloudServer.CloudError("400", e.getMessage());
            }
            return true;
        });
        CloudServer.api("thing.m.storage.upload.check", (store, request) -> {
            JSONObject upload = store.find("fileUpload", "token", request.get("token"));
            if (upload == null || upload.get("bytes") == null) {
                throw new CloudServer.CloudError("FILE_NOT_UPLOADED", "no file for token " + request.get("token"));
            }
            return new JSONObject().fluentPut("fileId", String.valueOf(upload.get("id"))).fluentPut("end", true)
                    .fluentPut("publicUrl", link(upload.getString("token")))
                    .fluentPut("bizUrl", upload.get("bizType") + "/" + upload.get("fileName"));
        });
        CloudServer.rest("GET", "/file/upload/{token}", (store, request) -> {
            JSONObject upload = store.find("fileUpload", "token", request.get("token"));
            if (upload == null || upload.get("bytes") == null) throw new CloudServer.CloudError("404", "no file " + request.get("token"));
            byte[] bytes = (byte[]) upload.get("bytes");
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/octet-stream",
                    new ByteArrayInputStream(bytes), bytes.length);
        });
    }

    private static String link(String token) {
        return CloudServer.url() + "/file/upload/" + token;
    }
}
