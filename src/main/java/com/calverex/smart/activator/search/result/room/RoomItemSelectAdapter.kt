/*
 * The rooms of one tag on the room choice of devices added (RoomGroupSelectAdapter's rows): each a
 * tag (activator_item_room) marked when it is the room chosen; a tap tells the listener the room.
 */
package com.calverex.smart.activator.search.result.room

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.theme.ThingTheme

/**
 * Gets its rooms and chosen room only through updateData, which redraws every row. A tap does not
 * change the choice here, so the listener must call updateData again for the mark to move.
 */
class RoomItemSelectAdapter(private val context: Context) : RecyclerView.Adapter<RoomItemSelectAdapter.RoomViewHolder>() {

    interface OnRoomItemClickListener {
        fun onItemClick(room: RoomBean)
    }

    /**
     * The row layout's root is itself the TextView, so the holder keeps it as tvTag without a
     * lookup.
     */
    class RoomViewHolder(val tvTag: TextView) : RecyclerView.ViewHolder(tvTag)

    private var rooms: List<RoomBean> = emptyList()
    private var chosen: RoomBean? = null
    private var listener: OnRoomItemClickListener? = null

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(rooms: List<RoomBean>, chosen: RoomBean?) {
        this.rooms = rooms
        this.chosen = chosen
        notifyDataSetChanged()
    }

    fun setRoomItemClickListener(listener: OnRoomItemClickListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int = rooms.size

    /**
     * The cast fails if the root of activator_item_room is not a TextView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomViewHolder =
        RoomViewHolder(LayoutInflater.from(context).inflate(R.layout.activator_item_room, parent, false) as TextView)

    override fun onBindViewHolder(holder: RoomViewHolder, position: Int) {
        val room = rooms[position]
        holder.tvTag.text = room.roomName
        // Rooms are compared by roomId, so a chosen bean that is a different object for the same
        // room still marks that room.
        val isChosen = room.roomId == chosen?.roomId
        holder.tvTag.setBackgroundResource(if (isChosen) R.drawable.activator_room_choose else R.drawable.activator_room_unchoose)
        holder.tvTag.setTextColor(if (isChosen) ThingTheme.B4().N2().n1 else ThingTheme.B4().n2)
        // The click captures the room of this bind. Rebinding a recycled holder replaces the
        // listener, so a tap reports the room the row now shows.
        holder.tvTag.setOnClickListener { listener?.onItemClick(room) }
    }
}
