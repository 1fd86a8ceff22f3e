/*
 * Declares an abstract MicroService for reporting the exposure of scene items. List exposure takes
 * a RecyclerView with lists of visible positions and item views. A click takes a single position
 * and ViewHolder. obtainSceneRecommendExposureApi returns a SceneListViewExposureApi built for a
 * given LifecycleOwner. The ItemViewReporterApi and source arguments default to null, so the
 * shortest call supplies only the view data.
 */
package com.calverex.smart.scene.business.service

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.homepage.exposure.api.ItemViewReporterApi
import com.calverex.smart.scene.business.interfaces.SceneListViewExposureApi

/**
 * The ViewHolder in onRecommendSceneClickExposure is nullable, so implementations must handle a
 * click reported without a holder.
 */
abstract class SceneRecommendExposureService : MicroService() {
    /**
     * Exposure: Scene constuct template Inform the single layer exposure information
     */
    abstract fun onSceneConstructTemplateExposure(
        rv: RecyclerView, exposePosition: List<Int>,
        exposeView: List<View>,
        itemViewReporterApi: ItemViewReporterApi? = null
    )

    /**
     * Exposure: Recommended scene client Commercial exposure
     */
    abstract fun onSceneListExposure(
        rv: RecyclerView, exposePosition: List<Int>,
        exposeView: List<View>,
        itemViewReporterApi: ItemViewReporterApi? = null,
        source: String? = null
    )

    /**
     * Exposure: Recommendation click event An external exposure API
     */
    abstract fun onRecommendSceneClickExposure(
        exposePosition: Int, exposeView: RecyclerView.ViewHolder?,
        itemViewReporterApi: ItemViewReporterApi? = null, source: String? = null
    )

    /**
     * Recommended exposure: Single layer Exposure wrapper
     */
    abstract fun obtainSceneRecommendExposureApi(lifecycleOwner: LifecycleOwner): SceneListViewExposureApi
}
