/*
 * The camera pages' theme: 1 the dark camera theme (newCameraTheme), any other id the light one
 * (oldCameraTheme). A page that shows in its own theme pushes it and pops it when it closes, so the
 * page under it gets its theme back.
 */
package com.calverex.smart.camera.base.utils;

import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayDeque;
import java.util.Deque;

public final class CameraUIThemeUtils {
    private static final CameraUIThemeUtils INSTANCE = new CameraUIThemeUtils();
    private static int currentThemeId = 2;

    private final Deque<Integer> themeStack = new ArrayDeque<>();

    private CameraUIThemeUtils() {
    }

    public static CameraUIThemeUtils getInstance() {
        return INSTANCE;
    }

    public static void setCurrentThemeId(int themeId) {
        currentThemeId = themeId;
    }

    public static int getCurrentThemeId() {
        return currentThemeId;
    }

    public static int getCurrentThemeResId() {
        return currentThemeId == 1 ? R.style.newCameraTheme : R.style.oldCameraTheme;
    }

    public void pushTheme(int themeId) {
        themeStack.push(currentThemeId);
        currentThemeId = themeId;
    }

    public void popTopTheme() {
        if (!themeStack.isEmpty()) {
            currentThemeId = themeStack.pop();
        }
    }
}
