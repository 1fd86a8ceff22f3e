/*
 * Shows the files of one camera album in a four-column grid and lets the user switch between
 * browsing and multi-select deletion. The presenter loads files and thumbnails and reports back
 * through the view callbacks (updateData, updateItem, updateViewState, deleting and
 * deleteSuc/deleteFailed). The activity owns the adapter, the toolbar and the status texts. In
 * browse mode, tapping an item hands the whole list to ShareBeanListUtil and opens the detail
 * screen for a result; a 100/100 result reloads the files. Thumbnails are requested only for the
 * visible range: after scrolling stops, on resume, and after each data update.
 */
package com.calverex.smart.ipc.localphotovideo.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.media3.common.LogTextAndListBuilders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.uiview.utils.ThemeUtils
import com.calverex.smart.camera.uiview.utils.ViewUtils
import com.calverex.smart.camera.uiview.view.CloudProgressView
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.localphotovideo.adapter.LocalAlbumAdapter
import com.calverex.smart.ipc.localphotovideo.bean.IMediaBean
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.calverex.smart.ipc.localphotovideo.presenter.LocalAlbumPresenter
import com.calverex.smart.ipc.localphotovideo.utils.ShareBeanListUtil
import com.calverex.smart.ipc.localphotovideo.view.ILocalAlbumView
import com.calverex.smart.ipc.localphotovideo.view.ViewState
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.panel.api.dialog.IDialog
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.stencil.utils.ActivityUtils
import androidx.core.content.ContextCompat as ColorCompat

@ThingPageRoute(path = "ipc_device_album_panel")
class LocalAlbumActivity : BaseCameraActivity(), ILocalAlbumView {

    private lateinit var tvStatus: TextView
    private lateinit var tvRetry: TextView
    private lateinit var tvCancel: TextView
    /**
     * Stays empty until onCreate reads the "album_name" extra. The lazy presenter captures it on
     * first use, so that first use must come after onCreate has set it.
     */
    private var albumName: String = ""

    // 101: browsing, 100: selecting, 102: every item selected
    private var status: Int = 101
    private lateinit var rvAlbumList: RecyclerView
    private lateinit var rlDelete: RelativeLayout
    private lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Set only by initMenu, which runs once the first non-empty data arrives. Every path into
     * setViewStatus needs items to exist, so this is set by then.
     */
    private lateinit var itemSelect: MenuItem

    /**
     * Created on demand by showProgress and destroyed and cleared by dismissProgress, so each
     * delete run gets a fresh view.
     */
    private var mProgressView: CloudProgressView? = null
    private var content: Activity? = null
    private lateinit var mAdapter: LocalAlbumAdapter

    /**
     * Built on first access with this activity as both context and view, plus the device id and
     * album name as they are at that moment. Later changes to those fields do not reach the
     * presenter.
     */
    private val mPresenter: LocalAlbumPresenter by lazy {
        LocalAlbumPresenter(this, this, mDevId, albumName)
    }

    /**
     * Destroys the progress view and then clears the reference, so the next showProgress call
     * builds a new one.
     */
    private fun dismissProgress() {
        mProgressView?.takeIf { it != null }?.run {
            this.onDestroy()
            mProgressView = null
        }
    }


    /**
     * The isInitialized guard inflates the menu only once, even though updateData calls this after
     * every non-empty load. The click handler ignores taps until the adapter exists and does
     * nothing for an empty list. Otherwise the adapter's transformStatus picks the next status. It
     * always returns true.
     */
    private fun initMenu() {
        if (!this::itemSelect.isInitialized) {
            setMenu(com.calverex.smart.album.R.menu.camera_localvideo_menu_toolbar) {
                if (!this::mAdapter.isInitialized) {
                    return@setMenu true
                }
                if (mAdapter.itemCount > 0) {
                    setViewStatus(mAdapter.transformStatus())
                }
                true
            }
            // Looked up after setMenu because the item exists only once the menu has been
            // inflated.
            itemSelect = mToolBar.menu.findItem(R.id.action_choice)
        }
    }

