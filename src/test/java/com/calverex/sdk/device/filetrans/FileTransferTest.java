/*
 * Drives FileTransferImpl against CloudServer. started() makes a transfer and starts its file
 * server for a remote IP over UDP, recording "server true" or "false". The first test seeds a
 * device and one file, fetches that file and a missing one over UDP, shows that a TCP run ends at
 * once while UDP is active, stops UDP, and fetches the file over TCP. The other tests check the
 * error codes for requests on a channel that is not started or not reached, and the hotspot
 * server's start and stop reports. heard is a CopyOnWriteArrayList because statuses come on the
 * main thread and run ends on the transfer's own thread.
 */
package com.calverex.sdk.device.filetrans;

import static org.junit.Assert.assertEquals;

import com.calverex.smart.activator.Await;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.device.filetrans.ApModeConfig;
import com.calverex.smart.sdk.device.filetrans.CmdChannel;
import com.calverex.smart.sdk.device.filetrans.FileInfoModel;
import com.calverex.smart.sdk.device.filetrans.FileResponse;
import com.calverex.smart.sdk.device.filetrans.FileServerListener;
import com.calverex.smart.sdk.device.filetrans.FileStatusInfo;
import com.calverex.smart.sdk.device.filetrans.FileTransferConfig;
import com.calverex.smart.sdk.device.filetrans.FileTransferListener;
import com.calverex.smart.sdk.device.filetrans.IFileTransfer;
import com.calverex.smart.sdk.device.filetrans.ReqType;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/** A device's files taken over its UDP file client, and the requests that need a started channel. */
@RunWith(RobolectricTestRunner.class)
public class FileTransferTest {
    /**
     * Takes alternating key and value arguments; for example row("devId", "x", "name", "Camera")
     * gives {devId=x, name=Camera}. An odd count throws ArrayIndexOutOfBoundsException, and a key
     * that is not a String throws ClassCastException.
     */
    private static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private final List<String> heard = new CopyOnWriteArrayList<>();

    private FileTransferListener listener() {
        return new FileTransferListener() {
            // Records the status name plus the error code when there is one, for example "Failure
            // 404".
            @Override public void onFileTransfer(String devId, FileStatusInfo info) {
                heard.add(info.getStatus() + (info.getError() == null ? "" : " " + info.getError().getCode()));
            }

            @Override public void onFinish(String devId) {
                heard.add("finish " + devId);
            }
        };
    }

    private FileTransferImpl started(String ip) {
        FileTransferImpl transfer = new FileTransferImpl();
        transfer.startFileServer(new FileTransferConfig.Builder().remoteIpAddress(ip).build(), CmdChannel.UDP, new FileServerListener() {
            @Override public void onStart(boolean status, String message) { heard.add("server " + status); }
            @Override public void onStopped() { }
        });
        return transfer;
    }

    @Test
    public void aDevicesFilesAreTakenOverUdpAndAMissingOneFails() throws Exception {
        CloudServer.startOnce();
        // Ids and the IP are derived from nanoTime so that they differ between runs.
        String devId = "cam-" + System.nanoTime();
        String ip = "10.0.7." + (System.nanoTime() % 200 + 2);
        // The device row carries the same IP the transfer is started with.
        CloudServer.store().add("device", row("devId", devId, "name", "Camera", "ip", ip));
        CloudServer.store().add("deviceFile", row("devId", devId, "fileId", "clip.mp4", "content", "frames"));
        File dir = Files.createTempDirectory("files").toFile();

        FileTransferImpl transfer = started(ip);
        // "gone.mp4" has no file row, so its fetch ends in Failure 404.
        transfer.sendDeviceFiles(devId, ReqType.GET, dir, Arrays.asList(new FileInfoModel("clip.mp4", "clip.mp4", 1, 6),
                new FileInfoModel("gone.mp4", "gone.mp4", 1, 3)), CmdChannel.UDP, listener());

        // the statuses come on the main thread, the run's end on the transfer's own
        Await.until("the run's end", () -> heard.contains("finish " + devId) && heard.contains("Failure 404"));
        // "finish" comes from the transfer's own thread, so its place in the list is not fixed. It
        // is removed before the ordered comparison.
        heard.remove("finish " + devId);
        // "server true" comes from started(), then Begin, Working and Success for the clip, then
        // Failure 404 for the missing file.
        assertEquals(Arrays.asList("server true", "Begin", "Working", "Success", "Failure 404"), heard);
        assertEquals("frames", new String(Files.readAllBytes(new File(dir, "clip.mp4").toPath())));
        // one mode at a time: while UDP runs, a TCP run ends at once
        heard.clear();
        transfer.sendDeviceFiles(devId, ReqType.GET, dir, Arrays.asList(new FileInfoModel("clip.mp4", "clip.mp4", 1, 6)), CmdChannel.TCP, listener());
        Await.until("the TCP run's end", () -> heard.contains("finish " + devId));
        // The rejected TCP run reports only its end, with no statuses.
        assertEquals(Arrays.asList("finish " + devId), heard);
        transfer.stopUdpMode(devId);
        // The stop takes effect asynchronously, so the test waits until the mode is back to "ap".
        Await.until("UDP's stop", () -> transfer.modeName().equals("ap"));
        // once UDP has stopped, the file comes over TCP
        heard.clear();
        File tcpDir = Files.createTempDirectory("tcp").toFile();
        transfer.sendDeviceFiles(devId, ReqType.GET, tcpDir, Arrays.asList(new FileInfoModel("clip.mp4", "clip.mp4", 1, 6)), CmdChannel.TCP, listener());
        Await.until("the TCP file", () -> heard.contains("finish " + devId) && heard.contains("Success"));
        heard.remove("finish " + devId);
        assertEquals(Arrays.asList("Begin", "Working", "Success"), heard);
        assertEquals("frames", new String(Files.readAllBytes(new File(tcpDir, "clip.mp4").toPath())));
        // Removing the rows keeps this device and its file out of the store for later tests.
        CloudServer.store().remove("device", "devId", devId);
        CloudServer.store().remove("deviceFile", "devId", devId);
    }

