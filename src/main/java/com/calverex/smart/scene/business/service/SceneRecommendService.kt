/*
 * Declares an abstract MicroService for scene recommendations. It provides ListAdapters for title,
 * manual, automation and dashboard lists, fragments for recommendation screens, and routes that
 * open recommendation detail. It also provides requests that return recommendations for device
 * ids. Recommendation ids appear both as Long and as String, so several routes are overloads that
 * differ only in that type. Screens that may return a result take a nullable
 * ActivityResultLauncher<Intent>.
 */
package com.calverex.smart.scene.business.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.business.ISceneHomePageExt
import com.calverex.smart.scene.business.interfaces.ILoadDataListener
import com.calverex.smart.scene.business.interfaces.IRecommendWithDevicesResult
import com.calverex.smart.scene.business.interfaces.IRecommendWithDevicesV1Result
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.recommend.DeviceRecommendScene
import com.calverex.smart.scene.model.recommend.RecommendPlainScene

/**
 * Defaults such as titleSize = null, sort = 1 and resultLauncher = null are fixed here, and
 * overrides inherit them.
 */
abstract class SceneRecommendService : MicroService() {

    /**
     * Automatic Title Adapter
     */
    abstract fun providerAutomationTitleAdapter(titleSize: Int? = null):
            ListAdapter<String, RecyclerView.ViewHolder>

    /**
     * manual Title Adapter
     */
    abstract fun providerManualTitleAdapter(titleSize: Int? = null): ListAdapter<String, RecyclerView.ViewHolder>

    /**
     * Items are RecommendScene objects, whereas the title adapters above are typed on String.
     */
    abstract fun providerRecommendAutomationAdapter(context: Context):
            ListAdapter<RecommendScene, RecyclerView.ViewHolder>

    abstract fun providerRecommendManualAdapter(context: Context):
            ListAdapter<RecommendScene, RecyclerView.ViewHolder>

    @Deprecated(
        message = "not recommend to use",
        replaceWith = ReplaceWith(expression = "providerDashboardRecommendAdapter(context, startForResult, newDislikeRecommend)")
    )
    /**
     * A dislike lambda with one Long parameter resolves to this overload. One with a String and a
     * nullable String parameter resolves to the overload below.
     */
    abstract fun providerDashboardRecommendAdapter(
        context: Context, startForResult: ActivityResultLauncher<Intent>?,
        unlikeRecommend: (Long) -> Unit
    ): ListAdapter<RecommendScene, RecyclerView.ViewHolder>

    /**
     * The callback receives a String and a nullable String, so an implementation that invokes it
     * may pass null as the second argument.
     */
    abstract fun providerDashboardRecommendAdapter(
        context: Context, startForResult: ActivityResultLauncher<Intent>?,
        newDislikeRecommend: (String, String?) -> Unit
    ): ListAdapter<RecommendScene, RecyclerView.ViewHolder>

    /**
     * Recommend Automation
     */
    @Deprecated(message = "Not in using since scene tab optimize")
    abstract fun providerRecommendAutomationFragment(): Fragment

    /**
     * Recommend Manual Fragment
     */
    @Deprecated(message = "Not in using since scene tab optimize")
    abstract fun providerRecommendManualFragment(): Fragment

    /**
     * Recommendations Tabs optimize Framgent
     */
    abstract fun providerSceneHomeRecommendV2Fragment(): Fragment

    /**
     * exposure template
     */
    abstract fun exposeTemplateRecommend(recommendScene: RecommendScene, sort: Int = 1)

    @Deprecated(
        message = "Not recommend to use",
        replaceWith = ReplaceWith(expression = "deviceRecommendUnifiedRoute(context, recommendSceneData, source)")
    )
    /**
     * This route takes an Activity rather than a Context and a String id, with no launcher, source
     * or scene object.
     */
    abstract fun launchRecommendDetailForResult(context: Activity, recommendId: String)

    /**
     * Return recommended detail route
     */
    @Deprecated(message = "since v4.4.0")
    abstract fun launchRecommendDetailForResult(
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        context: Context, recommendId: Long, source: String,
        recommendScene: RecommendScene? = null
    )


    /**
     * recommend list unified route
     */
    abstract fun recommendListUnifiedRoute(
        context: Context, recommendScene: RecommendScene, source: String
    )

    /**
     * device recommend unified route
     */
    abstract fun deviceRecommendUnifiedRoute(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        recommendSceneData: DeviceRecommendScene.RecommendSceneData,
        rtId: String, source: String? = null
    )

    /**
     * This overload has the same name as the deprecated Long-id route above, and only the
     * recommendId type tells them apart. A Long argument therefore still binds to the deprecated
     * overload.
     */
    abstract fun launchRecommendDetailForResult(
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        context: Context, recommendId: String, source: String,
        recommendScene: RecommendScene? = null
    )

    /**
     * This route requires a non-null RecommendScene along with a Long id, while the String-id
     * overload below takes neither a scene object nor a Long.
     */
    abstract fun launchRecommendDetail(
        context: Context, recommendId: Long,
        recommendScene: RecommendScene, source: String,
    )

    abstract fun launchRecommendDetail(
        context: Context, recommendId: String,
        source: String,
    )

    /**
     * Get the number of recommended devices
     */
    abstract fun getRecommendDeviceCount(): Int

    /**
     * refresh data for card widgets
     */
    abstract fun loadRecommendData(
        activity: Activity, devId: String,
        iLoadDataListener: ILoadDataListener? = null
    )

    /**
     * match one scene
     */
    @Deprecated(message = "There is no need to call it from 5.10.0 onwards, it will be discarded and the call will be invalid.")
    abstract fun matchScene(activity: Activity)

    /**
     * Both factories return the same ISceneHomePageExt type, so callers choose between the two
     * implementations only by the method they call.
     */
    abstract fun provideSceneHomePageImpl(): ISceneHomePageExt

    abstract fun provideSceneHomePageImplV2(): ISceneHomePageExt

    @Deprecated(message = "It doesn't seem to be in use, because I haven't found a business partner for the time being")
    abstract fun getRecommendDialogActivityName(): String

    @Deprecated(message = "It doesn't seem to be in use, because I haven't found a business partner for the time being")
    abstract fun getRecommendDialogFragmentName(): String

    /**
     * This request returns a DeviceRecommendScene directly and also takes an
     * IRecommendWithDevicesV1Result callback. devIds is a single nullable String, not a list.
     */
    abstract fun requestRecommendSceneWithDevList(
        devIds: String?, from: String? = null,
        callback: IRecommendWithDevicesV1Result
    ): DeviceRecommendScene

    /**
     * The returned list is nullable, unlike the DeviceRecommendScene result of the method above,
     * so callers must handle null as well as the IRecommendWithDevicesResult callback.
     */
    abstract fun requestRecommendSceneWithDeviceIds(
        devIds: String?,
        callback: IRecommendWithDevicesResult
    ): MutableList<RecommendPlainScene>?

    /**
     * activity onDestroy
     */
    abstract fun onDestroy(activity: Activity)
}
