package com.calverex.sdk.device.filetrans;

import static org.junit.Assert.assertEquals;

import com.calverex.smart.sdk.device.filetrans.FileStatusInfo;
import com.calverex.smart.sdk.device.filetrans.ReqType;
import com.calverex.smart.sdk.device.filetrans.Status;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class FileTransferProgressTest {

    @Test
    public void aTakenFilesStartAndProgressReachTheListenerInBytes() {
        List<FileStatusInfo> told = new ArrayList<>();
        UdpClientOnStartKt.OnStart((devId, info) -> told.add(info), "dev1", "clip.mp4", 2000L);
        UdpClientOnProgressKt.OnProgress((devId, info) -> told.add(info), "dev1", "clip.mp4", 25, 2000L, 0.25f, 3);

        assertEquals(Status.Begin, told.get(0).getStatus());
        assertEquals(2000, told.get(0).getFileSize());
        FileStatusInfo working = told.get(1);
        assertEquals(Status.Working, working.getStatus());
        assertEquals(ReqType.GET, working.getReqType());
        assertEquals(500, working.getCurrentSize());
        assertEquals(3072, working.getSpeed());
    }
}