    private fun initRecyclerView() {
        rvAlbumList = findViewById(R.id.album_list)
        val mDevId = this.mDevId
        mAdapter = LocalAlbumAdapter(
            this, mDevId,
            object : LocalAlbumAdapter.OnItemClickListener {
                // In the selection modes a click only updates the select-all state. If every item
                // is now checked, the status becomes 102 and the menu offers deselect. If the
                // status was 102 and not all items are checked, it drops back to 100. From 100
                // with a partial selection nothing changes here.
                override fun onClick(v: View) {
                    if (status != 101) {
                        if (mAdapter.checkSelectAll()) {
                            mAdapter.setStatus(102)
                            status = 102
                            itemSelect.title = getString(R.string.thing_ez_deselect)
                        } else {
                            if (status == 102) {
                                mAdapter.setStatus(100)
                                status = 100
                                itemSelect.title = getString(R.string.thing_ez_select_all)
                            }
                        }
                    } else {
                        // In browse mode the view tag holds the bean. The full list travels
                        // through ShareBeanListUtil rather than the intent, so only its index and
                        // a few flags go in as extras. Request code 100 is the one
                        // onActivityResult checks.
                        val bean = v.tag as LocalAlbumBean
                        val list = mAdapter.getAllMediaBean()
                        val intent = Intent(this@LocalAlbumActivity, LocalAlbumContentActivity::class.java)
                        ShareBeanListUtil.setData(list)
                        intent.putExtra("position", list.indexOf(bean))
                        intent.putExtra("extra_camera_uuid", mDevId)
                        intent.putExtra("album_name", albumName)
                        intent.putExtra(
                            "album_support_stream_downloading",
                            mPresenter.isSupportStreamDownloading
                        )
                        ActivityUtils.startActivityForResult(
                            this@LocalAlbumActivity,
                            intent,
                            100,
                            0,
                            false
                        )
                    }
                }

                // Only a long press in browse mode enters selection, picking the status through
                // the adapter and showing the delete bar. The listener returns false in every
                // case.
                override fun onLongClick(v: View) = false.also {
                    if (status == 101) {
                        setViewStatus(mAdapter.transformStatus())
                        ViewUtils.setViewVisible(rlDelete)
                    }
                }
            }
        )

        // Rows are four spans wide. View type 0 takes all four spans, and every other item takes
        // one. For example, a type 0 entry at position 0 fills a row alone, and the next four
        // items share the following row.
        gridLayoutManager = GridLayoutManager(this, 4)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (mAdapter.getItemViewType(position) == 0) 4 else 1
        }

