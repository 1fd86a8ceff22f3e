/*
 * Backs a screen that edits up to four polygon detection areas stored as a JSON array in one
 * camera data point. getData reads that data point, converts each region into a view-sized area
 * bean, and publishes the list through mItems. addItem, removeItem and selectItem change that same
 * list object in place and then re-post it so observers refresh. save turns the region beans back
 * into JSON and publishes them, reporting the outcome through multiMotionAreaUpdated. getData must
 * run first, because it sets the view size and creates the mutable list the other methods rely on.
 */
package com.calverex.smart.ipc.panelmore.model

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.panelimpl.base.vm.BaseMQTTViewModel
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.ImageEncryptionUtil
import com.calverex.smart.camera.utils.ImageUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.panelmore.bean.CameraMotionRegionBean
import com.calverex.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean
import kotlinx.coroutines.launch
import org.json.JSONObject

class MultiCrossLineModel(devId: String) : BaseMQTTViewModel(devId) {
    private val _mItems = MutableLiveData<List<CameraPolygonDetectionAreaBean>>()
    private val _isSupportMultipleDetectionAreas = MutableLiveData<Boolean>()
    private val _backgroundBitmap = MutableLiveData<Bitmap?>()
    private val _multiMotionAreaUpdated = MutableLiveData<Boolean>()
    private val isPolygon = true
    /**
     * Set only by getData; addItem does nothing while either value is zero or less.
     */
    private var mWidth = 0
    private var mHeight = 0
    /**
     * Used by getData and save, so setDpCode must be called before them to target a different data
     * point.
     */
    private var dpCode = "out_bounds_mro_set"

    val backgroundBitmap: LiveData<Bitmap?> = _backgroundBitmap
    val mItems: LiveData<List<CameraPolygonDetectionAreaBean>> = _mItems
    val isSupportMultipleDetectionAreas: LiveData<Boolean> = _isSupportMultipleDetectionAreas
    val multiMotionAreaUpdated: LiveData<Boolean> = _multiMotionAreaUpdated;


    private fun isSupportMultipleDetectionAreas(): Boolean {
        // Multiple detection areas are always treated as supported
        return true
    }


    fun setDpCode(dpCode: String){
        this.dpCode = dpCode
    }

    fun getData(width: Int, height: Int) {
        mWidth = width
        mHeight = height
        val list = ArrayList<CameraPolygonDetectionAreaBean>()
        // If the camera is missing or lacks this data point, observers get an empty list and
        // multiple-area support is reported as false.
        if (mMQTTCamera?.querySupportByDPCode(dpCode) == true) {
            try {
                val regionArray = mMQTTCamera
                    ?.queryValueByDPCode(dpCode, JSONArray::class.java)
                L.i(TAG, "getData: $regionArray, isPolygon: $isPolygon, isMultiple: ${isSupportMultipleDetectionAreas()}")
                // Every region is forced to polygon mode and only the last one starts selected;
                // with three regions, index 2 is selected. A region for which initWithSize returns
                // null is skipped.
                regionArray?.forEachIndexed { i, any ->
                    val bean = JSON.parseObject(any.toString(), CameraMotionRegionBean::class.java)
                    bean.ispoly = if (isPolygon) 1 else 0
                    CameraPolygonDetectionAreaBean.initWithSize(width, height, bean)?.let {
                        it.isSelected = i == (regionArray.size - 1)
                        list.add(it)
                    }
                }
            } catch (e: Exception) {
                // Regions parsed before the failure stay in the list.
                L.i(TAG, "getData json parse error")
                e.printStackTrace()
            }
            // Ensures at least one selected default area exists even when the stored array is
            // empty or could not be parsed.
            if (list.size == 0) {
                val bean = CameraMotionRegionBean()
                bean.ispoly = if (isPolygon) 1 else 0
                CameraPolygonDetectionAreaBean.initWithSize(width, height, bean)?.let {
                    it.isSelected = true
                    list.add(it)
                }
            }
            _isSupportMultipleDetectionAreas.value = isSupportMultipleDetectionAreas()
            _mItems.value = list
        } else {
            _isSupportMultipleDetectionAreas.value = false
            _mItems.value = list
        }
    }

