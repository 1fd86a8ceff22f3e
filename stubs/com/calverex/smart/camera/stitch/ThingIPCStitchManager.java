/*
 * Stand-in for the camera SDK's panorama stitching: the pictures of a folder (by name) are laid side by side, as
 * high as the lowest, into one JPEG at the path given, on a worker; its progress (per cent), the stitched file's
 * path, or an error code (-1 no picture, -2 not written, -3 cancelled) are told.
 */
package com.calverex.smart.camera.stitch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ThingIPCStitchManager {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ipc-stitch-stand-in");
        t.setDaemon(true);
        return t;
    });
    private static volatile boolean cancelled;

    private ThingIPCStitchManager() {
    }

    public static void startStitchPanorama(String srcPath, String dstPath, Function1<Integer, Unit> progress,
                                           Function1<String, Unit> success, Function1<Integer, Unit> failure) {
        cancelled = false;
        WORKER.execute(() -> {
            File[] files = new File(srcPath).listFiles(File::isFile);
            List<Bitmap> pictures = new ArrayList<>();
            if (files != null) {
                Arrays.sort(files);
                for (File file : files) {
                    Bitmap picture = BitmapFactory.decodeFile(file.getPath());
                    if (picture != null) pictures.add(picture);
                }
            }
            if (pictures.isEmpty()) {
                failure.invoke(-1);
                return;
            }
            int width = 0;
            int height = Integer.MAX_VALUE;
            for (Bitmap picture : pictures) {
                width += picture.getWidth();
                height = Math.min(height, picture.getHeight());
            }
            Bitmap panorama = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(panorama);
            int left = 0;
            for (int index = 0; index < pictures.size(); index++) {
                if (cancelled) {
                    failure.invoke(-3);
                    return;
                }
                Bitmap picture = pictures.get(index);
                canvas.drawBitmap(picture, new Rect(0, 0, picture.getWidth(), height), new Rect(left, 0, left + picture.getWidth(), height), null);
                left += picture.getWidth();
                progress.invoke((index + 1) * 100 / pictures.size());
            }
            File dst = new File(dstPath);
            if (dst.getParentFile() != null) dst.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(dst)) {
                panorama.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                failure.invoke(-2);
                return;
            }
            success.invoke(dst.getPath());
        });
    }

    public static void cancelStitchPanorama(Function1<Integer, Unit> callback) {
        cancelled = true;
        callback.invoke(0);
    }
}
