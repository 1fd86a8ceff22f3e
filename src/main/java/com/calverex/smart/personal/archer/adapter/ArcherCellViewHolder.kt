/*
 * A plain ViewHolder that only holds the view created by a cell.
 */
package com.calverex.smart.personal.archer.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ArcherCellViewHolder(view: View) : RecyclerView.ViewHolder(view)
