/*
 * Tests the blocking GIF processor. A three-frame GIF is written with Glide's encoder and
 * processed with a crop rectangle, a rotation and an output size. The output is then read back
 * with the project's decoder to check its frame count and size. A second test feeds text bytes and
 * expects a failure result and no output file.
 */
package com.calverex.smart.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.calverex.smart.gif.crop.AnimatedGifAction;
import com.calverex.smart.gif.crop.GifDecoder;
import com.calverex.smart.gif.crop.GifProcessResult;
import com.calverex.smart.gif.crop.GifProcessorUtilsKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** GIF crop (processGifBlocking): every frame cropped, rotated and fitted into the output size; a file that is no GIF fails. */
@RunWith(RobolectricTestRunner.class)
public class GifCropTest {
    /**
     * Each test gets fresh files that JUnit deletes afterwards.
     */
    @Rule public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void everyFrameIsCroppedRotatedAndFittedIntoTheOutput() throws Exception {
        File input = folder.newFile("in.gif");
        try (FileOutputStream out = new FileOutputStream(input)) {
            AnimatedGifEncoder encoder = new AnimatedGifEncoder();
            encoder.start(out);
            encoder.setDelay(100);
            for (int color : new int[]{Color.RED, Color.GREEN, Color.BLUE}) {
                // Each frame is a solid 40 by 30 bitmap: red, green, then blue.
                Bitmap frame = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
                frame.eraseColor(color);
                encoder.addFrame(frame);
            }
            encoder.finish();
        }
        String output = new File(folder.getRoot(), "out.gif").getPath();

        // The crop keeps the left 20 by 30 half; turned by 90 degrees it is 30 by 20, and the
        // output is requested at 60 by 60.
        GifProcessResult result = GifProcessorUtilsKt.processGifBlocking(input.getPath(), output,
                new Rect(0, 0, 20, 30), 90f, 60, 60);
        // The failure becomes the assertion message, so a broken run shows its cause.
        assertTrue(String.valueOf(result.getFailure()), result.isSuccess());
        assertEquals(output, result.getSuccess());

        // start then join: status and frames are read only after decoding has ended.
        GifDecoder decoded = new GifDecoder(new FileInputStream(output), new AnimatedGifAction());
        decoded.start();
        decoded.join();
        assertEquals(GifDecoder.STATUS_FINISH, decoded.getStatus());
        // All three frames come through, and the first is at the requested 60 by 60.
        assertEquals(3, decoded.getFrameCount());
        assertEquals(60, decoded.getFrameImage(0).getWidth());
        assertEquals(60, decoded.getFrameImage(0).getHeight());
    }

    @Test
    public void aFileThatIsNoGifFails() throws Exception {
        File input = folder.newFile("in.gif");
        try (FileOutputStream out = new FileOutputStream(input)) {
            // Bytes that do not form a GIF.
            out.write("not a gif".getBytes());
        }
        File output = new File(folder.getRoot(), "out.gif");
        GifProcessResult result = GifProcessorUtilsKt.processGifBlocking(input.getPath(), output.getPath(),
                new Rect(0, 0, 10, 10), 0f, 10, 10);
        assertTrue(result.isFailure());
        // A failed run leaves no output file behind.
        assertFalse(output.exists());
    }
}
