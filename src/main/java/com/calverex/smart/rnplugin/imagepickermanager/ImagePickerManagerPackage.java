/*
 * Gives React Native the ImagePickerManager module, passing it the style resource ID for the
 * dialog that explains why a permission is needed. The no-argument constructor uses the default
 * style, and the other lets a host supply its own. Either way the theme is fixed for the life of
 * the package.
 */
package com.calverex.smart.rnplugin.imagepickermanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class ImagePickerManagerPackage implements ReactPackage {
    /**
     * ID of a style used by {@link ImagePickerManager} for explaining why the permission is needed.
     */
    public static final int DEFAULT_EXPLAINING_PERMISSION_DIALIOG_THEME = R.style.DefaultExplainingPermissionsTheme;

    /**
     * Final, so it is chosen once at construction and handed to every ImagePickerManager this
     * package creates.
     */
    private final int dialogThemeId;

    public ImagePickerManagerPackage() {
        this.dialogThemeId = DEFAULT_EXPLAINING_PERMISSION_DIALIOG_THEME;
    }

    /**
     * @param explainingPermissionDialogThemeId ID of a style used for explaining why the permission is needed.
     */
    public ImagePickerManagerPackage(int explainingPermissionDialogThemeId) {
        // The ID is not checked here. Any value goes straight to ImagePickerManager.
        this.dialogThemeId = explainingPermissionDialogThemeId;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call creates one new module, and every one receives the same theme ID.
        return Collections.singletonList(new ImagePickerManager(reactContext, dialogThemeId));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
