/*
 * Shows one detected face with its avatar, name and a list of grouped records, and lets the user
 * rename the face, delete it, or enter an edit mode to select and delete records. onCreate reads
 * the FaceDetectItem passed under the "bean" extra, builds a FaceDetailPresenter and asks it for
 * records. The presenter answers through the IFaceDetailView callbacks initList, updateList and
 * updateName. The int status field drives both the list click behaviour and the toolbar's
 * right-hand select toggle. Toolbar and dialog handlers are static functions in the companion
 * object; they receive the activity explicitly and reach its private fields.
 */
package com.calverex.smart.ipc.recognition.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.glide.view.GlideDecryptImageView
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.recognition.adapter.FaceDetailAdapter
import com.calverex.smart.ipc.recognition.adapter.FaceDetailChildAdapter
import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem
import com.calverex.smart.ipc.recognition.bean.FaceDetailCatalogBean
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean
import com.calverex.smart.ipc.recognition.presenter.FaceDetailPresenter
import com.calverex.smart.ipc.recognition.utils.WidgetUtil
import com.calverex.smart.ipc.recognition.view.IFaceDetailView
import com.calverex.stencil.utils.ActivityUtils

/**
 * Serves as the IFaceDetailView for FaceDetailPresenter. The result codes it sets, 200 after
 * deleting the face and 201 after a rename, carry the "position" extra it was started with.
 */
class FaceDetailActivity : BaseCameraActivity(), IFaceDetailView {
    /**
     * Face being shown, read from the launching intent; later code dereferences it with !! for its
     * id and name.
     */
    private var bean: FaceDetectItem? = null
    /**
     * Selection state: 101 means clicks open a record, 103 means edit mode with the toggle
     * offering select all, and 102 means edit mode with it offering deselect. Every path that
     * changes it also updates tvRight and cvDelete to match.
     */
    private var status = 101
    /**
     * Created in onCreate before any listener is attached; loading, renaming and deleting go
     * through it, and it keeps the current name.
     */
    private lateinit var mPresenter: FaceDetailPresenter
    /**
     * Assigned only in initList, so updateList, cancel and the selection handlers rely on the
     * presenter having delivered the first list.
     */
    private lateinit var mAdapter: FaceDetailAdapter

    private lateinit var tvName: TextView
    private lateinit var cvDelete: CardView
    private lateinit var divFace: GlideDecryptImageView
    private lateinit var rvList: RecyclerView

    private lateinit var ivArrow: ImageView
    private lateinit var tvRight: TextView
    private lateinit var tvLeft: TextView
    private lateinit var ivEdit: ImageView


    /**
     * Needs initToolbar and findView to have bound every view first. It falls back to the
     * unnamed-person string when the item has no name, and stores the shown name on the presenter.
     */
    private fun initView() {
        bean?.let { WidgetUtil.setDecryptImage(it, divFace) }
        mPresenter.name = bean?.name ?: getString(R.string.ipc_ai_fr_list_person_unnamed)
        tvName.text = mPresenter.name
        // The right toolbar text starts plain and in the base text colour; edit mode later changes
        // its text and visibility.
        tvRight.typeface = Typeface.DEFAULT
        tvRight.setTextColor(ContextCompat.getColor(this, com.calverex.smart.base.R.color.textColor))
        // Handlers are routed through the companion's static functions, each given this activity.
        tvRight.setOnClickListener { view ->
            onSelectAllClick(
                this,
                tvRight,
                view
            )
        }
        tvLeft.setOnClickListener { view -> onCancelClick(this, view) }
        ivArrow.visibility = View.VISIBLE
        ivArrow.setOnClickListener { view -> onBackClick(this, view) }
        cvDelete.setOnClickListener { view -> onDeleteClick(this, view) }
        ivEdit.setOnClickListener { view -> onMoreClick(this, view) }
    }

