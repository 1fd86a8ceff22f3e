/*
 * Stand-in for a device's P2P file transfer (the device is not rebuilt): its albums are the cloud
 * stand-in's "p2pAlbumFile" rows (devId, album, filename, content). Over an open P2P connection
 * (setSessionId: an active handle of ThingP2PStandIn), an album's query answers its files
 * (onP2pResponse, event 12: {"count", "items": [{"filename"}]}); a download ({"files": [names]},
 * event 0) writes each file into the folder (made when missing) and tells its end (onFileFinished,
 * 0; -1 for a file the album lacks) and the whole's progress; a stream hands each file whole as one
 * package; an upload adds the folder's file to the album, a delete takes the named files out.
 * Without a connection each answers -1.
 */
package com.calverex.smart.p2pfiletrans;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.p2p.api.ThingP2PStandIn;
import com.calverex.smart.p2pfiletrans.api.ThingP2pFileTransInterface;
import com.calverex.smart.p2pfiletrans.callback.ThingP2pFileTransListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.cloud.CloudServer;

final class ThingP2pFileTransStandIn implements ThingP2pFileTransInterface {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile String devId;
    private volatile ThingP2pFileTransListener listener;
    private volatile int sessionId = -1;
    private volatile boolean cancelled;

    @Override
    public void createP2pFileTransfer(String devId, ThingP2pFileTransListener listener) {
        this.devId = devId;
        this.listener = listener;
    }

    @Override
    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    private boolean connected() {
        return listener != null && ThingP2PStandIn.INSTANCE.activeCheck(sessionId) >= 0;
    }

    @Override
    public int queryAlbumFile(String albumName) {
        if (!connected()) return -1;
        worker.execute(() -> {
            JSONArray items = new JSONArray();
            for (JSONObject file : CloudServer.store().list("p2pAlbumFile", "devId", devId)) {
                if (albumName.equals(file.getString("album"))) items.add(new JSONObject().fluentPut("filename", file.get("filename")));
            }
            listener.onP2pResponse(12, 0, new JSONObject().fluentPut("count", items.size()).fluentPut("items", items).toJSONString());
        });
        return 0;
    }

    @Override
    public int startDownloadFiles(String albumName, String folder, String filesJson) {
        if (!connected()) return -1;
        cancelled = false;
        JSONArray names = JSON.parseObject(filesJson).getJSONArray("files");
        worker.execute(() -> {
            new File(folder).mkdirs();
            for (int index = 0; index < names.size() && !cancelled; index++) {
                String name = names.getString(index);
                JSONObject file = file(albumName, name);
                int code = -1;
                if (file != null) {
                    try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                        out.write(file.getString("content").getBytes(StandardCharsets.UTF_8));
                        code = 0;
                    } catch (IOException e) {
                        code = -1;
                    }
                }
                listener.onFileProgress(0, 100, name);
                listener.onFileFinished(0, name, index, code);
                listener.onProgress(0, (index + 1) * 100 / names.size());
            }
        });
        return 0;
    }

    @Override
    public int appendDownloadFile(String albumName, String filesJson) {
        return startDownloadFiles(albumName, System.getProperty("java.io.tmpdir"), filesJson);
    }

    @Override
    public int startGetFileStream(String albumName, String filesJson) {
        if (!connected()) return -1;
        JSONArray names = JSON.parseObject(filesJson).getJSONArray("files");
        worker.execute(() -> {
            for (int index = 0; index < names.size(); index++) {
                JSONObject file = file(albumName, names.getString(index));
                byte[] bytes = file == null ? new byte[0] : file.getString("content").getBytes(StandardCharsets.UTF_8);
                listener.onStreamRecved(0, sessionId, names.size(), names.getString(index), index, bytes.length,
                        java.nio.ByteBuffer.wrap(bytes), bytes.length, 0);
            }
        });
        return 0;
    }

    @Override
    public int startUploadFiles(String albumName, String folder, String filename, String extraData) {
        if (!connected()) return -1;
        try {
            String content = new String(java.nio.file.Files.readAllBytes(new File(folder, filename).toPath()), StandardCharsets.UTF_8);
            CloudServer.store().add("p2pAlbumFile", new JSONObject().fluentPut("devId", devId).fluentPut("album", albumName)
                    .fluentPut("filename", filename).fluentPut("content", content));
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public int deleteAlbumFile(String albumName, String filesJson) {
        if (!connected()) return -1;
        for (Object name : JSON.parseObject(filesJson).getJSONArray("files")) {
            JSONObject file = file(albumName, String.valueOf(name));
            if (file != null) CloudServer.store().remove("p2pAlbumFile", "id", file.get("id"));
        }
        return 0;
    }

    private JSONObject file(String albumName, String name) {
        for (JSONObject row : CloudServer.store().list("p2pAlbumFile", "devId", devId)) {
            if (albumName.equals(row.getString("album")) && name.equals(row.getString("filename"))) return row;
        }
        return null;
    }

    @Override
    public int cancelUpDownloadFile() {
        cancelled = true;
        return 0;
    }

    @Override
    public int destroyP2pFileTransfer() {
        listener = null;
        worker.shutdown();
        return 0;
    }
}
