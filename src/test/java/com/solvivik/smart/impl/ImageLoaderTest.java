/*
 * Checks the app's ImageLoader singleton and its rounded-bitmap target. load records each listener
 * callback in a list: a success adds the resource it was given, an error adds "error". It pumps
 * the main looper until a callback arrives, so the assertions see exactly what the listener
 * received. The rounded target is fed a bitmap directly, with no loading at all.
 */
package com.solvivik.smart.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.solvivik.smart.api.ImageLoadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The native app's image loader tells its listener what it loaded, or that the picture is missing; its rounded target shows a picture rounded. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    /**
     * asBitmap chooses between loadBitmap and loadImage. Both report through the same listener.
     */
    private static List<Object> load(boolean asBitmap, String path, ImageView view) throws InterruptedException {
        List<Object> heard = new ArrayList<>();
        ImageLoadListener listener = new ImageLoadListener() {
            @Override
            public void onSuccess(Object resource) {
                heard.add(resource);
            }

            @Override
            public void onError(Exception e) {
                heard.add("error");
            }
        };
        if (asBitmap) {
            ImageLoader.getInstance().loadBitmap(path, view, listener);
        } else {
            ImageLoader.getInstance().loadImage(path, view, listener);
        }
        // The loop polls at most 1500 times at 20 ms each, about 30 s in all. The sleep gives
        // background decoding real time, and idling the main looper runs any posted callbacks. It
        // stops at the first callback, so the size checks only cover what had arrived by then.
        for (int i = 0; i < 1500 && heard.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return heard;
    }

    @Test
    public void theListenerHearsTheLoadedPictureOrTheMissingOne() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(8, 8));
        File picture = new File(activity.getCacheDir(), "dot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 4 by 4 PNG is written to the cache directory, so the loader decodes an
            // existing file by its path.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<Object> bitmap = load(true, picture.getPath(), view);
        assertEquals(1, bitmap.size());
        assertTrue(bitmap.get(0) instanceof Bitmap);

        // No file exists at this path, so the listener should hear exactly one error and no
        // resource.
        List<Object> missing = load(false, new File(activity.getCacheDir(), "none.png").getPath(), view);
        assertEquals(List.of("error"), missing);
    }

    @Test
    public void theRoundedTargetShowsTheBitmapItIsHandedAsARoundedDrawable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The target is called as if the load had finished, with no transition. The view must then
        // hold a RoundedBitmapDrawable that wraps the very same bitmap.
        new ImageLoaderRoundedBitmapTarget(view, 8).onResourceReady(bitmap, null);
        assertTrue(view.getDrawable() instanceof RoundedBitmapDrawable);
        assertEquals(bitmap, ((RoundedBitmapDrawable) view.getDrawable()).getBitmap());
    }
}
