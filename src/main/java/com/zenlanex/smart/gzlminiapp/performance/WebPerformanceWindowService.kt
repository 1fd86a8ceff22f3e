/*
 * A started service that adds an overlay view, listens for the update broadcast and begins a
 * once-a-second refresh on the main thread in onCreate; onDestroy undoes all three and clears
 * isRunning. The start intent and each broadcast both go to showData, while the refresh loop alone
 * fills the basic and app rows. The CPU figure is this process's CPU time over wall time between
 * two ticks, the memory percent is the device's, and the app row is the Java heap in use.
 */
package com.zenlanex.smart.gzlminiapp.performance

import android.app.ActivityManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON

/**
 * The performance tool's floating window: the system's CPU and memory use and the app's memory,
 * refreshed each second, with the data and extra data that PerformanceWindowManager sends at start
 * and by the ACTION_UPDATE_PERFORMANCE_DATA broadcast. Its close button stops the tool.
 */
class WebPerformanceWindowService : Service() {
    private var floatingView: View? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The previous tick's samples; each tick's CPU rate is measured from them and then replaces
     * them.
     */
    private var lastCpuMs = 0L
    private var lastWallMs = 0L

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            showData(intent)
        }
    }

    private val refresh = object : Runnable {
        override fun run() {
            showBasicIndex()
            handler.postDelayed(this, REFRESH_MS)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        isRunning = true
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_miniapp_performance_info, null)
        view.findViewById<View>(R.id.iv_close)!!.setOnClickListener {
            PerformanceWindowManager.hardClosePerformanceWindow(this)
        }
        // The overlay type needs the draw-over-other-apps permission, or addView throws; not
        // focusable keeps key input with the app below.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.TOP or Gravity.START
        (getSystemService(Context.WINDOW_SERVICE) as WindowManager).addView(view, params)
        floatingView = view
        // Not exported, so only broadcasts sent from within this app reach showData.
        ContextCompat.registerReceiver(this, receiver, IntentFilter(ACTION_UPDATE), ContextCompat.RECEIVER_NOT_EXPORTED)
        lastCpuMs = Process.getElapsedCpuTime()
        lastWallMs = SystemClock.elapsedRealtime()
        // Called directly so the rows fill at once; each run then reposts itself until onDestroy
        // removes it.
        refresh.run()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let { showData(it) }
        // The system does not recreate the service if it kills it.
        return START_NOT_STICKY
    }

    private fun text(id: Int): TextView? = floatingView?.findViewById(id)

    private fun showData(intent: Intent) {
        // Without the data extra nothing changes, even if extra data is present.
        val data = intent.getStringExtra(KEY_DATA) ?: return
        text(R.id.tv_data_index)?.text = getString(R.string.miniapp_performance_data_index) + "\n" +
            getString(R.string.miniapp_performance_data) + "\n" + data
        val ext = intent.getStringExtra(KEY_EXT_DATA)?.let { JSON.parseObject(it) }
        text(R.id.tv_custom_index)?.text = buildString {
            append(getString(R.string.miniapp_performance_custom_index))
            // Each key of the parsed extra JSON object goes on its own line, as key: value.
            ext?.forEach { (key, value) -> append('\n').append(key).append(": ").append(value) }
        }
    }

    private fun showBasicIndex() {
        val cpuMs = Process.getElapsedCpuTime()
        val wallMs = SystemClock.elapsedRealtime()
        // On the first tick the samples were just taken, so equal times give 0 instead of dividing
        // by zero. Example: 300 ms of CPU over 1000 ms of wall time gives 300 * 100 / 1000 = 30%,
        // integer division dropping any fraction.
        val cpuRate = if (wallMs > lastWallMs) (cpuMs - lastCpuMs) * 100 / (wallMs - lastWallMs) else 0
        lastCpuMs = cpuMs
        lastWallMs = wallMs
        val memory = ActivityManager.MemoryInfo()
        (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memory)
        // Example: 8 GiB total with 2 GiB available gives 6 * 100 / 8 = 75%.
        val usedPercent = if (memory.totalMem > 0) (memory.totalMem - memory.availMem) * 100 / memory.totalMem else 0
        text(R.id.tv_basic_index)?.text = getString(R.string.miniapp_performance_basic_index) + "\n" +
            getString(R.string.miniapp_performance_cup_usage_rate) + cpuRate + "%\n" +
            getString(R.string.miniapp_performance_memory_usage) + usedPercent + "%"
        val runtime = Runtime.getRuntime()
        // Heap in use in whole megabytes: 52,428,800 bytes / 1,048,576 gives 50.
        text(R.id.tv_app_index)?.text = getString(R.string.miniapp_performance_app_index) + "\n" +
            getString(R.string.miniapp_performance_memory_usage) +
            (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024) + "MB"
    }

    override fun onDestroy() {
        handler.removeCallbacks(refresh)
        unregisterReceiver(receiver)
        floatingView?.let { (getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(it) }
        floatingView = null
        isRunning = false
        super.onDestroy()
    }

    companion object {
        private const val ACTION_UPDATE = "ACTION_UPDATE_PERFORMANCE_DATA"
        private const val KEY_DATA = "PERFORMANCE_DATA"
        private const val KEY_EXT_DATA = "PERFORMANCE_EXT_DATA"
        private const val REFRESH_MS = 1000L

        @Volatile
        var isRunning = false
            private set
    }
}
