/*
 * Abstract service whose subclasses show a fullscreen ad for a request and report lifecycle events
 * through IFullscreenAdListener.
 */
package com.calverex.smart.advertisement.admob.api

import com.calverex.smart.advertisement.admob.api.bean.FullscreenAdRequest
import com.calverex.smart.api.service.MicroService

/**
 * AdMob 全屏广告服务接口
 */
abstract class AbsAdMobFullscreenService : MicroService() {
    abstract fun show(request: FullscreenAdRequest, listener: IFullscreenAdListener)
}