    /**
     * Binds content views from the layout set in onCreate; toolbar views are bound separately in
     * initToolbar from mToolBar.
     */
    private fun findView() {
        divFace = findViewById(R.id.iv_face_item_aver)!!
        cvDelete = findViewById(R.id.cv_delete)!!
        rvList = findViewById(R.id.rv_face_list)!!
        tvName = findViewById(R.id.tv_face_name)!!
        ivEdit = findViewById(R.id.iv_edit)!!
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(R.string.ipc_ai_fr_list_person_toptitle))
        // These three toolbar views swap visibility between normal mode, with the back arrow, and
        // edit mode, with the cancel text and select toggle.
        ivArrow = mToolBar.findViewById(R.id.iv_menu_left_1)!!
        tvLeft = mToolBar.findViewById(R.id.tv_cancel)!!
        tvRight = mToolBar.findViewById(R.id.tv_right_color)!!
    }

    override fun getPageName(): String {
        return "FaceDetailActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_activity_new_face_detail_all)
        // A missing extra leaves bean null and starts back navigation.
        bean =
            intent.extras?.getSerializable("bean") as FaceDetectItem?
        if (bean == null) {
            onBackPressed()
        }

        // mDevId comes from BaseCameraActivity. initView reads mPresenter.name, so the presenter
        // has to exist before initView runs, and initList uses rvList, which findView binds.
        mPresenter = FaceDetailPresenter(this, this, mDevId, bean!!)
        mPresenter.getMoreFace()
        initToolbar()
        findView()
        initView()
    }

    /**
     * Appends a later page to the adapter's backing list only when the adapter already holds
     * items; with none, the list is dropped, so the first page has to arrive through initList.
     */
    override fun updateList(list: MutableList<FaceDetailCatalogBean>) {
        val start = mAdapter.itemCount
        if (start > 0) {
            mAdapter.list.addAll(list)
            mAdapter.notifyItemRangeInserted(start, list.size)
        }
    }

    override fun initList(list: MutableList<FaceDetailCatalogBean>) {
        // The child click listener does two jobs depending on status, then refreshes the delete
        // card either way.
        mAdapter = FaceDetailAdapter(this, list, object : FaceDetailChildAdapter.OnClickListener {
            override fun onClick(view: View, position: Int) {
                // Outside edit mode the clicked view's tag holds the FaceRecordAllBean, which the
                // presenter opens together with its position.
                if (status == 101) {
                    val bean = view.tag as FaceRecordAllBean
                    mPresenter.gotoRecordActivity(this@FaceDetailActivity, bean, position)
                } else {
                    // In edit mode, if every record is now checked the toggle switches to deselect
                    // (102); otherwise it goes back to select all (103).
                    if (mAdapter.checkAll()) {
                        status = 102
                        mAdapter.setStatus(status)
                        tvRight.text = getString(R.string.thing_ez_deselect) //select_none

                    } else {
                        status = 103
                        mAdapter.setStatus(status)
                        tvRight.text = getString(R.string.thing_ez_select_all) //select_all
                    }
                }
                // The delete card is orange and clickable only while at least one record is
                // selected, and grey and unclickable at zero.
                if (mAdapter.checkSelectNum() > 0) {
                    cvDelete.isClickable = true
                    cvDelete.setCardBackgroundColor(
                        ContextCompat.getColor(
                            this@FaceDetailActivity,
                            com.calverex.smart.base.R.color.orange_58
                        )
                    )
                } else {
                    cvDelete.isClickable = false
                    cvDelete.setCardBackgroundColor(
                        ContextCompat.getColor(
                            this@FaceDetailActivity,
                            R.color.merge_gery
                        )
                    )
                }

            }
        })
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = mAdapter
    }

    /**
     * cancel edit mode
     */
    private fun cancel() {
        // Clears the adapter's edit state and sets status back to 101. It restores the normal
        // toolbar: back arrow and edit icon shown; cancel, the select toggle and the delete card
        // hidden. The card is also reset to grey and unclickable.
        mAdapter.cancel()
        status = 101
        tvRight.visibility = View.GONE
        cvDelete.visibility = View.GONE
        cvDelete.isClickable = false
        cvDelete.setCardBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.merge_gery
            )
        )
        tvLeft.visibility = View.GONE
        ivArrow.visibility = View.VISIBLE
        ivEdit.visibility = View.VISIBLE
    }



    /**
     * Prefills the input with the current name. The hint is non-empty only when the name is empty,
     * and saving goes to onRenameConfirm.
     */
    fun showEditDialog() {
        val hint =
            if (TextUtils.isEmpty(bean!!.name)) getString(R.string.ipc_ai_fr_list_person_name_tip) else ""
        val text = bean?.name ?: ""
        val dialog = CameraDialogUtil.getInstance().getInputDialog(this,
            getString(R.string.ipc_ai_fr_list_person_name), hint, text,
            getString(com.calverex.smart.uispecs.R.string.save),
            getString(R.string.cancel), false, false,
            { builder, click, msg -> onRenameConfirm(this, builder, click, msg) })
        dialog?.show()
    }

    /**
     * Asks for confirmation before deleting the whole face; onDeleteConfirm decides what each
     * button does.
     */
    fun showTipDialog() {
        val confirmAndCancelDialog =
            CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this,
                getString(R.string.ipc_ai_fr_list_person_delete_confirm), getString(
                    R.string.ipc_ai_fr_list_person_delete_warn
                ), getString(R.string.operation_delete), getString(R.string.cancel), true, false,
                { builder, click -> onDeleteConfirm(this, builder, click) }
            )
        confirmAndCancelDialog?.show()
    }

    /**
     * Called back after a rename. Besides updating the presenter and the label, it sets result
     * code 201 with the original position and the new name, replacing any earlier result. With no
     * position extra the value sent is -1.
     */
    override fun updateName(name: String) {
        mPresenter.name = name
        tvName.text = name
        val intent = Intent()
        val position = getIntent().getIntExtra("position", -1)
        setResult(201, intent.putExtra("position", position).putExtra("name", name))
    }

    override fun onDestroy() {
        // The presenter is released before the base class tears down the activity.
        mPresenter.onDestroy()
        super.onDestroy()
    }

    companion object {


        @JvmStatic
        fun onRenameConfirm(
            activity: FaceDetailActivity,
            builder: DialogBuilder<*>?,
            click: DialogBuilder.CLICK?,
            msg: String
        ): Boolean {
            // Runs for whatever click the input dialog reports. It sends msg as the new name and
            // shows it at once; updateName sets the label again when the presenter calls back.
            activity.mPresenter.renameFace(msg, activity.bean!!.id)
            activity.tvName.text = msg
            return true
        }

        @JvmStatic
        fun onDeleteConfirm(
            activity: FaceDetailActivity,
            builder: DialogBuilder<*>?,
            click: DialogBuilder.CLICK?
        ): Boolean {
            // Only the confirm button deletes; any other click just returns true. After asking the
            // presenter to delete, it sets result code 200 with the list position and closes the
            // screen.
            if (click == DialogBuilder.CLICK.TYPE_CONFIRM) {
                activity.mPresenter.deleteFace(activity.bean!!.id)
                val intent = Intent()
                val position = activity.intent.getIntExtra("position", -1)
                activity.setResult(200, intent.putExtra("position", position))
                ActivityUtils.back(activity)
            }
            return true
        }


        @JvmStatic
        fun onBackClick(activity: FaceDetailActivity, view: View?) {
            ActivityUtils.back(activity)
        }

        @JvmStatic
        fun onCancelClick(activity: FaceDetailActivity, view: View?) {
            activity.cancel()
        }

        @JvmStatic
        fun onSelectAllClick(activity: FaceDetailActivity, tvRight: TextView, view: View?) {
            // Flips between the two edit-mode states; status 101 matches no branch, so a click
            // then does nothing.
            when (activity.status) {
                102 -> {
                    // After every selection is cleared nothing is left to delete, so the card is
                    // disabled.
                    activity.mAdapter.selectNone()
                    activity.status = 103
                    tvRight.text =
                        activity.getString(R.string.thing_ez_select_all)//select_all
                    activity.cvDelete.isClickable = false
                    activity.cvDelete.setCardBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.merge_gery
                        )
                    )
                }
                103 -> {
                    // selectAll returns a Boolean that decides whether the delete card becomes
                    // active; false leaves it grey and unclickable.
                    val total = activity.mAdapter.selectAll()
                    tvRight.text =
                        activity.getString(R.string.thing_ez_deselect) //select_none
                    activity.status = 102
                    if (total) {
                        activity.cvDelete.isClickable = true
                        activity.cvDelete.setCardBackgroundColor(
                            ContextCompat.getColor(
                                activity,
                                com.calverex.smart.base.R.color.orange_58
                            )
                        )
                    } else {
                        activity.cvDelete.isClickable = false
                        activity.cvDelete.setCardBackgroundColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.merge_gery
                            )
                        )
                    }
                }
            }
        }

        @JvmStatic
        fun onDeleteClick(activity: FaceDetailActivity, view: View?) {
            // The adapter's deleteSelected result is handed to the presenter's deleteRecord, then
            // edit mode is left.
            activity.mPresenter.deleteRecord(activity.mAdapter.deleteSelected())
            activity.cancel()
            activity.mAdapter.cancel()
            activity.status = 101

        }

        @JvmStatic
        fun onMoreClick(activity: FaceDetailActivity, view: View?) {
            // Menu positions map in order: 0 enters edit mode, 1 renames, 2 deletes the face.
            val items = listOf(
                activity.getString(R.string.ipc_ai_fr_list_person_more_edit),
                activity.getString(R.string.rename),
                activity.getString(R.string.ipc_ai_fr_list_person_more_delete)
            )
            val dialog = CameraDialogUtil.getInstance().getSingleChooseDialog(activity, "", "",
                items.toTypedArray(), true, false, object : DialogBuilder.DialogItemClick<String> {
                    override fun onClick(
                        builder: DialogBuilder<*>?,
                        clickType: DialogBuilder.CLICK?
                    ): Boolean {

                        // Plain button clicks do nothing beyond returning true.
                        return true
                    }

                    override fun onItemClick(
                        builder: DialogBuilder<String>?,
                        clickType: DialogBuilder.CLICK?,
                        position: Int,
                        msg: String?
                    ): Boolean {
                        when (position) {
                            0 -> {
                                // Entering edit mode starts at status 103 with the delete card
                                // visible but unclickable until a record is selected. The back
                                // arrow and edit icon give way to cancel and the select toggle,
                                // and the adapter's transformStatus is called.
                                activity.ivEdit.visibility = View.GONE
                                activity.tvRight.visibility = View.VISIBLE
                                activity.tvRight.text =   //select_all
                                    activity.getString(R.string.thing_ez_select_all)
                                activity.status = 103
                                activity.cvDelete.isClickable = false
                                activity.cvDelete.visibility = View.VISIBLE
                                activity.ivEdit.visibility = View.GONE
                                activity.ivArrow.visibility = View.GONE
                                activity.tvLeft.visibility = View.VISIBLE
                                activity.mAdapter.transformStatus()
                            }
                            1 -> {
                                activity.showEditDialog()
                            }
                            2 -> {
                                activity.showTipDialog()
                            }
                        }
                        return true
                    }
                })
            dialog?.show()
        }


    }
}
