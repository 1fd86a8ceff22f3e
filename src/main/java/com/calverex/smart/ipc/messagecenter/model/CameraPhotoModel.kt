/*
 * Runs three requests and turns each result into a handler message: deleting one motion message,
 * fetching cloud banner info, and querying cloud service status. The SDK camera-message object and
 * the banner API are created once in init, and the request methods share them. onDestroy releases
 * the message object. Each request posts a fixed code with 0 and the result on success, or 1 on
 * failure, so the receiver can branch on that second argument.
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
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerApi
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean
import com.calverex.stencil.utils.MessageUtil

class CameraPhotoModel(
    context: Context,
    safeHandler: SafeHandler
) : BaseModel(context, safeHandler) {

    private var mCameraMessage: IThingCameraMessage? = null
    private var cameraCloudBannerApi: CameraCloudBannerApi?=null

    init {
        // getMessage() may return null, which leaves mCameraMessage null. deleteMessage then does
        // nothing and posts no message.
        mCameraMessage = ThingIPCSdk.getMessage()?.createCameraMessage()
        cameraCloudBannerApi= CameraCloudBannerApi()
    }

    /**
     * The single id is wrapped in a one-element list. Success posts 11005 with 0 and that id, so
     * the receiver can tell which entry went away. Failure posts 11005 with 1 and no id.
     */
    fun deleteMessage(id: String) {
        mCameraMessage?.deleteMotionMessageList(
            arrayListOf<String>(id), object : IThingResultCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    mHandler.sendMessage(
                        MessageUtil.getMessage(11005, 0, id)
                    )
                }

                override fun onError(code: String?, error: String?) {
                    mHandler.sendMessage(MessageUtil.getMessage(11005, 1))
                }
            }
        )
    }

    fun getCloudBannerInfo(deviceId: String?) {
        cameraCloudBannerApi?.getCloudBannerInfo(deviceId, object : Business.ResultListener<CameraCloudBannerBean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: CameraCloudBannerBean?,
                apiName: String?
            ) {
                // Failure still forwards bizResult with 1, and bizResult may be null here, so the
                // receiver must not assume it holds data.
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        11006, 1,
                        bizResult
                    )
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: CameraCloudBannerBean?,
                apiName: String?
            ) {
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        11006, 0,
                        bizResult
                    )
                )
            }
        })
    }

    /**
     * Only the message object is released. The banner API is not touched here.
     */
    override fun onDestroy() {
        mCameraMessage?.destroy()
    }

    /**
     * When createCloudCamera returns null, the elvis branch posts 11007 with 1 straight away, so
     * the caller gets a failure message instead of silence. Otherwise the query's own callback
     * posts 11007 with 0 and the status bean, or 11007 with 1.
     */
    fun queryCloudServiceStatus(devId: String?) {
        UICameraFactory.createCloudCamera(devId)?.let {
            it.queryCloudServiceStatus(devId,
                object : IThingResultCallback<CloudStatusBean> {
                    override fun onSuccess(result: CloudStatusBean) {
                        mHandler.sendMessage(
                            MessageUtil.getMessage(11007, 0, result)
                        )
                    }

                    override fun onError(code: String, error: String) {
                        mHandler.sendMessage(
                            MessageUtil.getMessage(11007, 1)
                        )
                    }
                })
        }
            ?: mHandler.sendMessage(MessageUtil.getMessage(11007, 1))
    }


}
