/*
 * Each pick is one ChooseFileManager, kept per kind (file or audio) from chooseFile or chooseAudio
 * until the container's activity result for its request code arrives; onActivityResult passes that
 * result to the manager and then drops it. The two kinds use separate fields and request codes, so
 * a file pick and an audio pick can be open at once, but a second pick of the same kind abandons
 * the first before replacing it. The mini app's two callbacks are wrapped in a listener that
 * answers with the copied temp files or with the pick's error and message.
 */
package com.calverex.smart.plugin.tuniimagepickermanager;

import android.content.Intent;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseAudioBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseAudioCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseFileBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseFileCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChosenFileCB;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.AudioTypeUtil;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.ChooseFileListener;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.ChooseFileManager;

import java.io.File;
import java.util.List;

/**
 * The mini app's file and audio picks, as a TUNI plug-in: chooseFile and chooseAudio (of the types
 * asked, AudioTypeUtil) open the system's picker from the container's page (ChooseFileManager),
 * whose result the container hands back (onActivityResult); the success gets the files copied into
 * the mini app's temp folder (path, size, name), the error the pick's failure or a cancel.
 */
public class TUNIImagePickerManager extends ThingBaseUniPlugin {
    /**
     * The pending file pick; null when none is open or once its result has been handled.
     */
    private ChooseFileManager fileManager;
    private ChooseFileManager audioManager;

    public TUNIImagePickerManager(TUNIContext context) {
        super(context);
    }

    /**
     * The folder picked files are copied into: under the container's cache dir when the env gives
     * one, else under the app's own cache dir; mkdirs makes it on first use and its result is not
     * checked.
     */
    private String tempDir() {
        String cache = getUniContext().getExtraEnv().getCacheDir();
        File dir = new File(cache != null ? cache + "chooseFile" : getContext().getCacheDir() + "/chooseFile");
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * The listener is set before open(), so it is already in place when the picker is shown.
     */
    private ChooseFileManager open(boolean multiple, int requestCode, String type, String[] mimeTypes,
                                   ChooseFileListener listener) {
        ChooseFileManager manager = new ChooseFileManager(getActivity(), multiple, tempDir(), requestCode, type, mimeTypes);
        manager.setListener(listener);
        manager.open();
        return manager;
    }

    public void chooseFile(ChooseFileBean params, ITUNIChannelCallback<ThingPluginResult> success,
                           ITUNIChannelCallback<ThingPluginResult> error) {
        // Only one file pick is tracked at a time, so an earlier one still waiting is abandoned
        // before the field points at the new one.
        if (fileManager != null) fileManager.abandon("another pick");
        // Null params mean a single choice; no type and no MIME list are passed for a plain file
        // pick.
        fileManager = open(params != null && params.allowsMultipleSelection, ChooseFileManager.REQUEST_CODE_CHOOSE_FILE, null, null,
                new ChooseFileListener() {
                    @Override
                    public void onSuccess(List<ChosenFileCB> tempFiles) {
                        ChooseFileCB result = new ChooseFileCB();
                        result.tempFiles = tempFiles;
                        TUNIResultUtil.success(success, result);
                    }

                    @Override
                    public void onFail(TUNIPluginError err, String messageStr) {
                        TUNIResultUtil.error(error, err, messageStr);
                    }
                });
    }

    public void chooseAudio(ChooseAudioBean params, ITUNIChannelCallback<ThingPluginResult> success,
                            ITUNIChannelCallback<ThingPluginResult> error) {
        List<String> types = params == null || params.audioType == null ? null : AudioTypeUtil.normalizeExtensions(params.audioType);
        String[] mimeTypes = types == null || types.isEmpty() ? null : AudioTypeUtil.mimeTypesFor(types);
        if (audioManager != null) audioManager.abandon("another pick");
        audioManager = open(params != null && params.allowsMultipleSelection, ChooseFileManager.REQUEST_CODE_CHOOSE_AUDIO, "audio/*", mimeTypes,
                new ChooseFileListener() {
                    @Override
                    public void onSuccess(List<ChosenFileCB> tempFiles) {
                        ChooseAudioCB result = new ChooseAudioCB();
                        result.tempFiles = tempFiles;
                        TUNIResultUtil.success(success, result);
                    }

                    @Override
                    public void onFail(TUNIPluginError err, String messageStr) {
                        TUNIResultUtil.error(error, err, messageStr);
                    }
                });
    }

    /** The container's activity result: a pick's files. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code chooses the manager; a result whose manager is already null (none open,
        // or already handled) is ignored. The field is cleared after handleResult, so a repeated
        // result for the same code does nothing.
        if (requestCode == ChooseFileManager.REQUEST_CODE_CHOOSE_FILE && fileManager != null) {
            fileManager.handleResult(resultCode, data);
            fileManager = null;
        } else if (requestCode == ChooseFileManager.REQUEST_CODE_CHOOSE_AUDIO && audioManager != null) {
            audioManager.handleResult(resultCode, data);
            audioManager = null;
        }
    }
}
