/*
 * The cloud stand-in's mini-program packages (issue 22, GZLAtopRequest's framework and info
 * requests): the JS framework the container runs is the "miniProgramFramework" row (jssdkVersion,
 * jssdkUrl, randomNumber, versionStatus); a mini program's release is its "miniProgramInfo" row
 * (miniProgramId and the release's fields as the client reads them: version, codeDownloadUrl,
 * checkInfoVO ...). The package files they name are served at "/miniprogram/file/{name}": the bytes of
 * the file of a "miniProgramFile" row (name, path).
 */
package standin.cloud;

import com.alibaba.fastjson.JSONObject;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final class MiniProgramPackageApis {
    private MiniProgramPackageApis() {
    }

    static void register() {
        CloudServer.api("thing.m.miniprogram.basiclibrary.get", (store, request) -> {
            JSONObject row = store.find("miniProgramFramework", null, null);
            if (row == null) throw new CloudServer.CloudError("FRAMEWORK_NOT_FOUND", "No framework");
            return row;
        });
        CloudServer.api("thing.m.miniprogram.info.get", (store, request) -> {
            JSONObject row = store.find("miniProgramInfo", "miniProgramId", request.get("miniprogramId"));
            if (row == null) throw new CloudServer.CloudError("MINIPROGRAM_NOT_FOUND", "No such mini program");
            return row;
        });
        CloudServer.rest("GET", "/miniprogram/file/{name}", (store, request) -> {
            JSONObject row = store.find("miniProgramFile", "name", request.get("name"));
            if (row == null) throw new CloudServer.CloudError("FILE_NOT_FOUND", "No such file");
            File file = new File(row.getString("path"));
            try {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/octet-stream",
                        new FileInputStream(file), file.length());
            } catch (IOException e) {
                throw new CloudServer.CloudError("FILE_NOT_FOUND", e.getMessage());
            }
        });
    }
}
