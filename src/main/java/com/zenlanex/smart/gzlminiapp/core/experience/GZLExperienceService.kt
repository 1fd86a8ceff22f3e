/*
 * The floating window of a running experience evaluation (it needs the overlay permission that
 * the debug menu asks for): it shows that the mini app is being rated, and a tap on it ends the
 * evaluation with its upload, as the debug menu's end does. Written from GZLExperienceManager's
 * start and stop.
 */
package com.zenlanex.smart.gzlminiapp.core.experience

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.IBinder
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.zenlanex.smart.gzlminiapp.R

/**
 * startService packs the mini app's id, version and channel into an intent, and each
 * onStartCommand reads them back. It swaps any floating label it added before for a new one at the
 * screen's top end, and ties the label's tap to the manager for those ids, with upload on.
 * stopService ends the service, and onDestroy then takes the label off the window.
 */
class GZLExperienceService : Service() {
    private var floatingView: TextView? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Without a mini app id nothing is shown, and START_NOT_STICKY keeps the system from
        // restarting the service after it is killed.
        val miniAppId = intent?.getStringExtra(KEY_MINI_APP_ID) ?: return START_NOT_STICKY
        val version = intent.getStringExtra(KEY_VERSION)
        val channelId = intent.getStringExtra(KEY_CHANNEL_ID)
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // A repeated start would otherwise leave the earlier label on screen under the new one;
        // only the latest start's ids reach the tap.
        floatingView?.let { windowManager.removeView(it) }
        val view = TextView(this).apply {
            setText(R.string.miniapp_rate_end)
            setOnClickListener {
                GZLExperienceManager.instance(miniAppId, version, channelId).stopExperience(this@GZLExperienceService, true)
            }
        }
        // FLAG_NOT_FOCUSABLE leaves key input to the pages beneath, so the label only takes taps.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.TOP or Gravity.END
        windowManager.addView(view, params)
        floatingView = view
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        floatingView?.let { (getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(it) }
        // Cleared so that a label already taken off the window is never removed a second time.
        floatingView = null
        super.onDestroy()
    }

    companion object {
        private const val KEY_MINI_APP_ID = "miniAppId"
        private const val KEY_VERSION = "miniAppVersion"
        private const val KEY_CHANNEL_ID = "channelId"

        @JvmStatic
        fun startService(context: Context, miniAppId: String, miniAppVersion: String?, channelId: String?) {
            context.startService(
                Intent(context, GZLExperienceService::class.java)
                    .putExtra(KEY_MINI_APP_ID, miniAppId)
                    .putExtra(KEY_VERSION, miniAppVersion)
                    .putExtra(KEY_CHANNEL_ID, channelId)
            )
        }

        @JvmStatic
        fun stopService(context: Context) {
            context.stopService(Intent(context, GZLExperienceService::class.java))
        }
    }
}
