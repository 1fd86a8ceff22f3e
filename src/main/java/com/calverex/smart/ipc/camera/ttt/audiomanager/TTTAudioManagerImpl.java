/*
 * Bridges plugin-channel calls to a set of audio components: an audio processor for stream
 * processing and voice activity detection, an MP3 encoder and decoder, an Ogg Opus packer and
 * unpacker, and an audio file recorder. The constructor initializes the four manager libraries
 * once, and each component instance is then held in a field and reused across calls. The encoder,
 * packer, recorder and processor are created only by their init methods, so those must run before
 * the matching data or control calls; the MP3 decoder and Opus unpacker are created on first use
 * instead. Data methods turn the incoming Integer list into bytes, check the length against it and
 * forward to the component. Failures are reported through the failure callback as INCORRECT_PARAM
 * for bad input or INTERNAL_ERROR for a missing component or a non-zero library code.
 */
package com.calverex.smart.ipc.camera.ttt.audiomanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.audiofilerecorder.ThingAudioFileRecorderManager;
import com.calverex.smart.audiofilerecorder.api.ThingAudioFileRecorderInterface;
import com.calverex.smart.audioprocess.ThingAudioProcessorManager;
import com.calverex.smart.audioprocess.api.ThingAudioProcessConstants;
import com.calverex.smart.audioprocess.api.ThingAudioProcessorInterface;
import com.calverex.smart.ipc.camera.ttt.api.ITTTAudioManager;
import com.calverex.smart.ipc.camera.ttt.base.BaseUniImpl;
import com.calverex.smart.mp3codec.ThingMP3CodecManager;
import com.calverex.smart.mp3codec.api.ThingMP3DecoderInterface;
import com.calverex.smart.mp3codec.api.ThingMP3EncoderInterface;
import com.calverex.smart.mp3codec.entity.AudioParameter;
import com.calverex.smart.oggpacker.ThingOggPackerManager;
import com.calverex.smart.oggpacker.api.ThingOpusPackerInterface;
import com.calverex.smart.oggpacker.api.ThingOpusUnPackerInterface;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.List;

/**
 * Holds no locking around its fields, so every lazy creation and init assumes calls arrive one at
 * a time.
 */
public class TTTAudioManagerImpl extends BaseUniImpl implements ITTTAudioManager {

    /**
     * Set only by initAudioManager; every VAD, stream and voice-detect call checks it first.
     */
    private ThingAudioProcessorInterface mAudioProcessor;
    /**
     * Created and initialized by initMp3Encoder; encodeMp3Frame fails until then.
     */
    private ThingMP3EncoderInterface mMp3Encoder;
    /**
     * Created and initialized lazily by the first decodeMp3Frame call.
     */
    private ThingMP3DecoderInterface mMP3Decoder;
    /**
     * Created by initOpusPacker and shared by getStartPage, packOpusFrame and getEndPage.
     */
    private ThingOpusPackerInterface mOpusPacker;
    /**
     * Created and initialized lazily by the first unpackOpusFrame call.
     */
    private ThingOpusUnPackerInterface mOpusUnPacker;
    /**
     * Created by initAudioFileRecorder and used by startRecord, stopRecord and
     * deInitAudioFileRecorder.
     */
    private ThingAudioFileRecorderInterface mAudioFileRecorder;


    /**
     * Runs the library-wide init of every manager before any component can be created from it.
     */
    public TTTAudioManagerImpl(@NonNull TUNIContext mUNIContext) {
        super(mUNIContext);
        ThingAudioProcessorManager.init(mUNIContext.getContext());
        ThingMP3CodecManager.init();
        ThingOggPackerManager.init();
        ThingAudioFileRecorderManager.init(mUNIContext.getContext());
    }

    /**
     * Maps the caller's integer to the processor's VAD enum: 0 gives ZERO, 1 VERYLOW, 2 LOW, 3
     * MEDIUM, 4 HIGH.
     */
    private ThingAudioProcessConstants.VAD_LEVEL parseVadLevel(int level) {

        switch (level) {
            case 1:
                return ThingAudioProcessConstants.VAD_LEVEL.VAD_LEVEL_VERYLOW;
            case 2:
                return ThingAudioProcessConstants.VAD_LEVEL.VAD_LEVEL_LOW;
            case 3:
                return ThingAudioProcessConstants.VAD_LEVEL.VAD_LEVEL_MEDIUM;
            case 4:
                return ThingAudioProcessConstants.VAD_LEVEL.VAD_LEVEL_HIGH;
            // 0, and any other value, maps to VAD_LEVEL_ZERO.
            default:
                return ThingAudioProcessConstants.VAD_LEVEL.VAD_LEVEL_ZERO;
        }
    }

