/*
 * Shows a camera's cloud-disk subscription and lets the user choose which sub-devices use it.
 * onCreate binds the views, builds the device list adapter and then creates the presenter. The
 * presenter answers through the ICameraCloudDiskView methods: these switch between the not-opened
 * or expired panel, an all-hidden failure state and the active panel, and fill in capacity, expiry
 * and per-device rows. Row toggles go back to the presenter, which reports through setDiskStatus,
 * and that in turn reloads the device list. The presenter is released in onDestroy before the base
 * activity.
 */
package com.calverex.smart.ipc.camera.clouddisk.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.uiview.view.ProgressView
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.ipc.camera.clouddisk.adapter.CameraCloudDiskDevicesAdapter
import com.calverex.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean
import com.calverex.smart.ipc.camera.clouddisk.presenter.CameraCloudDiskPresenter
import com.calverex.smart.ipc.camera.clouddisk.view.ICameraCloudDiskView
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.smart.ipc.camera.ui.R

import java.util.Locale

@ThingPageRoute(path = "camera_cloud_disk")
class CameraCloudDiskActivity : BaseCameraActivity(), ICameraCloudDiskView {
    /**
     * Also returned by getPageName as this screen's page name.
     */
    private val TAG = "CameraCloudDiskActivity"

    /**
     * Built in initAdapter; each row's switch change is forwarded to the presenter as a property
     * update.
     */
    private var mClouddiskSubDeviceAdapter: CameraCloudDiskDevicesAdapter? = null

    /**
     * Stays null when mDevId is null, so every presenter call made through ?. then does nothing.
     */
    private var mCloudDiskPresenter: CameraCloudDiskPresenter? = null

    /**
     * The show methods make at most one of these two containers visible; showFailureCloudDisk
     * hides both.
     */
    private var mUnOpenedFrameLayout: FrameLayout? = null
    private var mOpenedFrameLayout: LinearLayout? = null

    private var mCloudDiskImgServiceStatus: ImageView? = null
    private var mCloudDiskTxtServiceStatusTitle: TextView? = null
    private var mCloudDiskTxtServiceStatusContent: TextView? = null
    private var mClouddiskBtnBuy: TextView? = null

    private var mClouddiskTxtServiceName: TextView? = null
    private var mClouddiskTxtCapacity: TextView? = null
    private var mClouddiskTxtExpiredTime: TextView? = null
    private var mProgressView: ProgressView? = null
    private var mCloudDiskTxtLeftChanel: TextView? = null
    private var mCloudDiskRecyclerDevices: RecyclerView? = null

    override fun getPageName(): String {
        return TAG
    }

