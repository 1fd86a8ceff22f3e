/*
 * Ends a Recorder at the first pre-draw of the activity's decor view. It unregisters itself so it
 * acts once, posts endProcess and FrameRecorder cleanup to the main looper, and returns true so
 * the draw goes on.
 */
package com.calverex.smart.device.list.api.util

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver

internal class DrawObserver(private val activity: Activity, private val recorder : Recorder) :
    ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        activity.window.decorView.viewTreeObserver.removeOnPreDrawListener(this)
        Handler(Looper.getMainLooper()).post {
            recorder.endProcess()
            FrameRecorder.recordeEnded(recorder)
        }
        return true
    }
}
