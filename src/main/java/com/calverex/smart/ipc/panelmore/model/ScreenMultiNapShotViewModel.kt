/*
 * Manages the set of motion-detection areas held in the camera's "multi_motion_area" data point.
 * getData reads the current value through the MQTT camera, wraps each entry in a sized polygon
 * bean and publishes the list through mItems. addItem, removeItem and selectItem change that same
 * list in place and publish it again, each leaving one item marked selected. save turns the region
 * beans back into JSON, publishes the data point and reports the result through
 * multiMotionAreaUpdated. getData must run first, because it stores the view size that addItem
 * needs and creates the list the other methods cast and change.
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

class ScreenMultiNapShotViewModel(devId: String) : BaseMQTTViewModel(devId) {
    companion object {
        private const val TAG = "ScreenMultiNapShotModel"
    }

    /**
     * View size from the last getData call; addItem does nothing while either value is zero.
     */
    private var mWidth = 0
    private var mHeight = 0

    private val _mItems = MutableLiveData<List<CameraPolygonDetectionAreaBean>>()
    val mItems: LiveData<List<CameraPolygonDetectionAreaBean>> = _mItems

    private val _multiMotionAreaUpdated = MutableLiveData<Boolean>()
    val multiMotionAreaUpdated: LiveData<Boolean> = _multiMotionAreaUpdated

    private val _isSupportMultipleDetectionAreas = MutableLiveData<Boolean>()
    val isSupportMultipleDetectionAreas: LiveData<Boolean> = _isSupportMultipleDetectionAreas

    /**
     * Kotlin lazy runs the query once, on first use, and keeps that result; if mMQTTCamera is null
     * at that moment, false is kept.
     */
    private val isPolygon by lazy {
        mMQTTCamera?.querySupportByDPCode("ipc_polygon_switch") ?: false
    }

    fun getData(width: Int, height: Int) {
        mWidth = width
        mHeight = height

        val items = ArrayList<CameraPolygonDetectionAreaBean>()
        val isSupport = mMQTTCamera?.querySupportByDPCode("multi_motion_area") ?: false
        // Without multi_motion_area support the list is published empty and nothing is parsed.
        if (!isSupport) {
            _isSupportMultipleDetectionAreas.value = false
            _mItems.value = items
            return
        }
        try {
            val areas = mMQTTCamera?.queryValueByDPCode("multi_motion_area", JSONArray::class.java)
            L.i(TAG, "getData: $areas, isPolygon: $isPolygon, isMultiple: ${checkSupportMultipleDetectionAreas()}")
            // Each entry is turned back into text and parsed as a region bean, and only the last
            // one is selected, so three areas leave index 2 selected. Entries for which
            // initWithSize returns null are skipped.
            areas?.forEachIndexed { index, any ->
                val bean = JSON.parseObject(any.toString(), CameraMotionRegionBean::class.java)
                bean.ispoly = if (isPolygon) 1 else 0
                CameraPolygonDetectionAreaBean.initWithSize(width, height, bean)?.let {
                    it.isSelected = index == areas.size - 1
                    items.add(it)
                }
            }

        } catch (e: Exception) {
            // Items added before the error are kept, so the list can be partial.
            L.i(TAG, "getData json parse error")
            e.printStackTrace()
        }
        // An empty result, from missing data or a parse error, gets one default area, marked
        // selected.
        if (items.size == 0) {
            val bean = CameraMotionRegionBean()
            bean.ispoly = if (isPolygon) 1 else 0
            CameraPolygonDetectionAreaBean.initWithSize(width, height, bean)?.let {
                it.isSelected = true
                items.add(it)
            }
        }
        _isSupportMultipleDetectionAreas.value = checkSupportMultipleDetectionAreas()
        _mItems.value = items
    }

    fun addItem() {
        // Allows at most four areas and needs a known view size; the new area becomes the only
        // selected one.
        if (mWidth > 0 && mHeight > 0 && (_mItems.value?.size ?: 0) < 4) {
            val cameraMotionRegionBean = CameraMotionRegionBean()
            cameraMotionRegionBean.ispoly = if (isPolygon) 1 else 0
            val model = CameraPolygonDetectionAreaBean.initWithSize(mWidth, mHeight, cameraMotionRegionBean)
            model?.let {
                // The cast relies on getData having stored an ArrayList; the list is changed in
                // place, so observers get the same instance back.
                val items = _mItems.value as MutableList<CameraPolygonDetectionAreaBean>
                items.add(it)
                items.forEach {
                    it.isSelected = (it == model)
                }
                _mItems.value = items
            }
        }
    }

    fun removeItem() {
        // At least one area always remains. After the selected area is removed, the last one left
        // is selected, so removing the second of three selects the former third; if nothing is
        // selected, nothing changes.
        if ((_mItems.value?.size ?: 0) > 1) {
            val items = _mItems.value as MutableList<CameraPolygonDetectionAreaBean>
            items.firstOrNull { it.isSelected }?.let { selected ->
                items.remove(selected)
                items[items.size - 1].isSelected = true
                _mItems.value = items
            }
        }
    }

    fun selectItem(item: CameraPolygonDetectionAreaBean?) {
        item?.let { selectedItem ->
            val items = _mItems.value as MutableList<CameraPolygonDetectionAreaBean>? ?: return
            items.forEach {
                // Matching uses ==, so the bean's equals decides which items become selected.
                it.isSelected = (it == selectedItem)
            }
            _mItems.value = items
        }
    }


    fun save() {
        val items = _mItems.value as MutableList<CameraPolygonDetectionAreaBean>? ?: return
        val isSupport = mMQTTCamera?.querySupportByDPCode("multi_motion_area") ?: false
        // Nothing is sent when the data point is unsupported or the list is empty.
        if (!isSupport || items.size <= 0) {
            return
        }

        val jsonArray = org.json.JSONArray()
        items.forEach {
            val areaBean = it.getCameraMotionRegionBean()
            if (areaBean != null) {
                // Items with a null region bean are left out; each bean becomes a JSONObject so
                // the array holds objects rather than quoted strings.
                val jsonString = JSON.toJSONString(areaBean)
                jsonArray.put(JSONObject(jsonString))
            }
        }
        L.i(TAG, "save:$jsonArray")

        mMQTTCamera?.publishDP(
            "multi_motion_area",
            jsonArray.toString(),
            object : IPublishDpsCallback {
                override fun onPublishDpsSuccess() {
                    // The callback may arrive off the main thread; viewModelScope runs the
                    // LiveData update on the main dispatcher.
                    viewModelScope.launch { _multiMotionAreaUpdated.value = true }
                }

                override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {
                    viewModelScope.launch { _multiMotionAreaUpdated.value = false }
                }
            })
    }

    private val _backgroundBitmap = MutableLiveData<Bitmap?>()
    val backgroundBitmap: LiveData<Bitmap?> = _backgroundBitmap

    private fun checkSupportMultipleDetectionAreas(): Boolean {
        return mMQTTCamera?.querySupportByDPCode("ipc_detection_area") ?: false
    }

    fun refreshBackgroundBitmap() {
        // Decryption and file reading run on the computation scheduler, not the caller's thread.
        ThreadEnv.computation().execute(::loadBackgroundBitmap)
    }

    // Falls back to the plain snapshot when the encrypted one cannot be decrypted.
    private fun loadBackgroundBitmap() {
        var bitmap = ImageEncryptionUtil.decryptImage(
            IPCCameraUtils.silenceSnapshotPath(mDevId) + "encrypt_thing_camera.jpg",
            ImageEncryptionUtil.getK(mDevId)
        )

        if (bitmap == null) {
            bitmap = ImageUtils.getImage(IPCCameraUtils.silenceSnapshotPath(mDevId) + "thing_camera.jpg")
        }
        // If both reads fail, observers receive null.
        ThreadEnv.ui().execute {
            _backgroundBitmap.value = bitmap
        }
    }
}