    @Test
    public void requestsOnAChannelNotStartedOrNotReachedFail() {
        // No device row has this IP.
        FileTransferImpl transfer = started("10.0.8.1");
        List<String> answers = new CopyOnWriteArrayList<>();
        IThingResultCallback<List<FileResponse>> callback = new IThingResultCallback<List<FileResponse>>() {
            @Override public void onSuccess(List<FileResponse> result) { answers.add("ok " + result); }
            @Override public void onError(String code, String message) { answers.add(code); }
        };
        List<FileInfoModel> files = Arrays.asList(new FileInfoModel("a.bin", "a.bin", 1, 1));
        transfer.deleteDeviceFile("dev-x", CmdChannel.UDP, files, callback);
        transfer.stopTransportFiles("dev-x", CmdChannel.TCP, files, callback);
        transfer.deleteDeviceFile("dev-x", CmdChannel.BLE, files, callback);
        // The Bluetooth answer comes later than the other two, so the wait is for all three
        // answers.
        Await.until("the Bluetooth send's failure", () -> answers.size() == 3);
        // a delete that is not sent over Bluetooth fails as a delete (16011), not as a stop
        assertEquals(Arrays.asList("16014", "16014", "16011"), answers);
    }

    @Test
    public void runsThatCannotReachTheDeviceEndAtOnce() {
        FileTransferImpl transfer = started("10.0.9.1");
        List<FileInfoModel> files = Arrays.asList(new FileInfoModel("a.bin", "a.bin", 1, 1), new FileInfoModel("b.bin", "b.bin", 1, 1));
        // no device answers at this address over TCP
        transfer.sendDeviceFiles("dev-tcp", ReqType.GET, new File("."), files, CmdChannel.TCP, listener());
        Await.until("the TCP run's end", () -> heard.contains("finish dev-tcp"));
        // no Bluetooth link: the files to send fail
        transfer.sendDeviceFiles("dev-ble", ReqType.PUT, new File("."), files, CmdChannel.BLE, listener());
        Await.until("the BLE run's end", () -> heard.contains("finish dev-ble"));
        assertEquals(Arrays.asList("server true", "finish dev-tcp", "Failure 16016", "Failure 16016", "finish dev-ble"), heard);
    }

    @Test
    @SuppressWarnings("deprecation")
    public void theHotspotsFileServerStartsAndItsStopIsTold() {
        IFileTransfer transfer = new FileTransferImpl();
        // This ApModeConfig form is deprecated, hence the SuppressWarnings on the test.
        transfer.startFileServer(new ApModeConfig(null, null, 7443, 1200, "", 7666, 7667, "10.0.6.1"), new FileServerListener() {
            @Override public void onStart(boolean status, String message) { heard.add("server " + status); }
            @Override public void onStopped() { heard.add("stopped"); }
        });
        transfer.stopFileServer();
        // The second stop adds no second "stopped".
        transfer.stopFileServer();
        // no folder yet: the server still starts, and says so once
        assertEquals(Arrays.asList("server true", "stopped"), heard);
    }
}
