/*
 * Wraps one device's P2P camera, which is created when the repository is constructed and tagged
 * with this instance's hash code. The init block registers with the SDK event bus, and only
 * onDestroy unregisters it, so the lifecycle must reach destroy to release it. Lifecycle callbacks
 * attach the P2P listener on resume, detach it on pause, and on destroy tear down the camera
 * business and then the P2P layer. connect and disConnect turn the camera's callbacks into Results
 * on the io thread. When the network comes back, any session still connecting is dropped, and
 * cameraListener is told only while the owner is resumed.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.repos

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.base.event.NetWorkStatusEvent
import com.calverex.smart.android.base.event.NetWorkStatusEventModel
import com.calverex.smart.asynclib.Async
import com.calverex.smart.asynclib.rx.data.Result
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory
import com.calverex.smart.camera.panelimpl.binocular.data.listener.CamP2pCameraListener
import com.calverex.smart.camera.panelimpl.mvvm.BaseRepository

/**
 * @ClassName CamCameraRepository
 */
class CamCameraRepository(val devId: String) : BaseRepository(), DefaultLifecycleObserver,
    NetWorkStatusEvent {
    /**
     * Set this before the first onResume: the lazy P2P listener captures this value when it is
     * built, so later assignments never reach it.
     */
    var cameraListener: CamCameraListener? = null

    /**
     * Assigned only in onResume, so isFront stays false until the first resume.
     */
    private var mLifecycleOwner: LifecycleOwner? = null
    /**
     * May be null when the factory returns null; every call through it below is then skipped.
     */
    private var mThingSmartCamera: IThingSmartCameraP2P<Any>? =
        UICameraFactory.createCameraP2P(devId)?.also {
            it.setCameraTag(this.hashCode())
        }

    /**
     * Built on first access, which is the first onResume.
     */
    private val mP2pCameraListener: CamP2pCameraListener by lazy {
        CamP2pCameraListener(devId, cameraListener)
    }

    init {
        ThingSmartSdk.getEventBus().register(this)
    }

    /**
     * Checks the state of the most recent owner seen in onResume.
     */
    private fun isFront(): Boolean {
        return mLifecycleOwner?.lifecycle?.currentState == Lifecycle.State.RESUMED
    }

    /**
     * 连接设备
     */
    fun connect() = Async.action<Result<Boolean, Int>> {
        // The Result pairs a success flag with a code: (true, 0) on success, or (false, errCode)
        // on failure; the data string is dropped.
        mThingSmartCamera?.connect(devId, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                it.resolve(Result(true, 0))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                it.resolve(Result(false, errCode))
            }
        })
    }.actionOn(ThreadEnv.io())

    /**
     * 断开连接
     */
    fun disConnect() = Async.action<Result<Boolean, Int>> {
        mThingSmartCamera?.disconnect(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                it.resolve(Result(true, 0))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                it.resolve(Result(false, errCode))
            }
        })
    }.actionOn(ThreadEnv.io())

    /**
     * 生成监听对象
     */
    fun generateMonitor(monitor: IRegistorIOTCListener?) {
        mThingSmartCamera?.generateCameraView(monitor)
    }

    fun obtainCameraP2P(): IThingSmartCameraP2P<Any>? = mThingSmartCamera

    /**
     * Returns false when there is no camera.
     */
    fun isConnecting(): Boolean = mThingSmartCamera?.isConnecting ?: false

    override fun onResume(owner: LifecycleOwner) {
        mLifecycleOwner = owner
        // Registered on every resume and removed on every pause, so P2P callbacks arrive only
        // between the two.
        mThingSmartCamera?.registerP2PCameraListener(mP2pCameraListener)
    }

    override fun onPause(owner: LifecycleOwner) {
        mThingSmartCamera?.removeOnP2PCameraListener(mP2pCameraListener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        ThingSmartSdk.getEventBus().unregister(this)
        // Business teardown runs before the P2P layer is destroyed.
        mThingSmartCamera?.destroyCameraBusiness()
        mThingSmartCamera?.destroyP2P()
    }


    /**
     * Null events and events that are not available are ignored. An available event with a
     * connection in progress calls disconnectDirect(null) without waiting for a callback.
     */
    override fun onEvent(eventModel: NetWorkStatusEventModel?) {
        if (eventModel?.isAvailable == true) {
            if (mThingSmartCamera?.isConnecting == true) {
                mThingSmartCamera?.disconnectDirect(null)
            }
            if (isFront()) {
                cameraListener?.onPhoneNetworkAvailable()
            }
        }
    }
}
