/*
 * Shows a device's scene recommendation dialog only after a device panel has closed and the home
 * container is visible again. The init block registers an application activity lifecycle callback,
 * and onDeviceAdd switches it to listening. onPanelClose then either queues a delayed main-thread
 * message or, when hidden, sets rdy so that onResume replays the close. The queued message checks
 * for a full-screen loading view. If one is showing, it waits for that view's dismissal and
 * retries 200 ms later; otherwise it asks SceneRecommendationHandler to load and show the dialog.
 */
package com.tuya.smart.homepage.common.block.inner

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.api.log
import com.tuya.smart.homepage.api.VisibleContainer
import com.tuya.smart.homepage.presenter.IDeviceAdd
import com.tuya.smart.homepage.simple.SimpleLifecycleWrapper
import com.tuya.smart.scene.business.interfaces.ILoadDataListener
import com.tuya.smart.scene.business.interfaces.IShowDialog
import com.tuya.smart.uispecs.component.ProgressUtils

class SceneRecommendManager(
    private val visibleContainer: VisibleContainer,
    private val fragment: Fragment,
    private val recommendationHandler: SceneRecommendationHandler
) : SimpleLifecycleWrapper(), OnPanelClose, IDeviceAdd {

    /**
     * Every message runs the same check whatever its content, and the lambda returns true to mark
     * it handled.
     */
    private val handler by lazy {
        Handler(Looper.getMainLooper()) {
            // While a full-screen loading view is showing, wait for its dismissal and retry then
            if (!ProgressUtils.setFullLoadingViewDismissListener(
                    dismissListener
                )
            ) {
                log("SceneRecommend", "rdy to show recommendation dialog")
                // The recommendation handler clears its stored device id on this call, so one
                // device add leads to at most one dialog.
                recommendationHandler.showDeviceSceneRecommendation(object : ILoadDataListener {
                    override fun canShow(showDialog: IShowDialog) {
                        showDialog.show()
                    }
                })
            } else {
                log("SceneRecommend", "wait until progress stop")
            }
            true
        }
    }

    private val dismissListener by lazy {
        DialogInterface.OnDismissListener {
            sendMessageDelayed(200L)
        }
    }

    private fun sendMessageDelayed(delay: Long) {
        // Removing any pending message first keeps only one queued. For example, a panel close
        // followed 100 ms later by a loading-view dismissal leaves a single message, due 200 ms
        // after the dismissal.
        handler.removeMessages(0)
        handler.sendEmptyMessageDelayed(0, delay)
    }

    /**
     * Set when a panel closed while the container was hidden, so the close can be replayed on the
     * next visible resume.
     */
    private var rdy = false
    private var visible = false

    private val callback by lazy {
        PanelActivityCallback(this)
    }

    init {
        MicroContext.getApplication().registerActivityLifecycleCallbacks(callback)
        recommendationHandler.deviceAdd = this
    }

    /**
     * Clears deviceAdd and pending messages before unregistering, so no dialog is queued after
     * destruction.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        log("SceneRecommend", "onDestroy => remove all")
        recommendationHandler.deviceAdd = null
        handler.removeMessages(0)
        MicroContext.getApplication().unregisterActivityLifecycleCallbacks(callback)
    }

    override fun onDeviceAdd(deviceId: String?) {
        log("SceneRecommend", "start listen")
        callback.setListen(true)
    }

    /**
     * rdy is cleared first, so a replay from onResume that finds the container visible consumes
     * the pending close.
     */
    override fun onPanelClose() {
        log("SceneRecommend", "panel closed")
        rdy = false
        if (visible) {
            sendMessageDelayed(500L)
        } else {
            rdy = true
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        visible = false
    }

    override fun onResume(owner: LifecycleOwner) {
        // Visibility is only set on a resume where the container reports itself visible; the
        // replayed onPanelClose then takes the scheduling branch.
        if (visibleContainer.isContainerVisible()) {
            visible = true
            if (rdy) {
                onPanelClose()
            }
        }
    }

}
