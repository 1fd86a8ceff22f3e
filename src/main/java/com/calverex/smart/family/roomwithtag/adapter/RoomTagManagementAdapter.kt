/*
 * Shows the rooms inside one tag and the rooms outside it as a single list: a header naming the
 * tag, the in-tag rows, a fixed description row, then the out-of-tag rows. getItemViewType maps
 * each adapter position onto those four sections, and onCreateViewHolder inflates the matching
 * layout. onBindViewHolder then turns the position back into a list index and fills the row. Data
 * arrives only through notifyDataChange, which replaces both lists and redraws everything. Row
 * buttons report to itemClick, and pressing an in-tag row's touch area asks mMenuRecyclerView to
 * start a drag.
 */
package com.calverex.smart.family.roomwithtag.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.RoomTagManagerMoreRoomDescBinding
import com.calverex.smart.family.main.view.databinding.RoomTagManagerRoomNameItemBinding
import com.calverex.smart.family.main.view.databinding.RoomTagManagmentOutRoomItemBinding
import com.calverex.smart.family.main.view.databinding.RoomtagManagmentInRoomItemBinding
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView

import java.util.ArrayList

class RoomTagManagementAdapter(
    val context: Context,
    val mMenuRecyclerView: SwipeMenuRecyclerView,
    val itemClick: RoomTagItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The itemType values are the view type ints that pass between getItemViewType,
     * onCreateViewHolder and onBindViewHolder.
     */
    enum class RoomTagUIItemType(val itemType: Int) {
        TYPE_IN_ROOM_NAME_ITEM_TYPE(0),
        TYPE_IN_ROOM_LIST_ITEM_TYPE(1),
        TYPE_DESC_ITEM_TYPE(2),
        TYPE_OUT_ROOM_LIST_ITEM_TYPE(3)
    }

    var roomTag = ""
    /**
     * These are the caller's own list objects, stored as given, so index math in onBindViewHolder
     * depends on them not changing size without a notify.
     */
    var mRoomList: ArrayList<RoomBean> = arrayListOf()
    var mOutRoomList: ArrayList<RoomBean> = arrayListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == RoomTagUIItemType.TYPE_IN_ROOM_NAME_ITEM_TYPE.itemType) {
            val binding = RoomTagManagerRoomNameItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return RoomNameItemViewHolder(binding)
        } else if (viewType == RoomTagUIItemType.TYPE_IN_ROOM_LIST_ITEM_TYPE.itemType) {
            val binding = RoomtagManagmentInRoomItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return RoomItemViewHolder(binding)
        } else if (viewType == RoomTagUIItemType.TYPE_DESC_ITEM_TYPE.itemType) {
            val binding = RoomTagManagerMoreRoomDescBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return MoreRoomDescItemViewHolder(binding)
        } else if (viewType == RoomTagUIItemType.TYPE_OUT_ROOM_LIST_ITEM_TYPE.itemType) {
            val binding = RoomTagManagmentOutRoomItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return RoomOutTagItemViewHolder(binding)
        } else {
            // Any unknown viewType falls back to the in-room row layout.
            val binding = RoomtagManagmentInRoomItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return RoomItemViewHolder(binding)
        }
    }

    /**
     * The description row has no branch here, so its layout is shown exactly as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var itemType = getItemViewType(position)
        if (itemType == RoomTagUIItemType.TYPE_IN_ROOM_NAME_ITEM_TYPE.itemType) {
            val tvDesc = (holder as RoomNameItemViewHolder).tvDesc
            tvDesc?.apply {
                text = tvDesc.context.getString(
                    R.string.roomtagsetting_in_room_manager_desc,
                    roomTag
                )
            }
        } else if (itemType == RoomTagUIItemType.TYPE_IN_ROOM_LIST_ITEM_TYPE.itemType) {
            // Position 0 is the header, so in-tag rows start at position 1 and index position
            // minus 1.
            val data = mRoomList.get(position - 1)
            val roomItemViewHolder = holder as RoomItemViewHolder
            onRoomItemViewHolder(roomItemViewHolder, data)
            // Rounds the corners of the in-tag group: a single row is fully rounded, the first row
            // (position 1) is top-rounded, and the last row (position == size) is bottom-rounded.
            // With 3 rooms, positions 1, 2 and 3 get top, plain and bottom backgrounds.
            if (mRoomList.size == 1) {
                holder.itemView.setBackgroundResource(R.drawable.family_bg_all_rounded)
            } else if (position == 1) {
                holder.itemView.setBackgroundResource(R.drawable.family_bg_top_rounded)
            } else if (position == mRoomList.size) {
                holder.itemView.setBackgroundResource(R.drawable.family_bg_bottom_rounded)
            } else {
                holder.itemView
                    .setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6)
            }
        } else if (itemType == RoomTagUIItemType.TYPE_OUT_ROOM_LIST_ITEM_TYPE.itemType) {
            // Skips the header, the in-tag rows and the description row. With 3 in-tag rooms,
            // position 5 gives index 0.
            val index = position - mRoomList.size - 2
            // A negative index binds null, which leaves the row's views as they were.
            val data = if (index >= 0) mOutRoomList.get(index) else null
            val roomOutQuoteItemViewHolder = holder as RoomOutTagItemViewHolder
            onOutRoomItemViewHolder(roomOutQuoteItemViewHolder, data)

            // Uses the same corner rule as the in-tag group, but on the zero-based out-of-tag
            // index.
            if (mOutRoomList.size == 1) {
                holder.itemView.setBackgroundResource(R.drawable.family_bg_all_rounded)
            } else if (index == 0) {
                holder.itemView.setBackgroundResource(R.drawable.family_bg_top_rounded)
            } else if (index == mOutRoomList.size - 1) {
                holder.itemView.setBackgroundResource(R.drawable.family_bg_bottom_rounded)
            } else {
                holder.itemView
                    .setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6)
            }
        }
    }

    private fun onRoomItemViewHolder(roomItemViewHolder: RoomItemViewHolder, roomBean: RoomBean) {
        roomItemViewHolder.apply {
            tvRoom.text = roomBean.roomName
            var devNum = context.getString(
                R.string.homeadv_room_list_item_device_num_des,
                roomBean.devSize
            )
            // The device count line is hidden when the formatted string comes out empty.
            if (TextUtils.isEmpty(devNum)) {
                tvDevNum.visibility = View.GONE
            } else {
                tvDevNum.text = devNum
                tvDevNum.visibility = View.VISIBLE
            }
            // Listeners are set again on every bind, so a recycled holder always reports the room
            // it currently shows.
            imvDelete.setOnClickListener(RoomTagManagementClickListener(this@RoomTagManagementAdapter, roomBean, 0))
            // Returning false leaves the touch event unconsumed after the drag is started on
            // ACTION_DOWN.
            rlTouvh.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    mMenuRecyclerView.startDrag(roomItemViewHolder)
                }
                false
            }
        }
    }

    private fun onOutRoomItemViewHolder(
        roomItemViewHolder: RoomOutTagItemViewHolder, roomBean: RoomBean?
    ) {
        roomBean?.let { bean ->
            roomItemViewHolder.apply {
                tvRoom.text = bean.roomName

                var devNum = context.getString(
                    R.string.homeadv_room_list_item_device_num_des,
                    bean.devSize
                )
                // Uses the tag name alone when the device text is empty, "tag|devices" when both
                // exist, and the device text alone otherwise. For example, tag "A" and devices "2"
                // give "A|2".
                tvRoomTagDesc.text = if (TextUtils.isEmpty(devNum)) bean.tagName
                else if (!TextUtils.isEmpty(bean.tagName)) bean.tagName + "|" + devNum else devNum

                // Hides the line when both parts were empty, or when tagName itself is empty.
                if (TextUtils.isEmpty(tvRoomTagDesc.text)) {
                    tvRoomTagDesc.visibility = View.GONE
                } else {
                    tvRoomTagDesc.visibility = View.VISIBLE
                }

                imvAdd.setOnClickListener(RoomTagManagementClickListener(this@RoomTagManagementAdapter, bean, 1))

            }
        }
    }

    override fun getItemCount(): Int {
        // The 2 extra rows are the header and the description row, so 3 in-tag and 2 out-of-tag
        // rooms give 7 rows.
        return mRoomList.size + mOutRoomList.size + 2
    }

    /**
     * Walks the sections in order. With 3 in-tag rooms, position 0 is the header, 1 to 3 are
     * in-tag rooms, 4 is the description row (4-1-3 = 0 < 1), and 5 onward are out-of-tag rooms.
     */
    override fun getItemViewType(position: Int): Int {
        var sperator = 1
        var changePosition = position

        if (changePosition == 0) return RoomTagUIItemType.TYPE_IN_ROOM_NAME_ITEM_TYPE.itemType
        changePosition -= sperator

        if (changePosition < mRoomList.size) return RoomTagUIItemType.TYPE_IN_ROOM_LIST_ITEM_TYPE.itemType
        changePosition -= mRoomList.size

        if (changePosition < sperator) return RoomTagUIItemType.TYPE_DESC_ITEM_TYPE.itemType

        return RoomTagUIItemType.TYPE_OUT_ROOM_LIST_ITEM_TYPE.itemType
    }

    /**
     * Only tells RecyclerView that a row moved; mRoomList and mOutRoomList are not reordered here.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Replaces both lists and the tag name shown in the header, then rebinds every row.
     */
    fun notifyDataChange(
        inRoom: ArrayList<RoomBean>, outRoom: ArrayList<RoomBean>, name: String
    ) {
        mRoomList = inRoom
        mOutRoomList = outRoom
        roomTag = name
        notifyDataSetChanged()
    }

    /**
     * Same as the overload above, but keeps the current roomTag for the header.
     */
    fun notifyDataChange(inRoom: ArrayList<RoomBean>, outRoom: ArrayList<RoomBean>) {
        mRoomList = inRoom
        mOutRoomList = outRoom
        notifyDataSetChanged()
    }

    class RoomNameItemViewHolder(itemView: RoomTagManagerRoomNameItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val tvDesc = itemView.tvDesc
    }

    class RoomItemViewHolder(itemView: RoomtagManagmentInRoomItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val imvDelete = itemView.imvremove
        val rlTouvh = itemView.rlTouch
        val tvRoom = itemView.tvRoom
        val tvDevNum = itemView.tvDevNum
    }

    companion object {
        /** A tagged room's button takes it out of the tag. */
        @JvmStatic
        fun onRoomClick(adapter: RoomTagManagementAdapter, room: RoomBean, view: View) = adapter.itemClick.onDeleteRoom(room)

        /** Another room's button puts it in the tag. */
        @JvmStatic
        fun onRoomActionClick(adapter: RoomTagManagementAdapter, room: RoomBean, view: View) = adapter.itemClick.onAddRoomInTag(room)
    }

    class MoreRoomDescItemViewHolder(itemView: RoomTagManagerMoreRoomDescBinding) :
        RecyclerView.ViewHolder(itemView.root) {
    }

    class RoomOutTagItemViewHolder(itemView: RoomTagManagmentOutRoomItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val imvAdd = itemView.imvAdd
        val tvRoom = itemView.tvRoom
        /**
         * The out-of-tag description is written into the layout's tvDevNum view.
         */
        val tvRoomTagDesc = itemView.tvDevNum
    }
}
