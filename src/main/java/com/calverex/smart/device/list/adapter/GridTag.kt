/*
 * Mutable data holder for an optional scroll listener and item decoration.
 */
package com.calverex.smart.device.list.adapter

import androidx.recyclerview.widget.RecyclerView

internal data class GridTag(
    var listener: RecyclerView.OnScrollListener? = null,
    var decoration: RecyclerView.ItemDecoration? = null)