    /**
     * One shared listener, attached to the buy button in the not-opened and expired states and
     * removed again in the active state.
     */
    private var clickListener: View.OnClickListener = View.OnClickListener {
        mCloudDiskPresenter?.gotoCloudStorage()
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(R.string.ipc_cloudstorage_title))
        setDisplayHomeAsUpEnabled(com.calverex.smart.base.R.drawable.thingsmart_back_white, null)
    }

    /**
     * The content view must be set before initView looks up views, and views and adapter are bound
     * before the presenter exists, so any view callback it makes finds them ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_cloud_disk)
        initToolbar()
        initView()
        initPresenter()
    }

    private fun initAdapter() {
        mClouddiskSubDeviceAdapter = CameraCloudDiskDevicesAdapter(this).apply {
            setOncheckedChangeListener(object : CameraCloudDiskDevicesAdapter.OnCheckedChangeListener {
                override fun onCheckedChanged(
                    isChecked: Boolean,
                    diskSubIdPropertyBean: DiskSubIdPropertyBean?
                ) {
                    // A null bean from the adapter sends no request.
                    diskSubIdPropertyBean?.let {
                        mCloudDiskPresenter?.setCloudDiskProperty(isChecked, it)
                    }
                }
            })
        }
        mCloudDiskRecyclerDevices?.layoutManager = LinearLayoutManager(this)
        (mCloudDiskRecyclerDevices?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mCloudDiskRecyclerDevices?.adapter = mClouddiskSubDeviceAdapter
    }

    private fun initPresenter() {
        // Without a device id no presenter is created and the screen keeps its layout defaults.
        mDevId?.let {
            mCloudDiskPresenter = CameraCloudDiskPresenter(this, it, this)
        }
    }

    override fun onDestroy() {
        // The presenter is released first, while the activity is still valid.
        mCloudDiskPresenter?.onDestroy()
        super.onDestroy()
    }

    private fun initView() {
        mCloudDiskImgServiceStatus = findViewById(R.id.cloud_disk_img_service_status)
        mCloudDiskTxtServiceStatusTitle = findViewById(R.id.cloud_disk_txt_service_title)
        mCloudDiskTxtServiceStatusContent = findViewById(R.id.cloud_disk_txt_service_content)
        mClouddiskBtnBuy = findViewById(R.id.cloud_disk_btn_buy)
        mUnOpenedFrameLayout = findViewById(R.id.camera_cloud_disk_unopend)
        mOpenedFrameLayout = findViewById(R.id.camera_cloud_disk_opend)
        mProgressView = findViewById(R.id.camera_cloud_disk_storage_pv)
        mClouddiskTxtServiceName = findViewById(R.id.camera_cloud_disk_txt_service_name)
        mClouddiskTxtCapacity = findViewById(R.id.camera_cloud_disk_capacity)
        mClouddiskTxtExpiredTime = findViewById(R.id.camera_cloud_disk_txt_expired_data)
        // Tapping the expiry text opens the disk manager screen for the same device id.
        mClouddiskTxtExpiredTime?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                gotoActivity(CameraCloudDiskManagerActivity.getGotoCameraCloudDiskManagerActivityIntent(mDevId,this@CameraCloudDiskActivity))
            }
        })
        mCloudDiskTxtLeftChanel = findViewById(R.id.camera_cloud_disk_txt_left_ch)
        mCloudDiskRecyclerDevices = findViewById(R.id.camera_cloud_disk_rv_devices)
        initAdapter()
    }

    /**
     * Not-opened state: the status panel gets the closed icon and texts, and the buy button leads
     * to cloud storage.
     */
    override fun showUnOpenedCloudDisk() {
        mUnOpenedFrameLayout?.visibility = View.VISIBLE
        mOpenedFrameLayout?.visibility = View.GONE
        mCloudDiskImgServiceStatus?.setImageResource(R.drawable.cloud_disk_service_close)
        mCloudDiskTxtServiceStatusTitle?.setText(R.string.ipc_cloud_disk_service_unactivated)
        mCloudDiskTxtServiceStatusContent?.setText(R.string.ipc_cloud_disk_service_unactivated_hint)
        mClouddiskBtnBuy?.setOnClickListener(clickListener)
    }

    override fun showExpiredCloudDisk() {
        mUnOpenedFrameLayout?.visibility = View.VISIBLE
        mOpenedFrameLayout?.visibility = View.GONE
        mCloudDiskImgServiceStatus?.setImageResource(R.drawable.cloud_disk_expired)
        mCloudDiskTxtServiceStatusTitle?.setText(
            R.string.ipc_cloud_disk_service_expired)
        mCloudDiskTxtServiceStatusContent?.setText(
            R.string.ipc_cloud_disk_service_expired_hint)
        mClouddiskBtnBuy?.setOnClickListener(clickListener)
    }

    /**
     * Failure shows neither panel, leaving only the toolbar.
     */
    override fun showFailureCloudDisk() {
        mUnOpenedFrameLayout?.visibility = View.GONE
        mOpenedFrameLayout?.visibility = View.GONE
    }

    override fun showActivationCloudDisk() {
        mUnOpenedFrameLayout?.visibility = View.GONE
        mOpenedFrameLayout?.visibility = View.VISIBLE
        // In the active state the buy button no longer reacts.
        mClouddiskBtnBuy?.setOnClickListener(null)
    }

    override fun showActivationCloudDiskCapacity(
        usedCapacity: String,
        capacity: String,
        serviceName: String,
        expireData: String
        ) {
        mClouddiskTxtServiceName?.text = serviceName
        // Both sizes go through translateSpaceGB and are joined as "used/total" into the usage
        // format string.
        mClouddiskTxtCapacity?.text =
            String.format(
                getString(R.string.ipc_cloud_disk_usage_data),
                "${IPCCameraUtils.translateSpaceGB(usedCapacity)}/${IPCCameraUtils.translateSpaceGB(capacity)}"
            )
        mClouddiskTxtExpiredTime?.text =
            String.format(
                getString(R.string.ipc_cloud_disk_expired_data),
                expireData
            )
        // The ratio is rounded to two decimals, e.g. used "2" and capacity "8" give 0.25,
        // formatted "0.25", then 0.25f. Non-numeric input throws, is printed and leaves the
        // progress bar unchanged.
        try {
            // Locale-independent so the rounded value can be parsed back as a float
            val radio = String.format(Locale.ROOT, "%.2f", usedCapacity.toDouble() / capacity.toDouble())
            mProgressView?.setProgress(radio.toFloat())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showActivationCloudDiskProperty(
        usedDeviceCount: String,
        deviceCount: String,
        propertyList: List<DiskSubIdPropertyBean>
    ) {
        // Reuses the usage format string, here with device counts, e.g. "3/4".
        mCloudDiskTxtLeftChanel?.text =
            String.format(
                getString(R.string.ipc_cloud_disk_usage_data),
                "${usedDeviceCount}/${deviceCount}"
            )
        // The adapter is replaced with the full list each time, not merged.
        mClouddiskSubDeviceAdapter?.updateData(propertyList)
    }

    /**
     * Whatever the outcome, the property list is requested again, so the switches show the
     * presenter's data rather than the user's last tap.
     */
    override fun setDiskStatus(
        success: Boolean,
        diskSubIdPropertyBean: DiskSubIdPropertyBean
    ) {
        // An error code of DEVICE_OVERRUN means the device limit was reached, so the limit dialog
        // is shown as well.
        if ("DEVICE_OVERRUN" == diskSubIdPropertyBean.errorLocalCode) {
            showOverLimitDialog()
        }
        mCloudDiskPresenter?.getCloudDiskProperty()
    }

    /**
     * Builds a confirm-only dialog with the failure title and the channel-limit message.
     */
    override fun showOverLimitDialog() {
       val dialog = CameraDialogUtil.getInstance().getConfirmDialog(
            this,
            getString(R.string.fail),
            getString(R.string.ipc_errmsg_cloud_disk_limit_ch),
            getString(R.string.thing_confirm),
            false,
            false,
            null
        )
        // The safe call covers getConfirmDialog returning null.
        dialog?.show()
    }
}
