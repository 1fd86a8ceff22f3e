/*
 * Shows room groups as a vertical list, each with a three-column grid of rooms handled by
 * RoomItemSelectAdapter. All groups share a single selected room kept in roomBean. A click in any
 * grid stores the room and rebinds every group, so only the group holding that room shows a
 * highlight. updateData supplies the groups and must be called before anything appears.
 */
package com.calverex.smart.activator.search.result.room

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.databinding.ConfigItemSubSelectRoomGroupBinding
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean

class RoomGroupSelectAdapter(val context: Context) :
    RecyclerView.Adapter<RoomGroupSelectAdapter.RoomGroupViewHolder>() {
    private var roomGroups: List<RoomGroupBean> = mutableListOf()

    /**
     * Stays null until the first bind of position 0, which picks the first room of the first
     * group. The first group must then contain at least one room.
     */
    var roomBean: RoomBean? = null

    class RoomGroupViewHolder(itemView: ConfigItemSubSelectRoomGroupBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val tvTagTitle: TextView = itemView.tvTagTitle
        val recyclerView: RecyclerView = itemView.rcvRooms
        val adapter: RoomItemSelectAdapter =
            RoomItemSelectAdapter(itemView.root.context)

        init {
            // Every item gets half of thing_dp_10 on each side, so neighbours sit a full
            // thing_dp_10 apart and the edges get half. For example, 30 px gives 15 px per side
            // and 30 px between rooms.
            recyclerView.layoutManager = GridLayoutManager(itemView.root.context, 3)
            recyclerView.adapter = adapter
            val thingDimenID_dp_10: Int =
                itemView.root.context.resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_10)
                    .toInt()
            recyclerView.addItemDecoration(RoomItemDecoration(thingDimenID_dp_10))
        }
    }

    override fun getItemCount(): Int {
        return roomGroups.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(it: List<RoomGroupBean>) {
        this.roomGroups = it
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RoomGroupViewHolder, position: Int) {
        val roomGroupBean = roomGroups[position]
        // Visibility is reset on every bind because a recycled holder may have been hidden
        // earlier.
        holder.tvTagTitle.visibility = VISIBLE
        // An unnamed group gets the "no tag" label when other groups exist. When it is the only
        // group, its title is hidden.
        if (roomGroupBean.roomGroupName.isEmpty()) {
            if (roomGroups.size > 1) {
                holder.tvTagTitle.text =
                    context.getString(R.string.room_no_tag_room_name)
            } else {
                holder.tvTagTitle.visibility = GONE
            }
        } else {
            holder.tvTagTitle.text = roomGroupBean.roomGroupName
        }
        if (roomBean == null && position == 0) {
            roomBean = roomGroupBean.rooms[0]
        }
        // Only the group that contains the selected roomId passes the selection down, and the
        // others pass null. Example: with room 7 selected, group [5, 7] highlights 7 and group [8,
        // 9] highlights nothing.
        var isCurrentGroup = false
        for (room in roomGroupBean.rooms) {
            if (this.roomBean != null && room.roomId == roomBean?.roomId) {
                isCurrentGroup = true
            }
        }
        holder.adapter.updateData(roomGroupBean.rooms, if (isCurrentGroup) roomBean else null)
        // The listener is replaced on every bind. Rebinding all groups after a click clears the
        // highlight in the previously selected group.
        holder.adapter.setRoomItemClickListener(object :
            RoomItemSelectAdapter.OnRoomItemClickListener {
            override fun onItemClick(room: RoomBean) {
                this@RoomGroupSelectAdapter.roomBean = room
                notifyDataSetChanged()
            }

        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomGroupViewHolder {
        val inflate = ConfigItemSubSelectRoomGroupBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return RoomGroupViewHolder(inflate)
    }

    class RoomItemDecoration(val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.left = space / 2
            outRect.top = space / 2
            outRect.bottom = space / 2
            outRect.right = space / 2
        }
    }
}
