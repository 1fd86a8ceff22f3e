/*
 * Shows locally stored media in a four-column grid, opens a tapped item in AlbumContentActivity,
 * and offers a multi-select mode for deleting the chosen files after a confirmation dialog.
 * onCreate applies the theme, inflates the layout, reads the intent extras, builds the views and
 * toolbar, then creates the AlbumPresenter and initializes the media player SDK. The first
 * onResume checks storage permissions and asks the presenter to query media, and the list arrives
 * through updateData. The status field and the adapter's own status together drive the select-all
 * label, the cancel button and the delete bar through setViewStatus.
 */
package com.calverex.smart.album.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.calverex.smart.album.R
import com.calverex.smart.album.adapter.AlbumAdapter
import com.calverex.smart.album.bean.IMediaBean
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.contract.AlbumContract
import com.calverex.smart.album.extend.getTypedValueByAttribute
import com.calverex.smart.album.extend.gone
import com.calverex.smart.album.extend.visible
import com.calverex.smart.album.presenter.AlbumPresenter
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.mediaplayer.ThingMediaPlayerManager
import com.calverex.smart.mediaplayer.ThingMediaPlayerSDK
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.calverex.smart.uispecs.component.dialog.TitleManager
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils

/**
 * media file album
 */
open class AlbumActivity : BaseActivity(), AlbumContract.View {

    // 101: browsing, 100: selecting, 102: all selected
    var status = 101
    /**
     * The lateinit views are assigned in initRecyclerView and initView, so they must not be
     * touched before initView runs in onCreate.
     */
    lateinit var albumListRv: RecyclerView
    lateinit var albumEmpty: TextView
    lateinit var deleteFilesRl: RelativeLayout
    lateinit var albumSelectTv: TextView
    var mExtraAlbumNames: Array<String>? = null
    var mExtraAbsolutePaths: Array<String>? = null
    var mExtraSupportDownload = false
    var mPresenter: AlbumContract.Presenter? = null
    /**
     * Limits the automatic media query to the first onResume; later refreshes come from
     * onActivityResult or the permission callback.
     */
    private var isFirst = true
    var mAlbumAdapter: AlbumAdapter? = null


    /**
     * Assigned in initToolbar and hidden there; it only becomes visible while selecting.
     */
    lateinit var tvCancel: TextView

    private fun initThingMediaPlayerSDK() {
        ThingMediaPlayerManager.init(applicationContext)
        ThingMediaPlayerSDK.initialize()
    }


    /**
     * Open so a subclass can supply its own adapter; the listener reads and updates the shared
     * status and keeps it matched with the adapter's status.
     */
    open fun getAdapter(): AlbumAdapter {

        return AlbumAdapter(this, object : AlbumAdapter.OnItemClickListener {
            override fun onClick(view: View) {
                // In selection mode a click only updates the label: if the adapter reports
                // everything checked, status becomes 102; if status was 102 and not everything is
                // checked any more, it drops back to 100.
                if (status != 101) {
                    //选择模式
                    if (null != mAlbumAdapter && mAlbumAdapter!!.checkSelectAll()) {
                        //全选
                        mAlbumAdapter?.status = 102
                        status = 102
                        albumSelectTv.text =
                            getString(R.string.thing_ez_deselect)
                    } else {
                        if (status == 102) {
                            mAlbumAdapter?.status = 100
                            status = 100
                            albumSelectTv.text =
                                getString(R.string.thing_ez_select_all)
                        }
                    }
                } else {
                    // The item's tag must hold a MediaBean; the whole list goes through a static
                    // field on AlbumContentActivity rather than through the intent, and only its
                    // index is sent as an extra.
                    val mediaBean = view.tag as MediaBean
                    val mediaList = mAlbumAdapter?.allMediaBean

                    AlbumContentActivity.mMediaList = mediaList
                    val intent = Intent(this@AlbumActivity, AlbumContentActivity::class.java)
                    intent.putExtra("position", mediaList?.indexOf(mediaBean))
                    intent.putExtra(EXTRA_SUPPORT_DOWNLOAD, mExtraSupportDownload)
                    intent.putExtra("extra_camera_uuid", getIntent().getStringExtra("extra_camera_uuid"))
                    // Started with RESULT_DELETE as the request code, so onActivityResult
                    // re-queries the media when the content screen closes.
                    ActivityUtils.startActivityForResult(this@AlbumActivity, intent, RESULT_DELETE, 0, false)

                }
            }

            // A long press while browsing switches to selecting through the adapter's
            // transformStatus; returning false leaves the event unconsumed.
            override fun onLongClick(view: View): Boolean {
                if (status == 101) {
                    mAlbumAdapter?.let { setViewStatus(it.transformStatus()) }
                    deleteFilesRl.visible()
                }
                return false
            }
        })
    }

    override fun getPageName(): String {
        // Falls back to the default album title when the extra is missing or empty.
        var pageName = intent.getStringExtra(EXTRA_CAMERA_NAV_TITLE)
        if (pageName.isNullOrEmpty()) {
            pageName = getString(R.string.ipc_photo_album_title)
        }
        return pageName
    }

