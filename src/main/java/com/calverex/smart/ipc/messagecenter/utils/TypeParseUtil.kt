/*
 * Classifies a camera message by the kind of media it carries, returning one of the TYPE_
 * constants.
 */
package com.calverex.smart.ipc.messagecenter.utils

import android.text.TextUtils
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean

object TypeParseUtil {
    const val TYPE_VIDEO = 100
    const val TYPE_AUDIO = 101
    const val TYPE_PIC = 102
    const val TYPE_NA = 103
    const val TYPE_MJEPG = 104

    /**
     * Drops everything after the first '?' and then any "@key" suffix before testing the suffix, so
     * "clip.mjpeg?sig=1" and "clip.mjpeg@k" give true; a null url gives false.
     */
    fun isMTEPGMediaType(url: String?): Boolean {
        var url = url
        url?.let {
            val split = it.split("?")
            url = split[0].substringBeforeLast('@')
            return url.endsWith(".mjpeg")
        }
        return false
    }

    /**
     * Checks in a fixed priority order: attached videos first, where only the first entry decides
     * between TYPE_MJEPG and TYPE_VIDEO. Then come cloud video, audio and pictures, with TYPE_NA
     * when none apply.
     */
    fun makeMediaType(bean: CameraMessageBean): Int {
        val mediaTypes: Array<String?>? = bean.attachVideos
        if (null != mediaTypes && mediaTypes.isNotEmpty()) {
            return if (isMTEPGMediaType(mediaTypes[0])) TYPE_MJEPG else TYPE_VIDEO
        }
        if (!TextUtils.isEmpty(bean.cloudVideoFiles) || bean.isHasCloudVideo) {
            return TYPE_VIDEO
        }

        val audios: Array<String?>? = bean.attachAudios
        if (null != audios && audios.isNotEmpty()) {
            return TYPE_AUDIO
        }
        val attachPics = bean.attachPics
        if (null != attachPics && attachPics.isNotEmpty()) {
            return TYPE_PIC
        }
        return TYPE_NA
    }
}
