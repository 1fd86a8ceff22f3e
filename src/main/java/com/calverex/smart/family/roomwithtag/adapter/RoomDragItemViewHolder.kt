/*
 * Holds the views of one draggable room row: the remove icon, touch area, room name and device
 * count, taken from the inflated binding, whose root goes to BaseViewHolder.
 */
package com.calverex.smart.family.roomwithtag.adapter

import com.calverex.smart.family.main.view.databinding.RoomtagManagmentRoomItemBinding
import com.calverex.smart.family.roomwithtag.iview.drag.BaseViewHolder

class RoomDragItemViewHolder (itemView: RoomtagManagmentRoomItemBinding) :
    BaseViewHolder(itemView.root) {

    val imvDelete = itemView.imvremove
    val rlTouvh = itemView.rlTouch
    val tvRoom = itemView.tvRoom
    val tvDevNum = itemView.tvDevNum

}
