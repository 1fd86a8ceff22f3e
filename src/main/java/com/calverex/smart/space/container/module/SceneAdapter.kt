/*
 * RecyclerView list adapter that shows SpaceLargeCardSceneUIModel items and compares them with
 * DefaultDiffCallback. Each holder is built by SpaceLargeCardSceneHolder.instance with the
 * adapter's long-click listener and edit-mode flag, both fixed at construction, and is bound to
 * the item at its position.
 */
package com.calverex.smart.space.container.module

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardSceneUIModel

class SceneAdapter(
    private val normalLongClickListener: ((View) -> Boolean)? = null,
    private val isEditMode: Boolean
) : ListAdapter<SpaceLargeCardSceneUIModel, RecyclerView.ViewHolder>(DefaultDiffCallback()) {

    /**
     * There is only one view type, so every holder came from onCreateViewHolder and the cast
     * holds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SpaceLargeCardSceneHolder).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SpaceLargeCardSceneHolder.instance(parent, normalLongClickListener, isEditMode)
    }
}
