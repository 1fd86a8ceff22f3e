/*
 * The family's rooms by tag on the room list page: a row for each tag (the rooms without one
 * first), its rooms below it, and a Save row at the end. A tag's row opens the tag and its add
 * button adds a room to it; a room's row opens its settings and its remove button removes it; a
 * room dragged by its handle may pass to another tag, and Save keeps the order (tags(), data()).
 */
package com.calverex.smart.family.roomwithtag.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.FamilyRecycleItemSectionTitleBinding
import com.calverex.smart.family.main.view.databinding.RoomTagManagmentOutRoomItemBinding
import com.calverex.smart.family.main.view.databinding.RoomtagManagmentRoomItemBinding
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView
import java.util.Collections

class RoomListManagementAdapter(
    val context: Context,
    val mMenuRecyclerView: SwipeMenuRecyclerView,
    val listener: RoomListListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface RoomListListener {
        fun onHeaderClick()
        fun onFooterClick()
        fun onTagClick(group: RoomGroupBean)
        fun onAddRoomInTag(group: RoomGroupBean)
        fun onRoomClick(room: RoomBean)
        fun onDeleteRoom(room: RoomBean)
    }

    /** A row: a tag's (room null) or a room's of that tag. */
    class RoomManagerUIItemBean(val group: RoomGroupBean, val room: RoomBean?)

    private val items = ArrayList<RoomManagerUIItemBean>()

    fun notifyDataChange(groups: List<RoomGroupBean>) {
        items.clear()
        groups.forEach { group ->
            items.add(RoomManagerUIItemBean(group, null))
            group.rooms.forEach { items.add(RoomManagerUIItemBean(group, it)) }
        }
        notifyDataSetChanged()
    }

    /** A room row moves over another room's or a tag's row, never above the first tag. */
    fun moveItem(fromPosition: Int, toPosition: Int): Boolean {
        if (toPosition < 1 || toPosition >= items.size || items[fromPosition].room == null) return false
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    /** The tags in their order, without tag 0. */
    fun tags(): List<String> = items.filter { it.room == null && it.group.roomGroupId != 0L }.map { it.group.roomGroupId.toString() }

    /** Each tag's rooms as the list shows them: a room belongs to the tag row above it. */
    fun data(): Map<String, List<String>> {
        val data = LinkedHashMap<String, MutableList<String>>()
        var tag = "0"
        items.forEach {
            if (it.room == null) {
                tag = it.group.roomGroupId.toString()
                data[tag] = ArrayList()
            } else {
                data[tag]!!.add(it.room.roomId.toString())
            }
        }
        return data
    }

    override fun getItemCount() = items.size + 1

    override fun getItemViewType(position: Int) = when {
        position == items.size -> TYPE_FOOTER
        items[position].room == null -> TYPE_TAG
        else -> TYPE_ROOM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_FOOTER -> object : RecyclerView.ViewHolder(FamilyRecycleItemSectionTitleBinding.inflate(inflater, parent, false).root) {}
            TYPE_TAG -> object : RecyclerView.ViewHolder(RoomTagManagmentOutRoomItemBinding.inflate(inflater, parent, false).root) {}
            else -> RoomDragItemViewHolder(RoomtagManagmentRoomItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == items.size) {
            (holder.itemView as android.widget.TextView).setText(R.string.family_room_tag_save)
            holder.itemView.setOnClickListener(RoomListActionClickListener(this, 1))
            return
        }
        val item = items[position]
        holder.itemView.setOnClickListener(RoomListItemClickListener(this, item, 0))
        if (item.room == null) {
            val binding = RoomTagManagmentOutRoomItemBinding.bind(holder.itemView)
            binding.tvRoom.text = if (item.group.roomGroupId == 0L) context.getString(R.string.family_room_tag_none) else item.group.name
            binding.tvDevNum.text = context.resources.getQuantityString(R.plurals.family_room_count, item.group.rooms.size, item.group.rooms.size)
            binding.imvAdd.setOnClickListener(RoomListItemClickListener(this, item, 1))
        } else {
            val roomHolder = holder as RoomDragItemViewHolder
            roomHolder.itemData = item
            roomHolder.tvRoom.text = item.room.roomName
            roomHolder.tvDevNum.text = context.getString(R.string.homeadv_room_list_item_device_num_des, item.room.devSize)
            roomHolder.imvDelete.setOnClickListener(RoomListItemClickListener(this, item, 1))
            roomHolder.rlTouvh.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    mMenuRecyclerView.startDrag(roomHolder)
                }
                false
            }
        }
    }

    companion object {
        private const val TYPE_TAG = 0
        private const val TYPE_ROOM = 1
        private const val TYPE_FOOTER = 2

        @JvmStatic
        fun onHeaderClick(adapter: RoomListManagementAdapter, view: View) = adapter.listener.onHeaderClick()

        @JvmStatic
        fun onFooterClick(adapter: RoomListManagementAdapter, view: View) = adapter.listener.onFooterClick()

        @JvmStatic
        fun onItemClick(adapter: RoomListManagementAdapter, item: RoomManagerUIItemBean, view: View) {
            if (item.room == null) adapter.listener.onTagClick(item.group) else adapter.listener.onRoomClick(item.room)
        }

        @JvmStatic
        fun onItemActionClick(adapter: RoomListManagementAdapter, item: RoomManagerUIItemBean, view: View) {
            if (item.room == null) adapter.listener.onAddRoomInTag(item.group) else adapter.listener.onDeleteRoom(item.room)
        }
    }
}