        rvAlbumList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only the last adapter position gets a 50dp bottom offset, leaving space under
                // the final row. All other items get zero offsets.
                parent.getChildAdapterPosition(view).let { position ->
                    parent.adapter?.run {
                        if (position == itemCount - 1) {
                            outRect.bottom = this@LocalAlbumActivity.resources.getDimension(
                                    com.calverex.dimencompat.R.dimen.thing_dp_50).toInt()
                        } else {
                            outRect.set(0, 0, 0, 0)
                        }
                    }
                }
            }
        })
        rvAlbumList.run {
            layoutManager = gridLayoutManager
            adapter = mAdapter
            // Thumbnails are requested only when scrolling settles, so rows flung past are never
            // requested.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        updateVisibleItem()
                    }
                }
            })
        }
    }

    /**
     * Does nothing before the adapter exists. Otherwise it clears the adapter's selection and
     * returns to browse mode.
     */
    private fun onToolbarCancelClick(view: View?) {
        if (this::mAdapter.isInitialized) {
            mAdapter.cancel()
            setViewStatus(101)
        }
    }

    private fun initView() {
        initRecyclerView()
        tvStatus = findViewById(R.id.camera_local_photo_status_tv)
        tvRetry = findViewById(R.id.camera_local_retry_tv)
        rlDelete = findViewById(R.id.delete_files)
        rlDelete.setOnClickListener(this::onDeleteFilesClick)
    }

    /**
     * The confirm dialog appears only when the presenter reports selected files. Its result goes
     * to onDeleteDialogClick.
     */
    private fun onDeleteFilesClick(view: View?) {
        if (mPresenter.hasSelectFiles()) {
            val dialog: IDialog? = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
                this,
                getString(R.string.ipc_album_delete_hint),
                "",
                getString(R.string.thing_delete),
                getString(R.string.thing_cancel),
                ColorCompat.getColor(this, com.calverex.smart.base.R.color.orange_58),
                ColorCompat.getColor(this,
                    com.calverex.smart.uispecs.R.color.uispecs_text_color_title_second),
                true, false
            ) { builder, clickType -> onDeleteDialogClick(builder, clickType) }
            dialog?.show()
        }
    }

    /**
     * Returns true for either button. On confirm, the presenter deletes the files and reports
     * progress through deleting/deleteSuc; the adapter selection is cleared and the screen returns
     * to browse mode.
     */
    private fun onDeleteDialogClick(builder: DialogBuilder<*>?, click: DialogBuilder.CLICK?) =
        true.also {
            if (click === DialogBuilder.CLICK.TYPE_CONFIRM) {
                mPresenter.deleteFiles()
                mAdapter.cancel()
                setViewStatus(101)
            }
        }

    /**
     * Branches on the current status before the target. Whenever the screen is browsing, the first
     * branch runs for any target: it shows the delete bar and cancel text, removes the back arrow,
     * sets the select-all title and clears the selection. For example, calling this with 102 while
     * browsing sets the title to select-all. Only from a selection mode does 101 restore the back
     * icon and the select-more title.
     */
    private fun setViewStatus(to: Int) {
        when {
            status == 101 -> {
                ViewUtils.setViewVisible(rlDelete)
                ViewUtils.setViewVisible(tvCancel)
                mToolBar.navigationIcon = null
                mToolBar.setNavigationOnClickListener(null)
                itemSelect.title = getString(R.string.thing_ez_select_all)
                mAdapter.selectNone()
            }
            to == 101 -> {
                ViewUtils.setViewGone(rlDelete)
                ViewUtils.setViewGone(tvCancel)
                @DrawableRes val backImageResource: Int =
                    ThemeUtils.getTypedValueByAttribute(this,
                        R.attr.camera_tool_backimage).resourceId
                setDisplayHomeAsUpEnabled(backImageResource, null)
                mAdapter.selectNone()
                itemSelect.title = getString(R.string.select_more)
            }
            to == 102 -> {
                itemSelect.title = getString(R.string.thing_ez_deselect)
            }
            else -> {
                itemSelect.title = getString(R.string.thing_ez_select_all)
            }
        }

        // The status is written last, so the branches above always compare against the previous
        // value.
        status = to
    }

    /**
     * Reuses a single progress view. Cancel is hidden and the bar is set to 100 with the given
     * message before it is shown.
     */
    private fun showProgress(message: String) {
        if (null == mProgressView) {
            mProgressView = CloudProgressView(this)
        }
        mProgressView?.run {
            isShowCancel(false)
            setProgressWithAnimation(100, message)
            showDialog()
        }
    }

    /**
     * Shows the dialog immediately and returns it, or null if none was built.
     */
    private fun showReconnectDialog() = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
        this,
        getString(R.string.ipc_errmsg_stream_connectfail),
        "",
        getString(R.string.retry),
        getString(R.string.thing_cancel),
        true,
        false
    ) { builder, btnType -> onReconnectDialogClick(builder, btnType) }
        .also { it?.show() }

    /**
     * Returns true for either button. Only confirm asks the presenter to reconnect.
     */
    private fun onReconnectDialogClick(builder: DialogBuilder<*>?, click: DialogBuilder.CLICK?) =
        true.also {
            if (DialogBuilder.CLICK.TYPE_CONFIRM == click) {
                mPresenter.reconnect()
            }
        }

    /**
     * Posted from updateData so that it runs after the RecyclerView has applied the new data and
     * the layout positions are current.
     */
    private fun refreshVisibleItems() {
        updateVisibleItem()
    }

    private fun onRetryClick(view: View) {
        mPresenter.getAllFiles()
    }

    /**
     * The grid reports -1 when nothing is laid out, so an empty or unmeasured list requests no
     * thumbnails. Exceptions from the presenter are logged and swallowed, so a failing thumbnail
     * request does not crash scrolling or resume.
     */
    private fun updateVisibleItem() {
        val firstVisible: Int = gridLayoutManager.findFirstVisibleItemPosition()
        val lastVisible: Int = gridLayoutManager.findLastVisibleItemPosition()

        if (firstVisible < 0 || lastVisible < 0) return

        try {
            mPresenter.showThumbnails(firstVisible, lastVisible)
        } catch (e: Exception) {
            L.e(TAG, "err: $e")
        }
    }

    /**
     * Both delete outcomes only close the progress view; reloading the list is left to the
     * presenter's callbacks.
     */
    override fun deleteFailed() {
        dismissProgress()
    }

    override fun deleteSuc() {
        dismissProgress()
    }

    override fun deleting() {
        showProgress(getString(R.string.ipc_cloud_delete))
    }

    override fun getPageName(): String {
        return getString(R.string.ipc_photo_album_title)
    }

    override fun hideLoading() {
        CameraDialogUtil.getInstance().hideLoadingDialog()
    }

    /**
     * Uses the "ipc_album_nav_title" extra as the title when present and non-empty, otherwise the
     * default album title. The cancel text is created here but hidden until selection mode shows
     * it, and setViewStatus needs it to be set.
     */
    override fun initToolbar() {
        super.initToolbar()
        @DrawableRes val backImageResource: Int =
            ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage).resourceId
        setDisplayHomeAsUpEnabled(backImageResource, null)
        var title: String = getString(R.string.ipc_photo_album_title)
        if (null != intent) {
            intent.getStringExtra("ipc_album_nav_title")
                ?.takeUnless(String::isEmpty)
                ?.let { title = it }
        }
        setTitle(title)
        tvCancel = setDisplayHomeAsCancel(this::onToolbarCancelClick)
        ViewUtils.setViewGone(tvCancel)
    }

    @Deprecated("Deprecated in Java")
    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only request 100 returning result 100 reloads the file list. Other results leave the
        // grid unchanged.
        if (requestCode == 100
            && resultCode == 100
        ) {
            mPresenter.getAllFiles()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_local_album)
        content = this
        // An unknown device ends the activity before any views are bound.
        if (ThingIPCSdk.getHomeProxy()
                .dataInstance
                .getDeviceBean(mDevId) == null) {
            L.e("LocalCameraAlbumActivity", "deviceBean is null")
            finish()
            return
        }
        // Must be read before anything touches mPresenter, because the lazy presenter captures
        // albumName when it is built.
        intent?.getStringExtra("album_name")?.let {
            this.albumName = it
            LogTextAndListBuilders.logAppended(StringBuilder("albumName: "), albumName, "LocalCameraAlbumActivity")
        }
        // initView runs before initToolbar, so the list and delete bar exist before the toolbar is
        // set up.
        initView()
        initToolbar()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing the presenter comes after the base class teardown.
        mPresenter.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mPresenter.pause()
    }

    override fun onResume() {
        super.onResume()
        // The presenter rechecks its state first. Thumbnails are then refreshed only while the
        // grid is showing, not behind a status message.
        mPresenter.checkState()
        if (rvAlbumList.visibility == View.VISIBLE) {
            updateVisibleItem()
        }
    }

    override fun showLoading() {
        CameraDialogUtil.getInstance().showLoadingDialog(this, "", true)
    }

    /**
     * The select menu is added only once some data exists, so an empty album never shows it. The
     * adapter is always updated, even with an empty list.
     */
    override fun updateData(mediaBeans: List<IMediaBean>) {
        if (mediaBeans.isNotEmpty()) {
            initMenu()
        }
        mAdapter.updateFiles(mediaBeans)
        rvAlbumList.post(this::refreshVisibleItems)
    }

    /**
     * Refreshes the single row at the index the presenter reports, without rebinding the rest of
     * the grid.
     */
    override fun updateItem(index: Int) {
        mAdapter.notifyItemChanged(index)
    }

    override fun updateViewState(state: ViewState) {
        when (state) {
            ViewState.ERROR -> {
                // A load error replaces the grid only when it holds no items. Already loaded files
                // stay visible, and retry reloads all files.
                if (mAdapter.itemCount == 0) {
                    ViewUtils.setViewGone(rvAlbumList)
                    ViewUtils.setViewVisible(tvStatus)
                    ViewUtils.setViewVisible(tvRetry)
                    tvStatus.text = getString(R.string.thing_load_error)
                    tvRetry.text = getString(R.string.ipc_panel_monitor_retry)
                    tvRetry.setOnClickListener(this::onRetryClick)
                }
            }
            ViewState.NO_SD_CARD -> {
                ViewUtils.setViewGone(rvAlbumList)
                ViewUtils.setViewVisible(tvStatus)
                ViewUtils.setViewGone(tvRetry)
                tvStatus.text = getString(R.string.pps_no_sdcard)
            }
            ViewState.DEVICE_OFFLINE -> {
                ViewUtils.setViewGone(rvAlbumList)
                ViewUtils.setViewVisible(tvStatus)
                ViewUtils.setViewGone(tvRetry)
                tvStatus.text = getString(R.string.equipment_offline)
            }
            ViewState.EMPTY -> {
                ViewUtils.setViewGone(rvAlbumList)
                ViewUtils.setViewVisible(tvStatus)
                ViewUtils.setViewGone(tvRetry)
                tvStatus.text = getString(R.string.thing_no_data)
            }
            ViewState.NORMAL -> {
                ViewUtils.setViewGone(tvStatus)
                ViewUtils.setViewVisible(rvAlbumList)
                ViewUtils.setViewGone(tvRetry)
            }
            ViewState.SD_CARD_ERROR -> {
                ViewUtils.setViewGone(rvAlbumList)
                ViewUtils.setViewVisible(tvStatus)
                ViewUtils.setViewGone(tvRetry)
                tvStatus.text = getString(R.string.ipc_sdcard_state_abnormal_tip)
            }
            // Connection failure hides the grid and opens the reconnect dialog. The retry text's
            // visibility is left as it was.
            ViewState.CONNECT_ERROR -> {
                ViewUtils.setViewGone(rvAlbumList)
                ViewUtils.setViewVisible(tvStatus)
                tvStatus.text = getString(R.string.ipc_errmsg_stream_connectfail)
                showReconnectDialog()
            }
            else -> {}
        }
    }

    companion object {
        private const val TAG = "LocalCameraAlbumActivity"
    }
}
