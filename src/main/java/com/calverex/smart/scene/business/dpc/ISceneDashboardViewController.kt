/*
 * Contract for a scene dashboard view: an implementer creates its view under a parent, then binds
 * recommended and manual scene lists to it. Callbacks are exposed as function properties for
 * running a manual scene at a list position and for dismissing a recommendation. A result launcher
 * is provided for intents.
 */
package com.calverex.smart.scene.business.dpc

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene

/**
 * Of the two dismiss callbacks, unlikeRecommend takes a Long id and is deprecated;
 * newDislikeRecommend takes two Strings and is the replacement.
 */
interface ISceneDashboardViewController {
    /**
     * initView
     * @param mContext
     */
    fun initView(mContext: Context, parent: ViewGroup): View

    /**
     * bind data to view, must override it
     * @param recommendList
     * @param manualList
     */
    fun bindDataToView(
        recommendList: List<RecommendScene>,
        manualList: List<NormalScene>,
    )

    /**
     * execute manual scene
     */
    val onExecuteManual: (scene: NormalScene, pos: Int) -> Unit?

    /**
     * @deprecated not recommend to use
     */
    @Deprecated("not recommend to use", replaceWith = ReplaceWith("newDislikeRecommend"))
    val unlikeRecommend: (id: Long) -> Unit?


    /**
     * dislike recommend
     */
    val newDislikeRecommend: (String, String) -> Unit

    /**
     * startForResult
     */
    val startForResult: ActivityResultLauncher<Intent>
}
