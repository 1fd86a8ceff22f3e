/*
 * Runs one system file pick and copies the chosen documents into a temp directory. Call
 * setListener and then open. The host activity must pass the result for mRequestCode to
 * handleResult. handleResult collects the returned Uris and copies them on an IO thread, then
 * reports on the UI thread. abandon ends a pick that is still waiting. Both take the listener and
 * clear it, so each open produces at most one callback.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;

import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChosenFileCB;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ChooseFileManager {

    private static final String TAG = "ChooseFileManager";

    /**
     * Distinct request codes let the host route each activity result to the matching manager's
     * handleResult.
     */
    public static final int REQUEST_CODE_CHOOSE_FILE = 10003;
    public static final int REQUEST_CODE_CHOOSE_AUDIO = 10004;

    private final Activity mActivity;
    private final boolean mAllowsMultipleSelection;
    private final String mTempDir;
    private final int mRequestCode;
    private final String mType;
    private final String[] mMimeTypes;
    /**
     * The listener is not final because handleResult and abandon clear it to mark the pick as
     * finished.
     */
    private ChooseFileListener mListener;

    public ChooseFileManager(Activity activity, boolean allowsMultipleSelection,
                               String tempDir, int requestCode, String type, String[] mimeTypes) {
        mActivity = activity;
        mAllowsMultipleSelection = allowsMultipleSelection;
        mTempDir = tempDir;
        mRequestCode = requestCode;
        mType = type;
        mMimeTypes = mimeTypes;
    }

    public void setListener(ChooseFileListener listener) {
        mListener = listener;
    }


    public void open() {
        // With no listener, open returns without launching anything and reports nothing.
        if (mListener == null) return;
        if (mActivity == null) {
            ChooseFileListener listener = mListener;
            mListener = null;
            listener.onFail(TUNIPluginError.INTERNAL_ERROR, "activity is invalid");
            return;
        }

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        applyTypeFilter(intent);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mAllowsMultipleSelection);

        // If starting ACTION_OPEN_DOCUMENT throws, the code retries with ACTION_GET_CONTENT, using
        // the same filter and multi-select flag. It reports a failure only if both attempts throw.
        try {
            mActivity.startActivityForResult(intent, mRequestCode);
            return;
        } catch (Exception e) {
            Log.w(TAG, "ACTION_OPEN_DOCUMENT unavailable, fallback to ACTION_GET_CONTENT", e);
        }

        Intent fallback = new Intent(Intent.ACTION_GET_CONTENT);
        fallback.addCategory(Intent.CATEGORY_OPENABLE);
        applyTypeFilter(fallback);
        fallback.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mAllowsMultipleSelection);

        try {
            mActivity.startActivityForResult(fallback, mRequestCode);
        } catch (Exception e) {
            Log.e(TAG, "no file picker available", e);
            ChooseFileListener listener = mListener;
            mListener = null;
            listener.onFail(TUNIPluginError.INTERNAL_ERROR, "no file picker available");
        }
    }

    private void applyTypeFilter(Intent intent) {
        String mime = TextUtils.isEmpty(mType) ? "*/*" : mType;
        intent.setType(mime);
        if (mMimeTypes != null && mMimeTypes.length > 0) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mMimeTypes);
        }
    }


    public void handleResult(int resultCode, Intent data) {
        // The listener is read and cleared first, so a duplicate result or a later abandon finds
        // null and stops without a second callback.
        ChooseFileListener listener = mListener;
        mListener = null;
        if (listener == null) {
            Log.w(TAG, "handleResult but listener already consumed, requestCode=" + mRequestCode);
            return;
        }

        // A cancel and any other failure both use BASEKIT_CHOOSE_FILE_ERROR; only the message
        // differs.
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onFail(TUNIPluginError.BASEKIT_CHOOSE_FILE_ERROR, "cancel");
            return;
        }
        if (Activity.RESULT_OK != resultCode || data == null) {
            listener.onFail(TUNIPluginError.BASEKIT_CHOOSE_FILE_ERROR, "no file picked");
            return;
        }

        final List<Uri> uris = collectUris(data);
        if (uris.isEmpty()) {
            listener.onFail(TUNIPluginError.BASEKIT_CHOOSE_FILE_ERROR, "no file picked");
            return;
        }

        // Copying runs off the main thread. The local listener is captured because mListener is
        // already null at this point.
        ThreadEnv.io().execute(new Runnable() {
            @Override public void run() {
                copyAndCallback(uris, listener);
            }
        });
    }

    private List<Uri> collectUris(Intent data) {
        List<Uri> result = new ArrayList<>();
        // Multiple selections arrive in ClipData and a single pick arrives in getData. ClipData
        // items with a null Uri are skipped.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) result.add(uri);
            }
        } else if (data.getData() != null) {
            result.add(data.getData());
        }
        return result;
    }


    /**
     * The copy is all or nothing: if any Uri fails, every file already copied is deleted and
     * onFail reports only the failed names. For example, with three Uris where "b.mp3" fails, the
     * message is "copy file failed (1/3): b.mp3".
     */
    private void copyAndCallback(List<Uri> uris, final ChooseFileListener listener) {
        final List<ChosenFileCB> result = new ArrayList<>();
        List<File> createdFiles = new ArrayList<>();
        List<String> failedNames = new ArrayList<>();

        for (Uri uri : uris) {
            String fileName = queryDisplayName(uri);
            try {
                // Random temp names stop two picks with the same display name from overwriting
                // each other. The callback still reports the display name.
                File target = new File(mTempDir, buildTempFileName(fileName));
                FileUtilKt.copyTo(uri, mActivity, target, 8 * 1024);

                ChosenFileCB cb = new ChosenFileCB();
                cb.path = target.getAbsolutePath();
                cb.name = fileName;
                // The size is read from the copied temp file, not from the provider.
                cb.size = target.length();
                result.add(cb);
                createdFiles.add(target);
            } catch (Exception e) {
                Log.e(TAG, "chooseFile copy failed, file: " + fileName + ", uri: " + uri, e);
                failedNames.add(fileName);
            }
        }

        if (!failedNames.isEmpty() || result.isEmpty()) {
            for (File f : createdFiles) {
                f.delete();
            }
            final String desc = failedNames.isEmpty()
                    ? "copy file failed"
                    : "copy file failed (" + failedNames.size() + "/" + uris.size()
                    + "): " + TextUtils.join(", ", failedNames);
            ThreadEnv.ui().execute(new Runnable() {
                @Override public void run() {
                    listener.onFail(TUNIPluginError.BASEKIT_CHOOSE_FILE_COPY_ERROR, desc);
                }
            });
            return;
        }

        ThreadEnv.ui().execute(new Runnable() {
            @Override public void run() {
                listener.onSuccess(result);
            }
        });
    }

    /**
     * This fails a pending pick with the given reason, on the caller's thread. It does nothing if
     * handleResult or an earlier abandon already used the listener.
     */
    public void abandon(String reason) {
        ChooseFileListener listener = mListener;
        mListener = null;
        if (listener == null) return;
        Log.w(TAG, "abandon pending pick, requestCode=" + mRequestCode + ", reason=" + reason);
        listener.onFail(TUNIPluginError.BASEKIT_CHOOSE_FILE_ERROR, reason);
    }

    /**
     * The name comes from the provider's DISPLAY_NAME, then the Uri's last path segment, then
     * "unknown". Query errors are only logged and fall through to these fallbacks.
     */
    private String queryDisplayName(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = mActivity.getContentResolver().query(
                    uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (idx >= 0) {
                    String name = cursor.getString(idx);
                    if (!TextUtils.isEmpty(name)) return name;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "query DISPLAY_NAME failed: " + uri, e);
        } finally {
            if (cursor != null) cursor.close();
        }
        String last = uri.getLastPathSegment();
        return TextUtils.isEmpty(last) ? "unknown" : last;
    }

    // Random name that keeps the original file's extension, if any.
    private String buildTempFileName(String fileName) {
        String uuid = UUID.randomUUID().toString();
        if (fileName == null) return uuid;
        int dot = fileName.lastIndexOf('.');
        // The extension is kept only if the dot is neither first nor last. For example, "a.tar.gz"
        // gives uuid+".gz", while ".hidden" and "name." give just the uuid.
        if (dot > 0 && dot < fileName.length() - 1) {
            return uuid + fileName.substring(dot);
        }
        return uuid;
    }
}