    fun addItem() {
        if (mWidth <= 0 || mHeight <= 0) return
        val list = _mItems.value ?: listOf()
        // Caps the list at four areas.
        if (list.size >= 4) return
        val bean = CameraMotionRegionBean()
        bean.ispoly = if (isPolygon) 1 else 0
        CameraPolygonDetectionAreaBean.initWithSize(mWidth, mHeight, bean)?.let { item ->
            val mList = _mItems.value
            // The cast works because getData stored an ArrayList. Mutating and re-posting the same
            // instance makes LiveData notify observers again.
            mList as MutableList<CameraPolygonDetectionAreaBean>
            mList.add(item)
            // The new area becomes the only selected one.
            mList.forEach { it.isSelected = (it == item) }
            _mItems.value = mList
        }
    }

    fun removeItem() {
        val list = _mItems.value ?: listOf()
        // At least one area is always kept.
        if (list.size <= 1) return
        val mList = _mItems.value
        mList as MutableList<CameraPolygonDetectionAreaBean>
        val selected = list.firstOrNull { it.isSelected }
        if (selected != null) {
            mList.remove(selected)
            // After removal, the last remaining area is selected. If nothing was selected, the
            // list is left unchanged.
            mList[mList.size - 1].isSelected = true
            _mItems.value = mList
        }
    }

    fun selectItem(item: CameraPolygonDetectionAreaBean?) {
        if (item == null) return
        (_mItems.value as MutableList<CameraPolygonDetectionAreaBean>?)?.let {
            // Selection is decided by equality with the passed item, so exactly the matching
            // entries are marked.
            it.forEach { it.isSelected = (it == item) }
            _mItems.value = it
        }
    }

    fun save() {
        val mMultiMotionDetectionItems = _mItems.value as MutableList<CameraPolygonDetectionAreaBean>?
        mMultiMotionDetectionItems ?: return
        // Publishes nothing for an empty list or an unsupported data point.
        if (mMQTTCamera?.querySupportByDPCode(dpCode) == true && mMultiMotionDetectionItems.isNotEmpty()) {
            val mDataArray = org.json.JSONArray()
            mMultiMotionDetectionItems.forEach {
                it.getCameraMotionRegionBean()?.let {
                    val json = JSON.toJSONString(it)
                    // The fastjson string is re-parsed into an org.json object, so the array holds
                    // nested objects rather than quoted strings.
                    mDataArray.put(JSONObject(json))
                }
            }
            L.i(TAG, "save:$mDataArray")
            mMQTTCamera?.publishDP(dpCode, mDataArray.toString(),
                object : IPublishDpsCallback {
                    override fun onPublishDpsSuccess() {
                        // Publish callbacks can arrive off the main thread. viewModelScope runs on
                        // the main dispatcher, so the LiveData value is set there.
                        viewModelScope.launch {
                            _multiMotionAreaUpdated.value = true
                        }
                    }

                    override fun onPublishDpsFail(errorCode: String, errorMsg: String) {
                        viewModelScope.launch {
                            _multiMotionAreaUpdated.value = false
                        }
                    }
                })
        }
    }

    fun getBackgroundBitmap() {
        ThreadEnv.computation().execute {
            val thumbnailPath = IPCCameraUtils.silenceSnapshotPath(mDevId) +
                    "encrypt_thing_camera.jpg"
            val secretKey = ImageEncryptionUtil.getK(mDevId)
            // The encrypted snapshot is tried first, with the plain JPEG as a fallback. If both
            // fail, null is posted.
            var bitmap = ImageEncryptionUtil.decryptImage(thumbnailPath, secretKey)
            if (bitmap == null) {
                bitmap = ImageUtils.getImage(
                    IPCCameraUtils.silenceSnapshotPath(mDevId) +
                            "thing_camera.jpg"
                )
            }
            // LiveData's setValue must run on the main thread, so the result is handed back to the
            // UI executor.
            ThreadEnv.ui().execute {
                _backgroundBitmap.value = bitmap
            }
        }
    }

    companion object {
        private const val TAG = "MultiCrossLineModel"
    }
}
