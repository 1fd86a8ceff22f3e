/*
 * Runs UploadFile, KmUploadFile and KmDownloadFile against CloudServer and records each callback
 * as a short string. Each upload test fetches the stored bytes back from the links its callbacks
 * report and decrypts them with the same AES key, so both content and events are checked. A
 * device's "tcConfig" row with skill.maxFs makes a file go in fragments of at most that many
 * bytes; with no row the file goes whole. The download test seeds an encrypted file in "tcUpload"
 * and checks the decrypted image saved in the task's cache directory. Constructing a task starts
 * it, and each test then polls until the "complete" event appears.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.activator.Await;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.DownloadFileBeanV2;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.FileBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.FileInfoBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.FileInfoBeanV2;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.KmFileTask;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadCompleteEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFileBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFragProgressEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadProgressEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadStartEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFileCb;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.downloadFileListBean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.cloud.CloudServer;

/** A mini app's encrypted files (UploadFile, KmUploadFile, KmDownloadFile): each signed, encrypted with the task's key and sent, whole or in fragments, and downloaded decrypted. */
@RunWith(RobolectricTestRunner.class)
public class UploadFileTest {
    /**
     * 16 bytes, so AES-128; the same key goes to every task and to decrypted().
     */
    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
    /**
     * Copy-on-write lists, because callbacks come from worker threads while the test thread polls
     * and reads them.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<String> links = new CopyOnWriteArrayList<>();

    private final UploadFile.IUploadFileCallback callback = new UploadFile.IUploadFileCallback() {
        @Override public void onUploadCbStart(UploadStartEvent event) { events.add("start " + event.fileCount); }
        @Override public void onUploadCbProgress(UploadProgressEvent event) {
            // Progress entries read "file" plus the file's code, and, for a fragmented file, the
            // number of fragments.
            events.add("file " + event.code + (event.frags == null ? "" : " frags " + event.frags.size()));
            // Only non-empty URLs are kept, so links.get(0) is the first object stored.
            if (event.cloudUrl != null && !event.cloudUrl.isEmpty()) links.add(event.cloudUrl);
        }
        // Each fragment adds its own URL, so a two-fragment file leaves two links to decrypt.
        @Override public void onUploadFragCbProgress(UploadFragProgressEvent event) { events.add("frag " + event.code); links.add(event.fragCloudUrl); }
        @Override public void onUploadCbComplete(UploadCompleteEvent event) { events.add("complete " + event.uploaded.size() + "/" + event.failed.size()); }
    };

    /**
     * Fetches the stored object and decrypts it: the object begins with a 64-byte header whose
     * bytes 4 to 20 are the 16-byte CBC IV, and everything after the header is ciphertext with
     * PKCS5 padding.
     */
    private static String decrypted(String link) throws Exception {
        byte[] kept;
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(link).build()).execute()) {
            kept = response.body().bytes();
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(Arrays.copyOfRange(kept, 4, 20)));
        return new String(cipher.doFinal(kept, 64, kept.length - 64), StandardCharsets.UTF_8);
    }

    private void upload(String devId, String text) throws Exception {
        upload(devId, "", text);
    }

    private void upload(String devId, String scheme, String text) throws Exception {
        File picture = File.createTempFile("picture", ".jpg");
        Files.write(picture.toPath(), text.getBytes(StandardCharsets.UTF_8));
        TUNIContext context = new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb);
        // Each task gets a fresh cache directory, ending in a slash because names are appended to
        // it, as cache + "download_files/" is in the download test.
        context.getExtraEnv().setCacheDir(Files.createTempDirectory("tuni").toString() + "/");
        UploadFileBean task = new UploadFileBean();
        task.sid = "sid-1";
        task.deviceId = devId;
        task.type = "image";
        FileBean file = new FileBean();
        file.imagePath = scheme + picture.getPath();
        file.uploadFileIndex = "0";
        // Constructing the task starts it; the test then waits for the "complete" event, since
        // nothing else signals the end.
        new UploadFile(context, "task-" + devId, task, List.of(file), KEY, callback);
        Await.until("the task's end", () -> events.stream().anyMatch(event -> event.startsWith("complete")));
    }

    @Test
    public void aPictureIsSentEncryptedWholeOrInFragmentsAndRecorded() throws Exception {
        CloudServer.startOnce();
        upload("dev-1", "a picture of the door");
        // No tcConfig row for dev-1, so one file goes whole: one progress event, then 1 uploaded
        // and 0 failed.
        assertEquals(List.of("start 1", "file 0", "complete 1/0"), events);
        assertEquals("a picture of the door", decrypted(links.get(0)));
        // The upload is also recorded under the device in the "tcFile" table.
        assertTrue(CloudServer.store().find("tcFile", "devId", "dev-1") != null);

        // the device's storage takes files of 8 bytes at most: two fragments, each recorded
        events.clear();
        links.clear();
        // maxFs 8 for dev-2: "a bigger picture" is 16 bytes, so it goes as two 8-byte fragments,
        // "a bigger" and " picture".
        CloudServer.store().add("tcConfig", new JSONObject().fluentPut("devId", "dev-2").fluentPut("prefix", "p2")
                .fluentPut("credentials", new JSONObject().fluentPut("bucket", "tc")).fluentPut("skill", new JSONObject().fluentPut("maxFs", 8)));
        upload("dev-2", "a bigger picture");
        // Each fragment reports, then the file's own progress lists its 2 fragments, then
        // completion.
        assertEquals(List.of("start 1", "frag 0", "frag 0", "file 0 frags 2", "complete 1/0"), events);
        // Compared as sets, so the check holds whichever order the fragments finished in.
        assertEquals(java.util.Set.of("a bigger", " picture"), java.util.Set.of(decrypted(links.get(0)), decrypted(links.get(1))));
    }

    @Test
    public void aPictureGivenAsAFileUriIsSentWholeAndTheTaskEnds() throws Exception {
        CloudServer.startOnce();
        upload("dev-3", "file://", "a gate");
        assertEquals(List.of("start 1", "file 0", "complete 1/0"), events);
        assertEquals("a gate", decrypted(links.get(0)));
    }

    @Test
    public void aKeyManagedTaskSendsEachFileAtTheStoragesLevelAndAMissingOneFails() throws Exception {
        CloudServer.startOnce();
        File picture = File.createTempFile("picture", ".jpg");
        Files.write(picture.toPath(), "the hall at night".getBytes(StandardCharsets.UTF_8));
        TUNIContext context = new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb);
        context.getExtraEnv().setCacheDir(Files.createTempDirectory("tuni").toString() + "/");
        // The present file is given as a file URI with the default index; the missing one has
        // index 1 and a path that doesn't exist.
        KmFileTask present = new KmFileTask();
        present.imagePath = "file://" + picture.getPath();
        KmFileTask missing = new KmFileTask();
        missing.imagePath = "/nowhere/picture.jpg";
        missing.uploadFileIndex = 1;
        new KmUploadFile(context, "km-1", "dev-km", "sid-km", "image", null, List.of(present, missing), KEY, callback);
        Await.until("the task's end", () -> events.stream().anyMatch(event -> event.startsWith("complete")));
        // The start event counts both files; the missing file's progress has an empty code, and
        // completion reports 1 uploaded and 1 failed.
        assertEquals(List.of("start 2", "file 0", "file ", "complete 1/1"), events);
        assertEquals("the hall at night", decrypted(links.get(0)));
    }

    @Test
    public void aDevicesEncryptedPictureIsDownloadedDecryptedInTheFormatAsked() throws Exception {
        CloudServer.startOnce();
        // A small 8 by 6 PNG made in memory, so the decrypted download can be checked by decoding
        // it.
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        File plain = File.createTempFile("plain", ".png");
        Files.write(plain.toPath(), png.toByteArray());
        File sealed = com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils.KmEncryptUtils.encryptFile(KEY, plain, plain.getPath() + ".enc", 3);
        // The sealed bytes are stored under fileName "pic-9", which the picture's appFileUrl
        // points to.
        CloudServer.store().add("tcUpload", new JSONObject().fluentPut("fileName", "pic-9").fluentPut("bytes", Files.readAllBytes(sealed.toPath())));
        TUNIContext context = new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb);
        String cache = Files.createTempDirectory("tuni").toString() + "/";
        context.getExtraEnv().setCacheDir(cache);
        context.putExtraBundle(new android.os.Bundle());
        FileInfoBeanV2 picture = new FileInfoBeanV2();
        picture.fileId = "pic/9";
        picture.appFileUrl = CloudServer.url() + "/tc/upload/pic-9";
        FileInfoBeanV2 unknown = new FileInfoBeanV2();
        // No URL, so this file can't be fetched; it still counts in the completion.
        unknown.fileId = "none";
        DownloadFileBeanV2 task = new DownloadFileBeanV2();
        // With format 1, the saved file ends in ".png", as the expected path shows.
        task.format = 1;
        task.fileList = List.of(picture, unknown);
        List<String> heard = new CopyOnWriteArrayList<>();
        new KmDownloadFile(context, "dl-1", task, KEY, new DownloadFile.IDownloadFileCallback() {
            @Override public void onDownloadStart(UploadFileCb start) { heard.add("start " + start.taskId); }
            @Override public void onDownloadProgress(FileInfoBean file) { heard.add(file.fileId + " " + file.filePath); }
            @Override public void onDownloadComplete(downloadFileListBean result) { heard.add("complete " + result.fileList.size()); }
        });
        Await.until("the task's end", () -> heard.stream().anyMatch(event -> event.startsWith("complete")));
        assertEquals(List.of("start dl-1", "pic/9 thingfile://store/download_files/pic_9.png", "none null", "complete 2"), heard);
        // The same file is read through the cache directory; a width of 8 shows the bytes came
        // back decrypted as the original PNG.
        android.graphics.Bitmap saved = android.graphics.BitmapFactory.decodeFile(cache + "download_files/pic_9.png");
        assertEquals(8, saved.getWidth());
    }
}