    /**
     * Must run before initPresenter, because the presenter is built from the album names and paths
     * read here; either array may be null.
     */
    open fun initData() {
        mExtraAbsolutePaths = intent.getStringArrayExtra(EXTRA_ABSOLUTE_PATHS)
        mExtraAlbumNames = intent.getStringArrayExtra(EXTRA_ALBUM_NAMES)
        mExtraSupportDownload = intent.getBooleanExtra(EXTRA_SUPPORT_DOWNLOAD, false)
    }

    open fun initPresenter() {
        mPresenter = AlbumPresenter(this, this, mExtraAlbumNames, mExtraAbsolutePaths)
    }

    open fun initRecyclerView() {
        albumListRv = findViewById(R.id.album_list)

        mAlbumAdapter = getAdapter()

        // Four spans per row: for example, a view type 0 row takes all 4 spans, while every other
        // item takes 1, so four items share a row.
        val layoutManager = GridLayoutManager(this, 4)
        layoutManager.spanSizeLookup = (object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = mAlbumAdapter?.getItemViewType(position)
                // view type 0 spans the whole row
                return if (type == 0) 4 else 1
            }
        })

        val dividerItemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only the last adapter position gets the thing_dp_50 bottom offset, and every
                // other item gets zero offsets; nothing is done while no adapter is attached.
                val position = parent.getChildAdapterPosition(view)
                val adapter = parent.adapter ?: return
                if (position == adapter.itemCount - 1) {
                    outRect.bottom =
                        resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_50).toInt()
                } else {
                    outRect.set(0, 0, 0, 0)
                }
            }
        }
        albumListRv.addItemDecoration(dividerItemDecoration)
        albumListRv.layoutManager = layoutManager
        albumListRv.adapter = mAlbumAdapter
    }

    override fun initSystemBarColor() {
        // The theme extra defaults to 2, and only the value 1 gives the #161616 bars here; any
        // other value gives white bars.
        val isLightTheme =
            intent.getIntExtra(EXTRA_ALBUM_THEME, 2) != 1
        CommonUtil.initSystemBarColor(
            this,
            if (isLightTheme) Color.WHITE else Color.parseColor("#161616"),
            true,
            isLightTheme
        )
    }

    override fun isAdaptTheme(): Boolean {
        return false
    }

    override fun isUseCustomTheme(): Boolean {
        return true
    }

    open fun initTheme() {
        val theme = intent.getIntExtra(EXTRA_ALBUM_THEME, 2)
        // Only the value 2 picks the white style, and any other value picks the black one;
        // onCreate calls this before setContentView so the inflated views use the style.
        setTheme(if (theme == 2) R.style.Album_WhiteTheme else R.style.Album_BlackTheme)
    }

    override fun initToolbar() {
        super.initToolbar()
        setBackIcon()
        title = getPageName()
        // Cancel clears the adapter's selection and returns to browsing (101).
        tvCancel = setDisplayHomeAsCancel {
            mAlbumAdapter?.cancel()
            setViewStatus(101)
        }
        tvCancel.gone()
        // The select-all button ignores taps while the adapter is empty.
        albumSelectTv.setOnClickListener {
            if (null != mAlbumAdapter && mAlbumAdapter!!.itemCount > 0) {
                setViewStatus(mAlbumAdapter!!.transformStatus())
            }
        }

    }


    open fun initView() {
        initRecyclerView()
        deleteFilesRl = findViewById(R.id.delete_files)
        albumSelectTv = findViewById(R.id.tv_select)
        deleteFilesRl.setOnClickListener {
            // Stops only when the presenter says nothing is selected; with a null presenter the
            // dialog still opens.
            if (mPresenter?.hasSelectFiles() == false)
                return@setOnClickListener
            val footerManger = FooterConfirmAndCancelManager(
                this,
                getString(R.string.thing_cancel),
                getString(R.string.thing_delete),
                object : BooleanConfirmAndCancelListener {
                    override fun onConfirm(value: Any): Boolean {
                        // Deletes through the presenter, then clears the selection and returns the
                        // screen to browsing.
                        mPresenter?.deleteFiles()
                        mAlbumAdapter?.cancel()
                        setViewStatus(101)
                        return true
                    }

                    override fun onCancel(value: Any): Boolean {
                        return true
                    }

                })
            footerManger.setConfirmAndCancelColor(
                ContextCompat.getColor(this, com.calverex.smart.base.R.color.orange_58),
                ContextCompat.getColor(this, com.calverex.smart.uispecs.R.color.uispecs_text_color_title_second)
            )

            val titleBuilder =
                TitleManager(this, getString(R.string.ipc_album_delete_hint), true)

            FamilyDialog.Builder.create().TitleBuild(titleBuilder).FooterBuild(footerManger)
                .CancelBuild(true).build().show(this)
        }
        albumEmpty = findViewById(R.id.album_empty)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Re-queries after the content screen closes, whatever the result code, since files may
        // have been deleted there.
        if (requestCode == RESULT_DELETE) {
            mPresenter?.queryMedia()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: the theme comes before inflation; initData before initPresenter; and
        // initView before initToolbar, whose select listener uses albumSelectTv.
        initTheme()
        setContentView(R.layout.activity_local_album)

        initData()

        initView()

        initToolbar()

        initPresenter()

        initThingMediaPlayerSDK()
    }

    override fun onDestroy() {
        // The presenter is released before the base class tears the activity down.
        mPresenter?.onDestroy()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (REQUEST_CODE_PERMISSION == requestCode) {
            for (permission in permissions) {
                L.i(
                    "AlbumActivity",
                    "onRequestPermissionsResult =" + permission + " grantResults =" + JSON.toJSONString(
                        grantResults
                    )
                )
            }
            // Only the first result is checked: for example, below Q both read and write are
            // requested, and only the read grant decides whether to query or show the storage
            // toast.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPresenter?.queryMedia()
            } else {
                ToastUtil.shortToast(this, R.string.pps_open_storage)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
            queryMedia()
        }
    }

    open fun queryMedia() {
        // On R and above the array is empty, so all() is true and the query runs with no request;
        // on Q only write is checked; below Q both read and write are checked.
        val permission = if (Build.VERSION.SDK_INT >= VERSION_CODES.R) {
            arrayOf<String>()
        } else {
            if (Build.VERSION.SDK_INT >= VERSION_CODES.Q) arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE) else arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

        val checkSelfPermission = permission.all {
            ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
        }

        if (checkSelfPermission) {
            mPresenter?.queryMedia()
        } else {
            L.i("AlbumActivity", "requestPermissions ")
            // An empty permission array never reaches requestPermissions; if it is not empty, the
            // query resumes in onRequestPermissionsResult.
            if (permission.isNotEmpty()) {
                ActivityCompat.requestPermissions(this, permission, REQUEST_CODE_PERMISSION)
            }
        }
    }

    open fun setBackIcon() {
        // The back icon comes from the album_toolbar_back_icon attribute of the current theme, so
        // it follows whichever style initTheme set.
        setDisplayHomeAsUpEnabled(getTypedValueByAttribute(R.attr.album_toolbar_back_icon).resourceId, null)
    }

    override fun updateData(mediaBeans: List<IMediaBean>) {
        mAlbumAdapter?.updateFiles(mediaBeans)
        if (mediaBeans.isNotEmpty()) {
            albumListRv.visibility = View.VISIBLE
            albumEmpty.visibility = View.GONE
        } else {
            // An empty list hides the grid as INVISIBLE rather than GONE, so it keeps its layout
            // space while the empty text shows.
            albumListRv.visibility = View.INVISIBLE
            albumEmpty.visibility = View.VISIBLE
        }
    }

    /**
     * The branches look at the old status first: leaving browsing (101) always shows the delete
     * bar and cancel button, removes the navigation icon, sets the select-all label and clears the
     * selection, whatever the target is. For example, going from 100 to 101 hides them again and
     * restores the back icon.
     */
    fun setViewStatus(to: Int) {
        if (status == 101) {
            deleteFilesRl.visible()
            tvCancel.visible()
            mToolBar.navigationIcon = null
            mToolBar.setNavigationOnClickListener(null)
            albumSelectTv.text = getString(R.string.thing_ez_select_all)
            mAlbumAdapter?.selectNone()
        } else if (to == 101) {
            deleteFilesRl.gone()
            tvCancel.gone()
            setBackIcon()
            mAlbumAdapter?.selectNone()
            albumSelectTv.text = getString(R.string.select_more)
        } else if (to == 102) {
            albumSelectTv.text = getString(R.string.thing_ez_deselect)
        } else {
            albumSelectTv.text = getString(R.string.thing_ez_select_all)
        }
        // Updated only after the branches, which depend on the old value.
        status = to
    }

    companion object {

        /**
         * Request code for the storage permission request; its value 101 is unrelated to the
         * browsing status.
         */
        private const val REQUEST_CODE_PERMISSION = 101

        /**
         * Used as the request code when the content screen is started, not as a result code.
         */
        const val RESULT_DELETE = 100

        // \u76F8\u518C\u5B58\u53D6\u5730\u5740,extras\u4E0D\u4E3A\u7A7A\u5219\u53D6extra\u4E2D\u5730\u5740
        const val EXTRA_ABSOLUTE_PATHS = "extra_absolute_paths"

        // \u6587\u4EF6\u5939\u5185\u7684\u76F8\u518C\u540D\u5B57\uFF0Cextras\u4E0D\u4E3A\u7A7A\u5219\u53D6extra\u4E2D\u540D\u5B57
        const val EXTRA_ALBUM_NAMES = "extra_album_names"

        /**
         * Boolean extra, false by default, passed on unchanged to AlbumContentActivity.
         */
        const val EXTRA_SUPPORT_DOWNLOAD = "extra_support_download"

        /**
         * Int extra read by both initTheme and initSystemBarColor, with 2 as the default.
         */
        const val EXTRA_ALBUM_THEME = "extra_album_theme"

        // \u5BFC\u822A\u6807\u9898
        const val EXTRA_CAMERA_NAV_TITLE = "ipc_album_nav_title"
    }
}
