/*
 * Writes a PNG encrypted the way the camera cloud stores pictures, then loads it through
 * GlideDecryptImageView, once with the key it was encrypted with and once with another key.
 * encryptedPicture builds the file as a fixed 64-byte header followed by an AES/CBC body. load
 * hosts a fresh view of fixed size in a new activity and returns the events its load listener
 * reports. The listener reports either the final image size or "failed", so the test compares that
 * first event.
 */
package com.calverex.glide;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calverex.glide.view.GlideDecryptImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Encrypted image loading (GlideDecryptImageView, which registers DecryptGlideInitializer's loader): the device key shows the picture, another key does not. */
@RunWith(RobolectricTestRunner.class)
public class DecryptImageTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();
    @Rule public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * Sixteen bytes make an AES-128 key. The other key used in the test is also 16 bytes, so it is
     * accepted as a key and only the decrypted content differs.
     */
    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);

    /** A picture as the camera cloud keeps it: version 2, the IV, the encryption level, then the AES body. */
    private File encryptedPicture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect; only the 8x6 size matters
        // to the assertion.
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // CBC needs an IV of one AES block, which is 16 bytes.
        byte[] iv = "fedcba9876543210".getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
        File file = folder.newFile("snapshot.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Header offsets: bytes 0–3 hold version 2, bytes 4–19 the IV, 20–23 zeros, byte 24
            // the level 3, and 25–63 zeros. The ciphertext therefore starts at byte 64
            // (4+16+4+1+39).
            out.write(new byte[]{2, 0, 0, 0});
            out.write(iv);
            out.write(new byte[4]);
            out.write(3);
            out.write(new byte[39]);
            // PKCS5 padding makes the body a multiple of 16 bytes.
            out.write(cipher.doFinal(png.toByteArray()));
        }
        return file;
    }

    private List<String> load(File file, byte[] key) {
        // Each load gets its own activity and view, so the second load cannot reuse the first
        // one's image.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        GlideDecryptImageView view = new GlideDecryptImageView(page);
        FrameLayout root = new FrameLayout(page);
        // The fixed 100x100 size gives Glide a target. The 8x6 picture scales by 100/8 = 12.5 to
        // 100x75.
        root.addView(view, new ViewGroup.LayoutParams(100, 100));
        page.setContentView(root);
        List<String> events = new ArrayList<>();
        view.setEncryptImageViewLoadListener(new GlideDecryptImageView.EncryptImageViewLoadListener() {
            @Override public void onFailure(Exception e) { events.add("failed"); }
            @Override public void onFinalImageSet(int width, int height) { events.add(width + "x" + height); }
        });
        view.setImageURI(file.getPath(), key);
        // Only the first event is read, so the wait ends as soon as one arrives.
        until("the picture loads or fails", () -> !events.isEmpty());
        return events;
    }

    @Test
    public void theDeviceKeyShowsThePictureAndAnotherKeyDoesNot() throws Exception {
        File picture = encryptedPicture();
        // the 8x6 picture, fitted into the 100x100 view
        assertEquals("100x75", load(picture, KEY).get(0));
        // another key gives no picture of its size (the test machine's decoder makes garbage a blank bitmap)
        assertNotEquals("100x75", load(picture, "another key 0000".getBytes(StandardCharsets.UTF_8)).get(0));
    }
}
