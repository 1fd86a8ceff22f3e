/*
 * Plain holder that wraps a room page view for FragmentRoomAdapter.
 */
package com.calverex.smart.device.list.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

internal class FragmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
