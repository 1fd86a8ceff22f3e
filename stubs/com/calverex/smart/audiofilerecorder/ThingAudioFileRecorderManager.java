/*
 * Stand-in for the audio file recorder SDK (a native voice-effect recorder): its recorders take
 * the phone's microphone with Android's MediaRecorder into the file given (AAC in an MP4 or ADTS
 * container by the options' format, at their sample rate, channels and bit rate); the voice
 * effect is kept and not applied. A recording that cannot start answers -1.
 */
package com.calverex.smart.audiofilerecorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.audiofilerecorder.api.ThingAudioFileRecorderInterface;

public final class ThingAudioFileRecorderManager {
    private static Context appContext;

    private ThingAudioFileRecorderManager() {
    }

    public static void init(Context context) {
        appContext = context;
    }

    public static ThingAudioFileRecorderInterface createAudioFileRecorder() {
        return new Recorder();
    }

    private static final class Recorder implements ThingAudioFileRecorderInterface {
        private JSONObject options = new JSONObject();
        private MediaRecorder mediaRecorder;

        @Override
        public int initialize(String configJson) {
            JSONObject parsed = configJson == null ? null : JSON.parseObject(configJson);
            options = parsed == null ? new JSONObject() : parsed;
            return 0;
        }

        @Override
        public void setAudioEffectParameters(boolean robot, float pitch, float speed, float formant, float gain) {
        }

        @Override
        public int startRecord(String filePath) {
            stopRecord();
            MediaRecorder recorder = appContext != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    ? new MediaRecorder(appContext) : new MediaRecorder();
            try {
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                boolean aac = "aac".equalsIgnoreCase(options.getString("format"));
                recorder.setOutputFormat(aac ? MediaRecorder.OutputFormat.AAC_ADTS : MediaRecorder.OutputFormat.MPEG_4);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                if (options.getIntValue("sample_rate") > 0) recorder.setAudioSamplingRate(options.getIntValue("sample_rate"));
                if (options.getIntValue("channels") > 0) recorder.setAudioChannels(options.getIntValue("channels"));
                if (options.getIntValue("bitrate") > 0) recorder.setAudioEncodingBitRate(options.getIntValue("bitrate"));
                recorder.setOutputFile(filePath);
                recorder.prepare();
                recorder.start();
            } catch (Exception | Error e) {
                recorder.release();
                return -1;
            }
            mediaRecorder = recorder;
            return 0;
        }

        @Override
        public int stopRecord() {
            MediaRecorder recorder = mediaRecorder;
            mediaRecorder = null;
            if (recorder == null) return 0;
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                return -1;
            } finally {
                recorder.release();
            }
            return 0;
        }

        @Override
        public int deInitialize() {
            return stopRecord();
        }

        @Override
        public void destroy() {
            stopRecord();
        }
    }
}
