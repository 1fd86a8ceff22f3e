/*
 * Entry point for the audio processing SDK: init() stores the application context in a public
 * static field, initializes the AV logger and loads the native ThingAudioProcessSDK library once.
 * The factory methods return new processor and effector implementations on every call and do not
 * check whether the library loaded.
 */
package com.calverex.smart.audioprocess;

import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.smart.audioprocess.api.ThingAudioEffectInterface;
import com.calverex.smart.audioprocess.api.ThingAudioProcessorInterface;
import com.calverex.smart.avlogger.ThingAvLoggerManager;
import com.calverex.smart.avlogger.toolkit.ToolKit;

@Keep
public class ThingAudioProcessorManager {
    private static final String TAG = "AudioProcessSDK";

    public static Context context;


    public static void init(Context context) {
        ThingAudioProcessorManager.context = context;
        ThingAvLoggerManager.init();
        loadLibraries();
    }

    private static volatile boolean mIsLibLoaded = false;

    private static void loadLibraries() {
        ToolKit.L().i(TAG, "loadLibrary ThingAudioProcessSDK libs");

        // Loads only while the flag is false; a failure is logged and leaves the flag false, so
        // the next init() tries again.
        if (!mIsLibLoaded) {
            try {
                ToolKit.ILibLoader().loadLibrary("ThingAudioProcessSDK");
                mIsLibLoaded = true;
            } catch (Exception e) {
                ToolKit.L().e(TAG, "loadLibrary failed :" + e.getMessage());
                mIsLibLoaded = false;
            }
        }
    }

    public static ThingAudioProcessorInterface createAudioProcessor(int sceneType, int entryType) {
        return new AudioProcessorImpl(sceneType, entryType);
    }
    public static ThingAudioEffectInterface createAudioEffector() {
        return new AudioEffectorImpl();
    }
    
}
