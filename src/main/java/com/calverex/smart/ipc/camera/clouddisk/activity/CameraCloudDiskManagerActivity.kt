/*
 * Shows the cloud-disk service of one camera device (its name, status and expiry date) and hands
 * taps on the order and renew labels to a presenter. onCreate sets the layout, then the toolbar,
 * then binds the text views. Only after that does it create the presenter, with this activity as
 * both its context and its view. The presenter pushes data back through showCloudDiskService.
 * Other screens open this activity with the intent built in the companion object, and onDestroy
 * releases the presenter before the activity's own teardown.
 */
package com.calverex.smart.ipc.camera.clouddisk.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.StatusBarCompat
import com.calverex.smart.ipc.camera.clouddisk.presenter.CameraCloudDiskManagerPresenter
import com.calverex.smart.ipc.camera.clouddisk.view.ICameraCloudDiskManagerView
import com.calverex.smart.ipc.camera.ui.R

class CameraCloudDiskManagerActivity : BaseCameraActivity(), ICameraCloudDiskManagerView {
    private var mCloudDiskTxtOrderCheck: TextView? = null
    private var mCloudDiskTxtOrderRenew: TextView? = null
    private var mClouddiskTxtServiceStatus: TextView? = null
    private var mClouddiskTxtServiceName: TextView? = null
    private var mClouddiskTxtExpiredTime: TextView? = null

    private var mCloudDiskManagerPresenter: CameraCloudDiskManagerPresenter? = null
    private val TAG = "CameraCloudDiskManagerActivity"
    /**
     * The renew label uses this listener. The safe call means a tap before initPresenter has run
     * does nothing instead of throwing.
     */
    private var clickListener = View.OnClickListener {
        mCloudDiskManagerPresenter?.gotoCloudStorage()
    }

    private fun initPresenter() {
        val devId = mDevId
        mCloudDiskManagerPresenter = CameraCloudDiskManagerPresenter(this, devId, this)
    }

    private fun initView() {
        // The casts are to a nullable TextView, so an id missing from the layout leaves the field
        // null and every later safe call on it is skipped.
        mClouddiskTxtServiceName = findViewById<View>(R.id.camera_cloud_disk_txt_service_name) as TextView?
        mClouddiskTxtServiceStatus = findViewById<View>(R.id.camera_cloud_disk_txt_service_status) as TextView?
        mClouddiskTxtExpiredTime = findViewById<View>(R.id.camera_cloud_disk_txt_expried_date) as TextView?
        mCloudDiskTxtOrderCheck = findViewById<View>(R.id.camera_cloud_disk_txt_order_check) as TextView?
        mCloudDiskTxtOrderCheck?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mCloudDiskManagerPresenter?.gotoCloudStorageOrder()
            }
        })
        mCloudDiskTxtOrderRenew = findViewById<View>(R.id.camera_cloud_disk_txt_renew) as TextView?
        mCloudDiskTxtOrderRenew?.setOnClickListener(clickListener)
    }

    override fun getPageName(): String {
        return TAG
    }

    override fun initToolbar() {
        super.initToolbar()
        this.setTitle(getString(R.string.ipc_cloud_disk_service_manage))
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#1B1B1B"))
        setDisplayHomeAsUpEnabled(com.calverex.smart.base.R.drawable.thingsmart_back_white, null)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_cloud_disk_manager)
        initToolbar()
        initView()
        // The presenter is created last, so the text views and listeners already exist when it can
        // first call back into this view.
        initPresenter()
    }

    override fun onDestroy() {
        // The presenter is shut down first, while the activity is still fully alive, and only then
        // does the base activity tear down.
        mCloudDiskManagerPresenter?.onDestroy()
        super.onDestroy()
    }

    /**
     * serviceStatus is a string resource id, not text. getString resolves it and throws
     * Resources.NotFoundException for an id that does not exist.
     */
    override fun showCloudDiskService(serviceStatus: Int, serveName: String, expiredTime: String) {
        mClouddiskTxtServiceName?.setText(serveName)
        mClouddiskTxtServiceStatus?.setText(getString(serviceStatus))
        mClouddiskTxtExpiredTime?.setText(expiredTime)
    }

    override fun showFailureCloudDisk() {
    }

    companion object {

        /**
         * The device id travels under the extra key extra_camera_uuid, so whatever reads it must
         * use that exact key.
         */
        fun getGotoCameraCloudDiskManagerActivityIntent(
            devId: String,
            context: Context
        ): Intent {
            val intent = Intent(context, CameraCloudDiskManagerActivity::class.java)
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
