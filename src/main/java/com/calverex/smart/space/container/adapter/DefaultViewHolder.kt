/*
 * Holder with no behavior of its own, used as the adapter fallback.
 */
package com.calverex.smart.space.container.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