    /**
     * Convert Integer List to byte array
     */
    private byte[] toByteArray(List<Integer> list) {
        // A null list yields an empty array, so a later length check accepts only length 0.
        if (list == null) return new byte[0];
        byte[] byteArray = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // byteValue keeps the low 8 bits, so 200 becomes -56 and 256 becomes 0; callers should
            // send values in the byte range.
            byteArray[i] = list.get(i).byteValue();
        }
        return byteArray;
    }

    /**
     * Check that length lies within the bounds of the given data
     */
    private boolean isValidLength(byte[] data, int length) {
        // Accepts 0 up to the full array size inclusive: for a 320-byte array, 320 passes and 321
        // fails.
        return length >= 0 && length <= data.length;
    }

    @Override
    public void deInitAudioFileRecorder(@NonNull ITUNIChannelCallback<ThingPluginResult> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure) {
        // Checks only that the recorder object exists, not that it was initialized.
        if (mAudioFileRecorder == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "Audio file recorder is not initialized");
            return;
        }
        // The field is kept after deInitialize, so a later initAudioFileRecorder reuses this same
        // instance.
        int errorCode = mAudioFileRecorder.deInitialize();
        if (errorCode == 0) {
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "errorCode" + errorCode);
        }
    }

    @Override
    public AudioParameter decodeMp3Frame(@NonNull List<Integer> data, @NonNull Integer length) {

        // The decoder is created and initialized before the input is checked, so even a rejected
        // first call sets it up.
        if (mMP3Decoder == null) {
            mMP3Decoder = ThingMP3CodecManager.createMP3Decoder();
            mMP3Decoder.initialize();
        }
        byte[] byteArray = toByteArray(data);
        // Unlike the other data methods there is no failure callback here; a null or out-of-range
        // length simply returns null.
        if (length == null || !isValidLength(byteArray, length)) {
            return null;
        }
        return mMP3Decoder.decodeData(byteArray, length);
    }

    @Override
    public void enableVad(@NonNull boolean enable, @NonNull ITUNIChannelCallback<ThingPluginResult<Integer>> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure) {
        if (mAudioProcessor == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "Audio processor is not initialized");
            return;
        }
        // The success payload is always 0; any non-zero library code goes to failure with the code
        // in the message.
        int errorCode = mAudioProcessor.enableVad(enable);
        if (errorCode == 0) {
            TUNIResultUtil.success(success, 0);
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "errorCode" + errorCode);
        }
    }

    @Override
    public byte[] encodeMp3Frame(@NonNull List<Integer> data, @NonNull int length, @NonNull ITUNIChannelCallback<ThingPluginResult> failure) {
        // Returns null and reports INTERNAL_ERROR when initMp3Encoder has not run yet.
        if (mMp3Encoder == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "Mp3 encoder is not initialized");
            return null;
        }
        byte[] byteArray = toByteArray(data);
        if (!isValidLength(byteArray, length)) {
            TUNIResultUtil.error(failure, TUNIPluginError.INCORRECT_PARAM, "length must be between 0 and data size");
            return null;
        }
        // Only the first length bytes of the converted array are handed to the encoder.
        return mMp3Encoder.encodeFrame(byteArray, length);
    }

    @Override
    public byte[] getEndPage(@NonNull ITUNIChannelCallback<ThingPluginResult> failure) {
        if (mOpusPacker != null) {
            // Returns the closing page from the same packer that produced the frames, so it
            // belongs after the last packOpusFrame.
            return mOpusPacker.getEndPage();
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "mOpusPacker is not initialized");
            return null;
        }
    }

    @Override
    public byte[] getStartPage(@NonNull ITUNIChannelCallback<ThingPluginResult> failure) {
        if (mOpusPacker != null) {
            // Returns the opening page, which belongs before the first packed frame in the output
            // stream.
            return mOpusPacker.getStartPage();
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "mOpusPacker is not initialized");
            return null;
        }
    }

    @Override
    public void initAudioFileRecorder(@NonNull String filePath, @NonNull ITUNIChannelCallback<ThingPluginResult> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure) {
        // Creates the recorder once; later calls reuse it and only re-run initialize with the new
        // path.
        if (mAudioFileRecorder == null) {
            mAudioFileRecorder = ThingAudioFileRecorderManager.createAudioFileRecorder();
        }
        int errorCode = mAudioFileRecorder.initialize(filePath);
        if (errorCode == 0) {
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "errorCode" + errorCode);
        }
    }

    @Override
    public void initAudioManager(int sampleRate, int channels, @NonNull ITUNIChannelCallback<ThingPluginResult> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure) {
        // Only 8000, 16000 or 32000 Hz pass; for example 44100 is rejected with INCORRECT_PARAM
        // before anything is created.
        if (sampleRate != 8000 && sampleRate != 16000 && sampleRate != 32000) {
            TUNIResultUtil.error(failure, TUNIPluginError.INCORRECT_PARAM, "sampleRate must be 8000, 16000 or 32000");
            return;
        }
        // Stereo or any channel count other than 1 is rejected.
        if (channels != 1) {
            TUNIResultUtil.error(failure, TUNIPluginError.INCORRECT_PARAM, "channels must be 1 (mono)");
            return;
        }
        // Replaces the field on every successful call, so the VAD and processing settings must be
        // applied after this call.
        mAudioProcessor = ThingAudioProcessorManager.createAudioProcessor(sampleRate, channels);
        TUNIResultUtil.success(success);
    }

    @Override
    public void initMp3Encoder(@NonNull int sampleRate, @NonNull int channelCount, @NonNull int bitRate, @NonNull ITUNIChannelCallback<ThingPluginResult> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure) {
        // Parameters are not validated here; the encoder's initialize decides, and a non-zero code
        // becomes INTERNAL_ERROR.
        if (mMp3Encoder == null) {
            mMp3Encoder = ThingMP3CodecManager.createMP3Encoder();
        }
        int errorCode = mMp3Encoder.initialize(sampleRate, channelCount, bitRate);
        if (errorCode == 0) {
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "errorCode" + errorCode);
        }
    }

    @Override
    public void initOpusPacker(@NonNull int sampleRate, @NonNull int channels, @NonNull int bitRate, @NonNull ITUNIChannelCallback<ThingPluginResult> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure) {
        // Creates the packer once; repeat calls re-initialize the same instance with the new
        // parameters.
        if (mOpusPacker == null) {
            mOpusPacker = ThingOggPackerManager.createOpusPacker();
        }
        int errorCode = mOpusPacker.initialize(sampleRate, channels, bitRate);
        if (errorCode == 0) {
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "errorCode" + errorCode);
        }
    }

    @Override
    public byte[] packOpusFrame(@NonNull List<Integer> data, @NonNull int length, @NonNull ITUNIChannelCallback<ThingPluginResult> failure) {
        // Requires initOpusPacker; otherwise null is returned and INTERNAL_ERROR is reported.
        if (mOpusPacker == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "mOpusPacker is not initialized");
            return null;
        }
        byte[] byteArray = toByteArray(data);
        if (!isValidLength(byteArray, length)) {
            TUNIResultUtil.error(failure, TUNIPluginError.INCORRECT_PARAM, "length must be between 0 and data size");
            return null;
        }
        // Packs only the first length bytes of the converted array into an Ogg page.
        return mOpusPacker.packageFrame(byteArray, length);
    }

    @Override
    public int processReverseStream(@NonNull List<Integer> data, @NonNull int length, @NonNull ITUNIChannelCallback<ThingPluginResult> failure) {
        // Guard failures return -1 after calling failure; otherwise the processor's own return
        // value is passed back unchanged.
        if (mAudioProcessor == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "Audio processor is not initialized");
            return -1;
        }
        byte[] byteArray = toByteArray(data);
        if (!isValidLength(byteArray, length)) {
            TUNIResultUtil.error(failure, TUNIPluginError.INCORRECT_PARAM, "length must be between 0 and data size");
            return -1;
        }
        // Feeds the reverse (playback-side) stream to the processor; nothing is returned to the
        // caller but its status code.
        return mAudioProcessor.processReverseStream(byteArray, length);
    }

    @Override
    public byte[] processStream(@NonNull List<Integer> data, @NonNull int length, @NonNull ITUNIChannelCallback<ThingPluginResult> failure) {
        // Needs initAudioManager to have succeeded; otherwise null is returned and INTERNAL_ERROR
        // is reported.
        if (mAudioProcessor == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "Audio processor is not initialized");
            return null;
        }
        byte[] byteArray = toByteArray(data);
        if (!isValidLength(byteArray, length)) {
            TUNIResultUtil.error(failure, TUNIPluginError.INCORRECT_PARAM, "length must be between 0 and data size");
            return null;
        }
        // Returns the processed bytes from the processor for the first length bytes of input.
        return mAudioProcessor.processStream(byteArray, length);
    }

    @Override
    public void setAudioArichmetic(String level, @NonNull ITUNIChannelCallback<ThingPluginResult<Integer>> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure) {
        if (mAudioProcessor == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "Audio processor is not initialized");
            return;
        }
        // The level string is forwarded unchanged, with no null or value check in this method.
        int errorCode = mAudioProcessor.enableAudioArichmetic(level);
        if (errorCode == 0) {
            TUNIResultUtil.success(success, 0);
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "errorCode" + errorCode);
        }
    }

    @Override
    public void setVadLevel(int level, @NonNull ITUNIChannelCallback<ThingPluginResult<Integer>> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure) {
        if (mAudioProcessor == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "Audio processor is not initialized");
            return;
        }
        // Accepts 0 to 4, one for each VAD level; 5 or -1 are rejected with INCORRECT_PARAM.
        if (level >= 0 && level <= 4) {
            int errorCode = mAudioProcessor.setVadLevel(parseVadLevel(level));
            if (errorCode == 0) {
                TUNIResultUtil.success(success, 0);
            } else {
                TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "errorCode" + errorCode);
            }
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.INCORRECT_PARAM, "level must be between 0 and 4");
        }
    }

    @Override
    public void startRecord(String filePath, @NonNull ITUNIChannelCallback<ThingPluginResult> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure) {
        // Needs initAudioFileRecorder first; the path given here is passed to startRecord
        // separately from the one given at init.
        if (mAudioFileRecorder == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "Audio file recorder is not initialized");
            return;
        }
        int errorCode = mAudioFileRecorder.startRecord(filePath);
        if (errorCode == 0) {
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "errorCode" + errorCode);
        }
    }


    @Override
    public void stopRecord(@NonNull ITUNIChannelCallback<ThingPluginResult> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure) {
        if (mAudioFileRecorder == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "Audio file recorder is not initialized");
            return;
        }
        // Any non-zero stop code is reported as INTERNAL_ERROR with the code appended to the
        // message.
        int errorCode = mAudioFileRecorder.stopRecord();
        if (errorCode == 0) {
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "errorCode" + errorCode);
        }
    }

    @Override
    public Object unpackOpusFrame(@NonNull List<Integer> data, @NonNull int length, @NonNull ITUNIChannelCallback<ThingPluginResult> failure) {

        // Created lazily; a null from the factory is reported and leaves the field null so the
        // next call tries again.
        if (mOpusUnPacker == null) {
            mOpusUnPacker = ThingOggPackerManager.createOpusUnPacker();
            if (mOpusUnPacker == null) {
                TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "Failed to create opus unpacker");
                return null;
            }
            mOpusUnPacker.initialize();
        }
        // Conversion and length checks happen after setup, so the unpacker exists even if this
        // input is rejected.
        byte[] byteArray = toByteArray(data);
        if (!isValidLength(byteArray, length)) {
            TUNIResultUtil.error(failure, TUNIPluginError.INCORRECT_PARAM, "length must be between 0 and data size");
            return null;
        }
        // Returns whatever object the unpacker produces for the first length bytes.
        return mOpusUnPacker.unPackerData(byteArray, length);
    }

    @Override
    public void voiceDetect(@NonNull List<Integer> data, @NonNull int length, @NonNull ITUNIChannelCallback<ThingPluginResult<Integer>> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure) {

        // Needs initAudioManager to have succeeded before any detection can run.
        if (mAudioProcessor == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "Audio processor is not initialized");
            return;
        }
        byte[] byteArray = toByteArray(data);
        if (!isValidLength(byteArray, length)) {
            TUNIResultUtil.error(failure, TUNIPluginError.INCORRECT_PARAM, "length must be between 0 and data size");
            return;
        }
        // The first length bytes of the converted array are checked for voice by the processor.
        int res = mAudioProcessor.voiceDetect(byteArray, length);
        // Only a positive result counts as success and is passed on as the payload; 0 or a
        // negative value goes to failure, e.g. 0 gives the message "errorCode0".
        if (res > 0) {
            TUNIResultUtil.success(success, res);
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "errorCode" + res);
        }
    }


}
