/*
 * Tests the upload path against the local cloud server. The image uploader sends a temporary file,
 * and the shared callback collects every answer into one list. The success test polls that list
 * before reading the result. Successes are stored as result objects and failures as their message
 * strings, so assertions tell them apart by type and position. The refusal test reads both answers
 * right after the calls, with no waiting and no server started.
 */
package com.calverex.smart.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.activator.Await;
import com.calverex.smart.file.uploader.bean.FileUploadResult;
import com.calverex.smart.file.uploader.impl.ImageUploader;
import com.calverex.smart.file.uploader.impl.VideoUploader;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/**
 * The file uploader: a file goes up to the address its storage signature names, and the check
 * answers its link, which serves the same bytes; a missing file or a directory is refused before
 * any call.
 */
@RunWith(RobolectricTestRunner.class)
public class FileUploaderTest {
    /**
     * Holds every callback answer in arrival order; JUnit 4 builds a new test instance per test
     * method, so each test starts with an empty list.
     */
    private final List<Object> answers = new ArrayList<>();
    /**
     * Used by both tests: it keeps a success as its FileUploadResult and a failure as its message
     * alone, dropping the error code.
     */
    private final IThingResultCallback<FileUploadResult> callback = new IThingResultCallback<FileUploadResult>() {
        @Override
        public void onSuccess(FileUploadResult result) {
            answers.add(result);
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            answers.add(errorMessage);
        }
    };

    @Test
    public void aPictureGoesUpAndItsLinkServesIt() throws Exception {
        // Brings up the cloud server the uploader talks to before any request is made.
        CloudServer.startOnce();
        File picture = File.createTempFile("room", ".png");
        // Starts with the PNG signature bytes so the file reads as a picture; the trailing bytes
        // give the served copy something to compare.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(picture.toPath(), bytes);

        new ImageUploader("feedback", picture, 0.1f, 2).startUpload(callback);

        // The upload answers asynchronously, so the test polls until the callback has added an
        // answer.
        Await.until("the upload's answer", () -> !answers.isEmpty());
        FileUploadResult result = (FileUploadResult) answers.get(0);
        assertTrue(result.getEnd());
        // The business URL is the business type, a slash, and the temporary file's generated name.
        assertEquals("feedback/" + picture.getName(), result.getBizUrl());
        // Reading through the public link shows the stored copy matches the written bytes exactly.
        try (InputStream served = new URL(result.getPublicUrl()).openStream()) {
            assertArrayEquals(bytes, served.readAllBytes());
        }
    }

    @Test
    public void aMissingFileOrADirectoryIsRefused() throws Exception {
        File directory = Files.createTempDirectory("logs").toFile();
        // A file that does not exist, inside a directory that does.
        new VideoUploader("feedback", new File(directory, "gone.mp4")).startUpload(callback);
        new VideoUploader("feedback", directory).startUpload(callback);
        // The messages arrive in call order: the missing file first, the directory second.
        assertEquals(List.of("file cannot be null or file not exist", "file cannot be a directory"), answers);
    }
}
