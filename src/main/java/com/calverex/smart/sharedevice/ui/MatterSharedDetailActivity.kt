/*
 * Shows one Matter fabric that a device is shared into and, for other apps, lets the user remove
 * it. initData reads devId, fabricIndex, label and isCurrentApp from the launching intent, fills
 * in the name and the remove button, and gets a multi-fabric device handle from the Matter plugin.
 * Removal goes through a confirm dialog whose listener receives the activity and the fabric index.
 * removeFabric calls the SDK, and on success it hides the progress, posts a SharedRemoveEvent and
 * finishes. The SDK handle is released and cleared in onDestroy.
 */
package com.calverex.smart.sharedevice.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.framework.util.AppUtils
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice
import com.calverex.smart.sharedevice.R
import com.calverex.smart.sharedevice.message.SharedRemoveEvent
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ProgressUtil
import com.calverex.stencil.base.activity.BaseActivity

class MatterSharedDetailActivity : BaseActivity(){
    val TAG = "MatterShareDetailActivity"

    /**
     * Null when the Matter plugin service is unavailable, in which case every call on it is
     * skipped.
     */
    private var matterSdkInstance: IThingMatterMultipleFabricDevice? = null

    private lateinit var ivAppLogo : ImageView
    private lateinit var tvAppName : TextView
    private lateinit var tvRemoveShare : TextView


    override fun getPageName(): String {
        return "MatterShareDetailActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sharedevice_activity_matter_share_detail)
        initToolbar()
        initTitle()
        // initView must run before initData, which writes into the views it binds.
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Set to null after release, so a later removeFabric call does nothing.
        matterSdkInstance?.onDestroy()
        matterSdkInstance = null
    }

    @RequiresApi
    private fun getMatterSdkInstance(devId:String):IThingMatterMultipleFabricDevice?{
        // Returns null if no IThingMatterDevicePlugin service is found.
        val matterPlugin = PluginManager.service(IThingMatterDevicePlugin::class.java)
        return matterPlugin?.newMatterMultipleFabricDeviceInstance(devId)
    }


    private fun initData() {
        intent.apply {
            // !! throws NullPointerException when devId is missing.
            val devId = getStringExtra("devId")!!
            // Defaults to -1 when the extra is absent and is passed on to removal unchanged.
            val fabricIndex = getIntExtra("fabricIndex",-1)
            val label = getStringExtra("label")
            val currentApp = getBooleanExtra("isCurrentApp",false)
            // The current app's own entry gets no remove button.
            if(currentApp){
                tvRemoveShare.visibility = View.GONE
                // For example, label "Home" gives "Home(...)" with the current-app string in the
                // parentheses, and a null or empty label uses the application name instead.
                tvAppName.text = if (label.isNullOrEmpty()){
                    "${AppUtils.getApplicationName(this@MatterSharedDetailActivity,
                        packageName)}(${getString(R.string.thing_matter_shared_current_app)})"
                }else{
                    "${label}(${getString(R.string.thing_matter_shared_current_app)})"
                }
            }else{
                tvRemoveShare.visibility = View.VISIBLE
                // For another app, a null or empty label shows the default app name.
                tvAppName.text =  if (label.isNullOrEmpty()){
                    getString(R.string.thing_matter_shared_default_app_name)
                }else{
                    "$label"
                }
            }

            matterSdkInstance = getMatterSdkInstance(devId)

            tvRemoveShare.setOnClickListener {
                FamilyDialogUtils.showConfirmAndCancelDialog(
                    this@MatterSharedDetailActivity,
                    String.format(
                        getString(R.string.thing_sharedevice_remove_share_tip),
                        if (label.isNullOrEmpty()){
                            getString(R.string.thing_matter_shared_default_app_name)
                        }else{
                            label
                        }),
                    "",
                    RemoveShareConfirmListener(this@MatterSharedDetailActivity,fabricIndex)
                )
            }
        }
    }

    private fun initTitle() {
        setDisplayHomeAsUpEnabled()
        setTitle(R.string.thing_sharedevice_share_detail)
    }

    private fun initView(){
        ivAppLogo = findViewById(R.id.iv_app_logo)
        tvAppName = findViewById(R.id.tv_app_name)
        tvRemoveShare = findViewById(R.id.tv_remove_share)

        ivAppLogo.setImageDrawable(getDrawable(R.drawable.icon_app_logo_default))
    }

    internal fun removeFabric(fabricIndex: Int){
        // Loading is shown only when there is a handle, because with none the call below is
        // skipped and nothing would hide the loading.
        if (matterSdkInstance != null) ProgressUtil.showLoading(this, R.string.thing_delete)
        matterSdkInstance?.apply {
            removeFabric(fabricIndex, object : IThingDataCallback<Int>{
                override fun onSuccess(result: Int?) {
                    L.w(TAG, "RemoveFabric success: result= $result")
                    // The callback's thread is not assumed, so UI work is posted to the main
                    // thread.
                    runOnUiThread {
                        ProgressUtil.hideLoading()
                    }
                    // Posts the removal with its fabric index for listeners, then closes the page.
                    ThingSdk.getEventBus().post(SharedRemoveEvent(
                        2,
                        fabricIndex))
                    finish()
                }

                // On failure the page stays open and shows the SDK's error message.
                override fun onError(errorCode: String, errorMessage: String) {
                    runOnUiThread {
                        ProgressUtil.hideLoading()
                        ThingToast.show(this@MatterSharedDetailActivity,errorMessage)
                    }
                    L.e(TAG, "RemoveFabric error: ErrorCode = $errorCode; ErrorMessage = $errorMessage")
                }

            })
        }
    }
}
