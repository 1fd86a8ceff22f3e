/*
 * The cloud calls of a camera's panorama upload (DeviceAlbumManager): where to PUT the stitched picture
 * (thing.m.ipc.panorama.upload.sign, a device's), and the uploaded picture's record (thing.m.ipc.panorama.save:
 * devId, key, bucket, path). The PUT under way is kept, so that cancelAll stops it too.
 */
package com.calverex.smart.ipc.localphotovideo.business

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.ipc.localphotovideo.bean.UploadUrlGetBean
import okhttp3.Call

class PanoramaUploadBusiness : Business() {
    private var uploadCall: Call? = null

    fun getPanoramaUploadUrl(devId: String, listener: ResultListener<UploadUrlGetBean>) {
        asyncRequest(ThingApiParams(API_UPLOAD_SIGN, "1.0", "devId", devId), UploadUrlGetBean::class.java, listener)
    }

    fun uploadPanoramaInfo(params: Map<String, String>, listener: ResultListener<Boolean>) {
        val apiParams = ThingApiParams(API_SAVE, "1.0")
        params.forEach { (key, value) -> apiParams.putPostData(key, value) }
        asyncRequestBoolean(apiParams, listener)
    }

    fun setUploadCall(call: Call?) {
        uploadCall = call
    }

    override fun cancelAll() {
        uploadCall?.cancel()
        super.cancelAll()
    }

    companion object {
        const val API_UPLOAD_SIGN = "thing.m.ipc.panorama.upload.sign"
        const val API_SAVE = "thing.m.ipc.panorama.save"
    }
}
