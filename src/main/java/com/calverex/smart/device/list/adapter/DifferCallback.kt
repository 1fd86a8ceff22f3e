/*
 * Adapts two snapshots of Diff items to DiffUtil: identity comes from isSameObject, content
 * equality from hasSameContent, and the change payload from the new item's diff against the old
 * one.
 */
package com.calverex.smart.device.list.adapter

import androidx.recyclerview.widget.DiffUtil

import com.calverex.smart.device.list.api.bean.Diff

internal class DifferCallback<T: Diff>(
    private val old: List<T>,
    private val list: List<T>
): DiffUtil.Callback() {
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return old[oldItemPosition].hasSameContent(list[newItemPosition])
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return old[oldItemPosition].isSameObject(list[newItemPosition])
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        // Any exception from diff becomes a null payload, which makes DiffUtil fall back to a full
        // rebind of that item.
        return try {
            list[newItemPosition].diff(old[oldItemPosition])
        } catch (ex: Exception) {
            null
        }
    }

    override fun getNewListSize() = list.size

    override fun getOldListSize() = old.size

}
