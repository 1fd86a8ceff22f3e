/*
 * A one-shot dialog that lists the current family's rooms and reports which ones the user picked.
 * Each show() overload builds a fresh fragment and sets its callback, plus any preset rooms,
 * before showing it. onCreateDialog builds a title and a list, then starts loadRooms. The home
 * detail fills rooms on the UI thread, and the list is drawn from rooms and the checked set
 * together. Tapping a row edits checked. OK runs confirm, which reads checked against the loaded
 * rooms.
 */
package com.calverex.smart.family.roomwithtag.fragement

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.api.RoomCheckCallback
import com.calverex.smart.family.api.RoomSelectCallback
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.DevRoomChooseItemBinding
import com.calverex.smart.family.main.view.databinding.DevRoomChooseTitleItemBinding
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback

/**
 * The room picker of the current family: its rooms, checked ones ticked. It picks several rooms
 * (RoomCheckCallback) or one (RoomSelectCallback, which may have to be chosen); OK tells the
 * callback.
 */
class DevChooseRoomFragment : DialogFragment() {
    private var checkCallback: RoomCheckCallback? = null
    private var selectCallback: RoomSelectCallback? = null
    private var mustChoose = false
    /**
     * Holds room ids in the order they were added, so firstOrNull in confirm gives the earliest
     * one. In single mode it holds at most the one tapped room, but a preset id may already sit
     * there before any tap.
     */
    private val checked = LinkedHashSet<Long>()
    private val rooms = ArrayList<RoomBean>()

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(DevRoomChooseItemBinding.inflate(layoutInflater, parent, false).root) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val room = rooms[position]
            val row = DevRoomChooseItemBinding.bind(holder.itemView)
            row.tvRoomName.text = room.name
            row.checkBox.isChecked = room.roomId in checked
            holder.itemView.setOnClickListener {
                // Single mode: a tap replaces whatever was picked, so only the tapped room stays
                // checked.
                if (selectCallback != null) {
                    checked.clear()
                    checked.add(room.roomId)
                } else if (!checked.remove(room.roomId)) {
                    checked.add(room.roomId)
                }
                // The whole list is redrawn, because a single-mode tap can untick another row as
                // well.
                notifyDataSetChanged()
            }
        }

        override fun getItemCount() = rooms.size
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val title = DevRoomChooseTitleItemBinding.inflate(layoutInflater, content, false)
        title.tvTitle.setText(R.string.family_room_choose)
        content.addView(title.root)
        content.addView(RecyclerView(context).apply {
            id = R.id.rv_room_choose
            layoutManager = LinearLayoutManager(context)
            adapter = this@DevChooseRoomFragment.adapter
        })
        loadRooms()
        return AlertDialog.Builder(context)
            .setView(content)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ -> confirm() }
            .create()
    }

    private fun loadRooms() {
        // With no family service or no current home, nothing is loaded and the dialog shows an
        // empty list.
        val homeId = serviceOf(AbsFamilyService::class)?.currentHomeId ?: return
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(home: HomeBean) {
                // rooms and the adapter are changed only on the UI thread. If the fragment is no
                // longer attached to an activity, the result is dropped.
                activity?.runOnUiThread {
                    rooms.clear()
                    rooms.addAll(home.rooms)
                    adapter.notifyDataSetChanged()
                }
            }

            // A failed load leaves the list empty. In multi mode OK then reports an empty list,
            // because only loaded rooms can match.
            override fun onError(errorCode: String?, errorMsg: String?) {
            }
        })
    }

    private fun confirm() {
        // The result follows the loaded rooms' order, not the order of the taps, and it drops
        // checked ids that are not among them. For example, rooms 5, 7, 9 with checked {9, 5} give
        // [5, 9].
        checkCallback?.onRoomsChecked(rooms.map { it.roomId }.filter { it in checked })
        selectCallback?.let { callback ->
            // A room that has to be chosen is not answered without one.
            if (checked.isNotEmpty() || !mustChoose) callback.onRoomSelected(checked.firstOrNull() ?: 0L)
        }
    }

    /**
     * Both overloads share one tag, so the two modes are shown under the same name in the fragment
     * manager.
     */
    companion object {
        private const val TAG = "DevChooseRoomFragment"

        @JvmStatic
        fun show(activity: FragmentActivity, defaultRoomIds: List<Long>?, callback: RoomCheckCallback) {
            DevChooseRoomFragment().apply {
                checkCallback = callback
                defaultRoomIds?.let { checked.addAll(it) }
            }.show(activity.supportFragmentManager, TAG)
        }

        @JvmStatic
        fun show(activity: FragmentActivity, mustChoose: Boolean?, defaultRoomId: Long?, callback: RoomSelectCallback) {
            DevChooseRoomFragment().apply {
                selectCallback = callback
                // A null mustChoose counts as not required. In that case, OK with no room picked
                // reports room id 0.
                this.mustChoose = mustChoose == true
                defaultRoomId?.let { checked.add(it) }
            }.show(activity.supportFragmentManager, TAG)
        }
    }
}
