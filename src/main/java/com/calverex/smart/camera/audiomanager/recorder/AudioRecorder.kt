/*
 * Records the doorbell's voice messages from the phone's microphone: 16 kHz mono 16-bit PCM into a
 * WAV file of the app's cache, each block of sound and the time since the start told to the
 * listener on the main thread; losing the audio focus (a call) is told too. stopRecording ends it
 * and answers the file's path (null when nothing was recorded).
 */
package com.calverex.smart.camera.audiomanager.recorder

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioBlock
import java.io.File
import java.io.RandomAccessFile

class AudioRecorder(context: Context) {
    interface OnAudioRecordListener {
        fun onRecordingProgressUpdate(timeMillis: Long, block: AudioBlock)

        fun onAudioFocusLoss()
    }

    /**
     * The safe cast gives null when no audio service is returned; the focus calls are then
     * skipped.
     */
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    private val mainHandler = Handler(Looper.getMainLooper())
    private var listener: OnAudioRecordListener? = null
    private var audioRecord: AudioRecord? = null
    private var thread: Thread? = null
    /**
     * Written on the caller's thread and read by the recording thread's loop and by the posted
     * updates, hence volatile.
     */
    @Volatile
    private var recording = false
    private var file: File? = null
    /**
     * Counts the PCM bytes written; the recording thread adds to it and stopRecording reads it
     * after the join.
     */
    private var dataBytes = 0L

    private val focusListener = AudioManager.OnAudioFocusChangeListener { change ->
        if (change == AudioManager.AUDIOFOCUS_LOSS || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            listener?.onAudioFocusLoss()
        }
    }

    fun setOnAudioRecordListener(listener: OnAudioRecordListener?) {
        this.listener = listener
    }

    @SuppressLint("MissingPermission")
    fun startRecording(context: Context): Boolean {
        // A second start while recording answers true without making another recorder.
        if (recording) return true
        // The buffer is at least a tenth of a second of 16-bit samples: 16000 / 10 * 2 = 3200
        // bytes, that is 1600 samples.
        val bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            .coerceAtLeast(SAMPLE_RATE / 10 * 2)
        val record = try {
            AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize)
        } catch (e: RuntimeException) {
            return false
        }
        // The recorder can come back uninitialized, for example without the microphone; it is
        // released and false is returned.
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            record.release()
            return false
        }
        val target = File(File(context.cacheDir, "doorbell_voice").apply { mkdirs() }, "record_${System.currentTimeMillis()}.wav")
        val out = RandomAccessFile(target, "rw")
        out.setLength(0)
        // 44 zero bytes reserve the WAV header's room; the header is filled in once the data
        // length is known.
        out.write(ByteArray(WAV_HEADER_SIZE))
        audioManager?.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        record.startRecording()
        audioRecord = record
        file = target
        dataBytes = 0
        recording = true
        // elapsedRealtime is monotonic, so clock changes do not affect the reported times.
        val start = SystemClock.elapsedRealtime()
        thread = Thread({
            val samples = ShortArray(bufferSize / 2)
            val bytes = ByteArray(samples.size * 2)
            out.use {
                while (recording) {
                    val read = record.read(samples, 0, samples.size)
                    // read answers 0 or a negative error code when it gets no samples.
                    if (read <= 0) {
                        // nothing read (or an error): wait a little rather than spin
                        Thread.sleep(10)
                        continue
                    }
                    // Samples are written little-endian, low byte first: 0x1234 becomes 0x34,
                    // 0x12, and -1 becomes 0xff, 0xff.
                    for (i in 0 until read) {
                        bytes[2 * i] = (samples[i].toInt() and 0xff).toByte()
                        bytes[2 * i + 1] = (samples[i].toInt() shr 8 and 0xff).toByte()
                    }
                    it.write(bytes, 0, read * 2)
                    dataBytes += read * 2
                    // The samples array is reused by the next read, so each block gets its own
                    // copy.
                    val block = AudioBlock(samples.copyOf(read), read)
                    val time = SystemClock.elapsedRealtime() - start
                    // recording is checked again on the main thread, so no update arrives after
                    // stopRecording.
                    mainHandler.post { if (recording) listener?.onRecordingProgressUpdate(time, block) }
                }
                // Runs once the loop ends; then use closes the file.
                writeWavHeader(it, dataBytes)
            }
        }, "doorbell-voice-recorder").apply { start() }
        return true
    }

    fun stopRecording(): String? {
        if (!recording) return null
        recording = false
        // Waits at most one second for the thread to write the header and close the file.
        thread?.join(1000)
        thread = null
        audioRecord?.apply {
            try {
                stop()
            } catch (ignored: IllegalStateException) {
            }
            release()
        }
        audioRecord = null
        audioManager?.abandonAudioFocus(focusListener)
        val recorded = file
        file = null
        // A recording with no data is deleted and answers null.
        if (recorded == null || dataBytes == 0L) {
            recorded?.delete()
            return null
        }
        return recorded.absolutePath
    }

    private fun writeWavHeader(out: RandomAccessFile, dataLength: Long) {
        // intLe keeps the low four bytes, least significant first.
        fun intLe(value: Long) = byteArrayOf(value.toByte(), (value shr 8).toByte(), (value shr 16).toByte(), (value shr 24).toByte())
        fun shortLe(value: Int) = byteArrayOf(value.toByte(), (value shr 8).toByte())
        out.seek(0)
        out.write("RIFF".toByteArray())
        // The RIFF size is the file length minus its first 8 bytes: 44 - 8 + data. One second of
        // sound (32000 bytes) gives 32036.
        out.write(intLe(36 + dataLength))
        out.write("WAVEfmt ".toByteArray())
        // The fmt chunk is 16 bytes long, followed by format 1 (PCM) and 1 channel.
        out.write(intLe(16))
        out.write(shortLe(1))
        out.write(shortLe(1))
        out.write(intLe(SAMPLE_RATE.toLong()))
        // Byte rate is 16000 * 2 = 32000 per second, followed by a block align of 2 bytes and 16
        // bits per sample.
        out.write(intLe(SAMPLE_RATE * 2L))
        out.write(shortLe(2))
        out.write(shortLe(16))
        out.write("data".toByteArray())
        out.write(intLe(dataLength))
    }

    private companion object {
        const val SAMPLE_RATE = 16000
        const val WAV_HEADER_SIZE = 44
    }
}
