/*
 * Stand-in for the device SDK's native file transfer library: the local file server a device
 * reaches over its hotspot, the UDP session to the device, and the UDP and TCP file clients that
 * take files from a device on the LAN. No device is on the network here: a client's device is the
 * cloud stand-in's "device" row whose "ip" is the client's remote address, and its files are the
 * "deviceFile" rows of that device (devId, fileId, content). A download writes the file into the
 * client's folder and reports its start, progress and end to the client's callback; a file the
 * device has not fails. A TCP client connects only to a known device. Raw commands are taken (a
 * sequence number and success) and no device answers them.
 */
package com.calverex.smart.android.device;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.device.callback.ClientFileTransferCallback;
import com.calverex.smart.android.device.callback.ProgressCallback;
import com.calverex.smart.android.device.callback.SendUdpCallback;
import com.calverex.smart.android.device.callback.UdpPackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import standin.cloud.CloudServer;

public final class ThingNetworkApi {
    private static final class Client {
        final String remoteIp;
        final String fileDir;
        final ClientFileTransferCallback callback;
        UdpPackListener rawListener;

        Client(String remoteIp, String fileDir, ClientFileTransferCallback callback) {
            this.remoteIp = remoteIp;
            this.fileDir = fileDir;
            this.callback = callback;
        }
    }

    private static final AtomicLong HANDLES = new AtomicLong(100);
    private static final AtomicLong SEQS = new AtomicLong();
    private static final Map<Long, Client> CLIENTS = new ConcurrentHashMap<>();
    private static final Map<Long, UdpPackListener> SESSIONS = new ConcurrentHashMap<>();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static volatile Runnable stopServerListener;
    private static volatile ProgressCallback server;
    private static volatile String uploadDir;
    private static volatile String udpFileDir;

    private ThingNetworkApi() {
    }

    public static long createClient(byte[] aesKey, int localPort, String remoteIp, int remotePort, String fileDir,
                                    ClientFileTransferCallback callback, int timeout) {
        long handle = HANDLES.incrementAndGet();
        CLIENTS.put(handle, new Client(remoteIp, fileDir, callback));
        return handle;
    }

    public static long createTcpClient(byte[] aesKey, String remoteIp, int remotePort, String fileDir,
                                       ClientFileTransferCallback callback, int timeout) {
        return createClient(aesKey, 0, remoteIp, remotePort, fileDir, callback, timeout);
    }

    public static int tcpStartConnect(long handle) {
        Client client = CLIENTS.get(handle);
        return client != null && device(client) != null ? 0 : -1;
    }

    public static void destroyClient(long handle) {
        CLIENTS.remove(handle);
    }

    public static void destroyTcpClient(long handle) {
        CLIENTS.remove(handle);
    }

    /** The client's socket: its handle, as there is no native socket. */
    public static int getBatchUdpSock(long handle) {
        return CLIENTS.containsKey(handle) ? (int) handle : -1;
    }

    public static int getTcpSock(long handle) {
        return getBatchUdpSock(handle);
    }

    public static void batchUdpSetRawDataCallback(long handle, UdpPackListener listener) {
        Client client = CLIENTS.get(handle);
        if (client != null) client.rawListener = listener;
    }

    public static void tcpSetRawDataCallback(long handle, UdpPackListener listener) {
        batchUdpSetRawDataCallback(handle, listener);
    }

    public static void batchUdpSendRawData(long handle, int type, byte[] data, SendUdpCallback callback) {
        callback.onResult(SEQS.incrementAndGet(), CLIENTS.containsKey(handle) ? 0 : -1);
    }

    public static void tcpSendRawData(long handle, int type, byte[] data, SendUdpCallback callback) {
        batchUdpSendRawData(handle, type, data, callback);
    }

    public static void downloadFileWithMode(long handle, int fileType, byte[] fileId, int mode) {
        Client client = CLIENTS.get(handle);
        if (client == null) return;
        String id = new String(fileId, StandardCharsets.UTF_8);
        WORKER.execute(() -> download(client, id));
    }

    public static void tcpDownloadFileWithMode(long handle, int fileType, byte[] fileId, int mode) {
        downloadFileWithMode(handle, fileType, fileId, mode);
    }

    public static void cancelDownload(long handle, String fileId) {
    }

    public static void tcpCancelDownload(long handle, String fileId) {
    }

    public static void setUdpFileDir(String dir) {
        udpFileDir = dir;
    }

    public static void setUploadDir(String dir) {
        uploadDir = dir;
    }

    public static long startServer(String pskKey, String pskId, int port, int timeout, ProgressCallback handler) {
        server = handler;
        return 0;
    }

    public static void stopServer() {
        server = null;
        Runnable listener = stopServerListener;
        if (listener != null) listener.run();
    }

    public static void setStopServerListener(Runnable listener) {
        stopServerListener = listener;
    }

    public static long initUdpSession(int localPort, byte[] key, String remoteIp, int remotePort, UdpPackListener listener) {
        long session = HANDLES.incrementAndGet();
        SESSIONS.put(session, listener);
        return session;
    }

    public static int getUdpSock(long session) {
        return SESSIONS.containsKey(session) ? (int) session : -1;
    }

    public static long sendUdpPayload(long session, byte[] data, SendUdpCallback callback) {
        long seq = SEQS.incrementAndGet();
        if (callback != null) callback.onResult(seq, SESSIONS.containsKey(session) ? 0 : -1);
        return seq;
    }

    public static void destroyUdpSession(long session) {
        SESSIONS.remove(session);
    }

    private static JSONObject device(Client client) {
        return client.remoteIp == null ? null : CloudServer.store().find("device", "ip", client.remoteIp);
    }

    private static void download(Client client, String fileId) {
        JSONObject device = device(client);
        JSONObject file = null;
        if (device != null) {
            for (JSONObject row : CloudServer.store().list("deviceFile", "devId", device.get("devId"))) {
                if (fileId.equals(row.getString("fileId"))) file = row;
            }
        }
        if (file == null) {
            client.callback.onCompletion(fileId, false, "no such file on the device", 404);
            return;
        }
        byte[] content = String.valueOf(file.get("content")).getBytes(StandardCharsets.UTF_8);
        client.callback.onStart(fileId, content.length);
        File target = new File(client.fileDir, fileId);
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(content);
        } catch (IOException e) {
            client.callback.onCompletion(fileId, false, e.getMessage(), -1);
            return;
        }
        client.callback.onProgress(fileId, 100f, content.length / 1024f);
        client.callback.onCompletion(fileId, true, target.getAbsolutePath(), 0);
    }
}
