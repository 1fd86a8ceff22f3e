/*
 * Base model for a camera message media player that owns a cloud video player and a camera message
 * object, both built from ThingIPCSdk during construction, and runs the message center's cloud
 * requests. Every asynchronous result becomes a handler message with a fixed what code and 0 for
 * success or 1 for failure. The presenter therefore reads outcomes from the handler rather than
 * from return values. onPause detaches the player's delegate listener, while onDestroy releases
 * both the player and the message object.
 */
package com.calverex.smart.ipc.messagecenter.model

import android.content.Context
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerApi
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean
import com.calverex.stencil.utils.MessageUtil
import unnamed.ApiParamsFactory

abstract class BaseMediaPlayerModel(ctx: Context?, devId: String, mHandler: SafeHandler?) :
        BaseModel(ctx, mHandler), IMediaPlayerModel {
    companion object {
        const val TAG = "BaseMediaPlayerModel"
    }

    /**
     * Null when the SDK message module is unavailable; every use goes through a safe call, so the
     * model then does nothing with it.
     */
    var cloudVideo: IThingCloudVideo? = null
    private var mCameraBusiness: IThingCameraMessage? = null
    var mDuration = 0
    var mProgress = 0
    var lastMultipleSpeed = 1
    private var cameraCloudBannerApi: CameraCloudBannerApi? = null

    init {
        // The player is set up before the message object is created; both read
        // ThingIPCSdk.getMessage(), and if that is null each field stays null.
        initCameraVideoPlayer(devId)
        val iThingIPCMsg = ThingIPCSdk.getMessage()
        mCameraBusiness = iThingIPCMsg?.createCameraMessage()
        cameraCloudBannerApi = CameraCloudBannerApi()
    }

    private fun initCameraVideoPlayer(devId: String) {
        val iThingIPCMsg = ThingIPCSdk.getMessage()
        cloudVideo = iThingIPCMsg?.createVideoMessagePlayer()
        val mCacheFolder = AppUtils.getContext().cacheDir.path
        // The device is created with the app cache directory as its cache folder. The outcome
        // arrives as message 10099, carrying the data string on success; on failure the error code
        // is routed through ApiParamsFactory.
        cloudVideo?.createCloudDevice(mCacheFolder, devId, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                mHandler.sendMessage(MessageUtil.getMessage(10099, 0, data))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                ApiParamsFactory.sendResultMessage(
                        errCode,
                        10099,
                        1,
                        mHandler
                )
            }
        })
    }

    fun deleteMessage(ids: List<String>) {
        // An empty list is rejected here with a log and no handler message, so callers get no
        // 11005 reply in that case.
        if (ids.isEmpty()) {
            L.e(TAG, "ids is null, deleteMessage fail")
            return
        }
        mCameraBusiness?.deleteMotionMessageList(ids, object : IThingResultCallback<Boolean?> {
            override fun onSuccess(result: Boolean?) {
                // Success reports only the first id of the batch, with status 0.
                mHandler.sendMessage(MessageUtil.getMessage(11005, 0, if (ids.isNotEmpty()) ids[0] else ""))
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                mHandler.sendMessage(MessageUtil.getMessage(11005, 1))
            }
        })
    }

    fun getCloudBannerInfo(deviceId: String?) {
        cameraCloudBannerApi?.getCloudBannerInfo(deviceId, object : Business.ResultListener<CameraCloudBannerBean?> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: CameraCloudBannerBean?, apiName: String?) {
                // Both branches forward bizResult, which may be null; only the status argument
                // tells failure from success.
                mHandler.sendMessage(MessageUtil.getMessage(11006, 1, bizResult))
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: CameraCloudBannerBean?, apiName: String?) {
                mHandler.sendMessage(MessageUtil.getMessage(11006, 0, bizResult))
            }

        })
    }

    override fun onDestroy() {
        cloudVideo?.deinitCloudVideo()
        mCameraBusiness?.destroy()
    }

    override fun onPause() {
        cloudVideo?.removeOnDelegateP2PCameraListener()
    }

    fun queryCloudServiceStatus(devId: String?) {
        val cloudCamera: IThingCloudCamera? = UICameraFactory.createCloudCamera(devId)
        // When the factory gives no cloud camera, failure is posted at once, so every call
        // produces exactly one 11007 message.
        if (cloudCamera != null) {
            cloudCamera.queryCloudServiceStatus(devId, object : IThingResultCallback<CloudStatusBean> {
                override fun onSuccess(result: CloudStatusBean) {
                    mHandler.sendMessage(MessageUtil.getMessage(11007, 0, result))
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    mHandler.sendMessage(MessageUtil.getMessage(11007, 1))
                }
            })
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(11007, 1))
        }

    }
}
