/*
 * Plays a frame-by-frame sticker animation for a detected hand gesture, handing each Bitmap to a
 * FrameCallback on the main thread. Frames come from a per-gesture folder of PNGs under the
 * effects root. They are sorted by the number at the end of each file name and decoded as RGB_565.
 * One static cache, guarded by sCacheLock, holds the frames and is shared by all instances.
 * onGestureDetected starts a run, tickRunnable advances it one frame per post, and stop ends it by
 * sending a null frame. preload copies the assets so the folders exist, and the last release
 * recycles the cached bitmaps.
 */
package com.calverex.smart.camera.panelimpl.screen.handdetect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calverex.smart.camera.utils.L;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GestureEffectAnimator {

    private static final String TAG = "GestureEffectAnimator";

    /**
     * 33 ms between frames gives roughly 30 frames per second.
     */
    private static final long FRAME_INTERVAL_MS = 33L;

    private static final Map<GestureType, String> GESTURE_FOLDERS;

    static {
        EnumMap<GestureType, String> map = new EnumMap<>(GestureType.class);
        map.put(GestureType.OK, "ok");
        map.put(GestureType.OPEN_PALM, "open_palm");
        map.put(GestureType.FIST, "fist");
        map.put(GestureType.FINGER_HEART, "finger_heart");
        map.put(GestureType.PEACE, "peace");
        map.put(GestureType.THUMBS_UP, "thumbs_up");
        map.put(GestureType.THUMBS_DOWN, "thumbs_down");
        GESTURE_FOLDERS = Collections.unmodifiableMap(map);
    }


    /**
     * Guards the three cache fields below. Only one gesture's frames are held at a time, and the
     * count lets the last release free them.
     */
    private static final Object sCacheLock = new Object();
    private static GestureType sCachedGesture = GestureType.NONE;
    private static List<Bitmap> sCachedFrames = null;
    private static int sInstanceCount = 0;
    /** True when any animator instance is playing. */
    private static volatile boolean sAnyInstancePlaying = false;


    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private volatile GestureType currentGesture = GestureType.NONE;
    private int currentFrameIndex = 0;
    private boolean playing = false;

    private FrameCallback frameCallback;

    public static boolean isFrameFile(File dir, String name) {
        return name != null && name.endsWith(".png") && !name.startsWith("._") && !name.startsWith(".");
    }

    public static int compareFrameNumbers(String a, String b) {
        return Integer.compare(extractFrameNumber(a), extractFrameNumber(b));
    }

    /**
     * Removes ".png" and keeps the text after the last underscore, so "frame_012.png" gives "012",
     * which parses to 12. A part that is not an integer throws NumberFormatException.
     */
    private static int extractFrameNumber(String filename) {
        String name = filename.replace(".png", "");
        int lastUnderscore = name.lastIndexOf('_');
        // The length check stops a trailing underscore, as in "frame_", from leaving an empty
        // string; in that case the whole name is parsed.
        if (lastUnderscore >= 0 && lastUnderscore < name.length() - 1) {
            name = name.substring(lastUnderscore + 1);
        }
        return Integer.parseInt(name);
    }


    public interface FrameCallback {
        void onEffectFrame(Bitmap bitmap);
    }


    public GestureEffectAnimator(Context context) {
        // Keeps the application context, which outlives any Activity passed in.
        this.context = context.getApplicationContext();
        synchronized (sCacheLock) {
            sInstanceCount++;
        }
    }

    public static boolean isAnyPlaying() {
        return sAnyInstancePlaying;
    }


    public void preload() {
        StickerAssetHelper.copyAssetsToFiles(context);
    }

    /**
     * Cancels pending ticks and drops the callback, so no closing null frame is sent. Clamping to
     * zero keeps extra release calls from driving the count negative.
     */
    public void release() {
        handler.removeCallbacks(tickRunnable);
        playing = false;
        sAnyInstancePlaying = false;
        frameCallback = null;

        synchronized (sCacheLock) {
            sInstanceCount--;
            if (sInstanceCount <= 0) {
                sInstanceCount = 0;
                releaseSharedCache();
                L.i(TAG, "Last instance released, shared cache cleared");
            }
        }
    }


    public void setFrameCallback(FrameCallback callback) {
        this.frameCallback = callback;
    }

    /**
     * Ignores NONE, any call while this instance plays, a repeat of currentGesture, and any call
     * while another instance plays. stop resets currentGesture to NONE, so the same gesture can
     * replay after a run ends.
     */
    public void onGestureDetected(GestureType gesture) {
        if (gesture == GestureType.NONE) return;

        if (playing) return;
        if (gesture == currentGesture) return;
        if (sAnyInstancePlaying) return;

        List<Bitmap> frames;
        // Cached frames are reused only for the same gesture and only when the list is non-empty.
        // Otherwise the old bitmaps are recycled and the new folder is decoded, under the lock and
        // on the calling thread.
        synchronized (sCacheLock) {
            if (sCachedGesture == gesture && sCachedFrames != null && !sCachedFrames.isEmpty()) {
                frames = sCachedFrames;
            } else {
                releaseSharedCache();
                frames = loadFramesForGesture(gesture);
                sCachedGesture = gesture;
                sCachedFrames = frames;
            }
        }

        if (frames == null || frames.isEmpty()) {
            L.w(TAG, "Skip effect render, no frames loaded for " + gesture.getLabel());
            return;
        }

        // Removing pending ticks first keeps a single tick chain running; the first frame goes out
        // on the next main-loop pass.
        handler.removeCallbacks(tickRunnable);
        currentGesture = gesture;
        currentFrameIndex = 0;
        playing = true;
        sAnyInstancePlaying = true;
        L.i(TAG, "Effect start: " + gesture.getLabel());
        handler.post(tickRunnable);
    }

    public GestureType getCurrentGesture() {
        return currentGesture;
    }

    public boolean isAnimating() {
        return playing;
    }

    /**
     * Each run sends one frame and reschedules itself. It re-reads the cache under the lock and
     * stops if the cache now holds another gesture. With 3 frames, three ticks show frames 0, 1
     * and 2, and the third tick calls stop at once instead of waiting another interval.
     */
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;

            List<Bitmap> frames;
            synchronized (sCacheLock) {
                frames = (sCachedGesture == currentGesture) ? sCachedFrames : null;
            }

            if (frames == null || currentFrameIndex >= frames.size()) {
                stop();
                return;
            }

            Bitmap frame = frames.get(currentFrameIndex);
            currentFrameIndex++;

            if (frameCallback != null) {
                frameCallback.onEffectFrame(frame);
            }

            if (currentFrameIndex < frames.size()) {
                handler.postDelayed(this, FRAME_INTERVAL_MS);
            } else {
                stop();
            }
        }
    };


    /**
     * Resetting the state lets any gesture start again. The trailing null tells the consumer the
     * effect is over.
     */
    private void stop() {
        playing = false;
        sAnyInstancePlaying = false;
        currentGesture = GestureType.NONE;
        currentFrameIndex = 0;

        handler.removeCallbacks(tickRunnable);
        Log.d(TAG, "Effect finished");

        if (frameCallback != null) frameCallback.onEffectFrame(null);
    }

    /**
     * Returns an empty list when the gesture has no folder or the folder has no frames. Files that
     * fail to decode are skipped, so the list can be shorter than the file count. RGB_565 stores 2
     * bytes per pixel and has no alpha.
     */
    private List<Bitmap> loadFramesForGesture(GestureType gesture) {
        String folderName = GESTURE_FOLDERS.get(gesture);
        if (folderName == null) return Collections.emptyList();

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;

        File dir = new File(StickerAssetHelper.getEffectsRootDir(context), folderName);
        // Keeps .png names that do not start with a dot, which excludes hidden and "._" files.
        String[] files = dir.list(GestureEffectAnimator::isFrameFile);
        if (files == null || files.length == 0) {
            Log.w(TAG, "No frames in " + dir.getAbsolutePath());
            return Collections.emptyList();
        }

        Arrays.sort(files, GestureEffectAnimator::compareFrameNumbers);
        ArrayList<Bitmap> frames = new ArrayList<>(files.length);
        for (String name : files) {
            File f = new File(dir, name);
            try (FileInputStream fis = new FileInputStream(f)) {
                Bitmap bmp = BitmapFactory.decodeStream(fis, null, opts);
                if (bmp != null) frames.add(bmp);
            } catch (Exception e) {
                Log.w(TAG, "Failed to load " + f.getAbsolutePath(), e);
            }
        }

        Log.d(TAG, "Loaded " + frames.size() + " frames for " + gesture.getLabel() + " from " + dir.getAbsolutePath());
        return frames;
    }

    /**
     * Callers hold sCacheLock. A bitmap the consumer still holds from the callback is recycled
     * along with the rest.
     */
    private static void releaseSharedCache() {
        if (sCachedFrames != null) {
            for (Bitmap b : sCachedFrames) {
                if (b != null && !b.isRecycled()) b.recycle();
            }
            sCachedFrames = null;
        }
        sCachedGesture = GestureType.NONE;
    }

}
