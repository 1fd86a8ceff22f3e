/*
 * Drives the push center's picture process registered as "ipc" against picture files written into
 * a temporary folder: an AES/CBC encrypted PNG behind a fixed header, and plain PNGs. Each fetch
 * builds a PushCenterBean that carries the device id and the picture info, runs the process on a
 * worker thread and polls until that thread posts a result. The encrypted case needs the cloud
 * server running with a key record for the device, so a device without one gets null back. The
 * plain case stores no key at all.
 */
package com.calverex.smart.camera.push;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.bean.PushImageInfoBean;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.spec.IPushPictureProcess;
import com.calverex.smart.pushcenter.spec.PushPictureProcessFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.cloud.CloudServer;

/** A camera push's picture through the push center's "ipc" process: a plain one as asked, an encrypted one decrypted with the device's key from the cloud. */
@RunWith(RobolectricTestRunner.class)
public class IPCPicturePushTest {
    @Rule public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * Sixteen ASCII bytes, so this is an AES-128 key; the same string encrypts the file and is
     * stored in the cloud for cam1.
     */
    private static final String KEY = "0123456789abcdef";

    /** A picture as the camera cloud keeps it: version 2, the IV, the encryption level, then the AES body. */
    private File encryptedPicture() throws Exception {
        // The body to encrypt is a real 8 by 6 PNG, so a correct decryption yields a bitmap whose
        // size the test can check.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Sixteen bytes, the AES block size that CBC needs for its IV, and the same bytes are
        // written into the header after the version bytes.
        byte[] iv = "fedcba9876543210".getBytes(StandardCharsets.UTF_8);
        // PKCS5 padding rounds the ciphertext up to the next multiple of 16 bytes.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        File file = folder.newFile("alarm.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The header is 4 + 16 + 4 + 1 + 39 = 64 bytes, so the ciphertext starts at byte 64;
            // the order of these writes fixes those offsets.
            out.write(new byte[]{2, 0, 0, 0});
            out.write(iv);
            out.write(new byte[4]);
            out.write(3);
            out.write(new byte[39]);
            out.write(cipher.doFinal(png.toByteArray()));
        }
        return file;
    }

    /** The big picture as the push center fetches it off the main thread. */
    private static Bitmap fetchBigPicture(String devId, String picture) {
        PushImageInfoBean pic = new PushImageInfoBean();
        pic.setEncrypted(1);
        pic.setBigImage(picture);
        return fetchBigPicture(devId, pic);
    }

    /**
     * Shared by both tests: the device id travels in the bean's extra map under "devId", next to
     * the picture info.
     */
    private static Bitmap fetchBigPicture(String devId, PushImageInfoBean pic) {
        PushCenterBean bean = new PushCenterBean();
        bean.setExtra(Collections.singletonMap("devId", devId));
        bean.setPic(pic);
        IPushPictureProcess process = PushPictureProcessFactory.getInstance().getProcess("ipc");
        // Fails early if the factory maps "ipc" to some other process, so the test exercises
        // IPCPictureProcess itself.
        assertTrue(process instanceof IPCPictureProcess);
        AtomicReference<Object> result = new AtomicReference<>();
        // A null bitmap is stored as the marker "none" because the reference already starts at
        // null, which means the fetch has not finished yet.
        new Thread(() -> {
            Bitmap bitmap = process.fetchBigPicture(bean);
            result.set(bitmap == null ? "none" : bitmap);
        }).start();
        // Polls until the worker has set either a bitmap or the marker, and the return then turns
        // the marker back into null.
        until("the picture is fetched", () -> result.get() != null);
        return result.get() instanceof Bitmap ? (Bitmap) result.get() : null;
    }

    @Test
    public void anEncryptedPushPictureIsDecryptedWithTheDevicesKeyFromTheCloud() throws Exception {
        CloudServer.startOnce();
        File picture = encryptedPicture();
        // Only cam1 gets a key record, holding the key the file was encrypted with, and cam2 below
        // has none.
        CloudServer.store().add("ipcStorageSecret", new JSONObject().fluentPut("devId", "cam1").fluentPut("encryptKey", KEY));
        Bitmap bitmap = fetchBigPicture("cam1", picture.getPath());
        // An 8 by 6 result can only come from the PNG inside the ciphertext, so it shows the key
        // was found and the body was decrypted.
        assertEquals(8, bitmap.getWidth());
        assertEquals(6, bitmap.getHeight());
        // a device the cloud holds no key for gives no picture
        assertNull(fetchBigPicture("cam2", picture.getPath()));
    }

    private File plainPicture(String name, int width, int height) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aPlainPushPicturesBigPictureIsItsBigImage() throws Exception {
        PushImageInfoBean pic = new PushImageInfoBean();
        // The picture is marked unencrypted and cam3 has no key stored, yet the picture still
        // comes back.
        pic.setEncrypted(0);
        // The thumbnail is 2 by 2 and the big image is 8 by 6, so the asserted size shows which of
        // the two was returned.
        pic.setThumbnail(plainPicture("thumb.png", 2, 2).getPath());
        pic.setBigImage(plainPicture("big.png", 8, 6).getPath());
        Bitmap bitmap = fetchBigPicture("cam3", pic);
        assertEquals(8, bitmap.getWidth());
        assertEquals(6, bitmap.getHeight());
    }
}
