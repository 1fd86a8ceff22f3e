package com.calverex.smart.ipc.messagecenter;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.network.ThingNMCCloudVideoService;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.network.ThingNMCCloudVideoService.CloudVideoData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.cloud.CloudServer;

/** The message center's cloud video files of an event (ThingNMCCloudVideoService) from the cloud stand-in's stored media. */
@RunWith(RobolectricTestRunner.class)
public class CloudVideoServiceTest {
    private static final String DEV = "nmcCamera";

    /**
     * Removes both tables' rows for DEV. Without this, a key added by one test would stay for the
     * next, and `withoutAKeyOrFilesAFetchFails` needs to start with no key.
     */
    @After
    public void dropRows() {
        CloudServer.store().remove("ipcStorageSecret", "devId", DEV);
        CloudServer.store().remove("ipcCloudMedia", "devId", DEV);
    }

    /**
     * Adds one media row whose single file has payloadId 1, and a payloadInfo entry keyed "1" that
     * carries that payload's size and audio channel count. For example, `media(1700, url, 1)`
     * gives startTime 1700 and endTime 1710, which the first test reads back.
     */
    private static void media(long timestamp, String url, int channels) {
        // urlExpireTime is in seconds: the current time divided by 1000, plus 600, so ten minutes
        // ahead.
        JSONArray files = new JSONArray().fluentAdd(new JSONObject().fluentPut("payloadId", 1).fluentPut("startTime", timestamp)
                .fluentPut("endTime", timestamp + 10).fluentPut("urlExpireTime", System.currentTimeMillis() / 1000 + 600)
                .fluentPut("files", new JSONArray().fluentAdd(new JSONObject().fluentPut("fileUrl", url))));
        JSONObject payload = new JSONObject().fluentPut("1", new JSONObject().fluentPut("vWide", 1280).fluentPut("vHigh", 720)
                .fluentPut("aChannels", channels));
        CloudServer.store().add("ipcCloudMedia", new JSONObject().fluentPut("devId", DEV).fluentPut("timestamp", timestamp)
                .fluentPut("files", files).fluentPut("payloadInfo", payload));
    }

    @Test
    public void eventFilesComeWithTheHomeKeyAndTheirPayload() {
        CloudServer.startOnce();
        CloudServer.store().add("ipcStorageSecret", new JSONObject().fluentPut("devId", DEV).fluentPut("encryptKey", "k123"));
        media(1700, "https://bucket.amazonaws.com/a.ts", 1);
        ThingNMCCloudVideoService service = new ThingNMCCloudVideoService(DEV);
        List<Object> answer = new ArrayList<>();
        // The callback stores whichever of list and error is non-null, so the wait ends on success
        // or failure alike. If an error arrives, the cast on the next lines fails the test.
        service.fetchCloudVideoData(1700, (list, error) -> answer.add(list != null ? list : error));
        until("the files", () -> !answer.isEmpty());
        CloudVideoData file = ((List<CloudVideoData>) answer.get(0)).get(0);
        assertEquals("https://bucket.amazonaws.com/a.ts", file.getFileUrl());
        assertEquals("k123", file.getKey());
        // For this amazonaws.com file URL the service is expected to report the provider "s3".
        assertEquals("s3", file.getCloudProvider());
        assertEquals(2, file.getaChannels()); // mono is played as two channels
        assertEquals(1710, file.getEndTime());
        // After the fetch, the service returns exactly the one seeded file for timestamp 1700.
        assertEquals(1, service.getCloudVideoInfoByTimestamp(1700).size());

        List<Map<String, Boolean>> query = new ArrayList<>();
        // The answer map is keyed by each timestamp as a string. 1700 has a media row and 1800 has
        // none, so they map to true and false.
        service.queryCloudStorageMediaWithData(List.of(1700L, 1800L), (map, error, expiry) -> query.add(map));
        until("the query", () -> !query.isEmpty());
        assertTrue(query.get(0).get("1700"));
        assertFalse(query.get(0).get("1800"));
    }

    @Test
    public void withoutAKeyOrFilesAFetchFails() {
        CloudServer.startOnce();
        // Only a media row is seeded, with no storage secret, so the first fetch fails on the key.
        media(1700, "https://oss.example.com/a.ts", 2);
        List<Exception> errors = new ArrayList<>();
        new ThingNMCCloudVideoService(DEV).fetchCloudVideoData(1700, (list, error) -> errors.add(error));
        until("the failure", () -> !errors.isEmpty());
        assertEquals("Failed to fetch encryption key", errors.get(0).getMessage());

        // The key now exists, but timestamp 1900 has no media row, so this fetch still ends in an
        // exception rather than a list.
        CloudServer.store().add("ipcStorageSecret", new JSONObject().fluentPut("devId", DEV).fluentPut("encryptKey", "k123"));
        List<Object> answer = new ArrayList<>();
        new ThingNMCCloudVideoService(DEV).fetchCloudVideoData(1900, (list, error) -> answer.add(list == null ? error : list));
        until("the failure", () -> !answer.isEmpty());
        assertTrue(answer.get(0) instanceof Exception);
    }
}
