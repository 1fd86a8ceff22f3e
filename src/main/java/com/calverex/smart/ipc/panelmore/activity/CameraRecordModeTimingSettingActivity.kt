/*
 * Lets the user choose between continuous and event recording and mark time slots for that mode on
 * a calendar view, then save the schedule through the presenter. onCreate builds the views,
 * toolbar and listeners first and creates the presenter last. Calendar data loads only after
 * layout. Every selection change re-evaluates the two bottom buttons. Saving happens from the
 * Finish menu or from the back prompt when there are unsaved edits, and the page closes only in
 * the presenter's save callback.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.uiview.extend.enableWithGray
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityRecordTimingSettingBinding
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.panelmore.contract.CameraRecordModeTimingSettingContract
import com.calverex.smart.ipc.panelmore.presenter.CameraRecordModeTimingSettingPresenter

class CameraRecordModeTimingSettingActivity : BaseCameraActivity(), CameraRecordModeTimingSettingContract.View {

    /**
     * Nullable because it is created only after the views and toolbar are set up, so every use
     * goes through a safe call.
     */
    private var mPresenter: CameraRecordModeTimingSettingPresenter? = null

    lateinit var binding: CameraActivityRecordTimingSettingBinding

    // '1' = continuous recording, '2' = event recording, '0' = none
    private fun currentMode(): Char = when {
        // Continuous is checked first, so it wins if both tabs were ever selected; the click
        // listeners keep the two tabs exclusive.
        binding.tvRecordCont.isSelected -> '1'
        binding.tvRecordEvent.isSelected -> '2'
        else -> '0'
    }

    override fun getPageName(): String {
        return "CameraRecordModeTimingSettingActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        binding = CameraActivityRecordTimingSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        initView()
        initPresenter()
    }

    private fun initPresenter() {
        mPresenter = CameraRecordModeTimingSettingPresenter(this, mDevId, this)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // Starting on the continuous tab makes currentMode return '1' before any click, which is
        // the mode the calendar receives a few lines below.
        binding.tvRecordCont.isSelected = true
        binding.tvRecordCont.setOnClickListener {
            binding.tvRecordCont.isSelected = true
            binding.tvRecordEvent.isSelected = false
            // The calendar is told the new mode before the bottom buttons are refreshed, because
            // updateBottomOption asks the calendar about its selection.
            binding.viewCalendar.setCurrentMode(currentMode())
            updateBottomOption()
        }
        binding.tvRecordEvent.setOnClickListener {
            binding.tvRecordEvent.isSelected = true
            binding.tvRecordCont.isSelected = false
            binding.viewCalendar.setCurrentMode(currentMode())
            updateBottomOption()
        }
        binding.viewCalendar.setCurrentMode(currentMode())
        binding.viewCalendar.setOnSelectedCallback {
            updateBottomOption()
        }
        // The posted block runs after onCreate returns, by which point initPresenter has run.
        // Called directly here, mPresenter would still be null and the data request would be
        // skipped silently.
        binding.viewCalendar.post {
            mPresenter?.getData {
                binding.viewCalendar.setData(it)
                updateBottomOption()
            }
        }
        binding.tvSelectAll.setOnClickListener {
            // The reminder text gets the label of the active mode: continuous for '1', otherwise
            // event.
            showConfirmAndCancelDialog(String.format(
                getString(R.string.ipc_record_timing_set_select_all_remind),
                getString(
                    if (currentMode() == '1') R.string.ipc_sdcard_record_mode_ctns
                    else R.string.ipc_sdcard_record_mode_event
                )
            ), {
                binding.viewCalendar.selectAll()
            })
        }
        binding.tvSelectClear.setOnClickListener {
            showConfirmAndCancelDialog(getString(R.string.ipc_record_timing_set_clear_remind), {
                binding.viewCalendar.clear()
            })
        }
        updateBottomOption()
    }

    private fun showConfirmAndCancelDialog(
        hint: String,
        onConfirm: () -> Unit,
        onCancel: (() -> Unit)? = null
    ) {
        val dialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
            this,
            hint,
            "",
            getString(R.string.thing_cancel),
            getString(R.string.thing_confirm),
            ContextCompat.getColor(this, com.calverex.smart.base.R.color.orange_58),
            ContextCompat.getColor(this, com.calverex.smart.uispecs.R.color.uispecs_text_color_title_second),
            true, false
        ) { _, which ->
            when (which) {
                // Only confirm and cancel map to callbacks. Other click types do nothing, and a
                // missing onCancel just closes the prompt.
                DialogBuilder.CLICK.TYPE_CONFIRM -> onConfirm.invoke()
                DialogBuilder.CLICK.TYPE_CANCEL -> onCancel?.invoke()
                else -> {}
            }
            return@getConfirmAndCancelDialog true
        }
        dialog?.show()
    }

    fun updateBottomOption() {
        // If not everything is selected, Select All stays enabled. If everything is selected, it
        // stays enabled only when some slots belong to the other mode. For example, if the whole
        // calendar is continuous while the continuous tab is active, the button is greyed out.
        // Switching to the event tab enables it again.
        binding.tvSelectAll.enableWithGray(
            if (binding.viewCalendar.didSelectedAll()) {
                (binding.tvRecordCont.isSelected && binding.viewCalendar.didSelectedEvent()) ||
                        (binding.tvRecordEvent.isSelected && binding.viewCalendar.didSelectedCont())
            } else true
        )
        // Clear is usable only while at least one slot is selected.
        binding.tvSelectClear.enableWithGray(binding.viewCalendar.didSelected())
    }

    override fun initToolbar() {
        super.initToolbar()
        // Removing the default navigation icon and handler leaves the cancel action as the only
        // way out. That action calls onBackPressed, so the unsaved-changes check always runs.
        mToolBar?.navigationIcon = null
        mToolBar?.setNavigationOnClickListener(null)
        setDisplayHomeAsCancel { onBackPressed() }
        setMenu(com.calverex.smart.album.R.menu.camera_localvideo_menu_toolbar) {
            // The page finishes only from the save callback, not right after the click. Returning
            // true consumes the menu click.
            mPresenter?.save(binding.viewCalendar.getData()) { finish() }
            true
        }
        val item = mToolBar?.menu?.findItem(R.id.action_choice)
        item?.title = getString(R.string.finish)
    }

    override fun onBackPressed() {
        // With unsaved edits, confirm saves and then finishes, while cancel discards the edits and
        // leaves through the normal back handling.
        if (binding.viewCalendar.didChanged()) {
            showConfirmAndCancelDialog(getString(R.string.ipc_record_timing_set_save_remind), {
                mPresenter?.save(binding.viewCalendar.getData()) { finish() }
            }, {
                super.onBackPressed()
            })
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The presenter's lifecycle hooks are called after the base activity's.
     */
    override fun onPause() {
        super.onPause()
        mPresenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    companion object {

        private const val TAG = "CameraRecordModeTimingSettingActivity"

        /**
         * 设备录制模式定时设置页面 Intent
         */
        @JvmStatic
        fun getRecordModeTimingSettingActivityIntent(devId: String, context: Context): Intent {
            return Intent(context, CameraRecordModeTimingSettingActivity::class.java).apply {
                // The device id is sent under this key; the base activity exposes it as mDevId,
                // which is used to build the presenter.
                putExtra("extra_camera_uuid", devId)
            }
        }
    }
}
