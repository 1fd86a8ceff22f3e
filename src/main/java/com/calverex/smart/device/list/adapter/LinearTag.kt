/*
 * Pairs a reassignable scroll listener and item decoration, both null by default.
 */
package com.calverex.smart.device.list.adapter

import androidx.recyclerview.widget.RecyclerView

internal data class LinearTag(
    var listener: RecyclerView.OnScrollListener? = null,
    var decoration:RecyclerView.ItemDecoration? = null,
)
