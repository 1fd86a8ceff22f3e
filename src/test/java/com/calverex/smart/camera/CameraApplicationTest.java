package com.calverex.smart.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The camera session hub after sign-in: the smart image quality's watermark is put in place once, and no model service leaves the AI parts off. */
@RunWith(RobolectricTestRunner.class)
public class CameraApplicationTest {
    @Test
    public void afterLoginPutsTheWatermarkInPlaceOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File watermark = new File(app.getFilesDir(), "ipc_smart_quality_watermark.png");
        CameraApplication.INSTANCE().afterLogin();
        assertTrue(watermark.exists());
        byte[] asset;
        try (InputStream in = app.getAssets().open("ipc_smart_quality_watermark.png")) {
            asset = in.readAllBytes();
        }
        assertArrayEquals(asset, Files.readAllBytes(watermark.toPath()));

        Files.write(watermark.toPath(), new byte[]{1});
        CameraApplication.INSTANCE().afterLogin();
        assertEquals("a copy in place is kept", 1, watermark.length());

        assertFalse("no model service: no bridge", CameraApplication.INSTANCE().ensureMediaPipeModelBridge());
        assertEquals("", CameraApplication.INSTANCE().getTrace_id());
        CameraApplication.INSTANCE().afterLogout();
    }
}
