/*
 * Carries a panel's request for a library picture to the system picker and back, answering each
 * callback at most once. launchImageLibrary checks for an activity, settles the media kind and,
 * where needed, waits for the permission answer before calling pick. pick parks the callback in
 * pending and starts the picker. Because the constructor registers the module as an activity
 * listener, the picker's result reaches onActivityResult, which takes pending, clears it and
 * builds the reply. pending holds one callback at a time, so a second launch before the first
 * result replaces the first callback, which then gets no answer.
 */
package com.calverex.smart.rnplugin.imagepickermanager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.PermissionAwareActivity;

/**
 * A panel's picture (or video, mediaType "video") from the phone's library, as a React Native
 * module: launchImageLibrary opens the system's picker from the panel page and answers the
 * callback with the chosen file (uri, fileName, type, fileSize), didCancel, or an error. Where the
 * library needs the storage permission (before Android 13), it is asked first; refused, a dialog
 * in the package's theme explains why it is needed.
 */
public class ImagePickerManager extends ReactContextBaseJavaModule implements ActivityEventListener {
    /**
     * Matched in onActivityResult to tell the picker's result apart from every other activity
     * result the app delivers to this listener.
     */
    static final int REQUEST_LAUNCH_IMAGE_LIBRARY = 13002;
    /**
     * Its answer goes to the lambda passed to requestPermissions, not to onActivityResult.
     */
    private static final int REQUEST_PERMISSION = 13003;

    private final int dialogThemeId;
    /**
     * The callback waiting on the picker: set by pick, cleared by onActivityResult before it
     * answers.
     */
    private Callback pending;

    public ImagePickerManager(ReactApplicationContext reactContext, int dialogThemeId) {
        super(reactContext);
        this.dialogThemeId = dialogThemeId;
        reactContext.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        return "ImagePickerManager";
    }

    /**
     * A Boolean keeps its type; any other value is stored through String.valueOf, so a null value
     * would arrive as the text "null".
     */
    private static WritableMap answer(String key, Object value) {
        WritableMap map = Arguments.createMap();
        if (value instanceof Boolean) map.putBoolean(key, (Boolean) value);
        else map.putString(key, String.valueOf(value));
        return map;
    }

    @ReactMethod
    public void launchImageLibrary(ReadableMap options, Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            callback.invoke(answer("error", "can't find current Activity"));
            return;
        }
        // Null options, a missing key or any mediaType other than exactly "video" all pick images.
        boolean video = options != null && options.hasKey("mediaType") && "video".equals(options.getString("mediaType"));
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        // Permission is asked only below Android 13, when it is not yet granted and the activity
        // can take a permission request. In every other case the picker opens at once, even when
        // the grant is missing but the activity is not a PermissionAwareActivity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                && activity instanceof PermissionAwareActivity) {
            ((PermissionAwareActivity) activity).requestPermissions(new String[]{permission}, REQUEST_PERMISSION, (requestCode, permissions, results) -> {
                // An empty results array, as from an interrupted request, counts as a refusal.
                if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
                    pick(activity, video, callback);
                } else {
                    new AlertDialog.Builder(activity, dialogThemeId)
                            .setTitle(com.calverex.smart.rnplugin.imagepickermanager.R.string.image_picker_permission_title)
                            .setMessage(com.calverex.smart.rnplugin.imagepickermanager.R.string.image_picker_permission_message)
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                    callback.invoke(answer("error", "Permissions weren't granted"));
                }
                // Returning true tells React Native this listener is done and may be dropped.
                return true;
            });
            return;
        }
        pick(activity, video, callback);
    }

    private void pick(Activity activity, boolean video, Callback callback) {
        pending = callback;
        Intent intent = new Intent(Intent.ACTION_PICK).setType(video ? "video/*" : "image/*");
        activity.startActivityForResult(intent, REQUEST_LAUNCH_IMAGE_LIBRARY);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Callback callback = pending;
        if (requestCode != REQUEST_LAUNCH_IMAGE_LIBRARY || callback == null) return;
        pending = null;
        Uri uri = data == null ? null : data.getData();
        // A cancelled picker and an OK result with no Uri both answer didCancel, not an error.
        if (resultCode != Activity.RESULT_OK || uri == null) {
            callback.invoke(answer("didCancel", true));
            return;
        }
        WritableMap response = Arguments.createMap();
        response.putString("uri", uri.toString());
        response.putString("type", activity.getContentResolver().getType(uri));
        // try-with-resources closes the cursor. Either column may be absent (index -1), so each is
        // read only when found. The size is put as a double because WritableMap has no long.
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int name = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int size = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (name >= 0) response.putString("fileName", cursor.getString(name));
                if (size >= 0) response.putDouble("fileSize", cursor.getLong(size));
            }
        }
        callback.invoke(response);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }
}
