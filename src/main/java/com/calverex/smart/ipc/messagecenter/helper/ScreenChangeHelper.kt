/*
 * Tracks and switches an activity's screen orientation for full-screen video. The activity
 * forwards onConfigurationChanged, onResume and onPause to this helper. switchToLandscape and
 * switchToPortrait force an orientation, and the sensor listener releases that lock back to
 * unspecified when system auto-rotate is on, so later turns follow the device again. The activity
 * is held through a weak reference, and every access goes through get(), so calls made after it is
 * collected do nothing.
 */
package com.calverex.smart.ipc.messagecenter.helper

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.OrientationListener
import java.lang.ref.WeakReference

class ScreenChangeHelper(context: Activity) {
    private var mIsPortrait = true
    private var mOrientationListener: OrientationListener? = null
    private var mContext: WeakReference<Activity> = WeakReference(context)
    private fun isSystemAutoRotateEnabled(): Boolean {
        // Reads the global accelerometer rotation setting; a missing value defaults to 0 and
        // counts as auto-rotate off.
        return Settings.System.getInt(MicroContext.getApplication().contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1
    }

    val isPortrait: Boolean
        get() = mIsPortrait

    fun onConfigurationChanged(newConfig: Configuration) {
        // isPortrait starts true and changes only here, so it reflects the last configuration the
        // activity forwarded.
        mIsPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        if (mIsPortrait) {
            mContext.get()?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            (mContext.get()?.findViewById<View>(Window.ID_ANDROID_CONTENT) as ViewGroup).getChildAt(0).fitsSystemWindows = false
            mContext.get()?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    fun onPause() {
        if (null != mOrientationListener) {
            mOrientationListener?.disable()
        }
    }

    fun onResume() {
        // The listener is created once and then reused, so repeated resume and pause cycles only
        // enable and disable it.
        if (null == mOrientationListener) {
            mOrientationListener = OrientationListener(mContext.get(), mOnChangedListener)
        }
        mOrientationListener?.enable()
    }

    // With system auto-rotate on, a forced orientation is released once the device turns the other way
    private val mOnChangedListener = object : OrientationListener.OnChangedListener {
        override fun onChanged(currentOrientation: Int) {
            val isAutoRotate = isSystemAutoRotateEnabled()
            L.i("CameraVideoActivity2",
                "isSystemAutoRotateEnabled=" + isAutoRotate + " currentOrientation "+  currentOrientation)
            if (isAutoRotate) {
                when (currentOrientation) {
                    1 -> if (mContext.get() != null &&
                        mContext.get()?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        mContext.get()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    }
                    2 -> if (mContext.get() != null &&
                        mContext.get()?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        mContext.get()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    }
                }
            }
        }
    }

    fun switchToLandscape() {
        mContext.get()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    fun switchToPortrait() {
        mContext.get()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
