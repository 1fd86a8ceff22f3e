/*
 * Lets a plug-in extend the scene home page. At onInit it is handed the host fragment and a type
 * code, and it later receives the created view. It can add extra adapters to the scene list
 * RecyclerView and decides grid span sizes per position. The older span lookups are deprecated in
 * favour of the six-argument onSpaceSpanSizeLookupPair.
 */
package com.calverex.smart.scene.business

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * 场景首页拓展
 */
interface ISceneHomePageExt {
    fun onInit(fragment: Fragment, type: Int)

    fun onViewCreated(view: View, savedInstanceState: Bundle?)

    //场景列表拓展，支持插入场景列表对应样式adapter
    fun onListRvConfig(listRv: RecyclerView): List<RecyclerView.Adapter<out RecyclerView.ViewHolder>>

    fun onListRvCreate(listRv: RecyclerView)

    @Deprecated(
        message = "Use onSpaceSpanSizeLookupPair instead",
        replaceWith = ReplaceWith("onSpaceSpanSizeLookupPair(position, spanCount, sceneListSize, invalidSceneListSize, filterPos, editLabel)")
    )
    fun onSpanSizeLookup(
        position: Int,
        spanCount: Int,
        sceneListSize: Int,
        invalidSceneListSize: Int
    ): Boolean

    @Deprecated(
        message = "Use onSpaceSpanSizeLookupPair instead",
        replaceWith = ReplaceWith("onSpaceSpanSizeLookupPair(position, spanCount, sceneListSize, invalidSceneListSize, filterPos)")
    )
    fun onSpanSizeLookupPair(
        position: Int,
        spanCount: Int,
        sceneListSize: Int,
        invalidSceneListSize: Int
    ): Pair<Boolean, Int>

    @Deprecated(
        message = "Use onSpaceSpanSizeLookupPair instead",
        replaceWith = ReplaceWith("onSpaceSpanSizeLookupPair(position, spanCount, sceneListSize, invalidSceneListSize, filterPos, editLabel)")
    )
    fun onSpaceSpanSizeLookupPair(
        position: Int,
        spanCount: Int,
        sceneListSize: Int,
        invalidSceneListSize: Int,
        filterPos: Int? = null
    ): Pair<Boolean, Int>


    /**
     * Both onSpaceSpanSizeLookupPair overloads have default parameters, and Kotlin picks the
     * candidate that leaves fewer defaults unused, so a call with four or five arguments binds to
     * the deprecated overload; pass editLabelPos, even as null, to reach this one.
     */
    fun onSpaceSpanSizeLookupPair(
        position: Int,
        spanCount: Int,
        sceneListSize: Int,
        invalidSceneListSize: Int,
        filterPos: Int? = null,
        editLabelPos: Int? = null
    ): Pair<Boolean, Int>
}
