/*
 * Keeps one screenshot of a rendered widget as a PNG file so it can be shown before the live
 * widget is ready. saveCacheImage waits the configured timeout, draws the view into a bitmap on
 * the UI thread and writes the file from a pool thread. getCacheImage decodes the file and then
 * deletes it, so each saved image is served at most once. Both locate the file through
 * getAbsFilePath, whose name depends on the deploys, the screen orientation and the theme, so an
 * image saved under one orientation or theme is not found under another. Neither does anything
 * unless the widget config enables screenshots.
 */
package com.zenlanex.smart.gzlminiapp.widget.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.EncryptUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRel;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRelDeploy;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRelStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import util.FileUtils2;

public class LoadCache {

    /**
     * Builds the cache key by concatenating, for each non-null deploy, the app id, version and
     * real page path, then either the ratio (when the style name is "custom") or the style name.
     * The orientation int and "dark" or "light" follow, and the whole string is hashed with
     * EncryptUtil.toMd5. Example: one deploy with id "a", version "1", path "p" and style "small",
     * in portrait (ORIENTATION_PORTRAIT is 1) with a light theme, gives the key "a1psmall1light".
     * Returns null for a null relation or a null or empty deploy list. If every deploy is null,
     * the key holds only orientation and theme.
     */
    @Nullable
    private static String getAbsFilePath(GodzillaSyneRel syneRel) {
        if (null == syneRel) {
            return null;
        }
        List<GodzillaSyneRelDeploy> godzillaSyneRelDeploys = syneRel.getAllWidgetDeploys();
        if (godzillaSyneRelDeploys != null && !godzillaSyneRelDeploys.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (GodzillaSyneRelDeploy deploy : godzillaSyneRelDeploys) {
                if (deploy != null) {
                    sb.append(deploy.getMiniAppId());
                    sb.append(deploy.getMiniAppVersion());
                    sb.append(deploy.getRealPagePath());
                    GodzillaSyneRelStyle style = deploy.getWidgetStyle();
                    if (TextUtils.equals(style.getName(), "custom")) {
                        sb.append(style.getRatio());
                    } else {
                        sb.append(style.getName());
                    }
                }
            }

            // Orientation and theme are read at call time, so the same relation maps to a
            // different file after rotation or a theme switch.
            int orientation = Resources.getSystem().getConfiguration().orientation;
            sb.append(orientation);
            String themeMode = "";
            if (MiniAppThemeUtil.isAppCurrentDark()) {
                themeMode = "dark";
            } else {
                themeMode = "light";
            }
            sb.append(themeMode);

            return GZLSandboxMiniApp.getInstance().getSyneRelImageCacheDir() + File.separator + EncryptUtil.toMd5(sb.toString()) + ".png";
        }
        return null;
    }

    @Nullable
    public static Drawable getCacheImage(GodzillaSyneRel syneRel) {
        // Returns null when screenshots are off, no key can be built, the file is absent or
        // decoding fails.
        if (syneRel == null || !syneRel.getWidgetConfig().isEnableScreenshots()) {
            return null;
        }
        String filePath = getAbsFilePath(syneRel);
        if (filePath == null) {
            return null;
        }
        boolean exists = FileUtils2.exists(filePath);
        if (!exists) {
            return null;
        }
        // Decoding runs on the calling thread and deletion is queued only afterwards, so the file
        // cannot vanish mid-read. The file is deleted even when decoding returned null.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                GZLFileUtils.deleteFile(filePath);
            }
        });
        if (bitmap != null) {
            return new BitmapDrawable(syneRel.getContext().getResources(), bitmap);
        }
        return null;
    }

    public static void saveCacheImage(GodzillaSyneRel syneRel, View widgetView) {
        if (syneRel == null || !syneRel.getWidgetConfig().isEnableScreenshots()) {
            return;
        }

        // A pool thread waits getScreenshotsTimeOut() milliseconds, giving the view time to
        // render; the view is then drawn on the UI thread and the file is written on a pool
        // thread. An interrupted sleep is only logged, and capture goes ahead.
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(syneRel.getWidgetConfig().getScreenshotsTimeOut());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null == syneRel || null == widgetView) {
                    return;
                }
                widgetView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Width or height is zero while the view is not laid out yet; capture is
                        // then skipped with no retry.
                        int widgetWidth = widgetView.getWidth();
                        int widgetHeight = widgetView.getHeight();
                        if (widgetWidth <= 0 || widgetHeight <= 0) {
                            return;
                        }

                        // ARGB_8888 takes four bytes per pixel, so a 1080 x 600 widget needs
                        // 2,592,000 bytes.
                        Bitmap bitmap = Bitmap.createBitmap(widgetWidth, widgetHeight, Bitmap.Config.ARGB_8888);
                        if (bitmap == null || bitmap.isRecycled()) {
                            return;
                        }
                        try {
                            // draw runs here on the UI thread through post; a drawing failure
                            // drops this capture and nothing is written.
                            widgetView.draw(new Canvas(bitmap));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        ThreadPoolManager.execute(new Runnable() {
                            @Override
                            public void run() {
                                FileOutputStream fileOutputStream = null;

                                try {
                                    // The path is computed at write time, so the orientation and
                                    // theme at that moment, not at capture, pick the file name.
                                    String filePath = getAbsFilePath(syneRel);
                                    if (filePath == null) {
                                        return;
                                    }

                                    // An existing file at this path is overwritten.
                                    fileOutputStream = new FileOutputStream(filePath);
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);
                                    GZLLog.i("", "---save widget webview image success ---");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    if (null != widgetView) {
                                        widgetView.setDrawingCacheEnabled(false);
                                    }
                                    if (null != fileOutputStream) {
                                        try {
                                            fileOutputStream.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
            }

        });
    }
}
