/*
 * The cloud stand-in's camera panoramas (the device album's DeviceAlbumManager): a device's upload sign is
 * a "panoramaUpload" row (devId, token, bucket, key, localKey) answered with the address the picture is PUT to
 * (/ipc/panorama/{token}) and its headers; the PUT keeps the bytes; the save of an uploaded key (devId, key, bucket,
 * path) is a "panorama" row, and a key whose bytes did not arrive is refused.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;

final class CameraPanoramaApis {
    private static final String HEADER = "x-upload-token";

    private CameraPanoramaApis() {
    }

    static void register() {
        CloudServer.api("thing.m.ipc.panorama.upload.sign", (store, request) -> {
            SecureRandom random = new SecureRandom();
            String token = Long.toHexString(random.nextLong());
            JSONObject upload = store.add("panoramaUpload", new JSONObject().fluentPut("devId", request.get("devId"))
                    .fluentPut("token", token).fluentPut("bucket", "ipc-panorama")
                    .fluentPut("key", request.get("devId") + "/panorama/" + token + ".jpg")
                    .fluentPut("localKey", String.format("%016x", random.nextLong()))); // sixteen characters: an AES-128 key
            return new JSONObject().fluentPut("url", CloudServer.url() + "/ipc/panorama/" + token)
                    .fluentPut("headers", new JSONObject().fluentPut("Content-Type", "image/jpeg").fluentPut(HEADER, token))
                    .fluentPut("bucket", upload.get("bucket")).fluentPut("key", upload.get("key")).fluentPut("localKey", upload.get("localKey"));
        });
        CloudServer.rest("PUT", "/ipc/panorama/{token}", (store, request) -> {
            JSONObject upload = store.find("panoramaUpload", "token", request.get("token"));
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
        CloudServer.api("thing.m.ipc.panorama.save", (store, request) -> {
            JSONObject upload = store.find("panoramaUpload", "key", request.get("path"));
            if (upload == null || upload.get("bytes") == null || !upload.get("devId").equals(request.get("devId"))) {
                throw new CloudServer.CloudError("FILE_NOT_UPLOADED", "no panorama " + request.get("path"));
            }
            store.add("panorama", new JSONObject().fluentPut("devId", request.get("devId")).fluentPut("bucket", request.get("bucket"))
                    .fluentPut("path", request.get("path")).fluentPut("key", request.get("key")));
            return true;
        });
    }
}
