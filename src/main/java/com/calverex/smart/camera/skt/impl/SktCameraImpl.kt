/*
 * Adapts one device's P2P camera to the ISktCamera API. The P2P camera is built during
 * construction from the device's SDK provider, and it reports status changes to this instance's
 * observers. If the camera has its own executor, that executor becomes the default. dispatchEvent
 * wraps each request in an EventMsg that carries this holder and the executor, then hands it to
 * the device's sync or async office from CameraInfoManager. getCameraStatus turns the requested
 * status kind into a small integer code read from the P2P camera.
 */
package com.calverex.smart.camera.skt.impl

import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.bean.CameraStatus
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory
import com.calverex.smart.camera.skt.api.ISktCamera
import com.calverex.smart.camera.skt.api.ThingCameraEvent
import com.calverex.smart.camera.skt.api.ThingCameraStatus
import com.calverex.smart.camera.skt.api.ThingCameraTaskCallback
import com.calverex.smart.camera.skt.api.ThingCameraTaskObserver
import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.ICameraHolder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

class SktCameraImpl(private val devId: String) : ISktCamera, ICameraHolder {

    private val cameraStatusObservers by lazy {
        CopyOnWriteArrayList<ThingCameraTaskObserver>()
    }

    /**
     * This is null when the factory returns no camera; every member below then does nothing or
     * returns a fallback.
     */
    private val cameraP2P: IThingSmartCameraP2P<*>? =
        UICameraFactory.createCameraP2P(
            CameraConstant.getSdkProvider(
                ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(
                    devId
                )
            ), devId
        )?.apply {
            // Each status change goes to notifyCameraStatusUpdate, which notifies only the
            // observers registered on this instance.
            setCameraStatusUpdateCallback {
                notifyCameraStatusUpdate(it)
            }
        }

    private var executor: Executor? = null

    /**
     * Properties and init blocks run in declaration order, so cameraP2P already exists here, and
     * executor's null initializer has already run and cannot overwrite the value set below.
     */
    init {
        cameraP2P?.let {
            it.getExecutor()?.let { p2pExecutor ->
                setExecutor(p2pExecutor)
            }
        }
    }

    override fun addTaskObserver(observer: ThingCameraTaskObserver) {
        cameraStatusObservers.addIfAbsent(observer)
        // The observer is also registered globally, so it receives every notification routed
        // through CameraInfoManager.notifyObserver, whichever device sends it.
        CameraInfoManager.addTaskObserver(observer)
    }

    override fun removeTaskObserver(observer: ThingCameraTaskObserver) {
        cameraStatusObservers.remove(observer)
        CameraInfoManager.removeTaskObserver(observer)
    }

    override fun bindCameraView(view: Any) {
        cameraP2P?.generateCameraView(view)
    }

    override fun dispatchEvent(
        event: ThingCameraEvent,
        params: Map<String, Any?>?,
        isAsync: Boolean,
        callback: ThingCameraTaskCallback?
    ) {
        // A null params becomes an empty map, so EventMsg and SktImplCallback always receive a
        // non-null map.
        val map = params ?: mutableMapOf()
        CameraInfoManager.getOffice(devId, isAsync)
            .deliver(
                EventMsg(
                    devId,
                    event,
                    map,
                    isAsync,
                    SktImplCallback(callback = callback, devId = devId, event = event, params = map ), this,
                    executor
                )
            )

    }

    override fun getCameraStatus(status: ThingCameraStatus?): Any {

        // This fallback is returned when there is no P2P camera, or when status is null or not one
        // of the five kinds listed below.
        val o = Object()
        cameraP2P?.let {
            // Turns the status kind into a branch number. Null gives -1 and any unlisted kind
            // gives 0, and neither matches a branch below.
            when (status?.let {
                when (it) {
                    ThingCameraStatus.CONNECT -> 1
                    ThingCameraStatus.PREVIEW -> 2
                    ThingCameraStatus.MUTE -> 3
                    ThingCameraStatus.RECORD -> 4
                    ThingCameraStatus.TALK -> 5
                    else -> 0
                }
            } ?: -1) {

                // Returns 2 when connected, 1 when connecting and 0 otherwise; if both flags are
                // set, connected takes precedence.
                1 -> return it.getCameraStatus().run {
                    when {
                        isConnected -> 2
                        isDoingConnect -> 1
                        else -> 0
                    }
                }

                // Returns 2 while previewing and 1 while a preview is requested, using the same
                // precedence as the connection case.
                2 -> return it.getCameraStatus().run {
                    when {
                        isPreview -> 2
                        isRequestPreview -> 1
                        else -> 0
                    }
                }

                3 -> return it.getMute()

                // Booleans become 1 or 0; for example, an active recording returns 1.
                4 -> return if (it.isRecording()) 1 else 0
                5 -> return if (it.isTalking) 1 else 0
            }
        }
        return o
    }

    /**
     * The executor is stored for later EventMsgs, and it is also handed to the camera through
     * setSync.
     */
    override fun setExecutor(executor: Executor) {
        this.executor = executor
        camera?.setSync(executor)
    }

    override fun getCamera(): IThingSmartCameraP2P<*>? {
        return cameraP2P
    }

    override fun addP2PCameraListener(listener: AbsP2pCameraListener?) {
        cameraP2P?.registerP2PCameraListener(listener)
    }

    override fun removeP2PCameraListener(listener: AbsP2pCameraListener?) {
        cameraP2P?.removeOnP2PCameraListener(listener)
    }

    /**
     * The status argument is not passed on; observers receive only the devId and can call
     * getCameraStatus for details.
     */
    private fun notifyCameraStatusUpdate(status: CameraStatus?) {
        cameraStatusObservers.forEach {
            it.onCameraStatusUpdate(devId)
        }
    }
}
