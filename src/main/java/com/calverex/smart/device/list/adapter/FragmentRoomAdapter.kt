/*
 * Pages a home's rooms in a RecyclerView, where each item is a DevicesFragment view that shows one
 * room's devices. update feeds in rooms and devices: rooms go to a DiffDelegator, whose changes
 * are reported to the device list service, and devices are kept in deviceData. currentPage, set by
 * onPageSelected, picks the selected room. Only that room's attached page is given deviceData, the
 * shared style manager and snapObserver through select. The adapter also serves its pages as
 * title, style and listener holder, and forwards scroll2Top to the injected scroller.
 */
package com.calverex.smart.device.list.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.DiffDelegator
import com.calverex.smart.device.list.IScroller
import com.calverex.smart.device.list.OnDataChangedListener
import com.calverex.smart.device.list.Switcher
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.DeviceInfoHolder
import com.calverex.smart.device.list.api.ui.IDeviceListStyleProvider
import com.calverex.smart.device.list.api.ui.IDeviceStyleManager
import com.calverex.smart.device.list.api.ui.ListenersHolder
import com.calverex.smart.device.list.widget.DevicesFragment
import com.calverex.smart.statapi.StatService
import com.calverex.smart.widget.IPageTitleHolder

internal class FragmentRoomAdapter(
    private val fragment: Fragment,
    private val styleProvider: IDeviceListStyleProvider,
    private val listenersHolder: ListenersHolder,
    private val onScrollListener: RecyclerView.OnScrollListener,
    private val scroller: IScroller
) : RecyclerView.Adapter<FragmentViewHolder>(),
    IPageTitleHolder,
    DeviceInfoHolder,
    RoomAttachedListener,
    IScroller {
    /**
     * Index of the selected page in the differ's room list; getCurrentRoom reads it and only
     * onPageSelected changes it.
     */
    private var currentPage: Int = 0
    /**
     * Relation id of the home being shown. It starts at 0 and update replaces it when a different
     * relation id arrives, after the old pages are cleared.
     */
    private var mCurrentHomeId: Long = 0L

    /**
     * Created on first use; onAttachedToRecyclerView prepares it, and every select call receives
     * this same instance.
     */
    private val snapObserver: SnapObserver by lazy {
        SnapObserver(fragment, this)
    }

    private val deviceListService by lazy {
        serviceOf<AbsDeviceListService>()
    }

    private var recyclerView: RecyclerView? = null

    /**
     * Searches only the RecyclerView's attached children. It returns null for a null room, for a
     * detached adapter, or when that room's page is not currently laid out.
     */
    private fun getCurrentFragment(currentRoom: IRoomUIBean? = getCurrentRoom()): DevicesFragment? {
        if (currentRoom == null) {
            return null
        }
        val recyclerView = this.recyclerView ?: return null
        for (i in 0 until recyclerView.childCount) {
            val view = recyclerView.getChildAt(i)
            if (view is DevicesFragment) {
                if (view.isSameRoom(currentRoom)) {
                    return view
                }
            }
        }
        return null
    }

    /**
     * Devices of the whole home as last passed to update; the same list is handed to whichever
     * page is selected.
     */
    private val deviceData = ArrayList<HomeItemUIBean>()

    private val manager by lazy {
        DeviceListStyleManager(styleProvider)
    }

    /**
     * Style manager returned by getStyleManager; it wraps manager together with this adapter.
     */
    private val proxyManager by lazy {
        StyleManagerDelegate2(this, manager)
    }

    private val differ by lazy {
        // Rooms are held by this delegator, and each data change reports the new room list to
        // AbsDeviceListService.onRoomListChanged.
        DiffDelegator(this@FragmentRoomAdapter, object : OnDataChangedListener<IRoomUIBean> {
            override fun onDataChanged(list: List<IRoomUIBean>) {
                logDevList("RoomAdapter => dispatch room changed")
                serviceOf<AbsDeviceListService>()?.onRoomListChanged(list)
            }
        })
    }

    private fun toNames(list: List<IRoomUIBean>): String {
        val sb = StringBuilder()
        for (room in list) {
            sb.append(room.name)
            sb.append(',')
        }
        return sb.toString()
    }

    /**
     * Refreshes the selected room's page only if it is attached; when changeStyle is true, the
     * style is switched first.
     */
    private fun updateSelectedPage(changeStyle: Boolean = false) {
        val currentRoom = getCurrentRoom()
        logDevList(
            "RoomAdapter => updateSelectedPage, selected room: ${currentRoom?.id} == ${currentRoom?.name}"
        )
        getCurrentFragment(currentRoom)?.let { updateSelectedPage(it, currentRoom, changeStyle) }
    }

    //当列表方式修改时进行调用
    fun change() {
        logDevList("RoomAdapter => change")
        updateSelectedPage(true)
    }

    /**
     * Empties the room list and device data, then asks every attached page to clear its own
     * content.
     */
    fun clearDeviceFragment() {
        differ.setData(ArrayList())
        deviceData.clear()
        //让子界面的adapter单独执行清
        with(recyclerView){
            this?.let {
                for (i in 0 until it.childCount){
                    val view = it.getChildAt(i)
                    if (view is DevicesFragment){
                        view.clearData()
                    }
                }
            }
        }
    }

    override fun getCurrentRoom() = differ.getItem(currentPage)

    override fun getItemCount(): Int = differ.getItemCount()

    /**
     * Returns the room id when the position has a room, and otherwise the position itself:
     * position 3 with no item gives 3.
     */
    override fun getItemId(position: Int): Long {
        return differ.getItem(position)?.id ?: position.toLong()
    }

    override fun getListenerHolder(): ListenersHolder {
        return listenersHolder
    }

    override fun getPageTitle(position: Int): String = differ.getItem(position)?.name ?: ""

    fun getSelectedPage(): DevicesFragment? {
        return getCurrentFragment(getCurrentRoom())
    }

    override fun getStyleManager(): IDeviceStyleManager {
        return proxyManager
    }

    fun isGridStyle(): Boolean {
        return getCurrentFragment()?.isGridStyle() ?: false
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        snapObserver.prepare()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    fun onPageSelected(page: Int) {
        logDevList("RoomAdapter => onPageSelected:$page")
        // The statistics event with the home id is sent only when the selection moves to another
        // page; the refresh below runs either way.
        if(this@FragmentRoomAdapter.currentPage != page){
            var parm: MutableMap<String, String?> = HashMap()
            parm.put("homeId", mCurrentHomeId.toString())
            serviceOf<StatService>()?.event("thing_9hndjjfjzrhedmuf4galojvjkvjag7mr",parm)
        }
        this@FragmentRoomAdapter.currentPage = page
        updateSelectedPage(false)
    }

    /**
     * Only the selected room triggers a refresh, so its page still gets its devices when it
     * attaches after the selection was made.
     */
    override fun onRoomAttached(room: IRoomUIBean) {
        if (room.isSame(getCurrentRoom())) {
            logDevList("RoomAdapter => ${room.name} attached, update page")
            updateSelectedPage(changeStyle = false)
        }
    }

    override fun scroll2Top(shouldCheck: Boolean) {
        scroller.scroll2Top(shouldCheck)
    }

    fun scrollToTop() {
        getCurrentFragment()?.scroll2Top()
    }

    /**
     * Switches to the first room with this id; nothing happens if no room matches or no switcher
     * is set.
     */
    override fun switchToRoom(roomId: Long) {
        for (i in 0 until differ.getItemCount()) {
            if (differ.getItem(i)?.id == roomId) {
                switcher?.switchTo(i)
                return
            }
        }
    }

    var switcher: Switcher? = null

    fun update(rooms: List<IRoomUIBean>, devices: List<HomeItemUIBean>) {
        logDevList("RoomAdapter => start update, device count:${devices.size}, rooms:${toNames(rooms)}")
        // Falls back to 0 when the service or its config is missing.
        val relationId = deviceListService?.deviceListConfig?.relationManager?.relationId() ?: 0L
        // Rejects rooms from another home by comparing the first room's relationId with the
        // current id as a string, so 12 against "12" passes. An empty room list always passes.
        if (rooms.isNotEmpty() && rooms[0].relationId != relationId.toString()){
            logDevList("RoomAdapter => list update illegal  :no in current home")
            return
        }

        deviceData.clear()
        // On a home change, the room list and all attached pages are emptied before the new home's
        // devices are stored.
        if (relationId != mCurrentHomeId){
            differ.setData(ArrayList())
            clearDeviceFragment()
            mCurrentHomeId = relationId
        }
        deviceData.addAll(devices)
        // The selected page is refreshed before the room list is replaced, so it is looked up
        // among the rooms held so far at currentPage.
        updateSelectedPage(changeStyle = false)
        differ.setData(ArrayList(rooms))
    }

    /**
     * Every bound page gets its room, and the selected room's page is also filled with devices and
     * style right away.
     */
    override fun onBindViewHolder(holder: FragmentViewHolder, position: Int) {
        val selectedRoom = getCurrentRoom()
        val room = differ.getItem(position)!!
        val view = holder.itemView as DevicesFragment
        view.setRoom(room)
        if (room.isSame(selectedRoom)) {
            updateSelectedPage(view, selectedRoom)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FragmentViewHolder {
        // Each page fills the whole RecyclerView in both directions.
        val view =
            DevicesFragment(fragment.requireContext(), this, onScrollListener).apply {
                layoutParams =
                    RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        return FragmentViewHolder(view)
    }


    private fun updateSelectedPage(
        view: DevicesFragment,
        currentRoom: IRoomUIBean?,
        changeStyle: Boolean = false
    ) {
        // The style switch uses the page's current provider and runs before select, so select
        // draws the page in the new style.
        if (changeStyle) {
            manager.change(view.currentProvider!!)
        }
        logDevList(
            "RoomAdapter => room:${currentRoom?.name} updated in home：${currentRoom?.relationId}"
        )
        // Passes the whole home's deviceData, not a per-room subset, along with the shared manager
        // and snapObserver.
        view.select(currentRoom!!, manager, deviceData, snapObserver)
    }
}
