/*
 * A mini app's experience evaluation (its debug menu's rate tool): while it runs, the pages, the
 * API channels and the package jobs report frame rates, images, URLs, calls and sizes, and its end
 * uploads them. Written from GZLExperienceManager and its callers.
 */
package com.zenlanex.smart.gzlminiapp.core.experience

import android.content.Context

interface IGZLExperienceCollect {
    fun collectFPS(pagePath: String, fps: Long)

    fun collectImage(pagePath: String, imageRequest: GZLExperienceImageRequest)

    fun collectLocalResource(resourceFile: String)

    fun collectPkgSize(size: Double)

    fun collectURL(url: String)

    fun collectUniversal(type: UniversalMethodType, name: String)

    fun experienceDataUpload()

    fun isEnable(isPreview: Boolean): Boolean

    fun isOpen(): Boolean

    fun startExperience(context: Context)

    fun stopExperience(context: Context, shouldUpload: Boolean)
}
