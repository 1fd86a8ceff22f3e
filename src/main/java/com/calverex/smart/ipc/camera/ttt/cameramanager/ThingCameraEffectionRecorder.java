/*
 * Wraps the audio file recorder. The constructor normalizes sample rate, channels, bitrate and
 * format into a JSON config and initializes the recorder with it. startRecording applies a voice
 * effect preset, makes sure the output file and its folder exist, then starts recording and
 * reports the result code through Callback. stopRecording stops and returns the path, and release
 * tears the recorder down and sets it to null.
 */
package com.calverex.smart.ipc.camera.ttt.cameramanager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.audiofilerecorder.ThingAudioFileRecorderManager;
import com.calverex.smart.audiofilerecorder.api.ThingAudioFileRecorderInterface;
import com.calverex.smart.camera.utils.L;

import java.io.File;

public class ThingCameraEffectionRecorder {

    private static final String TAG = "ThingCameraEffectionRecorder";
    /**
     * These are the effect ids accepted by startRecording, and configEffect maps each non-zero id
     * to a fixed parameter set.
     */
    public static final int EFFECT_NONE = 0;
    public static final int EFFECT_BROTHER = 1;
    public static final int EFFECT_UNCLE = 2;
    public static final int EFFECT_ROBOT = 3;
    public static final int EFFECT_LOLITA = 4;

    private ThingAudioFileRecorderInterface recorder;
    private String filePath;
    private String fileFormat;

    public ThingCameraEffectionRecorder(Context context, String filePath, int sampleRate, int channels, String fileFormat, int bitrate) {

        // sampleRate默认16k
        if (sampleRate <= 0) {
            sampleRate = 16000;
        }

        // channels默认单声道
        if (channels <= 0) {
            channels = 1;
        }

        // bitrate默认64Kbps
        if (bitrate <= 0) {
            bitrate = 64000;
        }

        // fileFormat目前支持mp3和wav，默认wav
        if (TextUtils.isEmpty(fileFormat) || (!"mp3".equals(fileFormat) && !"wav".equals(fileFormat))) {
            fileFormat = "wav";
        }

        // For example, arguments (0, 0, "aac", 0) become sample_rate 16000, channels 1, format wav
        // and bitrate 64000.
        JSONObject params = new JSONObject();
        params.put("sample_rate", sampleRate);
        params.put("channels", channels);
        params.put("format", fileFormat);
        params.put("bitrate", bitrate);

        String configJson = params.toJSONString();
        L.i(TAG, "init recorder with options: " + configJson);

        this.fileFormat = fileFormat;
        this.filePath = filePath;

        // The manager gets the application context before a recorder is created from it, and the
        // recorder is initialized with the config here, ahead of any startRecord.
        ThingAudioFileRecorderManager.init(context.getApplicationContext());
        recorder = ThingAudioFileRecorderManager.createAudioFileRecorder();
        recorder.initialize(configJson);
    }

    /**
     * EFFECT_NONE and unknown ids send nothing to the recorder, so no earlier setting is reset.
     */
    private void configEffect(int effect) {
        if (recorder == null) {
            return;
        }
        if (effect == EFFECT_BROTHER) {
            recorder.setAudioEffectParameters(false, 0.8f, 1, 1.2f, 1.5f);
        } else if (effect == EFFECT_UNCLE) {
            recorder.setAudioEffectParameters(false, 0.65f, 1, 2, 1.5f);
        } else if (effect == EFFECT_ROBOT) {
            recorder.setAudioEffectParameters(true, 1, 1, 1.2f, 1.5f);
        } else if (effect == EFFECT_LOLITA) {
            recorder.setAudioEffectParameters(false, 1.5f, 1, 1.2f, 1.5f);
        }
    }

    public void release() {
        if (recorder != null) {
            recorder.deInitialize();
            recorder.destroy();
            recorder = null;
        }
    }

    public void startRecording(Context context, int effect, Callback callback) {
        if (context == null) {
            if (callback != null) {
                callback.onFailure("context is null");
            }
            return;
        }

        configEffect(effect);

        // The generated path is stored in the field, so every later recording reuses the same
        // file. Its name is the current millisecond time plus the chosen format.
        if (TextUtils.isEmpty(filePath)) {
            String fielName = System.currentTimeMillis() + "." + fileFormat;
            filePath = context.getCacheDir().getPath() +
                    File.separator +
                    fielName;
        }

        // Failure to create the folder or file is only logged. startRecord is still tried with the
        // same path, and its code decides the callback.
        File file = new File(filePath);
        try {
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            L.e(TAG, "create file failed: " + e);
        }

        int startRecordResult = recorder.startRecord(filePath);
        L.i(TAG, "startRecord result: " + startRecordResult + ", filePath: " + filePath);

        if (callback != null) {
            if (startRecordResult == 0) {
                callback.onSuccess();
            } else {
                callback.onFailure("startRecord failed, code: " + startRecordResult);
            }
        }
    }

    /**
     * Returns the stored path even if recording never started. That path is null when none was
     * given and startRecording never ran.
     */
    public String stopRecording() {
        if (recorder != null) {
            recorder.stopRecord();
        }
        return filePath;
    }

    public interface Callback {
        void onSuccess();
        void onFailure(String msg);
    }
}
